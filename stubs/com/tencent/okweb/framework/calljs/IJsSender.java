package com.tencent.okweb.framework.calljs;

/** Stand-in for the web container SDK's script sender type (outside SDK, not served): calls a page's script back with a result, until let go. */
public interface IJsSender {
    void notifyJs(JsCallBean jsCallBean);

    void destroy();
}
