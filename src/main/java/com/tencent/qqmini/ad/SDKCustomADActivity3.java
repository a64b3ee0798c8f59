/*
 * Extends the SDK's general ad activity solely to report user interactions to SilentCallMonitor.
 */
package com.tencent.qqmini.ad;

import com.qq.e.tg.ADActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

public class SDKCustomADActivity3 extends ADActivity {
    @Override
    public void onUserInteraction() {
        // Runs before super, so the monitor sees each interaction first.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
