/*
 * Builds the POST form that invites a user onto a team. createProtocolWrap reads the user id from
 * args[1], hashes it with the fixed suffix and sends it as ope_user_id with the hash. NoOpCallback
 * receives the reply and EmptyParser parses it, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.NoOpCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 邀请队员
 * 
 * @ClassName TeamPlayerInvitedService
 */
public class TeamPlayerInvitedService extends
		AAppService<NoOpCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamPlayerInvitedService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/inviteplayer";

	public TeamPlayerInvitedService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected NoOpCallback createTracker(ResultReceiver receiver) {
		return new NoOpCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] must be non-null, or toString throws NullPointerException; args[0] is not read.
		String _ope_user_id = args[1].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_ope_user_id).append("YOUR_URL_CHECK_SALT").toString());
		// For user 42 the hashed text is "42" followed by the suffix, and the form sends that same
		// "42" as ope_user_id.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("ope_user_id", _ope_user_id);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
