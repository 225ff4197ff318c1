/*
 * Builds the daily sport data query, posting the time value from cArgs[1] and a check value. A
 * ResultHoldCallback tracks the reply and a DetailInfoParser parses it.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultHoldCallback;
import com.alsavio.tgoal.response.DetailInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 获取用户 日常的 运动情况
 */

public class UserDailySportDataService extends AAppService<ResultHoldCallback, DetailInfoParser> {

    private static final String path = "user_daily_data_query_controller/dogetcurrRange";
    private static final String tag = UserDailySportDataService.class.getSimpleName();

    public UserDailySportDataService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected ResultHoldCallback createTracker(ResultReceiver callback) {
        return new ResultHoldCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        // cArgs[1] is converted with toString both for signing and for current_time, so the two
        // always match. For a time value of 1700, the signed text is 1700 followed by the salt.
        String replace_verify = HashUtils.md5Encode(cArgs[1].toString() + "YOUR_API_SALT");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("current_time", cArgs[1].toString());
        builder.add("url_check", replace_verify);
        packet.setGetData(path);
        packet.setPostBody(builder.build());
        return packet;
    }

    @Override
    protected DetailInfoParser createParser() {
        return new DetailInfoParser();
    }
}
