package com.taobao.weex.common;

/**
 * Stand-in for the Weex engine's render strategy (outside code, not served).
 */
public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
