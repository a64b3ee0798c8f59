package com.tencent.ilivesdk.avplayerbuilderservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;

/**
 * Stand-in for the live SDK's player maker service type (outside SDK, not served): it is handed
 * the preload hooks, tells whether streams go through a local preload server, and
 * switches the stream played to another picture level.
 */
public interface AVPlayerBuilderServiceInterface extends com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface {
    void setPlayerPreloadAdapter(AVPlayerPreloadAdapter adapter);

    boolean isUseLocalServerPreload();

    void switchResolution(com.tencent.ilivesdk.avplayerservice_interface.PlayerParams params, com.tencent.ilivesdk.avplayerservice_interface.PlayerStatusListener listener);
}
