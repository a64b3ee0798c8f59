/*
 * Declares the operations a topic list screen relies on: building the topic adapter and its
 * header, footer and empty views, driving the RecyclerView, video playback, navigation to topic,
 * comment and web pages, dialogs, login checks and event reporting. Several results come back
 * through Kotlin function types instead of return values, and a Java implementation of those must
 * return Unit.INSTANCE. Nullability annotations set the contract, so implementations must accept
 * null where a parameter is @Nullable and never return null where the result is @NotNull.
 */
package app.usercard;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ContentArgs;
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsArgs;
import com.qq.ac.android.usercard.view.fragment.article.delegate.InterpretComicsContentHolder;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsArgs;
import com.qq.ac.android.usercard.view.fragment.article.delegate.ShortComicsContentHolder;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicListView {
    boolean isVideoPlaying();

    void jumpToLink(@NotNull Activity activity, @NotNull String url, @NotNull String title);

    void recordReadTime(@NotNull Activity activity, long startTime, boolean isFinish, long duration);

    /**
     * The listener receives a Boolean then a String, in that order.
     */
    void showVoteDialog(@Nullable String topicId, @NotNull Function2<? super Boolean, ? super String, Unit> listener);

    int getCurrentPosition();

    /**
     * Must return a non-null string even for a null view; reportExposure keeps the same contract.
     */
    @NotNull
    String reportView(@Nullable View view);

    void initToolbar(@NotNull BaseActionBarActivity activity);

    void updateFollowState(int topicIndex, boolean isFollow);

    /**
     * The listener's String, Integer and Boolean parameters have the same types and order as type,
     * state and fromQuickOpen.
     */
    void setUserCommunityPrivacyState(@NotNull String type, int state, boolean fromQuickOpen, @NotNull Function3<? super String, ? super Integer, ? super Boolean, Unit> listener);

    /**
     * The adapter may be null here, as in every other adapter-taking method except removeTopic.
     */
    void setLoadingState(@Nullable RecyclerView.Adapter<?> adapter, boolean isLoading);

    @NotNull
    String reportExposure(@Nullable View view);

    void checkLogin(@NotNull Activity activity, @NotNull Function0<Unit> listener);

    void addContentDelegate(@NotNull ContentArgs content);

    /**
     * Unlike reportView, this may return null.
     */
    @Nullable
    String getItemTag(@Nullable View view, int position);

    @NotNull
    Fragment createTabFragment(boolean isTabPage, boolean showTitle, int displayStatus);

    void onVideoPause(int position);

    void releaseVideo(@NotNull Activity activity);

    boolean isItemVisible(@Nullable RecyclerView.Adapter<?> adapter, int position);

    /**
     * Returns a kotlinx Flow, so its Integer values reach the caller only while a coroutine
     * collects it.
     */
    @NotNull
    Flow<Integer> getViewModelFlow(@NotNull ViewModelStoreOwner owner);

    boolean isActivityAlive(@NotNull Activity activity);

    @NotNull
    View createEmptyView(@NotNull Context ctx);

    void showGuide(@NotNull Activity activity, @NotNull Function0<Unit> listener);

    /**
     * Accepts any list of Topic subtypes; getTopicList returns its elements typed as BaseTopic
     * instead.
     */
    void updateTopics(@Nullable RecyclerView.Adapter<?> adapter, @NotNull List<? extends Topic> newData);

    boolean isTopicRead(@Nullable RecyclerView.Adapter<?> adapter, @NotNull String topicId);

    void showDeleteDialog(@NotNull Activity activity);

    void openTopicComments(@NotNull BaseActionBarActivity activity, @NotNull String topicId, @NotNull String title, int position);

    void setAdapter(@Nullable RecyclerView.Adapter<?> adapter);

    void bindShortHolder(@NotNull ShortComicsContentHolder holder, @NotNull ShortComicsArgs args);

    /**
     * Takes separate confirm and cancel callbacks, each a no-argument function.
     */
    void showExitEditDialog(@NotNull Activity activity, @NotNull Function0<Unit> onConfirm, @NotNull Function0<Unit> onCancel);

    @Nullable
    String getHeaderPicDir();

    void pauseVideo(@NotNull Activity activity);

    /**
     * listener is a no-argument function returning a Boolean rather than Unit;
     * impressionJustVisibleListener receives a Topic; source may be null. The returned adapter is
     * non-null and has the type the adapter-taking methods here accept.
     */
    @NotNull
    RecyclerView.Adapter<?> createTopicAdapter(@NotNull Activity activity, boolean isSelf, int pageType, @NotNull Function0<Boolean> listener, @NotNull Function1<? super Topic, Unit> impressionJustVisibleListener, @Nullable String source);

    boolean hasMoreData(@Nullable RecyclerView.Adapter<?> adapter);

    void setupRecycler(int index, @Nullable RecyclerView recyclerView, int start, int end);

    void bindInterpretHolder(@NotNull InterpretComicsContentHolder holder, @NotNull InterpretComicsArgs args);

    void openDraftBox(@NotNull Activity activity);

    void showPostDialog(@NotNull BaseActionBarActivity activity, boolean isEmpty, @Nullable String topicId);

    void updateTopicTitle(int index, @NotNull String title);

    void syncTopicGoodCount(@NotNull String topicId, int goodCount);

    void scrollToPosition(int position);

    boolean isEmpty();

    void showCommentInput(@NotNull BaseActionBarActivity activity, boolean shouldRefreshTitle, @Nullable String topicId);

    void shareTopic(@NotNull Activity activity, @NotNull String topicId, @Nullable String title);

    /**
     * Unlike the other adapter methods, the adapter here must be non-null.
     */
    void removeTopic(@NotNull RecyclerView.Adapter<?> adapter, @NotNull String topicId);

    void logEvent(@Nullable String topicId);

    void addHeaderView(@Nullable RecyclerView.Adapter<?> adapter, @Nullable View header);

    void showShareDialog(@NotNull Activity activity);

    @NotNull
    View createFooterView(@NotNull Context ctx, int currentPosition);

    @NotNull
    View createHeaderView(@NotNull Context ctx);

    void initTitleBar(@NotNull BaseActionBarActivity activity);

    void openWebPage(@NotNull Activity activity, @NotNull String url);

    void openTopicDetail(@NotNull Activity activity, @NotNull String topicId);

    /**
     * Argument order is topicId then activity, the reverse of openTopicDetail.
     */
    void deleteTopic(@NotNull String topicId, @NotNull Activity activity);

    void observeLifecycle(@NotNull LifecycleOwner owner, @NotNull Function0<Unit> listener);

    void openFansMedal(@NotNull Activity activity);

    void openLevelPage(@NotNull Activity activity);

    /** Saves the picture at url to the device's gallery. */
    void reportEvent(@NotNull String url, @NotNull Activity activity);

    @NotNull
    List<BaseTopic> getTopicList(@Nullable RecyclerView.Adapter<?> adapter);

    void showToast(@NotNull Context ctx, @NotNull String title, int image);

    void onActivityAttached(@NotNull Activity activity);

    boolean isLiked(@Nullable String topicId);

    /**
     * The listener takes a single String argument.
     */
    void pickImage(@NotNull BaseActionBarActivity activity, @NotNull Function1<? super String, Unit> listener);

    void startLogin(@NotNull Activity activity);

    /**
     * path may be null; the listener receives a Boolean, a String and an Integer, in that order.
     */
    void requestTopicInfo(@Nullable String path, @NotNull Function3<? super Boolean, ? super String, ? super Integer, Unit> listener);

    /**
     * Opens the album to pick one picture; the result comes back to the activity under request
     * code 100 with key_select_pic_url and key_select_pic_uri_for_scope_storage.
     */
    void startSelectPic(@NotNull Activity activity);
}
