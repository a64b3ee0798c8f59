/*
 * Shows a paged feed of community topics under a head view of banners, tags and hot ranking, with
 * separately loaded event cards inserted among the topics. The list and topic presenters drive the
 * screen through onDataLoaded, onLoadError and onEventsLoaded. pageIndex decides whether a
 * response replaces the list or is appended to it. Exposure, click and load-type reports are sent
 * as rows become visible. RxBus channels, EventBus subscribers and a network receiver are
 * registered in onAttach and removed in onDetach, and they refresh or re-report the visible rows.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import event.CommentEvent;
import event.FollowEvent;
import event.PraiseEvent;
import event.RewardEvent;

import com.qq.ac.android.DimenIdConstants;
import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.adapter.TopicAdapter;
import com.qq.ac.android.bean.BaseTopic;
import com.qq.ac.android.bean.IndoorsyEvent;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail;
import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.LoginManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.TopicReport;
import com.qq.ac.android.presenter.IndoorsyListPresenter;
import com.qq.ac.android.presenter.IndoorsyTopicPresenter;
import com.qq.ac.android.report.beacon.BeaconEventBuilder;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.util.ReportUtil;
import com.qq.ac.android.utils.AppConfigUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils;
import com.qq.ac.android.view.CustomDividerItemDecoration;
import com.qq.ac.android.view.CustomLinearLayoutManager;
import com.qq.ac.android.view.ExposureTask;
import com.qq.ac.android.view.FeedRecommendShareView;
import com.qq.ac.android.view.IndoorsyHeadMsgView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.fragment.dialog.effects.LazyFragment;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contract.IndoorsyView;
import contract.TopicListener;

import jump.ViewActionConverter;

import payload.RefreshPayload;

import rx.functions.Action1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import toast.ToastUtil2;

import intent.IntentUtils;

import app.rxbus.RxBus;

/**
 * Acts as the presenters' view, the topic rows' listener, the placeholder click handler and the
 * share listener. All list state (adapter, layout manager, head view, paging and pending events)
 * lives per instance and is mostly created lazily on the first successful load.
 */
public class IndoorsyFragment extends LazyFragment implements IndoorsyView, TopicListener, View.OnClickListener, FeedRecommendShareView.ShareListener {
    private View rootView;
    private TopicAdapter adapter;
    private IndoorsyListPresenter listPresenter;
    private IndoorsyTopicPresenter topicPresenter;
    private SwipRefreshRecyclerView swipeRefreshView;
    private RefreshRecyclerview refreshRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private LoadingCat loadingView;
    private View errorView;
    private View emptyView;
    private TextView emptyTitleView;
    private TextView emptyTipsView;
    /**
     * Set from every onDataLoaded and passed unchanged to reportRecommend; while it is null, no
     * recommend event is sent.
     */
    Object recommendData;
    private View retryButton;
    private ThemeTextView netDetectButton;
    private IndoorsyHeadMsgView headMsgView;
    private View topHeaderView;
    /**
     * Seconds since the epoch, written each time scrolling settles.
     */
    private long lastReportTime;
    /**
     * Label of what started the current load ("init", "down", "up" or "retry"). reportTypeExposure
     * sends it once with the loaded count, then resets it to "TYPE_NONE" so a later load with no
     * trigger sends nothing.
     */
    private String reportType = "TYPE_NONE";
    /**
     * When true, the next visible change reloads the list with the refresh animation and clears
     * the flag first, so the reload happens once.
     */
    private boolean needReload = false;
    /**
     * 1 means the next response replaces the list. onDataLoaded increments it after every success,
     * refreshData resets it to 1, and onLoadError uses it to choose between a full-page error and
     * a footer error.
     */
    private int pageIndex = 1;
    /**
     * Event cards whose target row does not exist yet. onEventsLoaded replaces the list,
     * insertPendingEvents drains it, and refreshData clears it because the positions belong to the
     * old list.
     */
    private List<IndoorsyEvent> pendingEvents = new ArrayList<>();
    /**
     * Last playing id read from the autoplay manager; setCurrentPlayId compares against it so only
     * changes are stored.
     */
    private String currentPlayId = "";
    /**
     * Given to the head view. Its retry labels the load "retry" and reloads without the refresh
     * animation; the empty and error actions do nothing.
     */
    private PageStateView.PageStateListener2 pageStateListener = new PageStateView.PageStateListener2() {
        @Override
        public void onRetry() {
            reportType = "retry";
            reload(false);
        }

        @Override
        public void onEmptyAction() {

        }

        @Override
        public void onErrorAction() {

        }
    };

    /**
     * Pull-to-refresh. Passing true as the second argument means refreshData leaves the current
     * rows on screen until new data arrives, because it clears them only when that argument is
     * false.
     */
    private RefreshRecyclerview.RefreshListener refreshListener = new RefreshRecyclerview.RefreshListener() {
        @Override
        public void onRefresh() {
            reportType = "down";
            refreshData(false, true);
        }
    };

    /**
     * Load-more from the list footer. After the first success, pageIndex is above 1, so the
     * response is appended rather than replacing the list.
     */
    private RefreshRecyclerview.LoadMoreListener loadListener = new RefreshRecyclerview.LoadMoreListener() {
        @Override
        public void onLoadMore(int currentPageSize) {
            reportType = "up";
            loadData();
        }
    };
    /**
     * On a network broadcast, reruns exposure from the first visible position, but only while the
     * recommend tab is selected and the list has been built.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!parentCommunity.isRecommendTabSelected() || refreshRecyclerView == null || linearLayoutManager == null) {
                return;
            }
            ExposureTask exposureTask = new ExposureTask(refreshRecyclerView);
            exposureTask.execute(linearLayoutManager.findFirstVisibleItemPosition());
        }
    };
    /**
     * Reports the banner at two levels: once under the plain "banner" key for the module, then
     * under the key of the visible banner's picture with its action. The position is the visible
     * banner index plus 1, so the first banner is reported as 1.
     */
    private void reportBannerExposure(){

        DySubViewActionBase bannerBase = headMsgView.getVisiableBanner();
        if (bannerBase == null || bannerBase.getView() == null){
            return;
        }

        if(checkIsNeedReport(new String[]{"banner"})){
            addAlreadyReportId(new String[]{"banner"});
            ReportUtil.INSTANCE.reportExpose(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("banner")
            );
        }
        if (checkIsNeedReport(new String[]{bannerBase.getView().getPic()})) {
            addAlreadyReportId(new String[]{bannerBase.getView().getPic()});
            ReportUtil.INSTANCE.reportExposeWithAction(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("banner")
                    .setAction(bannerBase.getAction())
                    .setPosition(headMsgView.getVisibaleBannerIndex() + 1));
        }
    }

    /**
     * Sends the pending load label with the number of topics just loaded, then clears it. A
     * response that arrives without a new trigger therefore sends no type report.
     */
    private void reportTypeExposure(int count){
        if(reportType == "TYPE_NONE"){
            return ;
        }
        BeaconReporter.INSTANCE.reportType(IndoorsyFragment.this,reportType,count);
        reportType = "TYPE_NONE";
    }


    /**
     * Reports the tag and hot-topic modules of the head view. Each is reported only if the head
     * actually contains it and its "module"-prefixed key passes checkIsNeedReport.
     */
    private  void reportModuleExposure(){

        //tag
        if(headMsgView.hasTagModule() &&  checkIsNeedReport(new String[]{"module","tag"})){
            addAlreadyReportId(new String[]{"module","tag"});
            ReportUtil.INSTANCE.reportExpose(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("tag")
            );

        }

        //hot topic
        if(headMsgView.hasHotModule() && checkIsNeedReport(new String[]{"module","topic_hot"})){
            addAlreadyReportId(new String[]{"module","topic_hot"});
            ReportUtil.INSTANCE.reportExpose(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("topic_hot")
            );
        }

    }
    /**
     * Maps an adapter position to a report position differently by row kind: topics are reported
     * at position - 2 and event cards at position - 1. For adapter position 5, a topic is reported
     * as 3 and an event as 4. Event cards are keyed by their picture and skipped when they have no
     * view data.
     */
    private void reportItemExposure(BaseTopic item,int position){
        if (item instanceof Topic) {
            Topic indoorsyTopic = (Topic) item;
            // findViewByPosition returns null for a row that is not laid out; reportTopicView then
            // skips the topic instead of reporting it without its view.
            CommonTopicView topicView = (CommonTopicView) linearLayoutManager.findViewByPosition(position);
            reportTopicView(indoorsyTopic, position - 2,topicView);
        }  else if (item instanceof IndoorsyEvent){


            IndoorsyEvent indoorsyEvent = (IndoorsyEvent)item;
            if (indoorsyEvent.view != null && checkIsNeedReport(new String[]{ indoorsyEvent.view.getPic()})){
                addAlreadyReportId(new String[]{indoorsyEvent.view.getPic()});
                ReportUtil.INSTANCE.reportExposeWithAction(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("topic")
                    .setAction(indoorsyEvent.action)
                    .setPosition(position -1));
            }

        }
    }

    /**
     * The topic id decides whether to report, but the ids recorded afterwards come from the row
     * view's getReportIds for the given position. The exposure event is built with the current
     * time in whole seconds.
     */
    private void reportTopicView(Topic topic, int position, CommonTopicView topicView) {
        if (topicView != null && checkIsNeedReport(new String[]{topic.topicId})) {
            addAlreadyReportId(topicView.getReportIds(position));
            TopicReport.Reporter reporter = TopicReport.reporter;
            reporter.reportExposure(reporter.buildEvent(reporter.getExposeType(), reporter.getCurrentPage(), topic,0,
                    "0", 0, 0, System.currentTimeMillis()/1000, 0));
        }
    }

    /**
     * Visible rows are reported when scrolling comes to rest. On every state change, including
     * drag and fling, the current playing id is read again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                lastReportTime = (System.currentTimeMillis()) / 1000;
                //滑动停止的时候发起曝光
                reportVisibleItems();
            } else {
                LogUtil.d("ACQQ", "empty condition");
            }
            setCurrentPlayId(AutoPlayManager.handle.getPlayer().getPlayingId(AutoPlayManager.handle.getId()));
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Data index i lands at adapter position i + 2, so an event can be placed only when that
     * position already exists. An event at index 3 needs more than 5 rows, is inserted at data
     * index 3 and announced at position 5. Events that do not fit stay pending until a later page
     * adds rows. Placed events are collected in a separate list and removed after the loop,
     * because removing from a list while iterating over it throws ConcurrentModificationException.
     */
    private void insertPendingEvents() {
        if (pendingEvents == null) {
            return;
        }
        List<IndoorsyEvent> delete = new ArrayList<>();
        for (IndoorsyEvent event : pendingEvents) {
            if (event.view != null && event.view.getIndex() != null && event.view.getIndex() + 2 < adapter.getItemCount()) {
                adapter.insertEvent(event, event.view.getIndex());
                adapter.notifyItemInserted(event.view.getIndex() + 2);
                delete.add(event);
            }
        }
        pendingEvents.removeAll(delete);
    }



    /**
     * Stores the id whenever it is null or differs from the current one, so a null id always
     * overwrites the current value.
     */
    private void setCurrentPlayId(String playId) {
        if (playId == null || !playId.equals(currentPlayId)) {
            currentPlayId = playId;
            if (!TextUtils.isEmpty(currentPlayId)) {
                System.currentTimeMillis();
            }
        }
    }
    /**
     * Runs only while the parent is attached and its recommend tab is selected. Position 0 is
     * never reported. Position 1 is treated as the head view whenever one exists and reports the
     * banner and modules, and every later position is reported as a list item. Any exception is
     * printed and swallowed, so a failed report does not break scrolling or data delivery.
     */
    private void reportVisibleItems() {
        if (linearLayoutManager == null || parentCommunity == null || !parentCommunity.isRecommendTabSelected()) {
            return;
        }
        try {
            int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstIndex; i <= lastIndex; i++) {
                if (i ==0 ){
                    continue;
                }
                if ( headMsgView != null && i == 1){
                    reportBannerExposure();
                    reportModuleExposure();
                    continue;
                }
                BaseTopic item = adapter.getItem(i);
                reportItemExposure(item,i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    private void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Reads the player's current id for this fragment's autoplay handle and stores it if it
     * changed.
     */
    private void updatePlayId() {
        setCurrentPlayId(AutoPlayManager.handle.getPlayer().getPlayingId(AutoPlayManager.handle.getId()));
    }

    /**
     * Both branches request the next list. Only the very first request, made before any adapter
     * exists, shows the loading view, so later page loads rely on the list's own footer.
     */
    private void loadData() {
        if (adapter == null) {
            showLoading();
            listPresenter.requestList();
        } else {
            listPresenter.requestList();
        }
    }

    /**
     * Stores the tab id under "label", and the flag and index under the keys defined by
     * LazyFragment. The parent fragment is taken from getParentFragment in onAttach, not from this
     * argument.
     */
    public static IndoorsyFragment newInstance(CommunityFragment parent, String mTabId, boolean isHot, int index) {
        Bundle args = new Bundle();
        args.putString("label", mTabId);
        args.putBoolean(LazyFragment.args.getBooleanKey(), isHot);
        args.putInt(LazyFragment.args.getIntKey(), index);
        IndoorsyFragment topicFragment = new IndoorsyFragment();
        topicFragment.setArguments(args);
        return topicFragment;
    }

    /**
     * Rebinds the rows around the visible range with a payload, so the adapter can update only the
     * changed parts of each row. Nothing happens before the first load has created the adapter and
     * the layout manager.
     */
    private void notifyItemsRefresh(Object payload) {
        if (adapter == null || linearLayoutManager == null) {
            return;
        }
        // The refreshed range is widened by two positions on each side of the visible range, with
        // both ends kept within the items. With first 4, last 7 and 20 items, from becomes 2 and
        // to becomes 9, so 8 positions (2 to 9) are rebound.
        int from = Math.max(linearLayoutManager.findFirstVisibleItemPosition() - 1, 0);
        int last = linearLayoutManager.findLastVisibleItemPosition() + 1;
        if (from - 1 >= 0) {
            from = from - 1;
        }
        int to = last + 1 < adapter.getItemCount() ? last + 1 : adapter.getItemCount() - 1;
        adapter.notifyItemRangeChanged(from, to - from + 1, payload);
    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Set in onAttach from the parent fragment and cleared in onDetach. Exposure and visibility
     * checks read it to see whether the recommend tab is selected.
     */
    private CommunityFragment parentCommunity;

    /**
     * Reached through RxBus channel 51 with a topic id; ignored before the adapter exists.
     */
    private void refreshTopicData(String topicId){
        if(adapter !=null)
            adapter.updateTopicData(topicId);
    }
    /**
     * The comment, image, tag, content and avatar click callbacks all send the same click event
     * for the topic, using the current page, zero counters and the time in seconds.
     */
    @Override
    public void onTopicCommentClick(Topic topic) {
        TopicReport.Reporter reporter = TopicReport.reporter;
        reporter.reportEvent(reporter.buildEvent(reporter.getClickType(), reporter.getCurrentPage(), topic,0,
                "0", 0, 0, System.currentTimeMillis()/1000, 0));
    }

    @Override
    public void onTopicImageClick(Topic topic) {
            TopicReport.Reporter reporter = TopicReport.reporter;
            reporter.reportEvent(reporter.buildEvent(reporter.getClickType(), reporter.getCurrentPage(), topic,0,
                    "0", 0, 0, System.currentTimeMillis()/1000, 0));

    }

    @Override
    public void onTopicTagClick(Topic topic) {
        TopicReport.Reporter reporter = TopicReport.reporter;
        reporter.reportEvent(reporter.buildEvent(reporter.getClickType(), reporter.getCurrentPage(), topic,0,
                "0", 0, 0, System.currentTimeMillis()/1000, 0));

    }

    @Override
    public void onTopicContentClick(Topic topic) {
        TopicReport.Reporter reporter = TopicReport.reporter;
        reporter.reportEvent(reporter.buildEvent(reporter.getClickType(), reporter.getCurrentPage(), topic,0
                ,"0", 0, 0, System.currentTimeMillis()/1000, 0));

    }

    @Override
    public void onTopicAvatarClick(Topic topic) {
        TopicReport.Reporter reporter = TopicReport.reporter;
        reporter.reportEvent(reporter.buildEvent(reporter.getClickType(), reporter.getCurrentPage(), topic,0,
                "0", 0, 0, System.currentTimeMillis()/1000, 0));

    }

    /**
     * Same event shape as the click callbacks, but with the share type.
     */
    @Override
    public void onTopicShareClick(Topic topic) {
        TopicReport.Reporter reporter = TopicReport.reporter;
        reporter.reportEvent(reporter.buildEvent(reporter.getShareType(), reporter.getCurrentPage(), topic,0,
                "0", 0, 0, System.currentTimeMillis()/1000, 0));

    }

    @Override
    public void onTopicPraiseClick(Topic topic) {

    }

    @Override
    public void onTopicShown(Topic topic) {
    }


    @Override
    public void onTagSelected(String s) {

    }

    @Override
    public void onLinkClick(String s) {

    }

    @Override
    public void onTopicMoreClick(Topic topic) {

    }

    @Override
    public void onTopicVideoClick(Topic topic) {

    }

    /**
     * Only a follow (followState true) is reported, never an unfollow. The topic sent is the
     * adapter's copy, looked up by the clicked topic's id.
     */
    @Override
    public void onTopicFollow(Topic topic, boolean followState) {
        if(followState == true){
            TopicReport.Reporter reporter = TopicReport.reporter;
            reporter.reportEvent(reporter.buildEvent(reporter.getFollowType(), reporter.getCurrentPage(), adapter.getTopicById(topic.topicId),0,
                    "0", 0, 0, System.currentTimeMillis()/1000, 0));
        }
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Sends a delete report for the first matching topic, then removes the topic from the adapter.
     * If the adapter is null, the loop's exception is caught and the guarded removal is skipped.
     */
    private void onTopicDeleted(String  topicId){
        try{
            List<BaseTopic> datas = adapter.dataList;
            for(BaseTopic data: datas){
                if(data instanceof Topic && ((Topic) data).topicId .equals( topicId)){
                    TopicReport.Reporter reporter = TopicReport.reporter;
                    reporter.reportEvent(reporter.buildEvent(reporter.getDeleteType(), reporter.getCurrentPage(), (Topic) data,0,
                            "0", 0, 0, System.currentTimeMillis()/1000, 0));
                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        if(adapter!=null)
            adapter.removeTopic(topicId);
    }

    /**
     * A logged-out user is sent to login and no follow request is made. Otherwise the topic host
     * is followed, passing the row position and 1.
     */
    @Override
    public void onTopicAction(Topic item, int position) {
        if (!LoginManager.isLogin()) {
            LoginManager.login();
        } else {
            topicPresenter.followUser(item.hostQq, position, 1);
        }

    }

    /**
     * Sends an enter report for the first Topic found at a visible position, starting at 1 because
     * row 0 is excluded. The loop end is exclusive: with first 0 and last 4, positions 1 to 3 are
     * checked. The FollowEvent posted at the end is also delivered to this fragment's own
     * FollowEvent subscriber while it is registered.
     */
    @Override
    public void onTopicClick(String topicId, Integer collectCount) {
        if (StringUtils.isEmpty(topicId)) {
            return;
        }
        if (adapter != null) {
            int firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = linearLayoutManager.findLastVisibleItemPosition();
            if(firstIndex == 0){
                firstIndex = 1;
            }
           if (lastIndex< firstIndex){
               lastIndex = firstIndex;
           }
            for (int i = firstIndex; i < lastIndex; i++) {
                if (i < adapter.dataList.size() && adapter.dataList.get(i) instanceof Topic) {
                    Topic item = (Topic) adapter.dataList.get(i);
                    TopicReport.Reporter reporter = TopicReport.reporter;
                    reporter.reportEvent(reporter.buildEvent(reporter.getEnterType(), reporter.getCurrentPage(), item,0,
                            "0", 0, 0, System.currentTimeMillis()/1000, 0));
                    break;
                }
            }
        }
        EventBus.getDefault().post(new FollowEvent(true, topicId, collectCount));
    }

    /**
     * Only event-card rows send a close report, with position - 1 matching their exposure
     * position. Any lookup or report failure is printed and swallowed.
     */
    @Override
    public void reportItemClose(int position) {
            try {



                if (adapter != null) {
                    BaseTopic item = adapter.getItem(position);
                    if(item instanceof IndoorsyEvent){
                        ReportUtil.INSTANCE.reportClickAction(new BeaconEventBuilder()
                                .setPage(IndoorsyFragment.this)
                                .setModule("topic")
                                .setEventType("close")
                                            .setAction(((IndoorsyEvent)item).action)
                                .setPosition(position - 1));
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * A non-empty message triggers a fixed retry toast; the message text itself is never shown.
     */
    @Override
    public void onActionFailed(String msg) {
        if (StringUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil2.show("操作失败，请重试");
    }

    /**
     * Handles every successful list response. The first call builds the adapter, listeners and
     * layout manager. On page 1, the head view is set and the topics replace the list; on later
     * pages, the topics are appended and pending events are retried. Footer state, pageIndex,
     * exposure and the load-type report are updated at the end.
     */
    @Override
    public void onDataLoaded(ArrayList<DySubViewActionBase> imgList, ArrayList<IndoorsyListResponse.TagInfo> tagList, ViewAction viewAction, ArrayList<Topic> topicList, IndoorsyListResponse.HotRankingInfo hotRankingInfo, Object recommendData, boolean hasMore) {
        this.recommendData = recommendData;
        reportRecommend();
        hideLoading();
        hideError();
        hideEmpty();
        // The layout manager is created here together with the adapter, so before the first
        // response both are null and the exposure and refresh helpers return early.
        if (adapter == null) {
            adapter = new TopicAdapter(getActivity(), this, AutoPlayManager.handle.getId(), null);
            adapter.setReportListener(this,"topic");
            adapter.enableHeader = true;
            adapter.enableFooter = true;
            adapter.enableAnimation = false;
            refreshRecyclerView.setAdapter(adapter);
            refreshRecyclerView.setOnRefreshListener(refreshListener);
            refreshRecyclerView.setOnLoadListener(loadListener);
            linearLayoutManager = new CustomLinearLayoutManager(getContext());
            refreshRecyclerView.setLayoutManager(linearLayoutManager);
        }
        refreshRecyclerView.finishRefresh();
        // The head view is created and added as a header only once; later first-page loads just
        // give it new data.
        if (pageIndex == 1) {
            if (headMsgView == null) {
                headMsgView = new IndoorsyHeadMsgView(getActivity());
                headMsgView.setPageStateListener(pageStateListener);
                adapter.addHeaderView(headMsgView);
                headMsgView.setIView(this);
            }

            headMsgView.setData(this, imgList, tagList, viewAction, hotRankingInfo);
            listPresenter.setTags(tagList);
            // With no topics, a head that still has content shows its own empty state inside the
            // list; only a head with no content falls back to the full-page empty view.
            if (topicList == null || topicList.size() == 0) {
                if (headMsgView.hasHeadData()) {
                    headMsgView.showHeadEmpty();
                    adapter.clearData();
                } else {
                    showEmptyState();
                }
            } else {
                headMsgView.showContent();
                adapter.clearData();
                adapter.addData(topicList);
                listPresenter.onListLoaded();
            }
            if (isVisibleToUser()) {
                AutoPlayManager.handle.getPlayer().setAutoPlay(AutoPlayManager.handle.getId(),true);
            }

        } else {
            // Pages after the first append whatever arrived and report a count of 0 when the list
            // is null. Pending events are retried because the new rows may make their positions
            // reachable.
            if (topicList != null) {
                adapter.addData(topicList);
            }
            refreshRecyclerView.onLoadComplete(topicList != null ? topicList.size() : 0);
            insertPendingEvents();
        }

        // The footer either stays ready for another load or switches to its end state when the
        // server reports no more pages.
        if (hasMore) {
            refreshRecyclerView.setNoMore(false);
            refreshRecyclerView.footerView.setVisibility(View.VISIBLE);
        } else {
            refreshRecyclerView.setNoMore(true);
            refreshRecyclerView.footerView.showEndFooter();
        }

        if (topicList != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page_count", topicList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }



        }
        // Incremented after every success, so the next response is treated as a following page
        // until refreshData resets it.
        pageIndex += 1;
        // Posted so that exposure runs after the RecyclerView has laid out the new rows and the
        // visible positions reflect them.
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                reportVisibleItems();
            }
        });
        reportTypeExposure(topicList != null ? topicList.size(): 0);
    }

    /**
     * Drops events whose picture appears in the blocked-pictures string. String.contains matches
     * substrings, so any picture text found anywhere in that string is removed. The filtered list,
     * which is the same list passed in, becomes the pending set and is placed immediately where
     * the rows already exist.
     */
    @Override
    public void onEventsLoaded(ArrayList<IndoorsyEvent> list) {
        String blockedPics = AppConfigUtils.getBlockedPics();
        List<IndoorsyEvent> deletes = new ArrayList<>();
        for (IndoorsyEvent item : list) {
            if (item.view != null && blockedPics.contains(item.view.getPic())) {
                deletes.add(item);
            }
        }
        list.removeAll(deletes);
        this.pendingEvents = list;

        insertPendingEvents();
    }

    /**
     * Same path as the head view's retry: label the load "retry" and reload without animation.
     */
    @Override
    public void onRetry() {
        reportType = "retry";
        reload(false);
    }

    @Override
    public void onTagHistoryLoaded(List<TagHistoryInfoDetail> historyTagList) {
        headMsgView.setTagHistory(historyTagList);
    }

    /**
     * Pauses this fragment's autoplay player whenever the lazy fragment pauses.
     */
    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        AutoPlayManager.handle.getPlayer().pausePlay(AutoPlayManager.handle.getId());
    }

    /**
     * Runs the follow-up work only when the fragment is now visible. A pending reload runs first.
     * Everything after that requires a CommunityFragment parent with its recommend tab selected.
     * instanceof is false for null, so a detached fragment stops there.
     */
    @Override
    public void onVisibleChanged() {
        super.onVisibleChanged();
        if (getUserVisibleHint()) {
            if (needReload) {
                needReload = false;
                reload(true);
            }
            if (parentCommunity instanceof CommunityFragment) {
                if (!parentCommunity.isRecommendTabSelected()) {
                    return;
                }
                //进入社区推荐，发起曝光
                reportRecommend();
            } else {
                return;
            }
            // Playback resumes only when the host activity is not showing its splash screen. The
            // play id is read 200 ms later, after the player has had time to resume.
            if (!((BaseActionBarActivity) getActivity()).isShowingSplash()) {
                AutoPlayManager.handle.getPlayer().resumePlay(AutoPlayManager.handle.getId(), getReportPageId());
                // new Handler() binds to the looper of the calling thread, so the delayed read
                // runs on that same thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayId();
                    }
                },200);

            }
            // Gives the head view's current tags back to the list presenter, so requests made
            // after returning use them.
            if (headMsgView != null && headMsgView.getTagList() !=null) {
                listPresenter.setTags(headMsgView.getTagList());
            }

            reportVisibleItems();
        }

    }

    /**
     * Called from both onDataLoaded and onVisibleChanged. It sends only when recommend data exists
     * and the page is visible, so data that loads in the background is reported once the page is
     * shown.
     */
    private void reportRecommend() {
        if(recommendData == null || !isPageVisible()){
            return;
        }
        ReportUtil.INSTANCE.reportCustomEvent(this,"topic_recommend",recommendData,new HashMap<>(),"CUSTOM_EVENT");


    }

    @Override
    public void onDismiss() {

    }


    /**
     * A reload resets to page 1 and always takes the branch that clears existing rows when the
     * head has content.
     */
    public void reload(boolean animation) {
        refreshData(animation, false);
    }

    /**
     * The jump happens before the click report, and a failed report is printed without undoing the
     * jump. The reported position is position - 1, the same as the exposure position of event
     * cards.
     */
    @Override
    public void onEventClick(IndoorsyEvent event, int position) {
        if (event == null) {
            return;
        }
        ViewJumpAction action = ViewActionConverter.converter.toJumpAction(event.action);
        PubJumpType.INSTANCE.startToJump(getActivity(), action, getFromId("topic"), "topic");
        try {
            ReportUtil.INSTANCE.reportClickAction(new BeaconEventBuilder()
                    .setPage(IndoorsyFragment.this)
                    .setModule("topic")
                    .setAction(event.action)
                    .setPosition(position - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full-page loading view only when there is nothing to show. Otherwise, when the
     * caller passes false as the second argument and the head has data, it clears the rows and
     * resets the head at once. It then resets paging and pending events and requests the first
     * page.
     */
    public void refreshData(boolean startByAnimation, boolean showLoading) {
        if (adapter == null || adapter.getItemCount() == 0) {
            showLoading();
        } else if (headMsgView != null && headMsgView.hasHeadData() && !showLoading) {
            adapter.clearData();
            headMsgView.resetHead();
        }
        pageIndex = 1;
        if(pendingEvents != null) {
            pendingEvents.clear();
        }
        // With animation, the list shows its refreshing header and jumps to the top; without it,
        // only the load-more state is reset.
        if (startByAnimation) {
            refreshRecyclerView.setRefreshingState();
            refreshRecyclerView.scrollToPosition(0);
        } else {
            refreshRecyclerView.resetLoadState();
        }
        listPresenter.requestList();
    }

    /**
     * Topic rows in this feed are built without the comment section.
     */
    @Override
    public CommonTopicView.ViewConfig createTopicViewConfig() {
        return new CommonTopicView.ViewConfig().setShowComment(false);
    }

    public void showEmptyState() {
        hideLoading();
        hideError();
        showEmpty();

    }

    /**
     * On the first page with no adapter yet, the full-page error is shown. If the head has
     * content, the error appears inside the head and the rows and footer are cleared; otherwise
     * the head content is restored and the full-page error is shown. Failures on later pages only
     * switch the footer to its error state.
     */
    @Override
    public void onLoadError(int ret) {
        hideLoading();
        if (pageIndex == 1) {
            if (adapter == null) {
                showError();
            } else if (headMsgView.hasHeadData()) {
                headMsgView.showHeadError();
                adapter.clearData();
                refreshRecyclerView.finishRefresh();
                refreshRecyclerView.footerView.setVisibility(View.GONE);
            } else {
                headMsgView.showContent();
                showError();
            }
        } else {
            refreshRecyclerView.setErrorWithDefault();
        }
    }

    /**
     * Builds the view tree only once; when a content view already exists, it is returned unchanged
     * and no new load starts.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean alreadyDestroyViewLazy) {

        if (getContentView() == null) {
            rootView = inflater.inflate(LayoutIdConstants.layout_indoorsy_topic_list_fragment,
                    null);
            swipeRefreshView = (SwipRefreshRecyclerView) rootView.findViewById(ViewIdConstants.recycler_frame);
            refreshRecyclerView = swipeRefreshView.getRecyclerView();
            loadingView = (LoadingCat) rootView.findViewById(ViewIdConstants.placeholder_loading);
            errorView = rootView.findViewById(ViewIdConstants.placeholder_error);
            emptyView = rootView.findViewById(ViewIdConstants.placeholder_empty);
            emptyTitleView = (TextView) rootView.findViewById(ViewIdConstants.empty_title);
            emptyTipsView = (TextView) rootView.findViewById(ViewIdConstants.empty_tips);
            retryButton = rootView.findViewById(ViewIdConstants.retry_button);
            netDetectButton = (ThemeTextView) rootView.findViewById(ViewIdConstants.test_netdetect);
            topHeaderView = rootView.findViewById(ViewIdConstants.fragment_top_header);
            emptyTitleView.setText("暂时没有大神话题哟");
            emptyTipsView.setText("稍后再试试吧");
            refreshRecyclerView.setUniversalHeaderLoading();
            refreshRecyclerView.setLoadMoreRemainCount(20);
            refreshRecyclerView.getItemAnimator().setChangeDuration(0);
            refreshRecyclerView.addOnScrollListener(scrollListener);
            // Only the last row gets a bottom offset equal to the bottom navigation height; every
            // other row gets 0.
            refreshRecyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), CustomDividerItemDecoration.config.getDefault()) {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                        outRect.bottom = (int) getResources().getDimension(DimenIdConstants.bottom_navigation_height);
                    } else {
                        outRect.bottom = 0;
                    }
                }
            });

            ((SimpleItemAnimator) refreshRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            retryButton.setOnClickListener(this);
            netDetectButton.setOnClickListener(this);
            emptyView.setOnClickListener(this);
            errorView.setOnClickListener(this);
            // Labels the first load "init" before starting it, so reportTypeExposure reports it as
            // such.
            reportType = "init";
            loadData();
            // Height of the title area in pixels: 49 dp plus the status bar. At density 2 with a
            // 48 px status bar, this is 98 + 48 = 146. The same value is passed for both bounds
            // when the player is bound to the list.
            int titleHeight = ScreenUtils.dip2px(getContext(), 49) + com.qq.ac.android.utils.StatusBarUtils.getStatusBarHeight(getContext());
            AutoPlayManager.handle.getPlayer().bindRecycler(AutoPlayManager.handle.getId(), refreshRecyclerView,titleHeight,titleHeight);
            bindHeader(topHeaderView);
            return rootView;
        } else {
            return getContentView();
        }
    }

    /**
     * Creates the presenters, registers the network receiver, the RxBus channels and EventBus, and
     * resets the stored last tag to empty. Channel 27 re-reports visible rows while the recommend
     * page is showing, 51 refreshes one topic, and 54 removes a deleted topic. onDetach undoes
     * each of these registrations.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentCommunity = (CommunityFragment) getParentFragment();
        listPresenter = new IndoorsyListPresenter(this);
        topicPresenter = new IndoorsyTopicPresenter(this);

        AppConfigUtils.setLastTag("");
        NetworkManager.registerReceiver(activity, networkReceiver);
        RxBus.getDefault().register(this, 27, new Action1<String>() {
            @Override
            public void call(String str) {
                    if (parentCommunity.isRecommendTabSelected() && parentCommunity.isPageVisible()) {
                        reportVisibleItems();
                    }
            }
        });

        RxBus.getDefault().register(this, 51, new Action1<String>() {
            @Override
            public void call(String  topicId) {
                refreshTopicData(topicId);
            }
        });
        RxBus.getDefault().register(this, 54, new Action1<String>() {
            @Override
            public void call(String id) {
                onTopicDeleted(id);
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * The retry button, the error placeholder and the empty placeholder all reload without
     * animation; the network-detect button opens its own screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIdConstants.retry_button) {
            reload(false);
        } else if(id == ViewIdConstants.test_netdetect) {
          IntentUtils.startActivity(getActivity(), NetDetectActivity.class);
        }else if( id == ViewIdConstants.placeholder_error || id == ViewIdConstants.placeholder_empty){
            reload(false);
        }
    }

    /**
     * Releases the autoplay player tied to this fragment's handle when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AutoPlayManager.handle.getPlayer().release(AutoPlayManager.handle.getId());
    }

    /**
     * Unsubscribes the presenters and removes the same receiver, channels and EventBus
     * registration added in onAttach. parentCommunity is null from here on.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listPresenter.unSubscribe();
        topicPresenter.unSubscribe();
        parentCommunity = null;
        NetworkManager.unregisterReceiver(getActivity(), networkReceiver);
        RxBus.getDefault().unSubscribe(this, 27);
        RxBus.getDefault().unSubscribe(this, 51);
        RxBus.getDefault().unSubscribe(this, 54);

        EventBus.getDefault().unregister(this);

    }

    /**
     * Page id used when resuming autoplay and by the shared reporting helpers.
     */
    @Override
    public String getReportPageId() {
        return "CommunityRecommendPage";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each EventBus handler runs on the main thread, wraps its event in a RefreshPayload with its
     * own code (100 follow, 200 praise, 300 comment, 400 reward) and rebinds the rows around the
     * visible range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelationShipSuccessEvent(FollowEvent followSuccessEvent) {
        RefreshPayload payload = new RefreshPayload(100, followSuccessEvent.getUserId() + "");
        notifyItemsRefresh(payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPraiseRefreshEvent(PraiseEvent event) {
        RefreshPayload payload = new RefreshPayload(200, event.getTopicId(), event.getUserId(), event.getCount());
        notifyItemsRefresh(payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentEvent(CommentEvent event) {
        RefreshPayload payload = new RefreshPayload(300, "");
        notifyItemsRefresh(payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTopicRewardEvent(RewardEvent event) {
        RefreshPayload payload = new RefreshPayload(400, event.getTopicId(), event.getUserId(), event.getRewardCount());
        notifyItemsRefresh(payload);
    }


}
