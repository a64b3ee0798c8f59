/*
 * Hosts the app's five bottom tabs as lazily created fragments in one container, switching by
 * hiding the current fragment and showing the target, and routes launch and new intents to a tab.
 * Login broadcasts, RxBus codes, EventBus events and LiveData observers feed shared message-notice
 * and red-point state. Refreshes requested while the activity is paused are parked in
 * needRefreshMessage and run in onResume. onNewCreate registers receivers and listeners, builds
 * the view and selects tab 0 before handling the launch intent, and onDestroy undoes most of those
 * registrations. Under memory pressure every tab fragment except the visible one is removed and
 * later rebuilt on demand.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.clipboard.ClipBoardLinksUtil;
import com.qq.ac.android.community.message.MessageNoticeManager;
import com.qq.ac.android.community.message.NewUserTaskState;
import com.qq.ac.android.core.appconfig.CheckUserStatus;
import com.qq.ac.android.eventbus.event.HomePageTabJumpEvent;
import com.qq.ac.android.eventbus.event.LifeCycleEvent;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.eventbus.event.RefreshMessageEvent;
import com.qq.ac.android.eventbus.event.TeenEvent;
import com.qq.ac.android.homepage.viewmodel.HomePageViewModel;
import toast.ToastHelper;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ComicReadTimeManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.SplashManager;
import com.qq.ac.android.library.manager.SpsManager;
import com.qq.ac.android.library.manager.TaskManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.WaitBubbleManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import app.crash.CrashReportManager;
import com.qq.ac.android.library.manager.memory.MemoryCycle;
import com.qq.ac.android.library.manager.memory.MemoryManager;
import com.qq.ac.android.library.monitor.lifecycle.LifeCycleStatus;
import com.qq.ac.android.library.welfare.WelfareManager;
import com.qq.ac.android.model.MidasModel;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.qq.ac.android.report.beacon.ComicBeaconConfig;
import com.qq.ac.android.report.integration.IntegrationReport;
import com.qq.ac.android.report.mtareport.IMta;
import com.qq.ac.android.report.mtareport.util.PageIdUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.KeyboardUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.TimeUtil;
import com.qq.ac.android.utils.test.ConsumeTimeLog;
import com.qq.ac.android.view.MainTabView;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.dialog.SigninDialog;
import com.tencent.qapmsdk.QAPM;
import com.tencent.stat.StatConfig;
import com.youzan.androidsdk.YouzanSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the network listener so that reconnects can refresh login and read-time data; see
 * netWorkChange.
 */
public class MainActivity extends BaseActionBarActivity implements NetWorkManager.OnNetWorkChangeListener {

    public RelativeLayout mainLayout;
    public MainTabView mainTabView;

    /**
     * Index of the visible tab, -1 until the first selectTab; selectTab returns early when asked
     * for this value, so it also acts as the no-op guard.
     */
    public int currentTabIndex = -1;
    /**
     * Fragment shown in the container; the floating-layer, page-id and upload methods below
     * delegate to it or compare against it.
     */
    public ComicBaseFragment currentFragment;
    /**
     * Per-tab fragment cache: each is created on first use by getFragmentForTab and reset to null
     * by removeUnusedFragments.
     */
    public HomePageFragment homePageFragment;
    public BookShelfFragment bookShelfFragment;
    public CommunityFragment communityFragment;
    public TodayBenefitFragment todayBenefitFragment;
    public UserCenterFragment userCenterFragment;
    /**
     * True between onResume and onPause; login-related message refreshes run at once only while it
     * is set.
     */
    public boolean isResumed = false;
    /**
     * Set when a message refresh is requested while paused; onResume consumes it and clears it.
     */
    public boolean needRefreshMessage = false;
    /**
     * Last value of the SHOW_TASK_SHARE_DLG extra read by handleTaskShareDialog.
     */
    public boolean showTaskShareDialog;

    /**
     * Tapping the visible tab sends that tab's re-click broadcast, and tab 0 also posts RxBus code
     * 30 with value 3. Tapping another tab switches to it, reports it, rechecks red points and
     * then posts code 30 with value 0.
     */
    public MainTabView.OnTabClickListener tabClickListener = new MainTabView.OnTabClickListener() {
        @Override
        public void onTabClick(int position) {
            if (currentTabIndex == position) {
                if (currentTabIndex == 0) {
                    BroadcastManager.sendHomePageTabClickBroadcast(MainActivity.this);
                    RxBus.getDefault().post(30, 3);
                }
                if (currentTabIndex == 3) {
                    BroadcastManager.sendBookShelfTabClickBroadcast(MainActivity.this);
                }
                if (currentTabIndex == 2) {
                    BroadcastManager.sendBenefitTabClickBroadcast(MainActivity.this);
                }
                if (currentTabIndex == 1) {
                    BroadcastManager.sendCommunityTabClickBroadcast(MainActivity.this);
                }
                if (currentTabIndex == 4) {
                    BroadcastManager.sendUserCenterTabClickBroadcast(MainActivity.this);
                }
            } else {
                // A negative position skips the switch but still reaches the code 30 post below.
                if (position >= 0) {
                    selectTab(position);
                    // currentTabIndex already equals position here, because selectTab has just set
                    // it.
                    reportTabTitle(currentTabIndex);
                    // The refresh flag is cleared before checkRedPoint, the same order onResume
                    // uses.
                    setMessageNoticeState(false);
                    MessageNoticeManager.INSTANCE.checkRedPoint();
                }
                if (position == 2) {
                    // Stored in seconds; showWelfareDot compares it with the start of today to
                    // decide whether the dot comes back.
                    SharedPreferencesUtil.setLastWelfareTabClickTime(System.currentTimeMillis() / 1000);
                    hideWelfareDot();
                } else if (position == 1) {
                    if (communityFragment != null) {
                        communityFragment.onTabClick();
                    }
                }
                RxBus.getDefault().post(30, 0);
            }
        }
    };


    /**
     * Reacts to login broadcasts: success and refresh update analytics, crash, relationship and
     * message-notice data. Logout updates the analytics and crash ids and ends the shop SDK
     * session when that SDK is ready.
     */
    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The outer try swallows every exception, including the one a null action would raise,
            // so a bad broadcast does not reach the activity.
            try {
                if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                    LoginBroadcastState state = null;
                    try {
                        // A missing or mistyped extra leaves state null, and the broadcast is then
                        // ignored.
                        state = (LoginBroadcastState) intent.getSerializableExtra("state");
                    } catch (Exception e) {
                    }
                    if (state == null) {
                        return;
                    }

                    switch (state) {
                        case LOGIN_SUCCESS:
                        case REFRESH_SUCCESS:

                            WaitBubbleManager.INSTANCE.refresh();
                            // Analytics and beacon reporting pick up the new user before the
                            // message notice is flagged for refresh.
                            MtaUtil.getInstance().updateUserInfo();
                            ComicBeaconConfig.updateUserInfo();

                            setMessageNoticeState(true);
                            // While paused, the refresh is deferred to onResume through
                            // needRefreshMessage.
                            if (isResumed) {
                                refreshMessageNotice();
                            } else {
                                needRefreshMessage = true;
                            }

                            CrashReportManager.INSTANCE.setUserId();

                            RelationshipUtil.refresh();

                            CheckUserStatus.check(true);
                            MessageNoticeManager.INSTANCE.onLoginSuccess();
                            break;
                        case LOGOUT:
                            // Logout refreshes the same user ids but does not touch message
                            // notices.
                            MtaUtil.getInstance().updateUserInfo();
                            ComicBeaconConfig.updateUserInfo();
                            if (YouzanSDK.isReady()) {
                                YouzanSDK.userLogout(context);
                            }

                            CrashReportManager.INSTANCE.setUserId();
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Memory callback registered in onNewCreate. Only level 3000.0F hides the keyboard and drops
     * the hidden tab fragments; every other level is ignored.
     */
    public MemoryCycle memoryCycleListener = level -> {
        if (level == 3000.0F) {
            KeyboardUtils.hideSoftInput(MainActivity.this);
            LogUtil.info("MemoryMonitor", "clearActivity level = " + level);
            removeUnusedFragments();
        }
    };

    private void checkClipboardLinks() {
        ClipBoardLinksUtil.INSTANCE.checkClipboard(this);
    }

    @Override
    public void onSplashDismiss() {
        super.onSplashDismiss();
        // Only a community fragment that is current and visible is told the splash has gone.
        if (currentFragment != null && currentFragment instanceof CommunityFragment && currentFragment
                .isPageVisible()) {
            ((CommunityFragment) currentFragment).onSplashDismiss();
        }
    }

    /**
     * Removes every cached tab fragment except currentFragment in one transaction and nulls its
     * field, so getFragmentForTab builds a fresh one later. Example: while on tab 1, the home,
     * benefit, bookshelf and user center fragments are removed and only communityFragment
     * survives.
     */
    public final void removeUnusedFragments() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (homePageFragment != null && currentFragment != homePageFragment) {
            transaction.remove(homePageFragment);
            homePageFragment = null;
        }
        if (communityFragment != null && currentFragment != communityFragment) {
            transaction.remove(communityFragment);
            communityFragment = null;
        }
        if (todayBenefitFragment != null && currentFragment != todayBenefitFragment) {
            transaction.remove(todayBenefitFragment);
            todayBenefitFragment = null;
        }

        if (bookShelfFragment != null && currentFragment != bookShelfFragment) {
            transaction.remove(bookShelfFragment);
            bookShelfFragment = null;
        }

        if (userCenterFragment != null && currentFragment != userCenterFragment) {
            transaction.remove(userCenterFragment);
            userCenterFragment = null;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the cached fragment for a tab, creating it on first use: 0 home, 1 community, 2
     * benefit, 3 bookshelf, 4 user center. Any other index yields null.
     */
    public final synchronized ComicBaseFragment getFragmentForTab(int position) {
        ComicBaseFragment fragment = null;
        switch (position) {
            case 0:
                // The home fragment takes its start tab id and offset from the current intent.
                // With no intent, or if creation throws, null is returned and selectTab adds and
                // shows nothing.
                if (homePageFragment == null && getIntent() != null) {
                    try {
                        homePageFragment = HomePageFragment.Companion.newInstance(
                                getIntent().getStringExtra("home_page_tab_id"),
                                getIntent().getStringExtra("home_page_tab_offset")
                        );
                    } catch (Exception e) {
                    }
                }
                fragment = homePageFragment;
                break;
            case 3:
                if (bookShelfFragment == null) {
                    bookShelfFragment = new BookShelfFragment();
                }
                fragment = bookShelfFragment;
                break;
            case 1:
                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                }
                fragment = communityFragment;
                break;
            case 2:
                if (todayBenefitFragment == null) {
                    todayBenefitFragment = new TodayBenefitFragment();
                }
                fragment = todayBenefitFragment;
                break;
            case 4:
                if (userCenterFragment == null) {
                    userCenterFragment = new UserCenterFragment();
                }
                fragment = userCenterFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * Switches tabs in one transaction: hide the old fragment, add the target if it is not yet
     * attached, then show it. Calling it with the current index does nothing.
     */
    public final void selectTab(int position) {
        if (currentTabIndex == position) {
            return;
        }
        currentTabIndex = position;
        // The tab bar highlight is updated before the transaction, even if the target fragment
        // turns out null.
        mainTabView.setHomeIconHover(currentTabIndex, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        ComicBaseFragment to = getFragmentForTab(currentTabIndex);
        if (to != null) {
            // A fragment with no FragmentManager has not been added yet. Adding an attached
            // fragment again throws, so only first use adds it.
            if (to.getFragmentManager() == null) {
                transaction.add(R.id.fragment_container, to);
            }

            currentFragment = to;

            // The community fragment gets onShow each time it becomes the current tab.
            if (to instanceof CommunityFragment) {
                ((CommunityFragment) to).onShow();
            }

            transaction.show(to);
        }
        transaction.commitAllowingStateLoss();
    }

    public final void setMessageNoticeState(boolean refresh) {
        MessageNoticeManager.INSTANCE.setNeedRefresh(refresh);

    }

    /**
     * Reports the tab title for analytics. Tab 2's label depends on welfare mode, and indices
     * outside 0 to 4 report nothing.
     */
    public final void reportTabTitle(int index) {
        switch (index) {
            case 3:
                IntegrationReport.INSTANCE.reportTabClick(getResources().getString(R.string.frame_title_bookstore_bookshelf));
                break;
            case 4:
                IntegrationReport.INSTANCE.reportTabClick(getResources().getString(R.string.frame_title_bookstore_mycenter));
                break;
            case 1:
                IntegrationReport.INSTANCE.reportTabClick("看看");
                break;
            case 0:
                IntegrationReport.INSTANCE.reportTabClick("推荐");
                break;
            case 2:
                if (WelfareManager.INSTANCE.isWelfareMode()) {
                    IntegrationReport.INSTANCE.reportTabClick(getResources().getString(R.string.frame_title_wait_new));
                } else {
                    IntegrationReport.INSTANCE.reportTabClick(getResources().getString(R.string.frame_title_wait));
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Because && binds tighter than ||, tasks refresh when focus arrives with no loaded or
        // empty task list, or whenever the last refresh was not today, whatever the focus.
        // Example: hasFocus false with yesterday's refresh time still refreshes.
        if (hasFocus && (!TaskManager.getInstance().isLoaded() || TaskManager.getInstance().getTasks().isEmpty()) || !TimeUtil
                .isToday(SharedPreferencesUtil.getLastTaskRefreshTime())) {
            TaskManager.getInstance().refreshTasks();
        }
    }

    /**
     * Shows the dot on tab item 3 only when the last welfare-tab click is earlier than the start
     * of today.
     */
    public final void showWelfareDot() {
        long todayStart = UserTaskHelper.getTodayStartTime();
        if (SharedPreferencesUtil.getLastWelfareTabClickTime() < todayStart) {
            mainTabView.getTabItem(3).showRedPoint();
        }
    }

    public final void hideWelfareDot() {
        mainTabView.getTabItem(3).hideRedPoint();
    }

    public final void showThemeDialog() {
        if (ThemeManager.INSTANCE.shouldShowThemeDialog()) {
            DialogHelper.showThemeDialog(this);
        }
    }

    /**
     * Shows the task share dialog only when the intent carries SHOW_TASK_SHARE_DLG as true; errors
     * are printed and ignored.
     */
    public final void handleTaskShareDialog(Intent intent) {
        try {
            showTaskShareDialog = intent.getBooleanExtra("SHOW_TASK_SHARE_DLG", false);

            if (showTaskShareDialog) {

                DialogHelper.showTaskShareDialog(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing all activities would lose the current page id, so it is read first and restored
     * before the main activity is started again.
     */
    public final void resetForTeenMode() {
        PageIdUtil pageIdUtil = PageIdUtil.INSTANCE;
        String it = pageIdUtil.getCurrentPageId();

        ActivitiesManager.finishAll();
        pageIdUtil.setCurrentPageId(it);
        UIHelper.startMainActivity(this);
    }


    /**
     * Only the off state of a teen event triggers the reset; other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homePageTeenEvent(TeenEvent teenEvent) {
        if (teenEvent.getState() == TeenEvent.Companion.getStateOff()) {
            resetForTeenMode();
        }
    }

    /**
     * Forwards the intent's home tab id and offset to the home page over EventBus. Nothing is
     * posted when the tab id is null or empty, while a missing offset is passed on as null.
     */
    public final void dispatchHomePageTabJump() {
        try {
            Intent intent = getIntent();
            String pathTabID = intent.getStringExtra("home_page_tab_id");
            String offSet = intent.getStringExtra("home_page_tab_offset");
            if (TextUtils.isEmpty(pathTabID)) {
                return;
            }
            EventBus.getDefault().post(new HomePageTabJumpEvent(pathTabID, offSet));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks one tab from intent flags in a fixed priority: GO_HOME_PAGE, any bookshelf flag,
     * GO_WAIT, GO_GROUND, GO_USER_CENTER, else home. Example: GO_WAIT and GO_GROUND both true
     * select tab 2.
     */
    public final void handleTabIntent(Intent intent) {
        try {
            boolean goHomePage = intent.getBooleanExtra("GO_HOME_PAGE", false);
            if (goHomePage) {

                selectTab(0);

                // The no-page error dialog is shown only on the GO_HOME_PAGE path, and only for a
                // non-empty message.
                String msg = intent.getStringExtra("H5_CALL_NOPAGE_ERRO");
                if (!TextUtils.isEmpty(msg)) {
                    DialogHelper.showNoPageErrorDialog(this, msg);
                }

            } else {
                boolean openMyComicBookShelf = intent.getBooleanExtra("GO_COMIC_BOOKSHELF", false);
                boolean openMyToonBookShelf = intent.getBooleanExtra("GO_CARTOON_BOOKSHELF", false);

                boolean openMyNovelBookShelf = intent.getBooleanExtra("GO_NOVEL_BOOKSHELF", false);
                if (openMyComicBookShelf || openMyToonBookShelf || openMyNovelBookShelf) {
                    selectTab(3);
                } else {
                    boolean goInHongbao = intent.getBooleanExtra("GO_WAIT", false);
                    if (goInHongbao) {
                        selectTab(2);
                    } else {
                        boolean goinGround = intent.getBooleanExtra("GO_GROUND", false);
                        if (goinGround) {
                            selectTab(1);
                        } else {
                            boolean goInUsercenter = intent.getBooleanExtra("GO_USER_CENTER", false);
                            if (goInUsercenter) {
                                selectTab(4);
                            } else {
                                selectTab(0);
                            }
                        }
                    }
                }


            }
            // The H5 task toasts do not depend on the tab choice, and the ground-task toast wins
            // when both flags are set.
            boolean fromH5Task = intent.getBooleanExtra("FROM_H5_TASK_GROUND", false);
            if (fromH5Task) {
                ToastHelper.show(this, "刷帖别忘点赞哦~");
            } else {
                boolean fromUpdateChannelTask = intent.getBooleanExtra("FROM_H5_TASK_HOME_UPDATE_CHANNEL", false);
                if (fromUpdateChannelTask) {
                    ToastHelper.show(this, "作者大大等你点赞哦~");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without network the intent is ignored and home is shown; otherwise the tab, share dialog and
     * toast come from the intent. The home tab jump is dispatched in both cases.
     */
    public final void handleLaunchIntent() {
        try {
            if (!NetWorkManager.getInstance().isNetworkAvailable()) {
                selectTab(0);
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    handleTabIntent(intent);
                    handleTaskShareDialog(intent);
                    String toastMsg = getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG");
                    // Unlike onNewIntent, an empty but non-null message is still toasted here.
                    if(toastMsg!=null){
                        ToastHelper.show(this, toastMsg);
                    }
                }
            }

            dispatchHomePageTabJump();
        } catch (Exception e) {
            //just prevent Exception
        }
    }

    public final void refreshMessageNotice() {
        MessageNoticeManager.INSTANCE.refreshMessage();

    }

    /**
     * Registers RxBus handlers for code 44 (reapply the theme and repaint the tab bar), code 55
     * (mark messages for refresh) and code 57 (refresh on login, deferred while paused).
     * unregisterEvents removes each of these.
     */
    public final void registerRxBusEvents() {
        RxBus.getDefault().register(this, 44, new Action1<String>() {
            @Override
            public void call(String s) {
                ThemeManager.INSTANCE.changeTheme(MainActivity.this);
                mainTabView.refreshTheme();
            }
        });

        RxBus.getDefault().register(this, 55, new Action1<Object>() {
            @Override
            public void call(Object o) {
                needRefreshMessage = true;
            }
        });

        RxBus.getDefault().register(this, 57, new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                if (isLogin) {
                    if (isResumed) {
                        refreshMessageNotice();
                    } else {
                        needRefreshMessage = true;
                    }
                }
            }
        });
        // EventBus registration turns on the @Subscribe methods for teen, lifecycle and
        // refresh-message events.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lifecycleEvent(LifeCycleEvent lifecycleEvent) {
        // Statuses arrive as ints matched against enum ordinals, so reordering
        // LifecycleEventStatus changes which int means which status.
        if (lifecycleEvent.getStatus() == LifecycleEventStatus.BACK_TO_FRONT.ordinal()) {
            LifeCycleStatus.backToFront();
        } else if (lifecycleEvent.getStatus() == LifecycleEventStatus.FRONT_TO_BACK.ordinal()) {
            LifeCycleStatus.frontToBack();
        }
    }

    /**
     * Runs on a background thread, so it only sets the manager flag and logs, with no view work.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshMessageNumEvent(RefreshMessageEvent event) {
        setMessageNoticeState(event.getRefresh());
        LogUtil.info("MainActivity", "refreshMessageNumEvent refresh = " + event.getRefresh());
    }

    /**
     * Mirrors the login receiver registration in onNewCreate and every registration in
     * registerRxBusEvents; called from onDestroy.
     */
    public final void unregisterEvents() {
        BroadcastManager.unregisterReceiver(this, loginReceiver);
        RxBus.getDefault().unSubscribe(this, 44);
        RxBus.getDefault().unSubscribe(this, 55);
        RxBus.getDefault().unSubscribe(this, 57);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void netWorkChange(int netType) {
        // Only network types 1 to 4 trigger work, and only for a logged-in user: read time is
        // reloaded and reported, then the login is refreshed.
        if (netType == 1 ||
                netType == 2
                || netType == 3
                || netType == 4) {
            if (LoginManager.INSTANCE.isLogin()) {
                ComicReadTimeManager.INSTANCE.loadReadTime();
                ComicReadTimeManager.INSTANCE.reportReadTime();
                LoginManager.INSTANCE.refreshLogin();
            }
        }
    }

    /**
     * Starts the performance SDK only when the custom property qapm_open parses to 2; the default
     * of 1 and any other number leave it off.
     */
    public void initApm() {
        String QapmOpenStr = StatConfig.getCustomProperty("qapm_open", String.valueOf(1));

        // Integer.valueOf throws NumberFormatException for a non-numeric property value, and
        // neither this method nor onNewCreate catches it.
        int QapmOpen=Integer.valueOf(QapmOpenStr);


        LogUtil.info("MainActivity", "initAPM QapmOpen = " + QapmOpen);


        if (QapmOpen == 2) {
            LogUtil.info("MainActivity", "Open PAPM" );
            QAPM.setProperty(201, getApplication());
            QAPM.setProperty(101, "YOUR_QAPM_APP_ID");
            QAPM.setProperty(103, DeviceManager.getInstance().getVersionName());
            QAPM.setProperty(104, "null");
            // Property 102 carries the user id when logged in and falls back to the device id
            // otherwise.
            if (LoginManager.INSTANCE.isLogin()) {
                QAPM.setProperty(102, LoginManager.INSTANCE.getUserId());
            } else {
                QAPM.setProperty(102, BeaconUtil.INSTANCE.getDeviceId());
            }
            QAPM.beginScene("SCENE_ALL", QAPM.ModeStable);
            LogUtil.info("MainActivity", "Open PAPM END");
        } else {
            LogUtil.info("MainActivity", "Close PAPM" );
        }
    }

    /**
     * The theme is applied before the layout is inflated, and initView must run before
     * selectTab(0) because tab switching uses mainTabView. Home is selected before
     * handleLaunchIntent, so the intent's own selectTab calls only matter when they leave tab 0.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {

        ThemeManager.INSTANCE.applyTheme(this);

        ConsumeTimeLog.log("MainActivity-onCreate");

        HomePageViewModel.Companion.init(this);

        BroadcastManager.registerLoginReceiver(this, loginReceiver);
        NetWorkManager.getInstance().addListener(this);

        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_main, null));

        initView();

        // Selecting home here makes a later selectTab(0) from the intent a no-op.
        selectTab(0);

        handleLaunchIntent();

        showThemeDialog();

        MtaUtil.getInstance().init();
        SigninDialog.init();

        ComicReadTimeManager.INSTANCE.loadReadTime();

        MemoryManager.getInstance().addMemoryCycle(memoryCycleListener);
        registerRxBusEvents();
        observeMessageNotice();

        // Any payment environment other than release shows a warning toast at startup.
        if (!MidasModel.getEnv().equals("release")) {
            ToastHelper.showWarning(this, "当前非米大师正式环境，只限测试使用");
        }
        // Messages are refreshed at once, then the manager's need-refresh flag is set to true;
        // onResume sets it back to false.
        refreshMessageNotice();
        setMessageNoticeState(true);

        // Paired with onMainDestroy in onDestroy.
        SplashManager.instance.onMainCreate();

        initApm();


        Handler handler = new Handler();
        // On API 28 and above the clipboard check waits one second; below that it is posted with
        // no delay but still runs after onNewCreate returns.
        long delayMillis = Build.VERSION.SDK_INT >= 28 ? 1000 : 0;
        handler.postDelayed(() -> checkClipboardLinks(), delayMillis);

    }

    /**
     * Caches the root layout and tab bar and connects tab clicks to tabClickListener; the
     * red-point and tab methods all rely on mainTabView being set here.
     */
    public final void initView() {
        getWindow().setBackgroundDrawable(null);
        mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        mainTabView = findViewById(R.id.main_tab_view);
        mainTabView.setOnTabClickListener(tabClickListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A reused instance stores the new intent first, so dispatchHomePageTabJump and the toast read
     * it through getIntent. Unlike launch, no network check is made.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            handleTabIntent(intent);
            handleTaskShareDialog(intent);
            dispatchHomePageTabJump();
            String toastMsg = getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG");
            if(!TextUtils.isEmpty(toastMsg)){
                ToastHelper.show(this, toastMsg);
            }
        } catch (Exception e) {
            //just prevent Exception
        }
    }

    @Override
    public boolean launchMainActivity() {
        return false;
    }

    /**
     * Clears the refresh flag and rechecks red points, marks the activity resumed, then runs any
     * message refresh deferred while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        PublicUtil.reportPgvCountBatch();
        TaskManager.getInstance().resumeTasks();
        ConsumeTimeLog.log("MainActivity-onResume");
        setMessageNoticeState(false);
        MessageNoticeManager.INSTANCE.checkRedPoint();

        isResumed = true;
        if (needRefreshMessage) {
            refreshMessageNotice();
            needRefreshMessage = false;
        }

        // The theme is reapplied on every resume as well as at creation.
        ThemeManager.INSTANCE.applyTheme(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // From here on, login refreshes are deferred through needRefreshMessage.
        isResumed = false;
    }

    /**
     * Releases the network listener, bubble manager, input method, SPS and event registrations,
     * then tells the splash manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetWorkManager.getInstance().removeListener(this);
        WaitBubbleManager.INSTANCE.release();
        KeyboardUtils.releaseInputMethod(this);
        SpsManager.getInstance().setEnabled(false);
        unregisterEvents();
        SplashManager.instance.onMainDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go through DoubleClickExitHelper, whose result is returned; other keys use
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return DoubleClickExitHelper.onKeyDown(keyCode, this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 引流浮层的pageId取自当前fragment
     */
    @Override
    public String getFloatingLayerPageId() {
        return currentFragment.getFloatingLayerPageId();
    }

    @Override
    public String getMtaPageId() {
        // Falls back to an empty id before any tab fragment has been shown.
        if (currentFragment != null) {
            return currentFragment.getMtaPageId();
        }
        return "";
    }

    @Override
    public String getMtaPageRefer() {
        return currentFragment.getMtaPageRefer();
    }

    /*
     * @desc 判断当前首页是否可见
     * @return 是否可见
     */
    public boolean isHomePageVisible() {
        // False when the home fragment was never created or was dropped by removeUnusedFragments.
        return homePageFragment != null && homePageFragment.isPageVisible();
    }

    @Override
    public void setFloatingLayer(IMta impl) {
        currentFragment.setFloatingLayer(impl);
    }

    @Override
    public void removeFloatingLayout() {
        currentFragment.removeFloatingLayout();
    }

    /**
     * Upload progress UI reaches the community fragment only while it is the visible tab; the base
     * class is told every time.
     */
    @Override
    public void showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress();
        if (currentFragment == communityFragment && communityFragment != null) {
            communityFragment.showSendVideoTopicProgress();
        }
    }

    @Override
    public void uploadTopicVideo(int progress) {
        super.uploadTopicVideo(progress);
        if (currentFragment == communityFragment && communityFragment != null) {
            communityFragment.uploadTopicVideo(progress);
        }
    }

    @Override
    public void uploadTopicVideoFinish(boolean isSuccess) {
        super.uploadTopicVideoFinish(isSuccess);
        if (currentFragment == communityFragment && communityFragment != null) {
            communityFragment.uploadTopicVideoFinish();
        }
    }


    /**
     * Binds tab item 2 to this lifecycle, then observes message-notice visibility plus the
     * welfare, new-user task and unread states. LiveData delivers changes only while this activity
     * is started.
     */
    public final void observeMessageNotice() {
        mainTabView.getTabItem(2).bindLifecycle(this);
        MessageNoticeManager.INSTANCE.getMessageNoticeState().observe(this, this::onMessageNoticeVisibilityChanged);
        observeWelfareAndMessage();
    }

    /**
     * Only a true value updates tab item 5's red point from hasNewMessage; false leaves the dot as
     * it is.
     */
    private void onMessageNoticeVisibilityChanged(Boolean visible) {
        if (visible) {
            if (MessageNoticeManager.INSTANCE.hasNewMessage()) {
                mainTabView.getTabItem(5).showRedPoint();
            } else {
                mainTabView.getTabItem(5).hideRedPoint();
            }
        }
    }

    /**
     * When welfare mode is off the dot is checked once up front, and again on every welfare-mode
     * change.
     */
    public final void observeWelfareAndMessage() {
        if (!WelfareManager.INSTANCE.isWelfareMode()) {
            showWelfareDot();
        }
        WelfareManager.INSTANCE.getWelfareModeState().observe(this, loginMode -> onLoginStatusChanged(loginMode));
        MessageNoticeManager.INSTANCE.getNewUserTaskState().observe(this, task -> onNewUserTaskStateChanged(task));
        MessageNoticeManager.INSTANCE.getUnreadState().observe(this, hasUnread -> onUnreadStateChanged(hasUnread));
    }

    /**
     * Welfare mode on shows the dot for logged-out users and rechecks red points for logged-in
     * ones; off always hides it; null is ignored.
     */
    private void onLoginStatusChanged(Boolean loginMode) {
        if (loginMode == null) {
            return;
        }
        if (loginMode) {
            if (!LoginManager.INSTANCE.isLogin()) {
                showWelfareDot();
            } else {
                MessageNoticeManager.INSTANCE.checkRedPoint();
            }
        } else {
            hideWelfareDot();
        }
    }

    /**
     * Ignored when null or logged out; otherwise the dot shows only when the task has a red point
     * and welfare mode is on.
     */
    private void onNewUserTaskStateChanged(NewUserTaskState task) {
        if (task == null || !LoginManager.INSTANCE.isLogin()) {
            return;
        }
        if (task.hasRedPoint() && WelfareManager.INSTANCE.isWelfareMode()) {
            showWelfareDot();
        } else {
            hideWelfareDot();
        }
    }

    private void onUnreadStateChanged(Boolean hasUnread) {
        // Only TRUE hides the dot; false or null leaves it unchanged, and comparing with
        // Boolean.TRUE avoids unboxing a null.
        if (hasUnread == Boolean.TRUE) {
            hideWelfareDot();
        }
    }

}
