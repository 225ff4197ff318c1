/*
 * Maps the response's "data" array to a list of TeammateInfo beans by passing its JSON text to
 * fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeammateInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 队友好友关注
 */
public class TeammateListParser extends JsonResultParser<List<TeammateInfo>>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Zero-length and missing arrays are both skipped, so resultData is set only when at least
        // one element exists.
        if (jsonArray != null && jsonArray.length() > 0)
        {
        	resultData = JSON.parseArray(jsonArray.toString(), TeammateInfo.class);
        }
    }
}
