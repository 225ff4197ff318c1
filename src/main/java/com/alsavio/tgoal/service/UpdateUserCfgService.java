/*
 * Builds the request that saves a UserConfig, posting its toString text as the cfg field along
 * with a check value. A UserConfigSaveCallback tracks the result and EmptyParser reads the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.UserConfigSaveCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.t.seldetro.bean.UserConfig;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 更新用户配置活动
 */

public class UpdateUserCfgService extends AAppService<UserConfigSaveCallback, EmptyParser> {

    private static final String path = "user_up_config_controller/doupdate";
    private static final String tag = UpdateUserCfgService.class.getSimpleName();

    public UpdateUserCfgService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected UserConfigSaveCallback createTracker(ResultReceiver callback) {
        return new UserConfigSaveCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        // The path is set before the null check, so a null config still gives a packet with a path
        // but no post body.
        packet.setGetData(path);
        UserConfig cfg = (UserConfig) cArgs[1];
        if (cfg != null) {
            FormBody.Builder builder = new FormBody.Builder();
            // The signature covers exactly the string sent in cfg, so UserConfig.toString supplies
            // both the payload and the signed text. Because toString is called twice, it must
            // return the same text both times.
            String replace_verify = HashUtils.md5Encode(new StringBuffer()
                    .append(cfg.toString())
                    .append("YOUR_API_SALT").toString());
            builder.add("cfg", cfg.toString());
            builder.add("url_check", replace_verify);
            packet.setPostBody(builder.build());
        }
        return packet;
    }

    @Override
    protected EmptyParser createParser() {
        return new EmptyParser();
    }
}
