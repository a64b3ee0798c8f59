package com.tencent.rtcengine.core.utils.network;

import android.content.Context;

/**
 * Stand-in for the real-time engine's network-change callback type (outside SDK, not served):
 * told when the connectivity broadcast arrives.
 */
public interface IRTCNetWorkReceiverCallBack {
    void onNetWorkChanged(Context context);
}
