/*
 * Uploads a client log record to the server's log path as a form POST built from the ClientLogInfo
 * in params[1], filling in the stored account phone when the record has none. The host is
 * overridden so that, while the inherited hostUrl is in use, reports go to the separate hostUrl2
 * server instead. The form carries no url_check field.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class ReportedClientLogInfoService extends AAppService<ResultValueCallback, EmptyParser> {
    private static final String tag = ReportedClientLogInfoService.class.getSimpleName();
    /**
     * Host used for log reports in place of the inherited hostUrl.
     */
    public static final String hostUrl2 = "http://203.0.113.10:8081";
    private static final String addLogPath = "report_log_controller/doadd";

    public ReportedClientLogInfoService(PhoApplication coreApp, ResultReceiver receiver) {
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
        // params[1] must be a ClientLogInfo; any other type throws ClassCastException here.
        ClientLogInfo clientLogInfor = (ClientLogInfo) params[1];

        // This is read on every call, even when the record has its own phone.
        String userNumber = application.getSharedPrefManager().getUserAccountInfo().getUserPhone();
        builder.add("phone", !CommonUtils.isEmptyString(clientLogInfor.getPhone()) ? clientLogInfor.getPhone() : userNumber);
        builder.add("client_type", String.valueOf(1));
        builder.add("user_id", String.valueOf(clientLogInfor.getUserId()));
        // uri is optional here and left out when empty, while the other fields are always added.
        if (!CommonUtils.isEmptyString(clientLogInfor.getRequestUri())) {
            builder.add("uri", clientLogInfor.getRequestUri());
        }
        builder.add("sid", clientLogInfor.getSid());
        builder.add("client_vcode", clientLogInfor.getClientCode());
        builder.add("client_mark", String.valueOf(clientLogInfor.getClientMark()));
        builder.add("client_time", String.valueOf(clientLogInfor.getRequestTime()));
        builder.add("pkg_name", clientLogInfor.getPackageName());
        builder.add("key", clientLogInfor.getKey());
        builder.add("mark", String.valueOf(clientLogInfor.getMark()));
        protocolWrap.setGetData(addLogPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected String getDefaultHostUrl() {
        // When the setting points the app at another server, reports go there too.
        String host = super.getDefaultHostUrl();
        // For example, when the base returns hostUrl the result is hostUrl2; any other host is
        // returned unchanged.
        return hostUrl.equals(host) ? hostUrl2 : host;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }

}
