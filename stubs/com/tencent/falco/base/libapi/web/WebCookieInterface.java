package com.tencent.falco.base.libapi.web;

import java.util.List;

/** Stand-in for the live SDK's host cookie writer (outside SDK, not served): adds the host's own cookies for a page to the list. */
public interface WebCookieInterface {
    void writeCookie(String url, List<String> cookies);
}
