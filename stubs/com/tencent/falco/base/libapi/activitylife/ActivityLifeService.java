package com.tencent.falco.base.libapi.activitylife;

import android.app.Activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's activity life service type (outside SDK, not served): the app's
 * activity on top.
 */
public interface ActivityLifeService extends ServiceBaseInterface {
    Activity getTopActivity();
}
