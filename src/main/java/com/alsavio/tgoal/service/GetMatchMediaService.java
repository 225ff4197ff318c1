/*
 * Builds the request for the dogetmatchimgvilist path. params[1] is the match id, sent as match_id
 * and hashed into url_check. A MatchMediaListParser handles the reply and a ResultValueCallback
 * tracks it. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.MatchMediaListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetMatchMediaService extends AAppService<ResultValueCallback, MatchMediaListParser>{

	private static final String path = "match_manage_controller/dogetmatchimgvilist";

	private static final String TAG = GetMatchMediaService.class.getSimpleName();
	
	public GetMatchMediaService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		// Returns false, so AAppService treats this as a single request without paging.
		return false;
	}

	@Override
	protected ResultValueCallback createTracker(ResultReceiver resultReceiver) {
		return new ResultValueCallback(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		
		protocolWrap.setGetData(path);

		// The digest input is the match id text followed by the salt literal, so id 15 gives "15"
		// plus the salt. toString() throws NullPointerException if params[1] is null.
		String urlCheck = HashUtils.md5Encode(params[1].toString() + "YOUR_API_SALT");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", params[1].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected MatchMediaListParser createParser() {
		return new MatchMediaListParser();
	}
}
