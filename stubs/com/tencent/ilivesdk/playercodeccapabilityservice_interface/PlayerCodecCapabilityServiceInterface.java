package com.tencent.ilivesdk.playercodeccapabilityservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's player codec service type (outside SDK, not served): set up with its
 * adapter.
 */
public interface PlayerCodecCapabilityServiceInterface extends ServiceBaseInterface {
    void init(PlayerCodecCapabilityServiceAdapter adapter);

    void sendCapabilityRequest();
}
