package com.tencent.ilivesdk.avplayerbuilderservice_interface;

import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface;

/** Stand-in for what the live SDK's player maker asks of its host (outside SDK, not served): the plain player. */
public interface AVPlayerServiceBuilderAdapter {
    AVPlayerServiceInterface getNormalPlayer();
}
