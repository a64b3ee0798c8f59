/*
 * Receives a non-null comment page together with an integer direction, or a signal that the list
 * is empty.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse;

import org.jetbrains.annotations.NotNull;

public interface NovelCommentView {
    void onCommentsLoaded(@NotNull NovelCommentListResponse response, int direction);

    void onCommentsEmpty();
}
