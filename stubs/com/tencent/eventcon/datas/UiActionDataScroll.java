package com.tencent.eventcon.datas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-collection SDK's data of a scroll: its four points ("x,y") and how long
 * it lasted (outside SDK, not served; made by UiActionDataProvider), each value under its own name
 * in the data's JSON.
 */
public class UiActionDataScroll extends UiActionData {
    private final String points0;
    private final String points1;
    private final String points2;
    private final String points3;
    private final int duration;

    public UiActionDataScroll(String points0, String points1, String points2, String points3, int duration) {
        super();
        this.points0 = points0;
        this.points1 = points1;
        this.points2 = points2;
        this.points3 = points3;
        this.duration = duration;
    }

    @Override
    public JSONObject getDataJson() {
        try {
            dataJson.put("points0", points0);
            dataJson.put("points1", points1);
            dataJson.put("points2", points2);
            dataJson.put("points3", points3);
            dataJson.put("duration", duration);
        } catch (JSONException e) {
            return null;
        }
        return dataJson;
    }
}
