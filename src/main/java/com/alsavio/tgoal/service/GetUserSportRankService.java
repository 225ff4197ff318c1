/*
 * Builds the daily rank list request. params[1] is group_type and params[2] is type; both are
 * posted and hashed with the salt into url_check. A UserRankListResponse parses the reply and a
 * DailyModeRankHandler handles it. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.DailyModeRankHandler;
import com.alsavio.tgoal.response.UserRankListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetUserSportRankService extends AAppService<DailyModeRankHandler, UserRankListResponse>{

	private static final String TAG = GetUserSportRankService.class.getSimpleName();

	private static final String path = "user_daily_rank_list_controller/dodailyranklist";
	
	public GetUserSportRankService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected DailyModeRankHandler createTracker(ResultReceiver resultReceiver) {
		return new DailyModeRankHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		// Values are joined with no separator before the salt. So group_type 1 and type 2 hash
		// "12" plus the salt, which is the same input as group_type 12 with an empty type. Either
		// value being null throws NullPointerException.
		String urlCheck = HashUtils.md5Encode(params[1].toString() + params[2].toString() + "YOUR_API_SALT");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("group_type", params[1].toString());
		builder.add("type", params[2].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected UserRankListResponse createParser() {
		return new UserRankListResponse();
	}
}
