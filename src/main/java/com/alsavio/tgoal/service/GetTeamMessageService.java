/*
 * Builds the paged team message list request. params[1] is sent as pi and hashed with the salt
 * into url_check. A TeamMessageListResponse parses the reply and a TeamMessageHandler passes it
 * on.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.TeamMessageHandler;
import com.alsavio.tgoal.response.TeamMessageListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetTeamMessageService extends AAppService<TeamMessageHandler, TeamMessageListResponse> {

	private static final String TAG = GetTeamMessageService.class.getSimpleName();

	private static final String path = "team_manage_controller/teammessagelist";

	public GetTeamMessageService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		// Returns true, so AAppService treats this request as pageable, as it does for
		// GetMatchInviteService.
		return true;
	}

	@Override
	protected TeamMessageHandler createTracker(ResultReceiver resultReceiver) {
		return new TeamMessageHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// For pi 3 the digest input is "3" followed by the salt literal. params[1] must be
		// non-null, because toString() is called on it before the body is built.
		String urlCheck = HashUtils.md5Encode(new StringBuffer().append(params[1].toString()).append("YOUR_API_SALT").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("pi", params[1].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected TeamMessageListResponse createParser() {
		return new TeamMessageListResponse();
	}
}
