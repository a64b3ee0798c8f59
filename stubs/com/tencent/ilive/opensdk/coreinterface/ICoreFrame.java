package com.tencent.ilive.opensdk.coreinterface;

/**
 * Stand-in for the live AV SDK's media frame type (outside SDK, not served).
 */
public interface ICoreFrame {
}
