package com.tencent.ilivesdk.musicservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's music service type (outside SDK, not served).
 */
public interface MusicServiceInterface extends ServiceBaseInterface {
}
