/*
 * Loads everything a comic reader needs, then hands off to one of the reading activities. Comic
 * info comes from the database, or else from the presenter's network request. The chapter list
 * comes from the cache, then the local download store or the network. resolveChapter then picks
 * the chapter, loadPictures gets its picture list, and startReadingActivity chooses a reader class
 * from the read state and finishes this activity. Presenter callbacks re-enter this chain, and the
 * fields comic, chapters, chapter, chapterId, chapterSeqNo and pictures carry state between the
 * steps. Pay, lock and discount codes branch into presenter requests whose results also end in
 * startReadingActivity, and each step records a point on timeMonitor.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeEvent;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeMonitor;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeMonitorFactory;
import com.qq.ac.android.library.monitor.cms.timemonitor.reader.ReaderMonitor;
import com.qq.ac.android.presenter.BaseReadingPresenter;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;
import com.qq.ac.android.reader.comic.util.ComicReaderConstant;
import com.qq.ac.android.reader.comic.util.ComicReaderPayUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.BarUtils;
import com.qq.ac.android.utils.CacheUtil;
import com.qq.ac.android.utils.ComicBookUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.view.LoadingReadingView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.interfacev.IBaseReading;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 漫画阅读前的加载页：拉取漫画信息、章节列表和图片后，根据阅读模式启动对应的阅读器
 */
public class BeforeReadingActivity extends BaseActionBarActivity implements View.OnClickListener, IBaseReading, PageStateView.PageStateClickListener {
    /**
     * The identifier fields from comicId to referId are filled from intent extras by
     * readIntentExtras, and any missing extra leaves its field null; resolveChapter later
     * overwrites chapterId and chapterSeqNo with the values of the chapter it actually picked.
     */
    public String comicId;
    public String chapterId;
    public String chapterSeqNo;
    public String traceId;
    public String sessionId;
    public String abtestId;
    public String bucketId;
    public String referId;
    public Comic comic;
    /**
     * The pictures field is reassigned, not only modified, by loadPictures and
     * onPictureListResponse, so code holding an earlier reference may not see later lists.
     */
    public List<Picture> pictures = new ArrayList();
    /**
     * Cleared and refilled in place from the cache, the local chapter store or the network
     * response; it is the list that resolveChapter searches.
     */
    public List<Chapter> chapters = new ArrayList<>();
    /**
     * Null means no chapter has been resolved yet; onNewIntent resets it so a new intent is
     * resolved from scratch instead of reusing the previous chapter.
     */
    public Chapter chapter;
    public ViewGroup actionBar;
    public View backButton;
    public View loadingView;
    public LoadingReadingView loadingReadingView;
    public PageStateView pageStateView;
    public BaseReadingPresenter presenter;
    /**
     * Set by the RxBus handler registered under key 2 and consumed in onResume.
     */
    public boolean needsFinish = false;
    public boolean needsReload;
    /**
     * Allows one chapter list reload through checkDownloadAndLoad, shared by resolveChapter and
     * the -101/-100 branch of onPictureListResponse; onNewIntent and onRetryClick do not clear it,
     * so the single reload covers the activity's lifetime.
     */
    public boolean triedFallback = false;
    /**
     * 是否已经请求了章节列表详细信息
     */
    public boolean chapterListComplete = false;
    /**
     * 漫画信息是否来自网络
     */
    public boolean comicInfoFromNet;
    /**
     * Created at field initialization, started in onCreate, fed points by every loading step and
     * handed to the reader in startReadingActivity.
     */
    public ReaderMonitor timeMonitor = TimeMonitorFactory.createReaderMonitor();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The presenter must exist before loadComicFromDb, because that path may call
        // presenter.loadComicInfo.
        presenter = new BaseReadingPresenter(this);
        // Extras must be read before loadComicFromDb, which parses comicId.
        readIntentExtras();
        TimeEvent timeEvent = new TimeEvent("s1");
        timeEvent.setType(ComicReaderConstant.TIME_EVENT_TYPE_START);
        timeMonitor.addPoint(timeEvent);

        loadComicFromDb();
        registerRxBus();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // The comic id is also set as the monitor's content id; onNewIntent calls this method
        // again, so every field is overwritten from the new intent, null included.
        comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
        timeMonitor.setContentId(comicId);
        chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
        chapterSeqNo = getIntent().getStringExtra("STR_MSG_CHAPTER_SEQ_NO");
        traceId = getIntent().getStringExtra("STR_MSG_TRACE_ID");
        sessionId = getIntent().getStringExtra("STR_MSG_SESSION_ID");
        abtestId = getIntent().getStringExtra("STR_MSG_ABTEST_ID");
        bucketId = getIntent().getStringExtra("STR_MSG_BUCKET_ID");
        referId = getIntent().getStringExtra("STR_MSG_REFER_ID");
    }

    /**
     * 延迟初始化Loading页面
     */
    public void initLoadingView() {
        // Inflated once; later calls do nothing, so showLoading can call this on every step, and
        // setContentView happens only here.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.reading_loading_layout, null);
            backButton = loadingView.findViewById(R.id.btn_loading_back);
            actionBar = loadingView.findViewById(R.id.action_bar);
            loadingReadingView = loadingView.findViewById(R.id.loading_gif);
            pageStateView = loadingView.findViewById(R.id.page_state_view);
            pageStateView.setPageStateClickListener(this);
            backButton.setOnClickListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            setContentView(loadingView, params);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes before readIntentExtras so the new extras are read; comic is then
        // replaced by loadComicFromDb, while chapters is refilled later in the chain.
        setIntent(intent);
        chapter = null;
        readIntentExtras();
        loadComicFromDb();
    }

    @Override
    public boolean launchMainActivity() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_loading_back:
            case R.id.return_button:
                this.finish();
                break;
        }
    }

    @Override
    public String getMtaPageId() {
        return "";
    }

    /**
     * 章节已下载则从本地加载章节列表，否则走网络请求
     */
    public void checkDownloadAndLoad() {
        // comic must be non-null here. A downloaded chapter loads the list locally, and anything
        // else goes through the network chapter list request.
        if (DownloadFacade.isChapterDownloaded(comic.getId(), chapterId)) {
            fetchChapterList();
        } else {
            fallbackToChapterList();
        }
    }

    /**
     * 加载章节列表
     */
    public void fetchChapterList() {
        showLoading();
        // The local list is read on an executor thread after the loading view is shown; the
        // outcome comes back through chapterInfoListener.
        ThreadManager.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                ComicChapterManager.getInstance().loadLocalChapterList(chapterInfoListener, comic.getId());
            }
        });
    }

    /**
     * 失败回退
     */
    public void fallbackToChapterList() {
        // Also the error path of chapterInfoListener, so a failed local read becomes a network
        // request.
        requestChapterList();
    }

    public final void requestComicInfo() {
        showLoading();
        // The result arrives in onComicInfoResponse, or in onComicInfoError on failure.
        presenter.loadComicInfo(comicId);
    }

    public final void requestChapterList() {
        showLoading();
        // The result arrives in onChapterListResponse, or in onChapterListError on failure.
        presenter.loadChapterList(comicId);
    }

    /**
     * 漫画信息
     *
     * @param comic 解析后的漫画内容返回，错误码为-101或-100时提示漫画不可用
     */
    @Override
    public void onComicInfoResponse(ComicInfoResponse comic) {
        TimeEvent timeEvent = new TimeEvent("s2");
        timeEvent.setType(2);
        // A null, data-less or unsuccessful response reports the monitor and finishes the
        // activity: codes -101 and -100 get the not-available toast and any other code gets the
        // network error toast.
        if (comic == null || comic.getData() == null || !comic.isSuccess()) {
            if (comic != null && (comic.getErrorCode() == -101 || comic.getErrorCode() == -100)) {
                timeEvent.setResult(1);
                timeMonitor.addPoint(timeEvent);
                timeMonitor.report();
                ToastHelper.showToast(this, R.string.comic_not_available);
                finish();
                return;
            }
            timeEvent.setResult(1);
            timeMonitor.addPoint(timeEvent);
            timeMonitor.report();
            ToastHelper.showErrorToast(this, R.string.net_error);
            finish();
            return;
        } else {
            // Set before the null check, so it records only that the response succeeded; the value
            // is passed to the reader as STR_COMIC_INFO_FROM_NET.
            comicInfoFromNet = true;
            this.comic = comic.getData().getComic();
            if (this.comic != null) {
                timeEvent.setResult(2);
                timeMonitor.addPoint(timeEvent);
            } else {
                timeEvent.setResult(1);
                timeMonitor.addPoint(timeEvent);
                timeMonitor.report();
                // Unlike the failures above, a successful response without a comic keeps the
                // activity open with a retry-able error state.
                showErrorState();
                return;
            }
            if (this.comic != null) {
                // Saving the comic lets a later launch take the database path in loadComicFromDb
                // when the saved record passes isMsgComplete.
                ComicFacade.saveComic(this.comic);
            }
            loadChaptersOrFetch();
        }
    }

    /**
     * 尝试从cache中缓存的章节列表内判断是否可以直接加载，否则请求
     */
    public final void loadChaptersOrFetch() {
        // A cache hit goes straight to resolveChapter, and chapterListComplete is false because
        // only onChapterListResponse marks a list as coming from the network request.
        if (loadChaptersFromCache()) {
            chapterListComplete = false;
            TimeEvent timeEvent = new TimeEvent("s3");
            timeEvent.setType(1);
            timeEvent.setResult(2);
            timeMonitor.addPoint(timeEvent);
            resolveChapter();
        } else {
            checkDownloadAndLoad();
        }
    }

    /**
     * 从缓存加载章节列表
     */
    public final boolean loadChaptersFromCache() {
        if (comic == null) {
            return false;
        }
        List<Chapter> temp = CacheUtil
                .getChapterList(comic.getId(), false);
        if (temp == null) {
            return false;
        }
        // The list is cleared before the size test, so an empty cached list counts as a miss and
        // leaves chapters empty until checkDownloadAndLoad refills it.
        chapters.clear();
        chapters.addAll(temp);
        return chapters.size() != 0;
    }

    /**
     * 章节列表
     *
     * @param chapterListResponse 解析后的漫画章节列表内容返回
     */
    @Override
    public void onChapterListResponse(ChapterListResponse chapterListResponse) {
        TimeEvent timeEvent = new TimeEvent("s3");
        timeEvent.setType(2);
        // These early returns add no point and do not change the view, so the loading view stays
        // as it was.
        if (chapterListResponse == null || chapters == null || comic == null) {
            return;
        } else if (isFinishing()) {
            return;
        }
        ArrayList<Chapter> chapterList = chapterListResponse.data;
        if (chapterList == null) {
            return;
        }
        timeEvent.setResult(2);
        timeMonitor.addPoint(timeEvent);
        // Passed to the reader as STR_MSG_IS_CHAPTERLIST_COMPLETE; the cache and local paths leave
        // it false.
        chapterListComplete = true;
        chapters.clear();
        chapters.addAll(chapterList);

        //缓存章节列表
        CacheUtil.saveChapterList(comicId, chapterList);
        resolveChapter();
    }

    public ComicChapterManager.OnChapterInfoResponseListener chapterInfoListener = new ComicChapterManager.OnChapterInfoResponseListener() {
        @Override
        public void onChapterInfoResponse(int position, List<Chapter> results) {
            // A null result shows the error state, while an error callback instead retries through
            // the network chapter list.
            if (results == null) {
                showErrorState();
                return;
            }
            TimeEvent timeEvent = new TimeEvent("s3");
            timeEvent.setType(1);
            timeEvent.setResult(2);
            timeMonitor.addPoint(timeEvent);
            chapters.clear();
            chapters.addAll(results);
            // A locally loaded list counts as incomplete, the same as the cache path.
            chapterListComplete = false;
            resolveChapter();
        }

        @Override
        public void onChapterInfoError(String errorCode) {
            fallbackToChapterList();
        }
    };

    /**
     * Picks the chapter in up to three passes: a match by the intent's sequence number or id, then
     * the history chapter, then, after one reload of the list, the last chapter. In the first pass
     * the && binds tighter than ||, so an item matches if either its seq_no text equals
     * chapterSeqNo or its id equals chapterId, and the first such item in list order wins. For
     * example, chapterSeqNo "3" matches the item whose getSeq_no() + "" is "3".
     */
    public final void resolveChapter() {
        //遍历章节数组和章节信息比对获取章节请求
        if (chapter == null) {
            for (Chapter item : chapters) {
                if (chapterSeqNo != null && chapterSeqNo.equals(item.getSeq_no() + "")
                        || chapterId != null && chapterId.equals(item.getId())) {
                    chapter = item;
                    // Both ids are synced to the matched chapter so later steps, the history
                    // lookup and the reader intent use the same values.
                    chapterId = item.getId();
                    chapterSeqNo = item.getSeq_no() + "";
                    break;
                }
            }
        }

        if (chapter == null) {
            // comic.comic_id is parsed as an int, so a non-numeric value throws here.
            History history = ComicFacade.getHistory(Integer.parseInt(comic.comic_id));
            if (history != null) {
                //遍历所有章节看是否要阅读的章节已存在的历史记录内
                for (Chapter item : chapters) {
                    if (history.chapter_id.equals(item.chapter_id)) {
                        chapter = item;
                        chapterId = item.getId();
                        chapterSeqNo = item.getSeq_no() + "";
                        break;
                    }
                }
            }
        }

        //章节找不到时先重新加载一次章节列表，仍找不到则取最后一章
        if (chapter == null) {
            if (chapters != null && chapters.size() != 0) {
                // The first miss reloads the list through checkDownloadAndLoad and returns; that
                // reload calls back into resolveChapter, and a second miss takes the last element.
                // For example, with 20 chapters and no match twice, chapters.get(19) is chosen. An
                // empty list leaves chapter null and ends in the error state.
                if (!triedFallback) {
                    triedFallback = true;
                    checkDownloadAndLoad();
                    return;
                }
                chapter = chapters.get(chapters.size() - 1);
                chapterId = chapters.get(chapters.size() - 1).getId();
                chapterSeqNo = chapters.get(chapters.size() - 1).getSeq_no() + "";
            }
        }
        if (chapter == null) {
            showErrorState();
            return;
        }
        loadPictures();
    }

    public final void loadComicFromDb() {
        // A null or non-numeric comicId throws NumberFormatException, which is caught here, so
        // comic keeps whatever value it already had.
        try {
            comic = ComicFacade.getComic(Integer.parseInt(comicId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //拥有的数据库漫画数据符合规范，解析出来显示
        if (comic != null && comic.isMsgComplete()) {
            TimeEvent timeEvent = new TimeEvent("s2");
            timeEvent.setType(1);
            timeEvent.setResult(2);
            timeMonitor.addPoint(timeEvent);
            loadChaptersOrFetch();
        } else {
            requestComicInfo();
        }
    }

    /**
     * Uses the views created by initLoadingView, so a loading state must have been shown first;
     * the page state view's retry leads to onRetryClick.
     */
    public void showErrorState() {
        loadingView.setVisibility(View.VISIBLE);
        loadingReadingView.setVisibility(View.GONE);
        pageStateView.showError(false);
    }

    /**
     * Shared by the three pay failure callbacks below, which record this point and then show the
     * error state.
     */
    public final void reportFailedPoint() {
        TimeEvent timeEvent = new TimeEvent("s5");
        timeEvent.setType(2);
        timeMonitor.addFailedPoint(timeEvent);
    }

    @Override
    public void onPictureListError(int errorCode, String message, int type) {
        TimeMonitor monitor = timeMonitor;
        // isAllowAdd decides whether the failed picture list point is added and reported.
        if (monitor != null && monitor.isAllowAdd("s4")) {
            TimeEvent timeEvent = new TimeEvent("s4");
            timeEvent.setType(2);
            timeEvent.setResult(1);
            timeMonitor.addPoint(timeEvent);
            timeMonitor.report();
        }
        // Code -1002 logs out a logged-in user and opens the login page; when no one is logged in,
        // nothing on screen changes.
        if (errorCode == -1002) {
            LoginManager loginManager = LoginManager.INSTANCE;
            if (loginManager.isLogin()) {
                ToastHelper.showToast(this, R.string.login_overdue);
                loginManager.logout();
                UIHelper.showLogin(getActivity());
            }
        } else {
            showErrorState();
        }
    }

    @Override
    public void onPayFailed(int errorCode) {
        reportFailedPoint();
        showErrorState();
    }

    @Override
    public void onBuyFailed(int errorCode) {
        reportFailedPoint();
        showErrorState();
    }

    @Override
    public void onPayRequestError() {
        reportFailedPoint();
        showErrorState();
    }

    @Override
    public void onRetryClick() {
        // Retry restarts the whole chain from the database lookup, keeping the current chapter and
        // triedFallback values.
        loadComicFromDb();
    }

    @Override
    public void onEmptyViewClick() {

    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    /**
     * The back button is hidden here, so leaving the off-shelf state goes through the page state
     * view's onBackClick.
     */
    public final void showForbiddenState() {
        backButton.setVisibility(View.GONE);
        loadingReadingView.setVisibility(View.GONE);
        pageStateView.showOffShelf();
    }

    public final void startReadingActivity() {
        Intent intent = new Intent();
        // For whitelisted comics a saved read state is kept and the default is used only when none
        // is saved; every other comic always uses the default state. Whitelisted comics then save
        // the state chosen here.
        String readState = ComicBookUtil.getReadState(comicId);
        History history = ComicFacade.getHistory(Integer.parseInt(comicId));
        if (PublicUtil.checkIsInWhiteList(comicId)) {
            if (readState == null) {
                readState = ComicBookUtil.getDefaultReadState(comic);
            }
        } else {
            readState = ComicBookUtil.getDefaultReadState(comic);
        }
        if (comic == null) {
            return;
        }
        if (PublicUtil.checkIsInWhiteList(comic.getId())) {
            ComicBookUtil.saveReadState(comic.getId(), readState);
        }

        // A horizontal roll state whose stored EvroVikInfo belongs to this chapter restores that
        // info and opens RollPaperReadingActivity; any other horizontal roll state opens
        // HorizontalReadingActivity.
        if (readState.equals("READ_STATE_ROLL_HORIZONTAL")
                && ComicChapterManager.getInstance().hasEvroVikInfo()
                && ComicChapterManager.getInstance().getEvroVikInfo().getChapterId().equals(chapterId)) {
            ComicChapterManager.getInstance().restoreEvroVikInfo(ComicChapterManager.getInstance().getEvroVikInfo());
            intent.setClass(this, RollPaperReadingActivity.class);
        } else if (readState.equals("READ_STATE_ROLL")) {
            intent.setClass(this, RollPaperReadingActivity.class);
        } else if (readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            intent.setClass(this, HorizontalReadingActivity.class);
        } else if (readState.equals("READ_STATE_VERTICAL_JAPAN")) {

            // Vertical readers drop a trailing GDT ad picture, which onPictureListResponse appends
            // last; the roll and horizontal readers keep it.
            int picNum = pictures.size();
            Picture gtdAd = pictures.get(picNum - 1);
            if (gtdAd.isGDTAd()) {
                //去掉gdt广告图片
                pictures.remove(picNum - 1);
            }
            intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_RIMAN");
            intent.setClass(this, VerticalReadingActivity.class);
        } else {
            int picNum = pictures.size();
            Picture gtdAd = pictures.get(picNum - 1);
            if (gtdAd.isGDTAd()) {
                //去掉gdt广告图片
                pictures.remove(picNum - 1);
            }
            intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_NORMAL");
            intent.setClass(this, VerticalReadingActivity.class);
        }

        intent.putExtra("OBJ_MSG_COMIC_BOOK", comic);
        intent.putExtra("STR_MSG_CHAPTER_ID", chapterId);
        //章节列表完成
        intent.putExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", chapterListComplete);
        intent.putExtra("STR_COMIC_INFO_FROM_NET", comicInfoFromNet);
        //注入埋点
        if (timeMonitor != null) {
            intent.putExtra("time_monitor", timeMonitor);
        }

        // The saved image index is passed only when this chapter is the one recorded in history,
        // so the reader can resume at that image.
        if (ComicFacade.isHistoryChapter(comicId, chapterId, chapterSeqNo)) {
            if (history != null) {
                intent.putExtra("INT_MSG_IMAGE_INDEX", history.getRead_image_index());
            }
        }

        if (traceId != null) {
            intent.putExtra("STR_MSG_TRACE_ID", traceId);
        }

        if (sessionId != null) {
            intent.putExtra("STR_MSG_SESSION_ID", sessionId);
        }

        if (abtestId != null) {
            intent.putExtra("STR_MSG_ABTEST_ID", abtestId);
        }

        if (bucketId != null) {
            intent.putExtra("STR_MSG_BUCKET_ID", bucketId);
        }

        // Unlike the optional extras above, referId is put even when null.
        intent.putExtra("STR_MSG_REFER_ID", referId);

        if (loadingReadingView != null) {
            loadingReadingView.setProgress(100);
        }
        UIHelper.startActivity(this, intent);
        // Finishing right after launch keeps this activity out of the back stack; the transition
        // is set after finish so it applies to this exit.
        finish();
        overridePendingTransition(R.anim.reading_dark_in, R.anim.reading_light_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitor starts before the superclass setup, so timing begins as the activity is
        // created.
        timeMonitor.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing the presenter and RxBus stops callbacks from reaching the destroyed
        // activity.
        presenter.unSubscribe();
        unregisterRxBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            showLoading();
            loadPictures();
        }
        // The flag is set by the key 2 RxBus event; this finishes the activity and reopens reading
        // for the ids resolved so far through ComicBookUtil.startReading.
        if (needsFinish) {
            needsFinish = false;
            finish();
            ComicBookUtil.startReading(this, comicId, chapterId, chapterSeqNo, traceId, sessionId);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // actionBar is set only by initLoadingView; on a translucent status bar its top margin
        // equals the status bar height so the bar sits below it.
        BarUtils.setStatusBarTransparent(this);
        if (BarUtils.isTranslucentStatusBar(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
            layoutParams.topMargin = BarUtils.getStatusBarHeight(this);
            actionBar.setLayoutParams(layoutParams);
        }
        super.onAttachedToWindow();
    }

    public void loadPictures() {
        TimeEvent timeEvent = new TimeEvent("s4");

        // ComicChapterManager holds lists stored by putPictureList under the same comic and
        // chapter; a hit opens the reader at once, and a miss asks the presenter, whose answer
        // arrives in onPictureListResponse or onPictureListError.
        pictures = ComicChapterManager.getInstance().getPictureList(comicId, chapterId);
        if (pictures == null || pictures.isEmpty()) {
            showLoading();
            presenter.loadPictureList(comicId, chapterId, 1);
        } else {
            timeEvent.setType(1);
            timeEvent.setResult(2);
            timeMonitor.addPoint(timeEvent);
            startReadingActivity();
        }
    }

    public final void showLoading() {
        initLoadingView();
        pageStateView.setVisibility(View.GONE);
        // The animation restarts only when the loading view or its animation is not visible, so
        // repeated showLoading calls during the chain do not reset progress to 0.
        if (loadingView.getVisibility() != View.VISIBLE || loadingReadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingReadingView.setProgress(0);
            loadingReadingView.setProgressBarVisibility(View.VISIBLE);
            loadingReadingView.startLoading();
        }
    }

    /**
     * 章节图片列表回调
     *
     * @param chapterPicture 图片列表
     */
    @Override
    public void onPictureListResponse(PicListDetailResponse chapterPicture, String message, int isCurrent) {
        TimeEvent timeEvent = new TimeEvent("s4");
        timeEvent.setType(2);
        // A dead activity is finished without touching views or the monitor.
        if (!DialogHelper.isActivityAlive(getActivity())) {
            finish();
            return;
        }
        if (chapterPicture != null) {
            // Error code 2 with a picture detail is the only branch that builds, caches and opens
            // the list without going through the pay or login handling.
            if (chapterPicture.getErrorCode() == 2 && chapterPicture.getPicDetail() != null) {
                PicDetail pictureResult = chapterPicture.getPicDetail();

                pictures = pictureResult.getPictureList();

                if (pictures == null) {
                    timeMonitor.addFailedPoint(timeEvent);
                    showErrorState();
                    return;
                }
                DetailId detailId = new DetailId(comicId, chapterId);
                int autoBuyState = chapterPicture.getPicDetail().getAutoBuyState();
                //自动购买
                if (autoBuyState == 2) {
                    BroadcastManager.notifyComicBought(comicId);
                }

                if (pictureResult.ads_conf != null) {
                    if (pictureResult.ads_conf.circle != null && pictureResult.ads_conf.circle.size() != 0) {
                        ComicChapterManager.getInstance().addAdCircles(pictureResult.ads_conf.circle);
                    }

                    //去广告贴纸预加载
                    if (pictureResult.ads_conf.sticker != null) {
                        pictureResult.ads_conf.sticker.comic = comic;
                        pictureResult.ads_conf.sticker.chapter_id = chapterId;
                        ComicChapterManager.getInstance().putSticker(pictureResult.ads_conf.sticker.img_id, pictureResult.ads_conf.sticker);
                    }
                }
                DynamicViewData event = pictureResult.event;
                //活动图片
                if (event != null && event.getChildren() != null && pictureResult.event.getChildren().size() != 0) {
                    // Each event child becomes a Picture appended after the comic pages, with
                    // localIndex equal to the current size so the indexes continue. For example,
                    // 30 pages give the children indexes 30 and 31, and a 1080 pixel wide screen
                    // gives a height of (int)(1080 * 1.504) = 1624.
                    for (int i = 0; i < pictureResult.event.getChildren().size(); i++) {
                        Picture picture = new Picture();
                        picture.setImageUrl(pictureResult.event.getChildren().get(i).getView().getPic());
                        picture.readEvent = pictureResult.event.getChildren().get(i);
                        picture.event_index = i;
                        picture.setLocalIndex(pictures.size());
                        picture.setDetailId(detailId);
                        picture.width = ScreenUtils.getScreenWidth();
                        picture.height = (int) (picture.width * 1.504);
                        pictures.add(picture);
                    }
                }
                if (pictureResult.gdt_ad != null) {
                    //GDT广告图片
                    Picture gdtAdInfoPic = new Picture();
                    gdtAdInfoPic.gdt_ad = pictureResult.gdt_ad;
                    gdtAdInfoPic.setLocalIndex(pictures.size());
                    gdtAdInfoPic.setDetailId(detailId);
                    pictures.add(gdtAdInfoPic);
                }
                ComicChapterManager.getInstance().setUnlockType(message, chapterPicture.getPicDetail().getUnLockType());
                // Stored under DetailId so a later loadPictures call for the same chapter, for
                // example after the key 46 RxBus event, skips the network request.
                ComicChapterManager.getInstance().putPictureList(detailId, pictures);
                if (!StringUtil.isEmpty(pictureResult.getReadTips())) {
                    ComicChapterManager.getInstance().putReadTips(comicId, chapterId, pictureResult.getReadTips());
                }
                timeEvent.setResult(2);
                timeMonitor.addPoint(timeEvent);
                startReadingActivity();
            } else {
                // Stays true unless a branch below records a success point; a failed point is then
                // added once at the end.
                boolean exception = true;
                PicDetail picDetail = chapterPicture.getPicDetail();
                // A login-expired response while logged out still counts as readable. The returned
                // picture list is stored as EvroVikInfo under chapter.chapter_id and reading
                // starts. It is recorded as a success point, not a failure.
                if (chapterPicture.isLoginStateExpired() && !LoginManager.INSTANCE.isLogin()) {
                    timeMonitor.addSuccessPoint(timeEvent);
                    exception = false;
                    pictures = picDetail.getPictureList();
                    EvroVikInfo evroVikInfo = new EvroVikInfo();
                    evroVikInfo.setChapterId(chapter.chapter_id);
                    evroVikInfo.setPicture_list(pictures);
                    ComicChapterManager.getInstance().setEvroVikInfo(evroVikInfo);
                    startReadingActivity();
                } else {
                    // A logged-in user with an expired login is logged out and sent to login with
                    // request code 10004; onActivityResult only calls super, so nothing here
                    // resumes loading after that screen returns.
                    if (chapterPicture.isLoginStateExpired() && LoginManager.INSTANCE.isLogin()) {
                        ToastHelper.showToast(this, R.string.login_overdue);
                        LoginManager.INSTANCE.logout();
                        UIHelper.showLoginForResult(getActivity(), 10004);
                    } else if (chapterPicture.getErrorCode() == -114) {
                        ToastHelper.showToast(this, R.string.login_in_other_devices);
                        LoginManager.INSTANCE.logout();
                        UIHelper.showLoginForResult(getActivity(), 10004);
                    } else if (ComicReaderPayUtil.isPayErrorCode(chapterPicture.getErrorCode()) && picDetail != null) {
                        pictures = picDetail.getPictureList();

                        if (pictures == null) {
                            timeMonitor.addFailedPoint(timeEvent);
                            showErrorState();
                            return;
                        }

                        timeMonitor.addSuccessPoint(timeEvent);

                        exception = false;
                        handlePayError(chapterPicture.getErrorCode());
                    } else if (chapterPicture.getErrorCode() == -118 || chapterPicture.getErrorCode() == 403) {
                        // Codes -118 and 403 show the off-shelf state instead of the retry-able
                        // error state.
                        showForbiddenState();
                    } else if (chapterPicture.getErrorCode() == -101 || chapterPicture.getErrorCode() == -100) {
                        // The first -101 or -100 reloads the chapter list, which re-runs
                        // resolveChapter and loadPictures; later ones step back one chapter.
                        if (!triedFallback) {
                            triedFallback = true;
                            checkDownloadAndLoad();
                        } else {
                            // Clearing chapterId and chapter makes resolveChapter match by
                            // sequence number alone. For example, "5" becomes "4", while "1" ends
                            // in the error state. A null or non-numeric chapterSeqNo throws in
                            // parseInt, and that ends in the error state.
                            chapterId = "";
                            chapter = null;
                            try {
                                int seqNo = Integer.parseInt(chapterSeqNo);
                                if (seqNo != 1) {
                                    chapterSeqNo = "" + (seqNo - 1);
                                    resolveChapter();
                                } else {
                                    showErrorState();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorState();
                            }
                        }
                    } else {
                        showErrorState();
                    }
                }
                if (exception) {
                    timeMonitor.addFailedPoint(timeEvent);
                }
            }
        } else {
            timeMonitor.addFailedPoint(timeEvent);
            showErrorState();
        }
    }

    /**
     * 根据付费相关错误码发起对应的请求
     *
     * @param errorCode 错误码
     */
    public final void handlePayError(int errorCode) {
        // Each request's answer comes back in onPayUrlResult, onLockedChapterResult,
        // onDiscountResult or onBuyResult, all of which open the reader; a code matched by none of
        // these branches sends no request and leaves the screen unchanged.
        if (ComicReaderPayUtil.needRequestPayUrl(errorCode)) {
            requestPayChapter(errorCode);
        } else if (errorCode == -119) {
            requestLockedChapter();
        } else if (errorCode == -123) {
            requestChapterPictures();
        } else if (errorCode == -130) {
            requestBuyChapter();
        }
    }

    /**
     * 查看已购买章节
     */
    public final void requestLockedChapter() {
        // The last argument is true when the chapter is the first in the list, found with indexOf;
        // chapter must already be resolved.
        presenter.requestLockedPictures(comicId, chapter.chapter_id, pictures, chapters.indexOf(chapter) == 0);
    }


    /**
     * 请求付费地址
     */
    public final void requestPayChapter(int errorCode) {
        // The original error code is forwarded so the presenter can tell which pay URL to request.
        presenter.requestPayPictures(comicId, chapter.chapter_id, pictures, chapters.indexOf(chapter) == 0, errorCode);
    }

    public void requestBuyChapter() {
        // Same arguments as the locked and discount requests; the answer arrives in onBuyResult.
        presenter.requestBuyPictures(comicId, chapter.chapter_id, pictures, chapters.indexOf(chapter) == 0);
    }

    /**
     * 获取折扣图片地址
     */
    public void requestChapterPictures() {
        // The answer arrives in onDiscountResult.
        presenter.requestDiscountPictures(comicId, chapter.chapter_id, pictures, chapters.indexOf(chapter) == 0);
    }

    @Override
    public void onBuyResult(final EvroVikInfo result, String message) {
        // The stored info is read back in startReadingActivity, which restores it for the
        // horizontal roll reader when its chapter id matches chapterId.
        ComicChapterManager.getInstance().setEvroVikInfo(result);
        startReadingActivity();
    }

    @Override
    public void onLockedChapterResult(EvroVikInfo result) {
        ComicChapterManager.getInstance().setEvroVikInfo(result);
        startReadingActivity();
    }

    @Override
    public void onDiscountResult(EvroVikInfo result) {
        ComicChapterManager.getInstance().setEvroVikInfo(result);
        startReadingActivity();
    }

    @Override
    public void onPayUrlResult(EvroVikInfo result, String message) {
        ComicChapterManager.getInstance().setEvroVikInfo(result);
        startReadingActivity();
    }

    @Override
    public void onAccountError() {

    }

    @Override
    public void onComicInfoError() {
        // Unlike a failed onComicInfoResponse, a request error keeps the activity open and shows
        // the retry-able error state after reporting.
        TimeEvent timeEvent = new TimeEvent("s2");
        timeEvent.setType(2);
        timeEvent.setResult(1);
        timeMonitor.addPoint(timeEvent);
        timeMonitor.report();
        showErrorState();
    }

    @Override
    public void onChapterListError() {
        // A chapter list request error reports the monitor and shows the retry-able error state,
        // the same as onComicInfoError.
        TimeEvent timeEvent = new TimeEvent("s3");
        timeEvent.setType(2);
        timeEvent.setResult(1);
        timeMonitor.addPoint(timeEvent);
        timeMonitor.report();
        showErrorState();
    }

    @Override
    public void onPicListEmpty() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDanmuCountResponse(String message, DanmuCountInfo danmuCountInfo) {
    }

    /**
     * RxBus事件的注册
     */
    public void registerRxBus() {
        // A true event under key 46 broadcasts that the comic was bought, updates its state and
        // reloads pictures; comic must be non-null by then, and false is ignored.
        RxBus.getDefault().register(this, 46, new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                if (o) {
                    BroadcastManager.notifyComicBought(comicId);
                    BroadcastManager.notifyComicStateChanged(comic.comic_id, 2, 0);
                    loadPictures();
                }
            }
        });

        // Any event under key 2 only sets a flag, and the restart happens in the next onResume.
        RxBus.getDefault().register(this, 2, new Action1<Object>() {
            @Override
            public void call(Object o) {
                needsFinish = true;
            }
        });
    }

    /**
     * 注销RxBus事件
     */
    public void unregisterRxBus() {
        // Both keys registered in registerRxBus are removed; called from onDestroy.
        RxBus.getDefault().unSubscribe(this, 46);
        RxBus.getDefault().unSubscribe(this, 2);
    }

}
