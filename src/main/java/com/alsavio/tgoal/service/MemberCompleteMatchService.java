/*
 * Reports that a member has finished with a match: createProtocolWrap posts the match id, four
 * match times in seconds, any image URIs, an optional video URI and a url_check hash to the
 * set-matched path. MatchClearCallback handles the reply and EmptyParser parses it; paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.MatchClearCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.util.List;

import okhttp3.FormBody;

/**
 * 队员确定了解完成本场比赛
 * 
 * @ClassName MemberCompleteMatchService
 */
public class MemberCompleteMatchService extends
		AAppService<MatchClearCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = MemberCompleteMatchService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "match_manage_controller/setmatchedMess";

	public MemberCompleteMatchService(PhoApplication application,
			ResultReceiver receiver) {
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
	protected MatchClearCallback createTracker(ResultReceiver receiver) {
		return new MatchClearCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// 生成本地调用对象
		ProtocolWrap wrap = new ProtocolWrap();
		// 比赛信息
		MatchInfoItem item = (MatchInfoItem) args[1];
		// 图片对象集合
		List<MediaInfo> imgUris = (List<MediaInfo>) args[2];
		// 视频对象
		MediaInfo videoUri = (MediaInfo) args[3];
		// 验证字符串
		StringBuffer buffer = new StringBuffer();
		// 验证码
		String checkStr = null;
		// 表单
		FormBody.Builder formBuilder = new FormBody.Builder();
		// 拼接参数
		// 比赛ID
		buffer.append(item.getId());
		// 拼接比赛时间(秒)
		buffer.append(item.getMatchTimeA() / 1000L);
		// Each time is turned from milliseconds to seconds by integer division, which drops the
		// remainder, e.g. 90500 ms becomes 90; the form below divides the same way so hashed and
		// posted values match.
		buffer.append(item.getMatchTimeB() / 1000L);
		buffer.append(item.getMatchTimeC() / 1000L);
		buffer.append(item.getMatchTimeD() / 1000L);
		// 判断图片有无？
		if (imgUris.size() > 0) {
			// args[2] must be a non-null List and args[3] a MediaInfo or null; image URIs are
			// appended in list order, the same order used for the numbered form fields, so
			// reordering the list changes the hash.
			for (int i = 0; i < imgUris.size(); i++) {
				buffer.append(String.valueOf(imgUris.get(i).getMediaUri()));
			}
		}
		// 视频为空则不用拼接
		if (videoUri != null) {
			buffer.append(videoUri.getMediaUri());
		}
		buffer.append("<url-check-salt>");
		// 生成验证码
		checkStr = HashUtils.md5Encode(buffer.toString());
		// 比赛ID
		formBuilder.add("match_id", String.valueOf(item.getId()));
		formBuilder.add("match_data_time_a",
				String.valueOf((item.getMatchTimeA() / 1000L)));
		formBuilder.add("match_data_time_b",
				String.valueOf((item.getMatchTimeB() / 1000L)));
		formBuilder.add("match_data_time_c",
				String.valueOf((item.getMatchTimeC() / 1000L)));
		formBuilder.add("match_data_time_d",
				String.valueOf((item.getMatchTimeD() / 1000L)));
		if (imgUris.size() > 0) {
			for (int i = 0; i < imgUris.size(); i++) {
				// Field names are numbered from 1, so two images post img_uri_1 and img_uri_2.
				formBuilder.add(String.format("img_uri_%d", (i + 1)),
						String.valueOf(imgUris.get(i).getMediaUri()));
			}
		}
		// A null video adds neither a hash part nor video_uri, keeping both sides aligned.
		if (videoUri != null) {
			formBuilder.add("video_uri", videoUri.getMediaUri());
		}
		formBuilder.add("url_check", checkStr);
		// 参数
		wrap.setPostBody(formBuilder.build());
		wrap.setGetData(apiPath);
		// 返回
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
