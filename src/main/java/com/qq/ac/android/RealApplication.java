/*
 * Application entry point that hands startup to the Tinker loader by passing it the delegate
 * application class name and loader class name through the superclass constructor.
 */
package com.qq.ac.android;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * I am a Tinker Application!
 */
public class RealApplication extends TinkerApplication {

    public RealApplication() {
        super(7,
                "com.qq.ac.android.ComicApplication",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
