/*
 * Uploads raw running data: a run start time at index 1 and a sample list at index 2 are posted as
 * start_run_time and origin_data_1 with a url_check digest. The reply is handled by
 * IgnoreResultCallback with the empty parser, and the request is not paged.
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
 * Description: 上传跑步的原始数据
 * 
 */
public class CommitRunningOriginDataService extends AAppService<IgnoreResultCallback, EmptyParser> {

    private static final String TAG = CommitRunningOriginDataService.class.getSimpleName();
    private static final String API_PATH = "user_run_manage_controller/doorirundatasync";

    public CommitRunningOriginDataService(PhoApplication application, ResultReceiver result) {
        super(application, result, TAG);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected IgnoreResultCallback createTracker(ResultReceiver result) {

        return new IgnoreResultCallback(application, result);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... arg0) {
        ProtocolWrap prowrap = new ProtocolWrap();

        List<?> dataList = (List<?>) arg0[2];
        // Each list element is converted by org.json's JSONArray, and the resulting text is what
        // gets hashed and posted.
        JSONArray jsonArray = new JSONArray(dataList);

        // The cast requires a Long object: an Integer at index 1 throws ClassCastException and
        // null throws on unboxing.
        long startTime = (Long) arg0[1];
        StringBuffer secCode = new StringBuffer();
        // The digest input is the start time, then the array text, then the suffix, e.g. 1000 and
        // [1,2] give 1000[1,2] plus the suffix.
        secCode.append(startTime);
        secCode.append(jsonArray.toString());
        secCode.append("t_goal_server_api");
        
        String url_check = HashUtils.md5Encode(secCode.toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("start_run_time", String.valueOf(startTime));
        builder.add("origin_data_1", jsonArray.toString());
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
