/*
 * Parses the top-level "data" array into TeamMessageInfo items with fastjson. An empty array is
 * still handed to the parser rather than skipped, and only a missing or non-array "data" leaves
 * the result as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeamMessageInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamMessageListResponse extends JsonResultParser<List<TeamMessageInfo>> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            this.resultData = JSON.parseArray(array.toString(), TeamMessageInfo.class);
        }
    }
}
