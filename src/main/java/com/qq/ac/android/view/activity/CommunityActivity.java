/*
 * Runs the community screen: a header bar with three tabs (关注, 推荐, 大神) over a ViewPager that holds
 * one fragment per tab. The middle slot holds either a full-screen feed fragment or a list
 * fragment, depending on AppModeUtil.isFullScreenFeedMode(). In full-screen mode the header
 * background fades as the pager scrolls. Page switches, whether from tab taps, broadcasts or
 * one-shot preference flags, all go through the static currentPage and the page-change listener,
 * which restyles tabs, posts RxBus events and toggles image loading per page. The screen also runs
 * a red-packet entry whose shake animation follows cached time ranges, and on creation it resumes
 * any pending video upload.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.httpresponse.GroundRedPacketRainInfo;
import com.qq.ac.android.bean.httpresponse.TimeRange;
import com.qq.ac.android.presenter.FollowPresenter;
import com.qq.ac.android.presenter.RedPacketPresenter;
import com.qq.ac.android.library.common.ActivityNavigator;
import com.qq.ac.android.library.common.ActivityUtil;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.library.db.dao.CacheDbUtil;
import com.qq.ac.android.library.db.dao.DraftDao;
import com.qq.ac.android.library.manager.ImageManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.ReceiverManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.UgcUtil;
import com.qq.ac.android.library.util.AppModeUtil;
import com.qq.ac.android.library.util.ReflectUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.SharedPrefUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.TimeUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.service.VideoUploadService;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.ColorUtil;
import com.qq.ac.android.view.MyTab;
import com.qq.ac.android.view.callback.PageReportCallback;
import com.qq.ac.android.view.callback.FollowView;
import com.qq.ac.android.view.fragment.FeedRecommendFragment;
import com.qq.ac.android.view.fragment.FollowFragment;
import com.qq.ac.android.view.fragment.GodFragment;
import com.qq.ac.android.view.fragment.IndoorsyFragment;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.fragment.dialog.DialogCallbacks;
import com.qq.ac.android.mtareport.util.PageIdResolver;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import rx.functions.Action1;

public class CommunityActivity extends BaseActionBarActivity implements View.OnClickListener, PageReportCallback, FollowView {
    private static final String TAG = "CommunityActivity";
    /**
     * Index of the shown page: 0 follow, 1 recommend, 2 god. It is static, so it is shared across
     * instances. isWhiteThemePage and onAddTopicClick read it rather than the pager, so each page
     * switch here assigns it before calling setCurrentItem or selectPage.
     */
    public static int currentPage = 1;

    private CommunityPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int mHeaderBarHeight;
    private FollowFragment followFragment;
    private IndoorsyFragment indoorsyFragment;
    private FeedRecommendFragment feedRecommendFragment;
    private GodFragment godFragment;

    //用户性别
    private int userSexual;

    /**
     * bindTabs fills this in pager order. The tab click listener and selectPage index into it, so
     * its order must match titles and fragments.
     */
    private MyTab[] tabs = new MyTab[3];
    private ThemeImageView redPacketView;
    private MyTab tabFollow;
    private MyTab tabIndoorsy;
    private MyTab tabGod;

    private ThemeIcon superTopicBtn;
    private ImageView addTopicBtn;
    private RelativeLayout topLayout;
    private View topSystemLayout;
    private View followRedPoint;
    private View headerBottomLine;
    private TextView superTopicTip;
    private View superTopicTipLayout;
    private RotateAnimation redPacketAnimation;
    private int statusBarHeight;
    /**
     * Holds -1 until the first scroll callback. handlePageScrolled treats any value of zero or
     * less as having no baseline yet.
     */
    private int mLastPositionOffsetSum = -1;

    private FollowPresenter loginPresenter;
    private RedPacketPresenter redPacketPresenter;
    /**
     * Makes the first onResume after creation skip the reload and update check, so refreshes
     * happen only when the user returns to this screen.
     */
    private boolean isFirstResume = true;
    /**
     * Set by checkPendingUpload and read later by uploadPendingVideo. A confirmation from the
     * dialog therefore uploads the path found at creation time.
     */
    private String mPendingUploadPath = null;

    // 收到指定类型的话题消息时切换到【关注】
    private BroadcastReceiver topicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topicType = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
            // The extra is compared as a string with "5" and "7". Any other value, or a missing
            // extra, leaves the page unchanged. currentPage is updated first so the page-change
            // listener and isWhiteThemePage see the new index.
            if (String.valueOf(5).equals(topicType) || String.valueOf(7).equals(topicType)) {
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
            }
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_LOGIN")) {
                LoginBroadcastState state = (LoginBroadcastState) intent.getSerializableExtra("state");
                // A login broadcast without a state extra is ignored. Of the states, only
                // LOGIN_SUCCESS reloads follow data, which later reaches onFollowListLoaded.
                if (state == null) {
                    return;
                }
                switch (state) {
                    case LOGIN_SUCCESS:
                        if (loginPresenter != null) {
                            loginPresenter.loadFollowData();
                        }
                        break;
                }
            }
        }
    };

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tabs are matched by identity against the tabs array, so a tab tap and a pager swipe
            // end in the same onPageSelected path.
            if (v == tabs[0]) {
                currentPage = 0;
                viewPager.setCurrentItem(currentPage);
            } else if (v == tabs[1]) {
                currentPage = 1;
                viewPager.setCurrentItem(currentPage);
            } else if (v == tabs[2]) {
                currentPage = 2;
                viewPager.setCurrentItem(currentPage);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtil.log(TAG, "onPageScrolled position = " + position + " positionOffset = " + positionOffset + " positionOffsetPixels = " + positionOffsetPixels);
            // Header fading is driven from scroll offsets only in full-screen mode. In list mode
            // the header stays at the alpha set in onPageSelected.
            if (AppModeUtil.isFullScreenFeedMode()) {
                handlePageScrolled(position, positionOffset, positionOffsetPixels);
            }
            checkLastChildId();
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage is assigned before selectPage. setTabStyle checks isWhiteThemePage,
            // which reads the static field and not the position argument.
            currentPage = position;
            LogUtil.log(TAG, "onPageSelected position = " + position);
            if (position == 2) {
                ReportUtil.reportEvent("view", "看看-大神", "看看", "14", null, null);
                ReportUtil.reportPage("看看-大神");
            } else if (position == 0) {
                ReportUtil.reportEvent("view", "看看-关注", "看看", "14", null, null);
                ReportUtil.reportPage("看看-关注");
            } else if (position == 1) {
                if (AppModeUtil.isFullScreenFeedMode() && feedRecommendFragment != null) {
                    ReportUtil.reportEvent("view", "看看-推荐-全屏", "看看", "14", null, null);
                    ReportUtil.reportPage("看看-推荐-全屏");
                } else {
                    ReportUtil.reportEvent("view", "看看-推荐-列表", "看看", "14", null, null);
                    ReportUtil.reportPage("看看-推荐-列表");
                }
            }

            selectPage(position);
            // 切换页面时更新渐变的白色背景
            switch (position) {
                case 0:
                    changeTabAlpha(0, 1);
                    RxBus.getDefault().post(52, 1f);
                    superTopicBtn.setIconType(1);
                    // Only the shown page's image-page key is set active. Leaving a page marks its
                    // key inactive.
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getFollowPageKey(), true);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getGodPageKey(), false);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getRecommendPageKey(), false);
                    break;
                case 1:
                    changeTabAlpha(0, AppModeUtil.isFullScreenFeedMode() ? 0 : 1);
                    float progress = AppModeUtil.isFullScreenFeedMode() ? 0.5f : 1f;
                    RxBus.getDefault().post(52, progress);
                    superTopicBtn.setIconType(AppModeUtil.isFullScreenFeedMode() ? 4 : 1);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getFollowPageKey(), false);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getGodPageKey(), false);
                    // In full-screen mode the recommend key is left as it was; only the list-mode
                    // recommend page is set active here.
                    if (!AppModeUtil.isFullScreenFeedMode()) {
                        ImageManager.instance.getPageController().setActive(ImageManager.instance.getRecommendPageKey(), true);
                    }
                    break;
                case 2:
                    changeTabAlpha(2, 1);
                    RxBus.getDefault().post(52, 1f);
                    superTopicBtn.setIconType(1);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getFollowPageKey(), false);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getGodPageKey(), true);
                    ImageManager.instance.getPageController().setActive(ImageManager.instance.getRecommendPageKey(), false);
                    break;
                default:
                    break;
            }
            childPageSelected();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Passed to the upload tip dialog. Confirming it uploads the pending video path found in
     * checkPendingUpload.
     */
    public DialogCallbacks.ActionCallback uploadConfirmCallback = () -> onUploadTipConfirmed();

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The order matters. initViews finds the tab views and computes mHeaderBarHeight through
        // initHeader. initTabs needs those views. initFragments passes the height to each
        // fragment. initViewPager goes last because setting the current item calls listeners that
        // use the tabs and header buttons.
        setContentView(R.layout.activity_ground);

        initViews();
        initTabs();
        initFragments();
        initViewPager();

        checkDeviceFlag();
        // 检查是否有待上传视频，并视情况上传
        checkPendingUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The super-topic tip is checked on every start, but only in full-screen mode, where the
        // super-topic button exists as such.
        if (AppModeUtil.isFullScreenFeedMode()) {
            showSuperTopicTip();
        }
    }

    private void checkDeviceFlag() {
        if (!AppModeUtil.isDeviceCheckEnabled()) {
            return;
        }
    }

    /**
     * Splash消息监听
     */
    @Override
    public void onSplashDismiss() {
        // Each fragment that has been created reports its exposure. In the shown code only one of
        // the feed and list recommend fragments is built for a given mode.
        if (feedRecommendFragment != null) {
            feedRecommendFragment.reportExposure();
        }
        if (followFragment != null) {
            followFragment.reportExposure();
        }
        if (godFragment != null) {
            godFragment.reportExposure();
        }
        if (indoorsyFragment != null) {
            indoorsyFragment.reportExposure();
        }
    }

    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        superTopicBtn = (ThemeIcon) findViewById(R.id.super_topic_btn);
        addTopicBtn = (ImageView) findViewById(R.id.add_topic_btn);
        tabFollow = (MyTab) findViewById(R.id.tab_follow);
        tabIndoorsy = (MyTab) findViewById(R.id.tab_indoorsy);
        tabGod = (MyTab) findViewById(R.id.tab_god);
        followRedPoint = findViewById(R.id.follow_red_point);
        this.topSystemLayout = findViewById(R.id.top_system_layout);
        redPacketView = (ThemeImageView) findViewById(R.id.red_packet);
        headerBottomLine = findViewById(R.id.header_bottom_line);
        this.superTopicTipLayout = findViewById(R.id.super_topic_tip_layout);
        this.superTopicTip = (TextView) findViewById(R.id.super_topic_tip);
        // The tip layout starts hidden; only showSuperTopicTip makes it visible, and then only for
        // five seconds.
        superTopicTipLayout.setVisibility(View.GONE);
        initHeader();

        ReportUtil.reportEvent("view", "看看-大神", "看看", "14", null, null);
        superTopicBtn.setOnClickListener(this);
        addTopicBtn.setOnClickListener(this);
        redPacketView.setOnClickListener(this);

        // The index 0 is written to shared preferences on every creation, regardless of the page
        // the pager opens on.
        SharedPrefUtil.putInt("GROUND_INDEX", 0);

        ReceiverManager.registerLoginReceiver(this, loginReceiver);

        loginPresenter = new FollowPresenter(this);
        redPacketPresenter = new RedPacketPresenter(this);

        // RxBus event 53 rebuilds the pages through resetFragments. This subscription is removed
        // in onDestroy with the same id.
        RxBus.getDefault().register(this, 53, new Action1<Boolean>() {
            @Override
            public void call(Boolean data) {
                resetFragments();
            }
        });

        // Registered here and unregistered in onDestroy, as is loginReceiver.
        ReceiverManager.registerTopicReceiver(topicReceiver);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.ground_viewpager);
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter = new CommunityPagerAdapter(this, mFragmentManager);
        pagerAdapter.setDataList(titles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is more than the three pages, so all fragments stay attached while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(pageChangeListener);
        currentPage = 1;
        viewPager.setCurrentItem(currentPage, false);

        // selectPage is called directly so the tab styles and buttons are set even if no
        // page-selected callback fires for the initial item.
        selectPage(currentPage);
    }

    private void initHeader() {
        // From API 19 the status-bar spacer is sized to the real status-bar height. Below that the
        // spacer is hidden and the header's top margin is cleared, so the status-bar height counts
        // as 0.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarHeight = ScreenUtil.getStatusBarHeight();
            topSystemLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topSystemLayout.setLayoutParams(params);
        } else {
            topSystemLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            statusBarHeight = 0;
            topLayout.setLayoutParams(layoutParams);
        }
        // The height is the status bar plus the action bar, for example 72 + 144 = 216 px. Each
        // fragment receives it so its content can clear the overlaid header.
        mHeaderBarHeight = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        LogUtil.log(TAG, "mHeaderBarHeight = " + mHeaderBarHeight);
    }

    // 初始化tab
    private void initTabs() {
        initTitles();
        bindTabs();
        loadUserSexual();
    }

    private void bindTabs() {
        tabs[0] = tabFollow;
        tabs[1] = tabIndoorsy;
        tabs[2] = tabGod;

        int count = tabs.length;
        for (int i = 0; i < count; i++) {
            tabs[i].setFocusable(true);
            // Tabs without a title or indicator view are skipped here. setTabStyle later uses both
            // views without such checks.
            if (tabs[i].titleView != null) {
                tabs[i].titleView.setText(titles.get(i));
                tabs[i].titleView.setTextType(4);
                tabs[i].titleView.setTypeface(null, Typeface.NORMAL);
            }

            if (tabs[i].indicator != null) {
                tabs[i].indicator.setVisibility(View.GONE);
            }

            tabs[i].setOnClickListener(tabClickListener);
        }
    }

    private void onAddTopicClick() {
        // A disabled topic UGC type returns before any navigation or reporting.
        if (!UgcUtil.instance.checkEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return;
        }
        if (LoginManager.instance.isLogin()) {
            if (LoginManager.instance.canPublishToGod()) {
                // Logged-in users who may post to the god channel get publish type 5 on the god
                // tab and 7 on other tabs. Users without that right get 7. Logged-out users go to
                // the login page instead.
                if (currentPage == 2) {
                    // 跳转到发帖子页
                    ActivityNavigator.startTopicPublish(this, 5, isWhiteThemePage());
                } else {
                    // 跳转到发帖子页
                    ActivityNavigator.startTopicPublish(this, 7, isWhiteThemePage());
                }
            } else {
                // 跳转到发帖子页
                ActivityNavigator.startTopicPublish(this, 7, isWhiteThemePage());
            }
        } else {
            // 跳转到登录页
            ActivityNavigator.startActivity(this, LoginActivity.class);
        }
        // This runs whether or not a publish page opened, so a redirect to login is also reported.
        // The follow and god tabs report nothing.
        if (isOnRecommendTab()) {
            ReportUtil.reportAction("CommunityPage", -1, "404", -1, "40203", 0, "{action:{name:\"topic/add\"}}", "", "");
        } else if (isOnIndoorsyTab()) {
            ReportUtil.reportAction("CommunityPage", -1, "402", -1, "40203", 0, "{action:{name:\"topic/add\"}}", "", "");
        }
    }

    /**
     * True only for the full-screen recommend page. That page uses white icons and indicators over
     * the transparent header.
     */
    private boolean isWhiteThemePage() {
        return AppModeUtil.isFullScreenFeedMode() && currentPage == 1;
    }

    // 通过反射清空FragmentManager中的Fragment后重建页面
    private void resetFragments() {
        // The FragmentManager's added list and active map are emptied through reflection so that
        // the adapter, set again below, adds its fragments anew. If either field lookup fails, the
        // exception is printed and the rebuild still runs.
        try {
            Field field = ReflectUtil.getDeclaredField(mFragmentManager.getClass(), "mAdded");
            field.setAccessible(true);
            ArrayList mAdded = (ArrayList) field.get(mFragmentManager);
            mAdded.clear();

            field = ReflectUtil.getDeclaredField(mFragmentManager.getClass(), "mActive");
            field.setAccessible(true);
            SparseArray mActive = (SparseArray) field.get(mFragmentManager);
            mActive.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragment fields are not cleared, so existing fragments are reused. Only the
        // recommend slot is chosen again, from the current mode.
        initFragments();

        pagerAdapter.setDataList(titles);
        viewPager.setAdapter(pagerAdapter);
        // After a reset the pager returns to the recommend page without animation.
        viewPager.setCurrentItem(1, false);
    }

    private void startRedPacketAnimation() {
        // Built once and reused. It rotates 0 to 10 degrees around a pivot at 50% width and 80%
        // height. CycleInterpolator(3) swings it three times in each 800 ms cycle, after a 1000 ms
        // delay, and it repeats until cleared.
        if (redPacketAnimation == null) {
            CycleInterpolator cycleInterpolator = new CycleInterpolator(3);
            redPacketAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
            redPacketAnimation.setStartOffset(1000);
            redPacketAnimation.setDuration(800);
            redPacketAnimation.setRepeatCount(Animation.INFINITE);
            redPacketAnimation.setInterpolator(cycleInterpolator);
        }
        redPacketView.startAnimation(redPacketAnimation);
    }

    // 关闭抖动动画
    private void stopRedPacketAnimation() {
        redPacketView.clearAnimation();
    }

    /**
     * The titles are the keys CommunityPagerAdapter.createFragmentInfo matches on, and their order
     * sets the page indices 0, 1 and 2.
     */
    private void initTitles() {
        titles.clear();
        titles.add("关注");
        titles.add("推荐");
        titles.add("大神");
    }

    /**
     * Keeps the fragments list in the same order as titles. Follow and god are always added, plus
     * one recommend fragment chosen by mode, so index 0 is a FollowFragment and index 2 a
     * GodFragment.
     */
    private void initFragments() {
        fragments.clear();

        if (followFragment == null) {
            followFragment = FollowFragment.newInstance(this,
                    getResources().getString(R.string.title_ground_follow),
                    false, mHeaderBarHeight);
        }
        fragments.add(followFragment);

        if (AppModeUtil.isFullScreenFeedMode()) {
            if (feedRecommendFragment == null) {
                feedRecommendFragment = FeedRecommendFragment.FeedRecommendFragmentHolder.newInstance(this,
                        getResources().getString(R.string.title_ground_indoorsy),
                        false, mHeaderBarHeight);
            }
            fragments.add(feedRecommendFragment);
        } else {
            if (indoorsyFragment == null) {
                indoorsyFragment = IndoorsyFragment.newInstance(this,
                        getResources().getString(R.string.title_ground_indoorsy),
                        false, mHeaderBarHeight);
            }
            fragments.add(indoorsyFragment);
        }

        if (godFragment == null) {
            godFragment = GodFragment.newInstance(this,
                    getResources().getString(R.string.title_ground_god), false, mHeaderBarHeight);
        }
        fragments.add(godFragment);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // In full-screen mode the button opens the super-topic list. Otherwise it opens search.
        // This matches the icon set in selectPage.
        if (id == R.id.super_topic_btn) {// 超级话题/搜索
            if (AppModeUtil.isFullScreenFeedMode()) {
                onSuperTopicClick();
            } else {
                onSearchClick();
            }
        } else if (id == R.id.add_topic_btn) {
            onAddTopicClick();
        } else if (id == R.id.red_packet) {
            onRedPacketClick();
        }
    }

    private void onSearchClick() {
        ActivityNavigator.startSearch(getActivity());
        // Names indexed by the pager's current item. There are three entries, one per page.
        String[] groundTabsEventName = {"关注", "推荐", "大神"};
        int index = viewPager.getCurrentItem();
        ReportUtil.reportEvent("click", "看看-" + groundTabsEventName[index], "看看", "13", null, null);
        if (isOnRecommendTab()) {
            ReportUtil.reportAction("CommunityPage", -1, "404", -1, "", 0, "{action:{name:\"comic/search\"}}", "", "");
        } else if (isOnIndoorsyTab()) {
            ReportUtil.reportAction("CommunityPage", -1, "403", -1, "", 0, "{action:{name:\"comic/search\"}}", "", "");
        }
    }

    private void onSuperTopicClick() {
        ActivityNavigator.startActivity(this, SuperTopicTypeListActivity.class);
        ReportUtil.reportAction("CommunityPage", -1, "404", -1, "", 0, ReportUtil.buildActionInfo("topic/list"), "", "");
    }

    private void onRedPacketClick() {
        String redPacketUrl = CacheDbUtil.getValue("GROUND_RED_PACKET_RAIN_URL");
        // With no cached URL, a built-in event page opens. Either way the active rain window is
        // then marked as joined.
        if (TextUtils.isEmpty(redPacketUrl)) {
            ActivityNavigator.startWebView((Context) getActivity(), "https://m.comic.example/event/redPacketRain201812/index.html?ADTAG=event.hongbao.shequ", "红包雨");
        } else {
            ActivityNavigator.startWebView((Context) getActivity(), redPacketUrl, "红包广场");
        }

        // Marking stops the shake animation on the next hasActiveRedPacketRain check, in onResume
        // or when rain data loads.
        markRedPacketShown();

        try {
            Properties properties = new Properties();
            properties.put("page_id", "CommunityPage");
            properties.put("item_info", "{action:{name:\"gift\"}}");
            ReportUtil.reportClick(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载用户性别
     */
    private void loadUserSexual() {
        // Read from shared preferences with a default of 0. It is reloaded in onNewIntent.
        userSexual = SharedPrefUtil.getInt("USER_SEXUAL", 0);
    }

    /**
     * The parameter shadows the static currentPage. Callers set the static field first, because
     * setTabStyle reads it through isWhiteThemePage. The selected tab gets the product colour in
     * most cases. The full-screen recommend page uses white and half-transparent white instead.
     */
    public void selectPage(int currentPage) {
        if (currentPage == 0) {
            setTabStyle(tabs[0], true, getResources().getColor(R.color.product_color));
            setTabStyle(tabs[1], false, getResources().getColor(R.color.text_color_3_default));
            setTabStyle(tabs[2], false, getResources().getColor(R.color.text_color_3_default));
            addTopicBtn.setImageResource(R.drawable.topic_send_icon);
        } else if (currentPage == 1) {
            if (AppModeUtil.isFullScreenFeedMode()) {
                setTabStyle(tabs[0], false, getResources().getColor(R.color.transwhite_50));
                setTabStyle(tabs[1], true, getResources().getColor(R.color.white));
                setTabStyle(tabs[2], false, getResources().getColor(R.color.transwhite_50));
                addTopicBtn.setImageResource(R.drawable.topic_send_icon_white);
                superTopicBtn.setImageResource(R.drawable.nav_super_topic);
            } else {
                setTabStyle(tabs[0], false, getResources().getColor(R.color.text_color_3_default));
                setTabStyle(tabs[1], true, getResources().getColor(R.color.product_color));
                setTabStyle(tabs[2], false, getResources().getColor(R.color.text_color_3_default));
                addTopicBtn.setImageResource(R.drawable.topic_send_icon);
                superTopicBtn.setImageResource(R.drawable.search_icon_orange);
            }
        } else if (currentPage == 2) {
            setTabStyle(tabs[0], false, getResources().getColor(R.color.text_color_3_default));
            setTabStyle(tabs[1], false, getResources().getColor(R.color.text_color_3_default));
            setTabStyle(tabs[2], true, getResources().getColor(R.color.product_color));
            addTopicBtn.setImageResource(R.drawable.topic_send_icon);
        }
    }

    private void setTabStyle(MyTab tab, boolean isSelect, int textColor) {
        // The indicator icon depends on the current page, not on the tab. All three tabs switch to
        // white icons while the full-screen recommend page is shown.
        int iconId = isWhiteThemePage() ? R.drawable.ground_select_icon_white : R.drawable.ground_select_icon_orange;

        tab.indicator.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        tab.indicator.setImageResource(iconId);
        tab.titleView.setTextColor(textColor);
        tab.titleView.setTypeface(null, Typeface.BOLD);
    }

    /**
     * viewpager页面滚动回调
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    private void handlePageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first callback, or any callback at zero offset (as when a page settles), only
        // records a baseline. For example: -1 then 200 px stores 200 and returns, and the next
        // call compares against 200.
        if (mLastPositionOffsetSum <= 0 || positionOffsetPixels <= 0) {
            mLastPositionOffsetSum = positionOffsetPixels;
            return;
        }

        int diff = Math.abs(mLastPositionOffsetSum - positionOffsetPixels);
        // Moves of 10 px or less are ignored and the baseline is not updated, so small jitter does
        // not flicker the header.
        if (diff <= 10 || mLastPositionOffsetSum == positionOffsetPixels) {
            return;
        }

        // 方向, true :  -> , false : <-
        boolean rightToLeft = mLastPositionOffsetSum < positionOffsetPixels;
        // 离开的页面position
        int leavePosition = 0;
        // 进入的页面position
        int enterPosition = 0;
        // 移动的百分比；
        float percent = 0.0f;
        // Forward trace: position 0, offset 200 to 300 px, positionOffset 0.3. Then enter 1, leave
        // 0 and percent 0.3, which the flip below turns into 0.7.
        if (rightToLeft) {
            enterPosition = position + 1;
            leavePosition = enterPosition - 1;
            percent = positionOffset;
        } else {
            // Backward trace: position 0, offset 300 to 200 px, positionOffset 0.25. Then leave 1,
            // enter 0 and percent 0.75, kept because leave is 1.
            leavePosition = position + 1;
            enterPosition = position;
            percent = 1.0f - positionOffset;
        }

        LogUtil.log(TAG, "onFragmentPageChange mLastPositionOffsetSum = " + mLastPositionOffsetSum + " currentPositionOffsetSum = "
                + positionOffsetPixels + " rightToLeft = " + rightToLeft);
        LogUtil.log(TAG, "onFragmentPageChange leavePosition = " + leavePosition + " percent = " + percent + " enterPosition = " + enterPosition);
        // 保存上一次的偏移值
        mLastPositionOffsetSum = positionOffsetPixels;

        // Percent becomes header opacity. Leaving an opaque page (follow or god) starts near 1,
        // and nearing the transparent full-screen recommend page brings it toward 0.
        if (leavePosition == 0 || leavePosition == 2) {
            percent = 1.0f - percent;
        }

        // Values above 0.9 snap to 1 and values below 0.1 snap to 0, so the header ends fully
        // opaque or fully clear near the ends of a swipe.
        if (percent > 0.9) {
            percent = 1.0f;
        }
        percent = percent < 0.1 ? 0.0f : percent;

        changeTabAlpha(enterPosition, percent);
    }

    // 改变tab渐变状态
    private void changeTabAlpha(int position, float percent) {
        LogUtil.log(TAG, "changeTabAlpha alpha = " + percent);
        updateHeaderColors(position, percent);
        dispatchScrollAlpha(position, percent);
    }

    // 更新标题栏背景色
    private void updateHeaderColors(int position, float percent) {
        // The status-bar spacer (black), header (white) and bottom line each get
        // ColorUtil.applyAlpha with the same percent, so all three fade together.
        int topSystemLayoutColor = ContextCompat.getColor(this, R.color.black);
        topSystemLayoutColor = ColorUtil.applyAlpha(topSystemLayoutColor, percent);
        topSystemLayout.setBackgroundColor(topSystemLayoutColor);

        int topLayoutColor = ContextCompat.getColor(this, R.color.white);
        topLayoutColor = ColorUtil.applyAlpha(topLayoutColor, percent);
        topLayout.setBackgroundColor(topLayoutColor);

        int headerBottomLineColor = ContextCompat.getColor(this, R.color.line_color_default);
        headerBottomLineColor = ColorUtil.applyAlpha(headerBottomLineColor, percent);
        headerBottomLine.setBackgroundColor(headerBottomLineColor);
    }

    // 分发渐变滑动事件
    private void dispatchScrollAlpha(int position, float percent) {

        // Broadcasts the header alpha as RxBus event 50. onResume posts the same event when it
        // jumps to a page from a preference flag.
        RxBus.getDefault().post(50, percent);
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        loadUserSexual();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full-screen mode the feed fragment is offered the back key first. If it reports the
        // key as handled, the event is consumed. Otherwise the double-click exit helper decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 先交给feedFragment去处理，若feedFragment不处理再交给通用的返回处理
            if (AppModeUtil.isFullScreenFeedMode() && feedRecommendFragment != null && !feedRecommendFragment.isBackKeyUnhandled()) {
                return true;
            }
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Only on later resumes: once the stored refresh time is over 30 minutes old, follow,
            // list recommend and god all reload and the time is renewed. Otherwise only the follow
            // page checks for updates. Follow and god are not null-checked, because initFragments
            // always creates them.
            if (!isFirstResume) {
                if (isRefreshDue()) {
                    followFragment.reload(true);

                    if (indoorsyFragment != null) {
                        indoorsyFragment.reload(true);
                    }

                    godFragment.reload(true);
                    SharedPrefUtil.putLong("ground_last_refresh_time", System.currentTimeMillis());
                } else {
                    followFragment.checkUpdate();
                }
            }

            // Any exception from the refresh is swallowed, so the page-flag handling and data
            // loads below still run.
            isFirstResume = false;
        } catch (Exception e) {
            // 忽略刷新时的异常
        }

        // The one-shot flags are checked in order god, follow, recommend. Only the first set flag
        // is acted on and cleared; any others stay for a later resume. Full-screen recommend posts
        // alpha 0 so the header starts transparent.
        if (SharedPrefUtil.getBoolean("GO_GROUND_GOD", false)) {
            currentPage = 2;//跳转到大神tab
            viewPager.setCurrentItem(currentPage);
            RxBus.getDefault().post(50, 1.0f);
            SharedPrefUtil.putBoolean("GO_GROUND_GOD", false);
        } else if (SharedPrefUtil.getBoolean("GO_GROUND_FOLLOW", false)) {
            currentPage = 0;//跳转到关注tab
            viewPager.setCurrentItem(currentPage);
            RxBus.getDefault().post(50, 1.0f);
            SharedPrefUtil.putBoolean("GO_GROUND_FOLLOW", false);
        } else if (SharedPrefUtil.getBoolean("GO_GROUND_INDOORSY", false)) {
            currentPage = 1;//跳转到推荐tab
            viewPager.setCurrentItem(currentPage);
            RxBus.getDefault().post(50, AppModeUtil.isFullScreenFeedMode() ? 0.0f : 1.0f);
            SharedPrefUtil.putBoolean("GO_GROUND_INDOORSY", false);
        }
        if (loginPresenter != null) {
            loginPresenter.loadFollowData();
        }

        // With the feature on, the button shows and its animation follows the cached data at once.
        // A fresh load then calls onRedPacketRainLoaded, which checks again.
        if (AppModeUtil.isRedPacketRainEnabled()) {
            redPacketView.setVisibility(View.VISIBLE);
            if (hasActiveRedPacketRain()) {
                startRedPacketAnimation();
            } else {
                stopRedPacketAnimation();
            }
            redPacketPresenter.loadRedPacketRain();
        } else {
            redPacketView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The cast relies on initFragments placing the FollowFragment at index 0.
        if (fragments != null && fragments.size() > 0) {
            ((FollowFragment) fragments.get(0)).onPageLeave();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter subscriptions, both receivers and the RxBus event 53 subscription are
        // released here, matching the registrations in initViews.
        super.onDestroy();
        if (loginPresenter != null) {
            loginPresenter.unSubscribe();
        }
        if (redPacketPresenter != null) {
            redPacketPresenter.unSubscribe();
        }
        ReceiverManager.unregisterReceiver(this, loginReceiver);
        ReceiverManager.unregisterReceiver(this, topicReceiver);

        RxBus.getDefault().unSubscribe(this, 53);
    }

    /**
     * 关注数据加载完成后通知各页面
     *
     * @param strings
     */
    @Override
    public void onFollowListLoaded(ArrayList<String> strings) {
        ((FollowFragment) fragments.get(0)).onFollowDataChanged();

        // Index 1 may be the full-screen feed fragment, so only the list fragment is told about
        // follow changes. Indices 0 and 2 are cast without checks, relying on the order from
        // initFragments.
        if (fragments.get(1) instanceof IndoorsyFragment) {
            ((IndoorsyFragment) fragments.get(1)).onFollowDataChanged();
        }

        ((GodFragment) fragments.get(2)).onFollowDataChanged();
    }

    @Override
    public void onError(int code) {

    }

    @Override
    public void onWarning(String warning) {

    }

    @Override
    public void onRequestFailed(String message) {

    }

    @Override
    public void onShowTips(String message) {

    }

    @Override
    public void onShowMessage(String message) {

    }

    @Override
    public void onRedPacketRainLoaded(ArrayList<TimeRange> timeRange) {
        // The loaded list is not read here. The check uses the cached JSON under the same key that
        // hasActiveRedPacketRain reads.
        if (hasActiveRedPacketRain()) {
            startRedPacketAnimation();
        } else {
            stopRedPacketAnimation();
        }
    }

    private void markRedPacketShown() {
        // Parses the cached rain JSON and marks the first range containing the current time (in
        // seconds, both ends inclusive) under a key built from its start time. Parse errors are
        // printed and nothing is marked.
        final String json = CacheDbUtil.getValue("GROUND_RED_PACKET_RAIN");
        if (!TextUtils.isEmpty(json)) {
            try {
                GroundRedPacketRainInfo info = JsonUtils.fromJson(json, GroundRedPacketRainInfo.class);
                if (info != null && info.getData() != null && info.getData().getTime_range() != null) {
                    ArrayList<TimeRange> time_range = info.getData().getTime_range();
                    if (time_range != null) {
                        for (TimeRange range : time_range) {
                            // TimeRange values are compared against seconds, so the current time
                            // is divided by 1000.
                            long now = System.currentTimeMillis() / 1000;
                            if (range.getStart_time() <= now && range.getEnd_time() >= now) {
                                // 标记为已经参与过的红包
                                CacheDbUtil.setValue("GROUND_RED_PACKET_RAIN_ALREADLY_TIME" + range.getStart_time(), "2");
                                // Only one range is marked. Later overlapping ranges keep their
                                // state.
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasActiveRedPacketRain() {
        final String json = CacheDbUtil.getValue("GROUND_RED_PACKET_RAIN");
        if (!TextUtils.isEmpty(json)) {
            try {
                GroundRedPacketRainInfo info = JsonUtils.fromJson(json, GroundRedPacketRainInfo.class);
                if (info != null && info.getData() != null && info.getData().getTime_range() != null) {
                    ArrayList<TimeRange> time_range = info.getData().getTime_range();
                    if (time_range != null) {
                        for (TimeRange range : time_range) {
                            // 已经参与过的红包不再显示
                            if ("2".equals(CacheDbUtil.getValue("GROUND_RED_PACKET_RAIN_ALREADLY_TIME" + range.getStart_time()))) {
                                continue;
                            }
                            long now = System.currentTimeMillis() / 1000;
                            if (range.getStart_time() <= now && range.getEnd_time() >= now) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 显示【关注】红点
     */
    public void showFollowRedPoint() {
        followRedPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭【关注】红点
     */
    public void hideFollowRedPoint() {
        followRedPoint.setVisibility(View.GONE);
    }

    /**
     * 是否显示【关注】红点
     *
     * @return
     */
    public boolean isFollowRedPointVisible() {
        // Returns false when the view has not been found yet, so it is callable before initViews.
        return followRedPoint != null ? (followRedPoint.getVisibility() == View.VISIBLE) : false;
    }

    /**
     * 当前是否是【关注】
     *
     * @return
     */
    public boolean isOnFollowTab() {
        // These tab checks read the pager's current item, not the static currentPage. The two
        // recommend checks split index 1 by mode, so exactly one of them is true there.
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * 当前是否是列表模式的【推荐】
     *
     * @return
     */
    public boolean isOnIndoorsyTab() {
        return viewPager.getCurrentItem() == 1 && !AppModeUtil.isFullScreenFeedMode();
    }

    /**
     * 当前是否是全屏模式的【推荐】
     *
     * @return
     */
    public boolean isOnRecommendTab() {
        return viewPager.getCurrentItem() == 1 && AppModeUtil.isFullScreenFeedMode();
    }

    /**
     * 当前是否是【大神】
     *
     * @return
     */
    public boolean isOnGodTab() {
        return viewPager.getCurrentItem() == 2;
    }

    /**
     * Builds fragments from titles. It shares the activity's fragment fields, so it reuses
     * instances created by initFragments and fills the fields when they are null.
     */
    private class CommunityPagerAdapter extends AbsFragmentStatePagerAdapter<String> {
        public CommunityPagerAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }

        @Override
        protected AbsFragmentStatePagerAdapter.FragmentInfo createFragmentInfo(String title) {
            AbsFragmentStatePagerAdapter.FragmentInfo holder = new AbsFragmentStatePagerAdapter.FragmentInfo();
            // Titles are matched by exact text. An unmatched title returns a holder with no
            // fragment.
            if (title.equals("关注")) {
                if (followFragment == null) {
                    followFragment = FollowFragment.newInstance(CommunityActivity.this, "关注", false, mHeaderBarHeight);
                }
                holder.fragment = followFragment;
            } else if (title.equals("推荐")) {
                if (AppModeUtil.isFullScreenFeedMode()) {
                    if (feedRecommendFragment == null) {
                        feedRecommendFragment = FeedRecommendFragment.FeedRecommendFragmentHolder.newInstance(CommunityActivity.this, "推荐", false, mHeaderBarHeight);
                    }
                    holder.fragment = feedRecommendFragment;
                } else {
                    if (indoorsyFragment == null) {
                        indoorsyFragment = IndoorsyFragment.newInstance(CommunityActivity.this, "推荐", false, mHeaderBarHeight);
                    }
                    holder.fragment = indoorsyFragment;
                }
            } else if (title.equals("大神")) {
                if (godFragment == null) {
                    godFragment = GodFragment.newInstance(CommunityActivity.this, "大神", false, mHeaderBarHeight);
                }
                holder.fragment = godFragment;
            }
            return holder;
        }

        /**
         * The pages are fragments only, so no intent is supplied for any position.
         */
        @Override
        protected Intent createIntent(String resId, int position) {
            return null;
        }
    }

    public boolean isRefreshDue() {
        // When no refresh time has been stored (0), the result is false, so a reload only happens
        // once a time has been recorded.
        if (SharedPrefUtil.getLong("ground_last_refresh_time", 0l) == 0) {
            return false;
        }
        // The limit is 30 × 60 × 1000 = 1,800,000 ms.
        return System.currentTimeMillis() - SharedPrefUtil.getLong("ground_last_refresh_time", 0l) > 30 * 60 * 1000;
    }

    /**
     * 检查是否有待上传视频，如果有则开始上传
     */
    private void checkPendingUpload() {
        mPendingUploadPath = DraftDao.getPendingUploadTask();
        if (mPendingUploadPath != null) {
            // On Wi-Fi the pending video uploads straight away. On mobile data the user is asked
            // first. On any other network nothing happens.
            if (NetworkManager.getInstance().isWifi()) {
                uploadPendingVideo();
            } else if (NetworkManager.getInstance().isMobile()) {
                // 提醒用户有草稿
                showUploadTip();
            }
        }
    }

    private void showUploadTip() {
        ContentValues cv = CacheDbUtil.getContentValues("WAITTING_VIDEO_TASK_TIPS");
        int showTime = 0;
        // The counter is used only when last updated after the start of today, so it restarts each
        // day. For example: none today gives 0 → 1 and the tip shows; the next call gives 1 → 2
        // and shows; a third returns early.
        if (cv != null && cv.getAsLong("update_time") > TimeUtil.getTodayStartTime()) {
            // 判断当前是第几次弹出
            showTime = cv.getAsInteger("value");
            if (showTime >= 2) {
                // 第二次后不再自动弹出
                return;
            }
        }
        // The count is saved before the dialog is shown, so a dismissed dialog still counts toward
        // the daily limit of two.
        showTime++;
        CacheDbUtil.setValue("WAITTING_VIDEO_TASK_TIPS", String.valueOf(showTime));
        ActivityUtil.showVideoUploadTipDialog(this, uploadConfirmCallback);
    }

    private void onUploadTipConfirmed() {
        uploadPendingVideo();
    }

    private void uploadPendingVideo() {
        // An empty or null path means there is nothing to upload, for example when the dialog is
        // confirmed with no pending task.
        if (StringUtil.isEmpty(mPendingUploadPath))
            return;
        VideoUploadService.getInstance(ComicApplication.getInstance()).upload(mPendingUploadPath);
    }

    private void showSuperTopicTip() {
        long lastShowTime = SharedPrefUtil.getLong("FULL_SCREEN_TIPS_LAST_SHOW_TIME", 0L);
        long now = System.currentTimeMillis();
        // The difference is taken as an absolute value, so a stored time in the future also blocks
        // the tip within the window. The window is 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms.
        long diff = Math.abs(lastShowTime - now);
        long deltaTips = 4L * 24L * 60L * 60L * 1000L;//四天
        boolean shouldShow = diff < deltaTips ? false : true;
        if (!shouldShow) {
            LogUtil.log(TAG, "checkShowSuperTopicTips don't show tips lastShowWeek = " + lastShowTime);
            return;
        }
        String tipText = SharedPrefUtil.getString("FULL_SCREEN_TIPS", "");
        LogUtil.log(TAG, "checkShowSuperTopicTips lastShowWeek = " + lastShowTime);
        // Blank tip text hides the layout and leaves the last-show time alone, so the tip can show
        // on the next start once text exists.
        if (StringUtil.isNullOrBlank(tipText)) {
            superTopicTipLayout.setVisibility(View.GONE);
            LogUtil.log(TAG, "checkShowSuperTopicTips don't tip is null");
            return;
        }
        superTopicTipLayout.setVisibility(View.VISIBLE);
        superTopicTip.setText(tipText);
        // The show time is stored only when the tip is actually displayed, which starts the next
        // four-day window.
        SharedPrefUtil.putLong("FULL_SCREEN_TIPS_LAST_SHOW_TIME", now);
        reportSuperTopicTip(tipText);
        // Hides the tip after 5000 ms, unless the activity has been destroyed by then.
        superTopicTipLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ColorUtil.isActivityDestroyed(CommunityActivity.this)) {
                    return;
                }
                if (superTopicTipLayout != null) {
                    superTopicTipLayout.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * Reports the exposure of the shown tip, with its text as the title in the ext_info JSON.
     */
    private void reportSuperTopicTip(String tipText) {
        Properties properties = new Properties();
        properties.put("page_id", "CommunityPage");
        properties.put("channel_id", "404");
        properties.put("module_id", "-1");
        HashMap<String, String> extInfo = new HashMap<>();
        extInfo.put("title", tipText);
        properties.put("ext_info", ReportUtil.toJson(extInfo));
        ReportUtil.reportExposure(properties);
    }

    @Override
    public boolean isReportTrace() {
        return false;
    }

    @Override
    public String getChildPageId() {
        // With no fragments the id is empty. Otherwise the fragment at the pager's current item is
        // resolved, which relies on fragments matching the pager order.
        if (fragments == null || fragments.size() == 0) {
            return "";
        }
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        return PageIdResolver.instance.getPageId(fragment);
    }
}
