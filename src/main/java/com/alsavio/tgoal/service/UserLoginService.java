/*
 * Builds the login request from a phone number and a password, posting the phone, the MD5 of the
 * password and a check value. A UserAreaCallback receives the result and a UserProfileParser reads
 * the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.UserAreaCallback;
import com.alsavio.tgoal.response.UserProfileParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 用户登录 远程业务
 */

public class UserLoginService extends AAppService<UserAreaCallback, UserProfileParser> {

    private static final String path = "user_login_controller/dologin";
    private static final String tag = UserLoginService.class.getSimpleName();

    public UserLoginService(PhoApplication application, ResultReceiver verify) {
        super(application, verify, tag);
    }

    @Override
    protected UserAreaCallback createTracker(ResultReceiver verify) {
        return new UserAreaCallback(application, verify);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {

        ProtocolWrap packet = new ProtocolWrap();
        String phone = cArgs[1].toString();
        // The raw password from cArgs[2] is never posted; only its hash is sent under password.
        String verify = HashUtils.md5Encode(cArgs[2].toString());
        // The check value hashes the phone, then the password hash, then the salt, matching the
        // two posted fields.
        String replace_verify = HashUtils.md5Encode(new StringBuffer().append(phone).append(verify).append("YOUR_API_SALT").toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("phone", phone);
        builder.add("password", verify);
        builder.add("url_check", replace_verify);
        packet.setGetData(path);
        packet.setPostBody(builder.build());
        return packet;
    }

    @Override
    protected UserProfileParser createParser() {
        return new UserProfileParser();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}
