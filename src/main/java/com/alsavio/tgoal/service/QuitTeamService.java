/*
 * Asks the server to remove the current user from their team by posting to the out-team path. This
 * class sends no team or user id and reads no params. The outcome comes back through
 * ResultValueCallback with an EmptyParser.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class QuitTeamService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String tag = QuitTeamService.class.getSimpleName();
    private static final String outTeamPath = "team_manage_controller/outteam";

    public QuitTeamService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected ResultValueCallback createTracker(ResultReceiver receiver) {
        return new ResultValueCallback(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();

        // With no request values to cover, url_check is the MD5 of the salt alone, so it is the
        // same for every call.
        String md5 = HashUtils.md5Encode(new StringBuffer().append("YOUR_URL_CHECK_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        // The form has just this one field.
        builder.add("url_check", md5);

        protocolWrap.setGetData(outTeamPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }
}
