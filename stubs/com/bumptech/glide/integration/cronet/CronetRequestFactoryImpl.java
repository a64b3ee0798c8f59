package com.bumptech.glide.integration.cronet;

import com.google.common.base.Supplier;

import org.chromium.net.CronetEngine;

/**
 * Stand-in for the image library's Chromium-engine integration (not served): keeps the supplier of
 * the engine.
 */
public class CronetRequestFactoryImpl implements CronetRequestFactory {
    private final Supplier<CronetEngine> engineGetter;

    public CronetRequestFactoryImpl(Supplier<CronetEngine> engineGetter) {
        this.engineGetter = engineGetter;
    }
}
