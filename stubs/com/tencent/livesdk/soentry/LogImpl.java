package com.tencent.livesdk.soentry;

import com.tencent.ilive.minisdk.builder.log.LogServiceBuilder;

/** Stand-in for the live SDK's native library loader's log (outside SDK, not served): the default log service's, writing to Android's log. */
public class LogImpl extends LogServiceBuilder.Plain {
}
