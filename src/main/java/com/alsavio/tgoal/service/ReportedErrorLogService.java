/*
 * Reports a client error to the server's error path as a form POST built from the ErrorInfo in
 * params[1], including its message and error code. The phone falls back to the stored account
 * phone when the ErrorInfo has none. While the inherited hostUrl is in use, the host is redirected
 * to hostUrl3. The form carries no url_check field.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ErrorInfo;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class ReportedErrorLogService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String tag = ReportedErrorLogService.class.getSimpleName();
    private static final String addErrorPath = "report_error_controller/doadd";
    /**
     * Host used for error reports in place of the inherited hostUrl.
     */
    public static final String hostUrl3 = "http://203.0.113.10:8081";

    public ReportedErrorLogService(PhoApplication coreApp, ResultReceiver receiver) {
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
        FormBody.Builder builder = new FormBody.Builder();
        // params[1] must be an ErrorInfo, or the cast throws ClassCastException.
        ErrorInfo errorInfo = (ErrorInfo) params[1];

        String userNumber = application.getSharedPrefManager().getUserAccountInfo().getUserPhone();
        // A phone that CommonUtils.isEmptyString treats as empty is replaced by the account phone.
        builder.add("phone", !CommonUtils.isEmptyString(errorInfo.getPhone()) ? errorInfo.getPhone() : userNumber);
        builder.add("client_type", String.valueOf(1));
        builder.add("user_id", String.valueOf(errorInfo.getUserId()));
        // Unlike the client log report, uri is added here without an emptiness check.
        builder.add("uri", errorInfo.getRequestUri());
        builder.add("sid", errorInfo.getSid());

        builder.add("client_vcode", errorInfo.getClientCode());
        builder.add("client_mark", String.valueOf(errorInfo.getClientMark()));
        builder.add("client_time", String.valueOf(errorInfo.getRequestTime()));
        builder.add("pkg_name", errorInfo.getPackageName());
        builder.add("return_message", errorInfo.getErrorMessage());
        builder.add("error_no", String.valueOf(errorInfo.getErrorCode()));

        protocolWrap.setGetData(addErrorPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected String getDefaultHostUrl() {
        // When the setting points the app at another server, reports go there too.
        String host = super.getDefaultHostUrl();
        // For example, a base host equal to hostUrl becomes hostUrl3; other hosts pass through
        // unchanged.
        return hostUrl.equals(host) ? hostUrl3 : host;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }

}
