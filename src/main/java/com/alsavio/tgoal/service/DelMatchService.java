/*
 * Either deletes a match or removes the user's invitation to it, depending on a flag. It posts
 * only the match ID and its url_check digest, and the same body goes to one of two paths.
 * ResultValueCallback reports the result, EmptyParser handles the reply, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class DelMatchService extends
		AAppService<ResultValueCallback, EmptyParser> {

	private static final String delMatchTag = DelMatchService.class
			.getSimpleName();

	/**
	 * 删除比赛接口路径
	 */
	private static final String delMatchPath = "match_del_controller/dodel";

	private static final String inviteRemovePath = "match_manage_controller/myremoveuserinvite";
	public DelMatchService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, delMatchTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ResultValueCallback createTracker(ResultReceiver callback) {
		return new ResultValueCallback(application, callback);
	}

	/**
	 * 根据比赛ID删除比赛或移除邀请
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// args[2] must be a Boolean, and a null throws when unboxed. true sends the request to the
		// delete path; false sends it to the invite-removal path.
		boolean isDel = ((Boolean) args[2]).booleanValue();
		ProtocolWrap wrap = new ProtocolWrap();
		// append(args[1]) and String.valueOf(args[1]) produce the same text, so the hashed ID and
		// the sent match_id agree. This holds even for a null, which becomes "null" on both sides.
		String url_check = HashUtils.md5Encode(new StringBuffer().append(args[1])
				.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("match_id", String.valueOf(args[1]));
		builder.add("url_check", url_check);
		wrap.setGetData((isDel) ? delMatchPath : inviteRemovePath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

}
