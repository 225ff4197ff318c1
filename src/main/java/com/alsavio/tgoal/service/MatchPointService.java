/*
 * Loads the location points recorded for a match: createProtocolWrap posts the match id and a
 * url_check hash to the location list path, MatchPointHandler handles the reply and
 * MatchPointResponse parses it. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.MatchPointResponse;
import com.alsavio.tgoal.handler.MatchPointHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 获取比赛位置点服务
 * @ClassName MatchPointService
 */
public class MatchPointService extends
		AAppService<MatchPointHandler, MatchPointResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = MatchPointService.class.getSimpleName();

	/**
	 * 获得URL地址
	 */
	private static final String apiPath = "match_location_list_controller/dolocationlist";

	public MatchPointService(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		// Returns false: the whole point list comes from one request, with no page index sent.
		return false;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected MatchPointHandler createTracker(ResultReceiver receiver) {
		return new MatchPointHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 返回对象
		ProtocolWrap wrap = new ProtocolWrap();
		StringBuffer buffer = null;
		// 验证字符串
		String checkStr = null;
		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = null;
		// The hash input is the match id followed by the fixed suffix, e.g. match 7 gives "7" plus
		// the suffix, and the same id is posted as match_id.
		buffer = new StringBuffer();
		buffer.append(args[1].toString());
		buffer.append("<url-check-salt>");
		// 生成校验码
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
		// 比赛的id
		formBuilder.add("match_id", args[1].toString());
		formBuilder.add("url_check", checkStr);
		wrap.setPostBody(formBuilder.build());
		wrap.setGetData(apiPath);
		// 返回
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected MatchPointResponse createParser() {
		return new MatchPointResponse();
	}
}
