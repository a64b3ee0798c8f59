package com.tencent.falco.base.libapi.login;

/** Stand-in for the live SDK's login kinds (outside SDK, not served): as a guest, or with the host's QQ or WeChat sign-in. */
public enum LoginType {
    GUEST, QQ, WX
}
