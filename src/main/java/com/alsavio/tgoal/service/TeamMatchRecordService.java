/*
 * Builds the paged POST form for a team's match record list. createProtocolWrap reads the team id
 * from args[1] and the page index from args[2], hashes the id, then the page, then the fixed
 * suffix, and sends all three fields. TeamMatchRecordHandler and TeamMatchListResponse handle the
 * reply, and isPageAble returns true.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.TeamMatchRecordHandler;
import com.alsavio.tgoal.response.TeamMatchListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 球队赛事纪录 (team id, page index)
 * 
 * @ClassName TeamMatchRecordService
 */
public class TeamMatchRecordService extends
		AAppService<TeamMatchRecordHandler, TeamMatchListResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamMatchRecordService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/teammatchlist";

	public TeamMatchRecordService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected TeamMatchRecordHandler createTracker(ResultReceiver receiver) {
		return new TeamMatchRecordHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		String _team_id = args[1].toString();
		// Both args must be non-null, or toString throws NullPointerException; args[0] is not
		// read.
		String _pi = args[2].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_team_id).append(_pi).append("YOUR_URL_CHECK_SALT").toString());
		// For team 12 and page 1 the hashed text is "121" followed by the suffix, and the form
		// sends "12" and "1" as team_id and pi.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("team_id", _team_id);
		formBuilder.add("pi", _pi);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected TeamMatchListResponse createParser() {
		return new TeamMatchListResponse();
	}

	/**
	 * 分页加载
	 */
	@Override
	protected boolean isPageAble() {
		return true;
	}
}
