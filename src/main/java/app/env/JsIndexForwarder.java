/*
 * Copies every key of a partial result into JsIndexTask's payload under a fixed prefix, so {"a":1}
 * becomes the prefix plus "a" mapped to 1.
 */
package app.env;

import app.common.DebugLog;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsIndexForwarder extends ResultReporter {
    public final JsIndexTask bridge;

    public JsIndexForwarder(JsIndexTask outerRef) {
        this.bridge = outerRef;
    }

    @Override
    public final void report(JSONObject partial) {
        try {
            JSONArray keys = partial.names();
            // An empty object has no names, so nothing is copied; a JSON error is logged and skips
            // the remaining keys.
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    String key = (String) keys.get(i);
                    bridge.payload.put(StringArmor.decrypt("pu{3HVvY+0T_RmpP?OcPUY15c@{Vrr@c0D+S,q3B") + keys.get(i), partial.get(key));
                }
            }
        } catch (JSONException exception) {
            DebugLog.logException(exception);
        }
    }
}
