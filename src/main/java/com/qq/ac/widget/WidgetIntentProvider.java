/*
 * Declares seven methods: six return a non-null Intent built from the given ids or text, and
 * launchSettings acts on a Context directly instead of returning an Intent.
 */
package com.qq.ac.widget;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface WidgetIntentProvider {
    @NotNull
    Intent createHomeIntent();

    @NotNull
    Intent createTopicIntent(@NotNull String topicId);

    @NotNull
    Intent createDetailIntent(@NotNull String comicId, int localChapterId);

    @NotNull
    Intent createShareIntent(@NotNull String shareContent);

    @NotNull
    Intent createLoginIntent(@NotNull String data);

    void launchSettings(@NotNull Context context);

    @NotNull
    Intent createPageIntent(@NotNull String pageName);
}
