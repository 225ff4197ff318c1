/*
 * Maps the response's "data" array to a list of ActivityInfo beans by passing the array's JSON
 * text to fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.ActivityInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动主页
 */
public class ActivityListParser extends JsonResultParser<List<ActivityInfo>>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Only a present, non-empty array is parsed, so a missing or zero-length "data" leaves
        // resultData unassigned.
        if (jsonArray != null && jsonArray.length() > 0)
        {
        	resultData = JSON.parseArray(jsonArray.toString(), ActivityInfo.class);
        }
    }
}
