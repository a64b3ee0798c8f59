// Stand-in for the video player SDK's controller helper (outside code, not served): screen density
// and orientation from the running resources.
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.content.Context;
import android.content.res.Resources;

public class Utils {
    public static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
