package com.tencent.okweb.framework.core.adapter;

/** Stand-in for the web container SDK's web adapter maker (outside SDK, not served): an adapter for a page's address. */
public interface IFactory {
    BaseWebAdapter getWebAdapter(String url);
}
