/*
 * Deserializes the response's "data" object into a single MatchInfoItem with fastjson. A missing
 * or non-object "data" leaves the result as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class MatchInfoResponse extends JsonResultParser<MatchInfoItem> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = JSON.parseObject(data.toString(), MatchInfoItem.class);
        }
    }
}
