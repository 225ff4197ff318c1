/*
 * Maps the response's "data" array to a list of MatchInviteInfo beans by handing its JSON text to
 * fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchInviteListParser  extends JsonResultParser<List<MatchInviteInfo>> {

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {

        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // No length check is made, so an empty array gives an empty list; a missing "data" assigns
        // nothing.
        if (jsonArray != null)
        {
            resultData = JSON.parseArray(jsonArray.toString(), MatchInviteInfo.class);
        }
    }
}
