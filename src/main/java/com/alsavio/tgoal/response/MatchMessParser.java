/*
 * Extracts the "match_mess" object nested inside the response's "data" object and converts it into
 * a MatchMess bean with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MatchMess;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class MatchMessParser extends JsonResultParser<MatchMess> {

    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {

        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null)
        {
            JSONObject matchMess = data.optJSONObject("match_mess");
            // Both levels must be JSON objects; if either "data" or "match_mess" is missing,
            // resultData is left unassigned.
            if (matchMess != null)
            {
                resultData = JSON.parseObject(matchMess.toString(), MatchMess.class);
            }
        }
    }
}
