/*
 * Drives the recommendation home feed. On the first onCreateView it builds the list, banner pager,
 * search box, last-read strip and floating operation button, shows a cached homepage response if
 * it is under ten minutes old, and asks RecommendPresenter for fresh data. Each response is
 * flattened by bindRecommendData into feedItems in the order of its seq names and handed to
 * RecommendAdapter. Guess rows from AdManager are appended, and replacement hot and wait lists
 * from the intelligence request are swapped in while those rows are off screen. Scroll and touch
 * callbacks move the banner, show or hide the top bar, send exposure and view statistics, and turn
 * a pull on the header into a sign-in dialog. newInstance must run before onAttach, because the
 * receivers are registered against the static activity it stores.
 */
package com.qq.ac.android.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.MAdapter;
import com.qq.ac.android.adapter.RecommendAdapter;
import com.qq.ac.android.bean.BannerDetail;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.bean.HomepageDetailV2.Comic;
import com.qq.ac.android.bean.HomepageDetailV2.ComicContent;
import com.qq.ac.android.bean.HomepageDetailV2.FloatAd;
import com.qq.ac.android.bean.HomepageDetailV2.GuessItem;
import com.qq.ac.android.bean.HomepageDetailV2.Honor;
import com.qq.ac.android.bean.Suspension;
import com.qq.ac.android.bean.httpresponse.GuessULikeResponse;
import com.qq.ac.android.bean.httpresponse.HomepageDetailV2Response;
import com.qq.ac.android.bean.httpresponse.RecommendIntelligenceResponse;
import com.qq.ac.android.core.callback.TopBarController;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.DialogFactory;
import com.qq.ac.android.library.common.SignStatus;
import com.qq.ac.android.library.db.dao.CacheManager;
import com.qq.ac.android.library.db.dao.HistoryCache;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.AdManager;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.SuspensionManager;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.DeviceUtil;
import com.qq.ac.android.library.util.IntentHelper;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.presenter.GuessPresenter;
import com.qq.ac.android.presenter.RecommendPresenter;
import com.qq.ac.android.thirdlibs.eventbus.EventManager;
import com.qq.ac.android.view.AutoScrollViewPager;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.ListScrollListener;
import com.qq.ac.android.view.SignLayout;
import com.qq.ac.android.view.XListView;
import com.qq.ac.android.view.XListViewHeader;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.fragment.dialog.SignHelper;
import com.qq.ac.android.view.fragment.dialogEffects.LazyFragment;
import com.qq.ac.android.view.interfaces.RecommendView;
import com.qq.ac.android.view.interfaces.ReportCallback;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * The fragment implements ListScrollListener itself, but those methods are empty. The scroll work
 * is done by absListListener, which onCreateView stores in scrollListener, and by the inner
 * ScrollListener attached to the list.
 */
@SuppressLint("NewApi")
public class RecommendFragment extends LazyFragment implements View.OnTouchListener, RecommendView, ReportCallback, ListScrollListener
{
    /**
     * Receives every onScroll forwarded by ScrollListener, together with the top of the first
     * child. It stays null until the first onCreateView sets it to absListListener, and until then
     * nothing is forwarded.
     */
    protected ListScrollListener scrollListener;

    /**
     * The homepage response currently bound. It is set from the cache, the network or the change
     * broadcast, and requestData clears it. cacheRecommendData edits it in place before writing it
     * back to the cache.
     */
    HomepageDetailV2Response response;

    //智能推荐数据
    private List<ComicContent> hotList = new ArrayList<ComicContent>();
    /**
     * hotList and waitList hold replacement hot and wait comics that are waiting to be swapped
     * into the response. cacheRecommendData empties each one once it is applied, so an empty list
     * means nothing is pending.
     */
    private List<ComicContent> waitList = new ArrayList<ComicContent>();

    private RecommendPresenter recommendPresenter;
    /**
     * Guess comic ids already reported as exposed. They keep one id from being reported twice
     * across scroll events. updateGuessItems clears the set whenever guess rows are rebuilt, so
     * rebuilt rows can be reported again.
     */
    private Set<String> exposedComicIds = new HashSet<String>();

    /**
     * Static, so every instance shares it. newInstance sets it and onDestroy sets it to null.
     * bindRecommendData binds nothing while it is null, and bindHomepage falls back to
     * getActivity() when it is null.
     */
    private static RecommendActivity activity;
    //历史
    private ArrayList<History> historyList = new ArrayList<History>();
    /**
     * The flat row list given to the adapter. It holds the response modules in seq order, followed
     * by GuessItem rows with one row per pair of guess comics.
     */
    private ArrayList<Basic> feedItems = new ArrayList<Basic>();

    /**
     * True while a sign dialog opened by a pull is pending. It stops triggerSignIn from opening a
     * second dialog until signCallback clears it.
     */
    private boolean signPulling = false;

    /**
     * List position of the hot module. bindRecommendData sets it to the size of feedItems right
     * after adding the module, which is the module's index plus one. It starts at -1, so the > 0
     * check in ScrollListener skips reporting before the first bind.
     */
    private int hotPosition = -1;
    /**
     * Whether the hot module's exposure has been sent for the current response. onRecommendLoaded
     * resets it together with waitReported, so each newly loaded response is reported once.
     */
    private boolean hotReported = false;
    private int waitPosition = -1;
    private boolean waitReported = false;
    /**
     * Index of the first GuessItem in feedItems, found lazily in onScroll. A value of 0 counts as
     * not found, so the search runs again on each throttled scroll until a nonzero index turns up.
     */
    private int guessPosition = 0;
    /**
     * Time in milliseconds of the last guess exposure report that was actually sent. onScroll
     * scans the guess rows only when at least 200 ms have passed since then.
     */
    private long lastGuessReport = 0;
    /**
     * Taken once when the view is first built, then passed to the adapter when it is created.
     */
    private long createTime;

    /** TopTab **/
    private XListViewHeader listHeader;

    /**
     * Read from the USER_SEXUAL preference when the view is built and again on the change
     * broadcast, with 1 as the default. Reports send male for 1 and female for any other value,
     * while the guess cache keys exist only for 1 and 2.
     */
    int userSexual;
    private RecommendAdapter recommendAdapter;
    private XListView listView;
    View footerView;
    private LinearLayout recommendLayout;

    public AutoScrollViewPager bannerPager;
    public CircleIndicator bannerIndicator;
    private RelativeLayout bannerLayout;
    private MAdapter bannerAdapter;
    private RelativeLayout bannerContainer;


    public SignLayout lastReadLayout;
    /**
     * Scroll offsets of the list, captured each time scrolling comes to rest.
     */
    int scrollX;
    int scrollY;

    private ThemeImageView searchBg;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView netDetectView;

    /**
     * Title of the floating operation item that is shown. It is sent with its view, click and
     * shutdown reports.
     */
    String suspensionTitle;
    /**
     * Set by showSuspension and cleared by hideSuspension. onResume reads it to send the view
     * report again, unless the user closed the button.
     */
    boolean suspensionShown;
    private View spsButton;
    private ImageView spsCloseView;
    private ImageView operationImage;

    /**
     * Only one of the two sets runs at a time. showTopBar and hideTopBar each cancel the other set
     * first, and build a new set only when their own is not already running.
     */
    AnimatorSet showAnimator;
    AnimatorSet hideAnimator;
    RelativeLayout topRecommendLayout;

    GuessPresenter guessPresenter;

    /**
     * True after the first successful load. It decides whether refreshData shows the spinner and
     * always requests, or requests only when the refresh interval has expired. It also keeps the
     * error view from replacing content that is already shown.
     */
    private boolean hasLoaded = false;
    /**
     * Set when an intelligence response arrives, and requestRecommendIds skips its request while
     * it is set. A forced refresh and the recommendation change broadcast clear it, so the next
     * load fetches fresh hot and wait lists.
     */
    private boolean hasIntelligence = false;

    /**
     * Stores the activity in the static field before the fragment exists, so onAttach can register
     * its receivers against it. label and isLazy go into the arguments bundle.
     */
    public static  RecommendFragment newInstance(RecommendActivity activity,String label,boolean isLazy){
        RecommendFragment.activity = activity;
        RecommendFragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label",label);
        bundle.putBoolean("isLazy", isLazy);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The receivers and the event subscription are set up here and removed in onDetach. They
        // therefore live for as long as the fragment is attached, whether or not its view exists.
        BroadcastUtil.registerBackToTopReceiver(RecommendFragment.activity, backToTopReceiver);
        BroadcastUtil.registerRecommendChangeReceiver(RecommendFragment.activity, recommendChangeReceiver);
        subscribeEvents();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BroadcastUtil.unregisterReceiver(getActivity(), backToTopReceiver);
        BroadcastUtil.unregisterReceiver(getActivity(), recommendChangeReceiver);
        EventManager.getInstance().unsubscribe(this, 5);
    }

    private void subscribeEvents()
    {
        // Listens on EventManager channel 5. Each event asks the presenter for the floating
        // operation item again, and an empty string is passed on as null.
        EventManager.getInstance().subscribe(this, 5, new Action1<String>()
        {
            @Override
            public void call(String str)
            {
                String action = TextUtils.isEmpty(str)?null:str;
                recommendPresenter.requestSuspension(action);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //是否滑动到底部
    public boolean isLastItemVisible(AbsListView view) {
        // True only when the adapter's last position is on screen and the bottom of its child lies
        // within the list height. For example, in a 1200 px list a last child ending at 1180
        // counts, and one ending at 1250 does not.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            final View child = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());
            if (view.getHeight() >= child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showSuspension(final Suspension suspension) {
        // Shows the floating button and loads its image. A click opens the item's url in a web
        // view and sends a click report, and a view report is sent on every call.
        spsButton.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadImage(activity, suspension.data.pic, operationImage);
        suspensionTitle = suspension.data.title;
        operationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.startWebView(getContext(), suspension.data.url, "示例漫画");
                SuspensionManager.getInstance().report("click", "首页", suspensionTitle);
            }
        });
        SuspensionManager.getInstance().report("view", "首页", suspensionTitle);
        suspensionShown = true;
    }

    @Override
    public void hideSuspension() {
        spsButton.setVisibility(View.GONE);
        suspensionShown = false;
    }

    @Override
    public void onRecommendLoaded(HomepageDetailV2Response response) {
        // The layouts are made visible before the result is checked. A failed load after cached
        // content therefore keeps the old feed on screen, because showErrorView replaces only an
        // empty list.
        hideLoading();

        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
        }

        // On success the response is bound and both report flags are reset before the floating
        // item and the intelligence lists are requested. This lets the new response's hot and wait
        // modules be reported again.
        if (response != null && response.isSuccess() && response.data != null) {
            hasLoaded = true;
            this.response = response;
            bindRecommendData();
            hotReported = false;
            waitReported = false;
            recommendPresenter.requestSuspension(null);
            requestRecommendIds();

            // Posted to the list's queue, so the visible range is read after this callback returns
            // instead of while the adapter is being refilled.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    reportVisibleItems(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
                }
            });
        }
        else
        {
            showErrorView();
        }

        // Runs after both success and failure. The guess presenter is created, and loads, only
        // once per fragment.
        initGuessPresenter();
        // Also builds the daily fragment's lazy view if it has none yet. This casts the host to
        // RecommendActivity.
        if (((RecommendActivity) getActivity()).dailyFragment.getCachedView() == null) {
            ((RecommendActivity) getActivity()).dailyFragment.loadLazyView();
        }
    }

    @Override
    public void onGuessLoaded(GuessULikeResponse response) {
        // An empty guess result leaves the caches and rows untouched. A non-empty result is cached
        // as JSON under the key for the current sexual value (only 1 and 2 have keys), passed to
        // AdManager, and the guess rows are rebuilt.
        if (response.guess.count != 0) {
            String guessJson = JsonUtils.toJson(response);
            if(userSexual == 1){
                CacheManager.put("GUESS_YOU_LIKE_BOY", guessJson);
            }else if(userSexual == 2){
                CacheManager.put("GUESS_YOU_LIKE_GIRL", guessJson);
            }

            AdManager.Companion.getInstance().setGuessData(response.guess);
            updateGuessItems();
        }

    }

    private void updateGuessItems()
    {
        // Guess rows are rebuilt from the guess comic that AdManager now holds. The argument 16 is
        // passed unchanged.
        Comic comicGuess = AdManager.Companion.getInstance().getGuessComic(16);
        exposedComicIds.clear();
        // Walks backwards, so removing a row does not shift the indices still to be visited. Every
        // GuessItem is removed, and the module rows stay.
        for(int i=feedItems.size()-1; i>=0; i--)
        {
            if(feedItems.size() - 1 >= i && feedItems.get(i) instanceof GuessItem)
            {
                feedItems.remove(i);
            }
        }

        // Steps by two to pair comics. For example, 5 comics make rows (0,1), (2,3) and (4), and
        // the last row has no comic2. Only the first row gets showModelTitle 2, and position holds
        // comic1's index in the guess data.
        for(int i=0; i<comicGuess.data.size(); i+=2)
        {
            GuessItem item = new GuessItem();
            if(i == 0){
                item.showModelTitle = 2;
            }else{
                item.showModelTitle=0;
            }
            item.position = i;
            item.module = "猜你喜欢";
            item.style = comicGuess.style;
            item.module_adpos = comicGuess.module_adpos;
            item.comic1 = comicGuess.data.get(i);
            if(i+1 < comicGuess.data.size())
            {
                item.comic2 = comicGuess.data.get(i + 1);
            }
            feedItems.add(item);
        }

        if(recommendAdapter != null)
        {
            // Hands the adapter the whole list again, not only the new rows, and then redraws.
            recommendAdapter.setData(feedItems, userSexual);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIntelligenceLoaded(RecommendIntelligenceResponse response) {
        // Set before the success check, so even a failed response stops further intelligence
        // requests until hasIntelligence is cleared.
        hasIntelligence = true;

        if (response != null && response.isSuccess() && response != null) {
            // A null list leaves any pending list in place, and a non-null one replaces it
            // outright.
            if(response.getHot() != null)
            {
                hotList = response.getHot();
            }
            if(response.getWait() != null)
            {
                waitList = response.getWait();
            }

            // Tries the swap right away. Rows still on screen keep their pending list until a
            // later change of the first visible row calls cacheRecommendData again.
            cacheRecommendData();
        }
    }

    @Override
    public void onIntelligenceFailed() {
    }

    @Override
    public void onGuessRefresh()
    {
        // Rebuilds the rows from whatever AdManager now holds. No request is made here.
        updateGuessItems();
    }

    @Override
    public void reportClick(String act, String obj, String flag, String text) {
        StatisticsUtil.reportClick(act, obj, flag, text);
    }

    @Override
    public void reportTag(String page, String type, String name) {
        StatisticsUtil.reportTag(page, type, name);
    }

    @Override
    public void onEmptyAction() {}

    @Override
    public void showErrorView()
    {
        // Clears the spinner even when the error view ends up not being shown.
        hideLoading();

        // The error view appears only when nothing is displayed: there is no adapter or it has no
        // rows, and no load has succeeded yet. In every other case the failure is silent and the
        // current feed stays.
        if (recommendAdapter == null || recommendAdapter.getCount() <= 0) {
            if(!hasLoaded)
            {
                if(recommendLayout != null)
                {
                    recommendLayout.setVisibility(View.GONE);
                }

                if(bannerLayout != null)
                {
                    bannerLayout.setVisibility(View.GONE);
                }

                if(loadingLayout != null)
                {
                    loadingLayout.setVisibility(View.GONE);
                }

                if(errorLayout != null)
                {
                    errorLayout.setVisibility(View.VISIBLE);
                    // Tapping the error view retries the full load with the spinner showing.
                    errorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideErrorView();
                            showLoading();
                            requestData();
                        }
                    });
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState, boolean isLazy) {
        View v;
        // The view is built once and then reused through getCachedView(), so every listener,
        // presenter and field below is set only on the first call.
        if(getCachedView() == null)
        {
            // From here on onScroll calls are routed through absListListener.
            scrollListener = absListListener;
            recommendPresenter = new RecommendPresenter(this);
            createTime = System.currentTimeMillis();

            userSexual = PreferenceUtil.getInt("USER_SEXUAL", 1);
            // Inflated with the static activity and no parent.
            v = LayoutInflater.from(activity).inflate(
                    R.layout.fragment_recommend, null);

            listView = (XListView) v.findViewById(R.id.lv_recommend);

            listHeader = new XListViewHeader(activity);
            // The header is attached before any adapter is set. onTouch and paddingHandler later
            // drive its top padding.
            listView.setHeader(activity.getBaseContext(), listHeader);
            listHeader.setup();

            footerView = LayoutInflater.from(activity).inflate(R.layout.recommend_footer_view, null);
            // The footer is added as a non-selectable row.
            listView.addFooterView(footerView, null, false);
            listView.setOnScrollListener(new ScrollListener());

            recommendLayout = (LinearLayout) v.findViewById(R.id.layout_recommend);

            bannerLayout = (RelativeLayout)v.findViewById(R.id.banner_layout);
            bannerPager = (AutoScrollViewPager)v.findViewById(R.id.banner_viewpager);
            bannerIndicator = (CircleIndicator)v.findViewById(R.id.banner_indicator);
            bannerIndicator.setOnPageChangeListener(bannerPageListener);

            lastReadLayout = (SignLayout)v.findViewById(R.id.lastread_layout);
            searchBg = (ThemeImageView)v.findViewById(R.id.search_bg);
            spsButton = v.findViewById(R.id.sps_btn);
            spsCloseView = (ImageView) v.findViewById(R.id.sps_close);
            operationImage = (ImageView) v.findViewById(R.id.iv_operation);

            // The banner container is looked up inside the list, not in the root view.
            bannerContainer = (RelativeLayout)listView.findViewById(R.id.rel_banner);
            // The banner height comes from the screen width divided by bannerRatio 1.5, so a 1080
            // px wide screen gives 720 px. Both the banner layout and the in-list container get
            // this height, which keeps them equal while absListListener moves the banner with the
            // first row.
            bannerHeight = (int)(DeviceManager.getInstance().getScreenWidth() / bannerRatio);

            if(bannerLayout != null)
            {
                RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams)bannerLayout.getLayoutParams();
                if(lp != null)
                {
                    lp.height = bannerHeight;
                }
                bannerLayout.setLayoutParams(lp);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bannerContainer.getLayoutParams();
            lp.height = bannerHeight;
            bannerContainer.setLayoutParams(lp);

            //搜索框点击事件
            searchBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.startSearch(getActivity());
                    StatisticsUtil.ClickStatEvent searchEvent = new StatisticsUtil.ClickStatEvent();
                    searchEvent.action = "click";
                    searchEvent.objType = "search";
                    searchEvent.page = "推荐";
                    searchEvent.description = "推荐页搜索点击";
                    StatisticsUtil.reportClickEvent(searchEvent);
                    StatisticsUtil.reportSearchEntry("首页-推荐");

                }
            });

            //关闭上次阅读
            lastReadLayout.closeButton.setOnClickListener(new View.OnClickListener() {
                // Both close targets remove the strip from its parent instead of hiding it. It
                // therefore stays gone for the life of this cached view, even though onResume
                // still changes its visibility.
                @Override
                public void onClick(View v){
                    if(bannerLayout != null){
                        bannerLayout.removeView(lastReadLayout);
                    }
                }
            });

            lastReadLayout.closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if(bannerLayout != null){
                        bannerLayout.removeView(lastReadLayout);
                    }

                }
            });

            //继续阅读
            lastReadLayout.continueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the first entry of historyList as loaded in onResume, and does nothing
                    // when that list is null or empty.
                    if (historyList == null || historyList.size() == 0) {
                        return;
                    }
                    IntentHelper.startComicReading(activity,historyList.get(0).getId() , historyList.get(0).getChapter_id(), historyList.get(0).getLastReadSeqno() + "", true, null, 0);
                    // Sends the same click report with a mode label (simple or General) and a
                    // gender label from userSexual, male for 1 and female otherwise.
                    if(DeviceUtil.isSimpleMode()){
                        if(userSexual == 1){
                            StatisticsUtil.reportComicClick(historyList.get(0).comic_id,activity,"续看",historyList.get(0).getTitle(),"0",0,"simple","male");
                        }else{
                            StatisticsUtil.reportComicClick(historyList.get(0).comic_id,activity,"续看",historyList.get(0).getTitle(),"0",0,"simple","female");
                        }
                    }else
                    {
                        if(userSexual == 1){
                            StatisticsUtil.reportComicClick(historyList.get(0).comic_id,activity,"续看",historyList.get(0).getTitle(),"0",0,"General","male");
                        }else{
                            StatisticsUtil.reportComicClick(historyList.get(0).comic_id,activity,"续看",historyList.get(0).getTitle(),"0",0,"General","female");
                        }
                    }
                }
            });

            loadingLayout = (LinearLayout) v.findViewById(R.id.placeholder_loading);
            errorLayout = (RelativeLayout)v.findViewById((R.id.placeholder_error));
            netDetectView = (TextView) v.findViewById(R.id.test_netdetect);
            // Sets the paint flags to underline only, which makes the text read as a link.
            netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            netDetectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.startActivity(activity, NetDetectActivity.class);
                }
            });

            spsCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spsButton.setVisibility(View.GONE);
                    // Marks the floating item as closed in the manager. onResume checks this
                    // before sending its view report again.
                    SuspensionManager.getInstance().setClosed(true);
                    SuspensionManager.getInstance().report("shutdown", "首页", suspensionTitle);
                }
            });

            // The fragment's onTouch handles both hiding and showing the top bar and the
            // pull-to-sign gesture.
            listView.setOnTouchListener(this);

            if(userSexual == 1)
            {
                StatisticsUtil.reportSexual("male", null, null);
            }
            else
            {
                StatisticsUtil.reportSexual("female", null, null);
            }

            SignHelper.init();

            // A cached response under ten minutes old is shown at once. hasLoaded stays false, so
            // the refreshData below, or the one in onResume, still requests fresh data behind it.
            HomepageDetailV2Response cachedResponse = loadCachedResponse();
            if(cachedResponse != null)
            {
                hideLoading();
                if(recommendLayout != null)
                {
                    recommendLayout.setVisibility(View.VISIBLE);
                }
                if(bannerLayout != null)
                {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
                response = cachedResponse;
                bindRecommendData();
            }
            // isLazy is the flag passed to this method. When it is set, the first build also
            // refreshes.
            if(isLazy)
            {
                refreshData();
            }
        }
        else
        {
            v = getCachedView();
        }
        return v;
    }

    private HomepageDetailV2Response loadCachedResponse()
    {
        try
        {
            // Both keys include the sexual preference, so each value has its own cache. The stored
            // time must be within 600000 ms of now in either direction. For example, a cache saved
            // at 1,000,000 is a hit when read at 1,500,000 and a miss at 1,700,000. An empty time
            // reads as 0 and misses, and any parse or JSON error returns null.
            String timeStr = CacheManager.get("RECOMMEND_DATA_Time_" + PreferenceUtil.getInt("USER_SEXUAL", 1));
            long lastTime = TextUtils.isEmpty(timeStr) ? 0 : Long.parseLong(timeStr);
            long curTime = System.currentTimeMillis();
            if (Math.abs(curTime - lastTime) < 600000L)
            {
                String json = CacheManager.get("RECOMMEND_DATA_" + PreferenceUtil.getInt("USER_SEXUAL", 1));
                return JsonUtils.fromJson(json, HomepageDetailV2Response.class);
            }
        }catch (Exception e){}
        return null;
    }

    private void requestData()
    {
        // response is cleared first, so the scroll handlers and cacheRecommendData see no data
        // until the presenter calls back.
        response = null;
        if (recommendPresenter == null) {
            recommendPresenter = new RecommendPresenter(this);
        }
        recommendPresenter.loadHomepage();
        StatisticsUtil.reportAction("load", null, null);
    }

    private void requestRecommendIds()
    {
        // Skipped once intelligence has arrived. Each module's comic ids are joined with pipes and
        // the trailing pipe is trimmed, so hot comics 11, 12 and 13 send 11|12|13. A missing or
        // empty module sends an empty string.
        if(activity != null && response != null && response.data != null && !hasIntelligence)
        {
            String hotIds = "";
            if(response.data.hot != null && response.data.hot.data != null && response.data.hot.data.size() != 0)
            {
                String hotIdsTemp = "";
                for(ComicContent comic : response.data.hot.data){
                    hotIdsTemp += comic.comic_id + "|";
                }
                hotIds = hotIdsTemp.substring(0, hotIdsTemp.length() - 1);
            }

            String waitIds = "";
            if(response.data.wait != null && response.data.wait.data != null && response.data.wait.data.size() != 0)
            {
                String waitIdsTemp = "";
                for(ComicContent comic : response.data.wait.data)
                {
                    waitIdsTemp += comic.comic_id + "|";
                }
                waitIds = waitIdsTemp.substring(0, waitIdsTemp.length() - 1);
            }

            recommendPresenter.requestIntelligence(hotIds, waitIds);
        }
    }

    private void showTopBar(){
        // The bar is looked up in the host activity on every call.
        topRecommendLayout =(RelativeLayout)getActivity().findViewById(R.id.top_recommend_layout);
        int dt = 200;
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = new AnimatorSet();
            // Animates from the current translation back to 0 over 200 ms, so a hide that was cut
            // off turns around from where it stopped.
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topRecommendLayout, "translationY", new float[]{topRecommendLayout.getTranslationY(), 0});
            showAnimator.setDuration(dt);
            showAnimator.play(topAnimator);
            showAnimator.start();

        }
    }

    private void hideTopBar(){
        topRecommendLayout =(RelativeLayout)getActivity().findViewById(R.id.top_recommend_layout);
        int dt = 200;
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = new AnimatorSet();
            // Slides the bar up by its full height, so a 144 px bar ends at -144.
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(topRecommendLayout, "translationY", new float[]{topRecommendLayout.getTranslationY(), -topRecommendLayout.getHeight()});
            hideAnimator.setDuration(dt);
            hideAnimator.play(bottomAnimator);
            hideAnimator.start();
        }
    }

    private ListScrollListener absListListener = new ListScrollListener()
    {
        @Override
        public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int paddingTop, int paddingBottom)
        {
            // This work runs only when the first visible row changes. The banner auto-scrolls only
            // while row 0 is first, and pending intelligence lists get another chance to swap in,
            // which also rewrites the cache.
            if(lastFirstVisible != firstVisibleItem)
            {
                lastFirstVisible = firstVisibleItem;
                if (firstVisibleItem != 0) {
                    bannerPager.stopAutoScroll();
                } else {
                    bannerPager.startAutoScroll();
                }
                cacheRecommendData();
            }

            // The paddingBottom argument carries the top of the first child, as
            // ScrollListener.onScroll passes it, not a padding.
            topItemIndex = firstVisibleItem;
            topOffset = paddingBottom;

            // Once row 0 scrolls away, the banner is parked fully above. Otherwise it follows the
            // first child's top, so a top of -200 moves it up 200 px.
            if(topItemIndex > 0)
            {
                bannerLayout.setTranslationY(-bannerHeight);
            }
            else
            {
                bannerLayout.setTranslationY(topOffset);
            }

            // Uses H for the banner height, A for the action bar height and t for the first
            // child's top. State 1 applies while t >= -H+2A, state 2 while t >= -H+A, and state 3
            // otherwise or when another row is first. With H 720 and A 144, t of -400 gives 1,
            // -500 gives 2 and -600 gives 3. The state is always stored in DeviceManager, but is
            // pushed to the controller only while its bar is shown.
            if (firstVisibleItem == 0) {
                if(topOffset >= -bannerHeight + activity.getResources().getDimension(R.dimen.actionbar_height)){
                    if (getActivity() instanceof TopBarController) {
                        if (topOffset >= -bannerHeight + 2 * activity.getResources().getDimension(R.dimen.actionbar_height)) {
                            DeviceManager.getInstance().topBarState = 1;
                            if (((TopBarController) getActivity()).isTopBarShown()){
                                ((TopBarController) getActivity()).setTopBarState(1);
                            }
                        } else {
                            DeviceManager.getInstance().topBarState = 2;
                            if (((TopBarController) getActivity()).isTopBarShown()){
                                ((TopBarController) getActivity()).setTopBarState(2);
                            }
                        }
                    }

                }else{
                    if (getActivity() instanceof TopBarController) {
                        DeviceManager.getInstance().topBarState = 3;
                        if (((TopBarController) getActivity()).isTopBarShown()){
                            ((TopBarController) getActivity()).setTopBarState(3);
                        }
                    }
                }
            } else {
                if (getActivity() instanceof TopBarController) {
                    DeviceManager.getInstance().topBarState = 3;
                    if (((TopBarController) getActivity()).isTopBarShown()){
                        ((TopBarController) getActivity()).setTopBarState(3);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged2(int pScrollState)
        {

        }
    };

    /**
     * The fragment's own ListScrollListener callbacks do nothing. absListListener does that work.
     */
    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int paddingTop, int paddingBottom){
    }

    @Override
    public void onScrollStateChanged2(int pScrollState){

    }

    public class ScrollListener implements AbsListView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // All reporting happens once scrolling comes to rest. While the list is moving, only
            // the floating button is dimmed to half alpha.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                scrollX = listView.getScrollX();
                scrollY = listView.getScrollY();

                // Reaching the end sends three list-end reports: one overall, one for the mode and
                // one for gender.
                if (isLastItemVisible(view)) {

                    StatisticsUtil.reportListEnd("全部");
                    if (DeviceUtil.isSimpleMode()) {
                        StatisticsUtil.reportListEnd("精简版");
                    } else {
                        StatisticsUtil.reportListEnd("通用版");
                    }

                    if (userSexual == 1) {
                        StatisticsUtil.reportListEnd("男生版");
                    } else {
                        StatisticsUtil.reportListEnd("女生版");
                    }
                }

                // The hot exposure is sent once per response when its position is on screen. If
                // the response has no hot module, the return leaves the whole idle handler, so the
                // steps below are skipped.
                if(!hotReported && hotPosition > 0 && isVisible(hotPosition))
                {
                    if(response == null || response.data == null || response.data.hot == null)
                        return;

                    if(response.data.hot != null && response.data.hot.data != null && response.data.hot.data.size() != 0)
                    {
                        String module_adpos = null;
                        String hotTraceId = null;

                        List<String> hotComicIds = new ArrayList<String>();
                        for (ComicContent comic : response.data.hot.data)
                        {
                            hotComicIds.add(comic.comic_id);
                            // The adpos and trace id sent are those of the last comic in the
                            // module, because each pass of the loop overwrites them.
                            module_adpos = comic.adpos;
                            hotTraceId = comic.trace_id;
                        }

                        recommendPresenter.reportExposure(module_adpos, hotTraceId, null, hotComicIds);
                        hotReported = true;
                    }
                }

                // Same one-time exposure for the wait module, with the same early return when the
                // response has no wait module.
                if(!waitReported && waitPosition > 0 && isVisible(waitPosition))
                {
                    if(response == null || response.data == null || response.data.wait == null)
                        return;

                    if(response.data.wait != null && response.data.wait.data != null && response.data.wait.data.size() != 0)
                    {
                        String module_adpos = null;
                        String waitTraceId = null;
                        List<String> waitComicIds = new ArrayList<String>();
                        for (ComicContent comic : response.data.wait.data)
                        {
                            waitComicIds.add(comic.comic_id);
                            module_adpos = comic.adpos;
                            waitTraceId = comic.trace_id;
                        }

                        recommendPresenter.reportExposure(module_adpos, waitTraceId, null, waitComicIds);
                        waitReported = true;
                    }
                }

                spsButton.setAlpha(1.0f);

                // View reports for every visible row are sent on each rest, so a row is reported
                // again whenever scrolling stops over it.
                reportVisibleItems(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
                reportVisibleBanners(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
            }
            else
            {
                spsButton.setAlpha(0.5f);
            }

        }

        @Override
        public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
        {
            if(scrollListener != null)
            {
                if(listView != null && listView.getChildAt(0) != null) {
                    // The child's top goes into the paddingBottom slot, which absListListener
                    // reads as the banner offset. Nothing is forwarded while the list has no
                    // children.
                    scrollListener.onListScroll(paramAbsListView, paramInt1, paramInt2, paramInt3, 0, listView.getChildAt(0).getTop());
                }
            }

            // The guess scan runs only when 200 ms have passed since the last report that was
            // sent. Scans with nothing new do not update the timestamp, so they keep running on
            // every event.
            if(System.currentTimeMillis() - lastGuessReport >= 200)
            {
                if(guessPosition == 0)
                {
                    for(int i=0; i<feedItems.size(); i++)
                    {
                        if(feedItems.get(i) instanceof GuessItem)
                        {
                            guessPosition = i;
                            break;
                        }
                    }
                }

                // Scans only once the first visible position passes the first guess index. The
                // loop checks feed indices one below the visible list positions, so a first
                // position of 10 with 4 visible rows checks indices 9 to 12.
                if(paramInt1 > guessPosition)
                {
                    List<String> hotComicIds = new ArrayList<>();
                    String module_adpos = null;
                    String guessTraceId = null;
                    for(int i = paramInt1 - 1; i < paramInt1 + paramInt2 - 1; i++)
                    {
                        if(feedItems.size() > i && feedItems.get(i) instanceof GuessItem)
                        {
                            // Reads the row from the adapter at the same index that was
                            // type-checked in feedItems.
                            GuessItem guessItem = (GuessItem)recommendAdapter.getItem(i);
                            // Each comic id is reported at most once until the rows are rebuilt.
                            // The adpos and trace id come from the first new comic1, and comic2
                            // adds only its id.
                            if(guessItem.comic1 != null && !exposedComicIds.contains(guessItem.comic1.comic_id))
                            {
                                exposedComicIds.add(guessItem.comic1.comic_id);
                                if(module_adpos == null)
                                {
                                    module_adpos = guessItem.comic1.adpos;
                                }
                                if(guessTraceId == null)
                                {
                                    guessTraceId = guessItem.comic1.trace_id;
                                }
                                hotComicIds.add(guessItem.comic1.comic_id);
                            }

                            if(guessItem.comic2 != null && !exposedComicIds.contains(guessItem.comic2.comic_id))
                            {
                                exposedComicIds.add(guessItem.comic2.comic_id);
                                hotComicIds.add(guessItem.comic2.comic_id);
                            }
                        }
                    }

                    // Sends one exposure report per scan holding all new ids, then restarts the
                    // 200 ms throttle.
                    if(!hotComicIds.isEmpty())
                    {
                        recommendPresenter.reportExposure(module_adpos, guessTraceId, null, hotComicIds);
                        lastGuessReport = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    private boolean isVisible(int pos)
    {
        // Inclusive check against the list's current first and last visible positions.
        return pos >= listView.getFirstVisiblePosition() && pos <= listView.getLastVisiblePosition();
    }

    /**
     * Applies pending intelligence lists into the response, then rewrites the cache and its
     * timestamp when a response is held. Hot is swapped only while list position 2 is off screen
     * and wait only while position 4 is off screen, so content in view is not replaced. These are
     * fixed positions, not hotPosition or waitPosition.
     */
    private void cacheRecommendData()
    {
        // Tracks whether either list was applied, so the feed is rebound at most once per call.
        boolean hasUpdated = false;

        if(response != null && response.data != null && response.data.hot != null
                && hotList != null && hotList.size() != 0
                && !isVisible(2))
        {
            // If the module has no data list, the pending list is still cleared and counted as an
            // update.
            if(response.data.hot.data != null) {
                response.data.hot.data.clear();
                response.data.hot.data.addAll(hotList);
            }
            hotList.clear();
            hasUpdated = true;
        }

        if(response != null && response.data != null && response.data.wait != null
                && waitList != null && waitList.size() != 0
                && !isVisible(4))
        {
            if(response.data.wait.data != null) {
                response.data.wait.data.clear();
                response.data.wait.data.addAll(waitList);
            }
            waitList.clear();
            hasUpdated = true;
        }

        if(hasUpdated)
        {
            // Rebinding rebuilds feedItems and redraws, so the swapped comics show once the row is
            // scrolled back into view.
            bindRecommendData();
        }

        // The cache and its time are rewritten on every call that has a response, including each
        // first-row change in absListListener. This keeps extending the ten-minute window checked
        // by loadCachedResponse.
        if(response != null)
        {
            CacheManager.put("RECOMMEND_DATA_Time_" + PreferenceUtil.getInt("USER_SEXUAL", 1), "" + System.currentTimeMillis());
            CacheManager.put("RECOMMEND_DATA_" + PreferenceUtil.getInt("USER_SEXUAL", 1), JsonUtils.toJson(response));
        }
    }

    private void bindRecommendData()
    {
        // Needs the static activity. With it null, nothing is bound and the old rows stay.
        if(response != null && response.data != null && activity != null) {
            bindHomepage(response.data);
            // feedItems is rebuilt from scratch on each bind. Guess rows are added back below from
            // the cache.
            feedItems.clear();
            // Each seq name adds its module only when the module is present with a usable count.
            // Unknown names and empty modules are skipped, which shifts the later positions. For
            // example, seq suggest, hot, wait with an empty suggest puts hot at index 0, so
            // hotPosition is 1 and waitPosition is 2.
            if (response.seq != null && response.seq.size() > 0) {
                for (String seq : response.seq)
                {
                    if (isSuggest(seq)) {
                        feedItems.add(response.data.suggest);
                    } else if(isFloatAd(seq)){
                        feedItems.add(response.data.float_ad);
                    }else if (isHot(seq)) {
                        feedItems.add(response.data.hot);
                        hotPosition = feedItems.size();
                    } else if (isFresh(seq)) {
                        feedItems.add(response.data.fresh);
                    } else if (isWait(seq)) {
                        feedItems.add(response.data.wait);
                        waitPosition = feedItems.size();
                    } else if (isJapan(seq)) {
                        feedItems.add(response.data.japan);
                    }
                    else if (isCampus(seq)){
                        feedItems.add(response.data.campus);
                    }
                    else if (isFunny(seq)){
                        feedItems.add(response.data.funny);
                    }
                    else if (isFinish(seq)){
                        feedItems.add(response.data.finish);
                    }
                    else if (isLove(seq)){
                        feedItems.add(response.data.love);
                    }
                    else if (isCity(seq)){
                        feedItems.add(response.data.city);
                    }
                    else if (isScience(seq)){
                        feedItems.add(response.data.science);
                    }
                    else if (isPassion(seq)){
                        feedItems.add(response.data.passion);
                    }
                    else if (isSuspense(seq)){
                        feedItems.add(response.data.suspense);
                    }
                    else if (isForeign(seq)){
                        feedItems.add(response.data.foreign);
                    }
                    else if (isNovel(seq)){
                        feedItems.add(response.data.novel);
                    }
                    else if (isReserve1(seq)){
                        feedItems.add(response.data.reserve1);
                    }
                    else if (isReserve2(seq)){
                        feedItems.add(response.data.reserve2);
                    }
                    else if (isReserve3(seq)){
                        feedItems.add(response.data.reserve3);
                    }
                    else if (isReserve4(seq)){
                        feedItems.add(response.data.reserve4);
                    }
                    else if (isReserve5(seq)){
                        feedItems.add(response.data.reserve5);
                    }
                    else if (isAd(seq)){
                        feedItems.add(response.data.ad);
                    }
                    else if (isIndexAds(seq)){
                        feedItems.add(response.data.index_ads);
                    }
                    else if (isComicTheme(seq)){
                        feedItems.add(response.data.comic_theme);
                    }
                    else if (isHonor(seq)){
                        feedItems.add(response.data.honor);
                    }
                }
            }
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendAdapter(activity, this);
                recommendAdapter.setPresenter(recommendPresenter);
                recommendAdapter.setCreateTime(createTime);
                listView.setAdapter(recommendAdapter);
            }
            // The adapter is kept across binds and attached once. Its data is replaced with
            // the rebuilt feedItems.
            recommendAdapter.setData(feedItems, userSexual);
            recommendAdapter.notifyDataSetChanged();

            // Guess rows come from the cache for the current sexual value, so a rebind shows the
            // last stored guess list. Values other than 1 and 2 find no cache and get no guess
            // rows here.
            String guess_json = null;
            if(userSexual == 1){
                guess_json = CacheManager.get("GUESS_YOU_LIKE_BOY");
            }else if(userSexual == 2){
                guess_json = CacheManager.get("GUESS_YOU_LIKE_GIRL");
            }

            if(!StringUtil.isEmpty(guess_json)){
                GuessULikeResponse respnose = JsonUtils.fromJson(guess_json, GuessULikeResponse.class);
                AdManager.Companion.getInstance().setGuessData(respnose.guess);
                updateGuessItems();
            }
        }
    }



    /**
     * Each isX helper matches one seq name and requires the module to be non-null with a usable
     * count. Honor needs count > 0, and the others need count != 0. They read response.data
     * directly, so they are called only from bindRecommendData after its null checks.
     */
    private boolean isHonor(String seq)
    {
        return seq.equals("honor") && response.data.honor != null && response.data.honor.count > 0;
    }
    /**
     * The seq name is camel case while the field uses underscores, as with indexAds and floatAd
     * below.
     */
    private boolean isComicTheme(String seq){
        return seq.equals("comicTheme") && response.data.comic_theme != null && response.data.comic_theme.count != 0;
    }
    private boolean isIndexAds(String seq){
        return seq.equals("indexAds") && response.data.index_ads != null && response.data.index_ads.count != 0;
    }
    private boolean isAd(String seq){
        return seq.equals("ad") && response.data.ad != null && response.data.ad.count != 0;
    }
    private boolean isReserve5(String seq){
        return seq.equals("reserve5") && response.data.reserve5 != null && response.data.reserve5.count != 0;
    }
    private boolean isReserve4(String seq){
        return seq.equals("reserve4") && response.data.reserve4 != null && response.data.reserve4.count != 0;
    }
    private boolean isReserve3(String seq){
        return seq.equals("reserve3") && response.data.reserve3 != null && response.data.reserve3.count != 0;
    }
    private boolean isReserve2(String seq){
        return seq.equals("reserve2") && response.data.reserve2 != null && response.data.reserve2.count != 0;
    }
    private boolean isReserve1(String seq){
        return seq.equals("reserve1") && response.data.reserve1 != null && response.data.reserve1.count != 0;
    }


    private boolean isNovel(String seq){
        return seq.equals("novel") && response.data.novel != null && response.data.novel.count != 0;
    }
    private boolean isForeign(String seq){
        return seq.equals("foreign") && response.data.foreign != null && response.data.foreign.count != 0;
    }
    private boolean isSuspense(String seq){
        return seq.equals("suspense") && response.data.suspense != null && response.data.suspense.count != 0;
    }
    private boolean isPassion(String seq){
        return seq.equals("passion") && response.data.passion != null && response.data.passion.count != 0;
    }
    private boolean isScience(String seq){
        return seq.equals("science") && response.data.science != null && response.data.science.count != 0;
    }
    private boolean isCity(String seq){
        return seq.equals("city") && response.data.city != null && response.data.city.count != 0;
    }
    private boolean isLove(String seq){
        return seq.equals("love") && response.data.love != null && response.data.love.count != 0;
    }
    private boolean isFinish(String seq){
        return seq.equals("finish") && response.data.finish != null && response.data.finish.count != 0;
    }
    private boolean isFunny(String seq){
        return seq.equals("funny") && response.data.funny != null && response.data.funny.count != 0;
    }
    private boolean isCampus(String seq){
        return seq.equals("campus") && response.data.campus != null && response.data.campus.count != 0;
    }
    private boolean isJapan(String seq){
        return seq.equals("japan") && response.data.japan != null && response.data.japan.count != 0;
    }
    private boolean isWait(String seq){
        return seq.equals("wait") && response.data.wait != null && response.data.wait.count != 0;
    }
    private boolean isFresh(String seq){
        return seq.equals("fresh") && response.data.fresh != null && response.data.fresh.count != 0;
    }
    private boolean isHot(String seq){
        return seq.equals("hot") && response.data.hot != null && response.data.hot.count != 0;
    }
    private boolean isFloatAd(String seq){
        return seq.equals("floatAd") && response.data.float_ad != null && response.data.float_ad.count != 0;
    }
    private boolean isSuggest(String seq){
        return seq.equals("suggest") && response.data.suggest != null && response.data.suggest.count != 0;
    }

    /**
     * The first visible row and its child's top, as last seen by absListListener.
     */
    private int topItemIndex;
    private int topOffset;
    /**
     * Starts at 0, so the first scroll with row 0 first does not count as a change of row.
     */
    private int lastFirstVisible;
    /**
     * Set on every bind and possibly null. bannerPageListener indexes it, and when it is non-null
     * the two visible-row reporters shift list positions down by one.
     */
    private ArrayList<BannerDetail> banners;
    private void bindHomepage(HomepageDetailV2 homepageDetail)
    {
        // Falls back to the host when the static field was cleared, and returns without binding if
        // there is none.
        if(activity == null)
        {
            activity = (RecommendActivity)getActivity();
            if(activity == null)
                return;
        }

        banners = homepageDetail.banner;
        if(!CollectionUtil.isNullOrEmpty(banners)) {
            // A new adapter is created and set on every bind that has banners.
            bannerAdapter = null;
            bannerAdapter = new MAdapter(activity);
            bannerAdapter.setUserSexual(userSexual);
            bannerPager.setAdapter(bannerAdapter);
            // current is read after the new adapter is set. When it is 0 the pager jumps to
            // banners.size() * 100, so 4 banners start at item 400. Otherwise the old item is
            // kept.
            int current = bannerPager.getCurrentItem();
            bannerAdapter.setBanners(banners);
            bannerAdapter.notifyDataSetChanged();
            if (current == 0) {
                bannerPager.setCurrentItem(banners.size() * 100, false);
            } else {
                bannerPager.setCurrentItem(current, false);
            }
            bannerPager.startAutoScroll();
            bannerIndicator.setViewPager(bannerPager, banners.size());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bannerIndicator.getLayoutParams();
            // The indicator width grows with the count, at 6 dp in pixels times (2n + 8). With 4
            // banners that is 16 times the 6 dp width. The height is 7.5 dp.
            lp.width = DensityUtil.dip2px(activity, 6.0f) * (2 * banners.size() + 8);
            lp.height = DensityUtil.dip2px(activity, 7.5f);
            bannerIndicator.setLayoutParams(lp);
        }

        // Top tabs are bound only when the response has at least one.
        if(homepageDetail.top_tab != null && homepageDetail.top_tab.size() > 0)
            bindTopTab(homepageDetail);
    }

    private void bindTopTab(HomepageDetailV2 homepageDetail)
    {
        listHeader.topTabAdapter.setTopTabs(homepageDetail.top_tab);
        listHeader.topTabView.setAdapter(listHeader.topTabAdapter);
    }

    private void triggerSignIn()
    {
        // At most one dialog per pull gesture, and none once today's sign-in is done.
        if (signPulling || SignStatus.isSignedToday())
        {
            return;
        }
        signPulling = true;
        DialogFactory.showSignDialog(activity, signCallback, 1);
        StatisticsUtil.trackEvent(ComicApplication.getInstance(), "下拉签到");
        final StatisticsUtil.ClickStatEvent event = new StatisticsUtil.ClickStatEvent();
        event.count = 1;
        event.page = "SignPage";
        // The pull is reported as guided before any pull has been recorded and as active after
        // that. The time of this pull is stored once the report is sent.
        if (!DeviceUtil.hasPulledBefore())
        {
            event.action = "guide_pull";
            event.description = "引导下拉";
        }
        else
        {
            event.action = "active_pull";
            event.description = "主动下拉";
        }
        StatisticsUtil.reportClickEvent(event);
        DeviceUtil.setLastPullTime(System.currentTimeMillis());
    }

    private SignHelper.SignCallback signCallback = new SignHelper.SignCallback()
    {
        @Override
        public void onSignFinished()
        {
            // Lets the next pull open a dialog again, and resets the padding of the header's sign
            // layout.
            signPulling = false;
            listHeader.setSignLayoutPadding();
        }
    };

    private CircleIndicator.OnPageChangeListener bannerPageListener = new CircleIndicator.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // The position from CircleIndicator indexes banners directly and is reported
            // one-based, so position 0 is sent as 1.
            if (!CollectionUtil.isNullOrEmpty(banners) && banners.get(position) != null)
            {
                StatisticsUtil.BannerStatEvent bannerEvent = new StatisticsUtil.BannerStatEvent();
                bannerEvent.action = "view";
                bannerEvent.pageId = "101";
                bannerEvent.modulePosition = "10117";
                bannerEvent.index = String.valueOf(position + 1);
                bannerEvent.bannerId = String.valueOf(banners.get(position).banner_id);
                bannerEvent.title = banners.get(position).banner_title;
                StatisticsUtil.reportBanner(bannerEvent);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        String className = getClass().getSimpleName();
        // Page tracking begins here under the class name with a Common prefix and ends in onPause.
        StatService.trackBeginPage(activity, "Common" + className);

        // The rest runs only while the fragment is visible to the user. It resets the top bar,
        // refreshes, restarts banner scrolling when there is more than one banner, reloads the
        // last-read strip and re-sends the floating view report.
        if(getUserVisibleHint())
        {
            topRecommendLayout =(RelativeLayout)getActivity().findViewById(R.id.top_recommend_layout);
            if(topRecommendLayout != null) {
                topRecommendLayout.setTranslationY(0);
            }

            refreshData();
            if(bannerPager != null && banners != null && banners.size() > 1) {
                bannerAdapter.notifyDataSetChanged();
                bannerPager.startAutoScroll();
            }

            //加载历史
            historyList = (ArrayList<History>) HistoryCache.getHistory(1, 1);
            // An entry with a null or empty title leaves the strip's visibility unchanged, and
            // only an empty history hides it. The text combines the title with the last read
            // seqno.
            if(lastReadLayout != null)
            {
                if(historyList != null && historyList.size() != 0)
                {
                    if(historyList.get(0) != null && historyList.get(0).getTitle() != null && !historyList.get(0).getTitle().equals(""))
                    {
                        String label = historyList.get(0).getTitle();
                        lastReadLayout.continueText.setText("续看:"+ label + " 第" + historyList.get(0).getLastReadSeqno() + "话");
                        lastReadLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    lastReadLayout.setVisibility(View.GONE);
                }
            }

            if(listView != null && listHeader != null)
            {
                listHeader.setSignLayoutPadding();
            }

            // The view report is sent again on each visible resume, unless the button was closed.
            if (suspensionShown && !SuspensionManager.getInstance().isClosed())
            {
                SuspensionManager.getInstance().report("view", "首页", suspensionTitle);
            }
        }

        // Redraws the rows on every resume, visible or not.
        if(recommendAdapter != null)
        {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    private void refreshData()
    {
        hideErrorView();
        // Before the first success, every call shows the spinner and requests. After that, a
        // request is made only when the front page refresh interval has expired. The time is then
        // saved in seconds, and hasIntelligence is cleared so new hot and wait lists are fetched.
        if(!hasLoaded)
        {
            showLoading();
            requestData();
        }
        else {

            if (PreferenceUtil.isRefreshExpired("FRONTPAGE_LAST_REFRESH_TIME", "Home/homePageDetail")) {
                PreferenceUtil.putLong("FRONTPAGE_LAST_REFRESH_TIME", System.currentTimeMillis() / 1000);
                hasIntelligence = false;
                requestData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String className = getClass().getSimpleName();
        StatService.trackEndPage(activity, "Common" + className);
        // Stops banner scrolling only once the view parts exist.
        if(listView != null && listHeader != null && bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static activity. bindRecommendData then binds nothing until
        // newInstance sets it again.
        activity = null;
    }

    public void showLoading() {
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        if(errorLayout != null){
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void hideLoading(){
        if(loadingLayout != null){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver recommendChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The sexual value is read again, so the cache keys switch to the new value. A fresh
            // cache is shown at once, and otherwise the data is requested without the spinner.
            // hasIntelligence is cleared so the next load fetches intelligence lists again.
            if ("com.qq.ac.intent.action.ACTION_RECOMMEND_CHANGE".equals(intent.getAction())) {
                userSexual = PreferenceUtil.getInt("USER_SEXUAL", 1);
                hasIntelligence = false;
                hideErrorView();

                HomepageDetailV2Response cachedResponse = loadCachedResponse();
                if (cachedResponse != null){
                    hideLoading();
                    if (recommendLayout != null) {
                        recommendLayout.setVisibility(View.VISIBLE);
                    }
                    if (bannerLayout != null) {
                        bannerLayout.setVisibility(View.VISIBLE);
                    }
                    response = cachedResponse;
                    bindRecommendData();
                }else {
                    requestData();
                }
            }
        }
    };

    private BroadcastReceiver backToTopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when the host has the recommendation tab selected. It then jumps the list
            // to row 0 and slides the top bar in.
            if (activity != null && activity.isRecommendSelected())
            {
                listView.setSelection(0);
                showTopBar();
            }
        }
    };

    private void initGuessPresenter(){
        // Guess data is requested only once per fragment.
        if(guessPresenter == null){
            guessPresenter = new GuessPresenter(this);
            guessPresenter.loadGuess();
        }
    }


    private void reportVisibleBanners(int first, int last)
    {
        // Maps list positions to feed indices. When banners are present, both ends move down one
        // and are clamped at 0, so visible positions 0 to 5 give indices 0 to 4. Without banners
        // the positions are used as they are. end is also capped at the last feed index.
        if (listView != null && listView.getChildCount() != 0)
        {
            try
            {
                int start;
                int end;
                int scrollIndex;
                if(banners == null)
                {
                    start = first;
                    end = last;
                    scrollIndex = 0;
                }
                else
                {
                    if(first - 1>= 0)
                    {
                        start = first - 1;
                    }
                    else
                    {
                        start = 0;
                    }
                    if(first == 0)
                    {
                        scrollIndex = 1;
                    }
                    else
                    {
                        scrollIndex = 0;
                    }

                    if(last - 1>= 0)
                    {
                        end = last - 1;
                    }
                    else
                    {
                        end = 0;
                    }
                }

                if(end >= feedItems.size()-1)
                {
                    end = feedItems.size()-1;
                }

                for (int index = start; index <= end; index++)
                {
                    if (!StringUtil.isEmpty(feedItems.get(index).module_adpos))
                    {
                        // Only style 5 modules whose first item has jump_type 2 send a banner
                        // view, and the index is fixed at 1.
                        if (feedItems.get(index).style == 5 && ((Comic)feedItems.get(index)).data.get(0).jump_type == 2)
                        {
                            String ban_id = ((Comic)feedItems.get(index)).data.get(0).banner_id;
                            String module_adpos = ((Comic) feedItems.get(index)).module_adpos;
                            String title = ((Comic)feedItems.get(index)).data.get(0).title;

                            StatisticsUtil.BannerStatEvent bannerEvent = new StatisticsUtil.BannerStatEvent();
                            bannerEvent.action = "view";
                            bannerEvent.pageId = "101";
                            bannerEvent.modulePosition = module_adpos;
                            bannerEvent.bannerId = ban_id;
                            bannerEvent.title = title;
                            bannerEvent.index = "1";
                            StatisticsUtil.reportBanner(bannerEvent);

                        }
                    }
                    scrollIndex++;
                }
            }
            catch (Exception e)
            {
                // Any exception ends the loop and is only printed, so the rows after it go
                // unreported.
                e.printStackTrace();
            }
        }
    }

    private void reportVisibleItems(int first, int last)
    {
        if (listView != null && listView.getChildCount() != 0)
        {
            try
            {
                // scrollIndex is the child index that matches each feed index. It starts at 1 when
                // position 0 is visible and at 0 otherwise, and moves forward with index.
                // calcScrollDirection reads that child's top and bottom.
                int scrollIndex;
                int start;
                int end;
                if (banners == null) {
                    start = first;
                    end = last;
                    scrollIndex = 0;
                } else {
                    if (first - 1 >= 0) {
                        start = first - 1;
                    } else {
                        start = 0;
                    }
                    if (first == 0) {
                        scrollIndex = 1;
                    } else {
                        scrollIndex = 0;
                    }

                    if (last - 1 >= 0) {
                        end = last - 1;
                    } else {
                        end = 0;
                    }
                }
                // Caps end at the last feed index. Start and end follow the same shift as in
                // reportVisibleBanners.
                if(end >= feedItems.size()-1){
                    end = feedItems.size()-1;
                }
                for (int index = start; index <= end; index++)
                {
                    int recommend_flag = 0;
                    String module_adpos = null;
                    String trace_id = null;
                    String comic_ids = null;

                    if(!StringUtil.isEmpty(feedItems.get(index).module_adpos))
                    {
                        // Only rows with a module_adpos report, and a Comic carrying the guess
                        // module's title is left out.
                        boolean isGuessModule = feedItems.get(index) instanceof HomepageDetailV2.Comic && ((Comic) feedItems.get(index)).title.equals("猜你喜欢");
                        if(!isGuessModule)
                        {
                            // The trace id and recommend flag come from the first comic. Styles 1,
                            // 2 and 4 split the ids by halves, and style 5 splits first against
                            // the rest. Styles 6 and 7 split first against the rest and keep only
                            // jump_type 1 entries. The split depends on how much of the row's
                            // child is off screen.
                            if (feedItems.get(index).style == 1 || feedItems.get(index).style == 2 || feedItems.get(index).style == 4)
                            {

                                recommend_flag = ((Comic) feedItems.get(index)).data.get(0).recommend_flag;
                                trace_id = ((Comic) feedItems.get(index)).data.get(0).trace_id;
                                comic_ids = joinComicIds(((Comic) feedItems.get(index)).data, calcScrollDirection(listView.getChildAt(scrollIndex).getTop(), listView.getChildAt(scrollIndex).getBottom()));
                                module_adpos = ((Comic) feedItems.get(index)).module_adpos;

                            }
                            else if (feedItems.get(index).style == 5)
                            {
                                trace_id = ((Comic)feedItems.get(index)).data.get(0).trace_id;
                                recommend_flag = ((Comic) feedItems.get(index)).data.get(0).recommend_flag;
                                comic_ids = joinComicIdsReversed(((Comic)feedItems.get(index)).data, calcScrollDirection(listView.getChildAt(scrollIndex).getTop(), listView.getChildAt(scrollIndex).getBottom()));
                                module_adpos = ((Comic) feedItems.get(index)).module_adpos;

                            }
                            else if (feedItems.get(index).style == 6)
                            {
                                comic_ids = joinFloatAdComicIds(((FloatAd)feedItems.get(index)).data, calcScrollDirection(listView.getChildAt(scrollIndex).getTop(), listView.getChildAt(scrollIndex).getBottom()));
                                module_adpos = ((FloatAd) feedItems.get(index)).module_adpos;

                            }
                            else if (feedItems.get(index).style == 7)
                            {
                                comic_ids = joinBannerComicIds(((Honor)feedItems.get(index)).data, calcScrollDirection(listView.getChildAt(scrollIndex).getTop(), listView.getChildAt(scrollIndex).getBottom()));
                                module_adpos = ((Honor) feedItems.get(index)).module_adpos;
                            }
                        }
                        // An empty id string sends nothing, for example a style 6 row whose kept
                        // entries all have another jump_type.
                        if (!StringUtil.isEmpty(comic_ids))
                        {
                            StatisticsUtil.StatEvent statEvent = new StatisticsUtil.StatEvent();
                            statEvent.action = "view";
                            statEvent.pageId = "101";
                            statEvent.modulePosition = module_adpos;
                            JSONObject jsonObject = new JSONObject();
                            statEvent.traceId = trace_id;
                            statEvent.comicIds = comic_ids;
                            // The recommend flag travels as JSON in the extra field, and it is 0
                            // for styles 6 and 7.
                            jsonObject.put("recommend_flag", recommend_flag);
                            statEvent.extra = jsonObject.toString();
                            StatisticsUtil.reportView(statEvent);
                        }
                    }
                    scrollIndex++;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private String joinComicIds(List<ComicContent> data, int scrollDirection)
    {
        // Direction 1 keeps the second half, direction 2 the first half, and 0 keeps all. With 6
        // comics, direction 1 gives indices 3 to 5 and direction 2 gives 0 to 2. With 5 comics,
        // direction 1 gives 2 to 4 and direction 2 gives 0 to 1. Each id is followed by a
        // semicolon.
        int start = 0;
        int end = 0;
        String comic_ids = "";
        if(scrollDirection == 1)
        {
            start = data.size() / 2;
            end = data.size();
        }
        else if(scrollDirection == 2)
        {
            end = data.size() / 2;
        }
        else
        {
            end = data.size();

        }

        for (int j = start; j < end; j++)
        {
            comic_ids = comic_ids + data.get(j).comic_id + ";";
        }
        return comic_ids;
    }

    private String joinComicIdsReversed(List<ComicContent> data, int scrollDirection)
    {
        // Direction 1 drops the first comic, direction 2 keeps only the first, and 0 keeps all.
        // With 4 comics that gives indices 1 to 3, 0 alone, or 0 to 3.
        int start = 0;
        int end = 0;
        String comic_ids = "";
        if(scrollDirection == 1)
        {
            start = 1;
            end = data.size();
        }
        else if(scrollDirection == 2)
        {
            end = 1;
        }
        else
        {
            end = data.size();

        }

        for (int j = start; j < end; j++)
        {
            comic_ids = comic_ids + data.get(j).comic_id + ";";
        }
        return comic_ids;
    }

    private String joinBannerComicIds(List<BannerDetail> data, int scrollDirection)
    {
        // The same first-against-rest split as joinComicIdsReversed, except that only entries with
        // jump_type 1 add their comic id.
        int start = 0;
        int end = 0;
        String comic_ids = "";
        if(scrollDirection == 1)
        {
            end = data.size();
            start = 1;
        }
        else if(scrollDirection == 2)
        {
            end = 1;
        }
        else
        {
            end = data.size();

        }

        for (int j = start; j < end; j++)
        {
            if(data.get(j).jump_type == 1) {
                comic_ids = comic_ids + data.get(j).comic_id + ";";
            }
        }
        return comic_ids;
    }

    private String joinFloatAdComicIds(List<BannerDetail> data, int scrollDirection)
    {
        // The same split and jump_type 1 filter as joinBannerComicIds, applied to float ad
        // entries.
        int start = 0;
        int end = 0;
        String comic_ids = "";
        if(scrollDirection == 1)
        {
            end = data.size();
            start = 1;
        }
        else if(scrollDirection == 2)
        {
            end = 1;
        }
        else
        {
            end = data.size();

        }

        for (int j = start; j < end; j++)
        {
            if(data.get(j).jump_type == 1) {
                comic_ids = comic_ids + data.get(j).comic_id + ";";
            }
        }
        return comic_ids;
    }

    private int calcScrollDirection(int top, int bottom)
    {
        // With S as the screen height, a child fully inside the screen (top > 0 and bottom < S)
        // gives 0. More than 60% of its height above the top gives 1, and more than 60% below the
        // bottom gives 2. Anything else, including a top of exactly 0, gives 0. A 500 px child
        // with top -350 gives 1, since 300 < 350, and with top -200 it gives 0.
        int result = 0;
        int itemHeight = bottom - top;
        if (top > 0 && bottom < DensityUtil.getScreenHeight())
        {
            result = 0;
        }
        else if (top < 0 && itemHeight * 0.6 < -top)
        {
            result = 1;
        }
        else if (bottom > DensityUtil.getScreenHeight() && itemHeight * 0.6 < bottom - DensityUtil.getScreenHeight())
        {
            result = 2;
        }
        return result;
    }

    /**
     * Raw Y of the last handled touch event. -1 means no gesture is in progress, and the end of
     * every gesture resets it.
     */
    float downY = - 1;
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
            // Down only records positions and never consumes the event, so the list still scrolls.
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();

                lastTouchY = event.getY();
                currentTouchY = event.getY();
                moveOffset = 0;
                lastMoveOffset = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if(listView.getFirstVisiblePosition() >= 0)
                {
                    // Moves of 10 px or less since the last accepted point are ignored. Past that,
                    // an upward move hides a shown bar and a downward move shows it. For example,
                    // going from 300 to 285 gives -15 and hides the bar.
                    float delta = 10;
                    currentTouchY  = event.getY();
                    if(Math.abs(currentTouchY - lastTouchY) > delta)
                    {
                        currentTouchY = event.getY();
                        moveOffset = (int)(currentTouchY - lastTouchY);

                        if(lastMoveOffset != moveOffset)
                        {
                            if(moveOffset < 0)
                            {
                                if(getActivity() instanceof TopBarController
                                        && ((TopBarController)getActivity()).isTopBarShown())
                                {
                                    hideTopBar();
                                }
                            }
                            else
                            {
                                showTopBar();
                            }
                        }

                        lastTouchY = currentTouchY;
                    }
                }

                // deltaY is the raw move since the previous event. The first move after a reset
                // only records its position and is not consumed.
                int deltaY = (int)(event.getRawY() - downY);
                if(downY == -1)
                {
                    downY = event.getRawY();
                    return false;
                }

                downY = event.getRawY();
                // A move of zero is consumed with no other effect.
                if(deltaY == 0)
                    return true;

                // The pull applies while row 0 sits exactly at the top or the header is already
                // stretched. The header grows by half the finger movement, so a 40 px move adds 20
                // px. Past 10% of the action bar height the sign dialog is requested. A header
                // back below zero padding lets the list take the event, and otherwise the event is
                // consumed.
                if((listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == 0) || isRefreshing())
                {
                    if(!isRefreshing())
                    {
                        StatisticsUtil.trackEvent(ComicApplication.getInstance(), "下拉");
                    }
                    listHeader.setPaddingTop((int)(deltaY*0.5) + listHeader.getPaddingTop());

                    if(listHeader.getPaddingTop() > 0.1 * getResources().getDimensionPixelSize(R.dimen.actionbar_height))
                    {
                        triggerSignIn();
                    }
                    else if(listHeader.getPaddingTop() < 0)
                    {
                        return false;
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveOffset = 0;
                lastMoveOffset = 0;
                // Starts the 20 ms step-back loop unless one is already running. Setting
                // paddingAtNormal to false marks the loop as running.
                if(paddingAtNormal)
                {
                    paddingHandler.removeMessages(0);
                    paddingAtNormal = false;
                    paddingHandler.sendEmptyMessageDelayed(0, 20);
                }
            // Up and cancel fall through to here, so every gesture end clears downY.
            default:
                downY = -1;
                break;
        }
        return false;
    }

    private boolean isRefreshing()
    {
        // A header stretched beyond its normal padding counts as a pull in progress.
        return listHeader.getPaddingTop() > listHeader.getNormalPadding();
    }

    float lastTouchY = 0;
    float currentTouchY = 0;
    int lastMoveOffset = 0;
    int moveOffset = 0;
    int scrollThreshold = 10;
    /**
     * False while paddingHandler is stepping the header back. A touch up starts a new loop only
     * when this is true.
     */
    public boolean paddingAtNormal = true;
    /**
     * Pixels taken off the header padding on each 20 ms step.
     */
    public int paddingStep = 80;
    // steps the pulled header back to its normal padding every 20ms
    public Handler paddingHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int padding;
            // Each message takes 80 px off until the normal padding is reached or passed, then
            // snaps to it and stops. With normal -100 and current 150, the steps are 70, -10 and
            // -90, then -170 is clamped to -100. A padding already below normal snaps up at once.
            if(!paddingAtNormal)
            {
                padding = listHeader.getPaddingTop();
                if(padding!= listHeader.getNormalPadding())
                {
                    if(padding > listHeader.getNormalPadding())
                    {
                        padding -= paddingStep;
                    }
                    else
                    {
                        padding = listHeader.getNormalPadding();
                        paddingAtNormal = true;
                    }

                    if(padding < listHeader.getNormalPadding())
                    {
                        padding = listHeader.getNormalPadding();
                        paddingAtNormal = true;
                    }
                }
                else
                {
                    paddingAtNormal = true;
                }

                listHeader.setPaddingTop(padding);

                if(!paddingAtNormal)
                {
                    paddingHandler.sendEmptyMessageDelayed(0, 20);
                }
            }
        }
    };
    private int extraOffset = 0;
    /**
     * The screen width divided by this gives the banner height, which onCreateView reads once.
     */
    private float bannerRatio = 1.5f;
    /**
     * Shared by the layout setup and absListListener, which parks the banner at minus this height
     * once row 0 leaves the top.
     */
    private int bannerHeight;
}
