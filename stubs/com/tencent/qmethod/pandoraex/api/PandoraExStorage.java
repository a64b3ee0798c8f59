// Stand-in for the privacy monitor SDK's storage (outside code, not served): values live in the
// app's shared preferences file "pandoraex_storage"; a string list is kept as a JSON array.
package com.tencent.qmethod.pandoraex.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.List;

public class PandoraExStorage {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pandoraex_storage", Context.MODE_PRIVATE);
    }

    public static boolean save(Context context, String key, List<String> values) {
        if (context == null || key == null) {
            return false;
        }
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return prefs(context).edit().putString(key, array.toString()).commit();
    }

    public static String getString(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        return prefs(context).getString(key, null);
    }
}
