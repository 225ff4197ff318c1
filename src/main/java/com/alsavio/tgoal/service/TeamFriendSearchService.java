/*
 * Builds the paged POST form for a friend search. createProtocolWrap reads the search key from
 * args[1] and the page index from args[2], hashes the key, then the page, then the fixed suffix,
 * and sends all three fields. TeamFriendSearchHandler and TeammateListParser handle the reply, and
 * isPageAble returns true.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.TeamFriendSearchHandler;
import com.alsavio.tgoal.response.TeammateListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 搜索我的好友 for the team (search key, page index)
 * 
 * @ClassName TeamFriendSearchService
 */
public class TeamFriendSearchService extends
		AAppService<TeamFriendSearchHandler, TeammateListParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamFriendSearchService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/searchfriend";

	public TeamFriendSearchService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected TeamFriendSearchHandler createTracker(ResultReceiver receiver) {
		return new TeamFriendSearchHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// Both args must be non-null, or toString throws NullPointerException; args[0] is not
		// read.
		String _search_key = args[1].toString();
		String _pi = args[2].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_search_key).append(_pi).append("YOUR_URL_CHECK_SALT").toString());
		// For key "li" and page 2 the hashed text is "li2" followed by the suffix; the form sends
		// those same two strings as search_key and pi.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("search_key", _search_key);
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
	protected TeammateListParser createParser() {
		return new TeammateListParser();
	}

	/**
	 * 分页加载
	 */
	@Override
	protected boolean isPageAble() {
		return true;
	}
}
