/*
 * Sends a decision on a team join application: createProtocolWrap posts the operated user's id and
 * the operation type with a url_check hash to the apply-handling path, and HandleTypeNotifyHandler
 * handles the result with EmptyParser as parser. The service is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.HandleTypeNotifyHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * @ClassName: HandleTeamApplyService
 */
public class HandleTeamApplyService extends
		AAppService<HandleTypeNotifyHandler, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = HandleTeamApplyService.class
			.getSimpleName();

	/**
	 * 同意或拒绝入队api
	 */
	private static final String apiPath = "team_manage_controller/opeapply";

	public HandleTeamApplyService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected HandleTypeNotifyHandler createTracker(ResultReceiver receiver) {
		return new HandleTypeNotifyHandler(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		// 返回对象
		ProtocolWrap wrap = new ProtocolWrap();
		StringBuffer buffer = null;
		// 验证字符串
		String checkStr = null;

		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = null;

		/**
		 * 操作用户id
		 */
		String opeUserId = args[1].toString();

		/**
		 * 操作类型
		 */
		String opeType = args[2].toString();

		// Hash input is opeUserId, then opeType, then the fixed suffix, matching the order of the
		// ope_user_id and ope_type fields below; for user "15" and type "1" the hashed text is
		// "151" plus the suffix. Both values come from toString, so null args throw before
		// hashing.
		buffer = new StringBuffer();
		buffer.append(opeUserId);
		buffer.append(opeType);
		// 拼接字符串
		buffer.append("<url-check-salt>");
		// 生成验证字符串
		checkStr = HashUtils.md5Encode(buffer.toString());

		formBuilder = new FormBody.Builder();
		formBuilder.add("ope_user_id", opeUserId);
		formBuilder.add("ope_type", opeType);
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

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		// Returns false: one decision is one request.
		return false;
	}
}
