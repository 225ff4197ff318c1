/*
 * Requests the court list from court_list_controller/dolist, and every request is flagged as
 * history. createProtocolWrap turns the call arguments into a signed form body. createTracker
 * wraps the ResultReceiver in a StandardCourtCallback, createParser supplies a CourtListParser for
 * the reply, and paging is switched off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.StandardCourtCallback;
import com.alsavio.tgoal.response.CourtListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class CourtListService extends
		AAppService<StandardCourtCallback, CourtListParser> {

	/**
	 * 获取历史场地接口路径
	 */
	private static final String courtListPath = "court_list_controller/dolist";
	
	private static final String courtListTag = CourtListService.class.getSimpleName();
	
	private int listMode;
	
	public CourtListService(PhoApplication application, ResultReceiver callback, int mode) {
		super(application, callback, courtListTag);
		this.listMode = mode;
	}
	
	@Override
	protected StandardCourtCallback createTracker(ResultReceiver callback) {
		return new StandardCourtCallback(application, callback);
	}

	/**
	 * 封装参数列表
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// Arguments are read from index 1. args[1] is the list type and must be non-null, since
		// toString is called on it. A null court or city name is sent as an empty string.
		String _type = args[1].toString();
		String _courtName = (args[2] == null) ? "" : args[2].toString();
		String _cityName = (args[3] == null) ? "" : args[3].toString();
		String _isHistory = "1";
		// url_check is the MD5 of type, court name, city name, the history flag and a fixed
		// suffix, joined in that order with no separators. For example, type "1", no court name
		// and city "A" hash "1" + "" + "A" + "1" + suffix. If a form value is changed without
		// changing this input, the two disagree.
		String url_check = HashUtils.md5Encode(
				new StringBuffer()
						.append(_type)
						.append(_courtName)
						.append(_cityName)
						.append(_isHistory)
						.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("type", _type);
		builder.add("court_name", _courtName);
		builder.add("city_name", _cityName);
		builder.add("is_history", _isHistory);
		builder.add("url_check", url_check);
		wrap.setGetData(courtListPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected CourtListParser createParser() {
		return new CourtListParser();
	}
	
}
