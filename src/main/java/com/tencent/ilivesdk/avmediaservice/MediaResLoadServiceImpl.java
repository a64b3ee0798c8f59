/*
 * Holds the beauty filter init mode and resource paths that AVMediaService reads during
 * initialization.
 */
package com.tencent.ilivesdk.avmediaservice;

import com.tencent.ilivesdk.avmediaservice_interface.MediaResLoadServiceInterface;

public class MediaResLoadServiceImpl implements MediaResLoadServiceInterface {

    private BeautyFilterResConfig config = new BeautyFilterResConfig();

    /**
     * ASYNC by default, so the asynchronous beauty filter load is used unless it is set otherwise.
     */
    private BeautyFilterInitType type = BeautyFilterInitType.ASYNC;

    @Override
    public BeautyFilterInitType getBeautyFilterInitType() {
        return type;
    }

    @Override
    public BeautyFilterResConfig getBeautyFilterResConfig() {
        return config;
    }

    @Override
    public void setBeautyFilterInitType(BeautyFilterInitType type) {
        this.type = type;
    }

    @Override
    public void setBeautyFilterResConfig(BeautyFilterResConfig config) {
        // A null config is ignored and the previous one is kept.
        if(config != null) {
            this.config = config;
        }
    }
}
