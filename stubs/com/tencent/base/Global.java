// Stand-in for the long-connection SDK's base library holder of the application context (outside
// code, not served). No SDK start hands it a context here, so it asks the running process for its
// Application (null outside an app process).
package com.tencent.base;

import android.content.Context;

public class Global {
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
