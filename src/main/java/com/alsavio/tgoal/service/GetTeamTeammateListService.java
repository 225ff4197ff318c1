/*
 * Builds the dogetteamfriendlist request for AAppService. It takes no caller values and posts a
 * form holding only url_check. The reply goes through a TeamPlayerListParser to a
 * StoreResultHandler. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.StoreResultHandler;
import com.alsavio.tgoal.response.TeamPlayerListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetTeamTeammateListService extends AAppService<StoreResultHandler, TeamPlayerListParser> {

	private static final String TAG = GetTeamTeammateListService.class.getSimpleName();
	
	private static final String path = "match_manage_controller/dogetteamfriendlist";

	public GetTeamTeammateListService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected StoreResultHandler createTracker(ResultReceiver resultReceiver) {
		// A new StoreResultHandler is made per call, bound to the ResultReceiver passed in rather
		// than to any field of this service.
		return new StoreResultHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        FormBody.Builder builder = new FormBody.Builder();
        // The digest is the MD5 of the salt literal alone, so url_check is the same for every
        // call.
        builder.add("url_check", HashUtils.md5Encode("YOUR_API_SALT"));
        protocolWrap.setGetData(path);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
	}

	@Override
	protected TeamPlayerListParser createParser() {
		return new TeamPlayerListParser();
	}
}
