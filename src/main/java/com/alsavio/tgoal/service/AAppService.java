/*
 * Base class for the app's request services: it binds the generic AMobService to PhoApplication
 * and a handler and parser pair, and adds two behaviours that subclasses inherit. Each outgoing
 * request gets extra headers for firmware version, app language and host. Each failed request is
 * first turned into an ErrorInfo record, which is sent through the application's service wrapper
 * before the base class handles the failure.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ErrorInfo;
import com.alsavio.tgoal.handler.PhoBaseHandler;
import com.seldetro.data.ResultReceiver;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.seldetro.parser.JsonResultParser;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.CommonUtils;

import okhttp3.Request;

/**
 * Service 层的抽象类，实现基本的功能
 * Tracker: 该服务关联的结果处理类
 * Parser: 解析类
 */
public abstract class AAppService<Tracker extends PhoBaseHandler,Parser extends JsonResultParser> 
	extends AMobService<PhoApplication, Tracker,Parser> {

	public AAppService(PhoApplication app,ResultReceiver result,String simpleName) {
		super(app,result,simpleName);
	}

	@Override
	protected void initRequestHeaders(Request.Builder requestBuilder,
			ProtocolWrap wrap) {
		super.initRequestHeaders(requestBuilder, wrap);
		
		// The firmware header is added only when the raw cache holds device info; a blank firmware
		// version is sent as an empty string rather than skipped.
		DeviceStatusInfo deviceInfo = application.getPhoRawCache().getEquipmentFireWareInfo();
		 if(deviceInfo!=null){
		  	  requestBuilder.addHeader("hardwareclientvname", 
		  			  CommonUtils.isEmptyString(deviceInfo.getFirmwareVersion()) ? "":deviceInfo.getFirmwareVersion());
		    } 
		requestBuilder.addHeader("language", application.getSharedPrefManager().getAppLanguage());
		requestBuilder.addHeader("real_domain", getDefaultHostUrl());
	}

	/**
	 * Method Description：服务请求发生错误时的处理，主要是处理错误事件的上报
	 * param wrap：请求媒介
	 * param errorCode:错误代码
	 * param msg:错误提示信息
	 */
	@Override
	protected void requestHttpFailed(ProtocolWrap wrap, int errorCode,
			String msg) {
		
		//生成报错信息
		ErrorInfo mErrorInfo = new ErrorInfo();
		mErrorInfo.setPhone(application.getSharedPrefManager().getUserInfo().getUserPhone());
		mErrorInfo.setUserId(application.getCurrentUserId());
		mErrorInfo.setSid(application.getSessionId());
		mErrorInfo.setRequestUri(wrap.getGetData());
		mErrorInfo.setClientCode(String.valueOf(application.getDeviceConfig().getVersionCode()));
		mErrorInfo.setClientMark(application.getClientMark());
		mErrorInfo.setClientType(1);
		// Converts milliseconds to whole seconds since the epoch, e.g. 12345678 ms becomes 12345.
		mErrorInfo.setRequestTime(System.currentTimeMillis() / 1000);
		mErrorInfo.setPackageName(application.getPackageName());
		mErrorInfo.setErrorCode(errorCode);
		mErrorInfo.setErrorMessage(msg);
		//提交到服务器
		application.getServiceWraper().reportErrorLog(application, application.getTaskMarkPool().createReportedErrorTaskMark(), mErrorInfo);
		// The report call is made before delegating to the base class, so error logging happens
		// first.
		super.requestHttpFailed(wrap, errorCode, msg);
	}
	
	
	
}
