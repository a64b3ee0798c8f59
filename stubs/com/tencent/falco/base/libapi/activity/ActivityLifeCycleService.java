package com.tencent.falco.base.libapi.activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's activity life cycle service type (outside SDK, not served).
 */
public interface ActivityLifeCycleService extends ServiceBaseInterface {
}
