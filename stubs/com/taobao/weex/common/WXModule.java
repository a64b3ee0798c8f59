package com.taobao.weex.common;

/**
 * Stand-in for the Weex engine's module base type (outside code, not served): a native module
 * whose {@code @JSMethod} methods page scripts call. No Weex engine runs here, so no script calls
 * it.
 */
public abstract class WXModule {
}
