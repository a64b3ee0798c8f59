package com.tencent.tauth;

/**
 * Stand-in for the QQ connect SDK's result listener (outside SDK, no registry serves it).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
