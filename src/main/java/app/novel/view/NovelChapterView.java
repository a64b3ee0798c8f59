/*
 * Chapter callbacks: the list arrives as a non-null NovelChapterResponse and the detail as a
 * nullable one. Failures come with either a nullable or a non-null Throwable. The selected chapter
 * may be null.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NovelChapterView {
    void onChapterListLoaded(@NotNull NovelChapterResponse response);

    void onChapterFailed(@Nullable Throwable throwable);

    void hideChapterLoading();

    void onChapterLoadError(@NotNull Throwable throwable);

    void onChapterSelected(@Nullable NovelChapter chapter);

    void onChapterDetailLoaded(@Nullable NovelChapterResponse response);
}
