package com.t.seldetro.service;

import com.seldetro.AMApplication;
import com.seldetro.DebugLog;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.parser.JsonResultParser;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.task.BaseTask;

/**
 * Base for remote services. Subclasses supply the request wrap, tracker and parser, and say
 * whether results are paged. The tracker and parser are created once, in the constructor.
 */
public abstract class AMobService <
        A extends AMApplication,
        Tracker extends BaseTask,
        Parser extends JsonResultParser>
        extends HttpService<A>
        implements MobServiceTag {

    public AMobService(A context, ResultReceiver receiver, String logTag) {
        super(context, logTag);
        // These factory methods run inside the superclass constructor, before subclass field
        // initializers, so overrides must not read the subclass's own instance fields.
        tracker = createTracker(receiver);
        parser = createParser();
    }

    public static final String testHostUrl = "testapiv1.scoreapp.example";
    public static final String hostUrl = "apiv1.scoreapp.example";

    /**
     * System property that, when set, replaces the fixed hosts, e.g. "http://127.0.0.1:8080".
     */
    public static final String HOST_PROPERTY = "tgoal.api.host";

    /**
     * System property that, when set, replaces the A-GPS assistance hosts that MAGpsFrame and
     * RunningModeFrame download from, e.g. "http://127.0.0.1:8080".
     */
    public static final String AGPS_HOST_PROPERTY = "tgoal.agps.host";

    /**
     * The A-GPS download url, its scheme and host taken from AGPS_HOST_PROPERTY when that is set.
     */
    public static String getAGpsUrl(String url) {
        return onHost(AGPS_HOST_PROPERTY, url);
    }

    /**
     * The url with its scheme and host replaced by the system property's value, e.g.
     * "http://127.0.0.1:8080"; the url as it is when the property is unset.
     */
    public static String onHost(String property, String url) {
        String host = System.getProperty(property);
        return host == null || host.length() == 0 ? url : url.replaceFirst("^\\w+://[^/]+", host);
    }

    @Override
    protected String getDefaultHostUrl() {
        String host = System.getProperty(HOST_PROPERTY);
        return host == null || host.length() == 0 ? hostUrl : host;
    }

    public BaseTask getTracker() {
        return tracker;
    }

    private Tracker tracker;
    private Parser parser;

    public Object handleLocalService(Object... params) throws ActionException {
        return handleHttpService(params);
    }

    /**
     * Steps in order: build the wrap, fetch the bytes (result may be null), parse, then pair data
     * with page info only when isPageAble is true.
     */
    protected Object handleHttpService(Object... params) throws ActionException {
        ProtocolWrap requestParam = createProtocolWrap(params);
        DebugLog.e(false, "HTTP GET :", requestParam.getGetData());
        byte[] result = requestServiceResource(requestParam);
        DebugLog.e(false, "HTTP RESOURCE :", result == null ? "data is empty" : new String(result));
        parser.parserJson(result);
        if (isPageAble()) {
            return new PageableResult(parser.getResultData(), parser.getPageInfo());
        } else {
            return parser.getResultData();
        }
    }

    protected abstract ProtocolWrap createProtocolWrap(Object... params);
    protected abstract Tracker createTracker(ResultReceiver receiver);
    protected abstract Parser createParser();
    protected abstract boolean isPageAble();
}
