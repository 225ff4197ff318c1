/*
 * Pulls the numeric "team_id" from the response's "data" object as the Long result.
 */
package com.alsavio.tgoal.response;

import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class TeamIdParser extends JsonResultParser<Long> {
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null)
        {
            // optLong yields 0 when "team_id" is absent or not numeric, and that 0 is boxed as the
            // result.
            resultData = data.optLong("team_id");
        }
    }
}
