package com.tencent.eventcon.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's data of a long press: its start and end points ("x,y")
 * and how long it lasted (outside SDK, not served; made by UiActionDataProvider), each value under
 * its own name in the data's JSON.
 */
public class UiActionDataLongPress extends UiActionData {
    private final String start;
    private final String end;
    private final int duration;

    public UiActionDataLongPress(String start, String end, int duration) {
        super();
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            dataJson.put("start", start);
            dataJson.put("end", end);
            dataJson.put("duration", duration);
        } catch (JSONException e) {
            return null;
        }
        return dataJson;
    }
}
