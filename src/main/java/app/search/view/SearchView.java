/*
 * Display contract for search: full and paged result responses, keyword suggestions tied to the
 * typed base keyword, hot searches, item lists, and loading and empty states.
 */
package app.search.view;

import com.qq.ac.android.bean.KeyWord;
import com.qq.ac.android.bean.ListItem;
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse;
import com.qq.ac.android.bean.httpresponse.SearchResultResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SearchView {
    /**
     * Each response parameter is nullable, so implementations must handle a missing response.
     */
    void showSearchResult(@Nullable SearchResultResponse searchResultResponse);

    void showMoreResults(@Nullable SearchResultResponse searchResultResponse);

    /**
     * baseKeyword is non-null while the keyword list may be null.
     */
    void showKeywords(@NotNull String baseKeyword, @Nullable List<KeyWord> keywords);

    void showHotSearch(@Nullable HotSearchResultResponse hotSearchResultResponse);

    void hideLoading();

    void showResult(@Nullable SearchResultResponse searchResultResponse, boolean isFinish);

    void showItems(@NotNull List<ListItem> items);

    void showEmpty();
}
