package com.qq.ac.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentInfo {

    /**
     * Returns "" when the key is absent or the read fails, never null. json must not be null.
     */
    public String getString(String key, JSONObject json) {
        String value = "";
        if (json.has(key)) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public void putString(String value, String key, JSONObject json) {
        // A null value is skipped, so the key is left unset.
        if (value != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are printed and swallowed; the caller gets no signal.
     */
    public void putInt(int value, String key, JSONObject json) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
