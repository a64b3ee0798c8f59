package com.tencent.falco.base.libapi.beautyfilter;

/**
 * Stand-in for the live SDK's beauty-filter type (outside SDK, not served): a camera effect
 * engine, not rebuilt.
 */
public interface BeautyFilterInterface {
}
