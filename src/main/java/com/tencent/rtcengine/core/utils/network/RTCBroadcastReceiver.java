/*
 * Singleton that listens for the system connectivity-change broadcast and forwards each one to an
 * optional callback and to RTCDeviceUtils. initReceivers registers the receiver once, on the
 * application context, and starts one network refresh on a pool thread. register sets the
 * callback; unRegister clears it and also unregisters the receiver.
 */
package com.tencent.rtcengine.core.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.tencent.rtcengine.core.utils.RTCDeviceUtils;
import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.rtcengine.core.utils.thread.RTCThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public class RTCBroadcastReceiver {
    private static final String TAG = "RTCBroadcastReceiver";

    private IRTCNetWorkReceiverCallBack mCallback;
    private Context mContext;
    /**
     * Guards initReceivers against repeat registration; it is set only after registration has been
     * attempted.
     */
    private static AtomicBoolean mInited;

    // 广播接收者，用于处理网络变化通知
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetWorkAction(intent)) {
                onNetworkChangeAction(context, intent);
            }
        }
    };

    private RTCBroadcastReceiver() {
        mInited = new AtomicBoolean(false);
    }

    /**
     * The instance is created when InstanceHolder is first loaded, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    public static RTCBroadcastReceiver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Matches the one action that registerReceiver adds to the filter.
     */
    private boolean isNetWorkAction(Intent intent) {
        String action = intent.getAction();
        return "android.net.conn.CONNECTIVITY_CHANGE".equals(action);
    }

    private void onNetworkChangeAction(Context context, Intent intent) {
        RTCLog.i(TAG, "receiver : network changes");
        if (mCallback != null) {
            mCallback.onNetWorkChanged(context);
        }
        // A failing device-state refresh is logged and swallowed, so onReceive does not throw.
        try {
            RTCDeviceUtils.onNetworkChange(context);
        } catch (Throwable t) {
            RTCLog.e(TAG, "receiver : update network changes , exception :" + t);
        }
    }

    private void registerReceiver() {
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A registration failure is only logged; initReceivers still marks the receiver as
        // initialised afterwards.
        try {
            mContext.registerReceiver(mReceiver, networkFilter);
        } catch (Throwable t) {
            RTCLog.e(TAG, t.getMessage());
        }
        RTCLog.i(TAG, "receiver : register broadcast receivers");
    }

    /**
     * Returns early on repeat calls or a null context. The application context is stored so the
     * singleton holds no Activity.
     */
    public void initReceivers(@NonNull final Context context) {
        if (mInited.get()) return;
        if (context == null) return;
        this.mContext = context.getApplicationContext();

        registerReceiver();
        mInited.set(true);

        // 初始化时在后台线程主动刷新一次网络状态
        RTCThreadPool.shareInstance().obtainThreadExcutor().execute(new Runnable() {
            @Override
            public void run() {
                RTCDeviceUtils.onNetworkChange(mContext);
            }
        });
    }

    public void register(@NonNull IRTCNetWorkReceiverCallBack callback) {
        this.mCallback = callback;
    }

    public void unRegister() {
        this.mCallback = null;

        if (mContext == null) {
            return;
        }

        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example on a second unRegister call; the exception is logged here.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            RTCLog.e(TAG, "receiver : unregister broadcast receivers , exception :" + e);
        }
    }

    public static class InstanceHolder {
        private static RTCBroadcastReceiver instance = new RTCBroadcastReceiver();

        private InstanceHolder() {}
    }
}
