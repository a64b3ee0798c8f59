// Stand-in for the device-id SDK's native loader (outside code, not served): loads the named
// native library once and remembers whether that worked; callers skip their native calls if not.
package com.tencent.qimei.uin;

import android.text.TextUtils;

public final class U {
    public static volatile boolean loaded;

    private U() {
    }

    public static synchronized void load(String libraryName) {
        if (loaded || TextUtils.isEmpty(libraryName)) {
            return;
        }
        try {
            System.loadLibrary(libraryName);
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
        }
    }
}
