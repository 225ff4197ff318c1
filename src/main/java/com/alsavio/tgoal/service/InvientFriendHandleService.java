/*
 * Answers a friend request: createProtocolWrap posts the requester's id and the agree flag with a
 * url_check hash to the apply-done path, AgreeResponseHandler handles the result and EmptyParser
 * parses it. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.AgreeResponseHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 处理交友邀请
 * 
 * @ClassName InvientFriendHandleService
 */
public class InvientFriendHandleService extends
		AAppService<AgreeResponseHandler, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = InvientFriendHandleService.class
			.getSimpleName();

	/**
	 * 获取回复是否同意添加好友
	 */
	private static final String apiPath = "friend_apply_done_controller/doapplydone";

	public InvientFriendHandleService(PhoApplication application,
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
		String checkValue = "" + args[1] + args[2];
		// checkValue starts from the empty string so args[1] and args[2] are joined as text; e.g.
		// user 9 and flag 1 give "91" before the fixed suffix is added. The posted user_id and
		// is_agree come from toString, which gives the same text for non-null values.
		checkValue += ("<url-check-salt>");
		// 生成验证字符串
		checkStr = HashUtils.md5Encode(checkValue);

		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("user_id", args[1].toString());
		// 是否同意添加
		formBuilder.add("is_agree", args[2].toString());
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());

		// 返回
		return wrap;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected AgreeResponseHandler createTracker(ResultReceiver receiver) {
		return new AgreeResponseHandler(application, receiver);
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
