package com.tencent.okweb.framework.calljs;

import java.util.HashMap;

/** Stand-in for the web container SDK's script call-back builder (outside SDK, not served): gathers a callback's name, error code, calling form and result values, and hands them to the page's sender, if it has one. */
public class JSCallDispatcher {
    private final IJsSender sender;
    private final JsCallBean bean = new JsCallBean();

    private JSCallDispatcher(IJsSender sender) {
        this.sender = sender;
        bean.mResultMap = new HashMap<>();
    }

    public static JSCallDispatcher with(IJsSender sender) {
        return new JSCallDispatcher(sender);
    }

    public JSCallDispatcher callback(String callback) {
        bean.mCallback = callback;
        return this;
    }

    public JSCallDispatcher errCode(int errCode) {
        bean.mErrorCode = errCode;
        return this;
    }

    public JSCallDispatcher useOldFunc(boolean useOldFunc) {
        bean.isUseOldFunc = useOldFunc;
        return this;
    }

    public JSCallDispatcher addResultKV(String key, Object value) {
        bean.mResultMap.put(key, value);
        return this;
    }

    public void dispatcher() {
        if (sender != null) {
            sender.notifyJs(bean);
        }
    }
}
