/*
 * Builds the POST request that fetches data for one match: the match id from params[1] is sent as
 * match_id along with a url_check hash. TeamPlayerMatchListResponse parses the reply and
 * PlainResultHandler delivers it. AAppService drives the calls; this class only supplies the
 * tracker, the request, the parser and the non-paged flag.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.PlainResultHandler;
import com.alsavio.tgoal.response.TeamPlayerMatchListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

/**
 * 检查比赛关联的系统球员 的比赛信息
 */
public class PlayerMatchDataStatisticsService extends AAppService<PlainResultHandler, TeamPlayerMatchListResponse> {
    private static final String tag = PlayerMatchDataStatisticsService.class.getSimpleName();
    private static final String matchDataPath = "match_manage_controller/dogetinvitematchdata";

    public PlayerMatchDataStatisticsService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected PlainResultHandler createTracker(ResultReceiver receiver) {
        return new PlainResultHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        // url_check is the MD5 of the match id text followed by the fixed salt. params[0] is not
        // read here, and a null params[1] throws NullPointerException from toString.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(params[1].toString()).append("YOUR_URL_CHECK_SALT").toString());

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("match_id", params[1].toString());
        builder.add("url_check", md5);

        protocolWrap.setGetData(matchDataPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected TeamPlayerMatchListResponse createParser() {
        return new TeamPlayerMatchListResponse();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}
