/*
 * Converts the response's "data" object into a MatchInfoItem bean with fastjson, going through its
 * JSON text.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class MatchInfoParser extends JsonResultParser<MatchInfoItem>
{
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
        JSONObject data = jsonObject.optJSONObject("data");
        // Without a "data" object nothing is parsed and resultData keeps its prior state.
        if (data != null)
        {
            resultData = JSON.parseObject(data.toString(), MatchInfoItem.class);
        }
    }
}
