package com.tencent.eventcon.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's data of a zoom: its four points ("x,y") (outside SDK,
 * not served; made by UiActionDataProvider), each value under its own name in the data's JSON.
 */
public class UiActionDataZoom extends UiActionData {
    private final String points0;
    private final String points1;
    private final String points2;
    private final String points3;

    public UiActionDataZoom(String points0, String points1, String points2, String points3) {
        super();
        this.points0 = points0;
        this.points1 = points1;
        this.points2 = points2;
        this.points3 = points3;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            dataJson.put("points0", points0);
            dataJson.put("points1", points1);
            dataJson.put("points2", points2);
            dataJson.put("points3", points3);
        } catch (JSONException e) {
            return null;
        }
        return dataJson;
    }
}
