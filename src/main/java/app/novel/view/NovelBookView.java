/*
 * Extends BaseView with book-screen callbacks. It receives recommendations or an empty signal, a
 * total page count, an integer download status, the loaded NovelBook, and a cover event whose
 * previous cover string may be null.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.view.BaseView;

public interface NovelBookView extends BaseView {
    void onRecommendLoaded(@NotNull NovelLastRecommendResponse.NovelLastRecommendData data);

    void onRecommendEmpty();

    void onPageChanged(int totalPage);

    void onBookStatusChanged(int downloadStatus);

    void onBookLoaded(@NotNull NovelBook book);

    void onCoverLoaded(@Nullable String previousCover);
}
