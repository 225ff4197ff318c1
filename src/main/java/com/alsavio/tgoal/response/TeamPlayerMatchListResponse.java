/*
 * Parses the top-level "data" array into a list of TeamPlayerMatchInfo with fastjson. A missing,
 * non-array or empty array leaves the result as it was instead of setting an empty list.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamPlayerMatchListResponse extends JsonResultParser<List<TeamPlayerMatchInfo>> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONArray array = json.optJSONArray("data");
        if (array != null && array.length() > 0) {
            this.resultData = JSON.parseArray(array.toString(), TeamPlayerMatchInfo.class);
        }
    }
}
