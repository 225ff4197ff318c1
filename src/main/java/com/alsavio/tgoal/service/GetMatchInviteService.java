/*
 * Builds the paged invite-list request. params[1] goes into the pi field and into url_check. A
 * MatchInviteListParser reads the reply, and a MatchInviteResultHandler passes it to the
 * ResultReceiver.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.MatchInviteResultHandler;
import com.alsavio.tgoal.response.MatchInviteListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetMatchInviteService extends AAppService<MatchInviteResultHandler, MatchInviteListParser> {

	private static final String TAG = GetMatchInviteService.class.getSimpleName();

	public GetMatchInviteService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	private static final String path = "match_manage_controller/getuserinvitelist";

	@Override
	protected boolean isPageAble() {
		 // Returns true, so AAppService treats this request as pageable.
		 return true;
	}

	@Override
	protected MatchInviteResultHandler createTracker(ResultReceiver resultReceiver) {
		return new MatchInviteResultHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// params[1].toString() throws NullPointerException when the value is null. For pi 2 the
		// digest input is "2" followed by the salt literal, matching the pi field below.
		String urlCheck = HashUtils.md5Encode(new StringBuffer().append(params[1].toString()).append("YOUR_API_SALT").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("pi", params[1].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected MatchInviteListParser createParser() {
		return new MatchInviteListParser();
	}
}
