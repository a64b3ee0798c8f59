/*
 * Compares two JSON arrays or objects structurally, recursing through nested values, with
 * jsonArrayEquals and jsonObjectEquals calling each other. ignoreKeys lists object keys whose
 * values are skipped at every depth, while array positions are always compared. Two nulls count as
 * equal, a single null as unequal, and any JSONException as a difference.
 */
package app.net4;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonComparator {

    /** --- 公共方法 --- **/

    public static boolean jsonArrayEquals(JSONArray left, JSONArray right, HashSet ignoreKeys) {
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        // Arrays must match in both length and order, so [1,2] and [2,1] are unequal.
        if (left.length() != right.length()) {
            return false;
        }
        for (int i = 0; i < left.length(); i++) {
            try {
                Object leftItem = left.get(i);
                Object rightItem = right.get(i);

                if (leftItem instanceof JSONArray && rightItem instanceof JSONArray) {
                    if (!jsonArrayEquals((JSONArray) leftItem, (JSONArray) rightItem, ignoreKeys)) {
                        return false;
                    }
                } else if (leftItem instanceof JSONObject && rightItem instanceof JSONObject) {
                    if (!jsonObjectEquals((JSONObject) leftItem, (JSONObject) rightItem, ignoreKeys)) {
                        return false;
                    }
                } else if (!leftItem.equals(rightItem)) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }

        }
        return true;
    }

    public static boolean jsonObjectEquals(JSONObject left, JSONObject right, HashSet ignoreKeys) {
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        // The length check counts ignored keys as well, so objects with different key counts are
        // unequal even when the extra keys are in ignoreKeys.
        if (left.length() != right.length()) {
            return false;
        }

        boolean flag = false;
        // Only left's keys are walked. Since the lengths are equal, a key missing from right makes
        // right.get throw, which is recorded as a difference.
        Iterator<String> keys = left.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (ignoreKeys != null && ignoreKeys.contains(key)) {
                continue;
            }
            try {
                Object leftContent = left.get(key);
                Object rightContent = right.get(key);
                if (leftContent instanceof JSONArray && rightContent instanceof JSONArray) {
                    if (!jsonArrayEquals((JSONArray) leftContent, (JSONArray) rightContent, ignoreKeys)) {
                        flag = true;
                    }
                } else if (leftContent instanceof JSONObject && rightContent instanceof JSONObject) {
                    if (!jsonObjectEquals((JSONObject) leftContent, (JSONObject) rightContent, ignoreKeys)) {
                        flag = true;
                    }
                } else if (!leftContent.equals(rightContent)) {
                    flag = true;
                }
            } catch (JSONException e) {
                flag = true;
            }
        }
        // A mismatch only sets flag and the loop goes on over the remaining keys, so the result is
        // decided after every key has been checked.
        if (flag) {
            return false;
        } else {
            return true;
        }
    }
}
