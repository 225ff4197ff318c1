/*
 * Deserializes the response's "data" object into a RunningDetailInfo result with fastjson. When
 * "data" is absent or not an object, the result is left as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.RunningDetailInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class RunningDetailResponse extends JsonResultParser<RunningDetailInfo> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = JSON.parseObject(data.toString(), RunningDetailInfo.class);
        }
    }
}
