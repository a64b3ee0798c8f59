/*
 * Receives message-screen UI state: empty, loading and retry-visibility flags, a title, an error
 * state and a text message.
 */
package com.qq.ac.android.view.uistandard.message;

import org.jetbrains.annotations.Nullable;

public interface MessageCommonCallback {
    void setEmpty(boolean empty);

    void setLoading(boolean loading);

    void setRetryVisible(boolean visible);

    void setTitle(@Nullable String title);

    void showError();

    void showMessage(@Nullable String message);
}
