/*
 * Reads a referrer from a Huawei app market content provider and keeps it in a static field.
 * fetchReferrer returns at once unless DeviceUtils.isHuawei() is true. Otherwise it queries the
 * provider with the app's package name as the selection argument. When the row has more than four
 * columns, the channel comes from JSON in column 4, with column 0 as the fallback. getReferrer
 * returns whatever was last stored.
 */
package com.qq.ac.android.channel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.utils.DeviceUtils;

import org.json.JSONObject;

public final class HuaWeiChannelReader {
    public static final String CONTENT_URI = "content://com.huawei.appmarket.commondata/item/5";

    public static final String TAG = "HuaWeiChannelReader";

    /**
     * Static, so the value outlives any single call. It stays null until fetchReferrer reads a
     * row, and only the Factory accessors touch it.
     */
    public static String referrer;

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Returns the channel value of a JSON object. It returns null for null or empty input, for
         * malformed JSON, or when the channel key is missing, because getString throws and the
         * catch swallows the error.
         */
        public final String parseChannel(String input) {
            try {
                if (!TextUtils.isEmpty(input)) {
                    return new JSONObject(input).getString("channel");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public final void fetchReferrer(Context context) {
            if (!DeviceUtils.isHuawei()) {
                return;
            }
            Uri contentUri = Uri.parse(HuaWeiChannelReader.CONTENT_URI);
            String trackId = null;
            Cursor cursor = null;
            ContentResolver contentResolver = context != null ? context.getContentResolver() : null;
            // The single selection argument is the caller's package name. It is null when context
            // is null, and in that case no query runs, because the resolver is null too.
            String[] strArr = new String[1];
            strArr[0] = context != null ? context.getPackageName() : null;
            try {
                if (contentResolver != null) {
                    cursor = contentResolver.query(contentUri, null, null, strArr, null);
                }
                if (cursor != null) {
                    cursor.moveToFirst();
                    String channel;
                    // Example: on a six-column row, column 4 is read as trackId. If that parses to
                    // {"channel":"x"} the referrer becomes x; an empty or unparsable value falls
                    // back to column 0.
                    if (cursor.getColumnCount() > 4) {
                        trackId = cursor.getString(4);
                        channel = parseChannel(trackId);
                        if (TextUtils.isEmpty(channel)) {
                            channel = cursor.getString(0);
                        }
                    } else {
                        channel = cursor.getString(0);
                    }
                    setReferrer(channel);
                    Log.i(HuaWeiChannelReader.TAG, "referrer= " + getReferrer() + " trackId = " + trackId);
                } else {
                    Log.i(HuaWeiChannelReader.TAG, "referrer is null");
                }
            } catch (Exception e) {
                // a failed query leaves the referrer unchanged
            } finally {
                // Closing in finally releases the cursor whether reading succeeded or threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        public final String getReferrer() {
            return HuaWeiChannelReader.referrer;
        }

        public final void setReferrer(String str) {
            HuaWeiChannelReader.referrer = str;
        }
    }
}
