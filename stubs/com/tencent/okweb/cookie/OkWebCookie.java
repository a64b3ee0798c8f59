package com.tencent.okweb.cookie;

/** Stand-in for the web container SDK's cookie helper (outside SDK, not served): it plants the host's cookie for an address. */
public class OkWebCookie {
    private final ICookie cookie;

    public OkWebCookie(ICookie cookie) {
        this.cookie = cookie;
    }

    public void plant(String url) {
        if (cookie != null) {
            cookie.plant(url);
        }
    }
}
