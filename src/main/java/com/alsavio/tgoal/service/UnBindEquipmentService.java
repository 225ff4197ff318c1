/*
 * Builds the request that posts a device identifier list to the equipment filter endpoint, filling
 * in the hooks of the generic AAppService base. The base class gets a NullTagHandler as its
 * tracker and an EquipmentListParser for the reply, and paging is turned off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.NullTagHandler;
import com.alsavio.tgoal.response.EquipmentListParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 设备解绑
 */

public class UnBindEquipmentService extends AAppService<NullTagHandler, EquipmentListParser> {

    private static final String path = "equipment_filter_controller/dofilter";
    private static final String tag = UnBindEquipmentService.class.getSimpleName();

    public UnBindEquipmentService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected NullTagHandler createTracker(ResultReceiver callback) {
        return new NullTagHandler(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        // The check value is the MD5 of the macs text with the fixed salt appended, so the signed
        // text must stay identical to the macs field. Only cArgs[1] is read, and a null there
        // throws NullPointerException.
        String replace_verify = HashUtils.md5Encode(cArgs[1].toString() + "YOUR_API_SALT");
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("macs", cArgs[1].toString());
        builder.add("url_check", replace_verify);
        packet.setGetData(path);
        packet.setPostBody(builder.build());
        return packet;
    }

    @Override
    protected EquipmentListParser createParser() {
        return new EquipmentListParser();
    }
}
