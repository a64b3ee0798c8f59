/*
 * Shows a pull-to-refresh, paged list of topics inside a parent community fragment and reports
 * which topics the user has seen. Loading goes through TopicPresenter: loadFirstPage, refresh and
 * the load-more listener request a page, and onTopicsLoaded or onLoadError then updates the
 * adapter and the loading, empty and error placeholders and advances the page and lastTopicId
 * cursor. Exposure reporting runs when the fragment is shown, when scrolling stops and after each
 * load, and only while the parent is the showing fragment. Receivers and event buses are
 * registered in onAttach and released in onDetach, and praise, comment, follow and payload events
 * redraw the visible rows through partial adapter notifications.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopicAdapter;
import com.qq.ac.android.eventbus.event.CommentRefreshEvent;
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent;
import com.qq.ac.android.eventbus.event.RelationShipEvent;
import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.manager.ExposureManagerHolder;
import com.qq.ac.android.library.manager.PublishRecordManager;
import com.qq.ac.android.library.util.AppPrefs;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.MtaUtils;
import com.qq.ac.android.library.util.StringUtil;
import toast.ToastHelper;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.presenter.TopicPresenter;
import app.rxbus.RxBus;
import com.qq.ac.android.view.CustomDividerItemDecoration;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.fragment.dialogEffects.LazyFragment;
import com.qq.ac.android.view.ExposureTask;
import com.qq.ac.android.view.interfacev.TopicListView;
import com.qq.ac.android.view.interfacev.FollowView;
import com.qq.ac.android.view.payload.TopicPayload;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

public class GodFragment extends LazyFragment implements View.OnClickListener, TopicListView, FollowView {


    private final String pageName = "CommunityPage";
    private final String pageCode = "403";

    private CommunityFragment communityFragment;
    /**
     * Paging cursor sent with every list request. It starts at page 1 and "0", is advanced only by
     * a non-empty load in onTopicsLoaded, and is reset by refresh. Example: a first page of 10
     * topics whose last id is "T10" makes the next request page 2 with "T10".
     */
    private int page = 1;
    private String lastTopicId = "0";
    /**
     * Set by topicTypeReceiver when a topic of type 5 is published. onShow consumes and clears it,
     * then refreshes with a scroll to top.
     */
    private boolean needRefresh = false;
    /**
     * Emptied in onShow before the visible items are reported again.
     */
    private ArrayList<String> reportedIds = new ArrayList<>();

    private View topHeader;
    private SwipRefreshRecyclerView swipRecyclerView;
    private RefreshRecyclerview recyclerView;
    private LinearLayoutManager layoutManager;
    private LoadingCat loadingCat;
    private TopicAdapter adapter;
    private TopicPresenter topicPresenter;
    private FollowPresenter relationPresenter;

    private View contentView;
    private View emptyPlaceholder;
    private EmptyView emptyView;
    private View errorPlaceholder;
    private View retryButton;
    private ThemeTextView netDetectText;


    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh passes false so the current scroll position is kept; the
            // scroll-to-top path is used only by the refresh that onShow starts.
            refresh(false);
            //statistic
            MtaUtils.report("refresh", "看看-大神", "看看", "14", null, null);
        }
    };

    private RefreshRecyclerview.LoadListener loadMoreListener = new RefreshRecyclerview.LoadListener() {
        @Override
        public void onStartLoading(int page) {
            // Uses the fragment's own page counter rather than the page argument, so each request
            // follows the cursor that onTopicsLoaded advances and refresh resets.
            topicPresenter.getTopicList(GodFragment.this.page, lastTopicId);
        }
    };



    /**
     * Only the label, lazy-load flag and position go into the arguments bundle. The parent is
     * looked up again in onAttach.
     */
    public static GodFragment newInstance(CommunityFragment communityFragment, final String label, final boolean lazyLoad, final int position) {
        GodFragment fragment = new GodFragment();
        final Bundle b = new Bundle();
        b.putString("label", label);
        b.putBoolean(LazyFragment.Companion.getKeyLazyLoad(), lazyLoad);
        b.putInt(LazyFragment.Companion.getKeyPosition(), position);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("GodFragment", "onResume");
    }

    @Override
    public void onShow() {
        super.onShow();
        LogUtil.log("GodFragment", "onShow");
        // Everything below runs only while the fragment is the page visible to the user.
        if (getUserVisibleHint()) {
            if(needRefresh){
                needRefresh=false;
                refresh(true);
            }

            //数据曝光处理
            if (communityFragment != null && communityFragment instanceof CommunityFragment && communityFragment.isCurrentShowing()) {
                if(!((BaseActionBarActivity) getActivity()).isShowingSplash()){
                    ExposureManagerHolder.Companion.getManager().startReport(ExposureManagerHolder.Companion.getPageKey());
                }
                reportedIds.clear();
                reportVisibleItems();
            }
        }
    }

    /**
     * Starts the exposure manager for this page key without re-reporting individual rows. Does
     * nothing when the parent is missing or not showing.
     */
    public void reportExposure(){
        if (communityFragment != null && communityFragment.isCurrentShowing()) {
            ExposureManagerHolder.Companion.getManager().startReport(ExposureManagerHolder.Companion.getPageKey());
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtil.log("GodFragment", "onHide");
        // Pairs with startReport in onShow so exposure stops while the page is hidden; the manager
        // is released only in onDestroy.
        ExposureManagerHolder.Companion.getManager().stopReport(ExposureManagerHolder.Companion.getPageKey());
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("GodFragment", "onPause");
    }

    public GodFragment() {
        // Required empty public constructor

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent comes from getParentFragment and is cast, so this fragment must be hosted
        // inside a CommunityFragment.
        communityFragment = (CommunityFragment) getParentFragment();
        topicPresenter = new TopicPresenter(this);
        relationPresenter = new FollowPresenter(this);
        AppPrefs.setCommunityTag("");
        // Each registration here is undone in onDetach. Keeping both halves of each pair prevents
        // receivers and bus subscriptions from piling up across re-attachments.
        PublishRecordManager.registerExposureReceiver(activity, exposureReceiver);
        PublishRecordManager.registerTopicPublishReceiver(topicTypeReceiver);

        // Subscribes to RxBus code 54. The received object is cast to String and handed to the
        // adapter as a payload, so anything posted on that code must be a string.
        RxBus.getDefault().register(this, 54, new Action1() {
            @Override
            public void call(Object object) {
                updateAdapterPayload((String) object);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribes both presenters when the fragment detaches.
        topicPresenter.unSubscribe();
        relationPresenter.unSubscribe();

        PublishRecordManager.unregisterReceiver(getContext(), exposureReceiver);
        PublishRecordManager.unregisterReceiver(getContext(), topicTypeReceiver);

        RxBus.getDefault().unSubscribe(this, 54);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExposureManagerHolder.Companion.getManager().release(ExposureManagerHolder.Companion.getPageKey());
    }

    @Override
    public View onCreateLazyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean lazyLoad) {
        // Views are inflated once; later calls return the existing content view, which keeps the
        // list and its state.
        if (getContentView() == null) {
            contentView = inflater.inflate(R.layout.layout_topic_list_fragment, null);
            swipRecyclerView = (SwipRefreshRecyclerView) contentView.findViewById(R.id.recycler_frame);
            recyclerView = swipRecyclerView.getRecyclerView();
            loadingCat = (LoadingCat) contentView.findViewById(R.id.placeholder_loading);
            errorPlaceholder = contentView.findViewById(R.id.placeholder_error);

            emptyPlaceholder = contentView.findViewById(R.id.placeholder_empty);
            emptyView = (EmptyView) contentView.findViewById(R.id.empty_view);

            retryButton = contentView.findViewById(R.id.retry_button);
            netDetectText = (ThemeTextView) contentView.findViewById(R.id.test_netdetect);
            topHeader = contentView.findViewById(R.id.fragment_top_header);

            recyclerView.setUniversalHeaderLoading();
            recyclerView.setLoadMoreRemainCount(20);
            // A zero change duration and disabled change animations stop rows from cross-fading
            // when notifyVisibleItemsChanged redraws them with payloads.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), CustomDividerItemDecoration.Companion.getVerticalList()));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            retryButton.setOnClickListener(this);
            netDetectText.setOnClickListener(this);
            emptyPlaceholder.setOnClickListener(this);
            errorPlaceholder.setOnClickListener(this);

            // The first request goes out before the adapter and layout manager exist. Both are
            // created in onTopicsLoaded when the first non-empty page arrives.
            loadFirstPage();
            // 49dp, converted to pixels, is passed as both offsets when binding the list to the
            // exposure manager.
            int hintHeight = ScreenUtil.dp2px(getContext(), 49.0f);
            ExposureManagerHolder.Companion.getManager().bindRecyclerView(ExposureManagerHolder.Companion.getPageKey(), recyclerView, hintHeight, hintHeight);
            notifyVisibleItemsChanged(topHeader);
            return contentView;
        } else {
            return getContentView();
        }
    }

    private void loadFirstPage() {
        showLoading();
        topicPresenter.getTopicList(page, lastTopicId);
    }

    public void refresh(boolean needScrollToTop) {
        // Resetting the cursor makes the response count as page 1, which clears the adapter's
        // topics and replaces them.
        page = 1;
        lastTopicId = "0";

        // Only forced refreshes set the refreshing state and jump to the top.
        if (needScrollToTop) {
            recyclerView.setRefreshingState();
            recyclerView.scrollToPosition(0);
        }

        topicPresenter.getTopicList(page, lastTopicId);
    }

    // 上报视图中的数据
    private void reportVisibleItems() {
        // Needs the layout manager that the first load creates and a showing parent. Any exception
        // while walking the rows is caught and printed, so a failed exposure report does not
        // interrupt the list.
        if (layoutManager != null && communityFragment != null && communityFragment.isCurrentShowing()) {
            try {
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                    // Adapter position 0 is skipped, and every other position is reported one
                    // lower; for example, adapter position 3 is reported as exposure position 2.
                    if (i == 0) {
                        continue;
                    }
                    BaseTopic baseTopic = adapter.getTopicItem(i);

                    if (baseTopic instanceof Topic) {
                        Topic topic = (Topic) baseTopic;
                        // Rows that are not a Topic are skipped. The view at a Topic position is
                        // cast to CommonTopicView.
                        CommonTopicView commonTopicView = (CommonTopicView) layoutManager.findViewByPosition(i);
                        reportItem(topic.topic_id, i - 1, commonTopicView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportItem(String topicId,int position, CommonTopicView commonTopicView) {
        // Reports only rows that have a bound view and whose topic id passes checkIsNeedReport.
        // The id returned by the view's reportExposure is recorded through addAlreadyReportId.
        if (null != commonTopicView &&checkIsNeedReport(topicId)) {
            addAlreadyReportId(commonTopicView.reportExposure(position));
        }
    }

    private void showLoading() {
        loadingCat.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingCat.setVisibility(View.GONE);
    }

    private void showError() {
        errorPlaceholder.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorPlaceholder.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyPlaceholder.setVisibility(View.VISIBLE);
        emptyView.setTips("暂时没有大神话题哟");
        emptyView.setButtonVisibility(View.GONE);
    }

    private void hideEmpty() {
        emptyPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onTopicStateChanged(Topic topic, boolean isOpened) {
    }

    @Override
    public void onTopicHidden(Topic topic) {

    }

    @Override
    public void onTopicsLoaded(int currentPage, List<Topic> topics, boolean hasMore) {
        // All three placeholders are hidden first, so any response clears the loading, error and
        // empty states left from before.
        hideLoading();
        hideError();
        hideEmpty();
        // An empty first page shows the empty state. An empty later page returns without touching
        // the list or the cursor.
        if (null == topics || topics.size() == 0) {
            if (currentPage == 1) {
                showEmptyState();
            }
            return;
        }

        // The adapter, listeners and layout manager are set up once, on the first non-empty page.
        // Until then the null checks elsewhere keep reporting and notifying switched off.
        if (adapter == null) {
            adapter = new TopicAdapter(getActivity(), this, ExposureManagerHolder.Companion.getPageKey());
            adapter.setReportInfo(this, "default");
            recyclerView.setAdapter(adapter);
            recyclerView.setOnRefreshListener(refreshListener);
            recyclerView.setOnLoadListener(loadMoreListener);
            layoutManager = new CustomLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
        }

        // Page 1 replaces the list, for example after refresh. Later pages append and tell the
        // list how many rows arrived.
        if (currentPage == 1) {
            adapter.clearTopics();
            adapter.addTopics(topics);
            recyclerView.onRefreshCompleted();
        } else {
            adapter.addTopics(topics);
            recyclerView.onLoadMoreCompleted(topics.size());
        }

        // When hasMore is false, the list is marked finished and the reached-the-end statistic is
        // sent.
        if (hasMore) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
            //statistic
            MtaUtils.report("toend", "看看-大神", "看看", "14", null, null);
        }
        // Reports the size of this page as JSON. A failure here is printed and does not stop the
        // cursor update below.
        try {
            JSONObject pageCount = new JSONObject();
            pageCount.put("page_count", topics.size());
            MtaUtils.report("view", "看看-大神", "看看", "15", null, pageCount.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor advances only here, after a non-empty page: page goes up by one and
        // lastTopicId becomes the id of the last topic received.
        ++page;
        lastTopicId = topics.get(topics.size() - 1).topic_id;

        // Posted to the list so the visible rows are reported after the newly added items have
        // been laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        });
    }

    @Override
    public void onLoadError(int page, int errorCode) {
        // The full-screen error appears only when nothing has loaded yet. Once the adapter exists,
        // errors show inside the list and the loaded topics stay visible.
        if (page == 1 && adapter == null) {
            hideLoading();
            showError();
        } else {
            recyclerView.setErrorWithDefault();
        }
    }

    public void showEmptyState() {
        hideLoading();
        hideError();
        showEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(RelationShipEvent event) {
        // A follow-state change redraws the visible rows with payload 100.
        notifyVisibleItemsChanged(100);
    }

    @Override
    public void onFollowSuccess(String qq) {
        // Empty ids are ignored. On success a toast is shown and a RelationShipEvent is posted,
        // which this fragment also receives in refreshRelationShipSuccessEvent.
        if(StringUtil.isNullOrEmpty(qq)){
            return;
        }
        ToastHelper.showSuccess(getActivity(), "关注成功");
        EventBus.getDefault().post(new RelationShipEvent(true, qq));
    }

    @Override
    public void onUnfollowSuccess(String qq) {

    }

    @Override
    public void onUnfollowFailed(String qq) {

    }

    @Override
    public void onFollowFailed(String qq) {
        if(StringUtil.isNullOrEmpty(qq)){
            return;
        }
        ToastHelper.showError(getActivity(), "操作失败，请重试");
    }

    @Override
    public void onHostFollow(Topic topic) {
        // Follows the topic host's id through relationPresenter; the result comes back through
        // onFollowSuccess or onFollowFailed.
        relationPresenter.follow(topic.host_qq);
    }

    @Override
    public CommonTopicView.TopicViewConfig getTopicViewBuilder() {
        // Topic rows in this list are built with their follow button hidden.
        return new CommonTopicView.TopicViewConfig().setFollowVisible(false);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Rows are reported only when scrolling comes to rest, not on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private BroadcastReceiver exposureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断当前显示的Fragment
            if (!communityFragment.isCurrentShowing() || null==recyclerView || null==layoutManager) {
                return;
            }
            ExposureTask exposureTask = new ExposureTask(recyclerView);
            exposureTask.execute(layoutManager.findFirstVisibleItemPosition());
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseRefreshEvent(PraiseRefreshEvent event) {
        // Praise changes use payload code 200 with the topic id, praise state and count, so
        // matching rows can update in place.
        notifyVisibleItemsChanged(new TopicPayload(200, event.getTopicId(), event.getPraiseState(), event.getPraiseCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentEvent(CommentRefreshEvent event) {
        // Comment changes redraw the visible rows with payload code 300.
        notifyVisibleItemsChanged(new TopicPayload(300));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry shows the loading view and requests with the current cursor. Tapping the empty
            // or error placeholder resets the cursor through refresh instead.
            case R.id.retry_button:
                loadFirstPage();
                break;
            case R.id.test_netdetect:
                ActivityJumper.startActivity(getActivity(), NetDetectActivity.class);
                break;
            case R.id.placeholder_empty:
            case R.id.placeholder_error:
                refresh(false);
                break;
            default:
                break;
        }
    }

    @Override
    public String getMtaPageId() {
        return "CommunityVUserPage";
    }

    private BroadcastReceiver topicTypeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
            if (StringUtil.isNullOrEmpty(topicType)) {
                return;
            }
            // Only type 5 sets needRefresh. The list refreshes the next time onShow runs, not at
            // once.
            if (topicType.equals(String.valueOf(5))) {
                needRefresh = true;
                //刷新数据
            }
        }
    };

    private void updateAdapterPayload(String payload) {
        // Payloads that arrive before the first page has created the adapter are dropped.
        if (adapter != null) {
            adapter.updateTopic(payload);
        }
    }

    /**
     * 通知当前可见范围及其前后的条目刷新
     * @param payload 刷新参数
     */
    private void notifyVisibleItemsChanged(Object payload) {
        if (adapter == null || layoutManager == null) {
            return;
        }
        // The range reaches two rows past each visible edge and is clamped to the adapter.
        // Example: visible rows 3..7 of 20 give start max(3-1-1,0)=1 and end min(7+1+1,19)=9, so 9
        // rows starting at 1 are notified.
        int start = layoutManager.findFirstVisibleItemPosition() - 1;
        int end = layoutManager.findLastVisibleItemPosition() + 1;
        start = Math.max(start - 1, 0);
        end = Math.min(end + 1, adapter.getItemCount() - 1);
        adapter.notifyItemRangeChanged(start, end - start + 1, payload);
    }

}
