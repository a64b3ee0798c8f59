package com.tencent.ilive.changevideoratecomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's picture quality component asks of its module (outside SDK, not served). */
public interface ChangeVideoRateComponentAdapter {
    LogInterface getLogger();
}
