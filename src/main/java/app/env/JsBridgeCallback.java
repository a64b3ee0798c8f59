/*
 * Turns an HTTP request's outcome into a result object for JsResultWriter. Failure and a null body
 * set a flag to false; a parsed body sets it true and stores the body. The latch is released only
 * in onComplete, so success or failure alone never counts it down.
 */
package app.env;

import app.net3.JsonCallback;
import app.net4.CountDownTask;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridgeCallback extends JsonCallback {
    public final JSONObject result;
    public final JsResultWriter callback;
    public final CountDownTask signal;

    public JsBridgeCallback(JSONObject errResult, JsResultWriter rpt, CountDownTask countDown) {
        this.result = errResult;
        this.callback = rpt;
        this.signal = countDown;
    }

    @Override
    public final void onComplete() {
        this.signal.barrier.doneLatch.countDown();
    }

    @Override
    public final void onFailure(int httpCode, String errMsg) {
        try {
            this.result.put(StringArmor.decrypt("*1aE,a?g/ZW7/mTCy0C5&wnVV=i>3*tgZIZabWdC"), false);
        } catch (JSONException exception) {
        }
        // A failed put is swallowed, and the object is still reported without that key.
        this.callback.report(this.result);
    }

    @Override
    public final void onSuccess(Object parsedResult) {
        // The parsed result must be a JSONObject; any other type throws ClassCastException here.
        JSONObject jsonResult = (JSONObject) parsedResult;
        try {
            if (jsonResult != null) {
                this.result.put(StringArmor.decrypt("/<!Ri<*=)zkPcHZ)hJ]v|XTM{Y7nELqGJI63/KuF"), true);
                this.result.put(StringArmor.decrypt("bp]/oXH@hR,[W~dccjl@?az#y*7}9Xssia,<u54D"), jsonResult);
            } else {
                this.result.put(StringArmor.decrypt("Rr+Nu.ujLn)},I]k*N.JW(ag%(Ek8j5tE,r6!b{D"), false);
            }
        } catch (JSONException exception) {
        }
        this.callback.report(this.result);
    }
}
