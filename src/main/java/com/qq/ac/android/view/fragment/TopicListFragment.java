/*
 * Shows one tab of a paged, load-more topic list, "hot" or "new", inside a TopicListActivity. It
 * reports visible items for exposure and keeps shown rows in sync with follow, praise and comment
 * events. The host sets pageId, listId and tabType first. onCreateView then shows the loading
 * state and requests page 1 through TopicListPresenter. The presenter answers through
 * showTopicList or showError, which switch between the list, loading, error and empty layouts.
 * Exposure reporting runs when the tab is shown, when scrolling stops, and after the first page
 * lands; each path goes through reportVisibleTopics on the main thread.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopicAdapter;
import com.qq.ac.android.eventbus.event.CommentRefreshEvent;
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent;
import com.qq.ac.android.eventbus.event.RelationShipEvent;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.community.CommonTopicView;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.ExposureManagerHolder;
import com.qq.ac.android.library.manager.PublishRecordManager;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.mtareport.MtaReportPage;
import com.qq.ac.android.mtareport.util.MtaReport;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.presenter.TopicListPresenter;
import com.qq.ac.android.view.CustomDividerItemDecoration;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.PublishActivity;
import com.qq.ac.android.view.activity.TopicListActivity;
import com.qq.ac.android.view.fragment.base.HomeBaseFragment;
import com.qq.ac.android.view.interfacev.FollowView;
import com.qq.ac.android.view.interfacev.TopicListView;
import com.qq.ac.android.view.payload.TopicPayload;
import com.qq.ac.android.view.themeview.ThemeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按类型（精选/最新）显示短文列表
 */
public class TopicListFragment extends HomeBaseFragment
        implements FollowView, TopicListView {

    private Activity activity;
    private RefreshRecyclerview recyclerView;
    private TopicAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout errorLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout loadingLayout;
    private View retryButton;
    private ThemeTextView netDetectButton;
    private TextView emptyTextView;
    private ImageView emptyIcon;
    private View rootView;

    /**
     * Copied from the last response's hasMore(); while false, the load-more listener ignores
     * requests.
     */
    private boolean hasMore;
    /**
     * The next page to request, starting at 1. It only grows when a page brings data, so a first
     * page that comes back empty or fails leaves it at 1.
     */
    private int page = 1;
    /**
     * 1 selects the hot list and 2 the new list; other values leave sortType unset and make
     * loadData request nothing.
     */
    private int tabType;
    /**
     * Key under which this list is registered with the shared exposure manager; it must be set
     * before onCreateView registers the list.
     */
    private int pageId = -1;
    private String listId;
    private String sortType; // 排序方式：hot 或 new
    private FollowPresenter followPresenter;
    private TopicListPresenter listPresenter;

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * Also passes the id to setReportId, so the list id doubles as the report id.
     */
    public void setListId(String listId) {
        this.listId = listId;
        setReportId(this.listId);
    }

    /**
     * Must be called before onAttach and onCreateView. onAttach registers the publish receiver
     * only for tab 2, and loadData branches on this value.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;

        if (this.tabType == 1) {
            sortType = "hot";
        } else if (this.tabType == 2) {
            sortType = "new";
        }
    }

    /**
     * With tabType 2 the fragment also listens for locally published topics. Every instance
     * subscribes to EventBus.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // 注册本地广播
        if (tabType == 2) {
            PublishRecordManager.registerTopicReceiver(publishReceiver);
        }
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Mirrors onAttach. The activity reference is cleared here, so code that runs after detach
     * finds it null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // 注销本地广播
        PublishRecordManager.unregisterTopicReceiver(getContext(), publishReceiver);
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        activity = null;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        scheduleExposureReport();

        reportPageStart();
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout root's own layout params are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.fragment_topic_list, null);
        initViews();
        // Loading is shown before the first request; showTopicList or showError replaces it.
        showLoading();
        loadData();
        return rootView;
    }

    /**
     * 初始化页面信息
     */
    private void initViews() {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder_error);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder_empty);

        emptyTextView = (TextView) rootView.findViewById(R.id.emptyText);
        emptyIcon = (ImageView) rootView.findViewById(R.id.emptyIcon);

        retryButton = rootView.findViewById(R.id.retry_button);
        netDetectButton = (ThemeTextView) rootView.findViewById(R.id.test_netdetect);
        recyclerView = (RefreshRecyclerview) rootView.findViewById(R.id.recycle_view);

        // The list is handed to the exposure manager under pageId; onResume, onPause and onDestroy
        // later drive that same registration.
        ExposureManagerHolder.INSTANCE.getExposureManager().register(pageId, recyclerView, ScreenUtil.dp2px(105f), 0);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicAdapter(this.getActivity(), this, pageId);
        // The host activity must be a TopicListActivity that implements MtaReportPage, or this
        // cast throws while the view is built.
        adapter.setReportInfo((MtaReportPage) (TopicListActivity) getActivity(), sortType);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only the load-more listener below triggers further pages.
        recyclerView.setRefreshEnable(false);
        recyclerView.setOnLoadListener(loadListener);
        recyclerView
                .addItemDecoration(new CustomDividerItemDecoration(getContext(), CustomDividerItemDecoration.Companion.getVertical()));

        listPresenter = new TopicListPresenter(this);
        followPresenter = new FollowPresenter(this);

        retryButton.setOnClickListener(this::onRetryClick);
        netDetectButton.setOnClickListener(this::onNetDetectClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only on SCROLL_STATE_IDLE avoids recomputing visible rows for every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止后上报曝光
                    scheduleExposureReport();
                }
            }
        });
    }

    /**
     * 重新加载页面
     *
     * @param v 点击的视图
     */
    private void onRetryClick(View v) {
        // Asks the host to reload as well, then requests the current page again; page is
        // unchanged, so a first-page failure retries page 1.
        if (activity instanceof TopicListActivity) {
            ((TopicListActivity) activity).reload();
        }
        loadData();
    }

    /**
     * 跳转网络诊断页面
     *
     * @param v 点击的视图
     */
    private void onNetDetectClick(View v) {
        ActivityJumper.startActivity(this.getActivity(), NetDetectActivity.class);
    }

    /**
     * 加载当前页数据
     */
    private void loadData() {
        // tabType 1 turns off the adapter's new tag and asks for hot topics; tabType 2 asks for
        // new topics. Both use the current page and listId.
        if (tabType == 1) {
            adapter.showNewTag = false;
            listPresenter.loadHotTopicList(listId, page, 1);
        } else if (tabType == 2) {
            listPresenter.loadNewTopicList(listId, page);
        }
    }


    /**
     * 加载更多监听
     */
    private RefreshRecyclerview.LoadListener loadListener = new RefreshRecyclerview.LoadListener() {
        // Fires when the list reaches its end. Without hasMore it does nothing, so no request goes
        // past the last page.
        @Override
        public void onStartLoading(int pageSize) {
            if (hasMore) {
                loadData();
            }
        }
    };

    /**
     * Safe to call before the view exists; the call is dropped while recyclerView is null.
     */
    public void setNestedScrollEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public void showTopicList(TopicInfoListResponse topicInfoListResponse) {
        // Page 1 replaces the adapter's contents, or shows the empty layout when the data is null
        // or has no items. Later pages append.
        if (page == 1) {
            if (topicInfoListResponse.getData() == null || topicInfoListResponse.getData().size() == 0) {
                showEmpty();
            } else {
                adapter.clear();
                adapter.addData(topicInfoListResponse.getData());
                showContent();
                // Advancing only after data arrives keeps a failed or empty first page retryable
                // as page 1. A one-second delayed pass then repeats the exposure report once the
                // new rows are laid out.
                page++;
                // 延迟校正曝光
                new Handler().postDelayed(this::reloadAfterDelay, 1000);
            }
        } else {
            adapter.addData(topicInfoListResponse.getData());
            showContent();
            page++;
        }
        // The load-more footer always finishes here. Example: a response with hasMore false sets
        // the footer to no-more, and further end-of-list events are ignored.
        hasMore = topicInfoListResponse.hasMore();
        recyclerView.finishLoading();
        if (hasMore) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void reloadAfterDelay() {
        scheduleExposureReport();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure tracking for pageId follows the fragment's own resume, pause and destroy.
        ExposureManagerHolder.INSTANCE.getExposureManager().resume(pageId);
    }

    @Override
    public void onPause() {
        super.onPause();
        ExposureManagerHolder.INSTANCE.getExposureManager().pause(pageId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExposureManagerHolder.INSTANCE.getExposureManager().destroy(pageId);
    }

    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Only a first-page failure replaces the whole screen with the error layout. A later
        // failure shows the footer's default error and keeps loaded rows visible.
        if (page == 1) {
            recyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setErrorWithDefault();
        }
    }

    public void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Both tabs use the same icon and differ only in the text; other tab types keep the
        // layout's defaults.
        if (tabType == 1) {
            emptyTextView.setText("没有精选内容，请开始你的表演");
            emptyIcon.setImageResource(R.drawable.no_book);
        } else if (tabType == 2) {
            emptyTextView.setText("没有最新内容，请开始你的表演");
            emptyIcon.setImageResource(R.drawable.no_book);
        }
    }

    @Override
    public void onTopicDeleted(Topic topic) {
    }

    /**
     * Ignored until initViews has created the presenter. The result comes back through
     * onFollowSuccess or onFollowFailed.
     */
    @Override
    public void followHost(Topic topic) {
        if (followPresenter != null) {
            followPresenter.follow(topic.host_qq);
        }
    }

    /**
     * Every topic row in this list is built with its option control disabled.
     */
    @Override
    public CommonTopicView.TopicViewConfig getTopicViewConfig() {
        CommonTopicView.TopicViewConfig viewConfig = new CommonTopicView.TopicViewConfig();
        viewConfig.setOptionEnabled(false);
        return viewConfig;
    }

    /**
     * Posts rather than calling directly, so the report runs on a later main-thread turn after
     * pending layout work, even when called off the main thread.
     */
    private void scheduleExposureReport() {
        new Handler(Looper.getMainLooper()).post(this::reportVisibleTopics);
    }

    /**
     * 上报tab曝光
     */
    private void reportPageStart() {
        MtaReport.Tracker.reportTabShow((MtaReportPage) activity, sortType);
    }

    /**
     * 上报可见短文曝光
     */
    private void reportVisibleTopics() {
        // The base class decides whether exposure may be reported now; if not, the whole pass is
        // skipped.
        if (!canReportExposure()) {
            return;
        }

        // This runs on the main thread. Any exception is printed and dropped, so a
        // failed exposure report never reaches the caller.
        try {
            // Only rows currently on screen are checked. Non-Topic items such as headers or
            // footers are skipped by the instanceof test.
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (adapter.getItem(i) != null && adapter.getItem(i) instanceof Topic) {
                    Topic topic = (Topic) adapter.getItem(i);
                    // 得到条目对应的 View
                    CommonTopicView commonTopicView = (CommonTopicView) layoutManager.findViewByPosition(i);
                    if (topic != null) {
                        // The position passed is one less than the adapter index; for example,
                        // adapter index 3 is reported as 2.
                        reportTopicExposure(topic.topic_id, i - 1, commonTopicView);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports only ids that checkIsNeedReport accepts. The value from
     * commonTopicView.reportExposure is recorded with addAlreadyReportId, so the same topics are
     * not reported again on later passes.
     */
    private void reportTopicExposure(String topicId, int line, CommonTopicView commonTopicView) {
        if (checkIsNeedReport(topicId)) {
            addAlreadyReportId(commonTopicView.reportExposure(line));
        }
    }

    @Override
    public void onDelayedShow() {
        super.onDelayedShow();
        // Posting to the list runs the report after its next layout; before onCreateView there is
        // no list and nothing happens.
        if (recyclerView != null) {
            // 校正曝光
            recyclerView.post(this::refreshExposure);
        }
    }

    private void refreshExposure() {
        reportVisibleTopics();
    }


    /**
     * 关注关系变化时刷新可见条目
     *
     * @param event 关注关系变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(RelationShipEvent event) {
        // Follow state can affect any visible row, so all of them get a partial rebind with
        // payload 100 instead of a full redraw.
        notifyVisibleItemsChanged(Integer.valueOf(100));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseEvent(PraiseRefreshEvent event) {
        // Carries the topic id, praise state and count, so rows can update praise in place from
        // the payload.
        notifyVisibleItemsChanged(
                new TopicPayload(200, event.getTopicId(), event.getPraiseState(), event.getPraiseCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentEvent(CommentRefreshEvent event) {
        // Payload 300 carries no topic id, so every row in the range receives it.
        notifyVisibleItemsChanged(new TopicPayload(300));
    }

    @Override
    public void onFollowSuccess(String qq) {
        // An empty id ends here with no toast and no event.
        if (StringUtil.isEmpty(qq)) {
            return;
        }
        ToastHelper.showToast(getActivity(), "关注成功");
        // This fragment is also subscribed, so the posted event comes back through
        // refreshRelationShipSuccessEvent and refreshes its own visible rows.
        EventBus.getDefault().post(new RelationShipEvent(true, qq));
    }

    @Override
    public void onFollowFailed(String qq) {
    }

    @Override
    public void onUnfollowSuccess(String qq) {
    }

    @Override
    public void onUnfollowFailed(String qq) {
    }

    @Override
    public void onTopicChanged(Topic topic, boolean belong) {

    }

    /**
     * Registered only for tab 2. It accepts broadcasts whose type matches
     * PublishActivity.TOPIC_TYPE ignoring case, and parses the extra JSON into a Topic.
     */
    private BroadcastReceiver publishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String itemType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
            if (PublishActivity.TOPIC_TYPE.equalsIgnoreCase(itemType)) {
                String message = intent.getStringExtra("STR_MSG_TOPIC_FAKEDATA");
                Topic topic = GsonUtil.fromJson(message, Topic.class);
                // JSON that cannot be parsed into a Topic is dropped without changing the list.
                if (topic != null) {
                    adapter.insertTopic(topic);
                    // A list hidden behind the empty layout is revealed for the inserted topic;
                    // the loading and error layouts are left unchanged.
                    if (recyclerView.getVisibility() != View.VISIBLE) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Does nothing before initViews has created the adapter and layout manager.
     */
    private void notifyVisibleItemsChanged(Object payload) {
        if (adapter != null && layoutManager != null) {
            // The range is widened by one row on each side here and by one more below, then
            // clamped to the adapter bounds. Example: visible rows 3 to 5 of 10 items give start 1
            // and end 7, so seven rows are notified.
            int start = layoutManager.findFirstVisibleItemPosition() - 1;
            int end = layoutManager.findLastVisibleItemPosition() + 1;

            start = Math.max(start - 1, 0);
            end = Math.min(end + 1, adapter.getItemCount() - 1);
            adapter.notifyItemRangeChanged(start, end - start + 1, payload);
        }
    }


    /**
     * Always the empty string.
     */
    @Override
    public String getMtaPageId() {
        return "";
    }
}
