/*
 * Fetches the app's client configuration list. It takes no arguments, posts only url_check to the
 * config endpoint and hands the reply to SummaryInfoParser and ClientConfigCallback; it is not
 * paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.SummaryInfoParser;
import com.alsavio.tgoal.handler.ClientConfigCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * Description: 获取APP的配置信息
 * 
 */
public class ClientConfigListService extends AAppService<ClientConfigCallback, SummaryInfoParser> {

	private static final String TAG = ClientConfigListService.class.getSimpleName();
	private static final String API_PATH = "config_manage_controller/getClientConfigList";

	public ClientConfigListService(PhoApplication application, ResultReceiver result) {
		super(application, result, TAG);
	}

	@Override
	protected ClientConfigCallback createTracker(ResultReceiver result) {
		return new ClientConfigCallback(application, result);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... arg0) {

		ProtocolWrap prowrap = new ProtocolWrap();
		StringBuffer secCode = new StringBuffer();
		// With no request values, the digest input is just the fixed suffix, so url_check is the
		// same value on every call of this service.
		secCode.append("t_goal_server_api");

		String url_check = HashUtils.md5Encode(secCode.toString());

		FormBody.Builder params = new FormBody.Builder();
		params.add("url_check", url_check);
		prowrap.setGetData(API_PATH);
		prowrap.setPostBody(params.build());
		return prowrap;
	}

	@Override
	protected SummaryInfoParser createParser() {
		return new SummaryInfoParser();
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

}
