/*
 * Asks whether there are unread announcements: createProtocolWrap posts a date and an invite time
 * with a url_check hash to the is-have path, NotificationFlagHandler handles the answer and
 * UserProfileResponse is the parser. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.UserProfileResponse;
import com.alsavio.tgoal.handler.NotificationFlagHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 未读公告
 * 
 * @ClassName IsHaveUnReadService
 */
public class IsHaveUnReadService extends
		AAppService<NotificationFlagHandler, UserProfileResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = IsHaveUnReadService.class.getSimpleName();

	// URL地址
	private static final String apiPath = "anno_is_have_anno_controller/doishave";

	public IsHaveUnReadService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务解析
	 */
	@Override
	protected NotificationFlagHandler createTracker(ResultReceiver receiver) {
		return new NotificationFlagHandler(application, receiver);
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
		// 生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = null;
		// Hash input is args[1], then args[2], then the fixed suffix, the same order as the date
		// and invite_time fields; e.g. date 100 and invite time 200 hash "100200" plus the suffix.
		// Both are converted with toString, so null args throw a NullPointerException here.
		StringBuffer buffer = new StringBuffer();
		// 服务器获取信息时间
		buffer.append(args[1].toString());
		// 拼接邀请时间
		buffer.append(args[2].toString());
		buffer.append("<url-check-salt>");
		// 生成验证字符串
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
		formBuilder.add("date", args[1].toString());
		formBuilder.add("invite_time", args[2].toString());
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
	protected UserProfileResponse createParser() {
		return new UserProfileResponse();
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
