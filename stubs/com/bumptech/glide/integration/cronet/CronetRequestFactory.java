package com.bumptech.glide.integration.cronet;

/**
 * Stand-in for the image library's Chromium-engine integration (not served): the source of the
 * engine its loaders request through.
 */
public interface CronetRequestFactory {
}
