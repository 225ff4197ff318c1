/*
 * Reads the response's "data" object into one ClientUpdateInfo bean with fastjson, and keeps the
 * application passed at construction on the instance.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.ClientUpdateInfo;
import com.seldetro.AMApplication;
import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

/**
 * 版本更新
 */
public class ClientUpdateParser extends JsonResultParser<ClientUpdateInfo>
{
	/**
	 * Set once through the constructor and reachable from subclasses.
	 */
	protected AMApplication application;
	
	public ClientUpdateParser(AMApplication application)
	{
		this.application = application;
	}
	
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {		
		JSONObject data = jsonObject.optJSONObject("data");
        // optJSONObject gives null when "data" is absent or is not an object, and resultData is
        // then left unassigned.
        if (data != null)
        {
        	resultData = JSON.parseObject(data.toString(), ClientUpdateInfo.class);
        }
    }
}
