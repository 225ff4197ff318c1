/*
 * Maps the response's "data" array to a list of AfficheInfo beans, converting through the array's
 * JSON text with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.AfficheInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告
 */
public class AfficheListParser extends JsonResultParser<List<AfficheInfo>>
{
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONArray jsonArray = jsonObject.optJSONArray("data");
        // A missing, non-array or empty "data" skips parsing, so this call does not set
        // resultData.
        if (jsonArray != null && jsonArray.length() > 0)
        {
        	resultData = JSON.parseArray(jsonArray.toString(), AfficheInfo.class);
        }
    }
}
