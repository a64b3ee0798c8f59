/*
 * Extends BaseView with search callbacks: suggestion lists, results with history, page number and
 * a search-mode flag, page progress as page and totalPage, and keyword results carrying the
 * keyword, history and matches.
 */
package app.novel.view;

import com.qq.ac.android.readengine.bean.NovelSearch;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import ui.view.BaseView;

public interface NovelSearchView extends BaseView {
    void onSuggestionsLoaded(@NotNull ArrayList<NovelSearch> data);

    void onSearchResult(@NotNull ArrayList<String> history, @NotNull ArrayList<NovelSearch> data, int page, boolean inSearchMode);

    void onSearchPageChanged(int page, int totalPage);

    void onSearchKeywordResult(@NotNull String keyword, @NotNull ArrayList<String> history, @NotNull ArrayList<NovelSearch> data);
}
