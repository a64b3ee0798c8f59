package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float window permission service type (outside SDK, not served).
 */
public interface FloatWindowPermissionInterface extends ServiceBaseInterface {
}
