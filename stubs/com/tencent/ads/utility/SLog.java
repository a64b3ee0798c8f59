// Stand-in for the video ad SDK's logger (outside code, not served): Android's log.
package com.tencent.ads.utility;

import android.util.Log;

public final class SLog {
    private SLog() {
    }

    public static void d(String msg) {
        Log.d("AdSdk", String.valueOf(msg));
    }
}
