package com.tencent.okweb.framework.core.adapter;

/** Stand-in for the web container SDK's default web adapter maker (outside SDK, not served): a plain adapter for any page. */
public class DefaultWebAdapterFactory {
    public static BaseWebAdapter getWebAdapter(String url) {
        return new BaseWebAdapter();
    }
}
