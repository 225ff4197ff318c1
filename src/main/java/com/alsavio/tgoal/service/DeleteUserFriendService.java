/*
 * Removes a friend through friend_ope_controller/dodel. The friend ID in args[1] is posted as
 * friend_id alongside url_check, the MD5 of the ID with a fixed suffix appended. The result goes
 * back through ResultValueCallback, EmptyParser handles the reply, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DeleteUserFriendService extends
		AAppService<ResultValueCallback, EmptyParser> {

	private static final String deleteUserFriendTag = DeleteUserFriendService.class
			.getSimpleName();

	/**
	 * 删除好友Path路径
	 */
	private static final String deleteUserFriendPath = "friend_ope_controller/dodel";

	public DeleteUserFriendService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, deleteUserFriendTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultValueCallback createTracker(ResultReceiver callback) {
		return new ResultValueCallback(application, callback);
	}

	/**
	 * 删除好友实现
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// Only args[1] is read. A friend ID of "88" gives friend_id "88" and a digest of "88" plus
		// suffix. A null ID throws at toString.
		String url_check = HashUtils.md5Encode(new StringBuffer().append(args[1])
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("friend_id", args[1].toString());
		builder.add("url_check", url_check);
		wrap.setGetData(deleteUserFriendPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
