/*
 * Callback for GET requests; the response body is parsed into a JSONObject. An empty or invalid
 * body yields null, which is still delivered to onSuccess. onComplete does nothing by default.
 */
package app.net3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.DebugLog;

public abstract class JsonCallback extends ResponseCallback {

    @Override
    public void onComplete() {

    }

    public final Object parseJson(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                return new JSONObject(result);
            }
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
        return null;
    }
}
