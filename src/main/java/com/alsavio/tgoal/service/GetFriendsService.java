/*
 * Builds the friend-list request for AAppService. No caller arguments are read, so the form body
 * holds only url_check. The reply goes through a FriendGroupedListResponse parser to a
 * FriendListResultHandler bound to the ResultReceiver, and paging is switched off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.FriendListResultHandler;
import com.alsavio.tgoal.response.FriendGroupedListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetFriendsService extends AAppService<FriendListResultHandler, FriendGroupedListResponse> {

	private static final String TAG = GetFriendsService.class.getSimpleName();

	private static final String path = "friend_list_controller/dolist";

	public GetFriendsService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected FriendListResultHandler createTracker(ResultReceiver resultReceiver) {
		return new FriendListResultHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		FormBody.Builder builder = new FormBody.Builder();
		// There are no field values to cover, so the digest is the MD5 of the salt literal alone.
		// Every request from this class therefore sends the same url_check.
		builder.add("url_check", HashUtils.md5Encode("YOUR_API_SALT"));
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected FriendGroupedListResponse createParser() {
		return new FriendGroupedListResponse();
	}
}
