/*
 * Fetches the details of one run, identified by its start time in params[1], by posting
 * start_run_time and a url_check hash to the run-data path. The reply is parsed into
 * RunningDetailResponse and handed to RawResultHandler, and the request is not paged.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.RawResultHandler;
import com.alsavio.tgoal.response.RunningDetailResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class RunningDataDetailService extends AAppService<RawResultHandler, RunningDetailResponse> {
    private static final String tag = RunningDataDetailService.class.getSimpleName();
    private static final String runDataPath = "user_run_manage_controller/getuserrundata";

    public RunningDataDetailService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected RawResultHandler createTracker(ResultReceiver receiver) {
        return new RawResultHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        // The hash input is the start time text with the salt appended. That is the same text sent
        // as start_run_time, so both come from the one params[1] value.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(params[1].toString()).append("YOUR_URL_CHECK_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("start_run_time", params[1].toString());
        builder.add("url_check", md5);
        protocolWrap.setGetData(runDataPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected RunningDetailResponse createParser() {
        return new RunningDetailResponse();
    }
}
