package com.tencent.okweb.framework.calljs;

import java.util.Map;

/** Stand-in for the web container SDK's script call-back (outside SDK, not served): the page's callback name, error code, call time, result values and which calling form it uses. */
public class JsCallBean {
    public String mCallback;
    public int mErrorCode;
    public long mRemoteCallTimestamp;
    public Map<String, Object> mResultMap;
    public boolean isUseOldFunc;
}
