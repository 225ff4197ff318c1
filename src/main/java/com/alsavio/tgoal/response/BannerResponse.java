/*
 * Pulls the "data" object out of a response and deserializes it with fastjson into a Banner
 * result. A missing or non-object "data" leaves the result as it was.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.t.seldetro.bean.Banner;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class BannerResponse extends JsonResultParser<Banner> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = JSON.parseObject(data.toString(), Banner.class);
        }
    }
}
