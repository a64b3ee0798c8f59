package com.tencent.falco.base.libapi.apm;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's apm service type (outside SDK, not served).
 */
public interface APMServiceInterface extends ServiceBaseInterface {
}
