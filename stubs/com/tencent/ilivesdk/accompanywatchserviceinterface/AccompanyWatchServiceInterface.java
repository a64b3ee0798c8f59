package com.tencent.ilivesdk.accompanywatchserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's watch-together service type (outside SDK, not served); the files built so
 * far only name it.
 */
public interface AccompanyWatchServiceInterface extends ServiceBaseInterface {
}
