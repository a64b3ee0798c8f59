package com.tencent.ilivesdk.playercodeccapabilityservice;

import android.content.Context;

import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceAdapter;
import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceInterface;

/**
 * Stand-in for the live SDK's player codec service (outside SDK, not served): it keeps its adapter
 * until it is destroyed; no player or live server is here, so it reports nothing and
 * sends no capability request.
 */
public class PlayerCodecCapabilityService implements PlayerCodecCapabilityServiceInterface {
    private PlayerCodecCapabilityServiceAdapter adapter;

    @Override
    public void init(PlayerCodecCapabilityServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void sendCapabilityRequest() {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
        adapter = null;
    }
}
