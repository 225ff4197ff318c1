/*
 * Binds a wrist band or watch by its number: createProtocolWrap posts the number with a url_check
 * hash to the bind path, and EquipmentHandler with EquipmentParser takes the reply. No paging is
 * used.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.response.EquipmentParser;
import com.alsavio.tgoal.handler.EquipmentHandler;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class HandleBankService extends
        AAppService<EquipmentHandler, EquipmentParser> {

    /**
     * 对象描述
     */
    private static final String TAG = HandleBankService.class.getSimpleName();

    private static final String apiPath = "user_bind_wrist_band_controller/dobindwristband";

    public HandleBankService(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver, TAG);
    }

    /**
     * 手环手表表扣管理不需要下一页
     */
    @Override
    protected boolean isPageAble() {
        // Returns false, so a bind is a single request with no next page.
        return false;
    }

    /**
     * 到达服务后的解析
     */
    @Override
    protected EquipmentHandler createTracker(ResultReceiver receiver) {
        return new EquipmentHandler(application, receiver);
    }

    /**
     * 服务器封装
     */
    @Override
    protected ProtocolWrap createProtocolWrap(Object... args) {

        // 返回对象
        ProtocolWrap wrap = new ProtocolWrap();
        StringBuffer buffer = null;
        // 验证字符串
        String checkStr = null;

        // 生成FormBody.Builder,用于设置RequestBody参数
        FormBody.Builder formBuilder = null;
        // Only args[1] is read; it is converted once into number so the hashed text and the posted
        // field are the same string. The hash input is number followed by the fixed suffix, e.g.
        // "A01" gives "A01" plus the suffix; a null args[1] throws NullPointerException here,
        // before any request is built.
        buffer = new StringBuffer();
        /**
         * number：手环、手表编号
         */
        String number = args[1].toString();
        buffer.append(number);
        buffer.append("<url-check-salt>");
        // 生成验证字符串
        checkStr = HashUtils.md5Encode(buffer.toString());
        formBuilder = new FormBody.Builder();
        formBuilder.add("number", number);
        formBuilder.add("url_check", checkStr);
        wrap.setGetData(apiPath);
        wrap.setPostBody(formBuilder.build());

        // 返回
        return wrap;
    }

    /**
     * 返回解析类
     */
    @Override
    protected EquipmentParser createParser() {
        return new EquipmentParser();
    }

}
