package com.tencent.ilive.changevideoratecomponent_interface.model;

/** Stand-in for the live SDK's picture quality choice (outside SDK, not served); the base module only keeps the list. */
public class VideoRateItemData {
}
