package com.qq.ac.pandora.monitor;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import com.tencent.mobileqq.pandora.util.PandoraLog;

public class ClipboardMonitor {

    /**
     * Every log line from this class uses this tag, so clipboard access can be filtered on its
     * own.
     */
    private static final String TAG = "ClipboardMonitor";

    /**
     * analytics: android.content.ClipboardManager#setPrimaryClip(ClipData)
     */
    public static void setPrimaryClip(ClipboardManager clipboardManager, ClipData clip) {
        PandoraLog.d(TAG, "setPrimaryClip invoked");
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * analytics: android.content.ClipboardManager#clearPrimaryClip()
     */
    public static void clearPrimaryClip(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "clearPrimaryClip invoked");
        clipboardManager.clearPrimaryClip();
    }

    /**
     * analytics: android.content.ClipboardManager#getPrimaryClip()
     */
    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "getPrimaryClip invoked");
        // The clip is passed back as returned, including null when the clipboard holds nothing.
        ClipData clipData = clipboardManager.getPrimaryClip();
        return clipData;
    }

    /**
     * analytics: android.content.ClipboardManager#getPrimaryClipDescription()
     */
    public static ClipDescription getPrimaryClipDescription(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "getPrimaryClipDescription invoked");
        return clipboardManager.getPrimaryClipDescription();
    }

    /**
     * analytics: android.content.ClipboardManager#hasPrimaryClip()
     */
    public static boolean hasPrimaryClip(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "hasPrimaryClip invoked");
        return clipboardManager.hasPrimaryClip();
    }

    /**
     * analytics: android.content.ClipboardManager#getText()
     */
    public static CharSequence getText(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "getText invoked");
        // getText, setText and hasText mirror the older text-only clipboard API and are logged the
        // same way as the clip methods.
        return clipboardManager.getText();
    }

    /**
     * analytics: android.content.ClipboardManager#setText()
     */
    public static void setText(ClipboardManager clipboardManager, CharSequence text) {
        PandoraLog.d(TAG, "setText invoked");
        clipboardManager.setText(text);
    }

    /**
     * analytics: android.content.ClipboardManager#hasText()
     */
    public static boolean hasText(ClipboardManager clipboardManager) {
        PandoraLog.d(TAG, "hasText invoked");
        return clipboardManager.hasText
                ();
    }

}
