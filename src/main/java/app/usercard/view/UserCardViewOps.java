/*
 * Declares the operations a user-card screen delegates to its implementer: topic list handling
 * through RecyclerView adapters, tab and title updates, lifecycle hooks, dialogs, toasts,
 * navigation, reporting and data requests. Several methods return nothing and instead report
 * results through Kotlin function-type callbacks, and a count is exposed as a Flow. No method here
 * has a body, so behaviour and call order are set entirely by the implementation.
 */
package app.usercard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ContentParams;
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsContentHolder;
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsParams;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsContentHolder;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsParams;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface UserCardViewOps {
    void setTabSelected(int index, boolean isSelected);
    boolean checkPermission(@NotNull Activity activity);
    void updateTitle(int length, @NotNull String title);
    /**
     * This and the other adapter queries accept a null adapter yet return a primitive or non-null
     * value, so an implementation still has to answer when no adapter is given.
     */
    boolean isSameTopic(@Nullable RecyclerView.Adapter<?> adapter, int index);
    void openTopicDetail(@NotNull Activity activity, @NotNull String topicId);
    /**
     * A null view must still yield a non-null String, both here and in getTopicTitle.
     */
    @NotNull String getViewTag(@Nullable View view);
    /**
     * Unlike getViewTag, this may return null.
     */
    @Nullable String getChildText(@Nullable View parent, int index);
    int getCurrentPosition();
    boolean hasTopic(@Nullable RecyclerView.Adapter<?> adapter, @NotNull String topicId);
    @NotNull List<BaseTopic> getTopicList(@Nullable RecyclerView.Adapter<?> adapter);
    void updateCount(@NotNull Activity activity, long newCount, boolean isSelected, long userId);
    boolean isLoggedIn();
    /**
     * A Java lambda passed for this or any other Unit-returning callback below must return
     * Unit.INSTANCE.
     */
    void pickTopic(@NotNull BaseActionBarActivity activity, @NotNull Function1<? super String, Unit> action);
    void startTopicActivity(@NotNull Activity activity, @NotNull String params);
    void showToast(@NotNull Context context, @NotNull String text, int duration);
    void onKeywordChanged(@Nullable String keyword);
    void jumpToPage(@NotNull String params, @NotNull Activity activity);
    void onResume(@NotNull Activity activity);
    void addDelegate(@NotNull ContentParams contentParams);
    void scrollToPosition(int position);
    @NotNull Fragment createTabFragment(boolean isSelected, boolean hasData, int index);
    void showMoreMenu(@NotNull Activity activity);
    void removeFooter(@Nullable RecyclerView.Adapter<?> adapter);
    @NotNull View createHeaderView(@NotNull Context context);
    /**
     * The adapter is built from a Boolean supplier and a per-Topic callback; params is the only
     * nullable argument.
     */
    @NotNull RecyclerView.Adapter<?> createTopicAdapter(@NotNull Activity activity, boolean isSelected, int index, @NotNull Function0<Boolean> booleanProvider, @NotNull Function1<? super Topic, Unit> topicCallback, @Nullable String params);
    /**
     * The wildcard accepts lists of any Topic subtype; the list must not be null, though the
     * adapter may be.
     */
    void setTopics(@Nullable RecyclerView.Adapter<?> adapter, @NotNull List<? extends Topic> topics);
    /**
     * Never null; returns an Integer Flow for the given owner.
     */
    @NotNull Flow<Integer> observeCount(@NotNull ViewModelStoreOwner viewModelStoreOwner);
    /**
     * The outcome is passed to onResult as a Boolean and a String, since the method itself returns
     * nothing.
     */
    void checkFollowState(@Nullable String params, @NotNull Function2<? super Boolean, ? super String, Unit> onResult);
    /**
     * The reply input hands its result to callback as a String, an Integer and a Boolean.
     */
    void showReplyInput(@NotNull String version, int id, boolean isSelected, @NotNull Function3<? super String, ? super Integer, ? super Boolean, Unit> callback);
    void bindLifecycle(@NotNull LifecycleOwner lifecycleOwner, @NotNull Function0<Unit> action);
    @NotNull String getTopicTitle(@Nullable View topicView);
    void showTipDialog(@NotNull BaseActionBarActivity activity, @NotNull String title, @NotNull String message, int position);
    void bindShortComics(@NotNull ShortComicsContentHolder comicsHolder, @NotNull ShortComicsParams params);
    void setEditable(@NotNull BaseActionBarActivity activity, boolean isSelected, @Nullable String params);
    void reportClick(@NotNull Activity activity, @NotNull String version, @NotNull String params);
    void setLoading(@Nullable RecyclerView.Adapter<?> adapter, boolean isSelected);
    /**
     * recyclerView may be null, so scroll handling cannot rely on it.
     */
    void onScrollPosition(int dy, @Nullable RecyclerView recyclerView, int newState, int totalCount);
    void onDestroyView(@NotNull BaseActionBarActivity activity);
    void onPause(@NotNull Activity activity);
    void bindInterpret(@NotNull InterpretComicsContentHolder comicsHolder, @NotNull InterpretComicsParams params);
    void onStart(@NotNull Activity activity);
    void setReplyEnabled(@NotNull BaseActionBarActivity activity, boolean isSelected, @Nullable String params);
    /**
     * bid may be null; results reach callback as a Boolean, a String and an Integer, in that
     * order.
     */
    void requestData(@Nullable String bid, @NotNull Function3<? super Boolean, ? super String, ? super Integer, Unit> callback);
    @NotNull View createItemView(@NotNull Context context, int position);
    boolean isVisible();
    boolean isEmpty(@Nullable RecyclerView.Adapter<?> adapter);
    void onPageResume(@NotNull Activity activity, @NotNull Function0<Unit> action);
    void showLoginDialog(@NotNull Activity activity);
    void recordExposure(@NotNull String keyword, int position);
    @NotNull View createFooterView(@NotNull Context context);
    void onAttach(@NotNull Activity activity);
    void initTopicList(@NotNull BaseActionBarActivity activity);
    /**
     * Returns a nullable page id, so callers must check it.
     */
    @Nullable String getPageId();
    void notifyTopicChanged(@NotNull RecyclerView.Adapter<?> adapter, @NotNull String params);
    void onVideoPause(int position);
    /**
     * Takes two separate no-argument callbacks, onCancel and onConfirm, instead of returning a
     * choice.
     */
    void showConfirmDialog(@NotNull Activity activity, @NotNull Function0<Unit> onCancel, @NotNull Function0<Unit> onConfirm);
    boolean isBlocked(@Nullable String topicId);
    void onEnterPage(@NotNull Activity activity);
    /**
     * Both the adapter and the footer view may be null; removeFooter takes the same nullable
     * adapter.
     */
    void attachFooter(@Nullable RecyclerView.Adapter<?> adapter, @Nullable View footerView);
    void showGuide(@NotNull Activity activity, @NotNull Function0<Unit> onDismiss);
    void refreshTopics(@NotNull Activity activity);
}
