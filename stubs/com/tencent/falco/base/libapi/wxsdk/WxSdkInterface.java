package com.tencent.falco.base.libapi.wxsdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's WeChat service type (outside SDK, not served); the files built so far
 * only name it.
 */
public interface WxSdkInterface extends ServiceBaseInterface {
}
