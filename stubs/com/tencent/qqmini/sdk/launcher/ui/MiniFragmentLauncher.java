package com.tencent.qqmini.sdk.launcher.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the mini-program SDK's page launcher (outside SDK, not served; the mini-program
 * engine and its page container are not rebuilt): start writes the request to the log and opens
 * no page.
 */
public final class MiniFragmentLauncher {
    private MiniFragmentLauncher() {
    }

    /** The kind of page the container shows; the tree names none. */
    public enum FragmentType {
    }

    public static void start(Context context, Intent intent, FragmentType type) {
        Log.i("MiniFragmentLauncher", "start " + type + " " + intent);
    }
}
