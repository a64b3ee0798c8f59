package com.tencent.falco.base.libapi.hostproxy;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's live proxy service type (outside SDK, not served), with the scenes
 * in which the SDK asks the host for its data.
 */
public interface LiveProxyInterface extends ServiceBaseInterface {
    enum BizCommitScene {
        ENTER_ROOM, EXIT_ROOM, CHAT
    }
}
