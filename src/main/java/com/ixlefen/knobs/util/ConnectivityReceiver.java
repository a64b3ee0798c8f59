/*
 * On each connectivity-change broadcast, clears the network type cached in NetworkTypeUtil and
 * writes a chunked debug log line.
 */
package com.ixlefen.knobs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixlefen.knobs.StringArmor;

import app.common.DebugLog;
import app.net4.NetworkTypeUtil;

/**
 * 监听网络变化事件，用于清除{@link NetworkTypeUtil}缓存的网络状态的广播接受器
 */ 
public final class ConnectivityReceiver extends BroadcastReceiver {
    public ConnectivityReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Calling equals on the constant avoids a null-pointer failure
        // when the intent carries no action.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkTypeUtil.cachedNetworkType = null;
            DebugLog.logChunked(NetworkTypeUtil.logTag, StringArmor.decrypt("k0A$[T~q3$1rK?#5y60v;>t>Jk+frkA40k:Rr!I5+|tD(>f`0U4fuqT.G]geFDJ}3v,xZPmbROz3a{VDfQUJ)dzzQ4C_u&}?`j[64Y5Q+\"4$?5E^@Ib~/M):cMFg)_{8H2DEC]u5gU"));
        }
    }
}
