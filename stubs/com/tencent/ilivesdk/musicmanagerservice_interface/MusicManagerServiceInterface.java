package com.tencent.ilivesdk.musicmanagerservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's music manager service type (outside SDK, not served).
 */
public interface MusicManagerServiceInterface extends ServiceBaseInterface {
}
