/*
 * Builds the request that sends a new device name to the equipment manage endpoint. A
 * ResultValueCallback tracks the result, an EmptyParser handles the reply body, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.ResultValueCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 更新设备名称 业务 逻辑
 */

public class UpdateEquipmentNameService extends AAppService<ResultValueCallback, EmptyParser> {

    private static final String path = "equipment_manage_controller/douphandequipname";
    private static final String tag = UpdateEquipmentNameService.class.getSimpleName();

    public UpdateEquipmentNameService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected ResultValueCallback createTracker(ResultReceiver callback) {
        return new ResultValueCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        FormBody.Builder builder = new FormBody.Builder();
        String name = cArgs[1].toString();
        // The name is signed by hashing it with the fixed salt appended, and the same string goes
        // into hand_name, so the two must stay in step. Only cArgs[1] is read; for a name Kit the
        // signed text is Kit followed by the salt.
        String replace_verify = HashUtils.md5Encode(name + "YOUR_API_SALT");
        builder.add("hand_name", name);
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
