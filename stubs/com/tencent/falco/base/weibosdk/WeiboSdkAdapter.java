package com.tencent.falco.base.weibosdk;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;

/**
 * Stand-in for what the live SDK's Weibo service asks of its host (outside SDK, not served): the
 * image loader and the app key.
 */
public interface WeiboSdkAdapter {
    ImageLoaderInterface getImageLoader();

    String getWeiboAppKey();
}
