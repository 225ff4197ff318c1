/*
 * Loads one page of announcements from anno_page_list_controller/dolist. The page index in args[1]
 * is posted as pi with a url_check digest of that index plus a fixed suffix. isPageAble returns
 * true, marking this service as paged. AfficheListCallback and AfficheListParser handle the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.AfficheListParser;
import com.alsavio.tgoal.handler.AfficheListCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class GetAfficheService extends AAppService<AfficheListCallback, AfficheListParser>{

	private static final String getAfficheTag = GetAfficheService.class.getSimpleName();
	
	/**
	 * 公告列表查询接口路径
	 */
	private static final String getAffichePath = "anno_page_list_controller/dolist";
	
	public GetAfficheService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, getAfficheTag);
	}

	/**
	 * 分页执行
	 */
	@Override
	protected boolean isPageAble() {
		return true;
	}

	@Override
	protected AfficheListCallback createTracker(ResultReceiver callback) {
		return new AfficheListCallback(application, callback);
	}

	/**
	 * 提供参数
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] must be non-null. A page index of 3 is sent as pi "3" and hashed as "3" followed
		// by the suffix.
		String _pi = args[1].toString();
		String url_check = HashUtils.md5Encode(new StringBuffer()
				.append(_pi).append("YOUR_URL_CHECK_SECRET")
				.toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("pi", _pi);
		builder.add("url_check", url_check);
		wrap.setGetData(getAffichePath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected AfficheListParser createParser() {
		return new AfficheListParser();
	}

}
