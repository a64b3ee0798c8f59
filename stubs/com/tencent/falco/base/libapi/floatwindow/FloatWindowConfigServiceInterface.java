package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float window config service type (outside SDK, not served): whether
 * the float window was turned on once.
 */
public interface FloatWindowConfigServiceInterface extends ServiceBaseInterface {
    boolean getFloatWindowEnabledOnce();

    void setFloatWindowEnabledOnce(boolean enabledOnce);
}
