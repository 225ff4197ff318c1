/*
 * Posts a team removal request to team_manage_controller/removeteam. The form carries only
 * url_check, so no argument reaches the request. ResultValueCallback and EmptyParser handle the
 * outcome, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DelTeamService extends AAppService<ResultValueCallback, EmptyParser> {

	/**
	 * 删除球队接口路径
	 */
	private static final String delTeamPath = "team_manage_controller/removeteam";

	private static final String delTeamTag = DelTeamService.class
			.getSimpleName();
	
	public DelTeamService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, delTeamTag);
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
		// No fields come before the suffix, so the digest is the same on every call whatever args
		// holds.
		String url_check = HashUtils.md5Encode(new StringBuffer().append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("url_check", url_check);
		wrap.setGetData(delTeamPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
