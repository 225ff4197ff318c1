/*
 * Deserializes the response's "data" object into an ActivityCountInfo result with fastjson. A
 * missing or non-object "data" leaves the result as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.ActivityCountInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class UserProfileResponse extends JsonResultParser<ActivityCountInfo> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = JSON.parseObject(data.toString(), ActivityCountInfo.class);
        }
    }
}
