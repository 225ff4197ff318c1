/*
 * Builds the request for the forget-password endpoint. Phone, password and verification code come
 * from cArgs[1] to cArgs[3], the password is hashed, and all three are posted with a check value.
 * A PasswordUpdateCallback gets the result and EmptyParser handles the body.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.PasswordUpdateCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 用户 更新 密码
 */

public class UserPwdModifyService extends AAppService<PasswordUpdateCallback, EmptyParser> {

    private static final String path = "user_forget_pwd_controller/domodify";
    private static final String tag = UserPwdModifyService.class.getSimpleName();

    public UserPwdModifyService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected PasswordUpdateCallback createTracker(ResultReceiver callback) {
        return new PasswordUpdateCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        String phone = cArgs[1].toString();
        String verify = HashUtils.md5Encode(cArgs[2].toString());
        String verify_code = cArgs[3].toString();
        // The signed text is phone, password hash, verification code and salt, in that order.
        // Unlike the registration request, no region code is included.
        String replace_verify = HashUtils.md5Encode(new StringBuffer().append(phone).append(verify).append(verify_code).append("YOUR_API_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone);
        builder.add("password", verify);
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
