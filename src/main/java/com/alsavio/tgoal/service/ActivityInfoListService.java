/*
 * Requests a page of the activity list: the value passed at index 1 is posted as field pi with a
 * url_check digest, the reply goes to ActivityListParser and ActivityInfoHandler, and the service
 * reports itself as pageable.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ActivityInfoHandler;
import com.alsavio.tgoal.response.ActivityListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

public class ActivityInfoListService extends AAppService<ActivityInfoHandler, ActivityListParser>{
    
    private static final String TAG = ActivityInfoListService.class.getSimpleName();
    private static final String API_PATH = "activity_manage_controller/getList";
    
    public ActivityInfoListService(PhoApplication application, ResultReceiver result) {
        super(application, result, TAG);
    }

    @Override
    protected ActivityInfoHandler createTracker(ResultReceiver result) {
        return new ActivityInfoHandler(application, result);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... arg0) {
        ProtocolWrap prowrap = new ProtocolWrap();

        // url_check is the digest of the pi value followed by a fixed suffix, e.g. pi 2 hashes "2"
        // plus the suffix; arg0[1] must be non-null or toString throws.
        StringBuffer secCode = new StringBuffer();
        secCode.append(arg0[1].toString());
        secCode.append("t_goal_server_api");
        
        String url_check = HashUtils.md5Encode(secCode.toString());

        FormBody.Builder params = new FormBody.Builder();
        params.add("pi", arg0[1].toString());
        params.add("url_check", url_check);
        prowrap.setGetData(API_PATH);
        prowrap.setPostBody(params.build());
        return prowrap;
    }

    @Override
    protected ActivityListParser createParser() {
        return new ActivityListParser();
    }

    @Override
    protected boolean isPageAble() {
        return true;
    }

}
