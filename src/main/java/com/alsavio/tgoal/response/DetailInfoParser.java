/*
 * Converts the response's "data" object into a SportDataGroup bean by serialising it and parsing
 * the text with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.SportDataGroup;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

/**
 * 个人详细
 */
public class DetailInfoParser extends JsonResultParser<SportDataGroup>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // Nothing is assigned when "data" is missing or is not a JSON object.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), SportDataGroup.class);
        }
    }
}
