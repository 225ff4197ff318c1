/*
 * Converts the response's "data" object into a BaseUserInfo bean through fastjson, using its JSON
 * text.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class UserProfileParser extends JsonResultParser<BaseUserInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // Without a "data" object, resultData is not assigned.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), BaseUserInfo.class);
        }
    }
}
