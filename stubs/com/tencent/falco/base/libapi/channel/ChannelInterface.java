package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's long-connection channel service type (outside SDK, not served). No
 * live server is here; the files built so far only name the type.
 */
public interface ChannelInterface extends ServiceBaseInterface {
}
