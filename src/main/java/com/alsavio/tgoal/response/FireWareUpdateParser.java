/*
 * Turns the response's "data" object into a FireWareUpdateInfo bean by re-serialising it and
 * parsing it with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class FireWareUpdateParser extends JsonResultParser<FireWareUpdateInfo>
{
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // A missing or non-object "data" leaves resultData unassigned.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), FireWareUpdateInfo.class);
        }
    }
}
