/*
 * Checks a nickname with the server: the nickname passed at index 1 is posted as nick_name with
 * its url_check digest, and the empty parser plus NickNameCallback handle the reply; the request
 * is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.NickNameCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * Description: 校验昵称
 * 
 */
public class CheckNickService extends AAppService<NickNameCallback, EmptyParser> {

	private static final String TAG = CheckNickService.class.getSimpleName();
	private static final String API_PATH = "user_nick_name_controller/donickname";

	public CheckNickService(PhoApplication app, ResultReceiver result) {
		super(app, result, TAG);
	}

	@Override
	protected NickNameCallback createTracker(ResultReceiver result) {

		return new NickNameCallback(application, result);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... arg0) {
		ProtocolWrap prowrap = new ProtocolWrap();
		FormBody.Builder params = new FormBody.Builder();
		String nick = arg0[1].toString();
		// The digest covers only the nickname and the fixed suffix, e.g. nickname Tom hashes Tom
		// plus the suffix; a null argument at index 1 throws before any request is built.
		String secCode = nick+"t_goal_server_api";
		String url_check = HashUtils.md5Encode(secCode);
		params.add("nick_name", nick);
		params.add("url_check", url_check);
		prowrap.setGetData(API_PATH);
		prowrap.setPostBody(params.build());
		return prowrap;
	}

	@Override
	protected EmptyParser createParser() {

		return new EmptyParser();
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

}
