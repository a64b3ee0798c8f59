package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float window permission service type (outside SDK, not served):
 * whether the app may draw over other apps.
 */
public interface FloatWindowPermissionInterface extends ServiceBaseInterface {
    boolean hasFWPermission();
}
