/*
 * Builds the Weibo SDK wrapper around an adapter that supplies an image loader from the accessor
 * and a fixed app key string.
 */
package com.tencent.ilive.minisdk.builder.weibosdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.weibosdk.WeiboSdkAdapter;
import com.tencent.falco.base.weibosdk.WeiboSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class WeiboSdkBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        return new WeiboSdkImpl(new WeiboSdkAdapter() {
            @Override
            public ImageLoaderInterface getImageLoader() {
                // The image loader is looked up on every call, not captured when build runs.
                return serviceManager.getService(ImageLoaderInterface.class);
            }

            @Override
            public String getWeiboAppKey() {
                // The key is a literal compiled into this builder, so changing it means editing
                // this line and rebuilding.
                return "YOUR_WEIBO_APP_KEY";
            }
        });
    }
}
