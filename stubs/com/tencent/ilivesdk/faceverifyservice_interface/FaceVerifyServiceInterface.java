package com.tencent.ilivesdk.faceverifyservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's face verify service type (outside SDK, not served).
 */
public interface FaceVerifyServiceInterface extends ServiceBaseInterface {
}
