/*
 * A started Service that runs the same periodic report as ACService without a worker thread. Each
 * start command posts a message to a Handler. Each handled message runs the report when
 * service_update_time has passed since LAST_UPDATA_MSG_TIME, then re-posts itself after
 * service_thread_time while keepServiceRunning holds. Otherwise it calls onServiceFinished and
 * stops re-posting.
 */
package com.qq.ac.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.SharedPreferencesByName;
import com.qq.ac.android.utils.report.PublicReportUtil;

public class ACService2 extends Service {
    public SharedPreferencesByName prefs;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new SharedPreferencesByName("xg_service_v3");
        LogUtil.log("ACService", "onCreate() ");
    }

    @Override
    public void onDestroy() {
        // Drops every pending self-scheduled message so the chain ends with the service.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startWork();
        // Each call adds its own self-rescheduling message chain. START_STICKY asks the system to
        // recreate the service if it is killed.
        return Service.START_STICKY;
    }

    public final void startWork(){
        Log.d("startGetCloseAG", "startWork ACService2");
        messageHandler.sendEmptyMessage(0);
    }

    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("startGetCloseAG", "handleMessage");
            // Same three-hour default (10,800,000 ms) as ACService; an unset last time of 0
            // reports on the first message.
            if(System.currentTimeMillis() - prefs.getLong("LAST_UPDATA_MSG_TIME", 0l) >= prefs.getLong("service_update_time", 3600l * 3 * 1000l)) {
                PublicReportUtil.periodicReport();
                prefs.putLong("LAST_UPDATA_MSG_TIME", System.currentTimeMillis());
            }
            // The delay defaults to 60 s; this re-post is what keeps the loop going.
            if(PublicUtil.keepServiceRunning())
                messageHandler.sendEmptyMessageDelayed(0, prefs.getLong("service_thread_time", 60 * 1000l));
            else
                PublicUtil.onServiceFinished();
        }
    };
}
