/*
 * Converts the response's "data" array into a list of MatchMediaInfo beans with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MatchMediaInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchMediaListParser  extends JsonResultParser<List<MatchMediaInfo>> {

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {


        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Present arrays are always parsed, even empty ones; only an absent or non-array "data"
        // leaves resultData unassigned.
        if (jsonArray != null)
        {
            resultData = JSON.parseArray(jsonArray.toString(), MatchMediaInfo.class);
        }
    }
}
