/*
 * Uploads a player's raw match data: a start time at index 1 and a list of samples at index 2 are
 * posted as match_id and a JSON array field named data, signed with url_check.
 * IgnoreResultCallback and the empty parser handle the reply, and the request is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.IgnoreResultCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;

/**
 * Description:上传球员比赛的原始数据
 * 
 * 
 */
public class CommitMatchOriginDataService extends AAppService<IgnoreResultCallback, EmptyParser> {
	
	private static final String TAG=CommitMatchOriginDataService.class.getSimpleName();
	private static final String API_PATH="user_origin_sync_controller/dooriginsync";	

	public CommitMatchOriginDataService(PhoApplication app, ResultReceiver result) {
		super(app,result,TAG);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected IgnoreResultCallback createTracker(ResultReceiver result) {
		
		return new IgnoreResultCallback(application,result);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... param) {
		
		ProtocolWrap prowrap=new ProtocolWrap();
		
		List<?> dataList=(List<?>)param[2];
		
		// The list is wrapped in one JSONArray, and its text is used both for the digest and for
		// the posted data field, so the two agree.
		JSONArray jsonArray=new JSONArray(dataList);
		
		// Index 1 must be a boxed Long: an Integer throws ClassCastException and null throws on
		// unboxing.
		long startTime=(Long)param[1];
		
		StringBuffer secCode =new StringBuffer();
        secCode.append(startTime);
        secCode.append(jsonArray.toString());
        secCode.append("t_goal_server_api");
        
		String url_check=HashUtils.md5Encode(secCode.toString());
		
		FormBody.Builder builder=new FormBody.Builder();
		builder.add("match_id", String.valueOf(startTime));
		builder.add("data", jsonArray.toString());
		builder.add("url_check", url_check);
		
		prowrap.setGetData(API_PATH);
		prowrap.setPostBody(builder.build());
		return prowrap;
	}

	@Override
	protected EmptyParser createParser() {
		
		return new EmptyParser();
	}

}
