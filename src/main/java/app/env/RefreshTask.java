/*
 * Timer task that rebuilds the host's payload through buildPayload on each run.
 */
package app.env;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
    public final DeviceReporter host;

    public RefreshTask(DeviceReporter outerRef) {
        this.host = outerRef;
    }

    @Override
    public final void run() {
        this.host.buildPayload();
    }
}
