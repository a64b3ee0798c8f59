package com.qq.ac.android.bean;

import org.json.JSONArray;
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

    /**
     * The int under key, or value when the key is absent or not a number.
     */
    public int getInt(int value, String key, JSONObject json) {
        return json.optInt(key, value);
    }

    /**
     * The long under key, or value when the key is absent or not a number.
     */
    public long getLong(long value, String key, JSONObject json) {
        return json.optLong(key, value);
    }

    /**
     * The text under key, or value when the key is absent.
     */
    public String getString(String value, String key, JSONObject json) {
        return json.has(key) ? getString(key, json) : value;
    }

    /**
     * Adds the elements of the array under key to array; nothing when the key holds no array.
     */
    public void getJsonArray(JSONArray array, String key, JSONObject json) {
        JSONArray source = json.optJSONArray(key);
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                array.put(source.opt(i));
            }
        }
    }

    public void putLong(long value, String key, JSONObject json) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJsonArray(JSONArray value, String key, JSONObject json) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putJSONObject(JSONObject value, JSONArray array) {
        array.put(value);
    }
}
