/*
 * Deletes one of the user's courts by ID through court_del_controller/dodel. It posts the court ID
 * with an MD5 url_check of the ID plus a fixed suffix. ResultValueCallback reports the outcome,
 * EmptyParser handles the reply body, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DelMyCourtService extends
		AAppService<ResultValueCallback, EmptyParser> {

	private static final String delMyCourtTag = DelMyCourtService.class
			.getSimpleName();

	/**
	 * 删除我的场地接口路径
	 */
	private static final String delMyCourtPath = "court_del_controller/dodel";

	public DelMyCourtService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, delMyCourtTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultValueCallback createTracker(ResultReceiver callback) {
		return new ResultValueCallback(application, callback);
	}

	/**
	 * 根据场地ID删除
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// The digest appends args[1] directly, while the form uses args[1].toString(), which
		// throws if the ID is null. For an ID of 42, both sides use "42".
		String url_check = HashUtils.md5Encode(new StringBuffer().append(args[1])
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("court_id", args[1].toString());
		builder.add("url_check", url_check);
		wrap.setGetData(delMyCourtPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
