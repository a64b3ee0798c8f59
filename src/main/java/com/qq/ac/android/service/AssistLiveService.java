/*
 * A started service that cannot be bound and logs each start as an analytics event. On every start
 * with a non-null intent it releases the user and stats managers, works out a source label from
 * the intent extras, and reports an OnStartService event with that label and a valid or invalid
 * type. It then stores the current process id. The stored id is compared with the live one before
 * it is overwritten, so only the first start in a new process reports valid.
 */
package com.qq.ac.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.util.AppConfigUtil;
import com.qq.ac.android.library.util.LogUtil;
import com.qq.ac.android.library.util.MtaConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

public class AssistLiveService extends Service {
    private static final String TAG = "AssistLiveService";
    /**
     * Set again by readSource on each start and read by reportLiveMessage right after, so it
     * always reflects the latest intent.
     */
    private String source;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.debugWithTag(TAG, "onStartCommand flags = " + flags);
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void releaseResources(){
        UserManager.getInstance().release();
        MtaConfig.getInstance().release();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Any exception from the three steps is printed and swallowed, so a failure never crashes
        // the service; a failure while releasing also skips the report.
        try {
            releaseResources();
            readSource(intent);
            reportLiveMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label falls back from the source extra to packageName, and then to every extra flattened
     * as key:value pairs joined by spaces in key-set order, e.g. extras a=1 and b=x give "a:1 b:x
     * " with a trailing space.
     */
    private void readSource(Intent intent) {
        if (intent != null) {
            source = intent.getStringExtra("source");
            if (TextUtils.isEmpty(source)) {
                source = intent.getStringExtra("packageName");
            }
            Bundle bundle = intent.getExtras();
            StringBuilder sb = new StringBuilder();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    sb.append(key + ":" + String.valueOf(bundle.get(key)) + " ");
                }
            }
            LogUtil.debugWithTag(TAG, "getSourceAndVersion source = " + sb.toString());
            if (TextUtils.isEmpty(source)) {
                source = sb.toString();
            }
        }
    }

    private void reportLiveMessage() {
        try {
            int svePid = getSavedProcessId();
            int curPid = getCurrentProcessId();
            Properties prop = new Properties();
            if(!TextUtils.isEmpty(source)){
                prop.put("source", source);
            } else {
                prop.put("source", "unkonwn");
            }
            // Equal ids mean this process already saved its id on an earlier start, so only a
            // start in a fresh process counts as valid.
            if(svePid != curPid){
                prop.put("type", "valid");
            } else {
                prop.put("type", "invalid");
            }
            LogUtil.debugWithTag(TAG, "reportLiveMsg = " + prop.toString() + " currentProcessID = " + curPid + " saveProcessID = " + svePid);
            trackEvent(FrameworkApplication.getInstance(), "OnStartService", prop);
            // Saving after the report is what makes the next start in the same process compare
            // equal.
            saveProcessId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String eventId, Properties prop) {
        StatService.trackCustomKVEvent(context.getApplicationContext(), eventId, prop);
    }

    public static void saveProcessId() {
        int pid = android.os.Process.myPid();
        AppConfigUtil.setSavedProcessId(pid);
        LogUtil.debugWithTag(TAG, "reportLiveMsg saveProcessID = " + pid);
    }

    public static int getSavedProcessId() {
        return AppConfigUtil.getSavedProcessId();
    }

    public static int getCurrentProcessId() {
        return android.os.Process.myPid();
    }

}
