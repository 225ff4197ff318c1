/*
 * Builds an ordered map from group name to court items out of the response's "data" array, and
 * stamps each item with its group's "flag". Items from every group named "#" are merged into one
 * list placed first. The other groups follow in the order the server sent them.
 */
package com.alsavio.tgoal.response;

import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.util.JsonParser;
import com.t.seldetro.parser.JsonResultParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourtListParser extends JsonResultParser<Map<String, List<CourtInfoItem>>>
{
	/**
	 * Collects the items of all "#" groups; it lives on the parser instance, and parseData only
	 * appends to it.
	 */
	private List<CourtInfoItem> specialItems = new ArrayList<CourtInfoItem>();
	
	@Override
    protected void parseData(JSONObject jsonObject) throws Exception
    {
		// LinkedHashMap keeps the server's group order for the keys other than "#".
		Map<String, List<CourtInfoItem>> items = new LinkedHashMap<String, List<CourtInfoItem>>();
        JSONArray data = jsonObject.optJSONArray("data");
        // Because of the null check in the loop condition, a missing "data" gives an empty map
        // instead of an exception.
        for (int i = 0; data != null && i < data.length(); i++)
        {
            JSONObject courtObject = data.optJSONObject(i);
            List<CourtInfoItem> list = JsonParser.parserCourtList(courtObject.optJSONArray("items"));
            // optInt returns 0 when "flag" is absent, so those items carry flag 0.
            int flag = courtObject.optInt("flag");
            for (CourtInfoItem courtInfoItem : list)
            {
            	courtInfoItem.setCourtFlag(flag);
            }
            
            // groups named "#" are collected and put first in the result
            String key = courtObject.optString("name");
            // A repeated name other than "#" replaces the earlier group's list, since put
            // overwrites an existing key.
            if (key.equals("#"))
            {
            	specialItems.addAll(list);
            }
            else
            {
                items.put(key, list);
            }
        }

        // Example: groups "A", "#", "B", "#" give keys "#" (both "#" lists joined), "A", "B". "#"
        // is written first so it leads the iteration order, and it is omitted when no "#" items
        // exist.
        resultData = new LinkedHashMap<String, List<CourtInfoItem>>();
        if (specialItems.size() > 0)
        {
        	((Map<String, List<CourtInfoItem>>) resultData).put("#", specialItems);
        }
        ((Map<String, List<CourtInfoItem>>) resultData).putAll(items);
    }
}
