package com.qq.ac.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The danmu filter that the settings store as JSON under STR_MSG_REGULAR: msg holds the pattern
 * that marks a danmu as filtered.
 */
public class DanmuRegularInfo extends ParentInfo {

    public String msg;

    /**
     * Reads msg from the JSON text; text that is not a JSON object leaves msg as it was.
     */
    public void parseJson(String json) {
        try {
            msg = getString("msg", new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
