/*
 * Asks the upgrade endpoint whether a newer client exists. It ignores its arguments: the package
 * name and installed version code are read from the PackageManager at request time, posted as pkg
 * and vcode, and signed with url_check. The reply goes to a ClientUpdateParser built with the
 * application.
 */
package com.alsavio.tgoal.service;

import android.content.pm.PackageManager;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.ClientUpdateParser;
import com.alsavio.tgoal.handler.ClientUpdateCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * Description: 客户端版本更新检测
 * 
 */
public class CheckClientUpdateService extends AAppService<ClientUpdateCallback, ClientUpdateParser> {
	
	private static final String TAG = CheckClientUpdateService.class.getSimpleName();
	private static final String API_PATH = "apk_up_grade_controller/doupgrade";

	public CheckClientUpdateService(PhoApplication app, ResultReceiver result) {
		super(app, result, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ClientUpdateCallback createTracker(ResultReceiver result) {

		return new ClientUpdateCallback(application, result);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... params) {
		ProtocolWrap protocolWrap = new ProtocolWrap();
		try {
			String pkgName = application.getPackageName();
			PackageManager mgr = application.getPackageManager();
			// versionCode is the integer build number from the installed package info;
			// getPackageInfo throws a checked NameNotFoundException when the name is not found,
			// which is why this block sits in a try.
			int v_code = mgr.getPackageInfo(pkgName, 0).versionCode;
			
			StringBuffer secCode = new StringBuffer();
			secCode.append(pkgName);
			// The digest input is the package name directly followed by the version code, e.g.
			// package app.x with code 12 gives app.x12 plus the suffix.
			secCode.append(v_code);
			secCode.append("t_goal_server_api");
			String url_check = HashUtils.md5Encode(secCode.toString());
			FormBody.Builder paramBuilder = new FormBody.Builder();
			paramBuilder.add("pkg", pkgName);
			paramBuilder.add("vcode", String.valueOf(v_code));
			paramBuilder.add("url_check", url_check);

			protocolWrap.setGetData(API_PATH);
			protocolWrap.setPostBody(paramBuilder.build());
		} catch (Exception e) {

		}

		return protocolWrap;
	}

	@Override
	protected ClientUpdateParser createParser() {

		return new ClientUpdateParser(application);
	}

}
