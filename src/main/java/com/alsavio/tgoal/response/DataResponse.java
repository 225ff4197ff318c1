/*
 * Deserializes the response's "data" object into a TeamDataInfo result with fastjson. The result
 * is left as it was when "data" is missing, is not an object, or has no keys.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeamDataInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class DataResponse extends JsonResultParser<TeamDataInfo> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.length() > 0) {
            this.resultData = JSON.parseObject(data.toString(), TeamDataInfo.class);
        }
    }
}
