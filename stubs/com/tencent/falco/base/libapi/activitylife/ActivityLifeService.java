package com.tencent.falco.base.libapi.activitylife;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's activity life service type (outside SDK, not served).
 */
public interface ActivityLifeService extends ServiceBaseInterface {
}
