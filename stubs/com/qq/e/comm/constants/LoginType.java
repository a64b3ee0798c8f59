package com.qq.e.comm.constants;

/**
 * Stand-in for the ad SDK's login kinds (outside SDK, not served).
 */
public enum LoginType {
    Unknow,
    QQ,
    WeiXin
}
