/*
 * Base parser for responses that carry a status. parserJson decodes the bytes (utf-8 by default)
 * and reads the integer "code". On 0 it parses an optional "pinfo" into PageInfo and then calls
 * the subclass's parseData, which should fill resultData. A nonzero code becomes an
 * ActionException carrying that code and "msg". Any other failure becomes ActionException code 3.
 */
package com.t.seldetro.parser;

import com.t.seldetro.bean.PageInfo;
import com.t.seldetro.service.ActionException;

import org.json.JSONObject;

/**
 * 
 * ClassName: JsonResultParser
 * 
 * 描述：格式化Json的解析器
 */
public abstract class JsonResultParser<T>{
	protected T resultData;
	private PageInfo pageInfo;

	public void parserJson(byte[] byteArray) throws ActionException{
		parserJson(byteArray, "utf-8");
	}

	public void parserJson(byte[] byteArray,String charEncoding) throws ActionException {
		try{
			JSONObject jsonData = new JSONObject(new String(byteArray,charEncoding));
			// getInt throws when "code" is missing or not numeric, and that exception becomes code
			// 3 below.
			int s = jsonData.getInt("code");
			if (s == 0) {
				JSONObject pinfo = jsonData.optJSONObject("pinfo");
				// Without "pinfo", pageInfo is not reset. It stays null on a new parser or keeps
				// the previous page if the parser is reused.
				if(pinfo!=null){
                    parsePageInfo(pinfo);
                }
				parseData(jsonData);
			} else {
				String message = jsonData.optString("msg");
                ActionException resException = new ActionException();
                resException.setExCode(s);
                resException.setExMessage(message);
                throw resException;
			}
		}catch (Exception e) {
			e.printStackTrace();
            // The ActionException thrown above is caught here too, so it is rethrown unchanged to
            // keep the server's code and message.
            if(e instanceof ActionException){
                throw (ActionException)e;
            }else{
                throw new ActionException(3,"数据解析异常");
            }
		}
	}
    /**
     * optInt turns each missing key into 0, including "ps", which replaces PageInfo's default of
     * 20.
     */
    protected void parsePageInfo(JSONObject pageInfo)throws Exception{
        this.pageInfo = new PageInfo();
        this.pageInfo.setRecordNum(pageInfo.optInt("rn"));
        this.pageInfo.setPageIndex(pageInfo.optInt("pi"));
        this.pageInfo.setPageNum(pageInfo.optInt("pn"));
        this.pageInfo.setPageSize(pageInfo.optInt("ps"));
    }
    public PageInfo getPageInfo(){
        return pageInfo;
    }
	public final T getResultData(){
		return resultData;
	}

	protected abstract void parseData(JSONObject resultData)throws Exception;
}
