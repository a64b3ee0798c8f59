/*
 * Runs on the main thread after WebViewLoadTask posts it. It creates a JavaScript-enabled WebView,
 * loads a page and evaluates CanvasScript.script, handing the result to JsEvalCallback.
 */
package app.env;

import android.webkit.WebView;

import app.common.DebugLog;
import app.net4.CountDownTask;

import com.ixlefen.knobs.StringArmor;

public final class CanvasFingerprintTask implements Runnable {
    public final CanvasScript host;
    public final JsStringReader resultHandler;
    public final CountDownTask signal;

    public CanvasFingerprintTask(CanvasScript outerRef, JsStringReader resultCallback, CountDownTask latchTask) {
        this.host = outerRef;
        this.resultHandler = resultCallback;
        this.signal = latchTask;
    }

    @Override
    public final void run() {
        try {
            // The host must be a DeviceReporter to supply a context; a failed cast, like any other
            // failure here, is caught below.
            WebView webView = new WebView(((DeviceReporter) this.host).context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadData(StringArmor.decrypt("]hbxOYS,`:DxDXk=ZnC#(%/`Z}g&Qs}$`E%%KCQSDmhS6Y+B5]:]?zqRj7:"), StringArmor.decrypt("t5tr}IkpXVequD/vvfXd3g)TgSFM()gYS:ju_w)C"), StringArmor.decrypt(">)_N`Y^)g2_OVjCh38]{q;f&JXlMX&;t8jL<x8!C"));
            webView.evaluateJavascript(CanvasScript.script, new JsEvalCallback(this, webView));
        } catch (Exception e) {
            DebugLog.logException(e);
            // Releases the shared latch on failure, because JsEvalCallback, which normally counts
            // it down, will never run.
            this.signal.barrier.doneLatch.countDown();
        }
    }
}
