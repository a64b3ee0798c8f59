/*
 * Shared base of the comic readers: it loads comic, chapter and picture data through
 * BaseReadingPresenter and ComicChapterManager and sends paid or failed chapters to the
 * EvroVikLayout pay layer. The reading position lives in static fields, so the reader that
 * switchStateHandler starts carries on from it; onDestroy clears them unless switchingActivity is
 * set. Data runs loadReadingData → updateCurrentChapter → loadChapter → onPictureListLoaded →
 * addChapterPictures, which fills the shared ReadingImageInfo list and calls showCurrentChapter,
 * while errors go to handleLoadError. chapterList is sorted by descending seq_no, so "previous"
 * and "next" name list indices, not reading order. Subclasses draw the pages through hooks such as
 * refreshPageLayout and onPictureDataChanged.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.GlideApp;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.bumptech.glide.util.ViewPagerPreloader;
import com.qiniu.android.utils.StringUtils;
import com.qq.ac.android.bean.Bookmark;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.ChapterLastTopicInfo;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.Gachapon;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.ReadingTimeInfo;
import com.qq.ac.android.bean.httpresponse.ChapterLastTopicResponse;
import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;
import com.qq.ac.android.bean.httpresponse.ComicViewConfResponse;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.eventbus.event.ComicCollectEvent;
import com.qq.ac.android.library.LottieUtil;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicBookMarkFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.manager.ComicReadTimeManager;
import com.qq.ac.android.library.manager.DWKManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.GDTEvroVikManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.ScreenShotListenerManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeEvent;
import com.qq.ac.android.library.monitor.cms.timemonitor.TimeMonitor;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.presenter.BaseReadingPresenter;
import com.qq.ac.android.presenter.SendDanmuPresenter;
import com.qq.ac.android.reader.comic.data.ComicItem;
import com.qq.ac.android.reader.comic.data.bean.PicDetail;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;
import com.qq.ac.android.reader.comic.util.ComicReaderPayUtil;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryViewModel;
import com.qq.ac.android.utils.BarUtils;
import com.qq.ac.android.utils.CacheUtil;
import com.qq.ac.android.utils.ComicBookUtil;
import com.qq.ac.android.utils.FullScreenUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.RecordUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.TimeUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.ac.android.utils.report.ReportManager;
import com.qq.ac.android.view.ComicLastRecommendView;
import com.qq.ac.android.view.LoadingReadingView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.ReadingDanmuShowView;
import com.qq.ac.android.view.ReadingMenuView;
import com.qq.ac.android.view.RollPagerComicRecyclerView;
import com.qq.ac.android.view.danmu.DanmuManager;
import com.qq.ac.android.view.danmu.DanmuTextView;
import com.qq.ac.android.view.danmu.DanmuView;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;
import com.qq.ac.android.view.fragment.dialog.EvroVikLayout;
import com.qq.ac.android.view.fragment.dialog.SigninDialog;
import com.qq.ac.android.view.interfacev.IBaseReading;
import com.qq.ac.android.view.interfacev.IBaseReadingListener;
import com.qq.ac.android.view.interfacev.IComicTopic;
import com.qq.ac.android.view.interfacev.IReadingMenuListener;
import com.qq.ac.android.view.interfacev.ISendDanmu;
import com.qq.ac.android.view.toast.EToastBase;
import com.tencent.tauth.Tencent;

import h.r;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import n.k.b;

public class BaseReadingActivity extends BaseActionBarActivity implements NetWorkManager.OnNetWorkChangeListener,
        View.OnClickListener, ShareUtil.OnSharedCallBackListener, IReadingMenuListener, ISendDanmu, IBaseReading,
        DanmuView.DanmuClickListener, PageStateView.PageStateClickListener, IComicTopic, IBaseReadingListener,
        RollPagerComicRecyclerView.OnMenuListener {
    /**
     * Static so the reader that switchStateHandler starts, a new activity instance, sees the same
     * chapter; onDestroy sets it back to null unless switchingActivity is set.
     */
    public static Chapter currentChapter;
    public static String currentChapterId;
    /**
     * Index of currentChapter in chapterList, recomputed with indexOf after every change;
     * isFirstInList is true at 0 and isLastInList at size - 1.
     */
    public static int currentChapterIndex;
    /**
     * Holds the decor-view capture that shareScreenshot makes for BitmapCuttingActivity; it is set
     * before that activity starts, and the activity starts only when the bitmap has a positive
     * width and height.
     */
    public static Bitmap screenShotBitmap;
    /**
     * Set together with gachapon by loadGachaponAnimation. loadGachaponInfo skips the config
     * request only when both are non-null, and both are cleared by a non-switching onDestroy and
     * when onNewIntent loads another comic.
     */
    public static String gachaponAnimPath;
    public static Gachapon gachapon;
    /**
     * Chapter id to that chapter's picture list as shown, including the topic placeholder that
     * addChapterPictures appends; a key here counts as a loaded chapter, which is how
     * loadPreviousChapter and loadNextChapter avoid loading it again.
     */
    public static Map<String, List<Picture>> chapterPictureMap = new ConcurrentHashMap<>();
    /**
     * Pictures of the chapter being read, replaced whole by addChapterPictures and
     * onChapterChanged; progress text, saved read records and page counts all use its size.
     */
    public static List<Picture> currentChapterPictures = Collections.synchronizedList(new ArrayList<>());
    /**
     * Chapter id to the placeholder picture after the chapter's last page. It is registered even
     * when the placeholder is not appended to the list, and updateLastTopic fills its
     * lastTopicInfo.
     */
    public static Map<String, Picture> chapterLastPictureMap = new ConcurrentHashMap<>();
    /**
     * Position in the ReadingImageInfo list, which spans every loaded chapter; showCurrentChapter
     * clamps it to the list bounds, and addChapterPictures shifts it by the size of a chapter
     * inserted in front so it keeps pointing at the same picture.
     */
    public static int currentImageIndex = 0;
    /**
     * Every chapter of the comic; updateCurrentChapter sorts it with sortChaptersDescending, which
     * puts the highest seq_no at index 0.
     */
    public static List<Chapter> chapterList = new ArrayList<>();
    public View guideView;
    /**
     * Chapter list read from CacheUtil, loaded on first need by findChapterFromCache or
     * loadChapterListFromCache and reused after that; onNewIntent empties it.
     */
    public List<Chapter> cachedChapterList;
    public View rollGuideView;
    public View loadingLayout;
    public ReadingDanmuShowView danmuShowView;
    public View loadingBackButton;
    public RelativeLayout.LayoutParams danmuShowLayoutParams;
    public LoadingReadingView loadingView;
    public View payLoadingView;
    public ViewStub copyrightErrorStub;
    public View shareTipView;
    public View copyrightErrorView;
    public View shareTipButton;
    public View copyrightReturnButton;
    public Animation loadingOutAnimation;
    public String traceId;
    public String sessionId;
    public String abTestId;
    public String bucketId;
    public TranslateAnimation slideInAnimation;
    public TranslateAnimation slideOutAnimation;
    public ComicLastRecommendView lastRecommendView;
    public View nightCoverView;
    public ChapterLotteryViewModel chapterLotteryViewModel;
    public ReadingMenuView readingMenuView;
    public BroadcastReceiver readBehaviorReceiver;
    public int scrollOffset;
    public Picture currentPicture;
    /**
     * Whether the comic came from the server in this session; it survives recreation through saved
     * state, so updateComicInfoFromNet asks for it only once.
     */
    public boolean comicInfoFromNet;
    public ComicViewConfResponse.DanmuRoleConf danmuRoleConf;
    public String comicId;
    public Comic comic;
    public Map<String, Chapter> chapterMap;
    public BaseReadingPresenter presenter;
    public PageStateView pageStateView;
    /**
     * One of READ_STATE_ROLL, READ_STATE_ROLL_HORIZONTAL, READ_STATE_VERTICAL_NORMAL or
     * READ_STATE_VERTICAL_JAPAN, as set by initReadState; the edge tests in refreshOnResume and
     * handleLoadError branch on it.
     */
    public String readState;
    public String scrollDirection;
    /**
     * read_no from the local History row, or 0 when there is none; checkReadRecord compares it
     * with the cloud value.
     */
    public int localReadNo;
    public SendDanmuPresenter sendDanmuPresenter;
    public Map<Integer, BaseActionBarActivity.AbstractResponseListener> responseListeners;
    public ScreenShotListenerManager screenShotListenerManager;
    public Animation toastInAnimation;
    public Animation toastOutAnimation;
    public View tipsView;
    public View blockingView;
    public Handler shareTipHandler;
    /**
     * Picture index handed to the non-vertical readers after a jump or bookmark; onNewIntent puts
     * back the same starting value of 10000.
     */
    public int restoreIndex = 10000;
    public boolean stateFlag = false;
    /**
     * Chapter ids reached in this visit. Two or more make checkCollectBeforeExit offer the collect
     * dialog, and onStop reports the count and then empties the list.
     */
    public List<String> readChapterIds = new ArrayList<>();
    /**
     * List index before the last jumpToChapter, -1 when unset. Back press and the loading back
     * button return there once, and updateProgressInfo resets it to -1 when it shows progress for
     * a picture of the new chapter.
     */
    public int lastChapterIndex = -1;
    /**
     * Local index of the last picture that showed progress; used as the page when returning to
     * lastChapterIndex.
     */
    public int lastImageIndex = -1;
    public DanmuManager danmuManager = new DanmuManager();
    /**
     * True once the server chapter list has replaced any cached one; the local-info listener sets
     * it back to false so the server list is still fetched. switchStateHandler passes it to the
     * next reader.
     */
    public boolean chapterListComplete = false;
    /**
     * Set by each requestChapterList call; it tells onChapterListLoaded to load the current
     * chapter and onChapterListError to show the error page.
     */
    public boolean loadAfterChapterList = false;
    /**
     * Set just before another reader starts; onDestroy then leaves the static reading state to
     * that reader instead of clearing it.
     */
    public boolean switchingActivity = false;
    public boolean modeSwitchOn = true;
    /**
     * Follows the saved preference but is forced off in the horizontal reader. When false,
     * requestLastTopic sends nothing and addChapterPictures appends the topic placeholder only in
     * roll readers.
     */
    public boolean lastTopicEnabled = true;
    /**
     * Chapters whose load ended with -119, -120, -123 or -124 while a page was on screen.
     * Neighbour preloads skip them, and a mode 1 load removes the id first so a load the user
     * asked for is retried.
     */
    public List<String> failedChapterIds = new ArrayList<>();
    /**
     * Ids with a picture request in flight; loadChapter and the neighbour loaders skip them, and
     * the id is removed when onPictureListLoaded or onChapterLoadError handles the result.
     */
    public List<String> loadingChapterIds = new ArrayList<>();
    /**
     * Start and end edge tests for the roll readers, read by refreshOnResume and handleLoadError
     * in the same way as the vertical readers compare currentImageIndex with the list bounds.
     */
    public boolean atListStart = false;
    public boolean atListEnd = false;
    public RelativeLayout containerLayout = null;
    public boolean isFirstLoad = true;
    public boolean mtSwitchEnabled = false;
    /**
     * Trace text built by onNewIntent, one segment for each step of each call.
     */
    public StringBuilder newIntentSteps = new StringBuilder("newIntentStep");
    /**
     * True while the EvroVikLayout pay layer is up; chapter timing, menu peeking and volume paging
     * hold off while it is set. It clears on the layer's onDismiss, when the current chapter's
     * pictures load, and on a new comic in onNewIntent.
     */
    public boolean isPayShowing;
    public TimeMonitor<TimeEvent> timeMonitor;
    public boolean launchReported;
    /**
     * recordChapterReadTime and updateChapterReadTime act only while this is true, and
     * recordChapterReadTime sets it to false after ending a record.
     */
    public boolean readTimeRecording;
    public boolean paused;
    /**
     * Pages read in the current chapter: showCurrentChapter sets it to 1, onPageRead adds one per
     * page, and reportReadPageCount sends it and sets it back to zero.
     */
    public int readPageCount;
    /**
     * Chapter ids ever read in this comic, restored from cache key COMIC_ALREADY_CHAPTER_ plus the
     * comic id by splitting on commas, and written back by saveAlreadyReadChapters in the same
     * format.
     */
    public ArrayList<String> alreadyReadChapters;
    /**
     * Chapter id to the System.currentTimeMillis value when reading began; reportChapterReadTime
     * takes the value and stores 0, so a second report without a new markChapterStart is refused.
     */
    public Map<String, Long> chapterStartTimes;
    /**
     * True from start to end of the loading fade-out, so hideLoadingView does not start it again
     * while it runs.
     */
    public boolean loadingAnimating;
    public Animation.AnimationListener loadingOutListener;
    /**
     * Lets showNoWifiToast fire once until netWorkChange resets it.
     */
    public boolean noWifiToastShown;
    /**
     * Set on the first non-pay showCurrentChapter, so the decision to peek or hide the menu runs
     * once per activity.
     */
    public boolean menuShownOnce;
    /**
     * Start of the current read span in seconds; onResume sets it only when it is 0, and
     * recordReadRecordAndComics puts it back to 0 after saving.
     */
    public long readStartTime;
    public Runnable hideShareTipRunnable;
    public EvroVikLayout evroVikLayout;
    /**
     * When set, onResume clears it and calls refreshOnResume.
     */
    public boolean needRefreshOnResume;
    /**
     * Any message it receives hides the menu with animation and clears window flag 2048
     * (FLAG_FORCE_NOT_FULLSCREEN). showReadingMenu and showMenuBriefly post message 0 with a 2000
     * ms delay, and showReadingMenu and hideMenu remove a pending one.
     */
    public Handler hideMenuHandler;
    public EToastBase.ToastListener noWifiToastListener;
    public LoadingReadingView.OnTimeChangeListener loadingTimeListener;
    /**
     * Message what picks the reader: 1 roll, 2 vertical normal, 3 vertical japan, 4 horizontal;
     * switchReadState sends it.
     */
    public Handler switchStateHandler;
    public BroadcastReceiver shareReceiver;
    public Handler gachaponHandler;
    public EvroVikView.OnEvroVikListener evroVikListener;
    /**
     * Callback of ComicChapterManager.requestChapterInfo, used by requestLocalChapterList.
     */
    public ComicChapterManager.OnChapterInfoResponseListener chapterInfoListener;

    /**
     * The handlers created here take the looper of the thread that builds the activity, so their
     * messages run on that thread.
     */
    public BaseReadingActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                View view = BaseReadingActivity.this.tipsView;
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        };
        isPayShowing = false;
        timeMonitor = null;
        launchReported = false;
        readTimeRecording = false;
        paused = false;
        readPageCount = 0;
        alreadyReadChapters = new ArrayList<>();
        chapterStartTimes = new ConcurrentHashMap<>();
        loadingAnimating = false;
        // Animation start forces the loader to 100 percent and marks the fade as running;
        // animation end stops the loader and hides loadingLayout. readIntentParams attaches it to
        // loadingOutAnimation.
        loadingOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                BaseReadingActivity.this.loadingAnimating = false;
                BaseReadingActivity.this.loadingView.stopLoading();
                BaseReadingActivity.this.loadingLayout.setVisibility(8);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                BaseReadingActivity.this.loadingAnimating = true;
                BaseReadingActivity.this.loadingView.setProgress(100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        };
        noWifiToastShown = false;
        menuShownOnce = false;
        readStartTime = 0L;
        // Posted on shareTipHandler 5000 ms after showShareTipFromShot; the out animation's
        // listener from initToastAnimations hides the tip when it ends.
        hideShareTipRunnable = new Runnable() {
            @Override
            public void run() {
                BaseReadingActivity activity = BaseReadingActivity.this;
                activity.shareTipView.startAnimation(activity.toastOutAnimation);
            }
        };
        evroVikLayout = null;
        needRefreshOnResume = false;
        hideMenuHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BaseReadingActivity.this.readingMenuView.setVisibiltyWithAnimation(8);
                BaseReadingActivity.this.getWindow().clearFlags(2048);
            }
        };
        // Choosing no more tips turns the setting off through AppConfig, after which
        // showNoWifiToast no longer shows anything.
        noWifiToastListener = new EToastBase.ToastListener() {
            @Override
            public void onNoMoreTips() {
                AppConfig.setNoWifiTipEnabled(false);
            }

            @Override
            public void onDismiss() {}
        };
        loadingTimeListener = new LoadingReadingView.OnTimeChangeListener() {};
        // Starts the reader picked by message what and passes it the comic, chapter id, image
        // index, trace and session ids and chapterListComplete, then finishes this reader.
        // switchingActivity is set before the start.
        switchStateHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Intent intent = new Intent();
                intent.putExtra("OBJ_MSG_COMIC_BOOK", BaseReadingActivity.this.comic);
                intent.putExtra("STR_MSG_CHAPTER_ID", BaseReadingActivity.currentChapterId);
                intent.putExtra("INT_MSG_IMAGE_INDEX", BaseReadingActivity.currentImageIndex);
                intent.putExtra("STR_MSG_TRACE_ID", BaseReadingActivity.this.traceId);
                intent.putExtra("STR_MSG_SESSION_ID", BaseReadingActivity.this.sessionId);
                intent.putExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", BaseReadingActivity.this.chapterListComplete);
                // what 1, or any value other than 2, 3 and 4 (switchReadState sends -1 for an
                // unknown state), starts the roll reader; 4 starts the horizontal reader.
                int what = message.what;
                if (what == 1) {
                    BaseReadingActivity activity = BaseReadingActivity.this;
                    activity.switchingActivity = true;
                    intent.setClass(activity, RollPaperReadingActivity.class);
                } else if (what != 2 && what != 3) {
                    if (what == 4) {
                        BaseReadingActivity activity = BaseReadingActivity.this;
                        activity.switchingActivity = true;
                        intent.setClass(activity, HorizontalReadingActivity.class);
                    } else {
                        BaseReadingActivity activity = BaseReadingActivity.this;
                        activity.switchingActivity = true;
                        intent.setClass(activity, RollPaperReadingActivity.class);
                    }
                } else {
                    BaseReadingActivity activity = BaseReadingActivity.this;
                    // the vertical reader only changes its scroll direction in place
                    if (activity instanceof VerticalReadingActivity) {
                        if (what == 2) {
                            activity.scrollDirection = "READ_SCROLL_NORMAL";
                        } else {
                            activity.scrollDirection = "READ_SCROLL_RIMAN";
                        }
                        activity.refreshPageLayout(3, 0, 0);
                        return;
                    }
                    // Outside the vertical reader the direction travels in the intent: 2 maps to
                    // READ_SCROLL_NORMAL and 3 to READ_SCROLL_RIMAN, which initReadState turns
                    // into the two vertical read states.
                    if (what == 2) {
                        intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_NORMAL");
                    } else {
                        intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_RIMAN");
                    }
                    BaseReadingActivity verticalActivity = BaseReadingActivity.this;
                    verticalActivity.switchingActivity = true;
                    intent.setClass(verticalActivity, VerticalReadingActivity.class);
                }
                // This reader finishes after the new one has been started; because
                // switchingActivity is true, its onDestroy leaves the shared chapter and picture
                // state for the new reader.
                BaseReadingActivity.this.startActivity(intent);
                BaseReadingActivity.this.finishPage();
            }
        };
        shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals("com.qq.ac.intent.action.SHARE_MSG")) {
                        String type = intent.getStringExtra("type");
                        if (!type.equals("1") && !type.equals("2")) {
                            type.equals("3");
                        }
                    }
                } catch (Exception e) {}
            }
        };
        // Calls gachaponMenu(1, false) when the loader callbacks of loadGachaponAnimation send a
        // message, so the menu update runs on this handler's looper.
        gachaponHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                BaseReadingActivity.this.gachaponMenu(1, false);
            }
        };
        // Callbacks from EvroVikLayout; showEvroVik passes this listener with each setData call.
        evroVikListener = new EvroVikView.OnEvroVikListener() {
            @Override
            @Nullable
            public Comic getComic() {
                return BaseReadingActivity.this.comic;
            }

            // Pay info is cleared first so a later loadChapter does not show the pay layer again
            // from stale info; the chapter is then requested in mode 1, full screen is restored
            // for the reader type, and the menu is told to refresh.
            @Override
            public void onPaySuccess(String chapterId) {
                ComicChapterManager.getInstance().clearPayInfo();
                BaseReadingActivity.this.presenter.loadChapterPictures(BaseReadingActivity.this.comic.getId(), chapterId, 1);
                BaseReadingActivity activity = BaseReadingActivity.this;
                if (activity instanceof HorizontalReadingActivity) {
                    FullScreenUtil.INSTANCE.enterHorizontalFullScreen(activity);
                } else {
                    FullScreenUtil.INSTANCE.enterFullScreen(activity);
                }
                BaseReadingActivity.this.readingMenuView.setNeedRefresh(true);
            }

            @Override
            public void onReadPrevious() {
                // Runs only when not at list index 0. It drops ComicChapterManager's cached
                // pictures and chapters and jumps to the entry at index - 1, which after
                // sortChaptersDescending has the next higher seq_no.
                if (!BaseReadingActivity.this.isFirstInList()) {
                    ComicChapterManager.getInstance().clearPictures();
                    ComicChapterManager.getInstance().clearChapters();
                    String id = BaseReadingActivity.chapterList.get(BaseReadingActivity.currentChapterIndex - 1).getId();
                    // Going from id to chapter through chapterMap and then indexOf gives -1 when
                    // the map lacks the chapter, and then no jump happens.
                    int indexOf = BaseReadingActivity.chapterList.indexOf(BaseReadingActivity.this.chapterMap.get(id));
                    if (indexOf == -1) {
                        return;
                    }
                    BaseReadingActivity.this.jumpToChapter(indexOf, 0);
                }
            }

            @Override
            public void onUnlockTypeChanged(String chapterId, int unlockType) {
                ComicChapterManager.getInstance().setUnlockType(chapterId, unlockType);
            }

            @Override
            public void onDismiss() {
                SharedPreferencesUtil.setEvroVikShowing(false);
                BaseReadingActivity.this.isPayShowing = false;
            }

            // After login the layer is dismissed and both the manager cache and the shared picture
            // list are emptied, so loadCurrentChapter requests the chapter again instead of
            // reusing the pay preview pictures.
            @Override
            public void onLoginSuccess() {
                BaseReadingActivity.this.showLoading();
                BaseReadingActivity.this.evroVikLayout.dismiss();
                ComicChapterManager.getInstance().clearPictures();
                ReadingImageInfo.INSTANCE.getPictureList().clear();
                BaseReadingActivity.this.loadCurrentChapter();
            }

            @Override
            public void onHide() {
                if (BaseReadingActivity.this.evroVikLayout != null) {
                    BaseReadingActivity.this.evroVikLayout.setVisibility(8);
                }
            }

            @Override
            public void onClose() {
                BaseReadingActivity.this.finish();
            }
        };
        chapterInfoListener = new ComicChapterManager.OnChapterInfoResponseListener() {
            @Override
            public void onResponse(int code, List<Chapter> chapters) {
                // Local chapter info replaces chapterList but chapterListComplete is set to false:
                // the current chapter loads from local data now and the server list is still
                // requested with loadAfter false. On error only the server list is requested.
                List<Chapter> list = BaseReadingActivity.chapterList;
                if (list != null && chapters != null) {
                    BaseReadingActivity.this.chapterListComplete = false;
                    list.clear();
                    BaseReadingActivity.chapterList.addAll(chapters);
                    BaseReadingActivity.this.updateCurrentChapter();
                    BaseReadingActivity.this.loadCurrentChapter();
                    BaseReadingActivity.this.requestChapterList(false);
                }
            }

            @Override
            public void onError(String message) {
                BaseReadingActivity.this.requestChapterList(false);
            }
        };
    }

    /**
     * A read_no of 0 means no cloud record, and nothing is checked. The dialog appears only when
     * the cloud chapter differs from both the local history and the chapter on screen: local 5,
     * cloud 8 and current seq 5 offer a jump to seq 8, while local 8 or current 8 show nothing.
     */
    private void checkReadRecord(UserComicInfoResponse response) {
        int readNo = response.getData().read_no;
        if (readNo != 0 && currentChapter != null) {
            LogUtil.info("BaseReadingActivity",
                    "startCheckRecord: local=" + localReadNo + " cloud=" + readNo + " current=" + currentChapter.getSeq_no());
            if (localReadNo != readNo && currentChapter.getSeq_no() != readNo) {
                DialogHelper.showCloudRecordDialog(getActivity(), readNo, () -> seekToChapterBySeq(readNo));
            }
            // Collection sync also runs only inside the read_no branch: coll_state 2 with no local
            // collection entry adds the comic locally.
            List<String> collectionIds = ComicFacade.getCollectionIdList();
            if (response.getData().coll_state == 2 && !collectionIds.contains(comic.getId())) {
                ComicFacade.addCollection(comic, 0);
            }
        }
    }

    private void showGachapon(Gachapon gachaponConf) {
        loadGachaponAnimation(gachaponConf);
    }

    /**
     * Hide listener of lastRecommendView: the menu comes back without auto-hide, and window flag
     * 2048 (FLAG_FORCE_NOT_FULLSCREEN) is added while it shows.
     */
    private r resetReadingMenu() {
        readingMenuView.clearAnimation();
        showReadingMenu(false);
        getWindow().addFlags(2048);
        return r.a;
    }

    private void hideSystemBars() {
        FullScreenUtil.INSTANCE.hideSystemBars(this);
    }

    /**
     * Runs on ThreadManager's executor through loadUserComicInfoAsync because
     * RequestHelper.httpGet blocks. The result is handed to the UI thread only while the activity
     * is still valid, and every exception is dropped, so a failed request leaves the screen
     * unchanged.
     */
    private void checkUserComicInfo() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("comic_id", comic.getId());
            UserComicInfoResponse response = RequestHelper.httpGet(RequestHelper.getRequestUrl("Comic/getUserComicInfo", params),
                    UserComicInfoResponse.class);
            if (response != null && response.getData() != null && response.isSuccess()) {
                if (!DialogHelper.isActivityValid(this)) {
                    return;
                }
                runOnUiThread(() -> checkReadRecord(response));
            }
        } catch (Exception e) {}
    }

    /**
     * Also an executor task. isLoading on the passed picture is cleared once httpGet returns,
     * whatever the response says; a successful reply is applied on the UI thread by
     * updateLastTopic.
     */
    private void fetchLastTopicList(String chapterId, Picture data) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("comic_id", comic.getId());
            params.put("chapter_id", chapterId);
            ChapterLastTopicResponse response = RequestHelper.httpGet(
                    RequestHelper.getRequestUrl("Community/getWonderfulChapterTopicList", params), ChapterLastTopicResponse.class);
            data.lastTopicInfo.isLoading = false;
            if (response != null && response.isSuccess()) {
                if (!DialogHelper.isActivityValid(this)) {
                    return;
                }
                runOnUiThread(() -> updateLastTopic(response, chapterId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the menu at once without animation and lets hideMenuHandler hide it after 2000 ms;
     * showCurrentChapter uses it for the short peek after a first open.
     */
    private void showMenuBriefly() {
        readingMenuView.setVisibiltyWithOutAnimation(0);
        hideMenuHandler.sendEmptyMessageDelayed(0, 2000L);
    }

    /**
     * Callback of presenter.updateComicInfo. The comic is replaced and saved only when response,
     * data and comic are all present and the call succeeded; comicInfoFromNet then stops further
     * refreshes.
     */
    private r updateComicInfo(ComicInfoResponse response) {
        if (response != null && response.isSuccess() && response.getData() != null && response.getComic() != null) {
            comicInfoFromNet = true;
            comic = response.getComic();
            ComicFacade.saveComic(comic);
            LogUtil.info("BaseReadingActivity", "updateComicInfoFromNet: " + comic.welroTorTransTime);
        }
        return r.a;
    }

    /**
     * Logged-in users get the comic added to the bookshelf when the network is up, and the page
     * finishes either way without waiting for the result. Logged-out users are sent to login and
     * the reader stays open. The click is reported in both cases.
     */
    private void collectComic() {
        if (LoginManager.INSTANCE.isLogin()) {
            if (NetWorkManager.getInstance().isNetworkAvailable()) {
                ComicBookUtil.addToBookshelf(comic, new BookshelfModel.CollectionListener() {
                    @Override
                    public void onSuccess() {
                        // On success the collect event is posted and the local collection updated,
                        // so the bookshelf and ComicFacade agree.
                        EventBus.getDefault().post(new ComicCollectEvent(BaseReadingActivity.this.comic.comic_id, true));
                        ComicFacade.addCollection(BaseReadingActivity.this.comic, 0);
                    }

                    @Override
                    public void onFailed() {}
                });
            }
            finishPage();
        } else {
            UIHelper.showLoginActivity(getActivity());
        }
        MtaReportUtil.INSTANCE.reportClick(this, "collection", "yes");
    }

    private void skipCollect() {
        finishPage();
        MtaReportUtil.INSTANCE.reportClick(this, "collection", "no");
    }

    /**
     * Executor task started by loadGachaponInfo. The gachapon shows only when its config has both
     * download and md5; the danmu role config, the mt switch used by showLastRecommend and the
     * author event config for chapterLotteryViewModel come from the same response. An invalid
     * activity or any exception stops it at that point.
     */
    private void fetchComicViewConf() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("comic_id", comic.getId());
            ComicViewConfResponse response = RequestHelper.httpGet(RequestHelper.getRequestUrl("Chapter/getComicViewConf", params),
                    ComicViewConfResponse.class);
            if (response != null && response.isSuccess() && response.data != null) {
                if (!DialogHelper.isActivityValid(this)) {
                    return;
                }
                Gachapon gachaponConf = response.data.gachapon_conf;
                if (gachaponConf != null && gachaponConf.download != null && gachaponConf.md5 != null) {
                    runOnUiThread(() -> showGachapon(gachaponConf));
                }
                danmuRoleConf = response.data.danmu_role_conf;
                readingMenuView.setDanmuRoleConf(danmuRoleConf);
                ComicViewConfResponse.ReaderConf readerConf = response.data.reader_conf;
                if (readerConf != null) {
                    mtSwitchEnabled = readerConf.isMtSwitchEnable();
                }
                ComicViewConfResponse.AuthorEventConf authorEventConf = response.data.author_event_conf;
                chapterLotteryViewModel.setAuthorEventConf(authorEventConf);
                LogUtil.info("BaseReadingActivity", "getComicViewConf: " + authorEventConf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first response wins: lastTopicInfo is set only while isNotSet, and the list item at the
     * placeholder's position is then redrawn. At list index 0 the last-recommend view is preloaded
     * as well.
     */
    private void updateLastTopic(ChapterLastTopicResponse response, String chapterId) {
        if (response.isSuccess() && chapterLastPictureMap.get(chapterId) != null) {
            if (isFirstInList()) {
                preloadLastRecommendView();
            }
            Picture picture = chapterLastPictureMap.get(chapterId);
            if (picture.lastTopicInfo.isNotSet()) {
                picture.lastTopicInfo = response.getData();
                onPictureItemChanged(ReadingImageInfo.INSTANCE.getPictureList().indexOf(picture));
            }
        }
    }

    /**
     * The pay layer is dismissed first so the jump is visible; findChapterIndexBySeq returns 0 for
     * an unknown seq_no, which jumps to index 0.
     */
    private void seekToChapterBySeq(int seqNo) {
        if (isPayShowing) {
            EvroVikLayout layout = evroVikLayout;
            if (layout != null) {
                layout.dismiss();
            }
        }
        jumpToChapter(findChapterIndexBySeq(seqNo), 0);
    }

    @Override
    public void refreshGachapon() {
        gachaponMenu(0, false);
    }

    /**
     * Only the two ends are compared: seq_no 1..10 has 1 < 10 and is reversed to 10..1, while a
     * list already at 10..1 is left alone. chapterList must not be empty, because get(0) is read
     * first.
     */
    public void sortChaptersDescending() {
        int seqNo = chapterList.get(0).getSeq_no();
        List<Chapter> list = chapterList;
        if (seqNo < list.get(list.size() - 1).getSeq_no()) {
            Collections.reverse(chapterList);
        }
    }

    /**
     * Needs currentChapter. The view is inflated on first use through preloadLastRecommendView,
     * then shown for the current chapter id and seq_no with mtSwitchEnabled, and set as the
     * floating layer.
     */
    public void showLastRecommend() {
        if (currentChapter == null) {
            return;
        }
        if (lastRecommendView == null) {
            preloadLastRecommendView();
        }
        lastRecommendView.setVisibility(0);
        ComicLastRecommendView view = lastRecommendView;
        Chapter chapter = currentChapter;
        view.show(chapter.chapter_id, chapter.seq_no, mtSwitchEnabled);
        setFloatingLayer(lastRecommendView);
    }

    @Override
    public void onPageRead() {
        readPageCount++;
    }

    /**
     * Returns false only when no comic is loaded, which lets onBackPressed fall back to super.
     * When the comic is not collected and at least two chapters were reached in this visit, the
     * collect dialog takes over and its buttons finish the page; otherwise the page finishes now.
     */
    public final boolean checkCollectBeforeExit() {
        if (comic == null) {
            return false;
        }
        if (!ComicFacade.getCollectionIdList().contains(comic.getId()) && readChapterIds.size() >= 2) {
            MtaReportUtil.INSTANCE.reportExposure(this, "collection");
            DialogHelper.showCollectDialog(this, () -> collectComic(), () -> skipCollect());
            return true;
        }
        finishPage();
        return true;
    }

    /**
     * The ViewStub lives inside loadingLayout, so ensureLoadingView must have run before. It is
     * inflated once and its return button goes to onClick; the loader is cancelled and the other
     * state views hidden so only the error shows.
     */
    public final void showCopyrightError() {
        if (copyrightErrorStub == null) {
            copyrightErrorStub = (ViewStub) loadingLayout.findViewById(com.qq.ac.android.R.id.stub_copyright_error);
            copyrightErrorView = copyrightErrorStub.inflate();
            copyrightReturnButton = copyrightErrorView.findViewById(com.qq.ac.android.R.id.return_button);
            copyrightReturnButton.setOnClickListener(this);
        }
        copyrightErrorView.setVisibility(0);
        loadingBackButton.setVisibility(8);
        PageStateView stateView = this.pageStateView;
        if (stateView != null) {
            stateView.setVisibility(8);
        }
        loadingView.cancel();
    }

    @Override
    public void onGachaponClick(Gachapon gachaponInfo) {
        // checkClickInterval drops rapid repeat taps before the jump and the report.
        if (!UIHelper.checkClickInterval()) {
            return;
        }
        gachaponInfo.startToJump(this);
        MtaReportUtil.INSTANCE.reportClick(this, "youzan", "youzan");
    }

    @Override
    public void onStickerClick(PicDetail.Sticker sticker) {
        sticker.jump_info.startToJump(this);
    }

    /**
     * Danmu cannot attach to ad, topic-list or GDT ad pages, so those get a warning and nothing is
     * sent. The send needs comic, chapter and picture; the picture's img_id and the x and y
     * position anchor the danmu.
     */
    @Override
    public void onSendDanmu(String content, int x, int y, String color) {
        Picture picture = this.currentPicture;
        if (picture != null && (picture.isAd() || this.currentPicture.isTopicList() || this.currentPicture.isGDTAd())) {
            ToastHelper.showWarning(this, com.qq.ac.android.R.string.danmu_not_support);
            return;
        }
        hideMenu(getWindow());
        readingMenuView.hideInputPanel();
        Comic comic = this.comic;
        if (comic != null && currentChapter != null && this.currentPicture != null) {
            sendDanmuPresenter.sendDanmu(content, comic.getId(), currentChapter.getId(), this.currentPicture.img_id, x, y, color);
        }
        if (!(this instanceof HorizontalReadingActivity)) {
            FullScreenUtil.INSTANCE.hideSystemBars(this);
        }
    }

    /**
     * The auto-hide is scheduled before the tip appears, and tapping the tip cancels it and hides
     * the tip at once. The top margin equals the status bar height so the tip sits below the bar.
     * The share button passes type 7 and the screenshot path to shareScreenshot.
     */
    public final void showShareTipFromShot(String imagePath) {
        shareTipHandler.postDelayed(hideShareTipRunnable, 5000L);
        shareTipView.setVisibility(0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) shareTipView.getLayoutParams();
        layoutParams.topMargin = BarUtils.getStatusBarHeight(this);
        shareTipView.setLayoutParams(layoutParams);
        shareTipView.startAnimation(toastInAnimation);
        shareTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseReadingActivity.this.shareTipHandler.removeCallbacks(BaseReadingActivity.this.hideShareTipRunnable);
                BaseReadingActivity activity = BaseReadingActivity.this;
                activity.shareTipView.startAnimation(activity.toastOutAnimation);
            }
        });
        shareTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseReadingActivity.this.shareScreenshot(7, imagePath);
            }
        });
    }

    /**
     * on maps to mode 1, which applyModeSwitch stores as modeSwitchOn false; off maps to mode 2,
     * stored as true.
     */
    @Override
    public void onModeSwitch(boolean on) {
        if (on) {
            applyModeSwitch(1);
        } else {
            applyModeSwitch(2);
        }
    }

    @Override
    public void onShowShop() {
        readingMenuView.setShopDisplayMode(5);
    }

    @Override
    public void onShareClick() {
        // getShareState returns 0 in this class; a value of -1 blocks sharing with an error toast.
        if (getShareState() == -1) {
            ToastHelper.showError(this, com.qq.ac.android.R.string.can_not_share);
        } else {
            readingMenuView.showShareView();
        }
    }

    @Override
    public void onChapterLoadError(int errorCode, String chapterId, int mode) {
        // The in-flight mark is removed first so a later loadChapter for this chapter can send a
        // new request; the pay layer's spinner is hidden when the layer is visible.
        loadingChapterIds.remove(chapterId);
        handleLoadError(chapterId, errorCode, mode, null);
        if (evroVikLayout.getVisibility() == 0) {
            evroVikLayout.hideLoading();
        }
    }

    public final void finishPage() {
        finish();
    }

    /**
     * Same layout as showLoadError but with the IP message; handleLoadError uses it for code -118
     * when nothing is on screen yet.
     */
    public void showIpError() {
        ensureLoadingView();
        if (loadingLayout != null) {
            LinearLayout layout = loadingView;
            if (layout != null && pageStateView != null) {
                layout.clearAnimation();
                loadingLayout.setVisibility(0);
                loadingView.setVisibility(8);
                pageStateView.showError(getString(com.qq.ac.android.R.string.error_ip_tips));
            }
        }
    }

    @Override
    public void onShowDetailMenu() {
        readingMenuView.showDetailMenu();
    }

    @Override
    public void onSwitchToHorizontal() {
        switchReadState("READ_STATE_ROLL_HORIZONTAL");
    }

    @Override
    public void onDanmuCountLoaded(String chapterId, DanmuCountInfo info) {
        if (chapterId.equals(currentChapterId)) {
            readingMenuView.setDanmuCount(info);
        }
    }

    /**
     * Matches on detail id and local index, so an equal picture from an earlier load is found; a
     * miss returns 0, the first position, rather than -1.
     */
    public int findPicturePosition(Picture picture) {
        int i = 0;
        while (true) {
            ReadingImageInfo info = ReadingImageInfo.INSTANCE;
            if (i >= info.getPictureList().size()) {
                return 0;
            }
            if (((Picture) info.getPictureList().get(i)).getDetailId().equals(picture.getDetailId())
                    && ((Picture) info.getPictureList().get(i)).getLocalIndex() == picture.getLocalIndex()) {
                return i;
            }
            i++;
        }
    }

    /**
     * Resets progress to 0 and hides the error view, so a retry from the error page shows a fresh
     * loader.
     */
    public void showLoading() {
        ensureLoadingView();
        pageStateView.setVisibility(8);
        loadingView.setVisibility(0);
        loadingView.setProgress(0);
        loadingView.setProgressBarVisibility(0);
        loadingView.startLoading();
    }

    public void showLoadError() {
        ensureLoadingView();
        if (loadingLayout != null) {
            LinearLayout layout = loadingView;
            if (layout != null && pageStateView != null) {
                layout.clearAnimation();
                loadingLayout.setVisibility(0);
                loadingView.setVisibility(8);
                pageStateView.showNetError(false);
            }
        }
    }

    public final void showReadEventShop(Picture picture) {
        if (picture.readEvent != null) {
            ReadingMenuView view = readingMenuView;
            if (view != null) {
                view.setShopDisplayMode(2);
            }
        }
    }

    /**
     * Each time the menu opens, brightness is applied again and the read record and read-chapter
     * list are saved. A pending auto-hide is removed first so an earlier timer cannot close the
     * new menu.
     */
    public void showReadingMenu(boolean autoHide) {
        applyBrightness();
        saveReadRecord(false);
        hideMenuHandler.removeMessages(0);
        readingMenuView.setVisibility(0);
        readingMenuView.setVisibiltyWithAnimation(0);
        hideDanmuShowView();
        saveAlreadyReadChapters();
        if (autoHide) {
            hideMenuHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    @Override
    public void onDanmuClick(DanmuInfo info, int top, DanmuTextView.PraiseClickListener listener) {
        hideMenu(getWindow());
        if (danmuShowView == null) {
            // Inflated on the first click only; the layout params are kept so later clicks just
            // move the popup.
            danmuShowView = (ReadingDanmuShowView) ((ViewStub) findViewById(com.qq.ac.android.R.id.stub_danmu))
                    .inflate().findViewById(com.qq.ac.android.R.id.danmu_show);
            danmuShowLayoutParams = (RelativeLayout.LayoutParams) danmuShowView.getLayoutParams();
        }
        danmuShowView.setDanmu(info);
        // Places the popup 55 dp above the tapped danmu: with top 600 px on a 3x screen, dp2px(55)
        // is 165 and the margin is 435.
        danmuShowLayoutParams.topMargin = top - ScreenUtils.dp2px(55.0F);
        danmuShowView.setPriseClickListsner(listener);
        danmuShowView.setVisibility(0);
    }

    @Override
    public void onSendDanmuFail(int code) {
        ToastHelper.showWarning(this, com.qq.ac.android.R.string.danmu_send_fail);
        if (!(this instanceof HorizontalReadingActivity)) {
            FullScreenUtil.INSTANCE.enterFullScreen(this);
        }
    }

    /**
     * Shows the sticker only outside the horizontal reader, for the current chapter, and when the
     * sticker belongs to the picture being read.
     */
    public final void showStickerInMenu(String chapterId, int imgId) {
        if (currentPicture != null && !readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            String current = currentChapterId;
            if (current != null && current.equals(chapterId)) {
                PicDetail.Sticker sticker = ComicChapterManager.getInstance().getSticker(imgId);
                if (sticker != null && sticker.img_id == currentPicture.img_id) {
                    ReadingMenuView view = readingMenuView;
                    if (view != null) {
                        view.showSticker(sticker);
                    }
                }
            }
        }
    }

    /**
     * Target of every pay-info callback here and of loadChapter's pending pay info. The current
     * chapter's timing and MTA record end first; the menu hides at once and the system bars 100 ms
     * later.
     */
    public final void showEvroVik(EvroVikInfo info) {
        if (comic != null && info != null) {
            reportChapterReadTime(currentChapter.getId());
            MtaUtil.onChapterEnd(comic.getId(), currentChapter.getId(), traceId, sessionId);
            readingMenuView.setVisibiltyWithOutAnimation(8);
            readingMenuView.postDelayed(() -> hideSystemBars(), 100L);
            // The horizontal reader does not show the layer itself: the info is parked in
            // ComicChapterManager and the roll reader started, where loadReadingData finds it
            // through hasHorizontalPayInfo. Setting the default back to horizontal undoes the
            // default that switchReadState just stored.
            if (this instanceof HorizontalReadingActivity) {
                ComicChapterManager.getInstance().setHorizontalPayInfo(info);
                switchReadState("READ_STATE_ROLL");
                ComicBookUtil.setDefaultReadState("READ_STATE_ROLL_HORIZONTAL");
            } else {
                // The first showing makes the layer visible with a loader and stores the showing
                // flag in SharedPreferences; later calls only pass new data.
                if (!isPayShowing) {
                    isPayShowing = true;
                    evroVikLayout.setVisibility(0);
                    evroVikLayout.showLoading();
                    SharedPreferencesUtil.setEvroVikShowing(true);
                }
                evroVikLayout.setData(info, currentChapter.getSeq_no(), evroVikListener);
                // The shared picture list and static chapter state are emptied and then refilled
                // with only the pay chapter's preview pictures, passed with fromPay true so
                // neighbour preloading and the menu peek are skipped.
                clearPictureList();
                resetPictureState();
                onPictureDataChanged();
                addChapterPictures(info.getPicture_list() == null ? new ArrayList<>() : info.getPicture_list(),
                        new DetailId(comic.getId(), info.getChapterId()), true);
                onPayLayoutShown();
                try {
                    // Reports the chapter end at the position of the first preview picture; a null
                    // or empty preview list throws here and is only printed.
                    reportChapterEnd(ReadingImageInfo.INSTANCE.getPictureList().indexOf(info.getPicture_list().get(0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The tip is removed before it is shown, so each stored tip appears at most once. For welrotor
     * comics the ids already shown are kept as a comma-terminated list such as "12,34,".
     */
    public final void showReadTips() {
        String tips = ComicChapterManager.getInstance().getReadTips(comic.getId(), currentChapterId);
        if (!StringUtil.isNullOrEmpty(tips)) {
            ComicChapterManager.getInstance().removeReadTips(comic.getId(), currentChapterId);
            if (!comic.isWelroTorFreeComic() && !comic.isWelroTorAdvanceComic()) {
                ToastHelper.showTips(this, tips);
            } else {
                // welrotor comics show the tip only once per comic
                String shownIds = SharedPreferencesUtil.getWelroTorTipComicIds();
                // The leading comma lets the first stored id match and keeps id 4 from matching
                // inside 34: with stored "12,34," and comic 34, ",12,34," contains ",34," and no
                // tip shows.
                if (!("," + shownIds).contains("," + comic.comic_id + ",")) {
                    ToastHelper.showTips(this, tips);
                    SharedPreferencesUtil.setWelroTorTipComicIds(shownIds + comic.comic_id + ",");
                }
            }
        }
    }

    /**
     * Exposure is reported once per "youzan_" + comicId key through checkIsNeedReport and
     * addAlreadyReportId; openType goes to the menu as it is.
     */
    public final void gachaponMenu(int openType, boolean fromPay) {
        ReadingMenuView view = readingMenuView;
        if (view != null) {
            Gachapon gachaponInfo = BaseReadingActivity.gachapon;
            if (gachaponInfo != null) {
                view.showGachapon(gachaponInfo, gachaponAnimPath, openType);
                String reportId = "youzan_" + comicId;
                if (checkIsNeedReport(reportId)) {
                    MtaReportUtil.INSTANCE.reportExposure(this, "youzan");
                    addAlreadyReportId(reportId);
                }
            }
        }
    }

    /**
     * Clears the static chapter maps and index and currentPicture, but not the ReadingImageInfo
     * list, which callers empty separately with clearPictureList.
     */
    public final void resetPictureState() {
        chapterPictureMap.clear();
        currentChapterPictures.clear();
        currentImageIndex = 0;
        currentPicture = null;
    }

    /**
     * Flag 8192 is FLAG_SECURE: it is added when isScreenshotAllowed says no, which blocks
     * screenshots and screen recording of the window, and cleared otherwise. It is applied again
     * after jumps, chapter changes and list loads because the answer depends on the current
     * chapter.
     */
    public void applySecureFlag() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        if (isScreenshotAllowed()) {
            getActivity().getWindow().clearFlags(8192);
        } else {
            getActivity().getWindow().addFlags(8192);
        }
    }

    /**
     * Does nothing while the menu is hidden; otherwise removes the pending auto-hide, stores the
     * hide time and hides the menu with animation.
     */
    @Override
    public void hideMenu(Window window) {
        if (!isMenuShowing()) {
            return;
        }
        if (window != null) {
            window.clearFlags(2048);
        }
        hideMenuHandler.removeMessages(0);
        SharedPreferencesUtil.setMenuHideTime(System.currentTimeMillis());
        readingMenuView.setVisibiltyWithAnimation(8);
    }

    @Override
    public String getComicTagId() {
        Comic comic = this.comic;
        if (comic != null) {
            return comic.getTagId();
        }
        return null;
    }

    @Override
    public void onDanmuSwitchChanged(boolean on) {
        if (on) {
            onDanmuEnabled();
            startDanmu();
        } else {
            stopDanmu();
        }
    }

    /**
     * Integer.MIN_VALUE on both sides is Glide's original-size marker, so preloads match full-size
     * loads; getPreloadSize gives how many items ahead are fetched, 15 in this class.
     */
    public RecyclerViewPreloader<Picture> createRecyclerPreloader() {
        FixedPreloadSizeProvider<Picture> provider = new FixedPreloadSizeProvider<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return new RecyclerViewPreloader<>(this, createPreloadModelProvider(), provider, getPreloadSize());
    }

    /**
     * Pending pay info is used up here: it is cleared whether or not it matches, and only info for
     * this chapter opens the pay layer instead of loading.
     */
    public void loadChapter(String comicId, String chapterId, int mode) {
        if (ComicChapterManager.getInstance().hasPayInfo()) {
            EvroVikInfo info = ComicChapterManager.getInstance().getPayInfo();
            ComicChapterManager.getInstance().clearPayInfo();
            if (info.getChapterId().equals(chapterId)) {
                info.setComic_id(comicId);
                showEvroVik(info);
                return;
            }
        }
        List<Picture> list = ComicChapterManager.getInstance().getCachedPictures(comicId, chapterId);
        if (list != null && !list.isEmpty()) {
            // The cached pictures are copied because addChapterPictures appends a placeholder to
            // the list it gets, and that must not land in the list the manager returned.
            List<Picture> pictures = new ArrayList<>();
            pictures.addAll(list);
            addChapterPictures(pictures, new DetailId(comicId, chapterId), false);
        } else {
            // A request already in flight is not repeated; the full loader shows only when no
            // pictures are on screen, so neighbour loads happen without it.
            if (loadingChapterIds.contains(chapterId)) {
                return;
            }
            ReadingImageInfo info = ReadingImageInfo.INSTANCE;
            if (info.getPictureList() == null || info.getPictureList().size() == 0) {
                showLoading();
            }
            loadingChapterIds.add(chapterId);
            presenter.loadChapterPictures(comicId, chapterId, mode);
        }
    }

    public ViewPagerPreloader<Picture> createViewPagerPreloader(PagerAdapter adapter) {
        FixedPreloadSizeProvider<Picture> provider = new FixedPreloadSizeProvider<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return new ViewPagerPreloader<>(this, adapter, createPreloadModelProvider(), provider, getPreloadSize());
    }

    public final void loadUserComicInfoAsync() {
        ThreadManager.getExecutor().execute(() -> checkUserComicInfo());
    }

    @Override
    public void onBuyInfoLoaded(EvroVikInfo info, String message) {
        showEvroVik(info);
    }

    public void pauseDanmu() {
        danmuManager.pause();
    }

    /**
     * Falls back to the comicId field when no Comic object exists yet.
     */
    public final void requestComicInfo() {
        showLoading();
        BaseReadingPresenter presenter = this.presenter;
        Comic comic = this.comic;
        presenter.requestComicInfo(comic == null ? comicId : comic.getId());
    }

    public void startDanmu() {
        if (SharedPreferencesUtil.isDanmuEnabled()) {
            danmuManager.resume();
        }
    }

    /**
     * A request starts only for a non-empty chapter id, with last topics enabled, and while the
     * chapter has no placeholder, no topic info or unset info; it runs on the executor.
     */
    public void requestLastTopic(Picture picture) {
        if (picture == null) {
            LogUtil.error("BaseReadingActivity", "startLastTopicListRequest error data == null");
            return;
        }
        String chapterId = picture.getDetailId().getChapterId();
        if (!chapterId.equals("") && (chapterLastPictureMap.get(chapterId) == null
                || chapterLastPictureMap.get(chapterId).lastTopicInfo == null
                || chapterLastPictureMap.get(chapterId).lastTopicInfo.isNotSet()) && lastTopicEnabled) {
            ThreadManager.getExecutor().execute(() -> fetchLastTopicList(chapterId, picture));
            return;
        }
        LogUtil.error("BaseReadingActivity", "startLastTopicListRequest return");
    }

    @Override
    public void onChapterPayInfoLoaded(EvroVikInfo info) {
        showEvroVik(info);
    }

    public void stopDanmu() {
        danmuManager.stop();
    }

    /**
     * Needs the shared picture list and currentChapterPictures filled and a current chapter;
     * otherwise nothing happens. It resets the read span start, clamps currentImageIndex (25 in a
     * 20-picture list becomes 19), hides the loader and lays the page out.
     */
    public void showCurrentChapter(boolean fromPay) {
        ReadingImageInfo info = ReadingImageInfo.INSTANCE;
        if (info.getPictureList() != null && info.getPictureList().size() != 0) {
            List<Picture> list = currentChapterPictures;
            if (list != null && list.size() != 0 && currentChapter != null) {
                readStartTime = System.currentTimeMillis() / 1000L;
                int index = currentImageIndex;
                if (index < 0) {
                    currentImageIndex = 0;
                } else if (index >= info.getPictureList().size()) {
                    currentImageIndex = info.getPictureList().size() - 1;
                }
                this.currentPicture = (Picture) info.getPictureList().get(currentImageIndex);
                hideLoadingView();
                this.scrollOffset = 0;
                refreshPageLayout(3, 0, 0);
                showNoWifiToast();
                // Neighbours are preloaded in mode 2 so their failures stay quiet; pay views skip
                // this, and a chapter with icon_type 3 loads only when downloaded.
                if (!fromPay && !isFirstInList() && isChapterReadable(currentChapterIndex - 1)) {
                    loadPreviousChapter(2);
                }
                if (!fromPay && !isLastInList() && isChapterReadable(currentChapterIndex + 1)
                        && currentChapterPictures.size() - 1 >= 0) {
                    loadNextChapter(2);
                }
                // Each show asks for the server list again until it is complete.
                if (!chapterListComplete) {
                    requestChapterList(false);
                }
                updateProgressInfo();
                // The menu decision runs once per activity and never behind the pay layer; in the
                // other cases the menu stays hidden and flag 2048 is cleared.
                if (!fromPay && !menuShownOnce && !isPayShowing) {
                    menuShownOnce = true;
                    // the first open for a read state on this version keeps the menu hidden
                    if (SharedPreferencesUtil.getBoolean(readState + "_" + DeviceManager.getInstance().getVersionName(), true)) {
                        SharedPreferencesUtil.putBoolean(readState + "_" + DeviceManager.getInstance().getVersionName(), false);
                        readingMenuView.setVisibiltyWithOutAnimation(8);
                        getWindow().clearFlags(2048);
                    } else {
                        readingMenuView.postDelayed(() -> showMenuBriefly(), 100L);
                    }
                } else {
                    readingMenuView.setVisibiltyWithOutAnimation(8);
                    getWindow().clearFlags(2048);
                }
                // Behind the pay layer the chapter timing does not start, so time on the paywall
                // is not counted as reading.
                if (!isPayShowing) {
                    markChapterStart(currentChapterId);
                    MtaUtil.onChapterStart(comic.getId(), currentChapterId, traceId, sessionId);
                }
                saveReadRecord(false);
                recordUserReadChapter(comic.getId(), currentChapterId);
                gachaponMenu(1, fromPay);
                if (readChapterIds != null) {
                    ComicItem item = this.currentPicture;
                    if (item != null && item.getDetailId() != null
                            && !readChapterIds.contains(this.currentPicture.getDetailId().getChapterId())) {
                        readChapterIds.add(this.currentPicture.getDetailId().getChapterId());
                    }
                }
                // Counting starts again at 1 because the first page is now visible; onPageRead
                // adds the later pages.
                readPageCount = 1;
                requestDanmu(currentChapterId);
                if (!alreadyReadChapters.contains(currentChapterId) && !isPayShowing) {
                    alreadyReadChapters.add(currentChapterId);
                }
            }
        }
    }

    @Override
    public void onRetryClick() {
        if (comic == null) {
            requestComicInfo();
        } else {
            loadReadingData();
        }
    }

    @Override
    public void onCouponClick() {
        UIHelper.showReadAddCouponActivity(this, comic.getId(), "", sessionId);
    }

    /**
     * Without a current picture the chapter loads again. Behind the pay layer the cached pictures
     * are dropped and reloaded, so a purchase made elsewhere takes effect. Otherwise failed
     * chapters become retryable and a neighbour is fetched when the reader sits at an edge.
     */
    public final void refreshOnResume() {
        if (currentPicture == null) {
            loadCurrentChapter();
        } else {
            List<Picture> list = currentChapterPictures;
            if (list != null && list.size() > 0 && isPayShowing) {
                ComicChapterManager.getInstance().clearPictures();
                loadCurrentChapter();
            } else {
                failedChapterIds.clear();
                // The outer test holds unless the reader is at the start edge (vertical index
                // below 0, or roll atListStart), which loads index + 1, the lower seq_no that goes
                // in front. At the end edge (vertical index at the last picture, or roll
                // atListEnd) index - 1 loads to go after.
                if ((!readState.equals("READ_STATE_VERTICAL_NORMAL") && !readState.equals("READ_STATE_VERTICAL_JAPAN")
                        || currentImageIndex >= 0)
                        && (!readState.equals("READ_STATE_ROLL") && !readState.equals("READ_STATE_ROLL_HORIZONTAL")
                        || !atListStart)) {
                    if ((readState.equals("READ_STATE_VERTICAL_NORMAL") || readState.equals("READ_STATE_VERTICAL_JAPAN"))
                            && currentImageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size() - 1
                            || (readState.equals("READ_STATE_ROLL") || readState.equals("READ_STATE_ROLL_HORIZONTAL"))
                            && atListEnd) {
                        loadPreviousChapter(1);
                    }
                } else {
                    loadNextChapter(1);
                }
            }
        }
        readingMenuView.setNeedRefresh(true);
    }

    /**
     * When the bookmarked chapter is not loaded, jumpToChapter fetches it at the saved page; when
     * it is, the page is looked up in chapterPictureMap and its position found in the shared list
     * without a reload.
     */
    public void jumpToBookmark(Bookmark bookmark) {
        scrollOffset = 0;
        Chapter chapter = chapterMap.get(bookmark.getChapterId());
        int indexOf = chapterList.indexOf(chapter);
        if (chapter != null && !chapterPictureMap.containsKey(chapter.getId())) {
            jumpToChapter(indexOf, Integer.parseInt(bookmark.getPictureIndex()));
        } else {
            currentImageIndex = findPicturePosition(
                    chapterPictureMap.get(bookmark.getChapterId()).get(Integer.parseInt(bookmark.getPictureIndex())));
            currentPicture = (Picture) ReadingImageInfo.INSTANCE.getPictureList().get(currentImageIndex);
            if (!(this instanceof VerticalReadingActivity)) {
                restoreIndex = currentImageIndex;
            }
            refreshPageLayout(3, 0, 0);
            onChapterChanged();
            updateProgressInfo();
        }
    }

    /**
     * A downloaded current chapter uses the local chapter info; otherwise the server list is
     * requested with loadAfter true, so the chapter loads when the list arrives.
     */
    public void requestChapterListWithCache() {
        Comic comic = this.comic;
        if (comic != null ? DownloadFacade.isChapterDownloaded(comic.getId(), currentChapterId) : false) {
            requestLocalChapterList();
        } else {
            requestChapterList(true);
        }
    }

    /**
     * Subscribes to RxBus event 46: a true value broadcasts a pay change and a collect-state
     * change for this comic. unregisterRxBus in onDestroy removes it.
     */
    public final void registerRxBus() {
        RxBus.getDefault().register(this, 46, new b<Boolean>() {
            @Override
            public void call(Boolean changed) {
                if (changed) {
                    BroadcastManager.sendComicPayChanged(BaseReadingActivity.this.comic.comic_id);
                    BroadcastManager.sendCollectStateChanged(BaseReadingActivity.this.comic.comic_id, 2, 0);
                }
            }
        });
    }

    /**
     * Returns 0 for an unknown id, the same as a match at the first index, so isFirstInListById is
     * true for ids not in the list.
     */
    public final int findChapterIndexById(String chapterId) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getId().equals(chapterId)) {
                return i;
            }
        }
        return 0;
    }

    public void loadCurrentChapter() {
        loadChapter(comic.getId(), currentChapterId, 1);
    }

    @Override
    public void onWaitFreeInfoLoaded(EvroVikInfo info) {
        showEvroVik(info);
    }

    /**
     * Returns 0 when no chapter has the seq_no, so seekToChapterBySeq then jumps to index 0.
     */
    public final int findChapterIndexBySeq(int seqNo) {
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).getSeq_no() == seqNo) {
                return i;
            }
        }
        return 0;
    }

    public void requestLocalChapterList() {
        ComicChapterManager.getInstance().requestChapterInfo(chapterInfoListener, comic.getId());
    }

    @Override
    public void onChapterListError() {
        if (loadAfterChapterList) {
            showLoadError();
        }
    }

    @Override
    public void onBackClick() {
        checkCollectBeforeExit();
    }

    /**
     * Skips the request when gachapon and its animation path are both still held in the statics.
     */
    public final void loadGachaponInfo() {
        if (gachapon != null && gachaponAnimPath != null) {
            return;
        }
        ThreadManager.getExecutor().execute(() -> fetchComicViewConf());
    }

    /**
     * The flag is stored even when no comic is set and no request goes out.
     */
    public void requestChapterList(boolean loadAfter) {
        loadAfterChapterList = loadAfter;
        Comic comic = this.comic;
        if (comic != null) {
            presenter.requestChapterList(comic.getId());
        }
    }

    public final void unregisterRxBus() {
        RxBus.getDefault().unSubscribe(this, 46);
    }

    @Override
    public void onGachaponShow() {
        gachaponMenu(0, false);
        readingMenuView.showGachapon(gachapon, gachaponAnimPath, 0);
        if (!(this instanceof HorizontalReadingActivity)) {
            FullScreenUtil.INSTANCE.enterFullScreen(this);
        }
    }

    @Override
    public void onHideMenuPanel() {
        readingMenuView.hidePanel();
        FullScreenUtil.INSTANCE.hideSystemBars(this);
    }

    /**
     * Fallback chapter lookup for isScreenshotAllowed when chapterList cannot give one; the cache
     * is read once and then reused.
     */
    public final Chapter findChapterFromCache() {
        Comic comic = this.comic;
        if (comic != null && currentChapter != null) {
            List<Chapter> list = cachedChapterList;
            int i = 0;
            if (list == null) {
                cachedChapterList = CacheUtil.getChapterList(comic.getId(), false);
            }
            while (true) {
                List<Chapter> cached = cachedChapterList;
                if (cached == null || i >= cached.size()) {
                    return null;
                }
                if (cachedChapterList.get(i).chapter_id.equals(currentChapter.chapter_id)) {
                    return cachedChapterList.get(i);
                }
                i++;
            }
        }
        return null;
    }

    /**
     * Loads the entry at index - 1, the next higher seq_no. A mode 1 load forgets an earlier
     * failure so it is retried, while mode 2 preloads skip failed and already loaded chapters. The
     * danmu count for that chapter is requested along with it.
     */
    public void loadPreviousChapter(int mode) {
        if (!isFirstInList()) {
            String id = chapterList.get(currentChapterIndex - 1).getId();
            if (loadingChapterIds.contains(id)) {
                return;
            }
            if (mode == 1) {
                failedChapterIds.remove(id);
            }
            if (!chapterPictureMap.containsKey(id) && !failedChapterIds.contains(id)) {
                loadChapter(comic.getId(), id, mode);
                requestDanmu(id);
            }
        }
    }

    /**
     * Returns false when currentChapterId is not in the list and the list is incomplete; the full
     * list is then requested with loadAfter true, and the chapter loads from onChapterListLoaded.
     * With a complete list the last entry, the lowest seq_no, is used instead.
     */
    public boolean updateCurrentChapter() {
        sortChaptersDescending();
        chapterMap = Utils.toChapterMap(chapterList);
        String chapterId = currentChapterId;
        if (chapterId != null) {
            currentChapter = chapterMap.get(chapterId);
        }
        if (currentChapter == null) {
            if (!chapterListComplete) {
                requestChapterList(true);
                return false;
            }
            List<Chapter> list = chapterList;
            currentChapter = list.get(list.size() - 1);
            currentChapterId = currentChapter.getId();
        }
        currentChapterIndex = chapterList.indexOf(currentChapter);
        return true;
    }

    public void loadNextChapter(int mode) {
        if (!isLastInList()) {
            String id = chapterList.get(currentChapterIndex + 1).getId();
            if (loadingChapterIds.contains(id)) {
                return;
            }
            if (mode == 1) {
                failedChapterIds.remove(id);
            }
            if (!chapterPictureMap.containsKey(id) && !failedChapterIds.contains(id)) {
                loadChapter(comic.getId(), id, mode);
                requestDanmu(id);
            }
        }
    }

    /**
     * Runs once: the callback sets comicInfoFromNet on success, so later calls skip the request.
     */
    public final void updateComicInfoFromNet() {
        LogUtil.info("BaseReadingActivity", "updateComicInfoFromNet: " + comicInfoFromNet);
        if (!comicInfoFromNet) {
            BaseReadingPresenter presenter = this.presenter;
            Comic comic = this.comic;
            presenter.updateComicInfo(comic == null ? comicId : comic.getId(), response -> updateComicInfo(response));
        }
    }

    /**
     * A null list is ignored; insertion shifts every later picture, which addChapterPictures
     * offsets in currentImageIndex.
     */
    public void insertPictures(int position, List<Picture> list) {
        if (list == null) {
            return;
        }
        ReadingImageInfo.INSTANCE.getPictureList().addAll(position, list);
    }

    public void appendPictures(List<Picture> list) {
        if (list == null) {
            return;
        }
        ReadingImageInfo.INSTANCE.getPictureList().addAll(list);
    }

    /**
     * The subclass type decides first; scrollDirection is read only for the vertical reader, where
     * READ_SCROLL_RIMAN gives the japan state and any other value the normal one.
     */
    public void initReadState() {
        if (this instanceof RollPaperReadingActivity) {
            readState = "READ_STATE_ROLL";
        } else if (this instanceof HorizontalReadingActivity) {
            readState = "READ_STATE_ROLL_HORIZONTAL";
        } else if (scrollDirection.equals("READ_SCROLL_RIMAN")) {
            readState = "READ_STATE_VERTICAL_JAPAN";
        } else {
            readState = "READ_STATE_VERTICAL_NORMAL";
        }
    }

    /**
     * The default provider offers no items, so preloaders built on it fetch nothing;
     * BaseRecyclerViewAdapter supplies a provider with real items.
     */
    public ListPreloader.PreloadModelProvider<Picture> createPreloadModelProvider() {
        return new ListPreloader.PreloadModelProvider<Picture>() {
            @Override
            @NonNull
            public List<Picture> getPreloadItems(int position) {
                return new ArrayList<>();
            }

            @Override
            @Nullable
            public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Picture picture) {
                return null;
            }
        };
    }

    public void clearPictureList() {
        ReadingImageInfo.INSTANCE.getPictureList().clear();
    }

    /**
     * Topic-list pages and chapters blocked by isScreenshotAllowed cannot be shared. The decor
     * view's drawing cache is copied into the static screenShotBitmap for BitmapCuttingActivity,
     * which starts only for a non-empty bitmap; any exception shows the same error text as a topic
     * page.
     */
    public final void shareScreenshot(int type, String imagePath) {
        if (this.currentPicture.isTopicList()) {
            ToastHelper.showErrorText(this, "\u8be5\u9875\u9762\u4e0d\u80fd\u5206\u4eab");
            return;
        }
        if (!isScreenshotAllowed()) {
            ToastHelper.showError(this, com.qq.ac.android.R.string.comic_can_not_screenshot);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setClass(this, BitmapCuttingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putSerializable("picture", imagePath);
            bundle.putSerializable("comicBook", comic);
            intent.putExtras(bundle);
            View decorView = getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
            screenShotBitmap = bitmap;
            if (bitmap != null && bitmap.getHeight() > 0 && screenShotBitmap.getWidth() > 0) {
                startActivity(intent);
            }
        } catch (Exception e) {
            ToastHelper.showErrorText(this, "\u8be5\u9875\u9762\u4e0d\u80fd\u5206\u4eab");
        }
    }

    /**
     * removeAll matches by equals, so the pictures passed must be the ones in the list or equal to
     * them.
     */
    public void removePictures(List<Picture> list) {
        ReadingImageInfo.INSTANCE.getPictureList().removeAll(list);
    }

    @Override
    public void onClosePanel() {
        readingMenuView.hidePanel();
    }

    public void hideDanmuShowView() {
        ReadingDanmuShowView view = danmuShowView;
        if (view != null) {
            view.hide();
        }
    }

    /**
     * Cache and network results are handled alike: the static gachapon and path are set, the comic
     * attached, and the menu updated through gachaponHandler. A failure leaves the statics as they
     * were, so loadGachaponInfo can try again.
     */
    public final void loadGachaponAnimation(Gachapon gachaponConf) {
        LottieUtil.loadGachaponAnim(gachaponConf, new LottieUtil.LottieListener() {
            @Override
            public void onLoadFromCache(String path) {
                BaseReadingActivity.gachapon = gachaponConf;
                BaseReadingActivity.gachapon.comic = BaseReadingActivity.this.comic;
                BaseReadingActivity.gachaponAnimPath = path;
                BaseReadingActivity.this.gachaponHandler.sendEmptyMessage(0);
            }

            @Override
            public void onLoadFromNet(String path) {
                BaseReadingActivity.gachapon = gachaponConf;
                BaseReadingActivity.gachapon.comic = BaseReadingActivity.this.comic;
                BaseReadingActivity.gachaponAnimPath = path;
                BaseReadingActivity.this.gachaponHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFail() {}
        });
    }

    @Override
    public void onShowDanmuSetting() {
        readingMenuView.showDanmuSetting();
    }

    /**
     * After a successful send, danmu are switched on, the new item is added locally and the count
     * raised, then the menu closes and full screen returns except in the horizontal reader.
     */
    @Override
    public void onSendDanmuSuccess(DanmuInfo info) {
        SharedPreferencesUtil.setDanmuSent(true);
        onDanmuEnabled();
        ToastHelper.showSuccess(this, com.qq.ac.android.R.string.danmu_send_success);
        addDanmu(info);
        readingMenuView.setDanmuCountAddOne();
        readingMenuView.setVisibiltyWithOutAnimation(8);
        getWindow().clearFlags(2048);
        readingMenuView.setDanmuSwitch();
        if (!(this instanceof HorizontalReadingActivity)) {
            FullScreenUtil.INSTANCE.enterFullScreen(this);
        }
    }

    @Override
    public void onMenuNext() {
        onNextClick();
    }

    public final void hideSticker() {
        if (!readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
            ReadingMenuView view = readingMenuView;
            if (view != null) {
                view.hideSticker();
            }
        }
    }

    /**
     * Central error router for picture loads. With a page already on screen it mainly acts on
     * loads the user asked for (mode 1); with nothing on screen every code is acted on, since the
     * user sees only the loader.
     */
    public final void handleLoadError(String chapterId, int errorCode, int mode, ArrayList<Picture> list) {
        payLoadingView.setVisibility(8);
        if (mode == 1) {
            // A failed mode 1 load ends any running read-time record for the current chapter.
            recordChapterReadTime(currentChapterId);
        }
        Picture picture = this.currentPicture;
        if (picture != null) {
            // These codes mark the chapter failed, so mode 2 preloads stop asking for it until a
            // mode 1 load.
            if (!failedChapterIds.contains(chapterId)
                    && (errorCode == -119 || errorCode == -120 || errorCode == -123 || errorCode == -124)) {
                failedChapterIds.add(chapterId);
            }
            if (mode == 1) {
                // Pay codes ask the presenter for the matching pay info, and the last argument
                // tells whether the chapter is at list index 0; the pay callbacks this class
                // implements all end in showEvroVik.
                if (errorCode == -119) {
                    presenter.requestChapterPayInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
                    return;
                }
                if (ComicReaderPayUtil.isPayCode(errorCode)) {
                    presenter.requestBuyInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0, errorCode);
                    return;
                }
                if (errorCode == -123) {
                    presenter.requestWaitFreeInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
                    return;
                }
                if (errorCode == -130) {
                    presenter.requestAdPayInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
                    return;
                }
                // Other codes show the error page only for the current chapter; anything further
                // needs the reader at an edge of the loaded pictures.
                if (chapterId.equals(currentChapterId)) {
                    showLoadError();
                }
                boolean isVertical = readState.equals("READ_STATE_VERTICAL_NORMAL") || readState.equals("READ_STATE_VERTICAL_JAPAN");
                boolean isRoll = readState.equals("READ_STATE_ROLL") || readState.equals("READ_STATE_ROLL_HORIZONTAL");
                // only go on when the reader sits at an edge of the loaded pictures
                boolean verticalEdge = isVertical
                        && (currentImageIndex < 0 || currentImageIndex >= ReadingImageInfo.INSTANCE.getPictureList().size() - 1);
                boolean rollEdge = isRoll && (atListStart || atListEnd);
                if (!verticalEdge && !rollEdge) {
                    return;
                }
                // -1002 with a logged-in user logs out and opens the login screen; a logged-out
                // user may get the pay layer with the preview pictures instead.
                if (errorCode == -1002) {
                    LoginManager loginManager = LoginManager.INSTANCE;
                    if (loginManager.isLogin()) {
                        ToastHelper.showError(this, com.qq.ac.android.R.string.login_overdue);
                        loginManager.logout();
                        UIHelper.showLoginActivity(getActivity());
                    } else {
                        EvroVikInfo info = new EvroVikInfo();
                        Chapter chapter = chapterMap.get(chapterId);
                        chapterList.indexOf(chapter);
                        info.setComic_id(comic.comic_id);
                        info.setChapterId(chapterId);
                        info.setPicture_list(list);
                        // The layer opens at the end edge unless the chapter is at index 0, or at
                        // the start edge unless it is the last index: a roll reader at atListEnd
                        // on index 3 of 10 opens it at once, while at index 0 it opens only with
                        // atListStart true and index 0 not the last.
                        if ((!readState.equals("READ_STATE_ROLL") && !readState.equals("READ_STATE_ROLL_HORIZONTAL") || !atListEnd)
                                && (!readState.equals("READ_STATE_VERTICAL_NORMAL") && !readState.equals("READ_STATE_VERTICAL_JAPAN")
                                || currentImageIndex < ReadingImageInfo.INSTANCE.getPictureList().size() - 1) || isFirstInList()) {
                            if (((readState.equals("READ_STATE_ROLL") || readState.equals("READ_STATE_ROLL_HORIZONTAL")) && atListStart
                                    || (readState.equals("READ_STATE_VERTICAL_NORMAL") || readState.equals("READ_STATE_VERTICAL_JAPAN"))
                                    && currentImageIndex <= 0) && !isLastInList()) {
                                showEvroVik(info);
                            }
                        } else {
                            showEvroVik(info);
                        }
                    }
                }
            }
        } else if (errorCode == -1002) {
            // With nothing on screen, a logged-out -1002 shows the pay layer from a new info
            // holding the preview pictures; logged-in users skip it.
            if (!LoginManager.INSTANCE.isLogin()) {
                EvroVikInfo info = new EvroVikInfo();
                Chapter chapter = chapterMap.get(chapterId);
                info.setComic_id(comic.comic_id);
                info.setChapterId(chapterId);
                info.setPicture_list(list);
                showEvroVik(info);
            }
            List<Chapter> chapters = chapterList;
            if (chapters != null && chapters.size() != 0) {
                int lastIndex = this.lastChapterIndex;
                // After offering the pay layer, the reader returns to the chapter left by
                // jumpToChapter, but only when lastChapterIndex is set (not -1). The index is then
                // reset so this happens once.
                if (lastIndex >= 0) {
                    jumpToChapter(lastIndex, this.lastImageIndex);
                    this.lastChapterIndex = -1;
                }
            }
        } else if (errorCode == -114) {
            // -114 ends the session: logout, login screen, and the reader closes.
            ToastHelper.showError(this, com.qq.ac.android.R.string.login_in_other_devices);
            LoginManager.INSTANCE.logout();
            UIHelper.showLoginActivity(getActivity());
            finishPage();
        } else if (errorCode == -118) {
            showIpError();
        } else if (errorCode == -119) {
            presenter.requestChapterPayInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
        } else if (ComicReaderPayUtil.isPayCode(errorCode)) {
            presenter.requestBuyInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0, errorCode);
        } else if (errorCode == -123) {
            presenter.requestWaitFreeInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
        } else if (errorCode == -130) {
            presenter.requestAdPayInfo(comic.getId(), chapterId, list, chapterList.indexOf(chapterMap.get(chapterId)) == 0);
        } else {
            // Unknown codes with nothing on screen show the network error toast and the error
            // page.
            ToastHelper.showError(this, com.qq.ac.android.R.string.net_error);
            showLoadError();
        }
    }

    /**
     * Observer keyed by this activity: whole-list events go to onPictureDataChanged, and
     * single-position events, removal included, go to onPictureItemChanged. onDestroy removes it.
     */
    public final void observeReadingImages() {
        ReadingImageInfo.INSTANCE.addObserver(this, new ReadingImageInfo.Observable() {
            @Override
            public void onChanged() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onCleared() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onAppended() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onRangeInserted(int start, int count) {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onInserted() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onItemChanged(int position) {
                BaseReadingActivity.this.onPictureItemChanged(position);
            }

            @Override
            public void onRemoved() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onReset() {
                BaseReadingActivity.this.onPictureDataChanged();
            }

            @Override
            public void onItemRemoved(int position) {
                BaseReadingActivity.this.onPictureItemChanged(position);
            }
        });
    }

    /**
     * A copy goes into ComicChapterManager before the placeholder is added, so the cache holds
     * only real pictures. A chapter already in chapterPictureMap is replaced in place; a new one
     * becomes the whole list when it is the current chapter, or is placed next to the shown
     * pictures. The list must not be empty, because the placeholder copies its last local index.
     */
    public final void addChapterPictures(List<Picture> list, DetailId detailId, boolean fromPay) {
        hideLoadingView();
        List<Picture> copy = new ArrayList<>();
        copy.addAll(list);
        ComicChapterManager.getInstance().cachePictures(detailId, copy);
        if (detailId != null && detailId.getChapterId() != null) {
            if (chapterPictureMap.containsKey(detailId.getChapterId())) {
                // the chapter is already shown: replace its pictures in place
                List<Picture> removeList = new ArrayList<>();
                int i = 0;
                int startPosition = -1;
                ReadingImageInfo info;
                // Collection starts at the chapter's picture with local index 0 and stops after
                // its last picture when the next belongs to another chapter. For [A0, A1, A2,
                // Aend, B0], replacing A gives startPosition 0 and four pictures to remove; a
                // chapter at the end of the list is collected to the end.
                while (true) {
                    info = ReadingImageInfo.INSTANCE;
                    if (i >= info.getPictureList().size()) {
                        break;
                    }
                    if (((Picture) info.getPictureList().get(i)).getDetailId().getChapterId().equals(detailId.getChapterId())) {
                        if (((Picture) info.getPictureList().get(i)).getLocalIndex() == 0) {
                            startPosition = i;
                        } else if (i < info.getPictureList().size() - 1
                                && !((Picture) info.getPictureList().get(i + 1)).getDetailId().getChapterId().equals(detailId.getChapterId())) {
                            removeList.add((Picture) info.getPictureList().get(i));
                            break;
                        }
                        if (startPosition != -1) {
                            removeList.add((Picture) info.getPictureList().get(i));
                        }
                    }
                    i++;
                }
                // The placeholder copies the last real local index and the detail id so it stays
                // with its chapter; it is appended only when last topics are on or in a roll
                // reader, but is registered in chapterLastPictureMap in both cases.
                Picture lastPicture = new Picture();
                lastPicture.lastTopicInfo = new ChapterLastTopicInfo();
                lastPicture.setLocalIndex(list.get(list.size() - 1).getLocalIndex());
                lastPicture.setDetailId(detailId);
                if (lastTopicEnabled || readState.equals("READ_STATE_ROLL") || readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
                    list.add(lastPicture);
                }
                chapterLastPictureMap.put(detailId.getChapterId(), lastPicture);
                // The refreshed chapter becomes currentChapterPictures and its map entry before
                // the old pictures are swapped out.
                currentChapterPictures.clear();
                currentChapterPictures.addAll(list);
                chapterPictureMap.put(detailId.getChapterId(), list);
                removePictures(removeList);
                // After the removal the start can exceed the list size, so it is clamped, and -1
                // (no local index 0 found) becomes 0.
                if (startPosition > info.getPictureList().size()) {
                    startPosition = info.getPictureList().size();
                }
                insertPictures(startPosition < 0 ? 0 : startPosition, list);
                refreshPageLayout(3, 0, 0);
            } else {
                chapterPictureMap.put(detailId.getChapterId(), list);
                Picture lastPicture = new Picture();
                lastPicture.lastTopicInfo = new ChapterLastTopicInfo();
                lastPicture.setLocalIndex(list.get(list.size() - 1).getLocalIndex());
                lastPicture.setDetailId(detailId);
                if (lastTopicEnabled || readState.equals("READ_STATE_ROLL") || readState.equals("READ_STATE_ROLL_HORIZONTAL")) {
                    list.add(lastPicture);
                }
                chapterLastPictureMap.put(detailId.getChapterId(), lastPicture);
                // The current chapter resets the shared list to just its own pictures, clamps the
                // index and shows it.
                if (detailId.getChapterId().equals(currentChapterId)) {
                    ReadingImageInfo info = ReadingImageInfo.INSTANCE;
                    if (info.getPictureList() == null) {
                        info.setPictureList(new ArrayList<>());
                    } else {
                        clearPictureList();
                    }
                    currentChapterPictures.clear();
                    currentChapterPictures.addAll(list);
                    appendPictures(list);
                    if (currentImageIndex < 0) {
                        currentImageIndex = 0;
                    }
                    if (currentImageIndex >= info.getPictureList().size()) {
                        currentImageIndex = info.getPictureList().size() - 1;
                    }
                    showCurrentChapter(fromPay);
                } else {
                    Chapter chapter = chapterMap.get(detailId.getChapterId());
                    int indexOf = chapterList.indexOf(chapter);
                    // only chapters next to the current one are kept in the list
                    if (Math.abs(indexOf - currentChapterIndex) <= 2) {
                        // A higher list index is a lower seq_no, so its pictures go in front and
                        // currentImageIndex moves by their count to stay on the same picture: at
                        // position 5, inserting 12 pictures gives 17. Lower indices are appended.
                        if (indexOf > currentChapterIndex) {
                            insertPictures(0, list);
                            currentImageIndex += list.size();
                            onPicturesInserted(list);
                        } else {
                            appendPictures(list);
                            onPicturesAppended(list);
                        }
                    }
                }
            }
            payLoadingView.setVisibility(8);
            // A pending request in ComicChapterManager moves a non-horizontal reader to the
            // horizontal one once, but not for pay previews or while the pay layer is up.
            if (ComicChapterManager.getInstance().needSwitchHorizontal && !(this instanceof HorizontalReadingActivity)
                    && !fromPay && !isPayShowing) {
                switchReadState("READ_STATE_ROLL_HORIZONTAL");
                ComicChapterManager.getInstance().needSwitchHorizontal = false;
            }
        }
    }

    /**
     * The id may still hold the ViewStub or already the inflated layout, so both are handled;
     * child views and listeners are bound only on the first call, and every call leaves the layout
     * visible.
     */
    public void ensureLoadingView() {
        if (loadingLayout == null) {
            View view = findViewById(com.qq.ac.android.R.id.stub_loading);
            if (view instanceof ViewStub) {
                loadingLayout = ((ViewStub) view).inflate();
            } else {
                loadingLayout = view;
            }
            loadingBackButton = loadingLayout.findViewById(com.qq.ac.android.R.id.btn_loading_back);
            loadingView = (LoadingReadingView) loadingLayout.findViewById(com.qq.ac.android.R.id.loading_gif);
            loadingView.setOnTimeChangeListener(loadingTimeListener);
            pageStateView = (PageStateView) loadingLayout.findViewById(com.qq.ac.android.R.id.page_state_view);
            pageStateView.setPageStateClickListener(this);
            loadingBackButton.setOnClickListener(this);
        }
        loadingLayout.setVisibility(0);
    }

    @Override
    public void doBeforeOnCreate() {
        // The view model is scoped to this activity through ViewModelProvider, so it outlives
        // configuration changes; fetchComicViewConf and onNewIntent use it.
        chapterLotteryViewModel = new ViewModelProvider(this).get(ChapterLotteryViewModel.class);
    }

    /**
     * The out animation hides shareTipView at its end, posted to the UI thread;
     * hideShareTipRunnable and a tap on the tip both start it.
     */
    public final void initToastAnimations() {
        toastInAnimation = AnimationUtils.loadAnimation(this, com.qq.ac.android.R.anim.toast_anim_in);
        Animation outAnimation = AnimationUtils.loadAnimation(this, com.qq.ac.android.R.anim.toast_anim_out);
        toastOutAnimation = outAnimation;
        if (outAnimation != null) {
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    BaseReadingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseReadingActivity.this.shareTipView.setVisibility(8);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    BaseReadingActivity.this.shareTipView.setVisibility(8);
                }

                @Override
                public void onAnimationStart(Animation animation) {}
            });
        }
    }

    @Override
    public void onMenuPrevious() {
        onPreviousClick();
    }

    @Override
    public void onAddBookmark() {
        addBookmark();
    }

    /**
     * Saved state takes priority over the launching intent; abTestId and bucketId are read only
     * from the intent. Besides the ids, it builds the slide animations, reads localReadNo, binds
     * the menu and pay views, adds the night cover and network listener, and restores
     * alreadyReadChapters before deciding how to get comic info.
     */
    public void readIntentParams(Bundle bundle) {
        if (bundle != null) {
            this.comic = (Comic) bundle.getSerializable("OBJ_MSG_COMIC_BOOK");
            currentChapterId = bundle.getString("STR_MSG_CHAPTER_ID", null);
            currentImageIndex = bundle.getInt("INT_MSG_IMAGE_INDEX", 0);
            traceId = bundle.getString("STR_MSG_TRACE_ID", null);
            sessionId = bundle.getString("STR_MSG_SESSION_ID", null);
            scrollDirection = bundle.getString("STR_MSG_SCROLL_DIRECTION");
            chapterListComplete = bundle.getBoolean("STR_MSG_IS_CHAPTERLIST_COMPLETE", false);
            comicInfoFromNet = bundle.getBoolean("STR_COMIC_INFO_FROM_NET", false);
        } else {
            Intent intent = getIntent();
            this.comic = (Comic) intent.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
            currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
            currentImageIndex = intent.getIntExtra("INT_MSG_IMAGE_INDEX", 0);
            traceId = getIntent().getStringExtra("STR_MSG_TRACE_ID");
            sessionId = getIntent().getStringExtra("STR_MSG_SESSION_ID");
            abTestId = getIntent().getStringExtra("STR_MSG_ABTEST_ID");
            bucketId = getIntent().getStringExtra("STR_MSG_BUCKET_ID");
            scrollDirection = getIntent().getStringExtra("STR_MSG_SCROLL_DIRECTION");
            chapterListComplete = getIntent().getBooleanExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", false);
            comicInfoFromNet = getIntent().getBooleanExtra("STR_COMIC_INFO_FROM_NET", false);
        }
        // Type 1 is RELATIVE_TO_SELF: slide-in moves from one own height below into place and
        // slide-out the reverse, each over 300 ms and holding the end position.
        slideInAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        slideOutAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        slideInAnimation.setDuration(300L);
        slideOutAnimation.setDuration(300L);
        slideInAnimation.setFillAfter(true);
        slideOutAnimation.setFillAfter(true);
        Comic comic = this.comic;
        if (comic == null) {
            localReadNo = 0;
        } else {
            // History rows are looked up by the numeric comic id.
            History history = ComicFacade.getHistory(Integer.parseInt(comic.getId()));
            if (history == null) {
                localReadNo = 0;
            } else {
                localReadNo = history.getRead_no();
            }
        }
        payLoadingView = findViewById(com.qq.ac.android.R.id.pay_loading);
        readingMenuView = (ReadingMenuView) findViewById(com.qq.ac.android.R.id.menu);
        evroVikLayout = (EvroVikLayout) findViewById(com.qq.ac.android.R.id.read_pay_layout);
        initNightCover();
        NetWorkManager.getInstance().addListener(this);
        Animation animation = AnimationUtils.loadAnimation(this, com.qq.ac.android.R.anim.loading_out);
        loadingOutAnimation = animation;
        if (animation != null) {
            animation.setFillAfter(false);
            loadingOutAnimation.setAnimationListener(loadingOutListener);
        }
        sendDanmuPresenter = new SendDanmuPresenter(this);
        try {
            // A failure here, including a missing comic, only skips restoring the list.
            String alreadyChapters = CacheFacade.getValue("COMIC_ALREADY_CHAPTER_" + this.comic.comic_id);
            if (!TextUtils.isEmpty(alreadyChapters)) {
                alreadyReadChapters.clear();
                alreadyReadChapters.addAll(new ArrayList<>(Arrays.asList(alreadyChapters.split(","))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same rule as onLastTopicSwitch: the preference, forced off in the horizontal reader.
        this.lastTopicEnabled = SharedPreferencesUtil.isLastTopicEnabled();
        if (this instanceof HorizontalReadingActivity) {
            this.lastTopicEnabled = false;
        }
        Comic intentComic = this.comic;
        // A complete comic from the intent is replaced by the stored one when comicId is set, and
        // a missing or incomplete stored copy leads to requestComicInfo instead. Otherwise the
        // menu, gachapon, onComicInfoReady hook, cloud record check and danmu start at once.
        if (intentComic != null && intentComic.isMsgComplete()) {
            String id = this.comicId;
            if (id != null) {
                Comic localComic = ComicFacade.getComic(Integer.parseInt(id));
                this.comic = localComic;
                if (localComic == null || !localComic.isMsgComplete()) {
                    requestComicInfo();
                    return;
                }
            }
            Comic current = this.comic;
            if (current != null) {
                setMtaContextId(current.comic_id);
            }
            readingMenuView.setData(this.comic, this, danmuManager);
            loadGachaponInfo();
            onComicInfoReady();
            // The cloud record check is skipped only when the comic's read state is horizontal and
            // the pay layer is up.
            if (!ComicBookUtil.getReadState(this.comic).equals("READ_STATE_ROLL_HORIZONTAL") || !isPayShowing) {
                loadUserComicInfoAsync();
            }
            startDanmu();
            return;
        }
        requestComicInfo();
    }

    @Override
    public void onSwitchToRoll() {
        switchReadState("READ_STATE_ROLL");
    }

    /**
     * An id missing from the list is ignored; the current chapter's timing closes before the jump
     * so it is not counted for the new chapter.
     */
    @Override
    public void onChapterSelected(String chapterId) {
        int indexOf = chapterList.indexOf(chapterMap.get(chapterId));
        if (indexOf == -1) {
            return;
        }
        Chapter chapter = currentChapter;
        if (chapter != null) {
            reportChapterReadTime(chapter.getId());
            MtaUtil.onChapterEnd(comic.getId(), currentChapter.getId(), traceId, sessionId);
        }
        jumpToChapter(indexOf, 0);
    }

    /**
     * Pushes the stored brightness to the menu slider and to the night cover.
     */
    public void applyBrightness() {
        int brightness = SharedPreferencesUtil.getBrightness();
        ReadingMenuView view = readingMenuView;
        if (view != null) {
            view.setBrightness(brightness);
        }
        setNightCoverAlpha(brightness);
    }

    /**
     * Inflated once; content is preloaded again only when the view holds another comic, so
     * repeated calls for the same comic do nothing more.
     */
    public void preloadLastRecommendView() {
        if (currentChapter == null) {
            return;
        }
        if (lastRecommendView == null) {
            LogUtil.info("BaseReadingActivity", "preloadComicLastRecommendView: ");
            lastRecommendView = (ComicLastRecommendView) ((ViewStub) findViewById(com.qq.ac.android.R.id.stub_last_recommend_view))
                    .inflate().findViewById(com.qq.ac.android.R.id.last_recommend_view);
            lastRecommendView.setOnHideListener(() -> resetReadingMenu());
        }
        if (lastRecommendView.getComicId() == null || !lastRecommendView.getComicId().equals(comic.getId())) {
            lastRecommendView.setInitInfo(comic);
            ComicLastRecommendView view = lastRecommendView;
            Chapter chapter = currentChapter;
            view.preload(chapter.chapter_id, chapter.seq_no);
        }
    }

    @Override
    public String getCurrentComicId() {
        Comic comic = this.comic;
        if (comic != null) {
            return comic.comic_id;
        }
        return null;
    }

    /**
     * A full-window overlay whose alpha follows brightness; mutate keeps the alpha change off
     * other users of the same colour drawable. It is added to the decor view when that is a
     * ViewGroup, otherwise through the WindowManager, and any failure is only printed.
     */
    public final void initNightCover() {
        if (nightCoverView == null) {
            nightCoverView = new View(this);
            nightCoverView.setBackgroundColor(ContextCompat.getColor(this, com.qq.ac.android.R.color.reading_night_mode_cover));
            nightCoverView.getBackground().mutate().setAlpha(0);
        }
        try {
            View decorView = getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                ((ViewGroup) decorView).addView(nightCoverView, params);
            } else {
                WindowManager.LayoutParams params = ThemeManager.INSTANCE.getCoverLayoutParams(this);
                getWindowManager().addView(nightCoverView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyBrightness();
    }

    /**
     * Starts one step past from in the chosen direction: from 10 and count 3 give 11, 12, 13 when
     * increasing and 9, 8, 7 when decreasing, stopping before position -1.
     */
    public void preloadList(boolean isIncreasing, int from, int count) {
        LogUtil.info("BaseReadingActivity", "preloadList: isIncreasing=" + isIncreasing + " from=" + from + " count=" + count);
        int start;
        if (isIncreasing) {
            start = from + 1;
        } else {
            start = from - 1;
        }
        int i = 0;
        if (!isIncreasing) {
            for (; i < count; i++) {
                int position = start - i;
                if (position < 0) {
                    return;
                }
                for (Picture picture : createPreloadModelProvider().getPreloadItems(position)) {
                    RequestBuilder<?> builder = createPreloadModelProvider().getPreloadRequestBuilder(picture);
                    if (builder != null) {
                        builder.v();
                    }
                }
            }
            return;
        }
        for (; i < count; i++) {
            for (Picture picture : createPreloadModelProvider().getPreloadItems(start + i)) {
                RequestBuilder<?> builder = createPreloadModelProvider().getPreloadRequestBuilder(picture);
                if (builder != null) {
                    builder.v();
                }
            }
        }
    }

    /**
     * The chapter comes from chapterList when the index is valid, otherwise from the cache.
     * Screenshots are allowed with no chapter, by the global setting, or when (icon_type 1 or
     * vip_state not 0) and not (icon_type 0 with vip_state 2): icon 1 with vip 0 allows, icon 0
     * with vip 0 blocks, icon 0 with vip 2 blocks.
     */
    public final boolean isScreenshotAllowed() {
        int index;
        Chapter chapter;
        if (chapterList.size() != 0 && (index = currentChapterIndex) >= 0 && index < chapterList.size()) {
            chapter = chapterList.get(currentChapterIndex);
        } else {
            chapter = findChapterFromCache();
        }
        if (chapter != null) {
            LogUtil.info("snapshotSwitch",
                    "chapter_id:" + chapter.chapter_id + "   vip_state:" + chapter.vip_state + "   icon_type:"
                    + chapter.icon_type);
        }
        return chapter == null || SharedPreferencesUtil.isScreenshotAllowed()
                || (chapter.getIcon_type() == 1 || chapter.vip_state != 0)
                && (chapter.getIcon_type() != 0 || chapter.vip_state != 2);
    }

    /**
     * Fills chapterList from the cached list and returns true only when that gave chapters; with
     * no comic or no cache it returns false and leaves chapterList as it was.
     */
    public final boolean loadChapterListFromCache() {
        Comic comic = this.comic;
        if (comic == null) {
            return false;
        }
        if (cachedChapterList == null) {
            cachedChapterList = CacheUtil.getChapterList(comic.getId(), false);
        }
        if (cachedChapterList == null) {
            return false;
        }
        chapterList.clear();
        chapterList.addAll(cachedChapterList);
        List<Chapter> list = chapterList;
        return list != null && list.size() != 0;
    }

    /**
     * Chapters with icon_type 3 count as readable only once downloaded; every other type does.
     */
    public boolean isChapterReadable(int index) {
        return chapterList.get(index).getIcon_type() != 3
                || DownloadFacade.isChapterDownloaded(comic.getId(), chapterList.get(index).getId());
    }

    /**
     * Ends the ComicReadTimeManager record and clears readTimeRecording, so a record ends only
     * once.
     */
    public void recordChapterReadTime(String chapterId) {
        if (readTimeRecording) {
            Comic comic = this.comic;
            if (comic != null) {
                String id = comic.comic_id;
                if (id != null && chapterId != null) {
                    ComicReadTimeManager.INSTANCE.endRecord(id, chapterId);
                    readTimeRecording = false;
                }
            }
        }
    }

    /**
     * Starts a record for the chapter, but only while readTimeRecording is already true.
     */
    public void updateChapterReadTime(String chapterId) {
        if (readTimeRecording) {
            Comic comic = this.comic;
            if (comic != null) {
                String id = comic.comic_id;
                if (id != null && chapterId != null) {
                    ComicReadTimeManager.INSTANCE.startRecord(id, chapterId);
                }
            }
        }
    }

    /**
     * Presenter callback with a chapter's picture list. Success builds the list and passes it to
     * addChapterPictures; failures go to showCopyrightError for 403, a toast for -101 or -100, or
     * handleLoadError with any preview pictures. The in-flight mark is removed in every case.
     */
    public void onPictureListLoaded(PicListDetailResponse response, String chapterId, int mode) {
        if (response != null) {
            if (response.isSuccess()) {
                PicDetail picDetail = response.getPicDetail();
                if (picDetail != null) {
                    ArrayList<Picture> pictureList = picDetail.getPictureList();
                    if (pictureList == null) {
                        handleLoadError(chapterId, response.getErrorCode(), mode, null);
                        return;
                    }
                    DetailId detailId = new DetailId(comic.getId(), chapterId);
                    // autoBuyState 2 refreshes the menu and broadcasts a pay change for the comic.
                    if (picDetail.getAutoBuyState() == 2) {
                        readingMenuView.setNeedRefresh(true);
                        BroadcastManager.sendComicPayChanged(comic.getId());
                    }
                    PicDetail.AdsConf adsConf = picDetail.ads_conf;
                    if (adsConf != null) {
                        List<PicDetail.Circle> circle = adsConf.circle;
                        if (circle != null && circle.size() != 0) {
                            ComicChapterManager.getInstance().addCircles(picDetail.ads_conf.circle);
                        }
                        PicDetail.Sticker sticker = picDetail.ads_conf.sticker;
                        if (sticker != null) {
                            sticker.comic = comic;
                            sticker.chapter_id = chapterId;
                            ComicChapterManager manager = ComicChapterManager.getInstance();
                            PicDetail.Sticker adSticker = picDetail.ads_conf.sticker;
                            // Stickers are stored by their img_id; the check with the first
                            // picture's id shows the sticker at once when that picture is the one
                            // being read.
                            manager.addSticker(adSticker.img_id, adSticker);
                            showStickerInMenu(chapterId, pictureList.get(0).img_id);
                        }
                    }
                    DynamicViewData event = picDetail.event;
                    if (event != null && event.getChildren() != null && picDetail.event.getChildren().size() != 0) {
                        // Each event child becomes a page after the real pictures, numbered on
                        // from the current list size, full screen width and 1.504 times as tall:
                        // width 1080 gives height 1624.
                        for (int i = 0; i < picDetail.event.getChildren().size(); i++) {
                            Picture picture = new Picture();
                            picture.setImageUrl(((DySubViewActionBase) picDetail.event.getChildren().get(i)).getView()
                                    .getPic());
                            picture.readEvent = (DySubViewActionBase) picDetail.event.getChildren().get(i);
                            picture.event_index = i;
                            picture.setLocalIndex(pictureList.size());
                            picture.setDetailId(detailId);
                            picture.width = ScreenUtils.getScreenWidth();
                            picture.height = (int) (picture.width * 1.504);
                            pictureList.add(picture);
                        }
                    }
                    // The GDT ad page is added only in the roll reader, numbered after any event
                    // pages.
                    if (picDetail.gdt_ad != null && this instanceof RollPaperReadingActivity) {
                        Picture picture = new Picture();
                        picture.gdt_ad = picDetail.gdt_ad;
                        picture.setLocalIndex(pictureList.size());
                        picture.setDetailId(detailId);
                        pictureList.add(picture);
                    }
                    if (!StringUtil.isNullOrEmpty(picDetail.getReadTips())) {
                        ComicChapterManager.getInstance().setReadTips(comic.getId(), chapterId, picDetail.getReadTips());
                    }
                    ComicChapterManager.getInstance().setUnlockType(chapterId, response.getPicDetail().getUnLockType());
                    addChapterPictures(pictureList, detailId, false);
                } else {
                    handleLoadError(chapterId, response.getErrorCode(), mode, null);
                }
                // Once the current chapter loads, the pay layer closes and the chapter's timing
                // starts, since it is now readable.
                if (currentChapterId.equals(chapterId)) {
                    isPayShowing = false;
                    evroVikLayout.hideLoading();
                    evroVikLayout.setVisibility(8);
                    onPictureDataChanged();
                    markChapterStart(currentChapterId);
                    MtaUtil.onChapterStart(comic.getId(), currentChapterId, traceId, sessionId);
                }
            } else if (response.getErrorCode() == 403) {
                showCopyrightError();
            } else if (response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)) {
                ToastHelper.showError(this, com.qq.ac.android.R.string.chater_not_available);
            } else {
                PicDetail picDetail = response.getPicDetail();
                if (picDetail != null) {
                    ArrayList<Picture> pictureList = picDetail.getPictureList();
                    handleLoadError(chapterId, response.getErrorCode(), mode, pictureList);
                } else {
                    handleLoadError(chapterId, response.getErrorCode(), mode, null);
                }
            }
        }
        loadingChapterIds.remove(chapterId);
    }

    /**
     * True at the highest index, the lowest seq_no, and also for an empty list.
     */
    public boolean isLastInList() {
        return currentChapterIndex + 1 >= chapterList.size();
    }

    /**
     * The base version only applies the secure flag again; type, position and offset play no part
     * here. Callers in this class pass 3, 0, 0.
     */
    public void refreshPageLayout(int type, int position, int offset) {
        applySecureFlag();
    }

    @Override
    public void onBrightnessChange(int brightness) {
        SharedPreferencesUtil.setBrightness(brightness);
        LogUtil.debug("ReadingMenuSetView", "OnBrightnessChange progress = " + brightness);
        setNightCoverAlpha(brightness);
    }

    @Override
    public void onSwitchToVerticalJapan() {
        switchReadState("READ_STATE_VERTICAL_JAPAN");
    }

    /**
     * True at index 0, the highest seq_no after sorting.
     */
    public boolean isFirstInList() {
        return currentChapterIndex - 1 < 0;
    }

    /**
     * Sends the page count and sets it to zero; a zero count or missing ids send nothing.
     */
    public final void reportReadPageCount() {
        Comic comic = this.comic;
        if (comic != null && currentChapterId != null && readPageCount != 0) {
            PublicUtil.reportPgvCount(comic.getId(), currentChapterId, readPageCount, System.currentTimeMillis() / 1000L);
            readPageCount = 0;
        }
    }

    @Override
    public void onLoadFail() {
        showLoadError();
    }

    @Override
    public void onSeekPage(int page) {
        seekToPage(page);
    }

    public boolean isFirstInListById(String chapterId) {
        return findChapterIndexById(chapterId) - 1 < 0;
    }

    /**
     * The stored start is taken and zeroed, so each markChapterStart gives one report. Duration is
     * in float seconds with a floor of 1: start 10000 ms and now 10400 ms give 0.4 s, reported as
     * 1. A non-positive duration is only logged; a report needs the chapter in chapterMap, and its
     * unlock info is cleared afterwards.
     */
    public final void reportChapterReadTime(String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        long startTime;
        if (chapterStartTimes.containsKey(chapterId)) {
            startTime = chapterStartTimes.get(chapterId).longValue();
            chapterStartTimes.put(chapterId, 0L);
        } else {
            startTime = 0L;
        }
        if (startTime == 0L) {
            LogUtil.error("BaseReadingActivity", "reportChapterReadTime  Chapter=" + chapterId + " not found starTime");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        float readSeconds = (currentTimeMillis - startTime) / 1000.0F;
        if (readSeconds > 0.0F) {
            if (readSeconds < 1.0F) {
                readSeconds = 1.0F;
            }
            Map<String, Chapter> map = this.chapterMap;
            if (map != null && map.get(chapterId) != null) {
                BeaconUtil.INSTANCE.reportChapterReadTime(comic.getId(), chapterId, startTime, currentTimeMillis, (int) readSeconds,
                        this.chapterMap.get(chapterId).vip_state, sessionId, 1,
                        ComicChapterManager.getInstance().getUnlockTypeName(
                                ComicChapterManager.getInstance().getUnlockType(this.chapterMap.get(chapterId), chapterId)),
                        ComicChapterManager.getInstance().getUnlockType(this.chapterMap.get(chapterId), chapterId),
                        comic.getPayType(), abTestId, bucketId);
                ComicChapterManager.getInstance().clearChapterUnlock(chapterId);
                LogUtil.info("BaseReadingActivity",
                        "reportChapterReadTime  success Chapter=" + chapterId + " readTime=" + readSeconds + "  vip_state="
                        + this.chapterMap.get(chapterId).vip_state);
            }
        } else {
            LogUtil.error("BaseReadingActivity", "reportChapterReadTime  Chapter=" + chapterId + " readTime error!   readTime=" + readSeconds);
        }
    }

    /**
     * Ignored once finishing. Any change arms the no-wifi toast again; a status other than 0 also
     * requests the chapter list or comic info that is still missing.
     */
    @Override
    public void netWorkChange(int status) {
        if (isFinishing()) {
            return;
        }
        noWifiToastShown = false;
        if (status != 0) {
            Comic comic = this.comic;
            if (comic != null && comic.isMsgComplete()) {
                if (!chapterListComplete) {
                    requestChapterList(false);
                }
            } else {
                requestComicInfo();
            }
        }
        showNoWifiToast();
        onNetworkChanged();
    }

    /**
     * Success with a null comic shows the error page; -101 or -100 and any other failure close the
     * reader with a toast.
     */
    @Override
    public void onComicInfoLoaded(ComicInfoResponse response) {
        if (response != null && response.getData() != null && response.isSuccess()) {
            comicInfoFromNet = true;
            Comic loaded = response.getData().getComic();
            comic = loaded;
            if (loaded == null) {
                showLoadError();
                return;
            }
            if (loaded != null) {
                ComicFacade.saveComic(loaded);
            }
            readingMenuView.setData(comic, this, danmuManager);
            onComicInfoReady();
        } else if (response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)) {
            ToastHelper.showError(this, com.qq.ac.android.R.string.comic_not_available);
            finishPage();
        } else {
            ToastHelper.showWarning(this, com.qq.ac.android.R.string.net_error);
            finishPage();
        }
    }

    /**
     * A bookmark is identified by comic, chapter and picture local index; a duplicate only shows
     * an error.
     */
    public void addBookmark() {
        ComicBookMarkFacade facade = ComicBookMarkFacade.INSTANCE;
        if (facade.exists(comic.getId(), currentChapter.getId(), String.valueOf(currentPicture.getLocalIndex()))) {
            ToastHelper.showError(this, com.qq.ac.android.R.string.bookmark_duplicate);
            return;
        }
        facade.add(comic.getId(), currentChapter.getId(), currentChapter.getButtonText(), String.valueOf(currentPicture.getLocalIndex()));
        ToastHelper.showSuccess(this, com.qq.ac.android.R.string.bookmark_add);
    }

    /**
     * True only when the current index is below 2 and the chapter at index - 1 has exactly one
     * picture loaded; at index 0 the lookup of index -1 throws and the catch returns false.
     */
    public boolean isPreviousChapterSinglePage() {
        try {
            if (currentChapterIndex - 2 < 0) {
                List<Chapter> list = chapterList;
                if (list.get(list.size() - 1) != null
                        && chapterPictureMap.get(chapterList.get(currentChapterIndex - 1).chapter_id) != null
                        && chapterPictureMap.get(chapterList.get(currentChapterIndex - 1).chapter_id).size() == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only for logged-in users; each uin is stored once per chapter.
     */
    public final void recordUserReadChapter(String comicId, String chapterId) {
        LoginManager loginManager = LoginManager.INSTANCE;
        if (!loginManager.isLogin()) {
            return;
        }
        // the cache keeps the ids of users who read this chapter, separated by "|"
        if (!StringUtil.isNullOrEmpty(CacheFacade.getValue(comicId + "_" + chapterId))) {
            boolean found = false;
            String[] users = new String[0];
            String value = CacheFacade.getValue(comicId + "_" + chapterId);
            if (value != null) {
                users = value.split("\\|");
            }
            for (String user : users) {
                if (LoginManager.INSTANCE.getUin().equals(user)) {
                    found = true;
                    break;
                }
            }
            // Appends the uin: "111|222" becomes "111|222|333" for uin 333, while a uin already
            // present leaves the value as it is.
            if (!found) {
                CacheFacade.setValue(comicId + "_" + chapterId,
                        CacheFacade.getValue(comicId + "_" + chapterId) + "|" + LoginManager.INSTANCE.getUin());
            }
            return;
        }
        CacheFacade.setValue(comicId + "_" + chapterId, loginManager.getUin());
    }

    /**
     * Only RESULT_OK (-1) results are handled. Request 10002 reads DQ_RESULT_CODE, default 2: 0
     * calls onRechargeSuccess and -1 shows RESULT_MSG when present. Other requests go to
     * Tencent.onActivityResultData with the QQ share listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            if (requestCode == 10002) {
                int code = intent.getIntExtra("DQ_RESULT_CODE", 2);
                if (code != -1) {
                    if (code == 0) {
                        onRechargeSuccess();
                    }
                } else if (intent.getStringExtra("RESULT_MSG") != null) {
                    ToastHelper.showErrorText(this, intent.getStringExtra("RESULT_MSG"));
                }
            } else {
                Tencent.onActivityResultData(requestCode, resultCode, intent, ShareUtil.qqShareListener);
            }
        }
    }

    /**
     * Back is consumed step by step: a visible blocking view swallows it, then a guide, the roll
     * guide, the menu, a pending return to lastChapterIndex, and last the collect check; super
     * runs only when that check returns false.
     */
    @Override
    public void onBackPressed() {
        View blocking = this.blockingView;
        if (blocking == null || blocking.getVisibility() != 0) {
            View guide = guideView;
            if (guide != null && guide.getVisibility() == 0) {
                guideView.setVisibility(8);
            } else {
                View rollGuide = rollGuideView;
                if (rollGuide != null && rollGuide.getVisibility() == 0) {
                    rollGuideView.setVisibility(8);
                } else if (!readingMenuView.handleBackPressed()) {
                    List<Chapter> list = chapterList;
                    if (list != null && list.size() != 0) {
                        int lastIndex = this.lastChapterIndex;
                        if (lastIndex >= 0) {
                            jumpToChapter(lastIndex, lastImageIndex);
                            this.lastChapterIndex = -1;
                            return;
                        }
                    }
                    if (!checkCollectBeforeExit()) {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != com.qq.ac.android.R.id.btn_loading_back) {
            if (id != com.qq.ac.android.R.id.return_button) {
                if (id == com.qq.ac.android.R.id.view_roll_guid) {
                    rollGuideView.setVisibility(8);
                }
            } else {
                finish();
            }
        } else {
            List<Chapter> list = chapterList;
            if (list != null && list.size() != 0) {
                int lastIndex = this.lastChapterIndex;
                if (lastIndex >= 0) {
                    jumpToChapter(lastIndex, lastImageIndex);
                    this.lastChapterIndex = -1;
                    return;
                }
            }
            finishPage();
        }
    }

    /**
     * The time monitor comes from the intent on a fresh start and from saved state after
     * recreation; the s5_launch point carries getStartType, 0 in this class.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            timeMonitor = (TimeMonitor<TimeEvent>) getIntent().getSerializableExtra("time_monitor");
        } else {
            timeMonitor = (TimeMonitor<TimeEvent>) bundle.getSerializable("time_monitor");
        }
        if (timeMonitor != null) {
            TimeEvent event = new TimeEvent("s5_launch");
            event.setType(getStartType());
            timeMonitor.addPoint(event);
        }
    }

    /**
     * Static reading state is cleared only when this is not a reader switch, so the next reader
     * keeps the shared lists. Pending response listeners are marked canceled before the map is
     * emptied.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ComicLastRecommendView view = lastRecommendView;
        if (view != null) {
            view.dismiss(null, false);
        }
        Comic comic = this.comic;
        if (comic != null && ComicFacade.isTempComic(comic.getId())) {
            ComicFacade.setTempComic(this.comic.getId(), false);
            ComicFacade.removeTempComic(this.comic.getId());
        }
        ShareUtil.unregister(this);
        BroadcastManager.unregisterReceiver(this, shareReceiver);
        LoadingReadingView loading = loadingView;
        if (loading != null) {
            loading.stopLoading();
        }
        danmuManager.release();
        // The page count is reported before the state it depends on is cleared.
        if (!switchingActivity) {
            reportReadPageCount();
            clearPictureList();
            chapterPictureMap.clear();
            currentChapterPictures.clear();
            currentImageIndex = 0;
            currentChapter = null;
            currentChapterId = null;
            currentChapterIndex = 0;
            chapterList.clear();
            chapterListComplete = false;
            gachaponAnimPath = null;
            gachapon = null;
            ComicChapterManager.getInstance().clear();
            ComicChapterManager.getInstance().clearPictures();
            ComicChapterManager.getInstance().clearChapters();
            SharedPreferencesUtil.setLastReadInfo("");
        }
        NetWorkManager.getInstance().removeListener(this);
        BroadcastManager.unregisterReceiver(this, readBehaviorReceiver);
        BroadcastManager.sendReadingClosed(getActivity());
        Map<Integer, BaseActionBarActivity.AbstractResponseListener> listeners = this.responseListeners;
        if (listeners != null && !listeners.isEmpty()) {
            Iterator<BaseActionBarActivity.AbstractResponseListener> iterator = this.responseListeners.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().canceled = true;
            }
        }
        Map<Integer, BaseActionBarActivity.AbstractResponseListener> remaining = this.responseListeners;
        if (remaining != null) {
            remaining.clear();
        }
        EvroVikLayout layout = evroVikLayout;
        if (layout != null) {
            layout.release();
        }
        presenter.unSubscribe();
        GDTEvroVikManager.INSTANCE.release();
        unregisterRxBus();
        ReadingImageInfo.INSTANCE.removeObserver(this);
        SharedPreferencesUtil.setEvroVikShowing(false);
        hideDanmuShowView();
    }

    /**
     * Volume keys are consumed on key down while volume paging is on, so the system volume does
     * not change; the page turn happens on key up.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 24) {
            if (keyCode == 25 && AppConfig.isVolumeKeyTurnPage()) {
                return true;
            }
        } else if (AppConfig.isVolumeKeyTurnPage()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Key 82 is MENU: it toggles the menu, showing it only when canShowMenu allows, and is always
     * consumed. Volume up (24) and down (25) page only with volume paging on and no pay layer: an
     * open menu closes first, and a showing last-recommend view blocks paging.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != 24) {
            if (keyCode != 25) {
                if (keyCode == 82) {
                    if (!isMenuShowing() && canShowMenu()) {
                        getWindow().addFlags(2048);
                        showReadingMenu(false);
                    } else {
                        hideMenu(getWindow());
                    }
                    return true;
                }
            } else if (AppConfig.isVolumeKeyTurnPage() && !isPayShowing) {
                if (isMenuShowing()) {
                    hideMenu(getWindow());
                } else {
                    ComicLastRecommendView view = lastRecommendView;
                    if (view == null || !view.isShowing()) {
                        onVolumeDown();
                    }
                }
                return true;
            }
        } else if (AppConfig.isVolumeKeyTurnPage() && !isPayShowing) {
            if (isMenuShowing()) {
                hideMenu(getWindow());
            } else {
                ComicLastRecommendView view = lastRecommendView;
                if (view == null || !view.isShowing()) {
                    onVolumeUp();
                }
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Registers the share, behaviour and screenshot listeners, creates the presenter, subscribes
     * to RxBus and starts observing the picture list; onDestroy undoes the registrations.
     */
    @Override
    public void onNewCreate(Bundle bundle) {
        ShareUtil.register(this);
        BroadcastManager.registerShareReceiver(shareReceiver);
        responseListeners = new HashMap<>();
        ReportManager.getInstance().getReadReporter().reset();
        // Each read-behaviour broadcast records a read of this comic.
        readBehaviorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BehaviorFacade.addReadBehavior(BaseReadingActivity.this.comic.getId());
            }
        };
        BroadcastManager.registerBehaviorReceiver(this, readBehaviorReceiver);
        screenShotListenerManager = ScreenShotListenerManager.newInstance(this);
        screenShotListenerManager.setListener(new ScreenShotListenerManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                BaseReadingActivity.this.showShareTipFromShot(imagePath);
            }
        });
        shareTipHandler = new Handler();
        initToastAnimations();
        presenter = new BaseReadingPresenter(this);
        registerRxBus();
        observeReadingImages();
    }

    /**
     * State is reset only when there was no comic, the comic differs, or another chapter is asked
     * for; the same comic and chapter keep the current position. The last-recommend view is
     * dismissed and the lottery state reset in every case.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.comic != null) {
            newIntentSteps.append("--> onNewIntent,t=" + System.currentTimeMillis() + ",pre_comic=" + this.comic.comic_id);
        } else {
            newIntentSteps.append("-- >onNewIntent,t=" + System.currentTimeMillis() + ",pre_comic= null");
        }
        Comic newComic = (Comic) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
        String newChapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        Comic comic = this.comic;
        if (comic == null || newComic != null && !newComic.comic_id.equals(comic.comic_id)
                || newChapterId != null && !newChapterId.equals(currentChapterId)) {
            // The pay layer's detail is cleared and all picture and chapter state emptied before
            // the new intent's values are read, so nothing of the old comic is shown.
            isFirstLoad = true;
            isPayShowing = false;
            SharedPreferencesUtil.setEvroVikShowing(false);
            EvroVikLayout layout = evroVikLayout;
            if (layout != null) {
                layout.setVisibility(8);
                ComicChapterManager.getInstance().clearDetail(evroVikLayout.getDetailId());
            }
            clearPictureList();
            chapterPictureMap.clear();
            List<Chapter> list = cachedChapterList;
            if (list != null) {
                list.clear();
            }
            currentChapterPictures.clear();
            chapterList.clear();
            currentPicture = null;
            currentChapter = null;
            currentChapterIndex = 0;
            restoreIndex = 10000;
            scrollOffset = 0;
            this.comic = newComic;
            currentChapterId = newChapterId;
            currentImageIndex = getIntent().getIntExtra("INT_MSG_IMAGE_INDEX", 0);
            traceId = getIntent().getStringExtra("STR_MSG_TRACE_ID");
            sessionId = getIntent().getStringExtra("STR_MSG_SESSION_ID");
            scrollDirection = getIntent().getStringExtra("STR_MSG_SCROLL_DIRECTION");
            chapterListComplete = getIntent().getBooleanExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", false);
            comicInfoFromNet = getIntent().getBooleanExtra("STR_COMIC_INFO_FROM_NET", false);
            ReadingMenuView view = readingMenuView;
            if (view != null) {
                view.reset();
                readingMenuView.clearGachapon();
                gachaponAnimPath = null;
                gachapon = null;
                readingMenuView.setData(this.comic, this, danmuManager);
            }
            loadGachaponInfo();
            onComicInfoReady();
            applySecureFlag();
        }
        if (this.comic != null) {
            newIntentSteps.append("--> current_comic=" + this.comic.comic_id);
        } else {
            newIntentSteps.append("--> current_comic= null");
        }
        newIntentSteps.append("--> comicLastRecommendView not null =" + (lastRecommendView != null));
        ComicLastRecommendView view = lastRecommendView;
        if (view != null) {
            view.dismiss(null, false);
            newIntentSteps.append("--> comicLastRecommendView hide");
            newIntentSteps.append("--> comicLastRecommendView has been removed");
        }
        chapterLotteryViewModel.reset();
    }

    /**
     * Chapter timing closes unless the pay layer is up, the record is saved with the pause flag,
     * then screenshot listening and danmu stop.
     */
    @Override
    public void onPause() {
        paused = true;
        if (comic != null && !isPayShowing) {
            reportChapterReadTime(currentChapterId);
            MtaUtil.onChapterEnd(comic.getId(), currentChapterId, traceId, sessionId);
        }
        saveReadRecord(true);
        super.onPause();
        screenShotListenerManager.stopListen();
        recordChapterReadTime(currentChapterId);
        pauseDanmu();
    }

    /**
     * After a pause the chapter timing restarts when pictures are shown and no pay layer is up;
     * paused is cleared before super.onResume.
     */
    @Override
    public void onResume() {
        if (paused) {
            ReadingImageInfo info = ReadingImageInfo.INSTANCE;
            if (info.getPictureList() != null && info.getPictureList().size() > 0 && comic != null && !isPayShowing) {
                markChapterStart(currentChapterId);
                MtaUtil.onChapterStart(comic.getId(), currentChapterId, traceId, sessionId);
            }
        }
        paused = false;
        super.onResume();
        if (readStartTime == 0L) {
            readStartTime = System.currentTimeMillis() / 1000L;
        }
        screenShotListenerManager.startListen();
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            refreshOnResume();
        }
        // Without the pay layer, a showing last-recommend view gets hidden system bars, and
        // otherwise full screen returns except in the horizontal reader or with the menu open.
        if (isPayShowing) {
            evroVikLayout.onPause();
        } else {
            ComicLastRecommendView view = lastRecommendView;
            if (view != null && view.getVisibility() == 0) {
                FullScreenUtil.INSTANCE.hideSystemBars(this);
            } else if (!(this instanceof HorizontalReadingActivity) && !readingMenuView.isShowing()) {
                FullScreenUtil.INSTANCE.enterFullScreen(this);
            }
        }
        ComicChapterManager.getInstance().resume();
        startDanmu();
    }

    /**
     * Stores the picture's local index, not its position in the shared list, as
     * INT_MSG_IMAGE_INDEX, which readIntentParams reads back into currentImageIndex.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Comic comic = this.comic;
        if (comic != null && currentPicture != null) {
            bundle.putSerializable("OBJ_MSG_COMIC_BOOK", comic);
            bundle.putString("STR_MSG_CHAPTER_ID", currentChapterId);
            bundle.putInt("INT_MSG_IMAGE_INDEX", currentPicture.getLocalIndex());
            bundle.putString("STR_MSG_TRACE_ID", traceId);
            bundle.putString("STR_MSG_SESSION_ID", sessionId);
            bundle.putString("STR_MSG_SCROLL_DIRECTION", scrollDirection);
            bundle.putBoolean("STR_MSG_IS_CHAPTERLIST_COMPLETE", chapterListComplete);
            bundle.putSerializable("time_monitor", timeMonitor);
            bundle.putBoolean("STR_COMIC_INFO_FROM_NET", comicInfoFromNet);
            super.onSaveInstanceState(bundle);
        }
    }

    /**
     * The read report uses seconds since readStartTime and must run before
     * recordReadRecordAndComics sets that to 0; the chapter count is reported and then cleared.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (traceId != null && comic != null) {
            long readTime = System.currentTimeMillis() / 1000L - readStartTime;
            presenter.reportReadInfo(comic.getId(), traceId, readChapterIds.size(), readTime);
        }
        recordReadRecordAndComics();
        readChapterIds.clear();
        SigninDialog.dismissDialog();
        if (!(this instanceof HorizontalReadingActivity) && canShowMenu()) {
            readingMenuView.handleBackPressed();
        }
        saveAlreadyReadChapters();
    }

    @Override
    public void onSuccess(String message) {
        BehaviorFacade.addReadBehavior(comic.getId());
    }

    /**
     * Skipped when only one chapter is loaded; position plays no part here.
     */
    public void reportChapterEnd(int position) {
        if (currentChapter != null && chapterPictureMap.size() != 1) {
            reportChapterReadTime(currentChapter.getId());
            MtaUtil.onChapterEnd(comic.getId(), currentChapter.getId(), traceId, sessionId);
            recordChapterReadTime(currentChapter.getId());
        }
    }

    /**
     * Writes alreadyReadChapters comma-joined, the format readIntentParams splits; an empty list
     * writes nothing.
     */
    public final void saveAlreadyReadChapters() {
        if (comic == null) {
            return;
        }
        try {
            ArrayList<String> chapters = this.alreadyReadChapters;
            if (chapters != null && chapters.size() != 0) {
                ArrayList<String> ids = this.alreadyReadChapters;
                String value = StringUtils.join(ids.toArray(new String[ids.size()]), ",");
                CacheFacade.setValue("COMIC_ALREADY_CHAPTER_" + comic.comic_id, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds this span to today's stored total: 600 s stored today plus a 120 s span stores 720,
     * while a total from an earlier day is replaced. The comic id is added once to today's comma
     * list, then the per-user time is saved and the span starts over.
     */
    public final void recordReadRecordAndComics() {
        long readTime = System.currentTimeMillis() / 1000L - readStartTime;
        ContentValues values = CacheFacade.getRecord("USER_READ_TIME");
        if (values != null) {
            Long updateTime = values.getAsLong("update_time");
            Long todayStart = TimeUtil.getTodayStartTime();
            if (updateTime != null && todayStart != null && updateTime >= todayStart) {
                readTime += values.getAsLong("value");
            }
        }
        CacheFacade.setValue("USER_READ_TIME", String.valueOf(readTime));
        ContentValues comicValues = CacheFacade.getRecord("USER_READ_COMICS");
        List<String> list = new ArrayList<>();
        Comic comic = this.comic;
        // Without a comic, the comics list, saveUserReadTime and the readStartTime reset are all
        // skipped.
        if (comic == null) {
            return;
        }
        int i = 0;
        if (comicValues != null) {
            Long updateTime = comicValues.getAsLong("update_time");
            Long todayStart = TimeUtil.getTodayStartTime();
            String value = comicValues.getAsString("value");
            if (updateTime != null && value != null && updateTime >= todayStart) {
                String[] ids = value.split(",");
                for (int j = 0; j < ids.length; j++) {
                    list.add(ids[j]);
                }
                Comic current = this.comic;
                if (current != null && !list.contains(current.getId())) {
                    list.add(this.comic.getId());
                }
            } else {
                list.add(this.comic.getId());
            }
        } else {
            list.add(comic.getId());
        }
        StringBuffer buffer = new StringBuffer();
        for (; i < list.size(); i++) {
            buffer.append(list.get(i));
            if (i < list.size() - 1) {
                buffer.append(",");
            }
        }
        CacheFacade.setValue("USER_READ_COMICS", buffer.toString());
        saveUserReadTime();
        readStartTime = 0L;
    }

    @Override
    public void onOpenComicDetail() {
        UIHelper.showComicDetailActivity(this, comic.getId(), 2);
    }

    @Override
    public void onStickerClose() {
        readingMenuView.hideSticker();
    }

    /**
     * Saved only with comic, chapter, picture and chapter title present; the size of
     * currentChapterPictures, placeholder included, goes with it.
     */
    public final void saveReadRecord(boolean isPause) {
        Comic comic = this.comic;
        if (comic != null) {
            Chapter chapter = currentChapter;
            if (chapter != null) {
                ComicItem item = this.currentPicture;
                if (item != null && chapter.chapter_title != null) {
                    RecordUtil recordUtil = RecordUtil.INSTANCE;
                    Chapter current = currentChapter;
                    recordUtil.saveReadRecord(comic, current.chapter_id, current.seq_no, current.chapter_title, item.getLocalIndex(),
                            currentChapterPictures.size(), isPause);
                }
            }
        }
    }

    @Override
    public void onNightModeClick() {
        if (readingMenuView.themeSwitching) {
            return;
        }
        switchNightMode();
        hideMenu(getWindow());
    }

    public void switchNightMode() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        if (themeManager.isNightMode()) {
            themeManager.switchToDayMode();
        } else {
            themeManager.switchToNightMode();
        }
        ReadingMenuView view = readingMenuView;
        if (view != null) {
            view.setBrightnessModelView();
        }
    }

    /**
     * JSON map from uin ("0" when logged out) to read time; time already stored today is added, a
     * stale value replaced, and unreadable JSON starts a fresh map.
     */
    public final void saveUserReadTime() {
        long readTime = System.currentTimeMillis() / 1000L - readStartTime;
        ContentValues values = CacheFacade.getRecord("USER_UID_READ_TIME");
        ReadingTimeInfo info = new ReadingTimeInfo();
        if (values != null) {
            String value = values.getAsString("value");
            try {
                info = GsonUtil.fromJson(value, ReadingTimeInfo.class);
            } catch (Exception e) {}
        }
        if (info == null) {
            info = new ReadingTimeInfo();
        }
        if (info.reading_time == null) {
            info.reading_time = new HashMap<>();
        }
        LoginManager loginManager = LoginManager.INSTANCE;
        String uin;
        if (loginManager.isLogin()) {
            uin = loginManager.getUin();
        } else {
            uin = "0";
        }
        ReadingTimeInfo.TimeInfo timeInfo = info.reading_time.get(uin);
        if (timeInfo == null) {
            timeInfo = info.new TimeInfo();
        } else {
            long todayStart = UserTaskHelper.getTodayStartTime();
            if (timeInfo.update_time >= todayStart) {
                readTime += timeInfo.read_time;
            }
        }
        timeInfo.read_time = readTime;
        timeInfo.update_time = System.currentTimeMillis() / 1000L;
        info.reading_time.put(uin, timeInfo);
        LogUtil.print("saveUidReadTime uid = " + uin + " read_time = " + timeInfo.read_time);
        CacheFacade.setValue("USER_UID_READ_TIME", GsonUtil.toJson(info));
    }

    /**
     * Saves the old chapter's record, keeps its index in lastChapterIndex and ends its read-time
     * record before the state is cleared, then loads the target as a mode 1 request. chapterIndex
     * must be a valid index; an empty list makes the call do nothing.
     */
    public void jumpToChapter(int chapterIndex, int imageIndex) {
        List<Chapter> list = chapterList;
        if (list != null && !list.isEmpty()) {
            saveReadRecord(false);
            lastChapterIndex = currentChapterIndex;
            clearPictureList();
            chapterPictureMap.clear();
            currentChapterPictures.clear();
            currentImageIndex = 0;
            currentPicture = null;
            recordChapterReadTime(currentChapterId);
            currentChapter = chapterList.get(chapterIndex);
            currentChapterId = currentChapter.getId();
            currentChapterIndex = chapterList.indexOf(currentChapter);
            currentImageIndex = imageIndex;
            if (!(this instanceof VerticalReadingActivity)) {
                restoreIndex = imageIndex;
            }
            loadChapter(comic.getId(), currentChapterId, 1);
            applySecureFlag();
        }
    }

    /**
     * Overwrites any earlier start for the chapter.
     */
    public final void markChapterStart(String chapterId) {
        chapterStartTimes.put(chapterId, System.currentTimeMillis());
    }

    /**
     * The vertical reader lays its pages out again; the others redraw from the picture data.
     */
    @Override
    public void onLastTopicSwitch(boolean on) {
        lastTopicEnabled = SharedPreferencesUtil.isLastTopicEnabled();
        if (this instanceof HorizontalReadingActivity) {
            lastTopicEnabled = false;
        }
        if (this instanceof VerticalReadingActivity) {
            refreshPageLayout(3, 0, 0);
        } else {
            onPictureDataChanged();
        }
    }

    /**
     * The default state is read before switchReadState overwrites it and is put back afterwards,
     * so restoring one comic's state leaves the default unchanged. The switch itself runs 100 ms
     * later.
     */
    @Override
    public void onRestoreReadState() {
        String defaultState = ComicBookUtil.getDefaultReadState();
        switchReadState(ComicBookUtil.getReadState(comic));
        ComicBookUtil.setDefaultReadState(defaultState);
        ComicBookUtil.saveReadState(defaultState);
    }

    /**
     * Runs after currentPicture has moved into another chapter, and does nothing with an empty
     * picture list. The old chapter's reports close unless the pay layer is up; the new chapter
     * comes from currentPicture's detail id, so currentPicture must be set.
     */
    public void onChapterChanged() {
        new ArrayList<>();
        if (ReadingImageInfo.INSTANCE.getPictureList().size() == 0) {
            return;
        }
        Chapter chapter = currentChapter;
        if (chapter != null && !isPayShowing) {
            reportChapterReadTime(chapter.getId());
            MtaUtil.onChapterEnd(comic.getId(), currentChapter.getId(), traceId, sessionId);
            recordChapterReadTime(currentChapter.getId());
        }
        reportReadPageCount();
        Chapter newChapter = chapterMap.get(currentPicture.getDetailId().getChapterId());
        currentChapter = newChapter;
        if (newChapter != null && chapterList != null) {
            currentChapterId = newChapter.getId();
            currentChapterIndex = chapterList.indexOf(currentChapter);
            // Rebuilds currentChapterPictures from the map so page counts follow the new chapter.
            currentChapterPictures.clear();
            List<Picture> list = chapterPictureMap.get(currentChapterId);
            if (list != null) {
                currentChapterPictures.addAll(list);
            }
            markChapterStart(currentChapter.getId());
            MtaUtil.onChapterStart(comic.getId(), currentChapter.getId(), traceId, sessionId);
            updateChapterReadTime(currentChapterId);
            recordUserReadChapter(comic.getId(), currentChapterId);
            hideSticker();
            applySecureFlag();
            requestDanmu(currentChapterId);
            if (!alreadyReadChapters.contains(currentChapterId) && !isPayShowing) {
                alreadyReadChapters.add(currentChapterId);
            }
        }
    }

    /**
     * Mode 2 turns modeSwitchOn on and any other value turns it off; the value is saved in
     * SharedPreferences.
     */
    public void applyModeSwitch(int mode) {
        if (mode == 2) {
            modeSwitchOn = true;
        } else {
            modeSwitchOn = false;
        }
        SharedPreferencesUtil.setModeSwitch(modeSwitchOn);
    }

    /**
     * Without a comic the reader closes; otherwise the secure flag and read state are set again.
     */
    public void onRechargeSuccess() {
        if (comic == null) {
            finishPage();
            return;
        }
        applySecureFlag();
        initReadState();
    }

    public void updateProgressInfo() {
        try {
            // Tips show unless the comic's read state is horizontal while this is not the
            // horizontal reader.
            if (!ComicBookUtil.getReadState(comic).equals("READ_STATE_ROLL_HORIZONTAL") || this instanceof HorizontalReadingActivity) {
                showReadTips();
            }
            List<Picture> list = currentChapterPictures;
            if (list != null && list.size() > 0 && currentChapter != null) {
                ComicItem item = this.currentPicture;
                if (item != null) {
                    lastImageIndex = item.getLocalIndex();
                    lastChapterIndex = -1;
                    // the trailing topic picture is not counted as a page
                    StringBuilder builder = new StringBuilder().append(this.currentPicture.getLocalIndex() + 1).append("/");
                    List<Picture> pictures = currentChapterPictures;
                    // When the last item is the placeholder (not image info) it is left out: 20
                    // pictures plus placeholder at local index 4 give "5/20", and setProgressMsg
                    // then gets 19, the last page index.
                    String progress = builder.append(pictures.get(pictures.size() - 1).isImageInfo()
                            ? currentChapterPictures.size() : currentChapterPictures.size() - 1).toString();
                    if (comic.getIs_strip() == 2) {
                        String chapterText = currentChapter.getButtonText() + "\u8bdd ";
                    } else {
                        String chapterText = currentChapter.getButtonText() + "\u8bdd " + progress;
                    }
                    ReadingMenuView view = readingMenuView;
                    if (view != null) {
                        int seqNo = currentChapter.getSeq_no();
                        List<Picture> chapterPictures = currentChapterPictures;
                        view.setProgressMsg(seqNo,
                                chapterPictures.get(chapterPictures.size() - 1).isImageInfo()
                                        ? currentChapterPictures.size() - 1 : currentChapterPictures.size() - 2,
                                this.currentPicture.getLocalIndex());
                        // Comics with is_strip 2 show no page progress in the menu.
                        if (comic.getIs_strip() == 2) {
                            readingMenuView.setMenuChapterMsg(currentChapter.getSeq_no(), "");
                        } else {
                            readingMenuView.setMenuChapterMsg(currentChapter.getSeq_no(), progress);
                        }
                    }
                }
            }
            // Stickers and the read-event shop show only on real image pages.
            Picture picture = this.currentPicture;
            if (picture != null && picture.isImageInfo()) {
                showStickerInMenu(currentChapterId, this.currentPicture.img_id);
                showReadEventShop(this.currentPicture);
            } else {
                hideSticker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows once until the network changes, only with the tip setting on, a network type other
     * than 4 and 0, and the current chapter not cached; the text depends on DWKManager.isDwkUser.
     */
    public void showNoWifiToast() {
        boolean cached = comic != null && currentChapter != null
                ? ComicChapterManager.getInstance().isChapterCached(new DetailId(comic.getId(), currentChapter.getId())) : false;
        if (AppConfig.isNoWifiTipEnabled() && NetWorkManager.getInstance().getNetworkType() != 4
                && NetWorkManager.getInstance().getNetworkType() != 0 && !cached && !noWifiToastShown) {
            noWifiToastShown = true;
            if (DWKManager.isDwkUser) {
                ToastHelper.showFloatToast(this, getResources().getString(com.qq.ac.android.R.string.dwk_for_read), null,
                        getResources().getString(com.qq.ac.android.R.string.nomore_tips), null, noWifiToastListener, 1003);
            } else {
                ToastHelper.showFloatToast(this, getResources().getString(com.qq.ac.android.R.string.no_wifi_for_read),
                        getResources().getString(com.qq.ac.android.R.string.no_wifi_for_read_small),
                        getResources().getString(com.qq.ac.android.R.string.nomore_tips), null, noWifiToastListener, 1003);
            }
        }
    }

    @Override
    public boolean isMenuShowing() {
        return readingMenuView.isShowing();
    }

    /**
     * Circles come back only for the current chapter outside the horizontal reader; otherwise
     * null.
     */
    @Override
    public List<PicDetail.Circle> getCircles(String chapterId, int imgId) {
        String state = this.readState;
        if (state != null && currentChapterId != null && !state.equals("READ_STATE_ROLL_HORIZONTAL")
                && currentChapterId.equals(chapterId)) {
            return ComicChapterManager.getInstance().getCircles(imgId);
        }
        return null;
    }

    /**
     * Maps the state to a switchStateHandler message: roll 1; vertical normal 2, but 1 when strip
     * roll is supported and the comic has is_strip 2; japan 3; horizontal 4; anything else -1,
     * handled as roll. The switch happens 100 ms later.
     */
    public void switchReadState(String state) {
        boolean isRoll = state.equals("READ_STATE_ROLL");
        int what = 1;
        if (!isRoll) {
            if (state.equals("READ_STATE_VERTICAL_NORMAL")) {
                if (!ComicBookUtil.isStripRollSupported() || comic.getIs_strip() != 2) {
                    what = 2;
                }
            } else {
                what = state.equals("READ_STATE_VERTICAL_JAPAN") ? 3 : state.equals("READ_STATE_ROLL_HORIZONTAL") ? 4 : -1;
            }
        }
        // Whitelisted comics keep a state of their own except for horizontal; in every other case
        // the state becomes the default and is saved.
        if (PublicUtil.checkIsInWhiteList(comic.getId()) && !state.equals("READ_STATE_ROLL_HORIZONTAL")) {
            ComicBookUtil.setComicReadState(comic.getId(), state);
        } else {
            ComicBookUtil.setDefaultReadState(state);
            ComicBookUtil.saveReadState(state);
        }
        switchStateHandler.sendEmptyMessageDelayed(what, 100L);
    }

    @Override
    public void onSwitchToVerticalNormal() {
        switchReadState("READ_STATE_VERTICAL_NORMAL");
    }

    /**
     * A null list is ignored. A loaded list replaces chapterList, marks it complete and finds the
     * current chapter again; with loadAfter set the chapter then loads, otherwise an open pay
     * layer learns whether its chapter is at index 0.
     */
    @Override
    public void onChapterListLoaded(ChapterListResponse response) {
        if (response != null) {
            List<Chapter> list = chapterList;
            if (list != null && comic != null) {
                ArrayList<Chapter> data = response.data;
                if (data == null) {
                    return;
                }
                chapterListComplete = true;
                list.clear();
                chapterList.addAll(data);
                updateCurrentChapter();
                if (loadAfterChapterList) {
                    loadCurrentChapter();
                } else if (canShowMenu() && isPayShowing && evroVikLayout != null) {
                    try {
                        boolean isLast = chapterList.indexOf(currentChapter) == 0;
                        evroVikLayout.setIsLastChapter(isLast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                applySecureFlag();
            }
        }
    }

    @Override
    public void onBookmarkClick(Bookmark bookmark) {
        jumpToBookmark(bookmark);
    }

    /**
     * Uses chapterList, or the cached list when that is empty; with no chapters at all the loader
     * shows and a list is fetched. Pictures already present are shown again, with horizontal pay
     * info parked by showEvroVik shown first; otherwise the chapter loads. Comic info is refreshed
     * once either way.
     */
    public void loadReadingData() {
        List<Chapter> list = chapterList;
        if (list != null && list.size() != 0 || loadChapterListFromCache()) {
            if (updateCurrentChapter()) {
                ReadingImageInfo info = ReadingImageInfo.INSTANCE;
                if (info.getPictureList() != null && info.getPictureList().size() != 0) {
                    boolean fromPay = false;
                    if (ComicChapterManager.getInstance().hasHorizontalPayInfo()) {
                        EvroVikInfo payInfo = ComicChapterManager.getInstance().getHorizontalPayInfo();
                        ComicChapterManager.getInstance().clearPayInfo();
                        showEvroVik(payInfo);
                        fromPay = true;
                    }
                    showCurrentChapter(fromPay);
                } else {
                    loadCurrentChapter();
                }
            }
        } else {
            showLoading();
            requestChapterListWithCache();
        }
        updateComicInfoFromNet();
    }

    /**
     * Alpha is 255 - brightness: 200 gives 55, and 255 gives a fully clear cover.
     */
    public void setNightCoverAlpha(int brightness) {
        int alpha = 255 - brightness;
        try {
            nightCoverView.getBackground().mutate().setAlpha(alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdPayInfoLoaded(EvroVikInfo info, String message) {
        showEvroVik(info);
    }

    /**
     * The danmu count goes through the presenter into danmuManager.
     */
    public final void requestDanmu(String chapterId) {
        presenter.requestDanmuCount(danmuManager, comic.getId(), chapterId);
    }

    /**
     * The fade starts only when the layout is visible and not already fading; loadingOutListener
     * hides the layout when it ends.
     */
    public void hideLoadingView() {
        PageStateView stateView = this.pageStateView;
        if (stateView != null) {
            stateView.setVisibility(8);
        }
        View view = loadingLayout;
        if (view != null && view.getVisibility() == 0 && !loadingAnimating) {
            loadingLayout.startAnimation(loadingOutAnimation);
        }
    }

    @Override
    public void onTopicLoaded() {}

    public int getShareState() {
        return 0;
    }

    public void onNetworkChanged() {}

    @Override
    public void onReadStart() {}

    @Override
    public void onMenuShow() {}

    @Override
    public void onLoadStart() {}

    @Override
    public void onPageChange(int position) {}

    @Override
    public void onLoadComplete() {}

    @Override
    public void onComicCollected() {}

    public void onPayLayoutShown() {}

    public void onVolumeDown() {}

    public void onVolumeUp() {}

    @Override
    public void onMenuDismiss() {}

    /**
     * Defaults here: launch type 0, preload range 5 and preload size 15 pictures.
     */
    public int getStartType() {
        return 0;
    }

    public int getPreloadRange() {
        return 5;
    }

    public int getPreloadSize() {
        return 15;
    }

    @Override
    public void onShowComment() {}

    public void onPreviousClick() {}

    public void onNextClick() {}

    /**
     * Called for every structural change of the shared picture list through observeReadingImages,
     * and directly by showEvroVik, onLastTopicSwitch and onPictureListLoaded.
     */
    public void onPictureDataChanged() {}

    /**
     * Called for single-item changes, such as a filled topic placeholder from updateLastTopic.
     */
    public void onPictureItemChanged(int position) {}

    public void onDanmuEnabled() {}

    @Override
    public String getMtaPageId() {
        return "";
    }

    @Override
    public void onPayRefresh() {}

    /**
     * false here, so the menu key never opens the menu, onStop skips handleBackPressed, and
     * onChapterListLoaded does not update the pay layer.
     */
    public boolean canShowMenu() {
        return false;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onError(String message) {}

    public void addDanmu(DanmuInfo info) {}

    public void onPicturesAppended(List<Picture> list) {}

    @Override
    public void onPageSelected(int position) {}

    public void onPicturesInserted(List<Picture> list) {}

    @Override
    public void onDanmuClose() {}

    public void seekToPage(int page) {}

    public void onComicInfoReady() {}

    /**
     * Inner adapter base that feeds Glide preloading: only positions of view type 1 inside the
     * list give a picture, and each is loaded by its image URL through Glide for this activity.
     */
    public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements ListPreloader.PreloadModelProvider<Picture> {
        @Override
        @NonNull
        public List<Picture> getPreloadItems(int position) {
            List<Picture> list = new ArrayList<>();
            if (getItemViewType(position) == 1) {
                ReadingImageInfo info = ReadingImageInfo.INSTANCE;
                if (position < info.getPictureList().size()) {
                    Picture picture = (Picture) info.getPictureList().get(position);
                    LogUtil.info("BaseReadingActivity", "getPreloadItems: position=" + position + " " + picture.getImageUrl());
                    list.add(picture);
                }
            }
            return list;
        }

        @Override
        @Nullable
        public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Picture picture) {
            return GlideApp.with(BaseReadingActivity.this.getActivity()).load(picture.getImageUrl());
        }
    }

    public static class BaseLinearLayoutManager extends LinearLayoutManager {
        public RecyclerView recyclerView;

        public BaseLinearLayoutManager(RecyclerView recyclerView, Context context) {
            super(context);
            this.recyclerView = recyclerView;
        }

        @Override
        public int getExtraLayoutSpace(RecyclerView.State state) {
            // Extra space is the visible height minus padding: a 2000 px tall list with 100 px
            // padding on each side lays out 1800 px extra while it moves.
            int space = getHeight() - getPaddingTop() - getPaddingBottom();
            RecyclerView view = this.recyclerView;
            // lay out an extra screen only while scrolling
            return view == null || view.getScrollState() == 0 ? super.getExtraLayoutSpace(state) : space;
        }
    }
}
