/*
 * Contract between the end-of-comic page and its host: retries and reloads, clicks on scroll
 * items, authors, dynamic views, game entrances and gifts, plus getters for the chapter, comic,
 * tag and report target. A nested helper calls onCommonModuleView with a mask-selected default for
 * the extra array.
 */
package comic.recommend;

import android.view.View;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicCardGameGift;
import com.qq.ac.android.reader.comic.comiclast.data.CardGameEntrance;
import com.qq.ac.android.reader.comic.comiclast.data.ScrollItem;
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendScrollView;
import com.qq.ac.android.view.ComicAuthor;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import app.ralratix.beacon.ReportTarget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComicLastActionListener {
    void onRetry();

    void onRecommendRefresh();

    void onMoreClicked();

    void onReloadData();

    void onScrollItemClick(@NotNull ScrollItem item, @NotNull View view);

    void onAuthorClicked(@NotNull ComicAuthor authorView);

    /**
     * extra is varargs, so calling with no trailing strings passes an empty array rather than
     * null.
     */
    void onCommonModuleView(@NotNull View view, @NotNull String pageKey, @NotNull String... extra);

    void onDynamicViewAction(@NotNull View view, @Nullable ViewAction action);

    /**
     * action and param may both be null; position comes from the sub-view that fired.
     */
    void onDySubViewAction(@NotNull View view, @Nullable DySubViewActionBase action,
                           @Nullable Object param, int position);

    void onGameEntranceClick(@NotNull ViewAction action,
                             @NotNull CardGameEntrance data,
                             @NotNull String tabName);

    void onGameGiftClick(@NotNull ViewAction action,
                         @NotNull ComicCardGameGift data,
                         @NotNull String tabName);

    void onLoadMore();

    void onPageReload();

    void bindRecommendScrollView(@NotNull ComicLastRecommendScrollView view);

    boolean isInteractionEnabled();

    @NotNull
    String getChapterId();

    /**
     * Implementations may return null, so callers must handle a missing comic.
     */
    @Nullable
    Comic getComic();

    @NotNull
    ComicAuthor.AuthorFollowListener getAuthorFollowClickListener();

    /**
     * Nullable like getComic; callers must check it before reporting.
     */
    @Nullable
    ReportTarget getIReport();

    @NotNull
    String getTagId();

    /** Applies the default value of {@code extra} when bit 4 of the mask is set. */
    final class ComicLastActionListenerDefaults {
        public static void invokeOnCommonModuleViewDefault(ComicLastActionListener listener, View view,
                                                           String pageKey, String[] extra, int mask,
                                                           Object marker) {
            // A non-null marker is rejected before the listener is called.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCommonModuleView");
            }
            // Only the bit with value 4 is tested. Example: mask 4 passes an empty array, mask 0
            // passes extra unchanged, and other bits are ignored.
            listener.onCommonModuleView(view, pageKey, (mask & 4) != 0 ? new String[0] : extra);
        }
    }
}
