/*
 * Runs the community section: a header with a tab strip, message and search buttons and a publish
 * entrance, above a container whose child feeds selectTab swaps by hand. The feeds are short
 * comics, follow and recommend, plus a fourth web tab that appears only when no home tag was
 * passed and the game switch and URL from preferences allow it. onViewCreated builds everything in
 * a fixed order, so the tab strip, communityTypes and fragments all agree on whether that fourth
 * entry exists. Each tab switch also sets the status bar style and decides which feed may
 * auto-play. The fragment restarts a pending video upload, refreshes stale feeds when shown again,
 * and answers report queries by asking the visible child first.
 */
package com.qq.ac.android.view.activity;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvenor.common.pag.PAGAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.AppInit;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.community.data.CommunityType;
import com.qq.ac.android.community.message.widget.RedPointView;
import com.qq.ac.android.community.publish.PublishSelectDialog;
import com.qq.ac.android.community.recommend.RecommendFragment;
import com.qq.ac.android.library.db.facade.TopicBoxFacade;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.service.VideoUploadService;
import com.qq.ac.android.topic.widget.TopicSendProgress;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.view.fragment.FollowFragment;
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter;
import com.qq.ac.android.view.fragment.base.ComicBaseFragment;
import com.qq.ac.android.view.fragment.channel.HomeShortComicsFragment;
import com.qq.ac.android.view.fragment.channel.WebHomeFragment;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.tablayout.TopTabLayout;

import app.dynamic2.DynamicSizeInfo;
import app.event3.HomePageUpdateEvent;
import locator.ServiceLocator;
import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;
import app.storage.LocalCache;
import app.tabs.TabInfo;
import app.user.UserStatusChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ui.view.NoticeView;

/**
 * The DynamicSizeInfo and NoticeView methods further down return fixed values or do nothing, and
 * View.OnClickListener serves the header buttons registered in initView.
 */
public class CommunityFragment extends ComicBaseFragment implements
        DynamicSizeInfo, NoticeView, View.OnClickListener {

    private View rootView;
    private ImageView btnMsg;
    private PAGAnimationView publishAnimationView;
    private CommunityPagerAdapter pagerAdapter;

    private ViewGroup publishEntranceLayout;
    private TopTabLayout tabLayout;
    /**
     * Shared index into fragments, communityTypes and the tab strip: 0 short comics, 1 follow, 2
     * recommend, 3 the optional fourth tab. It starts at 0 while currentFragment is null, so the
     * first selectTab(0) still gets past the same-tab guard.
     */
    private int currentTab = 0;
    /**
     * Filled by initFragments in tab order, and selectTab reads it by index, so its size is the
     * upper bound for any tab passed to selectTab.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in the same order and length as fragments and handed to the pager adapter as its data
     * list.
     */
    private ArrayList<CommunityType> communityTypes = new ArrayList<>();

    private FollowFragment followFragment;
    private HomeShortComicsFragment shortComicsFragment;
    private RecommendFragment recommendFragment;
    private WebHomeFragment webHomeFragment;
    /**
     * The child last shown by selectTab; report ids, the report refer and the hide-on-event
     * handler all delegate to it.
     */
    private Fragment currentFragment;
    /**
     * Lets onShow skip the refresh and status bar work on the very first show, which happens right
     * after setup already did both.
     */
    private boolean firstShow = true;
    private GradientDrawable headerBackground = new GradientDrawable();
    /**
     * Set by requestAnimation and cleared by onShow once the publish animation has been started.
     */
    private boolean playAnimationOnShow = false;
    private RedPointView msgRedPoint;

    private ConstraintLayout.LayoutParams followRedPointLayoutParam;

    /**
     * True only when the arguments held a non-null HomeTagBean. It removes the fourth tab,
     * switches the tab style and header placement, and makes onShow play the publish animation on
     * every show.
     */
    private boolean hasTag = false;
    private HomeTagBean tagBean;
    private ViewGroup titleLayout;
    /**
     * Stays empty when untagged; getLabel returns it and getReportPageId falls back to it.
     */
    private String tagId = "";

    private int statusBarHeight;
    /**
     * Computed in initHeaderHeight and passed to every child feed when it is created, so it must
     * be set before initFragments runs.
     */
    private int headerBarHeight;

    /**
     * Top margin for the title bar in tagged mode; newInstance always stores 0 here.
     */
    private int comicBarHeight = 0;
    private View tvTabSearch;
    private ImageView tagSearch;
    private View followRedPoint;

    /**
     * Packs the tag bean, which may be null for the untagged layout, and a comic bar height of 0
     * into the arguments that onCreate reads back.
     */
    public static CommunityFragment newInstance(HomeTagBean tagBean) {
        CommunityFragment communityFragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("home_tag_bean", tagBean);
        bundle.putSerializable("comic_bar_height", 0);
        communityFragment.setArguments(bundle);
        return communityFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null bean leaves hasTag false and tagId empty, which selects the
            // untagged layout and lets the fourth tab appear.
            HomeTagBean tagBean = (HomeTagBean) bundle.getSerializable("home_tag_bean");
            comicBarHeight = bundle.getInt("comic_bar_height");
            if (tagBean != null) {
                this.tagBean = tagBean;
                this.tagId = tagBean.getTagId();
                hasTag = true;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.fragment_community, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The game config must load first because shouldShowPray reads it in initTabs and
        // initFragments. initView must run before initFragments because it computes
        // headerBarHeight. setupPager comes last because its selectTab call indexes the finished
        // fragments list.
        loadGameConfig();
        initView();
        initTabs();
        initFragments();
        setupPager();

        initBackgroundTasks();
        loadPendingUpload();
        observeRedPoint();
        // This registration is paired with the unregister in onDestroyView. EventBus rejects a
        // second registration of the same subscriber, so a recreated view only works because the
        // old view unregistered first.
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the ordered child list while reusing any instance that survived from an earlier
     * view. Index 0 is short comics, 1 follow, 2 recommend, and 3 the web tab only when
     * shouldShowPray holds.
     */
    private void initFragments() {
        fragments.clear();

        if (shortComicsFragment == null) {
            shortComicsFragment = HomeShortComicsFragment.Factory.newInstance(tagBean, true, headerBarHeight);
        }
        fragments.add(shortComicsFragment);

        if (followFragment == null) {
            followFragment = FollowFragment.newInstance(this, getResources().getString(StringResourceIds.title_ground_follow), false, headerBarHeight);
        }
        fragments.add(followFragment);

        if (recommendFragment == null) {
            recommendFragment = RecommendFragment.newInstance(this, getResources().getString(StringResourceIds.title_ground_indoorsy), false, headerBarHeight);
        }
        fragments.add(recommendFragment);

        // This uses the same condition as initTabTypes and setupTabLayout, which keeps all three
        // lists the same length.
        if (shouldShowPray()) {
            if (webHomeFragment == null) {
                webHomeFragment = WebHomeFragment.Companion.newInstance(gameUrl, headerBarHeight);
                // Same color as the bottom stop of headerBackground, so the header gradient runs
                // into the web page's background.
                webHomeFragment.setBackgroundColor(Color.parseColor("#12112E"));
            }
            fragments.add(webHomeFragment);
        }
    }

    /**
     * Shows the mobile-data upload dialog at most a couple of times per day, using a counter in
     * LocalCache under one key.
     */
    private void showVideoTaskTip() {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        ContentValues contentValues = serviceLocator.get(LocalCache.class).getContentValues("WAITTING_VIDEO_TASK_TIPS");
        Integer tipTimes = 0;
        if (contentValues != null) {
            Long time = contentValues.getAsLong("update_time");
            // A record whose update_time is at or before today's start is ignored, so tipTimes
            // stays 0 and the stored count restarts at 1. Example: today's value 1 lets one more
            // dialog through and stores 2, and the next call sees 2 and returns.
            if (time != null && time > TimeUtils2.getTodayStartSeconds()) {
                tipTimes = contentValues.getAsInteger("value");
                if (tipTimes != null && tipTimes >= 2) {
                    return;
                }
            }
        }
        // A null stored value is treated as no earlier tip, so "1" is written.
        serviceLocator.get(LocalCache.class).put("WAITTING_VIDEO_TASK_TIPS", String.valueOf(tipTimes != null ? tipTimes + 1 : 1));
        DialogHelper.showUploadOnMobileDialog(getActivity(), tipsCallback);
    }

    /**
     * The draft waiting for upload, found by loadPendingUpload; it is read later, either directly
     * on Wi-Fi or through tipsCallback after the user confirms on mobile data.
     */
    private String draftId = null;
    public CommonDialog.PositiveClickListener tipsCallback = () -> onUploadTipConfirmed();

    private void uploadPendingVideo() {
        // Does nothing when no draft id is pending, so the dialog callback can fire safely even if
        // no draft was found.
        if (StringFormatUtils.isEmptyOrNull(draftId)) return;
        VideoUploadService.getVideoUploadManager(FrameworkApplication.getInstance()).startUpload(draftId, null, null);
    }

    private void observeRedPoint() {
        msgRedPoint.observe(getViewLifecycleOwner());
    }

    /**
     * Position 3 uses the gradient header with light status bar text. Any other position gets a
     * plain white header (-1 is opaque white) with dark status bar text.
     */
    private void setStatusBarStyle(int position) {
        if (position == 3) {
            titleLayout.setBackground(headerBackground);
            ImmersionBar.with(requireActivity()).transparentStatusBar().statusBarDarkFont(false).init();
        } else {
            titleLayout.setBackgroundColor(-1);
            ImmersionBar.with(requireActivity()).transparentStatusBar().statusBarDarkFont(true).init();
        }
    }

    /**
     * Only a visible dot is moved: on the follow tab it sits at 12dp top and 64dp left, on any
     * other tab at 20dp top and 58dp left.
     */
    private void updateFollowRedPointMargin() {
        if (followRedPoint.getVisibility() == View.VISIBLE) {
            if (currentTab == 1) {
                followRedPointLayoutParam.topMargin = ScreenUtils.dpToPx(12.0f);
                followRedPointLayoutParam.leftMargin = ScreenUtils.dpToPx(64.0f);
            } else {
                followRedPointLayoutParam.topMargin = ScreenUtils.dpToPx(20.0f);
                followRedPointLayoutParam.leftMargin = ScreenUtils.dpToPx(58.0f);
            }
            followRedPoint.setLayoutParams(followRedPointLayoutParam);
        }
    }

    /**
     * Only sets a flag; the animation itself plays on the next onShow.
     */
    public void requestAnimation() {
        playAnimationOnShow = true;
    }

    public void showFollowRedPoint() {
        followRedPoint.setVisibility(View.VISIBLE);
        updateFollowRedPointMargin();
    }

    public void hideFollowRedPoint() {
        followRedPoint.setVisibility(View.GONE);
        updateFollowRedPointMargin();
    }

    public boolean isFollowRedPointShowing() {
        // The null check lets callers ask before initView has looked up the view.
        return followRedPoint != null && followRedPoint.getVisibility() == View.VISIBLE;
    }

    /**
     * A stored time of 0 means no refresh was ever recorded and never counts as a timeout.
     * Otherwise the limit is 30 × 60 × 1000 = 1,800,000 ms, so a refresh recorded 31 minutes ago
     * returns true.
     */
    public boolean isRefreshTimeout() {
        return AppPreferences.getGroundLastRefreshTime() != 0 && System.currentTimeMillis() - AppPreferences.getGroundLastRefreshTime() > 30 * 60 * 1000;
    }

    public boolean isFollowTab() {
        return currentTab == 1;
    }

    public boolean isIndoorsyTab() {
        return currentTab == 2;
    }

    private void initBackgroundTasks() {
        UserStatusChecker.checkIsNewUser(false);
    }

    /**
     * Wi-Fi uploads the pending draft right away. Mobile data goes through the rate-limited
     * confirmation dialog. With no network of either kind nothing happens, and draftId stays set.
     */
    private void loadPendingUpload() {
        draftId = TopicBoxFacade.getRewardTopicInfo();
        if (!StringFormatUtils.isEmptyOrNull(draftId)) {
            if (NetworkStateManager.getInstance().isWifi()) {
                uploadPendingVideo();
            } else if (NetworkStateManager.getInstance().isMobileNetwork()) {
                showVideoTaskTip();
            }
        }
    }

    /**
     * Maps each CommunityType to its child fragment for the adapter. Short comics, recommend and
     * the web tab reuse the fields that initFragments shares, so both paths hand out the same
     * instances.
     */
    private class CommunityPagerAdapter extends AbsFragmentStatePagerAdapter<CommunityType> {

        public CommunityPagerAdapter(Context appContext, FragmentManager fragmentManager) {
            super(appContext, fragmentManager);
        }

        @Override
        protected FragmentInfo createFragmentInfo(CommunityType data) {
            FragmentInfo fragmentInfo = new FragmentInfo();
            if (data == CommunityType.SHORT_COMIC) {
                if (shortComicsFragment == null) {
                    shortComicsFragment = HomeShortComicsFragment.Factory.newInstance(tagBean, true, headerBarHeight);
                }
                fragmentInfo.fragment = shortComicsFragment;
            } else if (data == CommunityType.FOLLOW) {
                // Unlike the other branches, FOLLOW builds a new FollowFragment on each call and
                // replaces the field, so later calls such as cancelTimer or refreshData go to the
                // newest one.
                followFragment = FollowFragment.newInstance(CommunityFragment.this, data.getTitle(), false, headerBarHeight);
                fragmentInfo.fragment = followFragment;
            } else if (data == CommunityType.RECOMMEND) {
                if (recommendFragment == null) {
                    recommendFragment = RecommendFragment.newInstance(CommunityFragment.this, data.getTitle(), false, headerBarHeight);
                }
                fragmentInfo.fragment = recommendFragment;
            } else if (data == CommunityType.PRAY) {
                if (webHomeFragment == null) {
                    webHomeFragment = WebHomeFragment.Companion.newInstance(gameUrl, headerBarHeight);
                    webHomeFragment.setBackgroundColor(Color.parseColor("#12112E"));
                }
                fragmentInfo.fragment = webHomeFragment;
            }
            // A type that matches no branch yields a FragmentInfo whose fragment is still null.
            return fragmentInfo;
        }
    }

    /**
     * All three conditions must hold: untagged, switch on, and a non-empty URL. Any one failing
     * drops the fourth tab from every list.
     */
    private boolean shouldShowPray() {
        return !hasTag && gameSwitchEnabled && !TextUtils.isEmpty(gameUrl);
    }

    private boolean gameSwitchEnabled = false;
    private String gameUrl = "";

    /**
     * Reads the switch and URL from preferences, defaulting to off and empty, which hides the
     * fourth tab.
     */
    private void loadGameConfig() {
        AppInit appInit = AppInit.INSTANCE;
        gameSwitchEnabled = EasySharedPreferences.get("tag_card_game_switch", false);
        gameUrl = EasySharedPreferences.get("tag_card_game_url", "");
    }

    private void onUploadTipConfirmed() {
        uploadPendingVideo();
    }

    private void onFirstTabClick(View v) {
        selectTab(0);
    }

    private void onSecondTabClick(View v) {
        selectTab(1);
    }

    private void onThirdTabClick(View v) {
        selectTab(2);
    }

    private void onFourthTabClick(View v) {
        selectTab(3);
    }

    /**
     * Types come before the layout, and both use shouldShowPray, so the tab count matches the type
     * list.
     */
    private void initTabs() {
        initTabTypes();
        setupTabLayout();
    }

    private void setupTabLayout() {
        if (tabLayout == null) return;
        List<TabInfo> tabs = new ArrayList<>();
        // Tagged mode uses the background-style tab variants; the titles are the same in both
        // modes.
        if (hasTag) {
            tabs.add(TabInfo.ofTitleBg(CommunityType.SHORT_COMIC.getTitle()));
            tabs.add(TabInfo.ofTitleBg(CommunityType.FOLLOW.getTitle()));
            tabs.add(TabInfo.ofTitleBg(CommunityType.RECOMMEND.getTitle()));
        } else {
            tabs.add(TabInfo.ofTitle(CommunityType.SHORT_COMIC.getTitle()));
            tabs.add(TabInfo.ofTitle(CommunityType.FOLLOW.getTitle()));
            tabs.add(TabInfo.ofTitle(CommunityType.RECOMMEND.getTitle()));
        }

        // The fourth tab shows a PAG animation from assets in place of a title; updateMsgIcon
        // pauses and resumes it.
        if (shouldShowPray()) {
            tabs.add(TabInfo.ofPag("pag/community/pray.pag"));
        }

        // Marks currentTab as selected before any tab is switched; setupPager later calls
        // selectTab, which moves the highlight through setCurrent.
        tabLayout.selectIndex(currentTab).setTabs(
                tabs,
                null,
                null,
                null
        );
        // Each listener forwards a fixed index to selectTab, and index 3 only has a matching
        // fragment when the fourth tab was added.
        tabLayout.setTabClickListener(
                0, this::onFirstTabClick
        ).setTabClickListener(
                1, this::onSecondTabClick
        ).setTabClickListener(
                2, this::onThirdTabClick
        ).setTabClickListener(
                3, this::onFourthTabClick
        );
    }

    private void initTabTypes() {
        communityTypes.clear();
        communityTypes.add(CommunityType.SHORT_COMIC);
        communityTypes.add(CommunityType.FOLLOW);
        communityTypes.add(CommunityType.RECOMMEND);

        if (shouldShowPray()) {
            communityTypes.add(CommunityType.PRAY);
        }
    }

    private void initView() {
        tabLayout = (TopTabLayout) rootView.findViewById(ViewIds.top_tab_layout);
        titleLayout = (ViewGroup) rootView.findViewById(ViewIds.title_layout);
        btnMsg = (ImageView) rootView.findViewById(ViewIds.btn_msg);
        tagSearch = (ImageView) rootView.findViewById(ViewIds.tag_search);
        tvTabSearch = rootView.findViewById(ViewIds.tv_tab_search);
        followRedPoint = rootView.findViewById(ViewIds.follow_red_point);
        // Kept so updateFollowRedPointMargin can change the margins in place and apply them again.
        followRedPointLayoutParam = (ConstraintLayout.LayoutParams) followRedPoint.getLayoutParams();
        TopicSendProgress topicSendProgress = (TopicSendProgress) rootView.findViewById(ViewIds.progress);
        publishEntranceLayout = (ViewGroup) rootView.findViewById(ViewIds.publish_entrance_layout);
        msgRedPoint = (RedPointView) rootView.findViewById(ViewIds.msg_red_point);

        publishAnimationView = rootView.findViewById(ViewIds.publish_animation_view);
        publishAnimationView.setFile(requireActivity().getAssets(), "pag/community/publish_entrance.pag");

        // Top-to-bottom gradient used as the header background when the fourth tab is selected;
        // see setStatusBarStyle.
        headerBackground.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        headerBackground.setColors(new int[]{
                Color.parseColor("#2B2357"),
                Color.parseColor("#12112E")
        });

        // This must run after titleLayout is found, since it sets that view's margin or padding.
        initHeaderHeight();

        btnMsg.setOnClickListener(this);
        tagSearch.setOnClickListener(this);
        tvTabSearch.setOnClickListener(this);
        publishEntranceLayout.setOnClickListener(this);

        // Resets this stored ground index to 0 each time the view is built.
        AppPreferences.putPreference("GROUND_INDEX", 0);
    }

    private void initHeaderHeight() {
        if (hasTag) {
            ((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).topMargin = comicBarHeight;
            // Tagged mode puts the title bar below the comic bar through a top margin. The header
            // is then that height plus 50dp, for example 0 + 150 = 150 px if dpToPx turns 50dp
            // into 150 px.
            headerBarHeight = comicBarHeight + ScreenUtils.dpToPx(50f);
        } else {
            // Untagged mode pads the title bar by the status bar height, including any notch, so
            // the header spans both. For example, a 72 px status bar with 150 px for 50dp gives
            // 222 px.
            statusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(getActivity());
            headerBarHeight = statusBarHeight + ScreenUtils.dpToPx(50f);
            titleLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        LogUtil.log("CommunityFragment", "mHeaderBarHeight = " + headerBarHeight);
    }

    /**
     * The adapter receives the type list and supplies report page info on clicks; the children
     * themselves are shown by selectTab through child transactions.
     */
    private void setupPager() {
        pagerAdapter = new CommunityPagerAdapter(getContext(), getChildFragmentManager());
        pagerAdapter.setDataList(communityTypes);
        tabLayout.setTabLeftMargin(ScreenUtils.dpToPx(8.0f));
        // The recommend tab (2) is the default unless the host is MainActivity, whose initialTab
        // wins. selectTab writes that value back, so the last tab is restored when this view is
        // rebuilt.
        int defaultTabIndex = 2;
        if (mActivity instanceof MainActivity) {
            defaultTabIndex = ((MainActivity) mActivity).initialTab;
        }
        selectTab(defaultTabIndex);
        updateMsgIcon(defaultTabIndex);
    }

    /**
     * Gives up early if UGC topic editing is disabled, or if publishing is not allowed, in which
     * case a custom-post check is shown. Otherwise it opens the publish chooser when logged in or
     * the login screen when not.
     */
    private void onPublishClick() {
        if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return;
        }

        if (!PublishPermissionManager.INSTANCE.canWearBox()) {
            PublishPermissionManager.INSTANCE.checkCustomPost(getActivity(), "发表帖子");
            return;
        }
        if (LoginManager.instance.isLoggedIn()) {
            JumpHelper.PublishParams publishParams = new JumpHelper.PublishParams();
            // The chooser gets PublishParams with originalTopic set to 3.
            publishParams.originalTopic = 3;
            PublishSelectDialog publishSelectDialog = new PublishSelectDialog(publishParams);
            publishSelectDialog.show(requireActivity().getSupportFragmentManager(), "");
        } else {
            JumpHelper.openLogin(getActivity());
        }

        // The click report is sent after either the dialog or the login jump, but not after the
        // two early returns.
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(pagerAdapter.getCurrentReportTarget())
                .withEventType("publish")
                .withCategoryName("publish")
        );
    }

    /**
     * The only path for switching children. tab must be below fragments.size(), because
     * fragments.get(tab) would throw otherwise, for example 3 when the fourth tab is absent.
     */
    public void selectTab(int tab) {
        // The publish entrance is hidden on the short comics tab. This runs before the same-tab
        // guard, so re-selecting a tab still corrects the entrance.
        if (tab == 0) {
            publishEntranceLayout.setVisibility(View.GONE);
        } else {
            publishEntranceLayout.setVisibility(View.VISIBLE);
        }

        // Re-selecting the visible tab stops here, which skips the transaction and the auto-play
        // update.
        if (currentTab == tab && currentFragment != null) {
            return;
        }

        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).initialTab = tab;
        }

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        final FragmentManager childFragmentManager = getChildFragmentManager();
        // Hides the old child by looking it up by tag. The bounds check keeps this part safe if
        // currentTab points past a list that shrank.
        if (currentTab < fragments.size()) {
            Fragment presentFragment = fragments.get(currentTab);
            if (null != presentFragment) {
                // Children are tagged with their class's simple name, so each fragment class can
                // appear only once in the container.
                Fragment fo = childFragmentManager.findFragmentByTag(presentFragment.getClass().getSimpleName());
                if (fo != null) {
                    fragmentTransaction.hide(fo);
                }
            }
        }

        currentTab = tab;
        Fragment fragment = fragments.get(currentTab);
        currentFragment = fragment;
        tabLayout.setCurrent(currentTab);
        // A child added on an earlier switch is only shown again, which keeps its view and state.
        // A new one is added to the ground_viewpager container under its class-name tag.
        Fragment f = childFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (f != null) {
            fragmentTransaction.show(f);
        } else {
            fragmentTransaction.add(ViewIds.ground_viewpager, fragment, fragment.getClass().getSimpleName()).show(fragment);
        }
        // Commits at once so the new child is in place before updateAutoPlay runs. Loss of state
        // is allowed, so a call after onSaveInstanceState does not throw.
        fragmentTransaction.commitNowAllowingStateLoss();

        // This also sets the status bar style for the new tab.
        updateAutoPlay(tab);
    }

    /**
     * Position 3 resumes the tab strip's animations and uses the white message icon; any other
     * position pauses them and uses the default icon.
     */
    public void updateMsgIcon(int position) {
        if (position == 3) {
            tabLayout.resumeTabs();
            btnMsg.setImageResource(DrawableRes2.community_msg_white);
        } else {
            tabLayout.pauseTabs();
            btnMsg.setImageResource(DrawableRes2.community_msg);
        }
    }

    /**
     * When the outer page moves to position 0, auto-play is restored for the inherited
     * mCurrentPosition. Any other position turns off follow, recommend and the web tab's auto-play
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homePageUpdateEvent(HomePageUpdateEvent event) {
        if (event.getPosition() == 0) {
            updateAutoPlay(mCurrentPosition);
        } else {
            AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getFollowKey(), false);
            AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getPrayKey(), false);
            AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getRecommendKey(), false);
        }
    }

    /**
     * Enables auto-play for exactly one feed: follow on 1, recommend on 2, the web tab on 3. On 0
     * all three are off. Each case switches the others off before enabling its own, and values
     * outside 0 to 3 change nothing.
     */
    private void updateAutoPlay(int tab) {
        switch (tab) {
            case 3: {
                setStatusBarStyle(3);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getFollowKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getRecommendKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getPrayKey(), true);
                break;
            }
            case 2: {
                // Any position other than 3 gives the white header, so 1 stands for both follow
                // and recommend.
                setStatusBarStyle(1);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getFollowKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getPrayKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getRecommendKey(), true);
                break;
            }
            case 1: {
                setStatusBarStyle(1);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getPrayKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getRecommendKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getFollowKey(), true);
                break;
            }
            case 0: {
                setStatusBarStyle(0);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getFollowKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getRecommendKey(), false);
                AutoPlayManager.Companion.getInstance().setPlayEnabled(AutoPlayManager.Companion.getPrayKey(), false);
                break;
            }
        }

    }

    /**
     * Stops the follow feed's timer while this section is hidden; onShow calls checkAutoRefresh on
     * it again later.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (followFragment != null) {
            followFragment.cancelTimer();
        }
    }

    /**
     * A second subscriber to the same event: when the outer page leaves position 0 while this
     * section is showing, the visible child gets its onHide as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageUpdateEvent(HomePageUpdateEvent event) {
        if (event.getPosition() != 0 && isShowing() && currentFragment instanceof ComicBaseFragment) {
            ((ComicBaseFragment) currentFragment).onHide();
        }
    }

    /**
     * Later shows refresh both feeds if more than 30 minutes have passed and record the new time;
     * otherwise the follow feed decides for itself. Any exception in that block is printed and
     * does not stop the tab jumps and animation below.
     */
    @Override
    public void onShow() {
        super.onShow();
        try {
            // The first show only clears the flag, since setup has just loaded the feeds and set
            // the status bar style.
            if (!firstShow) {
                if (isRefreshTimeout()) {
                    followFragment.refreshData(true);
                    if (recommendFragment != null) {
                        recommendFragment.refreshList(true, false);
                    }
                    AppPreferences.setGroundLastRefreshTime(System.currentTimeMillis());

                } else {
                    followFragment.checkAutoRefresh();
                }
                setStatusBarStyle(currentTab);
            }
            firstShow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One-shot jump flags set elsewhere are cleared once used. If both are set, follow wins
        // and the indoorsy flag stays for the next show.
        if (AppPreferences.getPreference("GO_GROUND_FOLLOW", false)) {
            selectTab(1);
            AppPreferences.putPreference("GO_GROUND_FOLLOW", false);
        } else if (AppPreferences.getPreference("GO_GROUND_INDOORSY", false)) {
            selectTab(2);
            AppPreferences.putPreference("GO_GROUND_INDOORSY", false);
        }

        RelationshipUtil.loadRelationshipIfLoggedIn();

        // Restarts the publish animation from the beginning. It plays on request, or on every show
        // in tagged mode.
        if (playAnimationOnShow || hasTag) {
            publishAnimationView.setProgress(0);
            publishAnimationView.setRepeatCount(1);
            publishAnimationView.play();
            playAnimationOnShow = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, matches the register call in onViewCreated, so
        // each view lifetime registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public String getLabel() {
        return tagId;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Uses the visible child's page id when it gives a non-empty one, and otherwise falls back
        // to tagId, which is empty when untagged.
        if (currentFragment instanceof ReportTarget) {
            String id = ((ReportTarget) currentFragment).getReportPageId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return tagId;
    }

    @NotNull
    @Override
    public String getReportPageRefer() {
        // Returns an empty refer when the visible child is not a ReportTarget.
        if (currentFragment instanceof ReportTarget) {
            return ((ReportTarget) currentFragment).getReportPageRefer();
        }
        return "";
    }

    /**
     * Fixed answers for DynamicSizeInfo: type 0, scale 1, ratio 0.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public float getRatio() {
        return 0;
    }

    /**
     * The NoticeView callbacks below, and showNotice, do nothing here.
     */
    @Override
    public void onCopied(@NotNull String s) {
    }

    @Override
    public void onSent(@NotNull String s) {
    }

    @Override
    public boolean autoReport() {
        return false;
    }

    @Override
    public void onPicked(@NotNull String s) {
    }

    @Override
    public void showNotice(@NotNull String s, @org.jetbrains.annotations.Nullable Integer integer) {
    }

    /**
     * Both search views share one branch. The message and search clicks are reported with the
     * current page info before navigating, while publish leaves its own reporting to
     * onPublishClick.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ViewIds.btn_msg) {
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(pagerAdapter.getCurrentReportTarget())
                    .withEventType("message")
                    .withCategoryName("message")
            );
            JumpHelper.startActivityOfClass(getContext(), MyMessageActivity.class);
        } else if (i == ViewIds.tag_search || i == ViewIds.tv_tab_search) {
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(pagerAdapter.getCurrentReportTarget())
                    .withEventType("search")
                    .withCategoryName("search")
            );
            JumpHelper.openTagSearch(getActivity());
        } else if (i == ViewIds.publish_entrance_layout) {
            onPublishClick();
        }
    }
}
