/*
 * Sends a match invitation request: the invite list at index 1 and the match id at index 2 are
 * posted to the addinvite endpoint with a url_check digest, and the empty parser with a
 * ResultValueCallback handles the reply. The request is not paged.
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
 * Description: 添加比赛邀请
 * 
 */

public class AddInviteService extends AAppService<ResultValueCallback, EmptyParser>{
    private static final String TAG = DelMatchService.class.getSimpleName();
    private static final String API_PATH = "match_manage_controller/addinvite";

    public AddInviteService(PhoApplication application, ResultReceiver result) {
        super(application, result, TAG);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected ResultValueCallback createTracker(ResultReceiver result) {
        return new ResultValueCallback(application, result);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... arg0) {
        ProtocolWrap prowrap = new ProtocolWrap();
        // The digest input is the invite list, then the match id, then the fixed suffix; the same
        // two values are posted as form fields, so changing either changes url_check.
        StringBuffer secCode = new StringBuffer();
        secCode.append(arg0[1].toString());
        secCode.append(arg0[2]);
        secCode.append("t_goal_server_api");

        String url_check = HashUtils.md5Encode(secCode.toString());
        FormBody.Builder params = new FormBody.Builder();
        params.add("invite_list", arg0[1].toString());
        params.add("match_id", String.valueOf(arg0[2]));
        params.add("url_check", url_check);
        prowrap.setGetData(API_PATH);
        prowrap.setPostBody(params.build());
        return prowrap;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }

}
