/*
 * Issues one HTTP request, and JsBridgeCallback writes its outcome into a fresh collector object.
 * JsResultWriter then copies selected fields from that object into the shared payload.
 */
package app.env;

import app.net3.HttpRequest;
import app.net4.CountDownTask;
import app.net4.TaskBarrier;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONObject;

public final class JsBridgeTask implements Runnable {
    public final DeviceReporter host;
    public final JSONObject payload;
    public final TaskBarrier signal;

    public JsBridgeTask(DeviceReporter outerRef, JSONObject root, TaskBarrier latchBarrier) {
        this.host = outerRef;
        this.payload = root;
        this.signal = latchBarrier;
    }

    @Override
    public final void run() {
        JsResultWriter reporter = new JsResultWriter(this);
        TaskBarrier latchBarrier = this.signal;
        // A barrier without a latch is rejected before any request, since the callback counts that
        // latch down.
        if (latchBarrier.doneLatch == null) {
            throw new IllegalStateException(StringArmor.decrypt("s+72}&YN]cxm?wB.(%d>%E[wGr^{W{J[>T>?79[fR<y!@8A2Pn{Lm#;x7Qu"));
        } else {
            CountDownTask countDown = new CountDownTask(latchBarrier);
            // Kept separate from payload, so only the fields the writer copies reach the shared
            // report.
            JSONObject collector = new JSONObject();
            String url = StringArmor.decrypt("*04/Ar6Im58syMf_*(AN(&A5VB}i]WtU_L,mc[QQE0:=HD1p?tU.y{b#2>PB");
            JsBridgeCallback callback = new JsBridgeCallback(collector, reporter, countDown);
            new HttpRequest(url, null, callback);
            return;
        }
    }
}
