/*
 * Builds the friend-state request for one match. params[1] is sent as match_id and is also hashed
 * into url_check. A ResultValueHandler receives the outcome and an InviteFriendsStateParser reads
 * the reply. Paging is off, and each override returns a new object.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueHandler;
import com.alsavio.tgoal.response.InviteFriendsStateParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetInviteFriendsStateService extends
		AAppService<ResultValueHandler, InviteFriendsStateParser> {

	public GetInviteFriendsStateService(PhoApplication application,
			ResultReceiver resultReceiver) {
		// TAG is static and set at class load, so it is filled in before this constructor passes
		// it on, despite being declared later.
		super(application, resultReceiver, TAG);
	}

	private static final String TAG = GetInviteFriendsService.class.getSimpleName();

	private static final String path = "match_manage_controller/getFriStaList";

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultValueHandler createTracker(ResultReceiver resultReceiver) {
		return new ResultValueHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// The digest input is the match id text followed by the salt literal, so match 42 gives
		// "42" plus the salt. A null id is written as "null" rather than throwing.
		String urlCheck = HashUtils.md5Encode(new StringBuffer().append(params[1]).append("YOUR_API_SALT").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", String.valueOf(params[1]));
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected InviteFriendsStateParser createParser() {
		return new InviteFriendsStateParser();
	}

}
