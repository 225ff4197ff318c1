/*
 * Converts the response's "data" object into a single EquipmentInfo bean with fastjson, going
 * through its JSON text.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

/**
 * 设备 mob
 */
public class EquipmentParser extends JsonResultParser<EquipmentInfo>
{
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // resultData is assigned only when "data" is present as a JSON object.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), EquipmentInfo.class);
        }
    }
}
