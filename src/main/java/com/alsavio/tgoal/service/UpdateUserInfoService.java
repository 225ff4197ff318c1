/*
 * Builds the profile update request from a BaseUserInfo, posting ten profile fields and a check
 * value. The same object is handed to the shared preference manager while the request is built. A
 * RegionAreaHandler tracks the reply, EmptyParser handles the body, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.handler.RegionAreaHandler;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 用户信息 更新
 */

public class UpdateUserInfoService extends AAppService<RegionAreaHandler, EmptyParser> {

    private static final String path = "user_update_controller/doupdate";
    private static final String tag = UpdateUserInfoService.class.getSimpleName();

    public UpdateUserInfoService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected RegionAreaHandler createTracker(ResultReceiver callback) {
        return new RegionAreaHandler(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        BaseUserInfo info = (BaseUserInfo) cArgs[1];
        FormBody.Builder builder = new FormBody.Builder();
        // A null info skips the signing, the form fields and the local save, leaving an empty form
        // body.
        if (info != null) {
            int sex = info.getSex();
            long birthday = info.getBirthday();
            int weight = info.getWeight();
            int stature = info.getStature();
            long provinceId = info.getProvinceId();
            long cityId = info.getCityId();
            long regionId = info.getRegionId();
            // The signed text joins sex, birthday, weight, stature, province, city and region ids,
            // team name, position and team number, then the salt, with no separators and in the
            // same order as the form fields. For example, sex 1, weight 70 and stature 180
            // contribute 1, then the birthday digits, then 70 and 180.
            String replace_verify = HashUtils.md5Encode(new StringBuffer()
                    .append(sex)
                    .append(birthday)
                    .append(weight)
                    .append(stature)
                    .append(provinceId)
                    .append(cityId)
                    .append(regionId)
                    .append(info.getTeamName())
                    .append(info.getPosition())
                    .append(info.getTeamNo())
                    .append("YOUR_API_SALT")
                    .toString());
            builder.add("sex", String.valueOf(info.getSex()));
            builder.add("birthday", String.valueOf(info.getBirthday()));
            builder.add("weight", String.valueOf(info.getWeight()));
            // The stature value is sent under the height key.
            builder.add("height", String.valueOf(info.getStature()));
            builder.add("province_id", String.valueOf(info.getProvinceId()));
            builder.add("city_id", String.valueOf(info.getCityId()));
            builder.add("region_id", String.valueOf(info.getRegionId()));
            builder.add("team_name", info.getTeamName());
            builder.add("position", info.getPosition());
            builder.add("team_no", String.valueOf(info.getTeamNo()));
            builder.add("url_check", replace_verify);
            // The info is handed to the shared preference manager during request building, so this
            // happens before any reply arrives and regardless of the server's answer.
            application.getSharedPrefManager().saveUserInfo(info);
        }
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
