/*
 * Parses a top-level "data" array into a list of FriendInfo with fastjson. A missing, non-array or
 * empty "data" leaves the result as it was instead of setting an empty list.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.FriendInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendListResponse extends JsonResultParser<List<FriendInfo>> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONArray array = json.optJSONArray("data");
        if (array != null && array.length() > 0) {
            this.resultData = JSON.parseArray(array.toString(), FriendInfo.class);
        }
    }
}
