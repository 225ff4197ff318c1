/*
 * Describes one remote request for the app service base class. It supplies a tracker for the
 * result receiver, a parser for the response and a non-paged flag. It builds a form POST to a
 * fixed path with a date field and a signature field. The signature is the md5 of the date text
 * followed by a fixed salt.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.parser.IsHaveAnnoParser;
import com.alsavio.tgoal.tracker.IsHaveAnnoTracker;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.encode.EncodeUtil;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class IsHaveAnnoService extends AAppService<IsHaveAnnoTracker, IsHaveAnnoParser> {
    private static final String TAG = IsHaveAnnoService.class.getSimpleName();

    private static final String URL_PATH = "anno_is_have_anno_controller/doishave";

    public IsHaveAnnoService(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver, TAG);
    }

    @Override
    protected IsHaveAnnoTracker createTracker(ResultReceiver receiver) {
        return new IsHaveAnnoTracker(application, receiver);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... args) {
        ProtocolWrap requestWrap = new ProtocolWrap();

        // request signature: md5 of the payload followed by the API salt
        StringBuffer url_check = new StringBuffer();
        // Only args[1] is read. Its string form is both the signed payload and the posted date
        // field, so the two match.
        url_check.append(args[1].toString());
        url_check.append("API_SALT_PLACEHOLDER");
        // The buffer is replaced by the digest, so only the md5 result goes into the form; the
        // salt itself is never posted.
        url_check = new StringBuffer(EncodeUtil.md5Encode(url_check.toString()));

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("date", args[1].toString());
        builder.add("url_check", url_check.toString());

        // The path goes in as GET data and the form fields go in as the POST body.
        requestWrap.setGetData(URL_PATH);
        requestWrap.setPostBody(builder.build());


        return requestWrap;
    }

    @Override
    protected IsHaveAnnoParser createParser() {
        return new IsHaveAnnoParser();
    }
}
