/*
 * Builds the daily sport data query for a date range. params[1] is the start date and params[2]
 * the end date; both are posted and both are hashed with the salt into url_check. A
 * SportDataListParser reads the reply and a SportDataSortHandler reports it. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.SportDataSortHandler;
import com.alsavio.tgoal.response.SportDataListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetUserSportDataService extends AAppService<SportDataSortHandler, SportDataListParser>{

	private static final String TAG = GetUserSportDataService.class.getSimpleName();

	private static final String path = "user_daily_data_query_controller/douserdailydataquery";
	
	public GetUserSportDataService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected SportDataSortHandler createTracker(ResultReceiver resultReceiver) {
		return new SportDataSortHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		
		protocolWrap.setGetData(path);

		// Order matters: the digest joins start, then end, then the salt, with no separator, in
		// the same order as the fields below. A null value in either slot throws
		// NullPointerException.
		String urlCheck = HashUtils.md5Encode(params[1].toString() + params[2].toString() + "YOUR_API_SALT");
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("start_date", params[1].toString());
		builder.add("end_date", params[2].toString());
		builder.add("url_check", urlCheck);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected SportDataListParser createParser() {
		return new SportDataListParser();
	}
}
