/*
 * Reads the "image_url" string of the "data" object as the result. org.json's optString yields an
 * empty string when that key is absent.
 */
package com.alsavio.tgoal.response;

import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class ImageUrlResponse extends JsonResultParser<String> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            this.resultData = data.optString("image_url");
        }
    }
}
