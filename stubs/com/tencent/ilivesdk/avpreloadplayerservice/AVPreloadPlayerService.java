package com.tencent.ilivesdk.avpreloadplayerservice;

import android.content.Context;

import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface;

/** Stand-in for the live SDK's plain stream player (outside SDK, not served): no video engine is here. */
public class AVPreloadPlayerService implements AVPlayerServiceInterface {
    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
    }
}
