/*
 * Builds the POST form that uploads one match read from the bracelet. createProtocolWrap takes the
 * match id from args[1], the result object from args[2], which fastjson serialises, and the flag
 * from args[3]. It hashes them in that order with the fixed suffix and sends all four fields.
 * IgnoreResultCallback and EmptyParser handle the reply, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.IgnoreResultCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 同步比赛数据: the match read from the bracelet (its result map as JSON); flag 0 for the
 * creator of the match, 1 for a member
 * 
 * @ClassName SyncMatchDataService
 */
public class SyncMatchDataService extends
		AAppService<IgnoreResultCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = SyncMatchDataService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "user_match_sync_controller/domatchsync";

	public SyncMatchDataService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected IgnoreResultCallback createTracker(ResultReceiver receiver) {
		return new IgnoreResultCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] and args[3] must be non-null, or toString throws NullPointerException; args[0]
		// is not read.
		String _match_id = args[1].toString();
		String _data = JSON.toJSONString(args[2]);
		String _flag = args[3].toString();
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_match_id).append(_data).append(_flag).append("YOUR_URL_CHECK_SALT").toString());
		// The form holds exactly the strings that were hashed, so url_check matches them. For id
		// 7, data {} and flag 0, the hashed text is "7{}0" followed by the suffix, and reordering
		// the appends changes the hash.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("match_id", _match_id);
		formBuilder.add("data", _data);
		formBuilder.add("flag", _flag);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}
