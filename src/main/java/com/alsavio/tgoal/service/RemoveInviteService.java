/*
 * Asks the server to withdraw a user's invitation to a match. The friend id from params[1] and the
 * match id from params[2] are posted with a url_check hash. ResultValueCallback reports the
 * outcome, and EmptyParser skips body parsing.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class RemoveInviteService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String tag = DelMatchService.class.getSimpleName();
    private static final String removeInvitePath = "match_manage_controller/removeuserinvite";

    public RemoveInviteService(PhoApplication coreApp, ResultReceiver receiver) {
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
        // StringBuffer.append(Object) uses String.valueOf, the same conversion as the form fields
        // below, so the hashed text matches the sent text: friend id, then match id, then salt.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(params[1]).append(params[2]).append("YOUR_URL_CHECK_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        // friend_id is added first, in the same order as in the hash.
        builder.add("friend_id", String.valueOf(params[1]));
        builder.add("match_id", String.valueOf(params[2]));
        builder.add("url_check", md5);

        protocolWrap.setGetData(removeInvitePath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }
}
