/*
 * Builds the POST form that fetches a team's details. createProtocolWrap reads the team id from
 * args[1], hashes it with the fixed suffix and sends the id and the hash. DirectResultHandler
 * receives the reply and DetailDataResponse parses it, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.DirectResultHandler;
import com.alsavio.tgoal.response.DetailDataResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 球队简介: the team and its players
 * 
 * @ClassName TeamInfoIntroduceService
 */
public class TeamInfoIntroduceService extends
		AAppService<DirectResultHandler, DetailDataResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamInfoIntroduceService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/teaminfo";

	public TeamInfoIntroduceService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected DirectResultHandler createTracker(ResultReceiver receiver) {
		return new DirectResultHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] must be non-null, or toString throws NullPointerException; args[0] is not read.
		String _team_id = args[1].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_team_id).append("YOUR_URL_CHECK_SALT").toString());
		// For team 5 the hashed text is "5" followed by the suffix, and the form sends that same
		// "5" as team_id.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("team_id", _team_id);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected DetailDataResponse createParser() {
		return new DetailDataResponse();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
