/*
 * Implements IAppService by forwarding to app singletons: screen size from DeviceManager, the
 * Application from FrameworkApplication, and user-task setup to UserTaskHelper.
 */
package com.qq.ac.impl;

import android.app.Application;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.usertask.UserTaskHelper;
import com.qq.ac.export.IAppService;

import kotlin.jvm.internal.Intrinsics;

public final class AppService implements IAppService {
    public void initUserTask() {
        UserTaskHelper.init();
    }

    @Override // com.qq.ac.export.IAppService
    public int getScreenWidth() {
        DeviceManager manager = DeviceManager.getInstance();
        // Throws if DeviceManager.getInstance() returns null, before any size is read;
        // getScreenHeight does the same.
        Intrinsics.checkNotNullExpressionValue(manager, "DeviceManager.getInstance()");
        return manager.getScreenWidth();
    }

    @Override // com.qq.ac.export.IAppService
    public int getScreenHeight() {
        DeviceManager manager = DeviceManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "DeviceManager.getInstance()");
        return manager.getScreenHeight();
    }

    @Override // com.qq.ac.export.IAppService
    public Application getApplication() {
        return FrameworkApplication.getInstance();
    }
}
