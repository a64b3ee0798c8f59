package com.tencent.okweb.cookie;

/** Stand-in for the web container SDK's cookie source (outside SDK, not served): the host's cookie, planted for an address. */
public interface ICookie {
    String getCookie();

    void plant(String url);
}
