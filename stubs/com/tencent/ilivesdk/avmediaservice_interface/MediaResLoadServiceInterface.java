package com.tencent.ilivesdk.avmediaservice_interface;

/**
 * Stand-in for the live SDK's media resource service type (outside SDK, not served): how the beauty
 * filter is set up (at once or in the background) and where its resources lie (the LUT, model and
 * native library paths the AV media service hands to the filter's init).
 */
public interface MediaResLoadServiceInterface {

    enum BeautyFilterInitType {
        ASYNC,
        SYNC
    }

    class BeautyFilterResConfig {
        public String lutPath;
        public String modelPath;
        public String soPath;
    }

    BeautyFilterInitType getBeautyFilterInitType();

    BeautyFilterResConfig getBeautyFilterResConfig();

    void setBeautyFilterInitType(BeautyFilterInitType type);

    void setBeautyFilterResConfig(BeautyFilterResConfig config);
}
