/*
 * Produces the match_manage_controller/dogetfriendlist request for AAppService, with a
 * ResultHolderHandler tracker and a FriendListParser for the reply. The params array is ignored,
 * and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultHolderHandler;
import com.alsavio.tgoal.response.FriendListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetInviteFriendsService extends
		AAppService<ResultHolderHandler, FriendListParser> {

	public GetInviteFriendsService(PhoApplication application,
			ResultReceiver resultReceiver) {
		// TAG is a static field, set when the class loads, so it already holds the class name when
		// the constructor hands it to the superclass, even though it is declared below.
		super(application, resultReceiver, TAG);
	}

	private static final String TAG = GetInviteFriendsService.class.getSimpleName();

	private static final String path = "match_manage_controller/dogetfriendlist";

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultHolderHandler createTracker(ResultReceiver resultReceiver) {
		return new ResultHolderHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
        FormBody.Builder builder = new FormBody.Builder();
        // The only field is url_check, the MD5 of the salt literal alone, so it is identical on
        // every call.
        builder.add("url_check", HashUtils.md5Encode("YOUR_API_SALT"));
        protocolWrap.setGetData(path);
        protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected FriendListParser createParser() {
		return new FriendListParser();
	}

}
