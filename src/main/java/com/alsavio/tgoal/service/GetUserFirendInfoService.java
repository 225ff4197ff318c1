/*
 * Builds the userExtendData request. params[1] is posted as userId, and a FriendCenterResponse
 * parses the reply for a FriendCenterHandler bound to the ResultReceiver. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.FriendCenterHandler;
import com.alsavio.tgoal.response.FriendCenterResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetUserFirendInfoService extends AAppService<FriendCenterHandler, FriendCenterResponse> {

	private static final String TAG = GetUserFirendInfoService.class.getSimpleName();

	private static final String path = "userExtendData";

	public GetUserFirendInfoService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected FriendCenterHandler createTracker(ResultReceiver resultReceiver) {
		return new FriendCenterHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// The body holds the single userId field, and no digest is computed here.
		protocolWrap.setGetData(path);
		FormBody.Builder builder = new FormBody.Builder();
		// params[1].toString() throws NullPointerException on null. User 8 posts userId=8.
		builder.add("userId", params[1].toString());
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected FriendCenterResponse createParser() {
		return new FriendCenterResponse();
	}
}
