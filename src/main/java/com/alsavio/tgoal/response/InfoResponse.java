/*
 * Deserializes the response's "data" object into a PlayerRankInfo result with fastjson. A missing
 * or non-object "data" leaves the result as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.PlayerRankInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class InfoResponse extends JsonResultParser<PlayerRankInfo>{
    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            resultData = JSON.parseObject(data.toString(), PlayerRankInfo.class);
        }
    }
}
