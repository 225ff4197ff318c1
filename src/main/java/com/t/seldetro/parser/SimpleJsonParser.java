/*
 * Decodes bytes into a JSONObject and hands the whole object to parseData, with no status check,
 * paging or result field. The subclass keeps whatever it extracts.
 */
package com.t.seldetro.parser;

import com.t.seldetro.service.ActionException;

import org.json.JSONObject;

/**
 * 
 * ClassName: SimpleJsonParser
 * 
 * 描述：简单的json解析器
 */
public abstract class SimpleJsonParser {

	public void parserJson(byte[] byteArray) throws ActionException{
		parserJson(byteArray, "utf-8");
	}

	public void parserJson(byte[] byteArray,String charEncoding) throws ActionException {
		try{
			JSONObject jsonData = new JSONObject(new String(byteArray,charEncoding));
			parseData(jsonData);
		}catch (Exception e) {
			e.printStackTrace();
            // An ActionException from parseData passes through unchanged. A bad charset, malformed
            // JSON or any other error becomes code 3.
            if(e instanceof ActionException){
                throw (ActionException)e;
            }else{
                throw new ActionException(3,"数据解析异常");
            }
		}
	}

	protected abstract void parseData(JSONObject jsonData) throws Exception;
}
