package com.tencent.ilivesdk.trtcservice.interfaces;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's trtcmedia service type (outside SDK, not served).
 */
public interface TRTCMediaServiceInterface extends ServiceBaseInterface {
}
