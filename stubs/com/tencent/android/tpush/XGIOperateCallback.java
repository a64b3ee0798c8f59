package com.tencent.android.tpush;

/**
 * Stand-in for the push SDK's (TPNS) operation callback: no registry serves the SDK. The SDK
 * answers each push operation through one of these two methods.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
