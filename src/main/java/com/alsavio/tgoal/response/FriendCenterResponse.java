/*
 * Deserializes the response's "data" object into a FriendCenterInfo result with fastjson. When
 * "data" is absent or not an object, the result is left as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.FriendCenterInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class FriendCenterResponse extends JsonResultParser<FriendCenterInfo> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = JSON.parseObject(data.toString(), FriendCenterInfo.class);
        }
    }
}
