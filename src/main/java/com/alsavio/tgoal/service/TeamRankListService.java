/*
 * Builds the POST form that fetches the team ranking. createProtocolWrap takes no input and sends
 * only a check hash. SimpleResultHandler receives the reply and ResultInfoParser parses it, and
 * paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.SimpleResultHandler;
import com.alsavio.tgoal.response.ResultInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 球队排名
 * 
 * @ClassName TeamRankListService
 */
public class TeamRankListService extends
		AAppService<SimpleResultHandler, ResultInfoParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamRankListService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/teamrank";

	public TeamRankListService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected SimpleResultHandler createTracker(ResultReceiver receiver) {
		return new SimpleResultHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		// No element of args is read here.
		ProtocolWrap wrap = new ProtocolWrap();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append("YOUR_URL_CHECK_SALT").toString());
		// With no input the hash covers only the fixed suffix, so url_check is the same on every
		// call.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected ResultInfoParser createParser() {
		return new ResultInfoParser();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
