/*
 * Asks fireware_up_grade_controller/doupgrade about firmware updates. It sends a version name and,
 * only in some cases, a version code. createProtocolWrap derives the sent version from args[2],
 * signs name and version with url_check, and posts them. FirmwareUpdateCallback and
 * FireWareUpdateParser handle the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.FireWareUpdateParser;
import com.alsavio.tgoal.handler.FirmwareUpdateCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class FirewareUpdateService extends
		AAppService<FirmwareUpdateCallback, FireWareUpdateParser> {

	private static final String firewareUpdateTag = FirewareUpdateService.class
			.getSimpleName();

	/**
	 * 更新版本接口路径
	 */
	private static final String firewareUpdatePath = "fireware_up_grade_controller/doupgrade";

	public FirewareUpdateService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, firewareUpdateTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected FirmwareUpdateCallback createTracker(ResultReceiver callback) {
		return new FirmwareUpdateCallback(application, callback);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		String _version_name = args[1].toString();
		String _version_code = args[2].toString();
		// The version code is sent only when its first character parses to a number above 1. For
		// example, "2.0.3" is kept and "1.9" becomes an empty string. An empty code throws
		// StringIndexOutOfBoundsException, and a non-digit first character throws
		// NumberFormatException.
		String _version = (Integer.parseInt(_version_code.substring(0, 1)) > 1) ? _version_code
				: "";
		// The digest uses the derived version, not the raw code. When the version is empty it adds
		// nothing, and the hash covers only the name plus the suffix.
		String url_check = HashUtils.md5Encode(new StringBuffer()
				.append(_version_name).append(_version)
				.append("YOUR_URL_CHECK_SECRET")
				.toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("vname", _version_name);
		builder.add("version", _version);
		builder.add("url_check", url_check);
		wrap.setGetData(firewareUpdatePath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected FireWareUpdateParser createParser() {
		return new FireWareUpdateParser();
	}

}
