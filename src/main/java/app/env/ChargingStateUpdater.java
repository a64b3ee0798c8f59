/*
 * Records from a battery-status intent whether the device is on external power, storing the answer
 * in the receiver's registered flag.
 */
package app.env;

import android.content.Intent;

import com.ixlefen.knobs.env.EnvChangeReceiver;

public final class ChargingStateUpdater implements Runnable {
    public final EnvChangeReceiver state;
    public final Intent intent;

    public ChargingStateUpdater(EnvChangeReceiver outerRef, Intent batteryStatus) {
        this.state = outerRef;
        this.intent = batteryStatus;
    }

    @Override
    public final void run() {
        // plugged: 1 is AC, 2 is USB, 4 is wireless
        int status = this.intent.getIntExtra("plugged", -1);
        // A missing extra gives -1 and unplugged gives 0, and both store false.
        this.state.registered = (status == 2
                || status == 1
                || status == 4);
    }
}
