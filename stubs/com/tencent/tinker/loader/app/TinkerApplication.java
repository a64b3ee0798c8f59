package com.tencent.tinker.loader.app;

import android.app.Application;

/**
 * Stand-in for the Tinker hot-fix loader's Application (the loader is not served by any
 * registry). It loads no patch: the flags and class names its subclass passes are not used.
 */
public abstract class TinkerApplication extends Application {

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
    }
}
