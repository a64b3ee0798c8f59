/*
 * Lists a comic's discussion topics page by page, or one chapter's topics when a chapter id is
 * passed. loadTopics asks TopicInfoListPresenter for page pageIndex + 1. onTopicsLoaded appends
 * each page to the shared topics list, merges stored counters through fillCounters and restores
 * the scroll position. A topic-refresh broadcast clears the list and starts again from the first
 * page.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReadingRecommendAdapter;
import com.qq.ac.android.data.counter.CounterService;
import com.qq.ac.android.data.counter.CounterServiceImpl;
import com.qq.ac.android.presenter.TopicInfoListPresenter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityNavigator;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StringUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.interfaces.TopicInfoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TopicInfoListAcyivity extends BaseActionBarActivity
        implements View.OnClickListener, TopicInfoListView {
    private LinearLayout backButton;
    private TextView titleView;
    private CustomListView topicList;
    private ImageView sendTopicButton;
    private View loadingLayout;
    private View errorLayout;
    private LinearLayout emptyLayout;
    private String comicId;
    private String comicTitleId;
    private String chapterId;

    private ReadingRecommendAdapter topicAdapter;

    private TopicInfoListPresenter presenter;

    /**
     * Pages loaded so far. Requests ask for pageIndex + 1, so the first request is for page 1, and
     * only a successful response raises it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * Time of the previous title tap, used to spot a second tap within 300 ms.
     */
    private long lastTitleClickTime = 0;

    /**
     * The adapter is built over this same list instance, so appended topics appear after
     * notifyDataSetChanged.
     */
    private List<Topic> topics = new ArrayList<>();

    /**
     * Makes sure only the first scroll of this activity instance is reported.
     */
    private boolean exposureReported = false;

    private AdapterView.OnItemClickListener itemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(
                        AdapterView<?> parent, View view, int position, long id) {
                    if (topics == null || topics.size() == 0) {
                        return;
                    }
                    // Positions are shifted down by one before indexing topics, so position 0 maps
                    // to no topic and position 1 opens topics[0]. Positions out of range are
                    // ignored.
                    int nPostion = position - 1;
                    if (nPostion < 0 || nPostion >= topics.size()) {
                        return;
                    }
                    ActivityNavigator.startTopicDetailActivity(
                            TopicInfoListAcyivity.this, topics.get(nPostion).topic_id);
                    ReportUtil.reportAction(6, 3);
                    ReportUtil.reportItemClick(topics.get(nPostion).target_id + "_" + topics.get(nPostion).topic_id, 2);
                }
            };

    private CustomListView.LoadMoreListener loadMoreListener =
            new CustomListView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more does nothing while the list is empty. The first page comes from
                    // onNewCreate, the retry handlers or the refresh receiver.
                    if (topics == null || topics.size() == 0) {
                        return;
                    }
                    loadTopics(1);
                    ReportUtil.reportAction(6, 1);
                }
            };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets paging, empties the list and drops the adapter so updateAdapter builds a new
            // one. This reload uses strategy 2 instead of 1.
            pageIndex = 0;
            topics.clear();
            if (topicAdapter != null) {
                topicAdapter.notifyDataSetChanged();
            }
            topicAdapter = null;
            loadTopics(2);
        }
    };

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_info_list);
        initView();
        loadTopics(1);
    }

    private void initView() {
        this.comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        this.comicTitleId = getIntent().getStringExtra("STR_MSG_COMIC_TITLE_ID");
        this.chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        // finish() does not end this method, so the views are still set up and onNewCreate still
        // calls loadTopics.
        if (this.comicId == null) {
            finish();
        }
        // Registered here and unregistered in onDestroy.
        BroadcastManager.registerTopicRefreshReceiver(refreshReceiver);
        this.presenter = new TopicInfoListPresenter(this);
        String extraJson = this.chapterId;
        this.backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        this.titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        this.topicList = (CustomListView) findViewById(R.id.topic_list);
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.errorLayout = findViewById(R.id.error_layout);
        this.emptyLayout = (LinearLayout) findViewById(R.id.topic_empty);
        this.titleView.setText(this.comicTitleId);
        this.backButton.setOnClickListener(this);
        this.sendTopicButton = (ImageView) findViewById(R.id.iv_sendtopic);
        this.sendTopicButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        this.topicList.setCanLoadMore(true);
        this.topicList.setFooterDividersEnabled(false);
        this.topicList.setHeaderDividersEnabled(false);
        this.topicList.setOnLoadListener(this.loadMoreListener);
        this.topicList.setOnItemClickListener(this.itemClickListener);
        topicList.setOnScrollYListener(new CustomListView.OnScrollYListener() {
            @Override
            public void onScrollY(int scrollDistance, int direction) {
                if (!exposureReported) {
                    exposureReported = true;
                    ReportUtil.reportScrollEvent(5, comicId);
                }
            }
        });
        topicList.setOnCusTomListViewScrollListener(new CustomListView.OnCustomScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void updateAdapter() {
        // The adapter is created and attached only once. Later calls merge counters into the
        // topics and refresh it.
        if (this.topicAdapter == null) {
            this.topicAdapter = new ReadingRecommendAdapter(topics, this);
            this.topicAdapter.fromType = 2;
            this.topicList.setCanLoadMore(true);
            this.topicList.setAdapter(this.topicAdapter);
        }
        fillCounters();
        topicAdapter.showType = 3;
        this.topicAdapter.notifyDataSetChanged();
    }

    private void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTopics(1);
                    }
                });
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void fillCounters() {
        if (topics == null || topics.size() == 0) {
            return;
        }
        // Collects each non-null topic's id as a string, the key type of the counter map.
        List mTopicIds = new ArrayList();
        Iterator topicIterator = topics.iterator();
        while (topicIterator.hasNext()) {
            Topic topic = (Topic) topicIterator.next();
            if (topic != null) {
                mTopicIds.add(topic.topic_id + "");
            }
        }
        CounterService counterService = new CounterServiceImpl();
        HashMap topicMap = counterService.getCounters("1", mTopicIds,
                CounterBean.Type.TOPIC);
        Iterator it = topics.iterator();
        while (it.hasNext()) {
            Topic topic = (Topic) it.next();
            String strTopicId = topic.topic_id + "";
            // For each topic with a stored counter, likes and comments keep the larger of the
            // stored and loaded values: 12 stored and 10 loaded give 12. isPraised comes from the
            // stored counter, and the merged counts are then saved back.
            if (topicMap.containsKey(strTopicId)) {
                CounterBean bean = (CounterBean) topicMap.get(strTopicId);
                topic.good_count = bean.goodCount > topic.good_count ? bean.goodCount
                        : topic.good_count;
                topic.comment_count = bean.commentCount > topic.comment_count ? bean.commentCount
                        : topic.comment_count;
                topic.isPraised = bean.isPraised();
                counterService.saveCounter("1", topic.topic_id + "",
                        topic.good_count, topic.comment_count, false,
                        CounterBean.Type.TOPIC);
            }
        }
    }


    private void loadTopics(int strategy) {
        // The full loading view appears only while nothing is listed. Later pages do not show it.
        if (topics.size() == 0) {
            showLoading();
        }
        // A non-empty chapterId requests the chapter's topic list. Otherwise the whole comic's
        // list is requested.
        if (!StringUtils.isEmpty(chapterId)) {
            presenter.getChapterTopicList(comicId, pageIndex + 1, strategy, chapterId);
        } else {
            presenter.getTopicList(comicId, pageIndex + 1, strategy);
        }
    }

    @Override
    public void onTopicsLoaded(TopicInfoListResponse response) {
        // Every response clears the loading, empty and error views and ends the load-more state
        // before it is checked.
        hideLoading();
        hideEmpty();
        hideError();
        topicList.stopLoadMore();

        // A failed response is ignored when topics are already shown, so the current list and page
        // stay.
        if (response == null || response.getData() == null || !response.isSuccess()) {
            if (topics.size() == 0) {
                showError();
            }
            return;
        }
        // pageIndex advances on any successful response, even one with no new topics.
        pageIndex++;

        // Captured before appending and used below to keep the view near where it was.
        int originSize = topics.size();
        int itemCount = topicList.getLastVisiblePosition() - topicList.getFirstVisiblePosition();
        int topPadding = topicList.getChildAt(0) != null ? topicList.getChildAt(0).getTop() : 0;

        List<Topic> currentTopics = response.getData();

        if ((currentTopics == null || currentTopics.size() == 0)
                && topics.size() == 0) {
            showEmpty();
            return;
        }

        if (currentTopics != null) {
            topics.addAll(currentTopics);
        }

        updateAdapter();
        if (!response.hasMore() || currentTopics == null || currentTopics.size() == 0) {
            topicList.setNoMore();
        } else {
            topicList.setCanLoadMore(true);
        }

        // When this page is all the list holds, the list jumps to the top. Otherwise, with 10 old
        // topics and visible positions 3 to 9, itemCount is 6 and position 5 is placed at the old
        // first child's top offset.
        if (topics != null && currentTopics != null && topics.size() == currentTopics.size()) {
            topicList.setSelection(0);
        } else {
            topicList.setSelectionFromTop(originSize - itemCount + 1, topPadding);
        }

        // The exposure report joins each new topic as target_id_topic_id, each followed by a
        // semicolon.
        StringBuilder sb = new StringBuilder();

        for (Topic recommendIntro : currentTopics) {
            sb.append(recommendIntro.target_id);
            sb.append("_");
            sb.append(recommendIntro.topic_id);
            sb.append(";");
        }

        ReportUtil.reportItemsExposure(sb.toString(), 2, 1);
    }

    @Override
    public void onLoadFailed() {
        hideLoading();
        hideEmpty();
        // With nothing shown, the full error view is used. Otherwise a retry in the load-more area
        // asks for the next page again.
        if (topics.size() == 0) {
            showError();
        } else {
            topicList.showLoadMoreError(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTopics(1);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.unregisterReceiver(this, refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                this.finish();
                break;
            case R.id.iv_sendtopic:
                if (LoginManager.getInstance().isLogin()) {
                    this.sendTopicButton.setVisibility(View.VISIBLE);
                    // An empty or null chapterId means no chapter, as in loadTopics.
                    if (StringUtils.isEmpty(chapterId)) {
                        ActivityNavigator.startSendTopicActivity(getActivity(),comicId,"1",7);
                    }else {
                        ActivityNavigator.startSendChapterTopicActivity(getActivity(),comicId,chapterId,"1",7);
                    }
                } else {
                    ToastHelper.showToast(TopicInfoListAcyivity.this,R.string.do_after_login);
                    ActivityNavigator.startActivity(TopicInfoListAcyivity.this, LoginActivity.class);
                }
                // The action is reported whether or not the user is logged in.
                ReportUtil.reportAction(6, 4);
                break;
            case R.id.tv_actionbar_title:
                if (System.currentTimeMillis() - lastTitleClickTime <= 300) {
                    // double clicks
                    topicList.setSelection(0);
                }
                // The time is stored on every tap, so each tap within 300 ms of the one before
                // scrolls to the top again.
                lastTitleClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }


}
