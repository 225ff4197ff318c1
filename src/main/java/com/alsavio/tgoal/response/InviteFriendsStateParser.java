/*
 * Converts the response's "data" array into a list of InviteFriendsStateInfo beans by passing its
 * JSON text to fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.InviteFriendsStateInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFriendsStateParser extends JsonResultParser<List<InviteFriendsStateInfo>>
{
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Any present array is parsed, an empty one included, which gives an empty list; a missing
        // "data" assigns nothing.
        if (jsonArray != null)
        {
            resultData = JSON.parseArray(jsonArray.toString(), InviteFriendsStateInfo.class);
        }
    }
}
