/*
 * Builds a ShopInfo from the response's "data" object, filling its banner and list fields with
 * Banner beans parsed from the "banner" and "list" arrays.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.ShopInfo;
import com.t.seldetro.bean.Banner;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class ShopInfoParser extends JsonResultParser<ShopInfo> {
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception {

        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null)
        {
            resultData = new ShopInfo();
            // A missing array is replaced by "[]", so whenever "data" exists each setter receives
            // an empty list rather than null.
            resultData.setBanner(JSON.parseArray(data.optJSONArray("banner") != null ? data.optJSONArray("banner").toString() : "[]",Banner.class));
            resultData.setList(JSON.parseArray(data.optJSONArray("list") != null ? data.optJSONArray("list").toString() : "[]",Banner.class));
        }
    }
}
