/*
 * Builds the getmatchmess request for one match. params[1] becomes match_id and, joined with the
 * salt, the url_check digest. A MatchMessParser reads the reply and a ResultStoreHandler delivers
 * it. Paging is off, and no state is kept between calls.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultStoreHandler;
import com.alsavio.tgoal.response.MatchMessParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetMatchMessService extends AAppService<ResultStoreHandler, MatchMessParser> {

	private static final String TAG = GetUserInfoService.class.getSimpleName();

	private static final String path = "match_manage_controller/getmatchmess";

	public GetMatchMessService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		 return false;
	}

	@Override
	protected ResultStoreHandler createTracker(ResultReceiver resultReceiver) {
		return new ResultStoreHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		FormBody.Builder builder = new FormBody.Builder();
		// String concatenation and String.valueOf both render a null id as "null", so this method
		// does not throw on null. Id 9 hashes "9" followed by the salt literal, matching the
		// match_id field.
		String code = HashUtils.md5Encode(params[1]+"YOUR_API_SALT");
		builder.add("match_id", String.valueOf(params[1]));
		builder.add("url_check", code);
        protocolWrap.setGetData(path);
        protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected MatchMessParser createParser() {
		return new MatchMessParser();
	}
}
