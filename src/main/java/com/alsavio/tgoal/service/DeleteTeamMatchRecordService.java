/*
 * Deletes a team's match record through match_manage_controller/doDelTeamMatch. The match ID in
 * args[1] is sent as match_id with url_check, the MD5 of that ID followed by a fixed suffix.
 * ResultValueCallback reports the outcome, EmptyParser handles the reply, and there is no paging.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DeleteTeamMatchRecordService extends
		AAppService<ResultValueCallback, EmptyParser> {

	private static final String deleteTeamMatchTag = DeleteTeamMatchRecordService.class
			.getSimpleName();

	/**
	 * 删除球队比赛Path路径
	 */
	private static final String deleteTeamMatchPath = "match_manage_controller/doDelTeamMatch";

	public DeleteTeamMatchRecordService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, deleteTeamMatchTag);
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
	 * 删除比赛
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] must be non-null for the toString below. Its text, for example "15", is both
		// hashed and sent, so the two match.
		String url_check = HashUtils.md5Encode(new StringBuffer().append(args[1])
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", args[1].toString());
		builder.add("url_check", url_check);
		wrap.setGetData(deleteTeamMatchPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
