/*
 * Turns the "first_data" and "second_data" arrays of the "data" object into two lists of Vector2D
 * points held in a MatchPoint. Unlike the other parsers, it always sets the result, using empty
 * lists when "data" or either array is missing.
 */
package com.alsavio.tgoal.response;

import com.alsavio.tgoal.bean.MatchPoint;
import com.alsavio.tgoal.bean.Vector2D;
import com.t.seldetro.parser.JsonResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchPointResponse extends JsonResultParser<MatchPoint> {

    @Override
    protected void parseData(JSONObject json) throws Exception {
        this.resultData = new MatchPoint();
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            // Substituting an empty object makes both array lookups return null, so each side gets
            // an empty list instead of failing.
            data = new JSONObject();
        }
        JSONArray first_data = data.optJSONArray("first_data");
        JSONArray second_data = data.optJSONArray("second_data");
        this.resultData.setFirstData(parsePoints(first_data));
        this.resultData.setSecondData(parsePoints(second_data));
    }

    private List<Vector2D> parsePoints(JSONArray json) {
        List<Vector2D> points = new ArrayList<Vector2D>();
        if (json == null) {
            return points;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            // Each point is built from "lon" and then "lat". optDouble gives NaN for a field that
            // is missing or not numeric.
            points.add(new Vector2D(obj.optDouble("lon"), obj.optDouble("lat")));
        }
        return points;
    }

}
