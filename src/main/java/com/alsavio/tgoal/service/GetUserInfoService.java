/*
 * Builds the user_info_controller/doinfo request. No caller values are read and the form holds
 * only url_check. A UserInfoParser reads the reply for a UserInfoHandler. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.UserInfoHandler;
import com.alsavio.tgoal.response.UserInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetUserInfoService extends AAppService<UserInfoHandler, UserInfoParser> {

	private static final String TAG = GetUserInfoService.class.getSimpleName();

	private static final String path = "user_info_controller/doinfo";

	public GetUserInfoService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		 return false;
	}

	@Override
	protected UserInfoHandler createTracker(ResultReceiver resultReceiver) {
		// A fresh handler per call, bound to the receiver passed in.
		return new UserInfoHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		FormBody.Builder builder = new FormBody.Builder();
		// Appending "" leaves the string unchanged, so this is the MD5 of the salt literal alone
		// and is the same on every call.
		builder.add("url_check", HashUtils.md5Encode("YOUR_API_SALT" + ""));
        protocolWrap.setGetData(path);
        protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected UserInfoParser createParser() {
		return new UserInfoParser();
	}
}
