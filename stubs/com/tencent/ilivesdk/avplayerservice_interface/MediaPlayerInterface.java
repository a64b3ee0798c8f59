package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's media player service type (outside SDK, not served).
 */
public interface MediaPlayerInterface extends ServiceBaseInterface {
}
