/*
 * Fetches the list of players who applied to join the team: createProtocolWrap posts only a
 * url_check hash to the apply list path, StoredResultHandler handles the reply and
 * TeammateListResponse parses it. Not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.TeammateListResponse;
import com.alsavio.tgoal.handler.StoredResultHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 新请求入队，未同已拒绝的人队队员列表
 * 
 * @ClassName NewTeammateListService
 */
public class NewTeammateListService extends
		AAppService<StoredResultHandler, TeammateListResponse> {

	/**
	 * 对象描述
	 */
	private static final String TAG = NewTeammateListService.class
			.getSimpleName();

	/**
	 * URL地址 申请入队队员列表接口
	 */
	private static final String apiPath = "team_manage_controller/opelist";

	public NewTeammateListService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected StoredResultHandler createTracker(ResultReceiver receiver) {
		return new StoredResultHandler(application, receiver);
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

		// With no request parameters the hash covers the fixed suffix alone, so url_check is the
		// same on every call and args is not read.
		buffer = new StringBuffer();
		buffer.append("<url-check-salt>");
		// 生成验证字符串
		checkStr = HashUtils.md5Encode(buffer.toString());
		formBuilder = new FormBody.Builder();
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
	protected TeammateListResponse createParser() {
		return new TeammateListResponse();
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		// Returns false: the whole applicant list arrives in one reply with no page index.
		return false;
	}

}
