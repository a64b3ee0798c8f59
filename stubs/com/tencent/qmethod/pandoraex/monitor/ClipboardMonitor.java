/*
 * Stand-in for the privacy-monitor SDK's ClipboardMonitor (not served by any registry): the app
 * reaches the clipboard through it, and it passes each call on to the ClipboardManager.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ClipData;
import android.content.ClipboardManager;

public class ClipboardMonitor {

    public static boolean hasPrimaryClip(ClipboardManager manager) {
        return manager.hasPrimaryClip();
    }

    public static ClipData getPrimaryClip(ClipboardManager manager) {
        return manager.getPrimaryClip();
    }

    public static void setPrimaryClip(ClipboardManager manager, ClipData clip) {
        manager.setPrimaryClip(clip);
    }

    @SuppressWarnings("deprecation")
    public static void setText(ClipboardManager manager, CharSequence text) {
        manager.setText(text);
    }
}
