/*
 * Builds the phone number change request. It takes the new phone, the password, a region code and
 * a verification code from cArgs[1] to cArgs[4], hashes only the password, and posts all four with
 * a check value. A UserPhoneUpdateCallback receives the result and EmptyParser handles the body.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.UserPhoneUpdateCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 用户 更新 手机号码
 */

public class UpdateUserPhoneService extends AAppService<UserPhoneUpdateCallback, EmptyParser> {

    private static final String path = "user_phone_update_controller/domodify";
    private static final String tag = UpdateUserPhoneService.class.getSimpleName();

    public UpdateUserPhoneService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected UserPhoneUpdateCallback createTracker(ResultReceiver callback) {
        return new UserPhoneUpdateCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        String phone = cArgs[1].toString();
        String verify = HashUtils.md5Encode(cArgs[2].toString());
        String region_code = cArgs[3].toString();
        String verify_code = cArgs[4].toString();
        // The check value is the MD5 of phone, hashed password, region code and verification code,
        // joined in that order with the salt appended. The posted fields must carry these exact
        // strings for the signature to match.
        String replace_verify = HashUtils.md5Encode(new StringBuffer()
                .append(phone)
                .append(verify)
                .append(region_code)
                .append(verify_code)
                .append("YOUR_API_SALT")
                .toString());
        FormBody.Builder builder = new FormBody.Builder();
        // Here the phone goes under the ch_phone key, not phone.
        builder.add("ch_phone", phone);
        builder.add("password", verify);
        builder.add("region_code", region_code);
        builder.add("verify_code", verify_code);
        builder.add("url_check", replace_verify);
        packet.setGetData(path);
        packet.setPostBody(builder.build());
        return packet;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}
