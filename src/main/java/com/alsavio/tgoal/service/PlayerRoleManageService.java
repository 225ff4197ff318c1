/*
 * Sends a role appointment for a team member: the user id from params[1] and the role type from
 * params[2] are posted to the appoint path with a url_check hash. The reply needs no body parsing,
 * so EmptyParser is used, and ResultValueCallback reports the outcome to the receiver.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class PlayerRoleManageService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String tag = PlayerRoleManageService.class.getSimpleName();
    private static final String appointPath = "team_manage_controller/doappoint";

    public PlayerRoleManageService(PhoApplication coreApp, ResultReceiver receiver) {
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
        String userId = params[1].toString();
        String type = params[2].toString();

        // The hash covers the user id, then the type, then the salt, in that order. Swapping the
        // two values or changing either text changes url_check.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(userId).append(type).append("YOUR_URL_CHECK_SALT").toString());

        FormBody.Builder builder = new FormBody.Builder();
        // The user id goes out under ope_user_id, not user_id.
        builder.add("ope_user_id", userId);
        builder.add("type",type);
        builder.add("url_check", md5);

        protocolWrap.setGetData(appointPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }
}
