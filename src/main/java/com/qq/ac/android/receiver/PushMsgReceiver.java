/*
 * Android broadcast receiver whose onReceive body is empty, so every broadcast it receives is
 * dropped without any action.
 */
package com.qq.ac.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送消息监听Receiver
 */
public class PushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
