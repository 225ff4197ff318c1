/*
 * Builds an ordered map of friend lists from the response's "data" object. Its "friend_list" array
 * is parsed with fastjson into FriendInfo items and stored under one fixed key.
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

public class FriendGroupedListResponse extends JsonResultParser<Map<String, List<FriendInfo>>> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            // A present "data" always yields a map, which stays empty when "friend_list" is
            // missing or has no elements, so callers must test for the key rather than for null.
            this.resultData = new LinkedHashMap<String, List<FriendInfo>>();
            JSONArray friendListArray = data.optJSONArray("friend_list");
            if (friendListArray != null && friendListArray.length() > 0) {
                List<FriendInfo> friends = JSON.parseArray(friendListArray.toString(), FriendInfo.class);
                resultData.put("m_friend_list_size", friends);
            }
        }
    }
}
