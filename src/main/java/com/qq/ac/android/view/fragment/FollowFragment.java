/*
 * Shows a paged list of topics from followed users inside a lazily created view, with
 * pull-to-refresh, load-more, loading/error/empty placeholders and exposure reporting.
 * TopicFollowPresenter is created in onAttach and answers through the TopicListView callbacks
 * (showTopicPage, onTopicPageChanged, onTopicEmpty, onTopicsRefresh). Paging is driven by the
 * lastTopicId cursor, where "0" means the first page. A Handler timer calls checkNewTopics 3
 * minutes after each restart, which asks the presenter about the parent CommunityFragment's follow
 * red point. EventBus and RxBus subscriptions made in onAttach and dropped in onDetach either
 * rebind visible rows with a payload or set needRefresh, which onShow consumes.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qq.ac.android.DimenRes;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.TopicAdapter;
import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.TopicFollowPresenter;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.CustomDividerItemDecoration;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.dialog.effects.LazyFragment;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.ListScrollTask;

import app.event3.RecommendClickEvent;
import app.event3.UserHeaderData;
import app.event3.LoginEvent;
import app.event3.CommentEvent;
import app.event3.TypedContentInfo;
import app.event3.FollowRefreshEvent;
import app.model2.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog2.JumpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.rxbus.RxBus;
import rx.functions.Action1;
import ui.view.TopicListView;

/**
 * Implements TopicListView so the presenter can push pages, errors and red-point results here, and
 * View.OnClickListener so the retry, net-detect and placeholder views share one click handler.
 */
public class FollowFragment extends LazyFragment implements TopicListView, View.OnClickListener {
    /**
     * 下拉刷新
     */
    private RefreshRecyclerview refreshRecyclerView;
    /**
     * Outer refresh container; the RecyclerView used everywhere else is taken from it in
     * createLazyView.
     */
    private SwipRefreshRecyclerView swipRefreshRecyclerView;
    /**
     * 加载中过度页
     */
    private LoadingCat loadingCat;

    /**
     * 错误占位页
     */
    private View errorView;
    private View retryButton;
    private ThemeTextView netDetectButton;

    private View progressView;

    /**
     * 空数据占位页
     */
    private View placeholderEmptyView;
    private EmptyView emptyView;

    /**
     * Passed to applyTopMargin once after inflation, so the top margin stored by newInstance
     * applies to it.
     */
    private View topHeaderView;

    /**
     * Stays null until initAdapter runs on the first non-empty page, so every method that reads
     * visible positions checks it first.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Created only by initAdapter when a non-empty page arrives. While it is null,
     * onTopicPageChanged shows the full error page instead of the list footer error.
     */
    private TopicAdapter topicAdapter;
    /**
     * Parent fragment, cast in onAttach; it owns the follow red point and reports whether the
     * follow tab is current.
     */
    private CommunityFragment communityFragment;
    private TopicFollowPresenter presenter;
    /**
     * Extra data from the latest showTopicPage; reportPageShow does nothing until it is set.
     */
    Object reportExtra;

    /**
     * Paging cursor: "0" means the next response is treated as the first page; after each
     * non-empty page it holds the last topic's id.
     */
    private String lastTopicId = "0";//最后一个帖子的id
    /**
     * Set by login and follow-relationship events and cleared by onShow, which then forces one
     * refresh.
     */
    private boolean needRefresh = false;
    /**
     * Ids already reported as exposed; onShow clears it so each new showing of the follow tab
     * reports the visible topics again.
     */
    private ArrayList<String> reportedTopicIds = new ArrayList<>();

    /**
     * Only message what=0 is ever sent; restartTimer queues it 180000 ms ahead and cancelTimer
     * removes it, so at most one check is pending.
     */
    private Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkNewTopics();
        }
    };

    private boolean isFirstPage() {
        return "0".equals(lastTopicId);
    }

    /**
     * Hides the red point and stops the timer before reloading page one; showTopicPage restarts
     * the timer when the new first page arrives.
     */
    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            onRefreshStart();
            cancelTimer();
            refreshData(false);
        }

    };

    /**
     * Ignores currentPage and pages by the lastTopicId cursor instead.
     */
    private RefreshRecyclerview.LoadMoreListener loadListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int currentPage) {
            presenter.loadTopicList(lastTopicId);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Reports only once scrolling stops, so rows passed during a fling are not counted as
            // exposed.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleTopics();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * 上报可见帖子曝光事件
     */
    private void reportVisibleTopics() {
        // Exposure counts only while the follow tab is the current tab of the parent.
        if (layoutManager == null || communityFragment == null || !communityFragment.isFollowTab()) {
            return;
        }
        // Any exception in the loop, such as a view that is not a CommonTopicView failing the
        // cast, ends reporting for the rest of the range and is only printed.
        try {
            for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                // Position 0 is skipped and reported positions are shifted down by one, so the
                // topic at adapter position 1 is reported as position 0.
                if (i == 0) {
                    continue;
                }
                BaseTopic baseTopic = topicAdapter.getTopicAt(i);
                if (baseTopic instanceof Topic) {
                    Topic topic = (Topic) baseTopic;
                    CommonTopicView topicView = (CommonTopicView) layoutManager.findViewByPosition(i);
                    reportTopicExposure(topic.topicId, i - 1, topicView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideEmptyView() {
        placeholderEmptyView.setVisibility(View.GONE);
    }

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }


    /**
     * Runs its body once. The adapter, listeners and layout manager are wired together here
     * because none of them exist before the first non-empty page.
     */
    private void initAdapter() {
        if (topicAdapter == null) {
            topicAdapter = new TopicAdapter(getActivity(), this, AutoPlayManager.Companion.getKey(), null);
            topicAdapter.setStatsCallback(this, "default");
            refreshRecyclerView.setAdapter(topicAdapter);
            refreshRecyclerView.setOnRefreshListener(refreshListener);
            refreshRecyclerView.setOnLoadListener(loadListener);
            layoutManager = new CustomLinearLayoutManager(getContext());
            refreshRecyclerView.setLayoutManager(layoutManager);
        }

    }

    private void showLoading() {
        loadingCat.setVisibility(View.VISIBLE);
    }

    private void gotoLogin(View v) {
        JumpHelper.openLogin(getActivity());
    }

    /**
     * Reloads from the current cursor, which is "0" on first creation, behind the loading cat.
     */
    private void reloadData() {
        showLoading();
        presenter.loadTopicList(lastTopicId);
    }

    /**
     * Only the title and the two flags go into the arguments; communityFragment is not stored
     * here, because onAttach reads the parent from getParentFragment instead.
     */
    public static FollowFragment newInstance(CommunityFragment communityFragment, String title, boolean isReportFirstPage, int index) {

        Bundle bundle = new Bundle();
        bundle.putString("label", title);
        bundle.putBoolean(LazyFragment.Companion.isLazyKey(), isReportFirstPage);
        bundle.putInt(LazyFragment.Companion.getTopMarginKey(), index);

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebinds only the visible range with a payload. For example, if the first visible position is
     * 3 and the last is 6, positions 3 to 6 get the payload (count 6 - 3 + 1 = 4).
     */
    private void notifyItemsChanged(Object paylod) {
        if (topicAdapter == null || layoutManager == null) {
            return;
        }
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        topicAdapter.notifyItemRangeChanged(start, end - start + 1, paylod);
    }

    private void hideLoading() {
        loadingCat.setVisibility(View.GONE);
    }

    /**
     * 上报帖子曝光
     */
    private void reportTopicExposure(String topicId, int position, CommonTopicView topicView) {
        // A topic is reported at most once per showing, and only when its row view is currently
        // laid out.
        if (topicView != null && checkIsNeedReport(topicId)) {
            addAlreadyReportId(topicView.reportExposure(position));
        }
    }

    private void updateTopic(final String topicId) {
        if (topicAdapter != null) {
            topicAdapter.refreshTopic(topicId);
        }
    }

    private void reportPageShow() {
        // Needs both the presenter's extra and a visible fragment; showTopicPage and onShow both
        // call it, so whichever happens last sends the report.
        if (reportExtra != null && isShowing()) {
            BeaconReportUtil.INSTANCE.fillExpParamsFromPage(this, "topic_follow", reportExtra, new HashMap<>(), "CUSTOM_EVENT");
        }
    }

    /**
     * Drops any loaded topics before showing the empty page. Logged-out users get a login button;
     * logged-in users get tips with no button.
     */
    private void showEmptyState() {
        if (topicAdapter != null) {
            topicAdapter.clearTopics();
        }
        placeholderEmptyView.setVisibility(View.VISIBLE);
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            emptyView.setTips(StringResourceIds.follow_empty_logout_tips);
            emptyView.setButtonText(StringResourceIds.empty_btn_logout_tips);
            emptyView.setButtonClickListener(view -> {
                gotoLogin(view);
            });
            emptyView.setButtonVisibility(View.VISIBLE);
        } else {
            emptyView.setTips(StringResourceIds.follow_empty_login_tips);
            emptyView.setButtonVisibility(View.GONE);
        }

    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicsRefresh() {
        restartTimer();
    }


    /**
     * Uses the first, newest, loaded topic's id as the baseline for the red-point check. It skips
     * the check when nothing is loaded or when the red point is already showing.
     */
    public void checkNewTopics() {
        if (topicAdapter == null || topicAdapter.topics == null || topicAdapter.topics.size() == 0) {
            return;
        }
        if (communityFragment == null || communityFragment.isFollowRedPointShowing()) {
            return;
        }
        presenter.checkFollowRedPoint(((Topic) topicAdapter.topics.get(0)).topicId);
    }

    public void onRefreshStart() {
        communityFragment.hideFollowRedPoint();
    }


    @Override
    public void onTopicLiked(final Topic topic, boolean isLiked) {
    }


    @Override
    public void onTopicShared(final Topic topic) {
    }


    /**
     * Code -1002 opens login. For any other error, a first page with no adapter yet gets the full
     * error page, while a list that is already shown only gets a footer error.
     */
    @Override
    public void onTopicPageChanged(int code) {
        if (code == -1002) {
            JumpHelper.openLogin(getActivity());
        } else {
            if (isFirstPage() && topicAdapter == null) {
                hideLoading();
                showError();
            } else {
                refreshRecyclerView.setErrorWithDefault();
            }
        }
    }

    /**
     * Checks the red point only when topics are loaded and the last first-page refresh is more
     * than 180000 ms (3 minutes) old. The time is recorded in showTopicPage.
     */
    public void checkAutoRefresh() {
        if (topicAdapter == null || topicAdapter.topics == null || topicAdapter.topics.size() == 0) {
            return;
        }
        boolean isExpired = TimeUtils2.isTimeout(AppPreferences.getFollowRefreshTime(), 180000L);

        if (!isExpired) {
            return;
        }

        if (!communityFragment.isFollowRedPointShowing()) {
            presenter.checkFollowRedPoint(((Topic) topicAdapter.topics.get(0)).topicId);
        }
    }


    /**
     * Shows the parent's follow red point and restarts the 3-minute timer.
     */
    @Override
    public void onTopicEmpty() {
        communityFragment.showFollowRedPoint();
        restartTimer();
    }

    @Override
    public void onTopicMoved(Topic topic, int position) {

    }

    /**
     * Clears the list to the empty state at once; the actual reload waits for the next onShow
     * through needRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent) {
        //登陆状态发生变化，需要刷新数据
        needRefresh = true;
        showEmptyState();
    }

    /**
     * 刷新数据
     *
     * @param forceRefresh 强制刷新，显示下拉
     */
    public void refreshData(boolean forceRefresh) {

        if (communityFragment != null && communityFragment instanceof CommunityFragment) {
            if (communityFragment.isFollowRedPointShowing()) {
                communityFragment.hideFollowRedPoint();
            }
        }
        // Resetting the cursor makes showTopicPage treat the response as a first page: it clears,
        // replaces the topics and restarts the timer.
        lastTopicId = "0";

        if (forceRefresh) {
            refreshRecyclerView.setRefreshingState();
            refreshRecyclerView.scrollToPosition(0);
        }

        // Clears the autoplay scene before reloading so players bound to the old rows are
        // released.
        AutoPlayManager.Companion.getInstance().clearScene(AutoPlayManager.Companion.getKey());
        presenter.loadTopicList(lastTopicId);
    }

    /**
     * @param lstTopics 首页为空时，显示空 占位图
     */
    @Override
    public void showTopicPage(List<Topic> lstTopics, Object extra, boolean hasNext) {
        reportExtra = extra;
        reportPageShow();
        hideLoading();
        hideErrorView();
        hideEmptyView();
        // An empty first page shows the empty state. An empty later page returns without touching
        // the list or the no-more flag.
        if (lstTopics == null || lstTopics.size() == 0) {
            //empty
            if (isFirstPage()) {
                showNoData();
            }
            return;
        }
        // Must come before any use of topicAdapter below, since the first non-empty page is what
        // creates it.
        initAdapter();
        refreshRecyclerView.finishRefreshing();
        if (isFirstPage()) {
            // This timestamp is what checkAutoRefresh compares against its 3-minute limit.
            AppPreferences.setFollowRefreshTime(System.currentTimeMillis());
            topicAdapter.clearTopics();
            topicAdapter.appendTopics(lstTopics);
            restartTimer();
            if (isShowing()) {
                //首次加载且在当前页面，开始自动播放音视频
                AutoPlayManager.Companion.getInstance().setSceneEnabled(AutoPlayManager.Companion.getKey(), true);
            }
        } else {
            topicAdapter.appendTopics(lstTopics);
            // Later pages only append, and the insert is announced with the new item count so
            // existing rows keep their state.
            refreshRecyclerView.notifyItemsInserted(lstTopics.size());
        }
        if (hasNext) {
            refreshRecyclerView.setNoMore(false);
        } else {
            refreshRecyclerView.setNoMore(true);
        }
        // Advances the cursor. For example, if a page ends with topic id "987", the next load-more
        // passes "987".
        lastTopicId = lstTopics.get(lstTopics.size() - 1).topicId;
        // Posted so exposure runs after the new rows are laid out; before that, findViewByPosition
        // would return null for them.
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportVisibleTopics();
            }
        });

    }


    public void showNoData() {
        hideLoading();
        hideErrorView();
        showEmptyState();
        refreshRecyclerView.finishRefreshing();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent must be a CommunityFragment or this cast throws.
        communityFragment = (CommunityFragment) getParentFragment();
        presenter = new TopicFollowPresenter(this);
        // Subscribes on RxBus channel 54; each String it carries is handled as a topic id to
        // refresh in the adapter. The same channel is unsubscribed in onDetach.
        RxBus.getDefault().register(this, 54, new Action1<String>() {
            @Override
            public void call(String string) {
                updateTopic(string);
            }
        });
        // Paired with the unregister in onDetach; the @Subscribe methods below all run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.retry_button) {
            reloadData();
        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
        } else if (id == ViewIds.placeholder_error || id == ViewIds.placeholder_empty) {
            if (LoginManager.INSTANCE.isLoggedIn()) {
                refreshData(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Handler outlives the view, so a pending check is removed here to avoid calling into
        // a destroyed fragment.
        cancelTimer();
        AutoPlayManager.Companion.getInstance().removeScene(AutoPlayManager.Companion.getKey());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes everything onAttach set up: the presenter subscription, RxBus channel 54 and
        // EventBus.
        presenter.unSubscribe();
        RxBus.getDefault().unSubscribe(this, 54);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHide() {
        super.onHide();
        // Stops autoplay while this page is hidden; onShow enables it again.
        AutoPlayManager.Companion.getInstance().disableScene(AutoPlayManager.Companion.getKey());
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendClick(RecommendClickEvent event) {
        // Runs only on the follow tab and after the list exists, starting the ListScrollTask from
        // the first visible position.
        if (communityFragment.isFollowTab() && refreshRecyclerView != null && layoutManager != null) {
            ListScrollTask listScroll = new ListScrollTask(refreshRecyclerView);
            listScroll.execute(layoutManager.findFirstVisibleItemPosition());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onShow() {
        super.onShow();
        // A pending needRefresh takes priority and is consumed here; otherwise a showing red point
        // alone also forces a visible refresh.
        if (communityFragment != null && communityFragment instanceof CommunityFragment) {
            if (communityFragment.isFollowTab()) {
                reportPageShow();
                if (needRefresh) {
                    needRefresh = false;
                    refreshData(true);
                } else if (communityFragment.isFollowRedPointShowing()) {
                    refreshData(true);
                }
            }
        }
        restartTimer();

        if (communityFragment != null && communityFragment instanceof CommunityFragment) {
            if (communityFragment.isFollowTab()) {
                // Autoplay stays off while the host activity is showing its splash; the activity
                // must be a BaseActionBarActivity for this cast.
                if (!((BaseActionBarActivity)getActivity()).isShowingSplash) {
                    AutoPlayManager.Companion.getInstance().enableScene(AutoPlayManager.Companion.getKey(), getReportPageId());
                }
                // Clearing first lets the topics on screen be reported again for this showing.
                reportedTopicIds.clear();
                reportVisibleTopics();
            }
        }

    }

    /**
     * 重置定时器（先关闭再开启）
     */
    public void restartTimer() {
        cancelTimer();
        // 180000 ms is 3 minutes; cancelling first keeps a single pending check.
        timeoutHandler.sendEmptyMessageDelayed(0, 180000L); // 3分钟后检查红点是否要显示
    }

    /**
     * 评论数量及精选数量发生变化刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentEvent(CommentEvent event) {
        // Comment-count changes rebind the visible rows through the payload rather than reloading
        // the page.
        ItemInfo itemInfo = new ItemInfo(300, "");
        notifyItemsChanged(itemInfo);
    }

    /**
     * 赞数量和赞用户数量发生变化，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseRefreshEvent(TypedContentInfo event) {
        // The payload carries the event's label, type and extra count to the visible rows.
        ItemInfo itemInfo = new ItemInfo(200, event.getLabel(), event.getType(), event.getExtraCount().intValue());
        notifyItemsChanged(itemInfo);
    }

    /**
     * 关注作者状态发生变化，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(FollowRefreshEvent event) {
        // Relationship changes cannot be patched in place, so only a full refresh on the next
        // onShow is scheduled.
        needRefresh = true;//下次可见时刷新
    }

    /**
     * 打赏数量发生变化，刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTopicRewardEvent(UserHeaderData event) {
        // The payload carries the user's nickname, level and header to the visible rows.
        ItemInfo itemInfo = new ItemInfo(400, event.getNickname(), event.getLevel(), event.getUserHeader());
        notifyItemsChanged(itemInfo);
    }

    public void cancelTimer() {
        // Removes only what=0 messages, which are the only ones restartTimer sends.
        timeoutHandler.removeMessages(0);
    }

    @Override
    public View createLazyView(LayoutInflater inflater, ViewGroup container, Bundle bd, boolean isLazyLoad) {
        // Builds the view only once and returns the cached lazy view on later calls.
        if (getLazyView() == null) {
            View z_community_fragment = inflater.inflate(LayoutRes2.layout_topic_list_fragment, null);
            swipRefreshRecyclerView = (SwipRefreshRecyclerView) z_community_fragment.findViewById(ViewIds.recycler_frame);
            // All list setup below goes to the inner RecyclerView, not the swipe container.
            refreshRecyclerView = swipRefreshRecyclerView.getRecyclerView();

            loadingCat = (LoadingCat) z_community_fragment.findViewById(ViewIds.placeholder_loading);
            errorView = z_community_fragment.findViewById(ViewIds.placeholder_error);
            placeholderEmptyView = z_community_fragment.findViewById(ViewIds.placeholder_empty);
            emptyView = (EmptyView) z_community_fragment.findViewById(ViewIds.empty_view);
            retryButton = z_community_fragment.findViewById(ViewIds.retry_button);
            netDetectButton = (ThemeTextView) z_community_fragment.findViewById(ViewIds.test_netdetect);
            topHeaderView = z_community_fragment.findViewById(ViewIds.fragment_top_header);

            RelativeLayout publishState = (RelativeLayout) z_community_fragment.findViewById(ViewIds.publishState);
            ImageView progressIcon = (ImageView) z_community_fragment.findViewById(ViewIds.progressIcon);
            TextView progressText = (TextView) z_community_fragment.findViewById(ViewIds.progressText);
            ImageView deleteIcon = (ImageView) z_community_fragment.findViewById(ViewIds.deleteIcon);
            TextView btnText = (TextView) z_community_fragment.findViewById(ViewIds.btnText);
            progressView = z_community_fragment.findViewById(ViewIds.progressView);

            refreshRecyclerView.setUniversalHeaderLoading();
            // A zero change duration, together with disabling change animations below, lets the
            // payload rebinds from notifyItemsChanged redraw without a cross-fade.
            refreshRecyclerView.getItemAnimator().setChangeDuration(0);
            refreshRecyclerView.addOnScrollListener(scrollListener);

            // The last adapter item gets a bottom inset equal to the bottom navigation height so
            // it can scroll clear of the navigation bar; all other items get 0.
            refreshRecyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), CustomDividerItemDecoration.Companion.getVERTICAL()) {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // topicAdapter is read lazily here; offsets are only asked for after
                    // initAdapter has set the adapter, so it is not null by then.
                    if (parent.getChildAdapterPosition(view) == topicAdapter.getItemCount() - 1) {
                        outRect.bottom = (int) getResources().getDimension(DimenRes.bottom_navigation_height);
                    } else {
                        outRect.bottom = 0;
                    }
                }
            });
            ((SimpleItemAnimator) refreshRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            retryButton.setOnClickListener(this);
            netDetectButton.setOnClickListener(this);
            placeholderEmptyView.setOnClickListener(this);
            errorView.setOnClickListener(this);

            // Starts the first-page load as soon as the view exists, with the loading cat shown.
            reloadData();

            // Offset is 49 dp plus the status bar height. For example, at density 3 with a 72 px
            // status bar, this gives 147 + 72 = 219 px, used as both autoplay insets.
            int topOffset = ScreenUtils.dpToPxWithContext(getContext(), 49f) + ScreenNotchUtils.getStatusBarHeight(getContext());
            AutoPlayManager.Companion.getInstance().bindContainer(AutoPlayManager.Companion.getKey(), refreshRecyclerView, topOffset, topOffset);
            applyTopMargin(topHeaderView);
            return z_community_fragment;
        } else {
            return getLazyView();
        }
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id used both for reporting and when enabling the autoplay scene in onShow.
        return "CommunityFollowPage";
    }

    @Override
    public CommonTopicView.Config getTopicView() {
        // Topic rows on this page are built with voting hidden.
        return new CommonTopicView.Config().setShowVote(false);
    }
}
