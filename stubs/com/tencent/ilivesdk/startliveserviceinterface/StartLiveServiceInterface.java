package com.tencent.ilivesdk.startliveserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's start live service type (outside SDK, not served).
 */
public interface StartLiveServiceInterface extends ServiceBaseInterface {
}
