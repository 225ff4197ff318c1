/*
 * Builds the team update request from a TeamInfo passed at cArgs[1], posting five team fields plus
 * a check value to the team manage endpoint. Results go to a TeamJoinHandler, EmptyParser reads
 * the body, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.handler.TeamJoinHandler;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import okhttp3.FormBody;

/**
 * 球队信息更新
 */

public class UpdateTeamInfoService extends AAppService<TeamJoinHandler, EmptyParser> {

    private static final String path = "team_manage_controller/upteam";
    private static final String tag = UpdateTeamInfoService.class.getSimpleName();

    public UpdateTeamInfoService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected TeamJoinHandler createTracker(ResultReceiver callback) {
        return new TeamJoinHandler(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        // If cArgs[1] is not a TeamInfo, the cast throws ClassCastException. A null TeamInfo skips
        // the whole block, so an empty form is posted with no url_check.
        TeamInfo info = (TeamInfo) cArgs[1];
        FormBody.Builder builder = new FormBody.Builder();
        if (info != null) {
            long create_team_time = info.getCreateTeamTime();
            String team_name = info.getTeamName();
            long city_id = info.getCityId();
            long province_id = info.getProvinceId();
            String team_mess = info.getTeamMess();
            // The signed text joins time, name, city, province and message in that order, with the
            // salt last. String concatenation renders the longs as decimal text, the same as
            // String.valueOf does for the fields. For example, time 1500, name A, city 3, province
            // 2 and message hi are signed as 1500A32hi followed by the salt.
            String replace_verify = HashUtils.md5Encode(create_team_time + team_name + city_id + province_id + team_mess + "YOUR_API_SALT");
            builder.add("create_team_time", String.valueOf(info.getCreateTeamTime()));
            builder.add("team_name", info.getTeamName());
            builder.add("city_id", String.valueOf(info.getCityId()));
            builder.add("province_id", String.valueOf(info.getProvinceId()));
            builder.add("team_mess", info.getTeamMess());
            builder.add("url_check", replace_verify);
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
