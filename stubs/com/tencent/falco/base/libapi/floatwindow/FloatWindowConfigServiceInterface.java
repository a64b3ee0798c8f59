package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float window config service type (outside SDK, not served).
 */
public interface FloatWindowConfigServiceInterface extends ServiceBaseInterface {
}
