package com.tencent.qcloud.tuicore.interfaces;

/**
 * Stand-in for the chat UI kit core's result callback (outside code, not served).
 */
public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
