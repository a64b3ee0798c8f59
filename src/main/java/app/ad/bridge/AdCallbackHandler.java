/*
 * Receives messages from the ad SDK as a java.util.function.Function over a SparseArray and routes
 * them to two abstract callbacks. The route is chosen by a message code stored under key
 * -99999987. Subclasses supply onResult and onEvent, and apply is the entry point that forwards to
 * dispatch.
 */
package app.ad.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

import valueset.AdRequestBuilder;

public abstract class AdCallbackHandler implements Function {
    public abstract void onEvent(int code, String args);

    public abstract void onResult(com.bytedance.tools.ui.webview.a.b_2 rv);

    public Object dispatch(SparseArray<Object> extra) {
        if (extra == null) {
            return null;
        }
        ValueSet intention = AdRequestBuilder.from(extra).build();
        // Code 10000 carries a string at key 0 for onResult. Code 10001 carries an int at key 0
        // and a string at key 1 for onEvent. Any other code is ignored, and null is returned in
        // every case.
        int intValue = intention.intValue(-99999987);
        if (intValue == 10000) {
            String str = intention.stringValue(0);
            onResult(new com.bytedance.tools.ui.webview.a.b_2(str));
        } else if (intValue == 10001) {
            onEvent(intention.intValue(0), intention.stringValue(1));
        }
        return null;
    }

    @Override
    public Object apply(Object obj) {
        // The unchecked cast throws ClassCastException if the argument is not a SparseArray.
        return dispatch((SparseArray) obj);
    }
}
