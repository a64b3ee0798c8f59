/*
 * Subclasses the landscape reward-video ad activity only to report each user interaction to
 * SilentCallMonitor.
 */
package com.tencent.qqmini.ad;

import com.qq.e.tg.RewardvideoLandscapeADActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

public class RewardvideoLandscapeADActivity1 extends RewardvideoLandscapeADActivity {
    @Override
    public void onUserInteraction() {
        // Android calls this on every key, touch or trackball event, and the monitor hears of it
        // before the base class.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
