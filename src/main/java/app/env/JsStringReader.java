/*
 * Takes the string reported by JsEvalCallback, caches it on the host for later runs and adds it to
 * the task's payload.
 */
package app.env;

import app.common.DebugLog;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsStringReader extends ResultReporter {
    public final WebViewLoadTask task;

    public JsStringReader(WebViewLoadTask outerRef) {
        this.task = outerRef;
    }

    @Override
    public final void report(JSONObject result) {
        try {
            // A missing key throws before assignment, leaving the cached value and the payload
            // unchanged.
            this.task.host.cachedToken = result.getString(StringArmor.decrypt(":Ivw7__4Q|E4oL`@n\"~<]1F~y1;lxKgP161L?FvGMH?KTMt,&tAakV38_WI"));
            this.task.payload.put(StringArmor.decrypt("3.Otjr`(Y*{SOX4$m(H}]X,Kbye_qg\"j:AaIX^/vKFWJ7%G(Hx\"$2507XV6"), this.task.host.cachedToken);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
    }
}
