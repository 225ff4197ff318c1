/*
 * Reports a finished match with its times, scores, team names and media. Arguments start at index
 * 1: the MatchInfoItem, a list of image MediaInfo and an optional video MediaInfo. Match types 0
 * and 2 send four match times to the complete endpoint; every other type sends five start and end
 * pairs to the manage endpoint. In both branches the url_check digest is built from the same
 * values, in the same order, as the form fields, and MatchClearCallback with the empty parser
 * handles the reply.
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
 * Description: 完成比赛结束<br>
 */
public class CompleteMatchService extends AAppService<MatchClearCallback, EmptyParser> {
	private static final String TAG = CompleteMatchService.class.getSimpleName();
	/**
	 * Two endpoints: the first serves types 0 and 2, the second serves all other types.
	 */
	private static final String API_PATH_COMPLETE = "match_complete_controller/docomplete";
	private static final String API_PATH_MANAGE = "match_manage_controller/docomplete";

	public CompleteMatchService(PhoApplication application, ResultReceiver result) {
		super(application, result, TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected MatchClearCallback createTracker(ResultReceiver result) {
		return new MatchClearCallback(application, result);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... arg0) {
		ProtocolWrap prowrap = new ProtocolWrap();
		MatchInfoItem matchItem = (MatchInfoItem) arg0[1];
		// Unchecked cast; the image list must be non-null because its size is read, while the
		// video at index 3 may be null.
		List<MediaInfo> mediaUrls = (List<MediaInfo>) arg0[2];
		MediaInfo matchVideo = (MediaInfo) arg0[3];
		StringBuffer sb = new StringBuffer();
		FormBody.Builder builder = new FormBody.Builder();
		// getType picks the request format; for types 0 and 2 the four match times A to D are
		// sent.
		if (matchItem.getType() == 0 || matchItem.getType() == 2) {
			sb.append(matchItem.getId());
			// Each time is divided by 1000, and the identical expression is used for the form
			// fields below, so the digest matches what is posted.
			sb.append(matchItem.getMatchTimeA() / 1000);
			sb.append(matchItem.getMatchTimeB() / 1000);
			sb.append(matchItem.getMatchTimeC() / 1000);
			sb.append(matchItem.getMatchTimeD() / 1000);
			sb.append(matchItem.getHomeScore());
			sb.append(matchItem.getGuestScore());
			sb.append(matchItem.getHostName());
			sb.append(matchItem.getFollowName());
			// Image URIs are appended in list order; an empty list adds nothing, and
			// String.valueOf writes a null URI as the text null.
			if (mediaUrls.size() > 0) {
				for (int i = 0; i < mediaUrls.size(); i++) {
					sb.append(String.valueOf(mediaUrls.get(i).getMediaUri()));
				}
			}
			// The video URI is appended only when a video was passed, matching the optional
			// video_uri field.
			if (matchVideo != null) {
				sb.append(matchVideo.getMediaUri());
			}
			// append adds the suffix to sb before hashing, so the suffix always ends the digest
			// input.
			String url_check = HashUtils.md5Encode(sb.append("t_goal_server_api").toString());
			
			builder.add("match_id", String.valueOf(matchItem.getId()));
			builder.add("match_time_a", String.valueOf(matchItem.getMatchTimeA() / 1000));
			builder.add("match_time_b", String.valueOf(matchItem.getMatchTimeB() / 1000));
			builder.add("match_time_c", String.valueOf(matchItem.getMatchTimeC() / 1000));
			builder.add("match_time_d", String.valueOf(matchItem.getMatchTimeD() / 1000));
			builder.add("home_score", String.valueOf(matchItem.getHomeScore()));
			builder.add("guest_score", String.valueOf(matchItem.getGuestScore()));
			builder.add("host_team", String.valueOf(matchItem.getHostName()));
			builder.add("follow_team", String.valueOf(matchItem.getFollowName()));
			if (mediaUrls.size() > 0) {
				for (int i = 0; i < mediaUrls.size(); i++) {
					// Fields are numbered from 1, e.g. three images produce img_uri_1, img_uri_2
					// and img_uri_3.
					builder.add(String.format("img_uri_%d",(i+1)), String.valueOf(mediaUrls.get(i).getMediaUri()));
				}
			}
			if (matchVideo != null) {
				builder.add("video_uri", matchVideo.getMediaUri());

			}
			builder.add("url_check", url_check);
			
			prowrap.setPostBody(builder.build());
			prowrap.setGetData(API_PATH_COMPLETE);
		} else {

		    // Every type other than 0 and 2 uses five start and end time pairs instead of the four
		    // match times.
		    sb.append(matchItem.getId());
            sb.append(matchItem.getOneStartTime() / 1000);
            sb.append(matchItem.getOneEndTime() / 1000);
            sb.append(matchItem.getTwoStartTime() / 1000);
            sb.append(matchItem.getTwoEndTime() / 1000);
            sb.append(matchItem.getThreeStartTime() / 1000);
            sb.append(matchItem.getThreeEndTime() / 1000);
            sb.append(matchItem.getFourStartTime() / 1000);
            sb.append(matchItem.getFourEndTime() / 1000);
            sb.append(matchItem.getFiveStartTime() / 1000);
            sb.append(matchItem.getFiveEndTime() / 1000);
            sb.append(matchItem.getHomeScore());
            sb.append(matchItem.getGuestScore());
            sb.append(matchItem.getHostName());
            sb.append(matchItem.getFollowName());
			if (mediaUrls.size() > 0) {
				for (int i = 0; i < mediaUrls.size(); i++) {
					sb.append(String.valueOf(mediaUrls.get(i).getMediaUri()));
				}
			}
			if (matchVideo != null) {
				sb.append(matchVideo.getMediaUri());
			}
			// Same suffix rule as the first branch; the digest order is id, the ten times, the
			// scores, the names, the images and the video.
			String url_check = HashUtils.md5Encode(sb.append("t_goal_server_api").toString());
			builder.add("match_id", String.valueOf(matchItem.getId()));
			builder.add("one_start_time", String.valueOf(matchItem.getOneStartTime() / 1000));
            builder.add("one_end_time", String.valueOf(matchItem.getOneEndTime() / 1000));
            builder.add("two_start_time", String.valueOf(matchItem.getTwoStartTime() / 1000));
            builder.add("two_end_time", String.valueOf(matchItem.getTwoEndTime() / 1000));
            builder.add("three_start_time", String.valueOf(matchItem.getThreeStartTime() / 1000));
            builder.add("three_end_time", String.valueOf(matchItem.getThreeEndTime() / 1000));
            builder.add("four_start_time", String.valueOf(matchItem.getFourStartTime() / 1000));
            builder.add("four_end_time", String.valueOf(matchItem.getFourEndTime() / 1000));
            builder.add("five_start_time", String.valueOf(matchItem.getFiveStartTime() / 1000));
            builder.add("five_end_time", String.valueOf(matchItem.getFiveEndTime() / 1000));
			builder.add("home_score", String.valueOf(matchItem.getHomeScore()));
			builder.add("guest_score", String.valueOf(matchItem.getGuestScore()));
			builder.add("host_team", String.valueOf(matchItem.getHostName()));
			builder.add("follow_team", String.valueOf(matchItem.getFollowName()));
			if (mediaUrls.size() > 0) {
				for (int i = 0; i < mediaUrls.size(); i++) {
					builder.add(String.format("img_uri_%d", (i+1)), String.valueOf(mediaUrls.get(i).getMediaUri()));
				}
			}
			if (matchVideo != null) {
				builder.add("video_uri", matchVideo.getMediaUri());
			}
			builder.add("url_check", url_check);

			prowrap.setPostBody(builder.build());
			// This branch posts to the manage endpoint rather than the complete endpoint.
			prowrap.setGetData(API_PATH_MANAGE);
		}
		return prowrap;
	}

	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}
}
