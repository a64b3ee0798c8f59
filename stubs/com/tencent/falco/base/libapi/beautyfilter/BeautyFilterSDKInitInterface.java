package com.tencent.falco.base.libapi.beautyfilter;

/**
 * Stand-in for the live SDK's beauty-filter set-up type (outside SDK, not served).
 */
public interface BeautyFilterSDKInitInterface {
}
