/*
 * Fetches match information, optionally for another player: createProtocolWrap posts the match id,
 * an optional other_id and a url_check hash to the match query path, HeatMapHandler handles the
 * reply and MatchInfoResponse parses it. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.MatchInfoResponse;
import com.alsavio.tgoal.handler.HeatMapHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 获取比赛信息服务
 * @ClassName MatchInfoService
 */
public class MatchInfoService extends
		AAppService<HeatMapHandler, MatchInfoResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = MatchInfoService.class.getSimpleName();

	/**
	 * 获得URL地址
	 */
	private static final String apiPath = "match_info_query_controller/doquery";

	public MatchInfoService(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected HeatMapHandler createTracker(ResultReceiver receiver) {
		return new HeatMapHandler(application, receiver);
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
		// args[2] must be a Long, since the cast and unboxing throw on an Integer or null. The
		// value -49 means no other id: it is then left out of both the hash and the form, so match
		// 7 with other 3 hashes "73" plus the suffix, while match 7 with -49 hashes "7" plus the
		// suffix.
		long mOtherTimeMills = (Long) args[2];
		buffer = new StringBuffer();
		buffer.append(args[1]);
		/** 拼接对方的ID */
		if (mOtherTimeMills != -49) {
			buffer.append(mOtherTimeMills);
		}
		buffer.append("<url-check-salt>");
		// 生成校验码
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
		// 比赛的id
		formBuilder.add("match_id", String.valueOf(args[1]));
		/**
		 * 不为-49时传入对方的id
		 */
		if (mOtherTimeMills != -49) {
			formBuilder.add("other_id",
					String.valueOf(mOtherTimeMills));
		}
		formBuilder.add("url_check", checkStr);
		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		// 返回
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected MatchInfoResponse createParser() {
		return new MatchInfoResponse();
	}
}
