/*
 * Supplies AAppService with what one non-paged request needs: a GenericResultCallback tracker
 * bound to the given ResultReceiver, a PositionListParser for the reply, and a ProtocolWrap. The
 * ProtocolWrap's get data is the viewFormation path, and its form body carries form_id plus a
 * url_check digest. Each create method returns a fresh object, so no state is shared between
 * calls.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.GenericResultCallback;
import com.alsavio.tgoal.response.PositionListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetFormationDetailService extends
		AAppService<GenericResultCallback, PositionListParser> {
	private static final String TAG = GetFormationDetailService.class.getSimpleName();

	// 获取阵型详情
	private static final String path = "team_manage_controller/viewFormation";

	public GetFormationDetailService(PhoApplication application,
			ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		 return false;
	}

	@Override
	protected GenericResultCallback createTracker(ResultReceiver resultReceiver) {
		return new GenericResultCallback(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// The digest covers params[1] and then the salt literal. StringBuffer.append writes "null"
		// for a null id instead of throwing. For form_id 5 the input is "5" followed by the salt.
		String urlCheck = HashUtils.md5Encode(new StringBuffer().append(params[1]).append("YOUR_API_SALT").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("form_id", String.valueOf(params[1]));
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected PositionListParser createParser() {
		return new PositionListParser();
	}

}
