package com.tencent.gathererga.core.internal.http;

/**
 * Stand-in for the device-info gatherer SDK's request sender type (outside SDK, not served): the
 * one call its JSON poster answers, the reply's body for a posted body.
 */
public interface Poster {
    String post(String url, String userAgent, String content);
}
