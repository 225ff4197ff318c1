/*
 * Builds the match time-division request. params[1] is the match id and params[2] an optional
 * second id; both feed the form and the url_check digest. A MatchDivisionListParser reads the
 * reply and a ResultCaptureHandler handles it. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultCaptureHandler;
import com.alsavio.tgoal.response.MatchDivisionListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetMatchDivisionService extends AAppService<ResultCaptureHandler, MatchDivisionListParser>{

	private static final String path = "match_time_division_controller/domatchtimedivision";

	private static final String TAG = GetMatchDivisionService.class.getSimpleName();
	
	public GetMatchDivisionService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultCaptureHandler createTracker(ResultReceiver resultReceiver) {
		return new ResultCaptureHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		
		protocolWrap.setGetData(path);

		// -49 means no other id is given
		long otherId = (long) params[2];
		StringBuilder b = new StringBuilder();
		b.append(params[1].toString());
		// The digest and the form must agree on whether other_id is present. Match 7 with other 3
		// hashes "73" plus the salt and sends both ids. With -49, the code hashes "7" plus the
		// salt and omits other_id.
		if (otherId != -49L) {
			b.append(otherId);
		}
		String code = HashUtils.md5Encode(b.append("YOUR_API_SALT").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", params[1].toString());
		// The same -49 test as above, so the posted fields always mirror what was hashed.
		if (otherId != -49L) {
			builder.add("other_id", String.valueOf(otherId));
		}
		builder.add("url_check", code);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected MatchDivisionListParser createParser() {
		return new MatchDivisionListParser();
	}
}
