/*
 * Contract for a view that shows loading, empty, error or retry states with an optional title and
 * message.
 */
package com.qq.ac.android.view.uistandard.message;

import org.jetbrains.annotations.Nullable;

public interface MessageView {
    public void setLoading(boolean loading);

    public void setEmptyVisible(boolean isEmpty);

    public void setTitle(@Nullable String title);

    public void setMessage(@Nullable String message);

    public void setRetryVisible(boolean retry);

    public void showError();
}
