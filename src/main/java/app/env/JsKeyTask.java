/*
 * Same flow as JsIndexTask, but for key collection: the host collects keys and reports them
 * through JsKeyForwarder into the payload. A CountDownTask over the shared barrier goes along with
 * them.
 */
package app.env;

import app.net4.CountDownTask;
import app.net4.TaskBarrier;

import com.ixlefen.knobs.StringArmor;

import org.json.JSONObject;

public final class JsKeyTask implements Runnable {
    public final DeviceReporter host;
    public final JSONObject payload;
    public final TaskBarrier signal;

    public JsKeyTask(DeviceReporter outerRef, JSONObject root, TaskBarrier latchBarrier) {
        this.host = outerRef;
        this.payload = root;
        this.signal = latchBarrier;
    }

    @Override
    public final void run() {
        KeyCollector outer = this.host;
        JsKeyForwarder forwarder = new JsKeyForwarder(this);
        TaskBarrier latchBarrier = this.signal;
        // Without a latch the barrier cannot be released, so the task throws before collection
        // starts.
        if (latchBarrier.doneLatch == null) {
            throw new IllegalStateException(StringArmor.decrypt("s+72}&YN]cxm?wB.(%d>%E[wGr^{W{J[>T>?79[fR<y!@8A2Pn{Lm#;x7Qu"));
        }
        CountDownTask countDown = new CountDownTask(latchBarrier);
        outer.collectKeys(forwarder, countDown);
    }
}
