/*
 * Platform entry class that hands startup to ComicApplication by its fully qualified name.
 */
package com.qq.ac.android;

import com.tencent.rfix.loader.app.RFixApplication;

public class ComicRealApplication extends RFixApplication {

    public ComicRealApplication() {
        super("com.qq.ac.android.ComicApplication", null);
    }
}
