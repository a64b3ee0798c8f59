/*
 * Declares a callback through which UI code reads title, subtitle, hint and label text and pushes
 * a status string back.
 */
package com.ac.dd.novel.sdk.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NovelTextCallback {
    @Nullable
    String getTitleText();

    @Nullable
    String getSubtitleText();

    void setStatusText(@NotNull String statusContent);

    @NotNull
    String getHintText();

    @NotNull
    String getLabelText();
}
