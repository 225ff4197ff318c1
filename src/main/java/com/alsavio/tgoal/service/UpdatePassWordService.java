/*
 * Builds the change-password request. The old and new passwords are each MD5-hashed on the client,
 * and only the hashes are posted, together with a check value signed over them. A
 * PasswordChangeHandler receives the outcome and EmptyParser handles the reply body.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.PasswordChangeHandler;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 修改密码
 */

public class UpdatePassWordService extends AAppService<PasswordChangeHandler, EmptyParser> {

    private static final String path = "user_password_modify_controller/domodify";
    private static final String tag = UpdatePassWordService.class.getSimpleName();

    public UpdatePassWordService(PhoApplication application, ResultReceiver verify) {
        super(application, verify, tag);
    }

    @Override
    protected PasswordChangeHandler createTracker(ResultReceiver verify) {
        return new PasswordChangeHandler(application, verify);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {

        ProtocolWrap packet = new ProtocolWrap();
        // cArgs[1] is the current password and cArgs[2] the new one, and each is hashed before any
        // other use.
        String verify = HashUtils.md5Encode(cArgs[1].toString());
        String new_verify = HashUtils.md5Encode(cArgs[2].toString());
        // The check value hashes the old hash, then the new hash, then the salt, in that order.
        // Changing the order or signing the raw passwords gives a value that no longer matches the
        // posted fields.
        String replace_verify = HashUtils.md5Encode(new StringBuffer()
                .append(verify)
                .append(new_verify)
                .append("YOUR_API_SALT")
                .toString());
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("password", verify);
        builder.add("new_password", new_verify);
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
