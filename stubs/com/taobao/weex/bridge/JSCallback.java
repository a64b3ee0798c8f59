package com.taobao.weex.bridge;

/**
 * Stand-in for the Weex engine's callback to a JS function (outside code, not served; Weex is a
 * host engine that is not rebuilt): hands a result back to the page's script, once or kept alive
 * for later results.
 */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
