/*
 * Builds the last-match rank-list request. The caller's params[1] is sent as type and hashed with
 * the salt into url_check. A UserRankListParser reads the reply and a MatchRankHandler reports it.
 * Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.MatchRankHandler;
import com.alsavio.tgoal.response.UserRankListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetMatchLastRankService extends AAppService<MatchRankHandler, UserRankListParser>{

	private static final String path = "last_match_rank_list_controller/dolastmatchranklist";

	private static final String TAG = GetMatchLastRankService.class.getSimpleName();

	public GetMatchLastRankService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected MatchRankHandler createTracker(ResultReceiver resultReceiver) {
		return new MatchRankHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// The digest covers type and then the salt literal, in that order, so type 1 hashes "1"
		// plus the salt. A null params[1] throws NullPointerException here, before any form is
		// built.
		String urlCheck = HashUtils
				.md5Encode(params[1].toString() + "YOUR_API_SALT");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("type", params[1].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected UserRankListParser createParser() {
		return new UserRankListParser();
	}
}
