package com.tencent.ilivesdk.avplayerbuilderservice;

import android.content.Context;

import com.tencent.falco.utils.PreloadUtil;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerServiceBuilderAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface;

/**
 * Stand-in for the live SDK's player maker (outside SDK, not served): it keeps the adapters its
 * host hands it. No video engine is here, so no stream is played and a switch of
 * picture level fails.
 */
public class AVPlayerBuilderService implements AVPlayerBuilderServiceInterface, AVPlayerServiceInterface {
    private AVPlayerServiceBuilderAdapter builderAdapter;
    private AVPlayerServiceAdapter playerAdapter;
    private AVPlayerPreloadAdapter preloadAdapter;

    public void setBuilderAdapter(AVPlayerServiceBuilderAdapter adapter) {
        this.builderAdapter = adapter;
    }

    public void setPlayerAdapter(AVPlayerServiceAdapter adapter) {
        this.playerAdapter = adapter;
    }

    @Override
    public void setPlayerPreloadAdapter(AVPlayerPreloadAdapter adapter) {
        this.preloadAdapter = adapter;
    }

    @Override
    public boolean isUseLocalServerPreload() {
        return PreloadUtil.isUseLocalServerPreload();
    }

    @Override
    public void switchResolution(com.tencent.ilivesdk.avplayerservice_interface.PlayerParams params, com.tencent.ilivesdk.avplayerservice_interface.PlayerStatusListener listener) {
        listener.onError(-1, "no video engine");
    }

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
