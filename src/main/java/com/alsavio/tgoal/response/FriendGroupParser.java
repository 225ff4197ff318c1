/*
 * Splits the response's "data" object into two FriendInfo lists stored in an ordered map. Pending
 * applications from "friend_apply_list" go under "m_friend_invite", and entries from
 * "address_list" go under "m_contact_friend_list". When both keys are present, the invite list
 * comes first in iteration order.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.FriendInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人列表
 */
public class FriendGroupParser extends JsonResultParser<Map<String, List<FriendInfo>>>
{	
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
		JSONObject data = jsonObject.optJSONObject("data");
		if (data != null)
		{
		    // The map is created as soon as "data" exists, so a "data" object with neither list
		    // yields an empty map rather than no result.
		    resultData = new LinkedHashMap<String, List<FriendInfo>>();
		    
	        JSONArray inviteList = data.optJSONArray("friend_apply_list");
	        // Each key is added only for a non-empty array, so callers must allow for either key
	        // being absent.
	        if (inviteList != null && inviteList.length() > 0)
	        {
	        	((Map<String, List<FriendInfo>>) resultData).put("m_friend_invite", JSON.parseArray(inviteList.toString(), FriendInfo.class));
	        }
	        
	        JSONArray friendList = data.optJSONArray("address_list");
	        if (friendList != null && friendList.length() > 0)
	        {
	        	((Map<String, List<FriendInfo>>) resultData).put("m_contact_friend_list", JSON.parseArray(friendList.toString(), FriendInfo.class));
	        }
		}
    }
}
