/*
 * Loads one page of the user's run records. The value in params[1] is posted as pi with a
 * url_check hash to the run-list path, and RunningListResponse parses the reply for
 * RunningRecordHandler.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.RunningRecordHandler;
import com.alsavio.tgoal.response.RunningListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class RunningRecordListService extends AAppService<RunningRecordHandler, RunningListResponse> {
    private static final String tag = RunningRecordListService.class.getSimpleName();
    private static final String runListPath = "user_run_manage_controller/getrunlist";

    public RunningRecordListService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected boolean isPageAble() {
        // Marks this service as paged to AAppService; the page value itself travels in the pi
        // field.
        return true;
    }

    @Override
    protected RunningRecordHandler createTracker(ResultReceiver receiver) {
        return new RunningRecordHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        // The hash input is the pi text followed by the salt; for example, pi 3 hashes "3" plus
        // the salt.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(params[1].toString()).append("YOUR_URL_CHECK_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pi", params[1].toString());
        builder.add("url_check", md5);
        protocolWrap.setGetData(runListPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected RunningListResponse createParser() {
        return new RunningListResponse();
    }
}
