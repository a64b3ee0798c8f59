/*
 * Contract that the comic last page's views call into for lifecycle events (ready, bottom reached,
 * exposure, retry, load start), scroll-item clicks, card-game entrance and gift clicks, and
 * dynamic sub-view actions. The views also read page context through it: chapter id, tag id, comic
 * and report target. The nested ActionDefaults helper lets callers invoke onCommonModuleView with
 * the trailing varargs left out.
 */
package app.comic.lastview;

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

/**
 * Callbacks used by the views of the comic last page.
 */
public interface ComicLastPageCallback {

    void onPageReady();

    void onBottomReached();

    void onExposure();

    void onRetry();

    void onLoadStart();

    void onScrollItemClick(@NotNull ScrollItem item, @NotNull View view);

    /**
     * slotExtras is varargs, so callers may pass none, and implementations then receive an empty
     * array.
     */
    void onCommonModuleView(@NotNull View view,
                            @NotNull String moduleName,
                            @NotNull String... slotExtras);

    void bindRecommendScrollView(@NotNull ComicLastRecommendScrollView view);

    void setAuthor(@NotNull ComicAuthor author);

    @NotNull
    ComicAuthor.AuthorFollowListener getAuthorFollowClickListener();

    /**
     * Both action and payload are nullable, so implementations must handle either being absent.
     */
    void onDynamicSubViewAction(@NotNull View view,
                                @Nullable DySubViewActionBase action,
                                @Nullable Object payload,
                                int originalRequestCode);

    void onGameDismiss();

    void onCardGameEntranceClick(@NotNull ViewAction viewAction,
                                 @NotNull CardGameEntrance entrance,
                                 @NotNull String comicTitle);

    void onCardGameGiftClick(@NotNull ViewAction viewAction,
                             @NotNull ComicCardGameGift gift,
                             @NotNull String from);

    boolean isCardGameShown();

    @NotNull
    String getChapterId();

    @NotNull
    String getTagId();

    /**
     * May return null, so callers must check before reporting through it.
     */
    @Nullable
    ReportTarget getIReport();

    void handleViewAction(@NotNull View view, @Nullable ViewAction viewAction);

    @Nullable
    Comic getComic();

    // Calls onCommonModuleView, filling in default arguments selected by the mask.
    final class ActionDefaults {

        /**
         * Bit value 4 of mask marks the third argument, slotExtras, as omitted and replaces it
         * with an empty array. For example, mask 4 with slotExtras null still calls
         * onCommonModuleView with new String[0]. Other mask bits are ignored, and any non-null
         * dispatch throws UnsupportedOperationException before the call.
         */
        public static void onCommonModuleViewDefaults(ComicLastPageCallback $this,
                                                      View view,
                                                      String moduleName,
                                                      String[] slotExtras,
                                                      int mask,
                                                      Object dispatch) {
            if (dispatch != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported "
                                + "in this target, function: onCommonModuleView");
            }
            if ((mask & 4) != 0) {
                slotExtras = new String[]{};
            }
            $this.onCommonModuleView(view, moduleName, slotExtras);
        }
    }
}
