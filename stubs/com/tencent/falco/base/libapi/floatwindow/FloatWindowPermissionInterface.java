package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float window permission service type (outside SDK, not served):
 * whether the app may draw over other apps.
 */
public interface FloatWindowPermissionInterface extends ServiceBaseInterface {
    boolean hasFWPermission();

    /** Opens the system's overlay permission page, then runs the action. */
    void requestPermissionAndDoJump(android.app.Activity activity, Runnable action);

    /** As above, from the current top page. */
    void requestPermissionAndDoJump(Runnable action);
}
