/*
 * Loads the user's match records one page at a time: createProtocolWrap posts an optional type, a
 * page index and a url_check hash to the match list path, MatchRecordHandler handles each page and
 * MatchInfoListResponse parses it. isPageAble returns true, so this service is paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.MatchInfoListResponse;
import com.alsavio.tgoal.handler.MatchRecordHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 获取我的比赛数据
 * @ClassName MyRecordService
 */
public class MyRecordService extends
		AAppService<MatchRecordHandler, MatchInfoListResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = MyRecordService.class.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "user_match_list_controller/domatchlist";

	public MyRecordService(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return true;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected MatchRecordHandler createTracker(ResultReceiver receiver) {
		return new MatchRecordHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 生成本地调用对象
		ProtocolWrap wrap = new ProtocolWrap();
		// 验证字符串
		StringBuffer buffer = new StringBuffer();
		// 验证码
		String checkStr = null;
		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = null;
		/**
		 * 比赛的类型, -49 表示不传
		 */
		int mMactchState = (Integer) args[1];
		// args[1] must be an Integer; -49 means no type, and then the type is left out of both
		// hash and form. For type 2 on page 1 the hashed text is "21" plus the suffix; for -49 on
		// page 1 it is "1" plus the suffix.
		if (mMactchState != -49) {
			buffer.append(mMactchState);
		}
		buffer.append(args[2].toString());
		buffer.append("<url-check-salt>");
		// 生成验证码
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
		// 比赛状态的不同
		if (mMactchState != -49) {
			formBuilder.add("type", String.valueOf(mMactchState));
		}
		// 分页的页码
		formBuilder.add("pi", args[2].toString());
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
	protected MatchInfoListResponse createParser() {
		return new MatchInfoListResponse();
	}
}
