/*
 * Asks to join a match: createProtocolWrap posts the match id with a url_check hash to the
 * add-relation path, and ResultValueCallback and EmptyParser take the reply. No paging.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 用户请求入场比赛
 * 
 * @ClassName JoinMatchService
 */
public class JoinMatchService extends
		AAppService<ResultValueCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = JoinMatchService.class.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "match_manage_controller/doaddrelation";

	public JoinMatchService(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected ResultValueCallback createTracker(ResultReceiver receiver) {
		return new ResultValueCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 设置返回类
		ProtocolWrap wrap = new ProtocolWrap();
		StringBuffer buffer = null;
		// 验证字符串
		String checkStr = null;
		// 设置构造器
		FormBody.Builder formBuilder = null;
		// args[1] goes in as an object, so the hashed text is its string form followed by the
		// fixed suffix, e.g. match 12 gives "12" plus the suffix.
		buffer = new StringBuffer();
		// 拼接URL参数
		buffer.append(args[1]);
		buffer.append("<url-check-salt>");
		// 生成外链参数码
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
		// String.valueOf gives the same text the buffer used, keeping match_id and url_check in
		// step; for a null id both would read "null".
		formBuilder.add("match_id", String.valueOf(args[1]));
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());

		// 返回
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}
}
