// Stand-in for the track-record library's entry (outside code, not served), which records the
// user's steps in the app's screens: it keeps the settings and callback it is started with; the
// recorder itself is not rebuilt, so no step is recorded and the callback is not called.
package com.tencent.trackrecordlib.core;

import android.content.Context;

public class RecordManager {
    private static volatile RecordManager instance;

    private IRecordConfig config;
    private IRecordCallback callback;

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startRecord(Context context, IRecordConfig config, IRecordCallback callback) {
        this.config = config;
        this.callback = callback;
    }
}
