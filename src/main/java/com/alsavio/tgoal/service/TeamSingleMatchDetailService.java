/*
 * Builds the request for one match's per-player detail. args[1] is taken as the match id; it is
 * sent with an MD5 check over the id plus the salt. A TeamPlayerMatchListResponse parses the
 * reply, and a PlainResultHandler passes it to the receiver.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.PlainResultHandler;
import com.alsavio.tgoal.response.TeamPlayerMatchListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 球队单场比赛详情: the data of each player
 * 
 * @ClassName TeamSingleMatchDetailService
 */
public class TeamSingleMatchDetailService extends
		AAppService<PlainResultHandler, TeamPlayerMatchListResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamSingleMatchDetailService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/teammatchdetail";

	public TeamSingleMatchDetailService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected PlainResultHandler createTracker(ResultReceiver receiver) {
		return new PlainResultHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// Only index 1 is read. A call with fewer than two arguments throws
		// ArrayIndexOutOfBoundsException, and a null id throws NullPointerException.
		String _match_id = args[1].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_match_id).append("YOUR_URL_CHECK_SALT").toString());
		// The check hashes the id string followed directly by the salt, so the id must be passed
		// exactly as it is sent in match_id.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("match_id", _match_id);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected TeamPlayerMatchListResponse createParser() {
		return new TeamPlayerMatchListResponse();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		// One match has one result page, so no page index is sent.
		return false;
	}
}
