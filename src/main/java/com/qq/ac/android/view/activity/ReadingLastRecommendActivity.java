/*
 * Shows the page reached after a comic's last chapter: a header with finish or update status, a
 * guess card, up to three recommended comics and the chapter's latest topics, all above a paged
 * topic list. onNewCreate reads the comic and chapter from the intent, builds the views and calls
 * loadGuess; a successful guess load starts loadTopics, and the first successful topic page then
 * requests chapter topics, the same-name series and a game recommendation. Presenter results come
 * back through the RecommendDataListener callbacks, which share topicList, pageIndex and
 * guessResponse. finishType chooses which swipe closes the page and which exit animation plays,
 * and finishing blocks further gestures once exit has begun.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReadingRecommendAdapter;
import com.qq.ac.android.bean.ChapterLastTopicInfo;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.ChapterLastTopicResponse;
import com.qq.ac.android.bean.httpresponse.GuessResponse;
import com.qq.ac.android.bean.httpresponse.LastGameRecommendResponse;
import com.qq.ac.android.bean.httpresponse.SameNameSeriesResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.db.counter.CounterService;
import com.qq.ac.android.db.counter.CounterServiceImpl;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityHelper;
import com.qq.ac.android.library.common.ActivityNavigator;
import com.qq.ac.android.library.common.LoginHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ScreenManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.storage.cache.LocalCacheManager;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.presenter.RecommendModel;
import com.qq.ac.android.presenter.RecommendTopicPresenter;
import com.qq.ac.android.utils.report.RecommendReporter;
import com.qq.ac.android.view.ChapterTopicView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.GuessCard;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.fragment.dialog.DialogHelper;
import com.qq.ac.android.view.listener.RecommendDataListener;
import com.qq.ac.android.view.listener.ShareActionListener;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadingLastRecommendActivity extends BaseActionBarActivity implements View.OnClickListener, ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, RecommendDataListener, ShareActionListener
{
    private LinearLayout backButton;
    private TextView titleView;
    private View headView;
    private TextView comicMsgView;
    private GuessCard guessCard;
    private LinearLayout comicUpdateLayout;
    private TextView comicUpdateMsgView;
    private LinearLayout chapterTopicLayout;
    private ChapterTopicView chapterTopicView;
    private LinearLayout comicsLayout;

    private View loadingPlaceholder;
    private View errorPlaceholder;
    private TextView retryButton;
    private TextView netDetectButton;
    private CustomListView listView;
    private ReadingRecommendAdapter adapter;
    private ThemeLottieAnimationView sendTopicButton;
    private ShareBtnView shareBtnView;
    private Comic comic;
    private DySubViewActionBase dySubView;
    private String comicId;
    private String chapterId;
    /**
     * Number of topic pages loaded so far; loadTopics asks for pageIndex + 1, so the first request
     * is page 1, and recommendReceiver sets it back to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Time of the previous title tap, compared against the next tap to detect a double tap within
     * 300 ms.
     */
    private long lastClickTime = 0;
    /**
     * Where the current touch went down, created lazily on the first ACTION_DOWN and used by
     * ACTION_MOVE to measure drag distance.
     */
    private PointF lastTouchPoint;
    /**
     * Backing list for the adapter, which receives it in ensureAdapter; pages are appended here
     * and then shown through adapter.showData.
     */
    private List<Topic> topicList = new ArrayList<>();
    private RecommendModel recommendModel;
    /**
     * First entry of the same-name series response; once set, it takes over the first
     * recommended-comic slot.
     */
    private SameNameSeriesResponse.SmaeNameNovel sameNameNovel;
    private RecommendTopicPresenter topicPresenter;
    /**
     * Starts non-null so refreshChapterTopic has info to attach before any chapter response
     * arrives.
     */
    private ChapterLastTopicInfo chapterLastTopicInfo = new ChapterLastTopicInfo();
    /**
     * Kept so bindRecommendComics can run again when the same-name series arrives later; it stays
     * null until onGuessLoaded gets a response.
     */
    private GuessResponse guessResponse;
    private BroadcastReceiver loginStateReceiver;
    /**
     * Ensures the scroll report is sent only once per activity instance.
     */
    private boolean hasReportedScroll = false;
    /**
     * Read from the "finish_type" extra with a default of 0. A value of 1 closes on a leftward
     * drag from the right edge, 2 on a rightward drag from the left edge, and 3 on a pull-down at
     * the list top. A value of 0 matches no gesture.
     */
    private int finishType = 0;
    /**
     * Set by exitPage; once true, touch moves and topic clicks are ignored.
     */
    private boolean finishing = false;

    /**
     * The message is shown whatever the outcome, but the card's guess state is refreshed only when
     * z is true.
     */
    @Override
    public void onGuessSubmitted(boolean z, String str)
    {
        ToastHelper.showToast(this, str);
        if (z)
        {
            guessCard.refreshGuessState();
        }
    }

    @Override
    public void onRefreshUserInfo()
    {
        LoginManager.getInstance().refreshUserInfo(this);
    }

    @Override
    public void onGuessOptionLoaded(GuessBean guessBean)
    {
        guessCard.setOptionView(guessBean);
    }

    /**
     * Load-more is ignored while topicList is empty, because the first page is requested from
     * onGuessLoaded rather than from the list footer.
     */
    private CustomListView.LoadMoreListener loadMoreListener = new CustomListView.LoadMoreListener()
    {
        @Override
        public void onLoadMore()
        {
            if (topicList == null || topicList.size() == 0)
            {
                return;
            }
            ReportUtil.report(4, 10);
            loadTopics(1);
        }
    };

    /**
     * Turns drags into page exits according to finishType. The thresholds are raw pixels: 20 from
     * a screen edge for horizontal swipes and 100 downward for the pull-down.
     */
    private CustomListView.TouchListener touchListener = new CustomListView.TouchListener()
    {
        @Override
        public void onTouch(View view, MotionEvent event)
        {
            if (event == null)
            {
                return;
            }
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    if (lastTouchPoint == null)
                    {
                        lastTouchPoint = new PointF();
                    }
                    lastTouchPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The finishing check stops later move events from calling exitPage again
                    // after the first exit.
                    if (event != null && lastTouchPoint != null && !finishing)
                    {
                        float distanceX = event.getX() - lastTouchPoint.x;
                        float distanceY = event.getY() - lastTouchPoint.y;
                        // Example with finishType 2: a touch going down at x=10 and moving to x=40
                        // gives distanceX 30 > 0 from a start below 20, so the page closes.
                        if (distanceX > 0 && finishType == 2 && lastTouchPoint.x < 20)
                        {
                            exitPage();
                        }
                        else if (distanceX < 0 && finishType == 1 && lastTouchPoint.x > DensityUtil.getScreenWidth() - 20)
                        {
                            exitPage();
                        }
                        else if (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == 0)
                        {
                            if (distanceY >= 100 && finishType == 3)
                            {
                                exitPage();
                            }
                        }
                    }
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (topicList == null || topicList.size() == 0)
            {
                return;
            }
            // Adapter positions run two ahead of topic indexes, so position 2 maps to
            // topicList.get(0); positions below that, or past the end, are ignored.
            position -= 2;
            if (position < 0 || position >= topicList.size() || finishing)
            {
                return;
            }
            ActivityNavigator.startTopicDetail(ReadingLastRecommendActivity.this, topicList.get(position).topic_id);
            ReportUtil.report(4, 9);

            // The click report key is target_id and topic_id joined by an underscore.
            ReportUtil.reportTopicClick(topicList.get(position).target_id + "_" + topicList.get(position).topic_id, 6);
        }
    };

    /**
     * initViews may call exitPage when the intent has no usable comic, which sets finishing so no
     * data is requested.
     */
    @Override
    public void onNewCreate(Bundle bundle)
    {
        setContentView(R.layout.activity_reading_last_recommend);
        //进入
        ReportUtil.report(4, 1);
        ShareUtil.addLoginListener((ShareUtil.LoginListener) this);
        initViews();
        if (!finishing)
        {
            loadInitialData();
        }
    }

    private void initViews()
    {
        // The comic and chapter come in as intent extras; a missing comic or an empty comic id
        // closes the page at once.
        comic = (Comic) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        finishType = getIntent().getIntExtra("finish_type", 0);
        if (comic == null)
        {
            this.exitPage();
            return;
        }
        comicId = comic.getId();
        if (comicId == null || comicId.equals(""))
        {
            this.exitPage();
            return;
        }

        // Registered here and unregistered in onDestroy along with the other receivers.
        BroadcastManager.registerTopicRefreshReceiver(recommendReceiver);
        backButton = (LinearLayout) this.findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) this.findViewById(R.id.tv_actionbar_title);
        loadingPlaceholder = this.findViewById(R.id.placeholder_loading);
        errorPlaceholder = this.findViewById(R.id.placeholder_error);
        retryButton = (TextView) this.findViewById(R.id.retry_button);
        netDetectButton = (TextView) this.findViewById(R.id.test_netdetect);
        listView = (CustomListView) this.findViewById(R.id.list);
        sendTopicButton = (ThemeLottieAnimationView) findViewById(R.id.iv_sendtopic);
        this.titleView.setText(comic.title);
        sendTopicButton.setOnClickListener(this);
        shareBtnView = (ShareBtnView) findViewById(R.id.view_share);
        shareBtnView.setShareBtnClickListener(this);

        //header
        headView = LayoutInflater.from(this).inflate(R.layout.layout_reading_recommend_head, null);
        //comic_msg
        this.comicMsgView = (TextView) headView.findViewById(R.id.comic_msg);
        this.guessCard = (GuessCard) headView.findViewById(R.id.guess_card);
        this.comicUpdateLayout = (LinearLayout) headView.findViewById(R.id.comic_update_lin);
        this.comicUpdateMsgView = (TextView) headView.findViewById(R.id.comic_update_msg);
        this.chapterTopicLayout = (LinearLayout) headView.findViewById(R.id.lin_chapter_topic);
        this.comicsLayout = (LinearLayout) headView.findViewById(R.id.lin_comics);

        // Fills the chapter-topic area with the default info before the header is attached.
        this.refreshChapterTopic();
        // The header is added here, before ensureAdapter first calls setAdapter.
        listView.addHeaderView(headView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);

        listView.setOnLoadListener(loadMoreListener);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(itemClickListener);
        // The first call sends a one-time scroll report. The send-topic button stays hidden while
        // the first visible item is 0 or 1 and appears once the user scrolls further.
        listView.setOnScrollYListener(new CustomListView.OnScrollYListener()
        {
            @Override
            public void onScrollY(int firstVisibleItem, int visibleItemCount)
            {
                if (!hasReportedScroll)
                {
                    hasReportedScroll = true;
                    //滑动
                    ReportUtil.reportWithComic(5, comicId);
                }
                if (firstVisibleItem <= 1)
                {
                    sendTopicButton.setVisibility(View.GONE);
                }
                else
                {
                    sendTopicButton.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnCusTomListViewScrollListener(new CustomListView.OnCustomScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstcellshowing, int visiblecelThenum, int totalcellNum) {}
        });
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        // On a login broadcast, resumes a login left pending by LoginHelper, such as one started
        // around sharing.
        loginStateReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (LoginHelper.hasPendingLogin())
                {
                    LoginHelper.resumeLogin(getActivity());
                }
            }
        };
        BroadcastManager.registerLoginReceiver(this, loginStateReceiver);
        BroadcastManager.registerDouBiReceiver(this, douBiReceiver);
    }

    /**
     * Called from initViews with the default info and again from onChapterLastTopicLoaded with the
     * server's info. When the view already exists, it pushes the current chapterLastTopicInfo and
     * redraws its message.
     */
    private void refreshChapterTopic()
    {
        if (this.chapterTopicView == null)
        {
            Picture picture = new Picture();
            picture.setDetailId(new DetailId(comicId, chapterId));
            picture.lastTopicInfo = this.chapterLastTopicInfo;
            chapterTopicLayout.addView(chapterTopicView);
        }
        else
        {
            chapterTopicView.setData(chapterLastTopicInfo);
            chapterTopicView.setMsg();
        }

    }

    /**
     * Creates a fresh model and presenter on each call, so the retry button reruns the whole
     * chain. The guess request passes the cached "recommend_history_uin" value, and its result
     * arrives in onGuessLoaded or onGuessFailed.
     */
    private void loadInitialData()
    {
        this.recommendModel = new RecommendModel();

        this.topicPresenter = new RecommendTopicPresenter(this);

        showLoading();
        this.topicPresenter.loadGuess(comicId, LocalCacheManager.getValue("recommend_history_uin"));
        LoginManager.getInstance().refreshUserInfo(this);
    }

    private void showLoading()
    {
        // The null check lets this run even when the layout lacks the placeholder.
        if (loadingPlaceholder != null)
        {
            loadingPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading()
    {
        if (loadingPlaceholder != null)
        {
            loadingPlaceholder.setVisibility(View.GONE);
        }
    }

    private void showError()
    {
        errorPlaceholder.setVisibility(View.VISIBLE);
    }

    private void hideError()
    {
        errorPlaceholder.setVisibility(View.GONE);
    }

    /**
     * These three helpers drive the adapter's status row: loading, no more data (which also turns
     * off load-more) and error.
     */
    private void showAdapterLoading()
    {
        ensureAdapter();
        adapter.showLoading();
    }

    private void showNoMoreData()
    {
        ensureAdapter();
        adapter.showNoMore();
        listView.setCanLoadMore(false);
    }

    private void showLoadFailed()
    {
        ensureAdapter();
        adapter.showError();
    }

    /**
     * Creates the adapter lazily over topicList and attaches it to the list. recommendReceiver
     * nulls it, so the next call builds and attaches a new one.
     */
    private void ensureAdapter()
    {
        if (adapter == null)
        {
            adapter = new ReadingRecommendAdapter(topicList, this);
            adapter.type = 1;
            listView.setAdapter(adapter);
        }
    }

    private void notifyTopicsLoaded()
    {
        ensureAdapter();
        // Counters are merged before showData so the rows draw the merged counts.
        refreshCounters();
        adapter.showData();
    }

    /**
     * Merges locally stored topic counters into topicList. For example, server good_count 5 with
     * local 7 becomes 7, while server 9 with local 7 stays 9. isPraised always takes the local
     * value, and the merged counts are saved back. This runs after each page and again in
     * onResume, so changes made on another page show when the user returns.
     */
    public void refreshCounters()
    {
        if (topicList == null || topicList.size() == 0)
        {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (Topic topic : topicList)
        {
            if (topic != null)
            {
                ids.add(topic.topic_id + "");
            }
        }

        CounterService counterService = new CounterServiceImpl();

        HashMap<String, CounterBean> countersMap = counterService.queryCounters("1", ids, CounterBean.Type.TOPIC);
        for (Topic topic : topicList)
        {

            String key = topic.topic_id + "";
            if (countersMap.containsKey(key))
            {
                CounterBean bean = countersMap.get(key);
                topic.good_count = bean.goodCount > topic.good_count ? bean.goodCount : topic.good_count;
                topic.comment_count = bean.commentCount > topic.comment_count ? bean.commentCount : topic.comment_count;
                topic.isPraised = bean.isPraised();
                counterService.saveCounter("1", topic.topic_id + "", topic.good_count, topic.comment_count, false, CounterBean.Type.TOPIC);
            }
        }
    }

    //DialogHelper.DialogCallback
    public DialogHelper.DialogCallback dialogListener = new DialogHelper.DialogCallback()
    {
        @Override
        public void onButtonClick(int type)
        {
            TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);

            mTranslateAnimation.setDuration(500);
        }
    };

    /**
     * On success, binds the header, requests the first topic page and reports exposure of the
     * recommended comics. A null response hides both placeholders and starts nothing else.
     */
    @Override
    public void onGuessLoaded(GuessResponse response)
    {
        hideLoading();
        hideError();
        if (response != null)
        {
            this.bindGuessStatus(response);
            loadTopics(1);
            reportRecommendExposure(response);
        }

    }

    @Override
    public void onGuessFailed()
    {
        hideLoading();
        showError();
    }

    /**
     * Refreshes the guess card through setDouBiView when its broadcast arrives.
     */
    BroadcastReceiver douBiReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            guessCard.setDouBiView();
        }
    };

    /**
     * A finished comic shows the end text and hides the update row. An ongoing comic shows the
     * update row only when getUpdate_Info is non-empty.
     */
    private void bindGuessStatus(GuessResponse response)
    {
        this.guessResponse = response;
        if (comic.isFinish())
        {
            this.comicMsgView.setText(R.string.comic_is_the_end);
            comicUpdateLayout.setVisibility(View.GONE);
        }
        else
        {
            this.comicMsgView.setText(R.string.comic_not_the_end);
            if (response.getUpdate_Info() == null || response.getUpdate_Info().equals(""))
            {
                comicUpdateLayout.setVisibility(View.GONE);
            }
            else
            {
                comicUpdateLayout.setVisibility(View.VISIBLE);
                this.comicUpdateMsgView.setText(response.getUpdate_Info());
            }
        }
        bindRecommendComics();
    }

    /**
     * Only the first series entry is used; the comic row is rebound so it takes slot 0.
     */
    @Override
    public void onSameNameSeriesLoaded(SameNameSeriesResponse response)
    {
        if (response != null && response.getData() != null && response.getData().size() != 0)
        {
            sameNameNovel = response.getData().get(0);
            bindRecommendComics();
        }
    }

    /**
     * Shows between one and three recommended comics; no data, or more than three, hides the whole
     * row. Width is the screen minus four spacings, split evenly: a 1080-pixel screen with
     * 30-pixel spacing and three comics gives (1080-120)/3 = 320 pixels wide and 320/0.753 ≈ 424
     * high. It returns early until guessResponse is set.
     */
    private void bindRecommendComics()
    {

        if (this.guessResponse == null)
        {
            return;
        }
        final List<Comic> data = this.guessResponse.getData();
        if (data == null || data.size() == 0 || data.size() > 3)
        {
            comicsLayout.setVisibility(View.GONE);
        }
        else
        {
            comicsLayout.setVisibility(View.VISIBLE);

            int space = getResources().getDimensionPixelSize(R.dimen.normal_pacing);
            int num = data.size();
            //先减去间距总和 再均分
            int imgWidth = (ScreenManager.getInstance().getScreenWidth() - space * 4) / num;
            //按照默认书籍图片比例0.753定高度
            int imgHeight = (int) (imgWidth / 0.753f);

            for (int i = 0; i < data.size(); i++)
            {
                // Expects comicsLayout to hold a RelativeLayout child for each index bound here,
                // up to three.
                RelativeLayout layout = (RelativeLayout) comicsLayout.getChildAt(i);
                RoundImageView imageView = (RoundImageView) layout.findViewById(R.id.iv_comic_pic);
                imageView.setBorderRadiusInDP(2);    //默认2dp 圆角
                TextView textView = (TextView) layout.findViewById(R.id.tv_comic_name);
                ImageView waitHeadView = (ImageView) layout.findViewById(R.id.wait_head);
                // Slot 0 shows the same-name novel once it has loaded, and opens the novel detail
                // instead of a comic.
                if (i == 0 && sameNameNovel != null)
                {
                    textView.setText(sameNameNovel.getTitle());
                    waitHeadView.setVisibility(View.GONE);
                    ImageLoader2.getInstance().loadImage(this, sameNameNovel.getPic(), imageView);
                    layout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            ActivityNavigator.startNovelDetail(ReadingLastRecommendActivity.this, sameNameNovel.getId());
                        }
                    });
                }
                else
                {
                    textView.setText(data.get(i).getTitle());
                    // A wait_state of 2 shows the wait_head badge on the cover.
                    if (data.get(i).wait_state == 2)
                    {
                        waitHeadView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        waitHeadView.setVisibility(View.GONE);
                    }
                    ImageLoader2.getInstance().loadImage(this, data.get(i).getCoverUrl(), imageView);
                    // The tag stores the slot index, which the click handler reads back to find
                    // its comic in data.
                    layout.setTag(i);
                    layout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (!ActivityNavigator.canClick())
                            {
                                return;
                            }
                            //猜你喜欢 推荐
                            ReportUtil.report(4, 12);
                            // A nonzero recommend_flag sends a recommendation click with the
                            // comic's adpos and trace_id; flag 2 uses the flagged report and any
                            // other nonzero flag uses the plain one.
                            if (data.get((int) view.getTag()).recommend_flag != 0)
                            {
                                RecommendReporter.reportClick(data.get((int) view.getTag()).adpos, data.get((int) view
                                                .getTag()).trace_id, data.get((int) view.getTag())
                                        .getId(), comicId);
                                if (data.get((int) view.getTag()).recommend_flag == 2)
                                {
                                    ReportUtil.reportFlaggedRecommendClick();
                                }
                                else
                                {
                                    ReportUtil.reportRecommendClick();
                                }
                            }
                            // Opens the comic detail, passing the trace id and the current comicId
                            // along.
                            ActivityNavigator.startComicDetail(ReadingLastRecommendActivity.this, data.get((int) view.getTag()).getId(),
                                    data.get((int) view.getTag()).trace_id, 21, comicId);
                        }
                    });
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = imgWidth;
                    params.height = imgHeight;
                    imageView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * source is 1 for first loads, load-more and retries, and 2 after a refresh broadcast. The
     * adapter loading row appears only while the list is empty.
     */
    private void loadTopics(int source)
    {
        if (topicList.size() == 0)
        {
            showAdapterLoading();
        }

        topicPresenter.loadTopicList(comicId, pageIndex + 1, source);
    }

    /**
     * loadFinished runs first so the list leaves its loading state whatever the response. The
     * position is captured before appending so it can be restored afterwards.
     */
    @Override
    public void onTopicListLoaded(TopicInfoListResponse response)
    {
        listView.loadFinished();
        if (response != null && response.getData() != null && response.isSuccess())
        {
            int num = topicList.size();
            int flat = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            int top = 0;
            if (listView.getChildAt(0) != null)
            {
                top = listView.getChildAt(0).getTop();
            }
            List<Topic> topics = response.getData();
            // An empty first page shows the no-more row and stops; an empty later page falls
            // through and appends nothing.
            if ((topics == null || topics.size() == 0) && topicList.size() == 0)
            {
                showNoMoreData();
                return;
            }
            topicList.addAll(topics);
            notifyTopicsLoaded();

            StringBuilder builder = new StringBuilder();
            for (Topic topic : topics)
            {
                builder.append(topic.target_id);
                builder.append("_");
                builder.append(topic.topic_id);
                builder.append(";");
            }
            //曝光
            if (pageIndex == 0)
            {
                ReportUtil.reportExposure(builder.toString(), 6, 2);
            }
            else
            {
                ReportUtil.reportExposure(builder.toString(), 6, 1);
            }

            if (response.hasMore() == false)
            {
                listView.setNoMoreData();
            }
            else
            {
                listView.setCanLoadMore(true);
            }
            // Equal sizes mean this was the first page, so the list jumps to the top. Otherwise,
            // for example, with 10 earlier topics and rows 3 to 8 visible (flat 5), it selects
            // 10-5+2 = 7 at the old top offset.
            if (topicList.size() == topics.size())
            {
                listView.setSelection(0);
            }
            else
            {
                listView.setSelectionFromTop(num - flat + 2, top);
            }
            // These follow-up loads run on the first page, including the first page after a
            // refresh broadcast resets pageIndex.
            if (pageIndex == 0)
            {
                requestChapterTopic();
                topicPresenter.loadSameNameSeries(comicId);
                topicPresenter.loadLastGameRecommend(comicId);
            }
            // pageIndex only advances on success, so a failed page is requested again with the
            // same number.
            pageIndex++;
        }
    }

    /**
     * With no topics, the adapter shows its error row. Otherwise the list footer shows an error
     * whose click calls loadTopics(1) for the same page.
     */
    @Override
    public void onTopicListFailed()
    {
        if (topicList.size() == 0)
        {
            showLoadFailed();
        }
        else
        {
            listView.showLoadMoreError(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    loadTopics(1);
                }
            });
        }
    }

    /**
     * Skipped when the intent carried no chapter id, leaving the default chapter info in place.
     */
    public void requestChapterTopic()
    {
        if (chapterId != null && !chapterId.equals(""))
        {
            topicPresenter.loadChapterLastTopic(comic.getId(), chapterId);
        }
    }

    @Override
    public void onChapterLastTopicLoaded(ChapterLastTopicResponse response)
    {
        // The result is ignored once the activity is no longer alive, so views are not touched
        // after it closes.
        if (response != null && ActivityHelper.isActivityAlive(getActivity()))
        {
            if (response.isSuccess())
            {
                this.chapterLastTopicInfo = response.getData();
                this.refreshChapterTopic();
                StringBuilder builder = new StringBuilder();
                // Chapter topic exposure uses the same "target_id_topic_id;" format with codes 4
                // and 2.
                for (TopicInfo topicInfo : response.getData().getChapterTopicList())
                {
                    builder.append(topicInfo.target_id);
                    builder.append("_");
                    builder.append(topicInfo.topic_id);
                    builder.append(";");
                }
                ReportUtil.reportExposure(builder.toString(), 4, 2);
            }
        }
    }

    /**
     * Resets paging and drops the adapter, so loadTopics sees an empty list, builds a new adapter
     * showing its loading row, and requests page 1 with source 2.
     */
    private BroadcastReceiver recommendReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            pageIndex = 0;
            topicList.clear();
            adapter = null;
            loadTopics(2);
        }

    };

    /**
     * Merges counters again and redraws, so counts changed on pages opened from here show on
     * return.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        refreshCounters();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the share login listener added in onNewCreate and the three receivers registered in
     * initViews.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ShareUtil.removeLoginListener(this);

        BroadcastManager.unregisterReceiver(this, recommendReceiver);
        BroadcastManager.unregisterReceiver(this, douBiReceiver);
        BroadcastManager.unregisterReceiver(this, loginStateReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK with ShareUtil.qqUiListener so share
        // callbacks arrive.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqUiListener);
    }

    /**
     * Sends the close report, marks the page as finishing and finishes. The transition then
     * matches the gesture: 1 leaves to the left, 2 to the right and 3 uses the top and bottom
     * animations; 0 keeps the default.
     */
    private void exitPage()
    {
        //关闭
        ReportUtil.report(4, 11);
        finishing = true;
        finish();
        if (finishType == 1)
        {
            this.overridePendingTransition(R.anim.reading_out_to_left, R.anim.reading_in_from_right);
        }
        else if (finishType == 2)
        {
            this.overridePendingTransition(R.anim.reading_out_to_right, R.anim.reading_in_from_left);
        }
        else if (finishType == 3)
        {
            this.overridePendingTransition(R.anim.reading_in_from_top, R.anim.reading_out_to_bottom);
        }
    }

    /**
     * Goes through exitPage so back uses the same report, flag and animation as the gestures.
     */
    @Override
    public void onBackPressed()
    {
        exitPage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_actionbar_back:
                exitPage();
                break;
            case R.id.iv_sendtopic:
                // Posting requires login; otherwise the user sees a toast and the login page
                // opens.
                if (LoginManager.getInstance().isLogin())
                {

                    sendTopicButton.setVisibility(View.GONE);
                    ReportUtil.report(4, 6);
                    //发帖子

                    sendTopicButton.setVisibility(View.VISIBLE);

                    ActivityNavigator.startSendTopic(getActivity(), comicId, "1", 8);
                }
                else
                {
                    ToastHelper.showToast(this, R.string.do_after_login);
                    ActivityNavigator.startPage(this, LoginActivity.class);
                }

                //普通发帖子 入口
                ReportUtil.report(4, 5);
                break;
            case R.id.retry_button:
                loadInitialData();
                break;
            case R.id.test_netdetect:
                ActivityNavigator.startPage(this, NetDetectActivity.class);
                break;
            // Two taps within 300 ms scroll to the top; for example, taps at 1000 and 1250 ms
            // scroll, while taps at 1000 and 1400 ms only record the time.
            case R.id.tv_actionbar_title:
                if (System.currentTimeMillis() - lastClickTime <= 300)
                {
                    listView.smoothScrollToPosition(0);
                }
                lastClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * Status is "2" when a login is pending and "1" otherwise, the same rule used by the
     * share-click reports below.
     */
    @Override
    public void onShareCancel()
    {
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "cancel_share";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    /**
     * A successful share resumes any login that was waiting on it.
     */
    @Override
    public void onShareSuccess(String type)
    {
        if (LoginHelper.hasPendingLogin())
        {
            LoginHelper.resumeLogin((Activity) ReadingLastRecommendActivity.this);
        }
    }

    @Override
    public void onShareFail(String pageId)
    {
    }

    /**
     * Sends one exposure for all recommended comics. ids collects every comic_id, while adPos and
     * traceId come from the last item, so with three comics the third one's adpos is used.
     */
    private void reportRecommendExposure(GuessResponse response)
    {
        List<Comic> recommends = response.getData();
        if (recommends == null || recommends.size() == 0)
        {
            return;
        }
        List<String> ids = new ArrayList<>();
        String adPos = null;
        String traceId = null;
        for (Comic comic : recommends)
        {
            ids.add(comic.comic_id);
            adPos = comic.adpos;
            traceId = comic.trace_id;
        }
        RecommendReporter.reportExposure(adPos, traceId, this.comicId, ids);
    }

    private void refreshSubView()
    {
    }

    /**
     * Keeps the first child of the response data as dySubView; response itself must be non-null
     * here.
     */
    @Override
    public void onLastGameRecommendLoaded(LastGameRecommendResponse response)
    {
        if(response.data != null
                && response.data.getChildren() != null
                && response.data.getChildren().size()!=0){
            dySubView = response.data.getChildren().get(0);
            refreshSubView();
        }
    }

    /**
     * Each share target sends the same share_click stat; index is 1 here and 2 to 5 in the methods
     * below.
     */
    @Override
    public void onShareWxFriend()
    {
        ShareUtil.shareToWeChat(this, comic, null, true, null);
        //分享点击
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "share_click";
        builder.index = "1";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    @Override
    public void onShareWxMoments()
    {
        ShareUtil.shareToWeChat(this, comic, null, false, null);
        //分享点击
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "share_click";
        builder.index = "2";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    @Override
    public void onShareQQ()
    {
        ShareUtil.shareToQQ(this, comic, null);
        //分享点击
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "share_click";
        builder.index = "3";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    @Override
    public void onShareQzone()
    {
        ShareUtil.shareToQzone(this, comic, null);
        //分享点击
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "share_click";
        builder.index = "4";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    @Override
    public void onShareWeibo()
    {
        // This target also passes the comic's brief_intrd along with the comic.
        ShareUtil.shareToWeibo(this, comic, comic.brief_intrd, false);
        //分享点击
        ReportUtil.StatBuilder builder = new ReportUtil.StatBuilder();
        builder.pageId = "60101";
        builder.action = "share_click";
        builder.index = "5";
        if (LoginHelper.hasPendingLogin())
        {
            builder.status = "2";
        }
        else
        {
            builder.status = "1";
        }
        ReportUtil.reportStat(builder);
    }

    @Override
    public void onShareCopyLink()
    {

    }

    @Override
    public void onShareMore()
    {

    }

}
