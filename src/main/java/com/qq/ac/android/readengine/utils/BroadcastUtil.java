/*
 * Sends app-local broadcasts through one LocalBroadcastManager obtained from the application
 * instance when the class loads; receivers registered for the history-add action get the novel id
 * in the "novel_id" extra.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qq.ac.android.ComicApplication;

public final class BroadcastUtil {
    public static final BroadcastUtil INSTANCE = new BroadcastUtil();

    public static final LocalBroadcastManager localBroadcastManager;

    public static final String NOVEL_HISTORY_ADD_ACTION = "com.qq.ac.intent.action.NOVEL_HISTORY_ADD";

    private BroadcastUtil() {
    }

    static {
        // The application instance is read once here at class load, so it must exist before any
        // member of this class is first used.
        LocalBroadcastManager localBroadcastManager2 = LocalBroadcastManager.getInstance(ComicApplication.getInstance());
        localBroadcastManager = localBroadcastManager2;
    }


    /**
     * Delivered only within this app's process, to receivers registered with the same
     * LocalBroadcastManager.
     */
    public final void sendHistoryAddBroadcast(String novel_id) {
        Intent intent = new Intent(NOVEL_HISTORY_ADD_ACTION);
        intent.putExtra("novel_id", novel_id);
        localBroadcastManager.sendBroadcast(intent);
    }
}
