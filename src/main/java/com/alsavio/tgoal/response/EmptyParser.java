/*
 * Accepts a response but reads nothing from it, so parseData sets no result.
 */
package com.alsavio.tgoal.response;

import com.t.seldetro.parser.JsonResultParser;

import org.json.JSONObject;

public class EmptyParser extends JsonResultParser
{
    @Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
    }
}
