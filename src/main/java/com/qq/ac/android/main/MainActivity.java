/*
 * Hosts the app's main screen: a bottom MainTabView switches among five tab fragments that share
 * one container, and each switch hides the old fragment and shows the new one in a single
 * transaction. onNewCreate builds the view, selects tab 0 and then routes the launch intent's
 * boolean extras to a tab or dialog. onNewIntent replays that routing for later intents after
 * calling setIntent, so creation code that reads getIntent sees the new extras. currentTabIndex
 * and currentFragment are shared by tab selection, back handling, reporting and the memory
 * listener. The resumed and needsRefresh flags hold message-badge refreshes back until onResume.
 * Bus subscriptions are made in onNewCreate and undone in onDestroy.
 */
package com.qq.ac.android.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.AppInit;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.eventbus.event.LifecycleEventStatus;
import com.qq.ac.android.homepage.viewmodel.HomePageViewModel;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ComicReadTimeManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.SingletonHolderManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.privacy.PrivacyManager;
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager;
import com.qq.ac.android.main.vm.MainShareViewModel;
import com.qq.ac.android.midas.MidasModel;
import com.qq.ac.android.model.AnimationPayModel;
import com.qq.ac.android.newusertask.NewUserTaskViewModel;
import com.qq.ac.android.reader.comic.viewmodel.ComicExperienceVipHelper;
import com.qq.ac.android.report.BeaconInitReportUtil;
import com.qq.ac.android.report.beacon.BeaconReporter;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.signin.SignInManager;
import com.qq.ac.android.signin.view.SignInDialog;
import com.qq.ac.android.splash.SplashManager;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.user.usercenter.UserCenterFragment;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.BeaconConfigUtil;
import com.qq.ac.android.clipboard.ClipboardUtil;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.welrotor.WelroTorFragment;
import com.qq.ac.android.view.MainTabView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.BookShelfFragment;
import com.qq.ac.android.view.activity.CommunityFragment;
import com.qq.ac.android.view.activity.HomePageFragment;
import com.qq.ac.android.view.bubble.homebubble.HomeBubbleManager;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.channel.ChannelFragment;
import com.qq.ac.android.view.shortvideoflow.ShortVideoFlowFragment;
import com.qq.ac.android.view.shortvideoflow.view.TabBubbleHelper;
import com.qq.ac.android.view.uistandard.custom.CustomStyleManager;
import com.qq.ac.pandora.monitor.ACPMonitor;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.youzan.androidsdk.YouzanSDK;

import com.qq.ac.android.eventbus.event.BeaconQimeiEvent;
import app.event3.BottomNavigationEvent;
import app.event3.HomePageTabJumpEvent;
import app.event3.HomePageUpdateEvent;
import app.event3.LifecycleEvent;
import app.event3.LoginEvent;
import app.event3.RecommendClickEvent;
import app.event3.RecommendLottieStateEvent;
import app.event3.RefreshMessageEvent;
import app.event3.SignInSuccessEvent;
import app.event3.SigninSucceedEvent;

import app.dialog2.DialogHelper;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import app.dialog2.JumpHelper;

import app.rxbus.RxBus;
import component.bridge.ActivityStack;
import rx.functions.Action1;
import tags.HomeTagRefreshEvent;
import app.crash.CrashReportManager;
import app.lifecycle2.AppLifecycleHandler;
import app.log.LogsManager;
import memory.MemoryEventBus;
import memory.MemoryEventListener;
import message.MessageManager;
import app.monitor3.LaunchMonitor;
import app.ralratix.beacon.ReportTarget;
import app.mac.check.MAcCheckPresenter;
import app.teen.TeenEvent;
import util.ConsumeTimer;
import app.user.UserStatusChecker;
import shortvideo.ShortVideoFlowLocateEvent;
import toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements NetworkChangeListener through netWorkChange, which is registered in onNewCreate and
 * removed in onDestroy, and OverlayListener through onSpeedOverlayChange, which slides the tab bar
 * out of the way.
 */
public class MainActivity extends BaseActionBarActivity implements NetworkStateManager.NetworkChangeListener, ShortVideoFlowFragment.OverlayListener {
    public RelativeLayout rootLayout;
    /**
     * Starts at -1 so the first selectTab(0) passes the equality check and really shows a
     * fragment; after that it always holds the index last passed to selectTab.
     */
    private int currentTabIndex = -1;
    private HomePageFragment homePageFragment;
    private ShortVideoFlowFragment shortVideoFragment;
    private BookShelfFragment bookShelfFragment;
    private WelroTorFragment welroTorFragment;
    private UserCenterFragment userCenterFragment;
    /**
     * The fragment selectTab last showed. removeFragments never removes it, report page ids
     * delegate to it, and back handling and topic-upload callbacks compare against it.
     */
    private ComicBaseFragment currentFragment;
    private MainTabView tabView;
    private TabBubbleHelper groundTabGuide;
    private SignInDialog signInDialog;
    /**
     * Set by handleIntentExtras only when no short video fragment exists yet. getFragmentForTab(1)
     * passes both ids to the new fragment and then clears them.
     */
    private String pendingVideoFeedId;
    private String pendingVideoFromId;
    /**
     * True only between onResume and onPause. Badge refresh requests that arrive while it is false
     * set needsRefresh instead, and onResume runs the refresh and clears the flag.
     */
    private boolean resumed = false;
    private boolean needsRefresh = false;
    private MainShareViewModel shareViewModel;
    private ComicExperienceVipHelper vipHelper;
    /**
     * Limits the launch-stage recording in onWindowFocusChanged to the first focus gain; later
     * gains only run the privacy cache check.
     */
    private boolean isFirstFocus = true;

    /**
     * Reacts only when the reported level equals exactly 3000.0F; every other level is ignored.
     * shareViewModel is null-checked because it is assigned near the end of onNewCreate, after
     * this listener has been added to MemoryEventBus.
     */
    private final MemoryEventListener memoryListener = level -> {
        if (level == 3000.0F) {
            InputMethodUtils.clearInputMethodViews(this);
            LogUtil.debug("MemoryMonitor", "clearActivity level = " + level);
            MainShareViewModel viewModel = shareViewModel;
            if (viewModel != null) {
                viewModel.releasePopDialog();
            }
            // Drops only the hidden tab fragments, so the visible tab survives and the others are
            // rebuilt lazily when selected again.
            removeFragments();
        }
    };
    /**
     * Counts onResume calls so each launch tag is distinct. For example, the third resume tags
     * "MainActivity:3".
     */
    private int resumeCount = 0;

    /**
     * Posts a jump event to the home page when the intent carries a non-empty tab id; the offset
     * is passed even when null. It runs after launch routing and after every new intent, so an
     * already created home fragment still learns of the requested tab.
     */
    private void dispatchHomeTabEvent() {
        try {
            Intent intent = getIntent();
            String tabId = intent.getStringExtra("home_page_tab_id");
            String offset = intent.getStringExtra("home_page_tab_offset");
            if (!TextUtils.isEmpty(tabId)) {
                EventBus.getDefault()
                        .post(new HomePageTabJumpEvent(tabId, offset));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one transaction that removes every created tab fragment except currentFragment and
     * nulls each removed field, so getFragmentForTab creates a fresh one on the next selection.
     * commitAllowingStateLoss lets this run from the memory callback even after the activity state
     * has been saved.
     */
    private void removeFragments() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (homePageFragment != null && currentFragment != homePageFragment) {
            ft.remove(homePageFragment);
            homePageFragment = null;
        }
        if (shortVideoFragment != null && currentFragment != shortVideoFragment) {
            ft.remove(shortVideoFragment);
            shortVideoFragment = null;
        }
        if (welroTorFragment != null && currentFragment != welroTorFragment) {
            ft.remove(welroTorFragment);
            welroTorFragment = null;
        }
        if (bookShelfFragment != null && currentFragment != bookShelfFragment) {
            ft.remove(bookShelfFragment);
            bookShelfFragment = null;
        }
        if (userCenterFragment != null && currentFragment != userCenterFragment) {
            ft.remove(userCenterFragment);
            userCenterFragment = null;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Lazily creates and caches one fragment per tab: 0 home, 1 short video, 2 WelroTor, 3 bookshelf,
     * 4 user center. Any other index returns null. Callers must handle null, which also happens
     * for tab 0 when there is no intent or creation throws.
     */
    private synchronized ComicBaseFragment getFragmentForTab(int index) {
        // Stays null for indices outside 0–4, and for tab 0 when creation fails; selectTab then
        // shows nothing new.
        ComicBaseFragment fragment = null;
        switch (index) {
            case 0:
                if (homePageFragment == null) {
                    // The home fragment reads the tab id and offset only at creation. Later
                    // requests reach it through HomePageTabJumpEvent from dispatchHomeTabEvent.
                    if (getIntent() != null) {
                        try {
                            homePageFragment = HomePageFragment.Companion.newInstance(getIntent().getStringExtra("home_page_tab_id"), getIntent().getStringExtra("home_page_tab_offset"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                fragment = homePageFragment;
                break;
            case 1:
                if (shortVideoFragment == null) {
                    // Consumes the feed queued by a GO_GROUND intent, so the new fragment opens at
                    // that feed. The ids are cleared so a later recreation after removeFragments
                    // starts normally.
                    if (!TextUtils.isEmpty(pendingVideoFeedId)) {
                        shortVideoFragment = ShortVideoFlowFragment.Companion.newInstanceWithFeed(pendingVideoFeedId, false, pendingVideoFromId);
                        pendingVideoFeedId = null;
                        pendingVideoFromId = null;
                    } else {
                        // selectTab calls this before it updates currentFragment, so the refer
                        // comes from the tab being left, joined with "bottom".
                        shortVideoFragment = ShortVideoFlowFragment.Companion.newInstance(BeaconReportUtil.INSTANCE.joinPageMod(getReportPageRefer(), "bottom"));
                    }
                }
                fragment = shortVideoFragment;
                break;
            case 2:
                if (welroTorFragment == null) {
                    welroTorFragment = WelroTorFragment.Companion.newInstance();
                }
                fragment = welroTorFragment;
                break;
            case 3:
                if (bookShelfFragment == null) {
                    bookShelfFragment = new BookShelfFragment();
                }
                fragment = bookShelfFragment;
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

    private void registerEvents() {
        RxBus.getDefault().register(this, 55, new Action1<Object>() {
            @Override
            public void call(Object o) {
                needsRefresh = true;
            }
        });
        RxBus.getDefault().register(this, 57, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (resumed) {
                        MainActivity.this.flushMessageBadge();
                    } else {
                        needsRefresh = true;
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes exactly the two RxBus channels and the EventBus registration made in registerEvents;
     * onDestroy calls it.
     */
    private void unRegisterEvent() {
        RxBus.getDefault().unSubscribe(this, 55);
        RxBus.getDefault().unSubscribe(this, 57);
        EventBus.getDefault().unregister(this);
    }

    public int initialTab = 2;

    /**
     * Refreshes new-user count info once the qimei event arrives. Because it is sticky, an event
     * posted before this activity registered is still delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getQimeiSuccessEvent(BeaconQimeiEvent beaconQimeiEvent) {
        LogUtil.debug("MainActivity", "getQimeiSuccessEvent ");
        NewUserTaskViewModel newUserTaskViewModel = NewUserTaskViewModel.Companion.getInstance(this);
        newUserTaskViewModel.refreshUserCountInfo();
    }

    /**
     * Returns an empty string until selectTab has shown a fragment; afterwards the id comes from
     * the visible tab.
     */
    @NotNull
    @Override
    public String getReportPageId() {
        if (currentFragment != null) {
            return currentFragment.getReportPageId();
        } else {
            return "";
        }
    }

    @NotNull
    @Override
    public String getReportPageRefer() {
        return currentFragment == null ? "" : currentFragment.getReportPageRefer();
    }

    public boolean isHomePageShowing() {
        return homePageFragment != null && homePageFragment.isShowing();
    }

    /**
     * State 0 finishes every activity and opens the teen home, then removes the sticky event so
     * later registrations do not react to it again. The beacon init report is sent for every
     * state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void homePageTeenEvent(TeenEvent event) {
        if (event.getState() == 0) {
            onTeenModeEntered();
            EventBus.getDefault().removeStickyEvent(event);
        }
        BeaconInitReportUtil.INSTANCE.report(BeaconConfigUtil.INSTANCE.createBeaconInitBean());
    }

    /**
     * 底部 Tab 的过渡滑动时长（ms）。
     */
    private static final long SPEED_OVERLAY_TAB_SLIDE_DURATION_MS = 200L;

    /**
     * Ignores calls when there is no tab bar or the activity is going away. Any running animation
     * is cancelled first so quick toggles do not fight. When active and the bar is laid out, the
     * bar slides down by its own height; for example, a 150px bar moves to translationY 150 over
     * 200 ms. A bar with height 0 cannot be measured, so it is hidden at once instead.
     */
    @Override
    public void onSpeedOverlayChange(boolean active) {
        if (tabView == null || isDestroyed() || isFinishing()) {
            return;
        }
        LogsManager.debug("MainActivity", "onSpeedOverlayChange active=" + active);
        tabView.animate().cancel();
        if (active) {
            int height = tabView.getHeight();
            if (height > 0) {
                tabView.animate()
                        .translationY(height)
                        .setDuration(SPEED_OVERLAY_TAB_SLIDE_DURATION_MS)
                        .start();
            } else {
                tabView.setVisibility(View.GONE);
            }
        } else {
            // Visibility is restored first because the active branch may have set GONE instead of
            // translating.
            tabView.setVisibility(View.VISIBLE);
            tabView.animate()
                    .translationY(0)
                    .setDuration(SPEED_OVERLAY_TAB_SLIDE_DURATION_MS)
                    .withEndAction(this::resetTabTranslation)
                    .start();
        }
    }

    /**
     * Runs as the end action of the slide back and sets the final translation to exactly 0.
     */
    private void resetTabTranslation() {
        tabView.setTranslationY(0);
    }

    /**
     * On a return to the foreground, the URL config is fetched again only when more than 600000 ms
     * (10 minutes) have passed since the cached task-conf time. For example, a cache written 5
     * minutes ago skips the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lifecycleEvent(LifecycleEvent event) {
        if (event.getStatus() == LifecycleEventStatus.BACK_TO_FRONT.ordinal()) {
            AppLifecycleHandler.onAppForeground();
            long lastTime = AppPreferences.getTaskConfCache();
            if ((System.currentTimeMillis() - lastTime) > 10 * 60 * 1000) {
                AppInit.INSTANCE.requestUrlConfig();
            }
        } else if (event.getStatus() == LifecycleEventStatus.FRONT_TO_BACK.ordinal()) {
            AppLifecycleHandler.onAppBackground();
        }
    }

    /**
     * Must run before the first selectTab, which uses tabView. The guide bubble is posted so it
     * runs after layout, when the ground tab view has a position to anchor to.
     */
    private void initView() {
        getWindow().setBackgroundDrawable(null);
        rootLayout = (RelativeLayout) findViewById(ViewIds.rel_main);
        tabView = (MainTabView) findViewById(ViewIds.main_tab_view);
        tabView.setOnTabClickListener(mTabClickListener);
        groundTabGuide = new TabBubbleHelper(this);
        rootLayout.post(this::showGroundTabGuide);
    }

    /**
     * Called after the user switches to tab 2; refreshes the badge of tab item 3.
     */
    private void showTabBadge() {
        tabView.getTabItem(3).refreshBadge();
    }

    /**
     * Tab item indices are MainTabView's own; item 5 lies outside the 0–4 range used for
     * fragments.
     */
    private void showTabGuideTip() {
        tabView.getTabItem(5).attach(this);
    }

    /**
     * Shows the bubble only when the tab bar currently has a ground tab view.
     */
    private void showGroundTabGuide() {
        View groundTab = tabView.getGroundTab();
        if (groundTab != null) {
            groundTabGuide.show(rootLayout, groundTab);
        }
    }

    /**
     * Marks messages as read through MessageManager. updateMessageBadge below instead refetches
     * the message count, immediately or not.
     */
    private void flushMessageBadge() {
        MessageManager.INSTANCE.refreshUserRead();
    }

    private void updateMessageBadge(boolean immediately) {
        MessageManager.INSTANCE.refreshMsgNum(immediately);
    }

    /**
     * Releases what onNewCreate set up: the network listener, bus subscriptions, the splash timer,
     * the pop dialog, the VIP helper and the guide bubble.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkStateManager.getInstance().removeListener(this);
        InputMethodUtils.fixInputMethodLeak(this);
        SingletonHolderManager.getInstance().onConfigChanged(false);
        unRegisterEvent();
        SplashManager.INSTANCE.cancelTimer();
        MainShareViewModel viewModel = shareViewModel;
        if (viewModel != null) {
            viewModel.releasePopDialog();
        }
        if (vipHelper != null) {
            vipHelper.release();
        }
        if (groundTabGuide != null) {
            groundTabGuide.removeBubbleImmediately();
        }
    }

    /**
     * Redraws the home tab icon so it matches the new day or night mode.
     */
    @Override
    protected void onDayNightModeChanged(@NonNull BaseActionBarActivity context, boolean nightMode) {
        super.onDayNightModeChanged(context, nightMode);
        tabView.refreshHomeIcon();
    }

    /**
     * From here until the next onResume, badge refresh requests are deferred through needsRefresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * resumed is set before needsRefresh is checked, so a refresh deferred while paused runs
     * exactly once here. The pop dialog is initialised on every resume. refreshTabBarVip re-reads
     * the video feed preference, so the ground tab follows changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ClipboardUtil.INSTANCE.parseClipboard();
        ConsumeTimer.logElapsed("MainActivity-onResume");
        LaunchMonitor.INSTANCE.addTag2("MainActivity:" + (++resumeCount));
        updateMessageBadge(false);
        MessageManager.INSTANCE.startUpdateNewUserState();
        resumed = true;
        if (needsRefresh) {
            flushMessageBadge();
            needsRefresh = false;
        }
        shareViewModel.initPopDialog(this);
        refreshTabBarVip();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The privacy fetch runs on any focus change while the cache is empty, not only on the first
     * one.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (PrivacyManager.isCacheEmpty()) {
            PrivacyManager.fetchUserCommunityPrivacyStates();
        }
        // 仅在首次获得焦点时记录启动信息
        if (isFirstFocus) {
            isFirstFocus = false;
            LaunchMonitor monitor = LaunchMonitor.INSTANCE;
            monitor.finishStage("launchMain");
            monitor.addTag2("MainActivity");
            // Uses the referer of the top activity when it is a ReportTarget, otherwise an empty
            // string.
            monitor.addTag2("from:" + (ActivityStack.getTopActivity() instanceof ReportTarget ? ((ReportTarget) ActivityStack.getTopActivity()).getReportPageRefer() : ""));
            LaunchMonitor.upload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        // State 0 runs the full login refresh: badges, relationships, sign-in entrance, privacy,
        // monitor config and crash user id. State 1 runs a shorter set that also logs out of
        // YouzanSDK when it is ready. Both clear all auto-pay settings.
        switch (event.getState()) {
            case 0:
                //登录成功
                UserStatusChecker.checkIsNewUser(true);
                NewUserTaskViewModel investigationViewModel = NewUserTaskViewModel.Companion.getInstance(this);
                investigationViewModel.refreshUserCountInfo();
                HomeBubbleManager.INSTANCE.clearWaitBubble();
                BeaconInitReportUtil.INSTANCE.report(BeaconConfigUtil.INSTANCE.createBeaconInitBean());
                updateMessageBadge(true);
                // Same deferral rule as RxBus channel 57: refresh now when resumed, otherwise let
                // onResume do it.
                if (resumed) {
                    flushMessageBadge();
                } else {
                    needsRefresh = true;
                }
                CrashReportManager.INSTANCE.setUserId();
                RelationshipUtil.loadRelationshipIfLoggedIn();
                SignInManager.INSTANCE.refreshEntranceInfoIfExpired(true);
                MessageManager.INSTANCE.resetLastReadTime();
                PrivacyManager.fetchUserCommunityPrivacyStates();
                MonitorConfManager.INSTANCE.fetchConfig();
                AnimationPayModel.clearAllAutoPay();
                break;
            case 1:
                UserStatusChecker.checkIsNewUser(true);
                NewUserTaskViewModel investigationViewModel2 = NewUserTaskViewModel.Companion.getInstance(this);
                investigationViewModel2.refreshUserCountInfo();
                BeaconInitReportUtil.INSTANCE.report(BeaconConfigUtil.INSTANCE.createBeaconInitBean());
                if (YouzanSDK.isReady()) {
                    YouzanSDK.userLogout(this);
                }
                SignInManager.INSTANCE.refreshEntranceInfoIfExpired(true);
                CrashReportManager.INSTANCE.setUserId();
                AnimationPayModel.clearAllAutoPay();
                break;
            default:
                break;
        }
    }

    /**
     * A show request always shows the bar. A hide request hides it only on tab 1; on any other tab
     * the bar is kept visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBottomNavigationEvent(BottomNavigationEvent event) {
        LogsManager.debug("MainActivity", "showBottomNavigationEvent show = " + event.isShow());
        final boolean show = event.isShow();
        if (show) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            if (currentTabIndex == 1) {
                LogsManager.debug("MainActivity", "showBottomNavigationEvent hide in GROUND_PAGE_INDEX");
                tabView.setVisibility(View.GONE);
            } else {
                tabView.setVisibility(View.VISIBLE);
                LogsManager.debug("MainActivity", "showBottomNavigationEvent hide in other page");
            }
        }
    }

    /**
     * After an H5 sign-in, fetches fresh entrance info from the network and posts
     * SignInSuccessEvent only when that callback runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5SignInSuccess(SigninSucceedEvent event) {
        SignInManager.INSTANCE.getSignEntranceInfoFromNet(true, () -> {
            postSignInRefresh();
            return null;
        });
    }

    /**
     * Typed as kotlin.Unit so it can serve as the result of a Kotlin callback; it returns null.
     */
    private static kotlin.Unit postSignInRefresh() {
        EventBus.getDefault().post(new SignInSuccessEvent());
        return null;
    }

    /**
     * Progress UI exists only on the home fragment, so this and the two upload callbacks below
     * forward only while the home tab is the one shown.
     */
    @Override
    public void showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress();
        if (currentFragment == homePageFragment && homePageFragment != null) {
            homePageFragment.updateTopicProgressVisibility();
        }
    }

    @Override
    public void uploadTopicVideo(int progress) {
        super.uploadTopicVideo(progress);
        if (currentFragment == homePageFragment && homePageFragment != null) {
            homePageFragment.updateTopicProgress(progress);
        }
    }

    @Override
    public void uploadTopicVideoFinish(boolean result) {
        super.uploadTopicVideoFinish(result);
        if (currentFragment == homePageFragment && homePageFragment != null) {
            homePageFragment.onTopicSendFinished(result);
        }
    }

    /**
     * On the short video tab, the fragment can consume back by returning false from
     * checkCanDoBack. Every other back press goes to DoubleClickExitHelper and never reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shortVideoFragment != null && currentFragment == shortVideoFragment) {
                if (!shortVideoFragment.checkCanDoBack()) {
                    return true;
                }
            }
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setIntent comes first so dispatchHomeTabEvent, and any home fragment created during routing,
     * read the new extras. Unlike the launch path, the H5 toast here is shown only when it is
     * non-empty.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            handleIntentExtras(intent);
            handleTaskShareIntent(intent);
            dispatchHomeTabEvent();
            if (getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG") != null) {
                String tipH5 = getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG");
                if (!TextUtils.isEmpty(tipH5)) {
                    ToastHelper.showErrorToast(tipH5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the day mode dialog only when ThemeManager reports that night mode should switch
     * automatically.
     */
    private void checkNewUserPopup() {
        if (ThemeManager.INSTANCE.shouldAutoSwitchNight()) {
            DialogHelper.showDayModeDialog(this);
        }
    }

    /**
     * Holds the flag from the most recent intent; each call to handleTaskShareIntent overwrites
     * it.
     */
    private boolean showTaskShareDialog = false;

    private void handleTaskShareIntent(Intent intent) {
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
     * Only the first matching flag, checked in this fixed order, is used, and an intent with none
     * of them lands on tab 0. For example, an intent with both GO_V_CLUB and GO_USER_CENTER opens
     * tab 2. The H5 task toasts below are chosen independently of the tab.
     */
    private void handleIntentExtras(Intent intent) {
        try {
            if (intent.getBooleanExtra("GO_HOME_PAGE", false)) {
                selectTab(0);
                String calledName = intent.getStringExtra("H5_CALL_NOPAGE_ERRO");
                if (!TextUtils.isEmpty(calledName)) {
                    DialogHelper.showStringDialog(this, calledName);
                }
            } else if (intent.getBooleanExtra("GO_HOME_GROUND", false)) {
                // Selects the home tab, then posts a jump to a fixed home tab id.
                selectTab(0);
                EventBus.getDefault().post(new HomePageTabJumpEvent("20250411", null));
            } else if (intent.getBooleanExtra("GO_SHOW_SIGN_IN_DIALOG", false)) {
                // Dismisses any earlier dialog before showing a new one, so at most one is
                // tracked; its dismiss listener clears the field.
                if (signInDialog != null) {
                    signInDialog.dismissAllowingStateLoss();
                }
                signInDialog = DialogHelper.showSignInDialog(this, this, 5);
                if (signInDialog != null) {
                    signInDialog.setDismissListener(() -> {
                        clearSignInDialog();
                        return null;
                    });
                }
            } else if (intent.getBooleanExtra("GO_COMIC_BOOKSHELF", false) || intent.getBooleanExtra("GO_CARTOON_BOOKSHELF", false) || intent.getBooleanExtra("GO_NOVEL_BOOKSHELF", false)) {
                selectTab(3);
            } else if (intent.getBooleanExtra("GO_V_CLUB", false)) {
                selectTab(2);
            } else if (intent.getBooleanExtra("GO_GROUND", false)) {
                // Ground routing needs video feed open state 2, the same check refreshTabBarVip
                // uses to show the ground tab; in any other state it falls back to tab 0.
                if (AppPreferences.getVideoFeedOpenState() != 2) {
                    selectTab(0);
                } else {
                    String feedId = intent.getStringExtra("VIDEO_TAB_FEED_ID");
                    String fromId = intent.getStringExtra("VIDEO_TAB_FROM_ID");
                    // 若已有 Fragment，先记录是否已存在
                    boolean alreadyExisted = shortVideoFragment != null;
                    if (!alreadyExisted) {
                        // 暂存 feedId，切换 Tab 后在 getFragmentForTab 中创建 Fragment 时应用
                        pendingVideoFeedId = feedId;
                        pendingVideoFromId = fromId;
                    }
                    // If tab 1 is already current, selectTab returns early; the locate event below
                    // still reaches the existing fragment.
                    selectTab(1);
                    if (!TextUtils.isEmpty(feedId) && alreadyExisted) {
                        // 已有 Fragment，通知其定位视频
                        EventBus.getDefault().post(new ShortVideoFlowLocateEvent(feedId));
                    }
                }
            } else if (intent.getBooleanExtra("GO_USER_CENTER", false)) {
                selectTab(4);
            } else {
                selectTab(0);
            }
            // 从H5任务跳转来时提示点赞
            if (intent.getBooleanExtra("FROM_H5_TASK_GROUND", false)) {
                ToastHelper.showErrorToast("刷帖别忘点赞哦~");
            } else if (intent.getBooleanExtra("FROM_H5_TASK_HOME_UPDATE_CHANNEL", false)) {
                ToastHelper.showErrorToast("作者大大等你点赞哦~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the sign-in dialog is dismissed, so handleIntentExtras does not later dismiss a
     * dialog that is already gone.
     */
    private kotlin.Unit clearSignInDialog() {
        signInDialog = null;
        return null;
    }

    /**
     * Posted from onNewCreate with a 1000 ms delay on API 28 and later, and with no delay on older
     * versions.
     */
    private void postStartupTasks() {
        MAcCheckPresenter.check(this);
    }

    /**
     * Order matters: the layout and initView come before selectTab(0). Because selectTab(0) runs
     * first, a later selectTab(0) from routing is a no-op, while any other target replaces tab 0.
     * Badges are refreshed once here, before any RxBus request can arrive.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        ConsumeTimer.logElapsed("MainActivity-onCreate");
        HomePageViewModel.Companion.preload(this);
        NetworkStateManager.getInstance().addListener(this);
        setContentView(LayoutRes2.activity_main);
        initView();
        selectTab(0);
        handleLaunchIntent();
        checkNewUserPopup();
        LogsManager.debug("ReadingTest", "MainActivity->onNewCreate");
        ComicReadTimeManager.INSTANCE.pushLocal();
        MemoryEventBus.getInstance().addListener(memoryListener);
        registerEvents();
        showTabGuideTip();
        // Shows a warning toast whenever the payment environment string is anything other than
        // "release".
        if ((!MidasModel.getEnvironment().equals("release"))) {
            ToastHelper.showInfoToast("当前非米大师正式环境，只限测试使用");
        }
        flushMessageBadge();
        updateMessageBadge(true);
        SplashManager.INSTANCE.startTimer();
        final Handler handler = new Handler();
        long delay = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            delay = 1000;
        }
        handler.postDelayed(this::postStartupTasks, delay);
        // Scoped to this activity. It is assigned after the bus and memory registrations, which is
        // why the memory listener and onDestroy null-check it.
        shareViewModel = new ViewModelProvider(this).get(MainShareViewModel.class);
        ImmersionBar.with(this)
                .navigationBarColor(ColorRes2.white)
                .navigationBarDarkIcon(true)
                .init();
        CustomStyleManager.instance.init(null);
        vipHelper = new ComicExperienceVipHelper(this, this);
        vipHelper.register();
    }

    /**
     * Offline launches ignore the intent's routing extras and stay on tab 0. dispatchHomeTabEvent
     * still runs in both branches, so a requested home sub-tab is honoured even without a network.
     */
    private void handleLaunchIntent() {
        try {
            boolean isNetEffective = true;
            if (!NetworkStateManager.getInstance().isConnected()) {
                isNetEffective = false;
            }

            if (!isNetEffective) {
                selectTab(0);
            } else {
                // 处理intent
                Intent intent = getIntent();
                if (intent != null) {
                    handleIntentExtras(intent);
                    handleTaskShareIntent(intent);
                    // 处理出错toast提示
                    if (getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG") != null) {
                        String tipH5 = getIntent().getStringExtra("H5_OPEN_HOME_TOAST_MSG");
                        ToastHelper.showErrorToast(tipH5);
                    }
                }
            }
            dispatchHomeTabEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overrides return false to the base class for this activity.
     */
    @Override
    public boolean autoReport() {
        return false;
    }

    @Override
    public boolean launchMainActivity() {
        return false;
    }

    /**
     * Tapping the current tab sends a refresh signal for that tab and returns; tab 2 has no such
     * signal. A new tab is selected and reported, and badges are refreshed. Tab 2 stores the
     * welfare view time in seconds, and tab 1 permanently dismisses the guide bubble. Every switch
     * forces the bar visible and posts HomePageUpdateEvent with the new index.
     */
    private final MainTabView.OnTabClickListener mTabClickListener = new MainTabView.OnTabClickListener() {
        @Override
        public void onTabClick(int index) {
            LogsManager.debug("MainActivity", "mTabClickListener tabIndex = " + index + ", currentTabIndex = " + currentTabIndex);
            if (currentTabIndex == index) {
                if (currentTabIndex == 0) {
                    EventBus.getDefault().post(new RecommendClickEvent());
                    EventBus.getDefault().post(new RecommendLottieStateEvent(3));
                }
                if (currentTabIndex == 3) {
                    BroadcastManager.sendShelfClickBroadcast(MainActivity.this);
                }
                if (currentTabIndex == 1) {
                    BroadcastManager.sendGroundRefreshBroadcast(MainActivity.this);
                }
                if (currentTabIndex == 4) {
                    BroadcastManager.sendCenterClickBroadcast(MainActivity.this);
                }
                return;
            }
            if (index >= 0) {
                selectTab(index);
                // selectTab has already stored index, so currentTabIndex here equals the clicked
                // tab.
                reportTabName(currentTabIndex);
                updateMessageBadge(false);
                MessageManager.INSTANCE.startUpdateNewUserState();
            }

            if (index == 2) {
                AppPreferences.setLastTodayBenefitViewTime("welfare_home_icon", System.currentTimeMillis() / 1000);
                showTabBadge();
            }

            if (index == 1) {
                TabBubbleHelper bubble = groundTabGuide;
                if (bubble != null) {
                    bubble.dismissPermanently();
                }
            }
            setTabBarVisible(true);
            EventBus.getDefault().post(new RecommendLottieStateEvent(0));
            EventBus.getDefault().post(new HomePageUpdateEvent(currentTabIndex));
        }
    };

    /**
     * Tabs 0–2 use fixed Chinese titles and tabs 3–4 use string resources; other positions report
     * nothing.
     */
    private void reportTabName(int position) {
        String webTitle;
        switch (position) {
            case 1:
                webTitle = "快刷";
                BeaconReporter.INSTANCE.reportEntranceTab(webTitle);
                break;
            case 2:
                webTitle = "V会员";
                BeaconReporter.INSTANCE.reportEntranceTab(webTitle);
                break;
            case 3:
                webTitle = getResources().getString(StringResourceIds.frame_title_bookstore_bookshelf);
                BeaconReporter.INSTANCE.reportEntranceTab(webTitle);
                break;
            case 4:
                webTitle = getResources().getString(StringResourceIds.frame_title_bookstore_mycenter);
                BeaconReporter.INSTANCE.reportEntranceTab(webTitle);
                break;
            case 0:
                webTitle = "推荐";
                BeaconReporter.INSTANCE.reportEntranceTab(webTitle);
                break;
            default:
                break;
        }
    }

    /**
     * The old fragment is hidden and the new one shown in one commit. A fragment is added only
     * when it has no FragmentManager yet, so cached fragments are shown again rather than added
     * twice. If getFragmentForTab returns null, only the hide is committed and currentFragment
     * keeps its old value, while currentTabIndex already holds the new index.
     */
    private void selectTab(int index) {
        if (currentTabIndex == index) {
            return;
        }
        this.currentTabIndex = index;
        tabView.setHomeIconHover(index, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ComicBaseFragment fragment = getFragmentForTab(index);
        if (fragment != null) {
            if (fragment.getFragmentManager() == null) {
                ft.add(ViewIds.fragment_container, fragment);
            }
            currentFragment = fragment;
            // Gives fragments of these types their show callbacks before the transaction commits.
            if (fragment instanceof CommunityFragment) {
                ((CommunityFragment) fragment).onShow();
            }
            if (fragment instanceof ChannelFragment) {
                ((ChannelFragment) fragment).onTabShow(1);
            }
            ft.show(currentFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void setTabBarVisible(boolean isVisible) {
        if (isVisible) {
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on a background thread; passes the event's refresh flag on as the immediately
     * argument.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshMessageNumEvent(RefreshMessageEvent event) {
        updateMessageBadge(event.isRefresh());
        LogUtil.debug("MainActivity", "refreshMessageNumEvent refresh = " + event.isRefresh());
    }

    /**
     * Acts only when the network is connected; the network type argument is not read. Locally
     * stored read time is pushed and flushed only for logged-in users, while the qimei fetch,
     * monitor update and tag refresh run for everyone.
     */
    @Override
    public void netWorkChange(int newWorkType) {
        if (NetworkStateManager.getInstance().isConnected()) {
            if (LoginManager.instance.isLoggedIn()) {
                LogsManager.debug("ReadingTest", "MainActivity->netWorkChange");
                ComicReadTimeManager.INSTANCE.pushLocal();
                ComicReadTimeManager.INSTANCE.flushCache();
            }
            TeenManager.INSTANCE.fetchQimei();
            ACPMonitor.INSTANCE.updateNetworkState();
            EventBus.getDefault().post(new HomeTagRefreshEvent(false));
        }
    }

    /**
     * Finishes every activity, this one included, before opening the teen home.
     */
    private void onTeenModeEntered() {
        ActivitiesManager.finishAllActivities();
        JumpHelper.openTeenHome(MainActivity.this);
    }

    /**
     * The ground tab is shown only when the video feed open state is 2; it is null-safe because it
     * may run before initView.
     */
    public void refreshTabBarVip() {
        boolean status = AppPreferences.getVideoFeedOpenState() == 2;
        if (tabView != null) {
            tabView.setGroundTabVisible(status);
        }
    }

    /**
     * Reports the interaction to SilentCallMonitor before passing it on to the base activity.
     */
    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
