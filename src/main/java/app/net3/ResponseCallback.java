/*
 * Base for request callbacks. Results are posted through mainHandler, so onSuccess, onFailure and
 * onComplete run on the main thread, and onComplete follows each of the other two.
 */
package app.net3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixlefen.knobs.StringArmor;

public abstract class ResponseCallback {

    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(Object data);

    public abstract void onFailure(int code, String errorMsg);

    public abstract void onComplete();

    public final void dispatchResult(final HttpResult result) {
        String errorMsg;
        // The message is the first non-empty value of body, errorMessage and the exception text,
        // or a fixed fallback if all are empty; a 404 with an error page therefore reports that
        // page.
        if (!TextUtils.isEmpty(result.body)) {
            errorMsg = result.body;
        } else if (!TextUtils.isEmpty(result.errorMessage)) {
            errorMsg = result.errorMessage;
        } else if (result.exception != null) {
            errorMsg = result.exception.toString();
        } else {
            errorMsg = StringArmor.decrypt(":F7)?S\"zYC2&8[h+NslOQo93R>:S)z}5Qc*}NCBB");
        }
        mainHandler.post(new ErrorNotifier(this, result, errorMsg));
    }
}
