package com.tencent.ilive.barragecomponent_interface;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

import org.json.JSONObject;

/** Stand-in for the live SDK's barrage adapter (outside SDK, not served): the host's image loader, log and barrage settings (colour, speed). */
public interface BarrageComponentAdapter {
    ImageLoaderInterface getImageLoader();

    JSONObject getBarageConfig();

    LogInterface getLogger();
}
