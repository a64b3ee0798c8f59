package com.tencent.intervideo.nowproxy.login;

/**
 * Stand-in for the live-room proxy SDK's login kinds (outside SDK, not served): a QQ sign-in's
 * tickets, or the host's own account.
 */
public enum LoginType {
    WTLOGIN,
    CUSTOM
}
