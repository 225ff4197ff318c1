/*
 * Saves a team formation: the formation id at index 1 is always posted, and the formation JSON at
 * index 2 only when it is longer than two characters. The digest and the form follow that same
 * rule, so they stay in step; the request is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EmptyParser;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * Description: 保存阵型信息
 * 
 */
public class CommitFormationDetailService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String TAG = CommitFormationDetailService.class.getSimpleName();
    private static final String API_PATH = "team_manage_controller/setformation";

    public CommitFormationDetailService(PhoApplication application, ResultReceiver result) {
        super(application, result, TAG);
    }

    @Override
    protected ResultValueCallback createTracker(ResultReceiver result) {

        return new ResultValueCallback(application, result);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap prowrap = new ProtocolWrap();
        StringBuffer secCode = new StringBuffer();
        secCode.append(params[1]);
        // Values of two or fewer characters are left out of the digest, e.g. [] (length 2) is
        // skipped while [1] (length 3) is appended.
        if (String.valueOf(params[2]).length() > 2) {
            secCode.append(params[2]);
        }
        secCode.append("t_goal_server_api");
        String url_check = HashUtils.md5Encode(secCode.toString());
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("form_id", String.valueOf(params[1]));
        // The same length test as for the digest, so form_json is present exactly when it was
        // hashed.
        if (String.valueOf(params[2]).length() > 2) {
            bodyBuilder.add("form_json", String.valueOf(params[2]));
        }
        bodyBuilder.add("url_check", url_check);
        prowrap.setGetData(API_PATH);
        prowrap.setPostBody(bodyBuilder.build());

        return prowrap;
    }

    @Override
    protected EmptyParser createParser() {

        return new EmptyParser();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

}
