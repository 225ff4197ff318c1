/*
 * Splits the "data" object into teammate lists held in an insertion-ordered map. "apply_list" goes
 * under "m_teammate_apply_list" and "friend_no_team" goes under "m_teammate_contact_list", each
 * parsed into TeammateInfo items with fastjson.
 */
package com.alsavio.tgoal.response;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.TeammateInfo;
import com.t.seldetro.parser.JsonResultParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeammateListResponse extends JsonResultParser<Map<String, List<TeammateInfo>>> {
	
	@Override
	protected void parseData(JSONObject json) throws Exception {
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			// LinkedHashMap keeps the apply list ahead of the contact list when iterated. An entry
			// is added only for a non-empty array, so the map can hold zero, one or two keys.
			this.resultData = new LinkedHashMap<String, List<TeammateInfo>>();
			JSONArray applyListArray = data.optJSONArray("apply_list");
			if (applyListArray != null && applyListArray.length() > 0) {
				List<TeammateInfo> applyList = JSON.parseArray(applyListArray.toString(), TeammateInfo.class);
				resultData.put("m_teammate_apply_list", applyList);
			}
			JSONArray contactListArray = data.optJSONArray("friend_no_team");
			if (contactListArray != null && contactListArray.length() > 0) {
				List<TeammateInfo> contactList = JSON.parseArray(contactListArray.toString(), TeammateInfo.class);
				resultData.put("m_teammate_contact_list", contactList);
			}
		}
	}
}
