package com.tencent.falco.base.libapi.qqsdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's qqsdk service type (outside SDK, not served).
 */
public interface QQSdkInterface extends ServiceBaseInterface {
}
