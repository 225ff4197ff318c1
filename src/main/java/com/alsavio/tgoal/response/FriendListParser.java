/*
 * Maps the response's "data" array to a list of FriendInfo beans with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.FriendInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人列表
 */
public class FriendListParser extends JsonResultParser<List<FriendInfo>>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONArray jsonArray = jsonObject.optJSONArray("data");
        // There is no length check here, so an empty array still gives an empty list; only a
        // missing "data" leaves resultData unassigned.
        if (jsonArray != null)
        {
        	resultData = JSON.parseArray(jsonArray.toString(), FriendInfo.class);
        }
    }
}
