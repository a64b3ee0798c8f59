package com.tencent.ilive.servicebuilder.customuiconfig;

import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/** Stand-in for the live SDK's base of a host's UI setting service maker (outside SDK, not served): a service maker. */
public abstract class UICustomServiceBuilder implements BaseServiceBuilder {
}
