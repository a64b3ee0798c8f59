/*
 * Runs the full-screen novel reader: it reads the novel and chapter ids from the launching intent,
 * picks a start chapter and word offset from saved history, builds the PageView with a single
 * PageLoader, and loads the book from NovelBookStore or through NovelChapterPresenter2 before
 * opening the chapter. Presenter results come back through the view callbacks
 * (onNovelDetailLoaded, onChapterOpened, onChapterListLoaded, onUserRecordLoaded and the buy
 * callbacks), which update the PageLoader and the menus. Purchase flows keep the chapter to buy in
 * pendingChapterId across login, coin charge, EventBus events and onActivityResult, then reopen
 * that chapter. Toolbar, drawer, catalog and bookmark clicks go through one onClick that looks up
 * a handler by view id, and night-mode overlays follow ThemeManager. onResume records a start time
 * per chapter, and onPause saves history and reports read time against it.
 */
package com.qq.ac.android.readengine.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.MidasCallbackFactory;

import novel.NovelBookMarkStore;
import novel.NovelCollectionStore;
import novel.NovelBookStore;
import novel.NovelReadFacade;

import app.event2.BuyAllNovelEvent;

import com.qq.ac.android.library.util.ToastUtil;
import toast.ToastHelper;

import reader.page.NovelReadSettings;
import reader.page.PageLoader;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.midas.MidasModel;
import com.qq.ac.android.readengine.bean.NovelBook;
import com.qq.ac.android.readengine.bean.NovelBookMark;
import com.qq.ac.android.readengine.bean.NovelChapter;
import com.qq.ac.android.readengine.bean.NovelHistory;
import com.qq.ac.android.readengine.bean.NovelRead;
import com.qq.ac.android.readengine.bean.response.BuyNovelInfoResponse;
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse;
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse;
import com.qq.ac.android.readengine.ui.view.NovelReadMenu;
import com.qq.ac.android.readengine.utils.NovelReadTimeManager;
import com.qq.ac.android.readengine.utils.RecordUtil;
import com.qq.ac.android.readengine.utils.TextLayoutUtils;
import com.qq.ac.android.readengine.widget.page.PageBottom;
import com.qq.ac.android.readengine.widget.page.PageTop;
import com.qq.ac.android.readengine.widget.page.PageView;
import com.qq.ac.android.utils.BrightnessUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NotchHelper;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils3;
import com.qq.ac.android.utils.SystemBarUtils;
import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.view.FastScrollRecyclerView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.export.ILoginService;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.player.PlaybackCallback;
import app.player.DownloadTask;

import app.presenter.NovelBuyPresenter;
import app.presenter.NovelChapterPresenter2;

import app.event3.LoginEvent;

import app.novel.paydialog.NovelPayInterceptDialog;

import app.ralratix.beacon.ViewEventListener;

import app.report.page.PageIdsKt;

import novelview.NovelBuyView;
import ui.NovelChapterView2;
import app.novel.view.NovelTagView;

import java.util.concurrent.ConcurrentHashMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.dalmeria.NovelLocator;
import app.dalmeria.NovelPage;

import na.ResColor;
import na.ResDrawable;
import na.ResId;
import na.ResLayout;
import na.ResString;

import app.payment.PayResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.libpag.PAGFile;
import org.libpag.PAGView;

import app.listener.DependenceHolder;

import reader.ReaderActions;

import locator.ServiceLocator;

import app.pag.text.PagTextKtKt;

import logging.Logger;


public class NovelReadActivity extends BaseActionBarActivity implements NovelChapterView2, View.OnClickListener,
        PlaybackCallback, PageStateView.PageStateListener2, ShareBtnView.ShareListener, PayResultListener,
        NovelTagView, NovelBuyView {

    /**
     * Intent extra keys; launch writes them and parseIntentExtras reads them back, so both sides
     * must use these same constants.
     */
    private static final String NOVEL_BOOK_ID = "NOVEL_BOOK_ID";
    private static final String NOVEL_CHAPTER_ID = "NOVEL_CHAPTER_ID";
    private static final String STR_MSG_TRACE_ID = "STR_MSG_TRACE_ID";
    private static final String STR_MSG_FROM_ID = "STR_MSG_FROM_ID";
    private static final String TAG = "NovelReadActivity";

    /**
     * View references below are all looked up in initView, which runs from parseIntentExtras
     * during init.
     */
    private PageView readPage;
    private RelativeLayout topMenu;
    private LinearLayout menuBack;
    private LinearLayout menuCollect;
    private LinearLayout menuBookmark;
    private RelativeLayout bottomMenu;
    private RelativeLayout menuCatalog;
    private RelativeLayout menuProgress;
    private RelativeLayout menuNightMode;
    private RelativeLayout menuSetting;
    private RelativeLayout chapterCurrentContainer;
    private RelativeLayout chapterBottomContainer;

    /**
     * Settings, more and progress panel; initView registers this activity as its menu click
     * listener, and hideReadMenu closes every panel at once.
     */
    private NovelReadMenu readMenu;

    /**
     * Drawer tab views; showCatalogTab and showBookmarkTab switch the content, tab line and text
     * colour between the two tabs.
     */
    private RelativeLayout muluLayout;
    private RelativeLayout muluContentLayout;
    private TextView muluTxt;
    private RelativeLayout bookmarkLayout;
    private RelativeLayout bookmarkContentLayout;
    private TextView bookmarkTxt;
    private View tabLine1;
    private View tabLine2;

    private FastScrollRecyclerView bookmarkRecyclerView;
    private LinearLayoutManager bookmarkLayoutManager;
    private BookmarkAdapter bookmarkAdapter;
    /**
     * Overwritten from NovelBookMarkStore by both isCurrentPageBookmarked and refreshBookmarks, so
     * it only holds the result of the latest store read.
     */
    private ArrayList<NovelBookMark> bookmarks;

    private ThemeIcon nightModeIcon;
    private TextView nightModeText;

    private DrawerLayout drawerLayout;
    private RelativeLayout drawerSideContainer;
    private FastScrollRecyclerView chapterRecyclerView;
    private LinearLayout menuMore;
    private TextView chapterNumText;
    private TextView bookStateText;
    private ThemeIcon collectIcon;
    private ThemeIcon bookmarkIcon;

    private PageTop pageTop;
    private PageBottom pageBottom;

    private ShareBtnView shareBtnView;
    private RelativeLayout progressTipsContainer;
    private TextView progressTipsTitle;
    private TextView progressTipsPercent;

    private PageStateView pageStateView;

    /**
     * Created once in initView (guarded by a null check) and reused when a new intent arrives; it
     * holds the book, chapter list, laid-out pages and current pageIndex that most methods here
     * read.
     */
    private PageLoader readingController;
    /**
     * Both presenters are created once in init and kept for later intents; they call back into
     * this activity through the NovelChapterView2 and NovelBuyView methods.
     */
    private NovelChapterPresenter2 readPresenter;
    private NovelBuyPresenter buyPresenter;
    private NovelBook novelBook;
    private PAGView tipsPagView;

    private LinearLayoutManager catalogLayoutManager;
    private NovelPayInterceptDialog buyChapterDialog;
    private ThemeIcon bookmarkReadIcon;
    /**
     * Catalog row treated as current; only openCatalogDrawer copies it from the controller, and
     * CatalogAdapter2 highlights the row whose chapter id matches the chapter at this index.
     */
    private int currentChapterIndex;

    /**
     * onActivityResult acts only on results returned with this request code.
     */
    private static final int REQUEST_ID_MIDAS_PAY = 10002;

    /**
     * True while the top and bottom bars or a read-menu panel is showing; touch callbacks check it
     * to close them instead of reading on.
     */
    private boolean isToolBarShown = false;
    /**
     * Built in initView with 300 ms duration; only the two top animations carry animationListener,
     * so isAnimating follows the top bar alone.
     */
    public TranslateAnimation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;
    private CatalogAdapter2 catalogAdapter;
    /**
     * Set when the catalog or progress button is pressed before a chapter list exists;
     * onChapterListLoaded consumes the catalog flag first, so if both are set the progress flag
     * stays pending.
     */
    private boolean pendingOpenCatalog = false;
    private boolean pendingProgress = false;
    /**
     * Records which end toggleChapterOrder last scrolled to; the catalog data keeps its order
     * either way.
     */
    private boolean isCatalogReversed = false;
    /**
     * Map of chapters already read, built by loadNovelRead and shared with the controller;
     * CatalogAdapter2 colours rows whose chapter id is a key in it.
     */
    private NovelRead novelRead;
    /**
     * Loaded lazily from the presenter; saveReadHistory updates it in place or builds a new one
     * from the book.
     */
    private NovelHistory history;
    private boolean isCollected = false;
    private View pageStateNight;
    /**
     * Word offset to open the start chapter at; parseIntentExtras takes it from history only when
     * the history chapter is the one being opened.
     */
    private int readWords;

    /**
     * Set at each previous/next chapter request, even one that is refused, and returned by
     * getLastClickTime.
     */
    private long lastChapterNavTime = 0;

    /**
     * Chapter waiting for a purchase. Set by showBuyDialog and pay options 1, 3 and 4; consumed by
     * loginChange, buyAllNovel and onActivityResult, and dropped by the cancel and failure codes
     * in onPayResponse.
     */
    private String pendingChapterId = null;

    /**
     * Set together with pendingChapterId when a purchase needs login first; loginChange reloads
     * the chapter only when both are set.
     */
    private boolean pendingLoginBuy = false;
    private String novelId;
    private String chapterId;
    /**
     * Dark overlays over the menus, made visible in night mode by updateNightIcons;
     * bottomMenuNight and topMenuNight are also resized to the system bars in onAttachedToWindow.
     */
    private View topMenuNight;
    private View bottomMenuNight;
    private View moreMenuNight;
    private View chapterMenuNight;
    private View progressMenuNight;
    private View setMenuNight;
    private View progressTipMenuNight;
    /**
     * fromId is sent with each chapter read-time report, replaced by an empty string when it is
     * null.
     */
    private String traceId, fromId;

    /**
     * Runs on the main thread. Logout events are ignored; after a login, a purchase that was
     * deferred by showBuyDialog or pay option 1 reopens its chapter from word 0 with the loading
     * state shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(LoginEvent event) {
        if (!event.isLogin()) {
            return;
        }

        if (pendingLoginBuy && !StringUtils3.isEmptyOrNullString(pendingChapterId)) {
            // The controller's pay-intercept chapters are cleared before the reopen, the same
            // order buyAllNovel uses.
            readingController.clearPayInterceptChapters();
            loadChapter(readingController.getBook().novelId, pendingChapterId, true, false, false);
            // Both pending values are reset so a later login event does not reopen the chapter
            // again.
            pendingLoginBuy = false;
            pendingChapterId = null;
        }
    }

    @Override
    public void onCancel2() {
        // Hides the night overlay that showShareView may have put up.
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void onReadRecordReportFailed(final boolean isExitAfterReport) {
        ToastUtil.showToast("\u6dfb\u52a0\u6536\u85cf\u5931\u8d25");
        if (isExitAfterReport) {
            finish();
        }
    }

    @Override
    public void onAutoBuyChanged(boolean action, boolean autoBuy, boolean needRefreshCurrentChapter) {
        if (action) {
            NovelReadSettings.getInstance().setAutoBuy(autoBuy);
            readMenu.setAutoBuy(autoBuy);
            if (!needRefreshCurrentChapter) {
                // Pay-intercept chapters are cleared only when the current chapter is not going to
                // be refreshed.
                readingController.clearPayInterceptChapters();
            }
        } else {
            NovelReadSettings.getInstance().setAutoBuy(!autoBuy);
        }

        if (needRefreshCurrentChapter) {
            if (autoBuy) {
                ToastUtil.showToast("\u5df2\u8bbe\u7f6e\u81ea\u52a8\u8d2d\u4e70\u672c\u4e66\uff01");
            } else {
                ToastUtil.showToast("\u5df2\u53d6\u6d88\u81ea\u52a8\u8d2d\u4e70\u672c\u4e66\uff01");
            }
        }
    }

    @Override
    public void postBuySuccess() {
        // Posts a success event with code 1, which buyAllNovel in this same activity receives on
        // the main thread.
        EventBus.getDefault().post(new BuyAllNovelEvent(1, "success"));
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerSideContainer)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            exitReader();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyAllNovel(BuyAllNovelEvent event) {
        if (event.getCode() == 1) {
            if (pendingChapterId != null) {
                readingController.removeChapterCache(pendingChapterId);
                readingController.clearPayInterceptChapters();
                readingController.setChapters(null);
                loadChapter(readingController.getBook().novelId, pendingChapterId, true, false, false);
                pendingChapterId = null;
                showToast("\u8d2d\u4e70\u6210\u529f");
            }
        } else {
            showToast("\u8d2d\u4e70\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotchHelper.applyNotchMode(NovelReadActivity.this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_LAYOUT_NO_LIMITS is OR-ed into the window attribute object so content can extend
        // under the system bars.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        View navigationHeight = findViewById(ResId.navigation_height);
        RelativeLayout.LayoutParams navigationParams = (RelativeLayout.LayoutParams) navigationHeight.getLayoutParams();
        // The navigation spacer matches the navigation bar only when that bar is visible; the
        // bottom night overlay is that height plus 58 dp so it covers both the bar area and the
        // bottom menu.
        navigationParams.height = SystemBarUtils.Companion.getNavBarHeightIfVisible(NovelReadActivity.this);
        navigationHeight.setLayoutParams(navigationParams);
        RelativeLayout.LayoutParams bottomMenuParams = (RelativeLayout.LayoutParams) bottomMenuNight.getLayoutParams();
        bottomMenuParams.height = SystemBarUtils.Companion.getNavBarHeightIfVisible(NovelReadActivity.this)
                + ScreenUtils.dpToPx(58f);
        bottomMenuNight.setLayoutParams(bottomMenuParams);

        // Notch spacing runs unless the device matches the notch check on API 26 or 27, and only
        // when NotchHelper reports notch mode is not enabled.
        if (!(NotchHelper.isVivoNotch(this)
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P)
                && (!NotchHelper.isNotchEnabled(this))) {
            View notchHeight = findViewById(ResId.notch_height);
            RelativeLayout.LayoutParams notchParams = (RelativeLayout.LayoutParams) notchHeight.getLayoutParams();
            // The same status-bar-with-notch height feeds three views: the notch spacer itself,
            // the top night overlay (plus 44 dp) and the title's top margin (plus 10 dp).
            notchParams.height = NotchHelper.getStatusBarHeightWithNotch(this);
            notchHeight.setLayoutParams(notchParams);

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topMenuNight.getLayoutParams();
            topParams.height = NotchHelper.getStatusBarHeightWithNotch(this) + ScreenUtils.dpToPx(44f);
            topMenuNight.setLayoutParams(topParams);

            LinearLayout titleLayout = (LinearLayout) findViewById(ResId.title_layout);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            titleParams.topMargin = NotchHelper.getStatusBarHeightWithNotch(this) + ScreenUtils.dpToPx(10f);
            titleLayout.setLayoutParams(titleParams);
        }
        // Cutout rectangles come from the decor view's root insets; with no insets the method
        // returns and the bookmark icon keeps its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets == null) {
                return;
            }
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    // getRealMetrics gives the full physical display width, including areas under
                    // system bars, which is the frame the cutout rectangle is measured in.
                    display.getRealMetrics(displayMetrics);
                }
                int width = displayMetrics.widthPixels;

                // Only the first cutout rectangle is considered.
                if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() != 0) {
                    int left = displayCutout.getBoundingRects().get(0).left;
                    int right = displayCutout.getBoundingRects().get(0).right;
                    int bottom = displayCutout.getBoundingRects().get(0).bottom;

                    // Move the bookmark marker away from the cutout
                    RelativeLayout.LayoutParams bookmarkReadParams = (RelativeLayout.LayoutParams) bookmarkReadIcon
                            .getLayoutParams();
                    int marginEnd = bookmarkReadParams.rightMargin;
                    int width2 = bookmarkReadParams.width;
                    // Example: width 1080, cutout right 1000, icon width 60, margin 40. The 80 px
                    // right of the cutout is under 100, but over 60, so the margin becomes 20 and
                    // the icon sits just right of the cutout; if that gap were too small but the
                    // cutout's left edge exceeded 60, the icon would sit just left of it,
                    // otherwise it moves below the cutout.
                    if (width - right < marginEnd + width2) {
                        if (width - right > width2) {
                            bookmarkReadParams.rightMargin = (width - right) - width2;
                        } else if (left > width2) {
                            bookmarkReadParams.rightMargin = width - left;
                        } else {
                            bookmarkReadParams.topMargin = bottom;
                        }
                    }
                    // Copies the right margin into the end margin so layout direction does not
                    // override the value just set.
                    bookmarkReadParams.setMarginEnd(bookmarkReadParams.rightMargin);
                    bookmarkReadIcon.setLayoutParams(bookmarkReadParams);
                }
            }
        }
    }

    @Override
    public void onBuyInfoLoaded(@Nullable BuyNovelInfoResponse buyNovelInfoResponse, boolean isExitAfterReport) {
    }

    /**
     * A chapter flagged for the WelroTor intercept gets its fragment overlay; read tips are
     * offered for every chapter and shown at most once each.
     */
    public void onChapterChanged(NovelChapter chapter) {
        Logger.debug(TAG, "onChapterChanged: " + chapter);
        if (chapter.isWelroTorPayIntercept) {
            showWelroTorFragment(chapter);
        }
        showReadTips(chapter);
    }

    @Override
    public void onChapterListLoadFailed() {
        hidePageState();
        ToastUtil.showToast("\u7ae0\u8282\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff01");
    }

    @Override
    public void onChapterListLoaded(ArrayList<NovelChapter> chapters) {
        hidePageState();
        if (readingController == null) {
            return;
        }
        if (chapters == null || chapters.size() <= 0) {
            ToastUtil.showToast("\u7ae0\u8282\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff01");
            return;
        }
        readingController.setChapters(chapters);

        // The catalog adapter is attached here, not in initView, so the catalog stays empty until
        // a chapter list arrives.
        chapterRecyclerView.setAdapter(catalogAdapter);
        catalogAdapter.setData(chapters);
        chapterNumText.setText("\u5171" + chapters.get(chapters.size() - 1).seqno + "\u7ae0");
        if (novelBook.finishState == 2) {
            bookStateText.setText("\u5df2\u5b8c\u7ed3");
        } else {
            bookStateText.setText("\u8fde\u8f7d\u4e2d");
        }

        // Runs the action that was waiting for the list: the catalog drawer first, otherwise the
        // progress menu.
        if (pendingOpenCatalog) {
            pendingOpenCatalog = false;
            openCatalogDrawer();
        } else if (pendingProgress) {
            pendingProgress = false;
            showProgressMenu();
        }
    }

    @Override
    public void onChapterLoaded(NovelChapter chapter) {
        if (readingController != null) {
            readingController.onChapterLoaded(chapter);
        }
        if (chapter == null || chapter.payIntercept) {
            return;
        }
        updateChapterIcon(chapter.chapterId);
    }

    @Override
    public void onClick(View v) {
        clickHandlers.get(v.getId()).apply(null);
    }

    @Override
    public void onLoadingBack() {
        finish();
    }

    @Override
    public void onReadRecordReported(boolean exitAfterCollect) {
        collectIcon.setImageResource(ResDrawable.novel_collected);
        ToastHelper.showSuccessToast("\u6536\u85cf\u6210\u529f\uff01");
        isCollected = true;
        NovelCollectionStore.INSTANCE.save(novelBook.toCollection(readingController.getCurrentChapter()));
        if (exitAfterCollect) {
            finish();
        }
    }

    @Override
    public void onReadRecordRejected(boolean exitAfterReport) {
        ToastUtil
                .showToast(FrameworkApplication.getInstance().getString(ResString.collection_exceeds_the_upper_limit));
    }

    @Override
    public void onCommentClick() {
        NovelCommentListActivity.Companion.start(this, novelBook.novelId, novelBook.title);
    }

    @Override
    public void onMomentsShare() {
        ShareActivities shareActivities = buildShareActivities();
        getAccountDialogHelper().shareWithOptions(this, shareActivities, false, false, null);
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void onWechatFriendShare() {
        ShareActivities shareActivities = buildShareActivities();
        getAccountDialogHelper().shareWithOptions(this, shareActivities, true, false, null);
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onError(@Nullable Throwable throwable) {
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onExtBtnClick() {
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void onFavoriteToggle(boolean currentFavoriteState) {
        // Passes the state before the toggle; the presenter receives the book id from the
        // controller, not the intent.
        readPresenter.updateFavorite(readingController.getBook().novelId, currentFavoriteState);
    }

    @Override
    public void onFontSizeChanged(int newFontSize) {
        readingController.setFontSizeLevel(newFontSize);
    }

    @Override
    public long getLastClickTime() {
        return lastChapterNavTime;
    }

    @Override
    public void hidePageState() {
        pageStateView.hideAllStates();
        pageStateNight.setVisibility(View.GONE);
        isLoading = false;
        pageStateAction = 0;
    }

    @Override
    public void onLoadError(@NonNull Throwable errorString) {
        // A load error is turned into a failed BuyAllNovelEvent (-1), so buyAllNovel shows the
        // purchase failure toast.
        EventBus.getDefault().post(new BuyAllNovelEvent(-1, errorString.toString()));
    }

    @Override
    public void onSkeyInvalid() {
        getCommentService().startLogin(this);
        setPageAction(2);
    }

    public void requestLogin() {
        getCommentService().startLogin(this);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Sets the layout and an immersive bar style with the system bars hidden before init runs,
        // since init ends up in initView, which looks up views from this layout.
        setContentView(ResLayout.activity_novel_read);
        ImmersionBar.with(this)
                .statusBarColor(ResColor.white)
                .navigationBarColor(ResColor.white)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readTipsShown.clear();
        removeWelroTorFragment();
        init();
    }

    @Override
    public void onNextChapter() {
        // The time is stamped before the check, so a refused request at the last chapter still
        // updates getLastClickTime.
        lastChapterNavTime = System.currentTimeMillis();
        if (!readingController.hasNextChapter()) {
            ToastUtil.showToast("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u7ae0\u4e86\uff01");
            return;
        }
        readingController.goNextChapter();
    }

    @Override
    public void onNovelDetailClick() {
        NovelDetailActivity.Companion.start(this, novelBook.novelId, null, null);
    }

    /**
     * A missing response or data sets page action 1, so onRetry fetches the novel again.
     */
    @Override
    public void onNovelDetailLoaded(NovelDetailResponse novelDetailResponse) {
        if (novelDetailResponse == null || novelDetailResponse.getData() == null) {
            setPageAction(1);
            return;
        }
        // With a detail present the book is cached on the controller and the start chapter opens
        // at readWords, the same path loadNovel takes for a locally stored book; a null detail
        // stops here.
        novelBook = novelDetailResponse.getData().getDetail();
        if (novelBook != null) {
            readingController.setBook(novelBook);
            readPresenter.openChapter(novelId, chapterId, readWords, false);
        }

    }

    @Override
    public void onChapterOpened(NovelChapter chapter, int wordsOffset, boolean isContentReady) {
        hidePageState();
        chapterReadCount++;
        if (isContentReady) {
            readingController.showLastPage(chapter);
        } else {
            readingController.showChapter(chapter, wordsOffset);
        }
        updateBookmarkIcon();
        if (!chapter.payIntercept) {
            updateChapterIcon(chapter.chapterId);
        }
        if (!userRecordLoaded) {
            requestUserRecord();
            userRecordLoaded = true;
        }
    }

    @Override
    public void onPageModeChanged(int position) {
        readingController.setPageMode(position);
        setTitleVisible(position == 101);
    }

    @Override
    public void onPageStyleChanged(int styleType) {
        updateNightModeText();
        readingController.setThemeId(styleType);
    }

    @Override
    public void onPayResponse(MidasPayResponse response) {
        switch (response.resultCode) {
            case 0:
                ToastUtil.showToast("\u652f\u4ed8\u6210\u529f\uff01");
                if (pendingChapterId != null) {
                    if (NovelReadSettings.getInstance().isAutoBuy()) {
                        loadChapter(novelBook.novelId, pendingChapterId, true, false, false);
                    } else {
                        showLoadingState();
                        readingController.removeChapterCache(pendingChapterId);
                        if (readingController.getCurrentChapter().isPublishNovel()) {
                            buyPresenter.requestBuyState(novelBook.novelId);
                        } else {
                            boolean isFree = readingController.isPayAgreed();
                            readPresenter.buyChapter(novelBook.novelId, pendingChapterId, isFree, true);
                        }
                    }
                }
                break;
            case 2:
                // Codes 2 and -1 drop the pending chapter; any other code changes nothing.
                pendingChapterId = null;
                ToastUtil.showToast("\u53d6\u6d88\u5145\u503c\uff01");
                break;
            case -1:
                pendingChapterId = null;
                ToastUtil.showToast("\u5145\u503c\u5931\u8d25\uff01");
                break;
            default:
                break;
        }
    }

    /**
     * A cancelled charge is answered as result code 2, the cancel the result handler already
     * knows.
     */
    @Override
    public void onPayCancel() {
        onPayResponse(new MidasPayResponse().build(2, null));
    }

    @Override
    public void onPrevChapter() {
        lastChapterNavTime = System.currentTimeMillis();
        if (!readingController.hasPrevChapter()) {
            ToastUtil.showToast("\u5df2\u7ecf\u662f\u7b2c\u4e00\u7ae0\u4e86\uff01");
            return;
        }
        readingController.goPrevChapter();
    }

    @Override
    public void onProgressJump(int chapterIndex) {
        // Jumps by chapter index, then closes both the bars and the read menu.
        readingController.jumpToChapter(chapterIndex);
        hideToolBar();
        hideReadMenu();
    }

    @Override
    public void onQzoneShare() {
        ShareActivities shareActivities = buildShareActivities();
        getAccountDialogHelper().shareToQq(this, shareActivities);
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void onTagSelected(@NonNull String oldChapterId, @NonNull String newChapterId) {
        // Drops the cached content of the new chapter before reopening it with the loading state
        // shown from word 0.
        Logger.debug(TAG, "onTagSelected: " + oldChapterId + " " + newChapterId);
        hideToolBar();
        readingController.removeChapterCache(newChapterId);
        loadChapter(oldChapterId, newChapterId, true, false, false);
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public void onUserRecordLoaded(NovelUserRecordResponse response) {
        if (history == null) {
            history = readPresenter.getHistory(novelId);
        }
        if (response != null && response.isSuccess() && response.getData() != null) {
            Integer collState = response.getData().getCollState();
            if (collState != null && response.getData().getCollState() == 2) {
                isCollected = true;
                collectIcon.setImageResource(ResDrawable.novel_collected);
            } else {
                isCollected = false;
                collectIcon.setImageResource(ResDrawable.icon_novel_collect);
            }
            if (response.getData().getAutoBuyState() != null) {
                readMenu.showAutoBuy();
                NovelReadSettings.getInstance().setAutoBuy(response.getData().getAutoBuyState() == 2);
            }
        }
    }

    @Override
    public void onWeiboShare() {
        ShareActivities shareActivities = buildShareActivities();
        getAccountDialogHelper().shareActivities(this, shareActivities, null);
        pageStateNight.setVisibility(View.GONE);
    }

    /**
     * Same as onTagSelected: mark the chapter bought, then reopen it.
     */
    @Override
    public void onTagDeleted(@NonNull String chapterId, @NonNull String newChapterId) {
        Logger.debug(TAG, "onTagDeleted: " + chapterId + " " + newChapterId);
        hideToolBar();
        readingController.removeChapterCache(newChapterId);
        loadChapter(chapterId, newChapterId, true, false, false);
    }

    @Override
    public void loadChapter(String novelId, String chapterId, boolean openNow, boolean openFlag, boolean altMode) {
        if (openNow) {
            showLoadingState();
            readPresenter.openChapter(novelId, chapterId, 0, openFlag);
        } else if (altMode) {
            readPresenter.loadChapter(novelId, chapterId, "2");
        } else {
            readPresenter.loadChapter(novelId, chapterId, "1");
        }
    }

    @Override
    public void onRetry() {
        if (pageStateAction == PAGE_ACTION_NOVEL) {
            loadNovel();
        } else if (pageStateAction == PAGE_ACTION_CHAPTER) {
            showLoadingState();
            readPresenter.openChapter(novelId, retryChapterId, 0, false);
        }
    }

    @Override
    public void setBrightness(int brightness) {
        if (brightness < 30) {
            brightness = 30;
        }
        float value = brightness / 255f;
        if (value > 1.0f) {
            value = 1.0f;
        }
        BrightnessUtil.setScreenBrightness(this, value);
    }

    @Override
    public void onChapterOpenFailed(String chapterId) {
        // Remembers the chapter so onRetry can reopen it, then shows the error state.
        retryChapterId = chapterId;
        setPageAction(PAGE_ACTION_CHAPTER);
    }

    @Override
    public void showShareView() {
        shareBtnView.setVisibility(View.VISIBLE);
        if (ThemeManager.instance.isNightMode()) {
            pageStateNight.setVisibility(View.VISIBLE);
        } else {
            pageStateNight.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onQqShare() {
        ShareActivities shareActivities = buildShareActivities();
        getAccountDialogHelper().shareToWx(this, shareActivities);
        pageStateNight.setVisibility(View.GONE);
    }

    @Override
    public void showChapterProgress(int progress) {
        NovelChapter chapter = readingController.getChapterAt(progress);
        if (chapter != null) {
            progressTipsContainer.setVisibility(View.VISIBLE);
            progressTipsTitle.setText(chapter.chapterTitle.length() > 20
                    ? chapter.chapterTitle.substring(0, 20) + "..."
                    : chapter.chapterTitle);
            String chapterProgress = TextLayoutUtils.formatProgress(chapter.wordsOffset,
                    readingController.getBook().totalWords);
            progressTipsPercent.setText("\u4f4d\u7f6e\uff1a" + chapterProgress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ID_MIDAS_PAY) {
            readPage.setIsRunning(false);
            readingController.pauseAutoScroll();
            int payResult = data.getIntExtra("DQ_RESULT_CODE", 2);
            if (payResult != -1) {
                if (payResult == 0 && !StringUtils3.isEmptyOrNullString(pendingChapterId)) {
                    showLoadingState();
                    readingController.removeChapterCache(pendingChapterId);
                    if (readingController.getCurrentChapter().isPublishNovel()) {
                        buyPresenter.requestBuyState(novelBook.novelId);
                    } else {
                        boolean isFree = readingController.isPayAgreed();
                        readPresenter.buyChapter(novelBook.novelId, pendingChapterId, isFree, true);
                    }
                    pendingChapterId = null;
                }
            } else if (data.getStringExtra("RESULT_MSG") != null) {
                ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
            }
        }
    }

    @Override
    protected void onDayNightModeChanged(@NonNull BaseActionBarActivity activity, boolean nightMode) {
        // Keeps the night button and the menu overlays in step when the theme changes from outside
        // this screen.
        updateNightModeText();
        updateNightIcons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String id = novelId;
        if (id != null && chapterId != null) {
            NovelCollectionStore collectStore = NovelCollectionStore.INSTANCE;
            if (collectStore.exists(id)) {
                collectStore.setHasNew(novelId, false);
                collectStore.updateModifyTime(novelId);
            }
            ReceiverMonitor.unregisterReceiver(this, batteryReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageLoader controller = readingController;
        if (controller != null && controller.getCurrentChapter() != null
                && !readingController.getCurrentChapter().isWelroTorPayIntercept
                && !readingController.getCurrentChapter().payIntercept
                && readingController.getCurrentChapter().validState != 1) {
            saveReadHistory(false);
            saveReadHistory(true);
        }
        if (novelBook != null) {
            if (readingController != null && readingController.getCurrentChapter() != null) {
                reportChapterReadTime(readingController.getCurrentChapter());
            }
        }
    }

    @Override
    protected void onResume() {
        // Opens a new read-time interval for the current chapter once a book is loaded; the
        // collect icon is refreshed from the local store in case another screen changed it.
        super.onResume();
        if (novelBook != null && readingController.getCurrentChapter() != null) {
            recordChapterStartTime(readingController.getCurrentChapter().chapterId);
        }
        NovelReadSettings.getInstance().setPaused(false);
        updateCollectIcon();
    }

    @Override
    public void doBeforeOnCreate() {
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "NovelLoadingPage";
    }

    public void increaseChapterReadCount() {
        chapterReadCount++;
    }

    public void recordChapterStartTime(String chapterId) {
        // Overwrites any earlier start time, so only the latest resume counts toward the next
        // report.
        chapterStartTimes.put(chapterId, System.currentTimeMillis());
    }

    public void saveReadHistory(boolean remote) {
        // The saved word offset is the start position of the page at pageIndex; a chapter whose
        // current page starts at word 1520 is saved as 1520. Without stored history a new record
        // is built from the book. Read time is stored in seconds.
        List<NovelPage> pages = readingController.pages;
        if (pages != null && pages.size() != 0 && readingController.getCurrentChapter() != null) {
            if (history == null) {
                history = readPresenter.getHistory(novelId);
            }
            if (history == null) {
                history = novelBook.toHistory(readingController.pages.get(readingController.pageIndex).startPosition,
                        readingController.getCurrentChapter());
            } else {
                history.setReadWords(readingController.pages.get(readingController.pageIndex).startPosition);
                history.setReadTime(System.currentTimeMillis() / 1000L);
                history.chapterId = readingController.getCurrentChapter().chapterId;
                history.setChapterSeqno(readingController.getCurrentChapter().seqno);
                history.setChapterTitle(readingController.getCurrentChapter().chapterTitle);
                history.setChapterWords(readingController.getCurrentChapter().chapterWords);
            }
            readPresenter.saveHistory(history);
            RecordUtil.INSTANCE.saveRecord(history, remote);
        }
    }

    public void reportChapterReadTime(NovelChapter chapter) {
        // Skips chapters with no id or behind a pay intercept. Reading the start time also resets
        // it to 0, so a second report without a new onResume is dropped by the zero check.
        try {
            if (TextUtils.isEmpty(chapter.chapterId) || chapter.payIntercept || chapter.isWelroTorPayIntercept) {
                return;
            }
            long startTime;
            if (chapterStartTimes.containsKey(chapter.chapterId)) {
                startTime = chapterStartTimes.get(chapter.chapterId).longValue();
                chapterStartTimes.put(chapter.chapterId, 0L);
            } else {
                startTime = 0L;
            }
            if (startTime == 0L) {
                LogUtil.warn(TAG, "reportChapterReadTime  Chapter=" + chapter.chapterId + " not found starTime");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // Durations under one second count as one: 0.4 s is sent as 1. A 75.6 s read goes to
            // onPageReport as 75 and to NovelReadTimeManager as 75.6, with start and end in
            // seconds; a zero or negative duration is only logged.
            float readTime = (currentTimeMillis - startTime) / 1000.0F;
            if (readTime > 0.0F) {
                if (readTime < 1.0F) {
                    readTime = 1.0F;
                }
                if (fromId == null) {
                    fromId = "";
                }
                ServiceLocator.INSTANCE.get(ViewEventListener.class).onPageReport(novelBook.novelId,
                        chapter.chapterId, fromId, (int) readTime, chapter.chargeState);
                NovelReadTimeManager.recordReadTime(chapter.novelId, chapter.chapterId, readTime, startTime / 1000L,
                        currentTimeMillis / 1000L);
                LogUtil.info(TAG,
                        "reportChapterReadTime  success Chapter=" + chapter.chapterId + " readTime=" + readTime);
            } else {
                LogUtil.warn(TAG,
                        "reportChapterReadTime  Chapter=" + chapter.chapterId + " readTime error!   readTime=" + readTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCatalogClick() {
        // Without a chapter list the drawer cannot show rows, so the list is requested and
        // onChapterListLoaded opens the drawer later.
        if (!readingController.hasChapters()) {
            pendingOpenCatalog = true;
            showLoadingState();
            readPresenter.loadChapterList(novelId);
            return;
        }
        openCatalogDrawer();
    }

    private void onSettingClick() {
        // hideToolBar clears isToolBarShown, so it is set again afterwards; the next tap on the
        // page then closes the settings panel instead of reading on.
        hideToolBar();
        isToolBarShown = true;
        readMenu.setAutoBuy(NovelReadSettings.getInstance().isAutoBuy());
        readMenu.showSettingMenu();
    }

    /**
     * Logged-out users are sent to login. A book already collected does nothing. Otherwise the
     * read record is reported, and the result arrives in onReadRecordReported, onReadRecordRejected or
     * onReadRecordReportFailed.
     */
    private void onCollectClick() {
        if (!getLoginService().isLogin()) {
            getCommentService().startLogin(this);
        } else if (!isCollected) {
            readPresenter.reportReadRecord(novelId, readingController.getCurrentChapter().chapterId,
                    readingController.getCurrentChapter().seqno, false);
        }
    }

    private void onMoreClick() {
        // Same hide-then-flag order as onSettingClick, for the more panel.
        hideToolBar();
        isToolBarShown = true;
        readMenu.showMoreMenu();
    }

    private void onProgressClick() {
        // Same deferral as onCatalogClick: the progress menu needs the chapter count, so it waits
        // for onChapterListLoaded.
        if (!readingController.hasChapters()) {
            pendingProgress = true;
            showLoadingState();
            readPresenter.loadChapterList(novelId);
            return;
        }
        showProgressMenu();
    }

    /**
     * Values for pageStateAction; onRetry reloads the book for 1 and reopens a chapter for 2.
     */
    private static final int PAGE_ACTION_NOVEL = 1;
    private static final int PAGE_ACTION_CHAPTER = 2;

    private int pageStateAction = 0;
    /**
     * Set by showLoading and showLoadingState, cleared by hidePageState; shouldInterceptTouch
     * returns false while it is set.
     */
    private boolean isLoading = false;
    private boolean userRecordLoaded = false;
    private String retryChapterId;

    /**
     * Counts chapters opened in this session; exitReader leaves without a prompt when it is 1 or
     * less.
     */
    private int chapterReadCount = 0;

    /**
     * View id to click handler; filled by initClickHandlers and read by onClick.
     */
    private final HashMap<Integer, Function> clickHandlers = new HashMap<>();
    /**
     * Battery changes pass the charge level to the controller's setBrightness; the minute tick
     * makes the controller draw its next page. Registered in init.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if (readingController != null) {
                    readingController.setBrightness(level);
                }
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                if (readingController != null) {
                    readingController.drawNextPage();
                }
            }
        }
    };

    /**
     * Chapter id to the time reading started; a stored 0 means the interval was already reported.
     */
    private final Map<String, Long> chapterStartTimes = new ConcurrentHashMap<>();
    /**
     * Chapter ids already given a title row during the current BookmarkAdapter.setData pass;
     * cleared at the start of each pass.
     */
    private final SparseIntArray bookmarkTitleShown = new SparseIntArray();
    /**
     * Keys of the form novelId-chapterId for tips already shown; cleared when a new intent
     * arrives.
     */
    private final HashSet<String> readTipsShown = new HashSet<>();

    /**
     * True while a top-bar animation runs; showToolBar and hideToolBar return early while it is
     * set.
     */
    private boolean isAnimating;

    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Each handler wraps one click action so it fits the Function map in clickHandlers; all of
     * them ignore their argument and return null.
     */
    Function muluTabHandler = param -> onCatalogTabClick(param);

    Function bookmarkTabHandler = param -> onBookmarkTabClick(param);

    Function chapterBottomHandler = param -> onChapterBottomClick(param);

    Function chapterCurrentHandler = param -> onChapterCurrentClick(param);

    Function backHandler = param -> onBackClick(param);

    Function settingHandler = param -> onSettingMenuClick(param);

    Function collectHandler = param -> onCollectMenuClick(param);

    Function bookmarkHandler = param -> onBookmarkAddClick(param);

    Function progressHandler = param -> onProgressMenuClick(param);

    Function catalogHandler = param -> onCatalogMenuClick(param);

    Function moreHandler = param -> onMoreMenuClick(param);

    Function nightModeHandler = param -> onNightModeClick(param);

    /**
     * Starts the reader with the four extras parseIntentExtras expects; a null chapter id makes
     * the reader fall back to saved history.
     */
    public static void launch(Context context, String novelId, String chapterId, String traceId, String fromId) {
        Intent intent = new Intent();
        intent.setClass(context, NovelReadActivity.class);
        intent.putExtra(NOVEL_BOOK_ID, novelId);
        intent.putExtra(NOVEL_CHAPTER_ID, chapterId);
        intent.putExtra(STR_MSG_TRACE_ID, traceId);
        intent.putExtra(STR_MSG_FROM_ID, fromId);
        context.startActivity(intent);
    }

    /**
     * Stores the retry action and shows the error state, with the night overlay following the
     * theme.
     */
    private void setPageAction(int action) {
        pageStateAction = action;
        pageStateView.showError(true);
        if (ThemeManager.instance.isNightMode()) {
            pageStateNight.setVisibility(View.VISIBLE);
        } else {
            pageStateNight.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-out user is sent to login with the chapter kept, and loginChange reopens it after
     * login. A logged-in user gets the pay dialog for the whole novel, with the chapter kept for
     * the purchase callbacks.
     */
    private void showBuyDialog(String chapterId) {
        if (!getLoginService().isLogin()) {
            pendingLoginBuy = true;
            pendingChapterId = chapterId;
            getCommentService().startLogin(getActivity());
            return;
        }
        pendingChapterId = chapterId;
        buyChapterDialog = new NovelPayInterceptDialog(getActivity());
        buyChapterDialog.showForNovel(readingController.getBook().novelId);
        buyChapterDialog.show();
    }

    /**
     * The old row is refreshed before the index changes and the new row after, so the highlight
     * moves from one to the other. The current row is scrolled to the top; the drawer opens even
     * when the catalog is empty.
     */
    private void openCatalogDrawer() {
        hideToolBar();
        if (catalogAdapter.getItemCount() > 0) {
            catalogAdapter.notifyItemChanged(currentChapterIndex);
            currentChapterIndex = readingController.getCurrentChapterIndex();
            catalogLayoutManager.scrollToPositionWithOffset(currentChapterIndex, 0);
            catalogAdapter.notifyItemChanged(currentChapterIndex);
        }
        drawerLayout.openDrawer(GravityCompat.END);
    }

    private void showProgressMenu() {
        hideToolBar();
        isToolBarShown = true;
        // The menu receives the current index and the last valid index: 120 chapters at index 37
        // gives 37 and 119.
        int current = readingController.getCurrentChapterIndex();
        readMenu.showProgressMenu(current, readingController.getChapterCount() - 1);
        showChapterProgress(current);
    }

    /**
     * Presenters are created once; the battery receiver is registered on every call, and
     * parseIntentExtras drives the rest of the setup.
     */
    private void init() {
        if (readPresenter == null) {
            readPresenter = new NovelChapterPresenter2(this);
        }
        if (buyPresenter == null) {
            buyPresenter = new NovelBuyPresenter(this);
        }
        IntentFilter batteryIntentFilter = new IntentFilter();
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        ReceiverMonitor.registerReceiver(this, batteryReceiver, batteryIntentFilter);
        parseIntentExtras();
    }

    private void initView() {
        readPage = (PageView) findViewById(ResId.read_page);
        pageTop = (PageTop) findViewById(ResId.page_title);
        pageBottom = (PageBottom) findViewById(ResId.page_bottom);
        topMenu = (RelativeLayout) findViewById(ResId.top_menu);
        bookmarkReadIcon = (ThemeIcon) findViewById(ResId.bookmark_read);
        menuBack = (LinearLayout) findViewById(ResId.menu_back);
        menuCollect = (LinearLayout) findViewById(ResId.menu_collect);
        collectIcon = (ThemeIcon) findViewById(ResId.icon_collect);
        menuBookmark = (LinearLayout) findViewById(ResId.menu_bookmark);
        bookmarkIcon = (ThemeIcon) findViewById(ResId.icon_bookmark);
        menuMore = (LinearLayout) findViewById(ResId.menu_more);
        bottomMenu = (RelativeLayout) findViewById(ResId.bottom_menu);
        menuCatalog = (RelativeLayout) findViewById(ResId.menu_catalog);
        menuProgress = (RelativeLayout) findViewById(ResId.menu_progress);
        menuNightMode = (RelativeLayout) findViewById(ResId.menu_night_mode);
        menuSetting = (RelativeLayout) findViewById(ResId.menu_setting);
        nightModeIcon = (ThemeIcon) findViewById(ResId.icon_night_mode);
        nightModeText = (TextView) findViewById(ResId.text_night_mode);
        readMenu = (NovelReadMenu) findViewById(ResId.menu_view);
        drawerLayout = (DrawerLayout) findViewById(ResId.drawer_container);
        drawerSideContainer = (RelativeLayout) findViewById(ResId.drawer_side_container);
        pageStateView = (PageStateView) findViewById(ResId.page_state);
        pageStateView.setPageStateClickListener(this);
        shareBtnView = (ShareBtnView) findViewById(ResId.view_share);
        shareBtnView.setShareBtnClickListener(this, novelId);
        progressTipsContainer = (RelativeLayout) findViewById(ResId.progress_tips_container);
        progressTipsTitle = (TextView) findViewById(ResId.progress_tips_title);
        progressTipsPercent = (TextView) findViewById(ResId.progress_tips_percent);
        muluLayout = (RelativeLayout) findViewById(ResId.mulu_layout);
        muluContentLayout = (RelativeLayout) findViewById(ResId.mulu_content_layout);
        bookmarkLayout = (RelativeLayout) findViewById(ResId.bookmark_layout);
        bookmarkContentLayout = (RelativeLayout) findViewById(ResId.bookmark_content_layout);
        bookmarkRecyclerView = (FastScrollRecyclerView) findViewById(ResId.rv_bookmark);
        tabLine1 = findViewById(ResId.tab_line1);
        tabLine2 = findViewById(ResId.tab_line2);
        muluTxt = (TextView) findViewById(ResId.mulu_txt);
        bookmarkTxt = (TextView) findViewById(ResId.bookmark_txt);
        // The drawer is locked closed, so it opens only through openCatalogDrawer, not by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        chapterRecyclerView = (FastScrollRecyclerView) findViewById(ResId.container);
        chapterNumText = (TextView) findViewById(ResId.chapter_num);
        bookStateText = (TextView) findViewById(ResId.book_state);
        chapterBottomContainer = (RelativeLayout) findViewById(ResId.chapter_bottom_container);
        ThemeImageView upDownImage = (ThemeImageView) findViewById(ResId.up_down);
        chapterCurrentContainer = (RelativeLayout) findViewById(ResId.chapter_current_container);
        topMenuNight = findViewById(ResId.top_menu_night);
        bottomMenuNight = findViewById(ResId.bottom_menu_night);
        moreMenuNight = findViewById(ResId.more_menu_night);
        chapterMenuNight = findViewById(ResId.chapter_menu_night);
        progressMenuNight = findViewById(ResId.progress_menu_night);
        progressTipMenuNight = findViewById(ResId.progress_tip_menu_night);
        setMenuNight = findViewById(ResId.set_menu_night);
        pageStateNight = findViewById(ResId.page_state_night);
        tipsPagView = (PAGView) findViewById(ResId.pag_v_club_tips);
        drawerLayout.setFocusableInTouchMode(false);

        // On API 11 to 17 the read page draws in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            readPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        updateNightModeText();
        setBrightness(NovelReadSettings.getInstance().getBrightness());
        if (readingController == null) {
            readingController = new PageLoader(this, readPage, novelId, chapterId);
        }
        // Night mode always uses theme 103; day mode uses the saved day style.
        if (ThemeManager.instance.isNightMode()) {
            readingController.setThemeId(103);
        } else {
            int pre_style = NovelReadSettings.getInstance().getDayStyle();
            readingController.setThemeId(pre_style);
        }

        catalogLayoutManager = new LinearLayoutManager(this);
        chapterRecyclerView.setLayoutManager(catalogLayoutManager);
        catalogAdapter = new CatalogAdapter2();

        // The top bar slides in from one own height above (-1 to 0) and out the same way; the
        // bottom bar uses +1, sliding from below.
        topInAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF,
                -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        topOutAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        bottomInAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        bottomOutAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        topInAnim.setDuration(300);
        topOutAnim.setDuration(300);
        bottomInAnim.setDuration(300);
        bottomOutAnim.setDuration(300);
        topInAnim.setAnimationListener(animationListener);
        topOutAnim.setAnimationListener(animationListener);
        // Unlike the catalog, the bookmark adapter is attached right away with an empty list;
        // showBookmarkTab fills it.
        bookmarks = new ArrayList<>();
        bookmarkLayoutManager = new LinearLayoutManager(this);
        bookmarkRecyclerView.setLayoutManager(bookmarkLayoutManager);
        bookmarkAdapter = new BookmarkAdapter();
        bookmarkRecyclerView.setAdapter(bookmarkAdapter);
        menuBack.setOnClickListener(this);
        menuCollect.setOnClickListener(this);
        menuBookmark.setOnClickListener(this);
        muluLayout.setOnClickListener(this);
        bookmarkLayout.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        menuCatalog.setOnClickListener(this);
        menuProgress.setOnClickListener(this);
        menuNightMode.setOnClickListener(this);
        menuSetting.setOnClickListener(this);
        readMenu.setMenuClickListener(this);
        chapterCurrentContainer.setOnClickListener(this);
        chapterBottomContainer.setOnClickListener(this);
        // Every callback works on readingController or this activity's state, so it must exist
        // before touch events arrive, which initView guarantees by creating it just above.
        readPage.setTouchListener(new DownloadTask() {
            @Override
            public boolean isTouchEnabled() {
                return readingController.hasPrevPage();
            }

            @Override
            public boolean hasNextPage() {
                return readingController.tryNextPage();
            }

            @Override
            public void onPageTouchUp(boolean didScroll) {
                readingController.refreshScroll();
                if (didScroll) {
                    readPage.setIsRunning(true);
                } else {
                    readPage.setIsRunning(false);
                    readingController.pauseAutoScroll();
                }
            }

            @Override
            public boolean shouldInterceptTouch() {
                if (isToolBarShown) {
                    hideToolBar();
                    hideReadMenu();
                    return false;
                }
                return !isLoading;
            }

            @Override
            public void onTouchCancel() {
                readingController.turnPage();
            }

            @Override
            public void onCenterTap() {
                if (isToolBarShown) {
                    hideToolBar();
                    hideReadMenu();
                } else {
                    if (isCurrentPageBookmarked()) {
                        bookmarkIcon.setImageResource(ResDrawable.icon_novel_bookmark_press);
                    } else {
                        bookmarkIcon.setImageResource(ResDrawable.icon_novel_bookmark);
                    }
                    showToolBar();
                }
            }

            @Override
            public void onRecommendClick() {
                NovelLastRecommendActivity.Companion.start(NovelReadActivity.this.getActivity(), novelBook.novelId);
            }

            // Pay options. 1 defers the chapter until login; loginChange picks it up. 2 buys
            // directly. 3 starts a charge and keeps the chapter for onPayResponse. 4 opens
            // recharge, clears the first-charge preference and keeps the chapter. 5 shows the buy
            // dialog.
            @Override
            public void onPayOptionSelected(String chapterId, int action, String actionTitle) {
                if (action == 1) {
                    pendingLoginBuy = true;
                    pendingChapterId = chapterId;
                    getCommentService().startLogin(getActivity());
                }
                if (action == 2) {
                    showLoadingState();
                    readingController.removeChapterCache(chapterId);
                    boolean isFree = readingController.isPayAgreed();
                    readPresenter.buyChapter(readingController.getBook().novelId, chapterId, isFree, true);
                }
                if (action == 3) {
                    // The charge arguments carry the action title as the count, a page id built
                    // with "buy_novel" and the novel id, and the current chapter's pay permission
                    // type.
                    String novelBuyPageId = PageIdsKt.buildFullKey(NovelReadActivity.this, "", "buy_novel", getNovelIdOrEmpty());
                    MidasModel midasModel = MidasCallbackFactory.create();
                    Map<String, String> chargeArgs = new HashMap<>();
                    chargeArgs.put("offerId", "");
                    chargeArgs.put("count", actionTitle);
                    chargeArgs.put("pf", novelBuyPageId);
                    chargeArgs.put("report", "");
                    chargeArgs.put("payPermissionType", String.valueOf(readingController.getCurrentChapter().payPermissionType));
                    midasModel.getCoinPay(getActivity(), chargeArgs, NovelReadActivity.this);
                    Logger.debug(TAG, "call buildMidasPay().getCharge() with buy chapter");
                    pendingChapterId = chapterId;
                }
                if (action == 4) {
                    PrefUtil.putValue("novel_first_charge", Boolean.FALSE);
                    // Same page id scheme as option 3 but with an empty key.
                    String novelBuyPageId = PageIdsKt.buildFullKey(NovelReadActivity.this, "", "", getNovelIdOrEmpty());
                    DependenceHolder.INSTANCE.getDependence().startDqPayActivity(NovelReadActivity.this, true, novelBuyPageId);
                    pendingChapterId = chapterId;
                }
                if (action == 5) {
                    showBuyDialog(chapterId);
                }
            }

            @Override
            public boolean isPageLocked() {
                return readingController.tryPrevPage();
            }

            @Override
            public void onBuyChapter(String chapterId) {
                showBuyDialog(chapterId);
            }

            @Override
            public boolean isPaging() {
                return readingController.hasNextPage();
            }

            @Override
            public void onPageDataChanged(NovelLocator pageData) {
                readingController.restoreLocation(pageData);
            }
        });
    }

    private void removeWelroTorFragment() {
        // commitNow removes the fragment synchronously, so the container is already empty when
        // init runs after it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResId.fragment_container);
        Logger.debug(TAG, "removeWelroTorInterceptor: " + fragment);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
    }

    private void updateChapterIcon(String chapterId) {
        // Finds the chapter's row by id and sets its iconType to "1"; CatalogAdapter2 shows a lock
        // only for "3", so the rebound row loses its lock. Only the first matching row changes.
        if (readingController == null || readingController.chapters == null || readingController.chapters.size() <= 0) {
            return;
        }
        int size = readingController.chapters.size();
        for (int i = 0; i < size; i++) {
            if (chapterId.equals(readingController.chapters.get(i).chapterId)) {
                readingController.chapters.get(i).iconType = "1";
                catalogAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void scrollToCurrentChapter() {
        // Uses the stored currentChapterIndex, which openCatalogDrawer last set, not the
        // controller's live index.
        catalogLayoutManager.scrollToPositionWithOffset(currentChapterIndex, 0);
    }

    private void toggleNightMode() {
        // Leaving night mode restores the saved day style and sets the matching style icon for
        // 100, 101 or 102; entering it applies theme 103 and sets all three style icons to their
        // other variant.
        ThemeManager themeManager = ThemeManager.instance;
        if (themeManager.isNightMode()) {
            themeManager.useDefaultTheme(this);
            int pre_style = NovelReadSettings.getInstance().getDayStyle();
            if (pre_style == 100) {
                readMenu.styleIcon0.setImageResource(ResDrawable.icon_novel_style_0_4);
            } else if (pre_style == 101) {
                readMenu.styleIcon1.setImageResource(ResDrawable.icon_novel_style_1_4);
            } else if (pre_style == 102) {
                readMenu.styleIcon2.setImageResource(ResDrawable.icon_novel_style_2_4);
            }
            readingController.setThemeId(pre_style);
        } else {
            themeManager.useNightTheme(this);
            readingController.setThemeId(103);
            readMenu.styleIcon0.setImageResource(ResDrawable.icon_novel_style_0_1);
            readMenu.styleIcon1.setImageResource(ResDrawable.icon_novel_style_1_1);
            readMenu.styleIcon2.setImageResource(ResDrawable.icon_novel_style_2_1);
        }
        updateNightModeText();
        updateNightIcons();
    }

    private boolean isCurrentPageBookmarked() {
        // Reloads from the store on every call and overwrites the bookmarks field. A bookmark
        // matches when it is in the current chapter and its offset lies within the page, ends
        // included: for a page spanning 1200 to 1650, 1200 and 1650 match and 1651 does not.
        bookmarks = NovelBookMarkStore.INSTANCE.getBookMarks(novelId);
        if (bookmarks == null || bookmarks.size() <= 0) {
            return false;
        }
        int size = bookmarks.size();
        for (int i = 0; i < size; i++) {
            if (bookmarks.get(i).getChapterId().equals(readingController.getCurrentChapter().chapterId)) {
                int value = Integer.parseInt(bookmarks.get(i).getWordsOffset());
                if (value >= readingController.pages.get(readingController.pageIndex).startPosition && value <= readingController.pages.get(readingController.pageIndex).endPosition) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadNovelState() {
        // Reads the local collection state; onUserRecordLoaded may replace it with the server's
        // value later.
        loadNovelRead();
        if (NovelCollectionStore.INSTANCE.getCollect(novelId) != null) {
            isCollected = true;
        } else {
            isCollected = false;
        }
    }

    public void updateBookmarkIcon() {
        // Acts only in page mode 100; in other modes the page bookmark icon is left as it was. The
        // icon is dimmed to alpha 150 in night mode.
        if (readingController.getPageMode() == 100) {
            if (!isCurrentPageBookmarked()) {
                bookmarkReadIcon.setVisibility(View.GONE);
            } else {
                bookmarkReadIcon.setVisibility(View.VISIBLE);
                if (ThemeManager.instance.isNightMode()) {
                    bookmarkReadIcon.setAlpha(150);
                } else {
                    bookmarkReadIcon.setAlpha(255);
                }
            }
        }
    }

    private void updateCollectIcon() {
        if (NovelCollectionStore.INSTANCE.exists(novelId)) {
            collectIcon.setImageResource(ResDrawable.novel_collected);
        } else {
            collectIcon.setImageResource(ResDrawable.icon_novel_collect);
        }
    }

    private void exitReader() {
        // Leaves at once when the book is collected, at most one chapter was opened, or nothing is
        // open. On a pay-intercepted chapter it also leaves; otherwise the dependency's login flow
        // opens with onPayInterceptLogin and onPayInterceptCancel as its two outcomes.
        if (isCollected || chapterReadCount <= 1 || readingController == null
                || readingController.getCurrentChapter() == null) {
            finish();
            return;
        }

        if (readingController.getCurrentChapter().payIntercept) {
            finish();
        } else {
            DependenceHolder.INSTANCE.getDependence().openLoginFlow(this,
                    this::onPayInterceptLogin,
                    this::onPayInterceptCancel);
        }
    }

    /**
     * Both helpers return the same dependency object; the names reflect the calls made through
     * each.
     */
    private ReaderActions getAccountDialogHelper() {
        return DependenceHolder.INSTANCE.getDependence();
    }

    @NotNull
    private String getNovelIdOrEmpty() {
        return !TextUtils.isEmpty(novelId) ? novelId : "";
    }

    private ILoginService getLoginService() {
        return ServiceLocator.INSTANCE.get(ILoginService.class);
    }

    private ReaderActions getCommentService() {
        return DependenceHolder.INSTANCE.getDependence();
    }

    private void parseIntentExtras() {
        // Steps run in order: read the extras, require a novel id, fall back to the history
        // chapter and its offset, require a chapter, reuse the history offset when the chapter
        // matches, reset state if a different book was loaded, then build views and load. With no
        // chapter id and history at chapter X word 800, the reader opens X at 800.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            novelId = intent.getStringExtra(NOVEL_BOOK_ID);
            chapterId = intent.getStringExtra(NOVEL_CHAPTER_ID);
            traceId = intent.getStringExtra(STR_MSG_TRACE_ID);
            fromId = intent.getStringExtra(STR_MSG_FROM_ID);
            setReportContextId(getNovelIdOrEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils3.isEmptyOrNullString(novelId)) {
            finish();
            return;
        }

        // Needs readPresenter, which init creates before calling this method.
        history = readPresenter.getHistory(novelId);
        if (StringUtils3.isEmptyOrNullString(chapterId) && history != null && history.chapterId != null) {
            chapterId = history.chapterId;
            readWords = history.getReadWords();
        }
        if (StringUtils3.isEmptyOrNullString(chapterId)) {
            finish();
            return;
        }
        if (history != null && history.chapterId != null && chapterId.equals(history.chapterId)) {
            readWords = history.getReadWords();
        }
        // A new intent for another book clears the previous book's state before the views are set
        // up again.
        if (novelBook != null && !novelId.equals(novelBook.novelId)) {
            resetReadState();
        }
        // initView must run before loadNovelState, because loadNovelRead hands its map to the
        // controller that initView creates.
        initView();
        loadNovelState();
        loadNovel();
        initClickHandlers();
    }

    private void initClickHandlers() {
        clickHandlers.put(ResId.mulu_layout, muluTabHandler);
        clickHandlers.put(ResId.bookmark_layout, bookmarkTabHandler);
        clickHandlers.put(ResId.chapter_bottom_container, chapterBottomHandler);
        clickHandlers.put(ResId.chapter_current_container, chapterCurrentHandler);
        clickHandlers.put(ResId.menu_back, backHandler);
        clickHandlers.put(ResId.menu_collect, collectHandler);
        clickHandlers.put(ResId.menu_bookmark, bookmarkHandler);
        clickHandlers.put(ResId.menu_more, moreHandler);
        clickHandlers.put(ResId.menu_catalog, catalogHandler);
        clickHandlers.put(ResId.menu_progress, progressHandler);
        clickHandlers.put(ResId.menu_night_mode, nightModeHandler);
        clickHandlers.put(ResId.menu_setting, settingHandler);
    }

    /**
     * A still logged-out user is sent to login and the reader stays open; otherwise the read
     * record is reported with exit set, so the result callbacks decide whether to finish.
     */
    private Object onPayInterceptLogin(Object param) {
        if (!getLoginService().isLogin()) {
            getCommentService().startLogin(this);
        } else {
            readPresenter.reportReadRecord(novelId, readingController.getCurrentChapter().chapterId,
                    readingController.getCurrentChapter().seqno, true);
        }
        return null;
    }

    private Object onPayInterceptCancel(Object param) {
        finish();
        return null;
    }

    /**
     * Click adapters for the Function map: each runs one action and returns null.
     */
    private Object onCatalogTabClick(Object param) {
        showCatalogTab();
        return null;
    }

    private Object onCollectMenuClick(Object param) {
        onCollectClick();
        return null;
    }

    private Object onMoreMenuClick(Object param) {
        onMoreClick();
        return null;
    }

    private Object onNightModeClick(Object param) {
        toggleNightMode();
        return null;
    }

    private Object onChapterBottomClick(Object param) {
        toggleChapterOrder();
        return null;
    }

    private Object onChapterCurrentClick(Object param) {
        scrollToCurrentChapter();
        return null;
    }

    private Object onBookmarkAddClick(Object param) {
        addBookmark();
        return null;
    }

    private Object onBookmarkTabClick(Object param) {
        showBookmarkTab();
        return null;
    }

    private Object onBackClick(Object param) {
        exitReader();
        return null;
    }

    private Object onSettingMenuClick(Object param) {
        onSettingClick();
        return null;
    }

    private Object onProgressMenuClick(Object param) {
        onProgressClick();
        return null;
    }

    private Object onCatalogMenuClick(Object param) {
        onCatalogClick();
        return null;
    }

    /**
     * Full loading state used for the initial book load; chapter and purchase steps use
     * showLoadingState instead. Both set isLoading and match the night overlay to the theme.
     */
    private void showLoading() {
        pageStateView.showLoading(true);
        if (ThemeManager.instance.isNightMode()) {
            pageStateNight.setVisibility(View.VISIBLE);
        } else {
            pageStateNight.setVisibility(View.GONE);
        }
        isLoading = true;
    }

    private void loadNovel() {
        // A store exception is printed and leaves novelBook unchanged. A stored book goes straight
        // to the controller and the chapter opens at readWords; otherwise the book detail is
        // fetched and onNovelDetailLoaded continues the same way.
        try {
            novelBook = NovelBookStore.INSTANCE.getNovelBook(novelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        if (novelBook == null) {
            readPresenter.loadBookDetail(novelId);
        } else {
            readingController.setBook(novelBook);
            readPresenter.openChapter(novelId, chapterId, readWords, false);
        }
    }

    private void showLoadingState() {
        pageStateView.showTemporaryLoading();
        if (ThemeManager.instance.isNightMode()) {
            pageStateNight.setVisibility(View.VISIBLE);
        } else {
            pageStateNight.setVisibility(View.GONE);
        }
        isLoading = true;
    }

    private void resetReadState() {
        // Clears per-book state when a new intent names another novel; novelRead is rebuilt by
        // loadNovelState right after, and the tips set is cleared separately in onNewIntent.
        novelBook = null;
        readingController.setChapters(null);
        chapterReadCount = 0;
        pendingProgress = false;
        pendingOpenCatalog = false;
        isToolBarShown = false;
        userRecordLoaded = false;
        isCollected = false;
        currentChapterIndex = 0;
        pendingLoginBuy = false;
        isLoading = false;
        isCatalogReversed = false;
        pageStateAction = 0;
        if (bookmarks != null) {
            bookmarks.clear();
        }
        novelRead = null;
    }

    private void hideReadMenu() {
        readMenu.hideAllMenus();
        isToolBarShown = false;
    }

    private void hideToolBar() {
        // Ignored while a top animation runs. Out animations start only for visible bars, the
        // progress tips are hidden, and the system bars go back to hidden.
        if (isAnimating) {
            return;
        }
        progressTipsContainer.setVisibility(View.GONE);
        if (topMenu.getVisibility() == View.VISIBLE) {
            topMenu.startAnimation(topOutAnim);
        }
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            bottomMenu.startAnimation(bottomOutAnim);
        }
        topMenu.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.GONE);
        isToolBarShown = false;
        Logger.debug(TAG, "hideToolBar: ");
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    private void showToolBar() {
        // Mirror of hideToolBar: in animations start only for hidden bars, the system bars are
        // shown, and night overlays are refreshed.
        if (isAnimating) {
            return;
        }
        if (topMenu.getVisibility() == View.GONE) {
            topMenu.startAnimation(topInAnim);
        }
        if (bottomMenu.getVisibility() == View.GONE) {
            bottomMenu.startAnimation(bottomInAnim);
        }
        topMenu.setVisibility(View.VISIBLE);
        bottomMenu.setVisibility(View.VISIBLE);
        isToolBarShown = true;
        updateNightIcons();
        Logger.debug(TAG, "showToolBar: ");
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    private void updateNightIcons() {
        // All seven overlays share one state, visible only in night mode.
        if (ThemeManager.instance.isNightMode()) {
            topMenuNight.setVisibility(View.VISIBLE);
            bottomMenuNight.setVisibility(View.VISIBLE);
            moreMenuNight.setVisibility(View.VISIBLE);
            chapterMenuNight.setVisibility(View.VISIBLE);
            progressMenuNight.setVisibility(View.VISIBLE);
            progressTipMenuNight.setVisibility(View.VISIBLE);
            setMenuNight.setVisibility(View.VISIBLE);
        } else {
            topMenuNight.setVisibility(View.GONE);
            bottomMenuNight.setVisibility(View.GONE);
            moreMenuNight.setVisibility(View.GONE);
            chapterMenuNight.setVisibility(View.GONE);
            progressMenuNight.setVisibility(View.GONE);
            progressTipMenuNight.setVisibility(View.GONE);
            setMenuNight.setVisibility(View.GONE);
        }
    }

    private void showReadTips(NovelChapter chapter) {
        // Tips style 2 plays the PAG animation and any other style shows an info toast; the key
        // joins the two ids, e.g. novel n1 and chapter c7 give "n1-c7".
        Logger.debug(TAG, "showReadTips: " + chapter.readTips + " " + chapter.readTipsStyle);
        String tipsKey = chapter.novelId + "-" + chapter.chapterId;
        // Each chapter's tips are shown once per session
        if (!TextUtils.isEmpty(chapter.readTips) && !readTipsShown.contains(tipsKey)) {
            readTipsShown.add(tipsKey);
            if (chapter.readTipsStyle == 2) {
                showWelroTorTipsPag(chapter.readTips);
            } else {
                ToastHelper.showInfoToast(chapter.readTips);
            }
        }
    }

    private void refreshBookmarks() {
        // setData recomputes the time labels and title flags for the fresh list before the whole
        // list is redrawn.
        bookmarks = NovelBookMarkStore.INSTANCE.getBookMarks(novelId);
        if (this.bookmarkAdapter != null) {
            bookmarkAdapter.setData(bookmarks);
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    private void loadNovelRead() {
        // A missing read map becomes an empty one, so the adapter's checks never see null; the
        // same object is given to the controller.
        novelRead = new NovelRead();
        novelRead.setNovelId(novelId);
        HashMap<String, Integer> novelRecord = NovelReadFacade.INSTANCE.getReadMap(novelId);
        if (novelRecord == null) {
            novelRecord = new HashMap<>();
        }
        novelRead.setNovelRead(novelRecord);
        readingController.setNovelRead(novelRead);
    }

    private void requestUserRecord() {
        readPresenter.loadUserRecord(novelId);
    }

    private ShareActivities buildShareActivities() {
        // Title comes from the dependency, content and image from the book, and the page url is
        // built from the novel id.
        ShareActivities shareActivities = new ShareActivities();
        shareActivities.title = getAccountDialogHelper().getBookTitle(novelBook);
        shareActivities.content = novelBook.description;
        shareActivities.pageurl = "https://share.example/Novel/share/novel_id/" + novelBook.novelId;
        shareActivities.imgurl = novelBook.pic;
        return shareActivities;
    }

    /**
     * commitNow adds the fragment synchronously, so removeWelroTorFragment can find it in
     * fragment_container straight away.
     */
    public void showWelroTorFragment(NovelChapter chapter) {
        hideToolBar();
        hideReadMenu();
        String chapterTitle = "\u7b2c" + chapter.seqno + "\u7ae0";
        Fragment welroTorFragment = getAccountDialogHelper().createCommentFragment(novelId, chapter.chapterId,
                -130, chapterTitle, this);
        getSupportFragmentManager().beginTransaction().add(ResId.fragment_container, welroTorFragment).commitNow();
    }

    private void showWelroTorTipsPag(String tips) {
        // Loads the tips animation from assets, writes the tips into text layer 0, and hides the
        // view when the animation ends.
        tipsPagView.setVisibility(View.VISIBLE);
        PAGFile file = PAGFile.Load(getAssets(), "pag/comic_reader/v_club_tips.pag");
        PagTextKtKt.setPagText(file, 0, tips);
        tipsPagView.setComposition(file);
        tipsPagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                tipsPagView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
        tipsPagView.play();
    }

    private void showCatalogTab() {
        muluContentLayout.setVisibility(View.VISIBLE);
        tabLine1.setVisibility(View.VISIBLE);
        bookmarkContentLayout.setVisibility(View.GONE);
        muluTxt.setTextColor(getResources().getColor(ResColor.text_color_3));
        bookmarkTxt.setTextColor(getResources().getColor(ResColor.text_color_c));
        tabLine2.setVisibility(View.GONE);
    }

    private void showBookmarkTab() {
        // Bookmarks are reloaded before the tab becomes visible, so the list reflects adds and
        // deletes made since the drawer last opened.
        refreshBookmarks();
        muluContentLayout.setVisibility(View.GONE);
        tabLine1.setVisibility(View.GONE);
        bookmarkContentLayout.setVisibility(View.VISIBLE);
        bookmarkTxt.setTextColor(getResources().getColor(ResColor.text_color_3));
        muluTxt.setTextColor(getResources().getColor(ResColor.text_color_c));
        tabLine2.setVisibility(View.VISIBLE);
    }

    private void toggleChapterOrder() {
        // Only scrolls to the last or first row and rotates the arrow; the rows keep their order.
        // Binding the first or last row also sets the arrow, so it follows manual scrolling too.
        if (!isCatalogReversed) {
            catalogLayoutManager.scrollToPositionWithOffset(catalogAdapter.getItemCount() - 1, 0);
            chapterBottomContainer.setRotation(180);
            isCatalogReversed = true;
        } else {
            catalogLayoutManager.scrollToPositionWithOffset(0, 0);
            chapterBottomContainer.setRotation(0);
            isCatalogReversed = false;
        }
    }

    private void addBookmark() {
        // Adds nothing when the page is already marked, the chapter is pay intercepted, or
        // validState is not 2; an empty chapter text also stops it before saving.
        if (isCurrentPageBookmarked() || readingController.getCurrentChapter().payIntercept
                || readingController.getCurrentChapter().validState != 2) {
            return;
        }
        int wordsOffset = readingController.pages.get(readingController.pageIndex).startPosition;
        NovelBookMark bookmark = new NovelBookMark();
        bookmark.setNovelId(novelId);
        bookmark.setChapterId(readingController.getCurrentChapter().chapterId);
        bookmark.setChapterTitle(readingController.getCurrentChapter().chapterTitle);
        bookmark.setChapterSeqno(readingController.getCurrentChapter().seqno);
        bookmark.setWordsOffset(String.valueOf(wordsOffset));
        String chapterContent = readingController.getChapterContent(readingController.getCurrentChapter().chapterId,
                readingController.getCurrentChapter().contentPath);
        if (StringUtils3.isEmptyOrNullString(chapterContent)) {
            return;
        }
        int endOffset = readingController.pages.get(readingController.pageIndex).endPosition;
        // A page from 1000 to 1030 (length 30) yields characters 1000 to 1030 inclusive; a page
        // from 1000 to 1400, or a zero-length page, yields the 48 characters from 1000.
        int pageLength = endOffset - wordsOffset;
        // Excerpt is the whole page when it is shorter than 48 characters
        bookmark.setBookmarkTxt(chapterContent.substring(wordsOffset,
                pageLength < 48 && pageLength > 0 ? endOffset + 1 : wordsOffset + 48));
        int len = bookmark.getBookmarkTxt().length();
        // Only the first escape character found is replaced: one at index 5 is removed and the
        // placeholder inserted at index 4, before the character that preceded it.
        int i = 0;
        while (i < len) {
            char c = bookmark.getBookmarkTxt().charAt(i);
            if (TextLayoutUtils.isEscapeChar(c)) {
                // Replace the first image marker with a readable placeholder
                StringBuilder stringBuilder = new StringBuilder(bookmark.getBookmarkTxt());
                stringBuilder.deleteCharAt(i);
                if (i == 0) {
                    stringBuilder.insert(0, "[\u56fe\u7247]");
                } else {
                    stringBuilder.insert(i - 1, "[\u56fe\u7247]");
                }
                bookmark.setBookmarkTxt(stringBuilder.toString());
                break;
            }
            i++;
        }
        // After saving, the button shows the pressed icon, the list is reloaded and the page icon
        // is shown with the same alpha rule as updateBookmarkIcon.
        bookmark.setAddTime(System.currentTimeMillis());
        NovelBookMarkStore.INSTANCE.save(bookmark);
        bookmarkIcon.setImageResource(ResDrawable.icon_novel_bookmark_press);
        refreshBookmarks();
        ToastHelper.showSuccessToast("\u6dfb\u52a0\u4e66\u7b7e\u6210\u529f");
        bookmarkReadIcon.setVisibility(View.VISIBLE);
        if (ThemeManager.instance.isNightMode()) {
            bookmarkReadIcon.setAlpha(150);
        } else {
            bookmarkReadIcon.setAlpha(255);
        }
    }

    public void invalidateBottom() {
        pageBottom.invalidate();
    }

    /**
     * Redraws the bottom bar right after its parameters change.
     */
    public void setBottomParams(int warreChapterPageNum, String str) {
        pageBottom.setParams(warreChapterPageNum, str);
        invalidateBottom();
    }

    /**
     * Uses the controller's paints and the book title, so the book must be loaded before mode 101
     * is applied.
     */
    public void setTitleVisible(boolean isVisible) {
        if (isVisible) {
            pageTop.setParams(readingController.getTitlePaint(), novelBook.title,
                    readingController.buildTitleLine(novelBook.title));
            pageBottom.setPaint(readingController.getBackgroundPaint(), readingController.getTitlePaint());
            pageTop.setVisibility(View.VISIBLE);
            pageBottom.setVisibility(View.VISIBLE);
            pageTop.postInvalidate();
        } else {
            pageTop.setVisibility(View.GONE);
            pageBottom.setVisibility(View.GONE);
        }
    }

    public void invalidateTop() {
        pageTop.postInvalidate();
    }

    public void updateNightModeText() {
        // In night mode the day icon is shown, otherwise the night icon, each with its own label.
        if (ThemeManager.instance.isNightMode()) {
            nightModeText.setText("\u65e5\u95f4");
            nightModeIcon.setImageResource(ResDrawable.icon_novel_day);
        } else {
            nightModeText.setText("\u591c\u95f4");
            nightModeIcon.setImageResource(ResDrawable.icon_novel_night);
        }
    }

    /**
     * Catalog rows. onChapterListLoaded hands it the same list object it gives the controller, so
     * iconType changes made through updateChapterIcon show up on rebinding.
     */
    class CatalogAdapter2 extends RecyclerView.Adapter<CatalogAdapter2.CatalogViewHolder2> {

        ArrayList<NovelChapter> chapters = new ArrayList<>();

        private void setData(ArrayList<NovelChapter> chapters) {
            this.chapters = chapters;
        }

        @Override
        public int getItemCount() {
            return chapters == null ? 0 : chapters.size();
        }

        @Override
        public void onBindViewHolder(CatalogViewHolder2 holder, final int position) {
            holder.titleText.setText(chapters.get(position).chapterTitle);
            // The row whose chapter equals the chapter at currentChapterIndex gets the product
            // colour and last-read icon type 6; among other rows, read chapters use colour C and
            // iconType "3" shows the grey lock type 8.
            if (chapters.get(currentChapterIndex).chapterId.equals(chapters.get(position).chapterId)) {
                holder.titleText.setTextColor(ContextCompat.getColor(NovelReadActivity.this, ThemeColors.getProductColor()));
                holder.payIcon.setImageResource(ResDrawable.last_read_icon);
                holder.payIcon.setIconType(6);
                holder.payIcon.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setTextColor(ContextCompat.getColor(NovelReadActivity.this, ThemeColors.getTextColor3()));
                if (novelRead.getNovelRead() != null && !novelRead.getNovelRead().isEmpty()) {
                    if (novelRead.getNovelRead().containsKey(chapters.get(position).chapterId)) {
                        holder.titleText.setTextColor(ContextCompat.getColor(NovelReadActivity.this, ThemeColors.getTextColorC()));
                    }
                }
                if (chapters.get(position).iconType.equals("3")) {
                    holder.payIcon.setImageResource(ResDrawable.lock_icon_grey);
                    holder.payIcon.setIconType(8);
                    holder.payIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.payIcon.setVisibility(View.GONE);
                }
            }
            // Binding the first row points the order arrow one way and the last row the other,
            // matching toggleChapterOrder.
            if (position == 0) {
                chapterBottomContainer.setRotation(0);
            } else if (position == (chapters.size() - 1)) {
                chapterBottomContainer.setRotation(180);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the drawer and opens the tapped chapter from word 0.
                    drawerLayout.closeDrawer(GravityCompat.END);
                    readPresenter.openChapter(novelId, chapters.get(position).chapterId, 0, false);
                }
            });
        }

        @Override
        public CatalogViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CatalogViewHolder2(
                    LayoutInflater.from(NovelReadActivity.this).inflate(ResLayout.item_catalog, parent, false));
        }

        class CatalogViewHolder2 extends RecyclerView.ViewHolder {
            public TextView titleText;
            public RelativeLayout container;
            public ThemeIcon payIcon;

            public CatalogViewHolder2(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(ResId.ll);
                titleText = (TextView) itemView.findViewById(ResId.chapter_title);
                payIcon = (ThemeIcon) itemView.findViewById(ResId.pay_state);
            }
        }
    }

    /**
     * Bookmark rows; setData marks which rows carry a chapter title and precomputes each time
     * label.
     */
    class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

        ArrayList<NovelBookMark> bookmarks = new ArrayList<>();

        private void setData(ArrayList<NovelBookMark> bookmarks) {
            // Chapter ids are parsed as integers. The first bookmark of each chapter in list order
            // gets showTitle, found with a linear indexOfValue search over ids already seen.
            bookmarkTitleShown.clear();
            if (bookmarks != null) {
                int length = bookmarks.size();
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < length; i++) {
                    bookmarks.get(i).setStrTime(formatTimeAgo(currentTime, bookmarks.get(i).getAddTime()));
                    // Only the first bookmark of each chapter shows the chapter title
                    if (bookmarkTitleShown.indexOfValue(Integer.parseInt(bookmarks.get(i).getChapterId())) == -1) {
                        bookmarkTitleShown.put(Integer.parseInt(bookmarks.get(i).getChapterId()),
                                Integer.parseInt(bookmarks.get(i).getChapterId()));
                        bookmarks.get(i).setShowTitle(true);
                    }
                }
            }
            this.bookmarks = bookmarks;
        }

        private String formatTimeAgo(long now, long time) {
            // Ranges: under 5 minutes, under an hour in minutes, under a day in hours, under two
            // days, under a week in days, under a year as month and day, and anything older as the
            // one-year label. 42 minutes gives 42, 3.5 hours gives 3, 100 hours gives 4 days.
            long diff = now - time;
            if (diff < 5 * 60 * 1000) {
                return "\u521a\u521a";
            } else if (diff < 60 * 60 * 1000) {
                return ((int) diff / (60 * 1000)) + "\u5206\u949f\u524d";
            } else if (diff < 24 * 60 * 60 * 1000) {
                return ((int) (diff / (60 * 60 * 1000))) + "\u5c0f\u65f6\u524d";
            } else if (diff < 2 * 24 * 60 * 60 * 1000) {
                return "\u6628\u5929";
            } else if (diff < 7 * 24 * 60 * 60 * 1000) {
                return ((int) diff / (24 * 60 * 60 * 1000)) + "\u5929\u524d";
            } else if (diff < 365L * 24 * 60 * 60 * 1000) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Date date = new Date(time);
                String str = sdf.format(date);
                // Dropping the first five characters of yyyy/MM/dd removes the year and its slash,
                // leaving MM/dd.
                return str.substring(5);
            } else {
                return "1\u5e74\u524d";
            }
        }

        @Override
        public int getItemCount() {
            return bookmarks == null ? 0 : bookmarks.size();
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The title and divider appear only on rows flagged in setData.
            if (bookmarks.get(position).getShowTitle()) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(bookmarks.get(position).getChapterTitle());
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.titleText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            holder.contentText.setText(bookmarks.get(position).getBookmarkTxt());
            holder.contentText.setTextColor(getResources().getColor(ResColor.text_color_c));
            holder.timeText.setText(bookmarks.get(position).getStrTime());
            holder.timeText.setTextColor(getResources().getColor(ResColor.text_color_c));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping reopens the bookmark's chapter at its saved word offset after
                    // closing the drawer.
                    drawerLayout.closeDrawer(GravityCompat.END);
                    readPresenter.openChapter(novelId, bookmarks.get(position).getChapterId(),
                            Integer.parseInt(bookmarks.get(position).getWordsOffset()), false);
                }
            });
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens a page through the dependency; its callback deletes this
                    // bookmark by chapter and offset, then reloads the list.
                    DependenceHolder.INSTANCE.getDependence().openPage(
                            NovelReadActivity.this,
                            param -> {
                                NovelBookMarkStore.INSTANCE.deleteBookMark(novelId,
                                        bookmarks.get(position).getChapterId(),
                                        bookmarks.get(position).getWordsOffset());
                                refreshBookmarks();
                                return null;
                            });
                    return true;
                }
            });
        }

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BookmarkViewHolder(
                    LayoutInflater.from(NovelReadActivity.this).inflate(ResLayout.item_novel_bm, parent, false));
        }

        class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView contentText;
            public TextView timeText;
            public RelativeLayout container;
            public View divider;

            public BookmarkViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(ResId.ll);
                titleText = (TextView) itemView.findViewById(ResId.bm_title);
                contentText = (TextView) itemView.findViewById(ResId.bm_content);
                timeText = (TextView) itemView.findViewById(ResId.bm_time);
                divider = itemView.findViewById(ResId.bm_divider);
            }
        }
    }
}
