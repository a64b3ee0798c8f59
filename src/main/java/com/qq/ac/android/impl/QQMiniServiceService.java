/*
 * IAppService implementation returning fixed values: screen width 200, screen height 100 and a
 * null application.
 */
package com.qq.ac.android.impl;

import android.app.Application;

import com.qq.ac.export.IAppService;

public final class QQMiniServiceService implements IAppService {

    @Override
    public int getScreenWidth() {
        return 200;
    }

    @Override
    public int getScreenHeight() {
        return 100;
    }

    @Override
    public Application getApplication() {
        return null;
    }

}
