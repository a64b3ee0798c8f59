package com.tencent.eventcon.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's data of a component shown on screen: the component's key
 * (outside SDK, not served; made by UiActionDataProvider), each value under its own name in the
 * data's JSON.
 */
public class UiActionDataExpose extends UiActionData {
    private final int key;

    public UiActionDataExpose(int key) {
        super();
        this.key = key;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            dataJson.put("key", key);
        } catch (JSONException e) {
            return null;
        }
        return dataJson;
    }
}
