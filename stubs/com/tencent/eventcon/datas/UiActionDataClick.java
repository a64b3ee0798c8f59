package com.tencent.eventcon.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's data of a click: its start and end points ("x,y")
 * (outside SDK, not served; made by UiActionDataProvider), each value under its own name in the
 * data's JSON.
 */
public class UiActionDataClick extends UiActionData {
    private final String start;
    private final String end;

    public UiActionDataClick(String start, String end) {
        super();
        this.start = start;
        this.end = end;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            dataJson.put("start", start);
            dataJson.put("end", end);
        } catch (JSONException e) {
            return null;
        }
        return dataJson;
    }
}
