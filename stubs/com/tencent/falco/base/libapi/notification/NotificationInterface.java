package com.tencent.falco.base.libapi.notification;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's notification service type (outside SDK, not served).
 */
public interface NotificationInterface extends ServiceBaseInterface {
}
