/*
 * Maps the response's "data" array to a list of SportDataInfo beans using fastjson on the array's
 * JSON text.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.t.goal.ble.bean.SportDataInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人综合数据
 */
public class SportDataListParser extends JsonResultParser<List<SportDataInfo>>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONArray jsonArray = jsonObject.optJSONArray("data");
        // An empty array gives an empty list; resultData is untouched only when "data" is absent
        // or is not an array.
        if (jsonArray != null)
        {
        	resultData = JSON.parseArray(jsonArray.toString(), SportDataInfo.class);
        }
    }
}
