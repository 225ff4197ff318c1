/*
 * Converts the response's "data" object into a TeamRankInfo bean by re-serialising it and parsing
 * it with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeamRankInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

/**
 * 小组排名
 */
public class ResultInfoParser extends JsonResultParser<TeamRankInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // resultData is set only when "data" is present as an object.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), TeamRankInfo.class);
        }
    }
}
