package com.tencent.ilivesdk.anchorchangerateservice;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's anchor's video-rate service type (outside SDK, not served); the files built so
 * far only name it.
 */
public interface AnchorChangeRateInterface extends ServiceBaseInterface {
}
