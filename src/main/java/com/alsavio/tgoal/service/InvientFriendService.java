/*
 * Sends a friend request to another user: createProtocolWrap posts that user's id as user_id with
 * a url_check hash to the apply path, and ActionResultHandler with EmptyParser deals with the
 * reply. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ActionResultHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 交友邀请
 * 
 * @ClassName InvientFriendService
 */
public class InvientFriendService extends
		AAppService<ActionResultHandler, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = InvientFriendService.class.getSimpleName();

	/**
	 * 请求添加好友
	 */
	private static final String apiPath = "friend_apply_controller/doapply";

	public InvientFriendService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 返回对象
		ProtocolWrap wrap = new ProtocolWrap();
		// 验证字符串
		String checkStr = null;

		// 生成验证字符串
		String checkValue = args[1] + "";
		// The hashed text is args[1] as a string followed by the fixed suffix, e.g. id 42 gives
		// "42" plus the suffix; it matches the posted user_id, so changing one requires changing
		// the other.
		checkValue += ("<url-check-salt>");
		// 生成验证字符串
		checkStr = HashUtils.md5Encode(checkValue);

		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = new FormBody.Builder();
		// 对方id
		formBuilder.add("user_id", args[1].toString());
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		// 返回
		return wrap;
	}

	/**
	 * 返回解析结果
	 */
	@Override
	protected ActionResultHandler createTracker(ResultReceiver receiver) {
		return new ActionResultHandler(application, receiver);
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

	/**
	 * 不需要加载更多
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}

}
