/*
 * Extends LoadingView with four methods: a non-null collect list, a non-null list response, an
 * empty signal, and the id of a deleted collect.
 */
package ui.view;

import com.qq.ac.android.bean.NovelCollect;
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NovelCollectView extends LoadingView {
    void showCollects(@NotNull List<NovelCollect> collections);

    void showCollectList(@NotNull NovelCollectListResponse response);

    void onCollectEmpty();

    void onCollectDeleted(@NotNull String collectId);
}
