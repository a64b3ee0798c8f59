/*
 * Started service that cannot be bound. It logs its creation and, on start requests, asks
 * PublicUtil to start its service. It returns START_NOT_STICKY, so the system does not restart it
 * on its own after a kill.
 */
package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.LogUtil;

public class Service2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service can only be reached through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("Watermelon", "onCreate");
    }

    /**
     * Every start request, repeats included, calls PublicUtil.startService() once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("Watermelon", "onStartCommand");
        PublicUtil.startService();
        LogUtil.log("Watermelon", "PublicUtil.startService()");
        return START_NOT_STICKY;
    }
}
