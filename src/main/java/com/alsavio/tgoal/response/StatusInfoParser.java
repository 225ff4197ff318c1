/*
 * Converts the response's "data" object into a MediaInfo bean with fastjson, going through its
 * JSON text.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.MediaInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class StatusInfoParser extends JsonResultParser<MediaInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // An absent or non-object "data" leaves resultData unassigned.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), MediaInfo.class);
        }
    }
}
