/*
 * Fetches splash advertisement info from splash_info_controller/dogetinfo. The request reads no
 * arguments and posts only a url_check. AdInfoHandler receives the result, BannerResponse parses
 * the reply, and there is no paging.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.AdInfoHandler;
import com.alsavio.tgoal.response.BannerResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetADService extends AAppService<AdInfoHandler, BannerResponse> {

	private static final String getADPath = "splash_info_controller/dogetinfo";

	private static final String getADTag = GetADService.class.getSimpleName();

	public GetADService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, getADTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected AdInfoHandler createTracker(ResultReceiver callback) {
		return new AdInfoHandler(application, callback);
	}

	/**
	 * 封装参数列表
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// Only the fixed suffix is hashed, so every request carries the same url_check value.
		String url_check = HashUtils.md5Encode(new StringBuffer()
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("url_check", url_check);
		wrap.setGetData(getADPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected BannerResponse createParser() {
		return new BannerResponse();
	}

}
