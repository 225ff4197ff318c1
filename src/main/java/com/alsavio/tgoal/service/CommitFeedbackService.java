/*
 * Submits user feedback: the feedback type at index 1 and the message at index 2 are posted with
 * their url_check digest, and ResultValueCallback with the empty parser reports the outcome; the
 * request is not paged.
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
 * Description: 意见反馈
 * 
 */
public class CommitFeedbackService extends AAppService<ResultValueCallback, EmptyParser> {

    private static final String TAG = CommitFeedbackService.class.getSimpleName();
    private static final String API_PATH = "feedback_manage_controller/doaddfeedback";

    public CommitFeedbackService(PhoApplication application, ResultReceiver result) {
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
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap prowrap = new ProtocolWrap();
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder secCode = new StringBuilder();
        // Appending the empty string adds nothing; the digest input is type, then message, then
        // the fixed suffix, e.g. type 1 and message hi give 1hi plus the suffix.
        secCode.append("");
        secCode.append(params[1]);
        secCode.append(params[2]);
        secCode.append("t_goal_server_api");
        String url_check = HashUtils.md5Encode(secCode.toString());
        // Form values use the same two arguments, in the same order, as the digest input.
        builder.add("type", params[1].toString());
        builder.add("message", params[2].toString());
        builder.add("url_check", url_check);
        prowrap.setGetData(API_PATH);
        prowrap.setPostBody(builder.build());
        return prowrap;
    }

    @Override
    protected EmptyParser createParser() {

        return new EmptyParser();
    }

}
