/*
 * Requests a rank list from the server, picking the list by the type value in params[1], and hands
 * the InfoResponse result to a DefaultResultHandler. The request is a form POST to the rank-list
 * path carrying the type and its url_check hash, and no paging is used.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.DefaultResultHandler;
import com.alsavio.tgoal.response.InfoResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class PlayerRankInfoService extends AAppService<DefaultResultHandler, InfoResponse> {
    private static final String tag = PlayerRankInfoService.class.getSimpleName();
    private static final String rankListPath = "user_extend_rank_controller/doranklist";

    public PlayerRankInfoService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected DefaultResultHandler createTracker(ResultReceiver receiver) {
        return new DefaultResultHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        // The hash input is the type text with the salt appended. For example, type 2 hashes the
        // string "2" followed by the salt, the same text that is sent in the type field.
        String md5 = HashUtils.md5Encode(params[1].toString() + "YOUR_URL_CHECK_SALT");

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", params[1].toString());
        builder.add("url_check", md5);

        protocolWrap.setGetData(rankListPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected InfoResponse createParser() {
        return new InfoResponse();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}
