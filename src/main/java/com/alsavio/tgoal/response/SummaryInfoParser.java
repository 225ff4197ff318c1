/*
 * Turns the response's "data" object into a TeamActivityInfo bean by re-serialising it and parsing
 * it with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeamActivityInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

/**
 * 小组主页
 */
public class SummaryInfoParser extends JsonResultParser<TeamActivityInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // Nothing is assigned when "data" is missing or is not an object.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), TeamActivityInfo.class);
        }
    }
}
