/*
 * Builds the POST form that fetches a team's match data. createProtocolWrap reads the team id from
 * args[1], hashes it with the fixed suffix and sends the id and the hash. TagResultHandler
 * receives the reply and DataResponse parses it, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.TagResultHandler;
import com.alsavio.tgoal.response.DataResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 球队赛事数据
 * 
 * @ClassName TeamMatchDetailService
 */
public class TeamMatchDetailService extends
		AAppService<TagResultHandler, DataResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamMatchDetailService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/teamdata";

	public TeamMatchDetailService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected TagResultHandler createTracker(ResultReceiver receiver) {
		return new TagResultHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] must be non-null, or toString throws NullPointerException; args[0] is not read.
		String _team_id = args[1].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_team_id).append("YOUR_URL_CHECK_SALT").toString());
		// For team 3 the hashed text is "3" followed by the suffix, and the form sends that same
		// "3" as team_id.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("team_id", _team_id);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected DataResponse createParser() {
		return new DataResponse();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
