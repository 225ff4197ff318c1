/*
 * Sends four court corner points for a preview. A CourtInfoItem at index 1 supplies locations A to
 * D, each written as a small JSON object of longitude and latitude and posted as court_a to
 * court_d with a url_check digest. The reply goes to CourtPreViewParser and TaskResultCallback,
 * and the request is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.response.CourtPreViewParser;
import com.alsavio.tgoal.handler.TaskResultCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * Description: 预览边界点数据<br>
 * 
 */
public class CommitLocationPointService extends AAppService<TaskResultCallback, CourtPreViewParser> {

    private static final String TAG = CommitLocationPointService.class.getSimpleName();
    private static final String API_PATH = "preview_court_controller/dopreview";

    public CommitLocationPointService(PhoApplication application, ResultReceiver result) {
        super(application, result, TAG);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected TaskResultCallback createTracker(ResultReceiver result) {

        return new TaskResultCallback(application, result);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {

        // The cast throws ClassCastException if index 1 is not a CourtInfoItem, and each of the
        // four locations must be non-null for the getters below.
        CourtInfoItem item = (CourtInfoItem) params[1];

        ProtocolWrap prowrap = new ProtocolWrap();
        // Built by string concatenation, so the numbers appear in their Java string form, e.g.
        // longitude 116.5 and latitude 39.9 give {"lon":116.5,"lat":39.9}.
        String a = "{\"lon\":" + item.getLocationA().getLongitude() + ",\"lat\":" + item.getLocationA().getLatitude() + "}";
        String b = "{\"lon\":" + item.getLocationB().getLongitude() + ",\"lat\":" + item.getLocationB().getLatitude() + "}";
        String c = "{\"lon\":" + item.getLocationC().getLongitude() + ",\"lat\":" + item.getLocationC().getLatitude() + "}";
        String d = "{\"lon\":" + item.getLocationD().getLongitude() + ",\"lat\":" + item.getLocationD().getLatitude() + "}";

        FormBody.Builder paramBuilder = new FormBody.Builder();
        // The digest input is the four JSON strings joined A to D, then the suffix, matching the
        // order of the form fields.
        String secCode = a + b + c + d + "t_goal_server_api";
        String url_check = HashUtils.md5Encode(secCode);
        paramBuilder.add("court_a", a);
        paramBuilder.add("court_b", b);
        paramBuilder.add("court_c", c);
        paramBuilder.add("court_d", d);
        paramBuilder.add("url_check", url_check);

        prowrap.setGetData(API_PATH);
        prowrap.setPostBody(paramBuilder.build());
        return prowrap;
    }

    @Override
    protected CourtPreViewParser createParser() {

        return new CourtPreViewParser();
    }

}
