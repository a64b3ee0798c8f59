/*
 * Fills one payload entry from the WebView canvas script and counts the shared latch down once
 * that entry is settled. A cached value from an earlier run is copied straight in and the latch is
 * released here. Otherwise a CanvasFingerprintTask is posted to the main thread. JsStringReader
 * then stores its result, and CanvasFingerprintTask or JsEvalCallback releases the latch.
 */
package app.env;

import android.os.Handler;
import android.os.Looper;

import app.common.DebugLog;
import app.net4.CountDownTask;
import app.net4.StringUtils;
import app.net4.TaskBarrier;

import com.ixlefen.knobs.StringArmor;

import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewLoadTask implements Runnable {
    public final DeviceReporter host;
    public final JSONObject payload;
    public final TaskBarrier signal;

    public WebViewLoadTask(DeviceReporter outerRef, JSONObject root, TaskBarrier latchBarrier) {
        this.host = outerRef;
        this.payload = root;
        this.signal = latchBarrier;
    }

    @Override
    public final void run() {
        // reuse the cached value instead of running the WebView script again
        if (!StringUtils.isEmpty(this.host.cachedToken)) {
            try {
                // The put happens before the latch check, so a missing latch still leaves the
                // entry written.
                this.payload.put(StringArmor.decrypt("kZt;2FeaChPd4s>8F01S$^ErlP/:!M7:>>h[]kKE$f{ZBmFMO+}bUZ;npBjB"), this.host.cachedToken);
            } catch (JSONException e) {
                DebugLog.logException(e);
            }
            CountDownLatch countDownLatch = this.signal.doneLatch;
            if (countDownLatch == null) {
                throw new IllegalStateException(StringArmor.decrypt("s+72}&YN]cxm?wB.(%d>%E[wGr^{W{J[>T>?79[fR<y!@8A2Pn{Lm#;x7Qu"));
            }
            // Counted down directly, since this path starts no asynchronous work.
            countDownLatch.countDown();
            return;
        }
        DeviceReporter outer = this.host;
        JsStringReader reader = new JsStringReader(this);
        TaskBarrier latchBarrier = this.signal;
        if (latchBarrier.doneLatch == null) {
            throw new IllegalStateException(StringArmor.decrypt("s+72}&YN]cxm?wB.(%d>%E[wGr^{W{J[>T>?79[fR<y!@8A2Pn{Lm#;x7Qu"));
        }
        // CountDownTask wraps the barrier so the posted task and its callback can release the
        // latch later.
        CountDownTask countDown = new CountDownTask(latchBarrier);
        // WebView has to be created on the main thread
        new Handler(Looper.getMainLooper()).post(new CanvasFingerprintTask(outer, reader, countDown));
    }
}
