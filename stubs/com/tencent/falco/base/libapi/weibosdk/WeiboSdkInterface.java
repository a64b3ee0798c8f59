package com.tencent.falco.base.libapi.weibosdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's Weibo service type (outside SDK, not served); the files built so far
 * only name it.
 */
public interface WeiboSdkInterface extends ServiceBaseInterface {
}
