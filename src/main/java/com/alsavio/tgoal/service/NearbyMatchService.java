/*
 * Describes the request for nearby matches for the app service base class. It supplies a tracker,
 * a parser and a non-paged flag. It builds a form POST with a location field and a signature
 * field. The location is a small JSON object made from a Location, and the signature is the md5 of
 * that exact text followed by a fixed salt.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.parser.NearbyMatchParser;
import com.alsavio.tgoal.tracker.NearbyMatchTracker;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.encode.EncodeUtil;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class NearbyMatchService extends AAppService<NearbyMatchTracker, NearbyMatchParser> {
    private static final String TAG = NearbyMatchService.class.getSimpleName();

    private static final String URL_PATH = "match_near_query_controller/donearquery";

    public NearbyMatchService(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver, TAG);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected NearbyMatchTracker createTracker(ResultReceiver receiver) {
        return new NearbyMatchTracker(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... args) {
        ProtocolWrap requestWrap = new ProtocolWrap();

        // args[1] must be a Location; any other type fails this cast with a ClassCastException.
        Location loc = (Location) args[1];
        // Built by string joining. For example, longitude 120.1 and latitude 30.2 give
        // {"lon":120.1,"lat":30.2}. The same text is both signed and posted, so any change to its
        // format also changes the signature.
        String locationStr =
                "{" +
                        "\"lon\":" + loc.getLongitude() + "," +
                        "\"lat\":" + loc.getLatitude() +
                "}";

        // request signature: md5 of the payload followed by the API salt
        StringBuffer url_check = new StringBuffer();
        url_check.append(locationStr);
        url_check.append("API_SALT_PLACEHOLDER");
        // Only the digest is kept for the form; the salt is not posted.
        url_check = new StringBuffer(EncodeUtil.md5Encode(url_check.toString()));

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("location", locationStr);
        builder.add("url_check", url_check.toString());

        // The path is set as GET data and the form as the POST body.
        requestWrap.setGetData(URL_PATH);
        requestWrap.setPostBody(builder.build());
        return requestWrap;
    }

    @Override
    protected NearbyMatchParser createParser() {
        return new NearbyMatchParser();
    }
}
