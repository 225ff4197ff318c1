/*
 * Builds the doextenddata request for one user. params[1] is sent as user_id and, joined with the
 * salt, as url_check. A StarCardResponse parses the reply and a StarCardHandler handles it. Paging
 * is off, and each override returns a new object.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.StarCardHandler;
import com.alsavio.tgoal.response.StarCardResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetUserExtendInfoService extends AAppService<StarCardHandler, StarCardResponse> {

	private static final String TAG = GetUserExtendInfoService.class.getSimpleName();

	private static final String path = "user_extend_data_controller/doextenddata";

	public GetUserExtendInfoService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected StarCardHandler createTracker(ResultReceiver resultReceiver) {
		return new StarCardHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		FormBody.Builder builder = new FormBody.Builder();
		// Concatenation renders a null id as "null" instead of throwing. User 100 gives the digest
		// input "100" followed by the salt literal, matching the user_id field below.
		String urlCheck = HashUtils.md5Encode(params[1] + "YOUR_API_SALT");
		builder.add("user_id", String.valueOf(params[1]));
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected StarCardResponse createParser() {
		return new StarCardResponse();
	}
}
