/*
 * Copies fields from JsBridgeCallback's result object into JsBridgeTask's payload. One required
 * field goes under a different key, and one optional field goes under the same key when present.
 */
package app.env;

import app.common.DebugLog;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsResultWriter extends ResultReporter {
    public final JsBridgeTask bridge;

    public JsResultWriter(JsBridgeTask outerRef) {
        this.bridge = outerRef;
    }

    @Override
    public final void report(JSONObject partial) {
        try {
            this.bridge.payload.put(StringArmor.decrypt("8:mFr`d7NRccL6Puf5ryXU`&WN)XCbxy+IV)4.BA"), partial.get(StringArmor.decrypt(".{V5sDGwT0|0Yr0NRXXS2R~ksJ+L=Pn1YL[86;oA")));
            // If the required field is missing, get throws and the optional copy is skipped as
            // well.
            if (partial.has(StringArmor.decrypt("MGg4uy!j2!3NKH[uhdT7dyel,%X}Yr0}$B6Ha%CD"))) {
                this.bridge.payload.put(StringArmor.decrypt("<*+#kcLVnmkk;o}lPp>3GP?D,T94JJ+Fn,#(HePA"), partial.get(StringArmor.decrypt("<*+#kcLVnmkk;o}lPp>3GP?D,T94JJ+Fn,#(HePA")));
            }
        } catch (JSONException exception) {
            DebugLog.logException(exception);
        }
    }
}
