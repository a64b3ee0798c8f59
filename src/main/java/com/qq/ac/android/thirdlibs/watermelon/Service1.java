/*
 * Started service that only logs. It logs its creation and each start request, and it refuses
 * binding.
 */
package com.qq.ac.android.thirdlibs.watermelon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qq.ac.android.utils.LogUtil;

public class Service1 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means a bindService call gets no connection to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("Watermelon", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("Watermelon", "onStartCommand");
        // With START_NOT_STICKY, the system does not recreate the service after killing the
        // process unless new start intents are pending.
        return START_NOT_STICKY;
    }
}
