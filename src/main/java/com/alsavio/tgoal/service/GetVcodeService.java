/*
 * Requests a verification code for a phone: createProtocolWrap builds a POST to the verify-code
 * path carrying the phone, the region code and a url_check hash, ResultValueCallback handles the
 * reply and EmptyParser is the parser. The service is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 获得验证码服务
 * @ClassName GetVcodeService
 */
public class GetVcodeService extends AAppService<ResultValueCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = GetVcodeService.class.getSimpleName();

	/**
	 * 获取验证码api
	 */
	private static final String apiPath = "verify_code_controller/doverify";

	/**
	 * 构造方法
	 */
	public GetVcodeService(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 不需要下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected ResultValueCallback createTracker(ResultReceiver receiver) {
		return new ResultValueCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		//返回对象
		ProtocolWrap wrap = new ProtocolWrap();
		// The check value is the md5Encode hash of args[1], then args[2], then the fixed suffix
		// string, in that order; e.g. phone "123" and region "86" hash "12386" followed by the
		// suffix. The same two values are posted below, so any change to the hashed list must be
		// mirrored in the form fields and the other way round.
		StringBuffer buffer = null;
		//验证字符串
		String checkStr = null;
		//生成FormBody.Builder,用于设置RequestBody参数
		FormBody.Builder formBuilder = null;

		buffer = new StringBuffer();
		buffer.append(args[1].toString());
		buffer.append(args[2].toString());
		buffer.append("<url-check-salt>");
		//生成验证字符串
		checkStr = HashUtils.md5Encode(buffer.toString());

		formBuilder = new FormBody.Builder();
		formBuilder.add("phone", args[1].toString());
		formBuilder.add("region_code", args[2].toString());
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());

		//返回
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}
}
