/*
 * Listener that a comic screen implements to receive user actions such as selecting items, tags or
 * replying to comments, loading, retry and refresh, sharing and dismissing.
 */
package app.comic.action;

import com.qq.ac.android.bean.Comic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComicActionListener {
    void onCommentReplied(@NotNull String targetUsername, int position);

    void onItemSelected(@NotNull String comicId, int position);

    void onLoadStart();

    void onRetry();

    void onRefresh();

    void onShare(@NotNull String shareType);

    void onDismiss();

    @Nullable
    Comic getComic();

    /**
     * Exposes the current comic, which may be null, so that handlers can act on it.
     */
    void onSendComment(@NotNull String commentId);

    void onTagSelected(@NotNull String uidList);
}
