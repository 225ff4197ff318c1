/*
 * Builds the mall info request for AAppService. It reads no caller parameters and sends a form
 * holding only url_check. The reply goes to a ShopInfoParser and a ShopInfoHandler bound to the
 * ResultReceiver. Paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ShopInfoHandler;
import com.alsavio.tgoal.response.ShopInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetShopService extends AAppService<ShopInfoHandler, ShopInfoParser> {

	private static final String TAG = GetShopService.class.getSimpleName();

	private static final String path = "mall_info_controller/dogetinfo";

	public GetShopService(PhoApplication application, ResultReceiver resultReceiver) {
		super(application, resultReceiver, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ShopInfoHandler createTracker(ResultReceiver resultReceiver) {
		// A new handler is made per call, bound to the receiver passed in.
		return new ShopInfoHandler(application, resultReceiver);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		FormBody.Builder builder = new FormBody.Builder();
		// Hashing the salt literal alone yields one fixed url_check, identical on every call from
		// this class.
		builder.add("url_check", HashUtils.md5Encode("YOUR_API_SALT"));
		protocolWrap.setGetData(path);
		protocolWrap.setPostBody(builder.build());
		return protocolWrap;
	}

	@Override
	protected ShopInfoParser createParser() {
		return new ShopInfoParser();
	}
}
