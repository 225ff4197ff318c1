/*
 * Builds a paged team search request for AAppService. The search key comes from args[1] and the
 * page index from args[2]; both go into the form with an MD5 check over them. The results are
 * parsed by TeamListResponse and handled by TeamSearchHandler.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.TeamSearchHandler;
import com.alsavio.tgoal.response.TeamListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 搜索球队 (search key, page index)
 * 
 * @ClassName TeamSearchService
 */
public class TeamSearchService extends
		AAppService<TeamSearchHandler, TeamListResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = TeamSearchService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "team_manage_controller/searchteam";

	public TeamSearchService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected TeamSearchHandler createTracker(ResultReceiver receiver) {
		return new TeamSearchHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// args[0] is not read here. Fewer than three arguments throws
		// ArrayIndexOutOfBoundsException, and a null element throws NullPointerException on
		// toString.
		String _search_key = args[1].toString();
		String _pi = args[2].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_search_key).append(_pi).append("YOUR_URL_CHECK_SALT").toString());
		// The hash input is key, then page, then salt, with no separators. For example, key "fc"
		// and page "1" hash "fc1" followed by the salt.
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
	protected TeamListResponse createParser() {
		return new TeamListResponse();
	}

	/**
	 * 分页加载
	 */
	@Override
	protected boolean isPageAble() {
		// True fits the pi field, which this service sends with every search request.
		return true;
	}
}
