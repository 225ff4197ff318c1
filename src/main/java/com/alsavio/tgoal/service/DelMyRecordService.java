/*
 * Deletes a completed match from the user's history through
 * match_completed_del_controller/dodelcompleted. The match ID in args[1] is sent as match_id
 * together with url_check, the MD5 of the ID followed by a fixed suffix. Results go through
 * ResultValueCallback and EmptyParser, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DelMyRecordService extends AAppService<ResultValueCallback, EmptyParser> {

	/**
	 * 删除我的比赛历史记录接口路径
	 */
	private static final String delMyRecordPath = "match_completed_del_controller/dodelcompleted";

	private static final String delMyRecordTag = DelMyRecordService.class
			.getSimpleName();
	
	public DelMyRecordService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, delMyRecordTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultValueCallback createTracker(ResultReceiver callback) {
		return new ResultValueCallback(application, callback);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// The hash and the form share args[1]. An ID of 7 produces match_id "7" and a digest of
		// "7" plus suffix. A null ID throws at toString below.
		String url_check = HashUtils.md5Encode(new StringBuffer().append(args[1])
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", args[1].toString());
		builder.add("url_check", url_check);
		wrap.setGetData(delMyRecordPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
