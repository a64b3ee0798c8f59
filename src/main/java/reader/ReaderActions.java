/*
 * Declares the host services a novel reader calls into: comment fragments, sharing, login and pay
 * flows, dialogs, navigation, chapter caching, account and book state queries, and rx Observable
 * requests. The nested ReaderActionsDefaults gives a static entry point for startDqPayActivity
 * called with a defaulted argument. It fills in the missing boolean and forwards to the instance
 * method.
 */
package reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.listener.Callback;
import app.novel.view.NovelTagView;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.httpresponse.AddScoreResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelDecoration;
import com.qq.ac.android.readengine.bean.response.NovelTopic;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public interface ReaderActions {
    @NotNull Fragment createCommentFragment(@NotNull String id, @NotNull String title, int position, @NotNull String source, @NotNull NovelTagView tagView);

    void shareToWx(@NotNull Activity activity, @NotNull ShareActivities shareActivities);

    void shareToQq(@NotNull Activity activity, @NotNull ShareActivities shareActivities);

    void shareCard(@NotNull Context context, @NotNull RectF rectF, @NotNull String text);

    @NotNull String getShareText();

    /**
     * Takes two non-null functions alongside the activity, so both must be supplied even when a
     * caller needs only one.
     */
    void openLoginFlow(@NotNull Activity activity, @NotNull Function<Object, Object> function, @NotNull Function<Object, Object> otherFunction);

    void startDqPayActivity(@NotNull Activity activity, boolean needLogin, @NotNull String source);

    void showRewardDialog(@NotNull Activity activity);

    void showTicketDialog(@NotNull Activity activity);

    void showGiftDialog(@NotNull Activity activity, @Nullable Object obj);

    void openPayPage(@NotNull Activity activity, @Nullable String bookId, @Nullable String payType, @Nullable String productId, @Nullable String source);

    void openChapter(@NotNull Activity activity, @Nullable String bookId, @Nullable String chapterId, boolean isFinished);

    void openBookDetail(@NotNull Activity activity, @Nullable NovelBook novelBook);

    void openDalmeRia(@NotNull Activity activity, @Nullable String bookId);

    void openBookShelf(@NotNull Activity activity, @Nullable NovelBook novelBook);

    void shareBook(@NotNull Activity activity, @Nullable NovelBook novelBook, @Nullable Bitmap bitmap, boolean showShareDialog);

    void shareActivities(@NotNull Activity activity, @Nullable ShareActivities shareActivities, @Nullable Bitmap bitmap);

    void shareWithOptions(@NotNull Activity activity, @NotNull ShareActivities shareActivities, boolean showIcon, boolean showText, @Nullable Bitmap bitmap);

    void showToast(@NotNull Activity activity, @Nullable String text, int position);

    /**
     * Accepts a null activity, unlike most UI methods in this interface, which require a non-null
     * one.
     */
    void showProgressDialog(@Nullable Activity activity, @Nullable String progressText, int id, int imageRes);

    void cacheChapters(@Nullable String bookId, @Nullable ArrayList<NovelChapter> chapters);

    void updateBookState(@Nullable Activity activity, @Nullable NovelBook novelBook, boolean isFavorite);

    boolean isTopicFollowed(@NotNull NovelTopic novelTopic);

    void finishActivity(@Nullable Activity activity);

    void copyText(@NotNull Activity activity, @Nullable String text);

    void requestPermissions(@Nullable Activity activity, @NotNull String[] permissions);

    void openSubscribeDialog(@NotNull Activity context, int bookId, @Nullable Object listener, @Nullable String iconUrl);

    void openWebPage(@NotNull Activity context, @NotNull String url, boolean isNightMode);

    boolean isLoggedIn();

    boolean isVipUser();

    boolean isAutoBuy();

    boolean canPraise();

    boolean isBookFinished();

    boolean isChapterLocked();

    @NotNull NovelDecoration getDecoration();

    @Nullable String getBookTitle(@Nullable NovelBook novelBook);

    @NotNull ArrayList<NovelChapter> loadChapterList(@NotNull String bookId);

    /**
     * Returns an rx Observable of BaseResponse for a non-null book id. The extended variant below
     * accepts a null id and adds index, count, bits and extra arguments.
     */
    @NotNull Observable<BaseResponse> requestBaseResponse(@NotNull String bookId, int type);

    @NotNull Observable<BaseResponse> requestBaseResponseExtended(@Nullable String bookId, int startIndex, int endIndex, int count, int type,
                                                        int bits, long extra);

    @NotNull Observable<AddScoreResponse> requestAddScore(@NotNull String bookId, @NotNull String chapterId, @Nullable String screen);

    /**
     * The CounterBean.Type argument selects which kind of counter event is reported.
     */
    void reportCounter(@NotNull String bookId, @Nullable String chapterId, int position, int count, boolean isNight, @NotNull CounterBean.Type type);

    void saveNote(@NotNull String bookId, @NotNull String content);

    void openPage(@NotNull Activity activity, @NotNull Function<Object, Object> function);

    void observeLifecycle(@NotNull LifecycleOwner owner, @NotNull Callback callback);

    boolean isActionEnabled();

    void startLogin(@NotNull Activity activity);

    /**
     * Defaults dispatcher for methods declared with Kotlin default arguments.
     */
    final class ReaderActionsDefaults {
        /**
         * The mask holds one bit per parameter of the instance method, counted from the first
         * parameter as value 1. The marker is non-null only for a super call.
         */
        public static void startDqPayActivity(ReaderActions instance, Activity activity, boolean isVertical, String source, int mask, Object marker) {
            // A non-null marker throws before any argument is read, so a super call with defaults
            // never reaches the instance.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startDqPayActivity");
            }
            // Bit value 2 marks the second parameter, the boolean, as omitted, and it is then
            // forced to false whatever was passed. For example, mask 2 with true calls through
            // with false, while mask 0 keeps true.
            if ((mask & 2) != 0) {
                isVertical = false;
            }
            // Activity and source are forwarded unchanged, since no mask bit is checked for them.
            instance.startDqPayActivity(activity, isVertical, source);
        }
    }
}
