/*
 * Hands the response's "data" object to JsonParser.parserCourtPreViewInfo and stores the
 * CourtPreViewInfo it returns as the result.
 */
package com.alsavio.tgoal.response;

import com.alsavio.tgoal.bean.CourtPreViewInfo;
import com.alsavio.tgoal.util.JsonParser;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class CourtPreViewParser extends JsonResultParser<CourtPreViewInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
        JSONObject data = jsonObject.optJSONObject("data");
        // Without a "data" object the helper is never called and resultData stays unassigned.
        if (data != null)
        {
        	resultData = JsonParser.parserCourtPreViewInfo(jsonObject.optJSONObject("data"));
        }
    }
}
