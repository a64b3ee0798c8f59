/*
 * Drives a two-page screen, with a daily-update list at page 0 and a recommend list at page 1,
 * under a top bar that holds two tabs, a search entry and a sex toggle. Startup reads the saved
 * sex and last page from preferences into userSex and tabIndex, builds the two fragments once, and
 * gives the pager adapter the same fragment and title lists. A page change starts from a tab
 * click, a broadcast or a pending preference flag and goes into ViewPager.setCurrentItem. From
 * there it runs through onPageSelected to switchToPage, which saves the page, and then to
 * selectTab, which reports statistics and restyles the bar according to DeviceManager's
 * layoutMode. The sex toggle saves the new value to preferences and broadcasts it, and the
 * registered receiver re-syncs the pager and the icon.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.PageTracker;
import com.qq.ac.android.adapter.FixedFragmentStatePagerAdapter;
import com.qq.ac.android.bean.ChannelWindowInfo;
import com.qq.ac.android.library.manager.BroadcastUtil;
import com.qq.ac.android.library.manager.ActivityStack;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.AdManager;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.SplashManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.ChannelManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.library.util.ThemeColors;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.qq.ac.android.library.util.DeviceUtil;
import com.qq.ac.android.library.util.DensityUtil;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityJumper;
import com.qq.ac.android.library.common.DialogFactory;
import com.qq.ac.android.library.common.DoubleClickExitHelper;
import com.qq.ac.android.core.listener.PageStateListener;
import com.qq.ac.android.view.MyTab;
import com.qq.ac.android.view.callback.ChannelWindowCallback;
import com.qq.ac.android.view.fragment.DailyDetailFragment;
import com.qq.ac.android.view.fragment.RecommendFragment;
import com.qq.ac.android.view.fragment.dialog.SignInDialogHelper;
import com.qq.ac.android.view.themesdk.NightManager;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActionBarActivity implements PageStateListener, ChannelWindowCallback {

    /**
     * Each fragment is created in prepareFragments only while it is null, and the same instance is
     * reused each time resetPages rebuilds the lists. The daily fragment always sits at page 0 and
     * the recommend fragment at page 1.
     */
    public DailyDetailFragment dailyFragment;
    public RecommendFragment recommendFragment;
    private ViewPager viewPager;
    private RecommendPagerAdapter pagerAdapter;
    private LinearLayout searchLayout;
    private View topSystemLayout;
    private LinearLayout sexLayout;
    private ThemeImageView sexButton;
    private MyTab updateTab;
    private MyTab recommendTab;
    private ThemeIcon searchButton;
    /**
     * The fragment and title lists share indexes: entry 0 is the daily page and entry 1 the
     * recommend page. The adapter keeps references to these same list objects, so when resetPages
     * clears and refills them, the adapter returns the new contents.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<String>();
    /**
     * Set on the first onResume, so tab exposure is reported only once per activity instance.
     */
    private boolean titlesReported = false;
    /**
     * The selected tab: 0 for the daily page, 1 for the recommend page. It is chosen in initViews,
     * overwritten by selectTab on every page switch, and read by the style methods and the tab
     * click listeners.
     */
    public int tabIndex;
    /**
     * The top inset in pixels, or 0 below KitKat. It is added to the 44dp bar height and used as
     * the height of the status-bar spacer.
     */
    private int statusBarHeight;
    /**
     * Either 1 or 2, read from the USER_SEXUAL preference. It picks the icons and the statistics
     * labels, and decides which value the toggle switches to. Any other value makes most
     * sex-dependent branches do nothing.
     */
    private int userSex;
    private RelativeLayout topLayout;
    private PageTracker tracker;

    /**
     * 更换性别之后的广播接收
     */
    private BroadcastReceiver sexChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the channel sex-change action. It asks the channels to refresh and
            // scroll to top, then re-syncs the pager; when tabIndex is 0 the pager may already
            // show page 0, so switchToPage is called directly. The icon check below reads the
            // preference with default 0, so an unset value leaves userSex and the icon unchanged.
            if ("com.qq.ac.intent.action.ACTION_CHANNEL_SEX_CHANGE".equals(intent.getAction())) {
                BroadcastUtil.sendRefreshChannel(RecommendActivity.this);
                BroadcastUtil.sendScrollToTop();
                // 更新tab的显示
                viewPager.setCurrentItem(tabIndex);
                if (tabIndex == 0) {
                    switchToPage(0);
                    topLayout.setTranslationY(0);
                }

                // 改icon
                if (PreferenceUtil.getInt("USER_SEXUAL", 0) == 2) {
                    sexButton.setImageResource(R.drawable.sex_woman);
                    userSex = 2;
                } else if (PreferenceUtil.getInt("USER_SEXUAL", 0) == 1) {
                    sexButton.setImageResource(R.drawable.sex_man);
                    userSex = 1;
                }
            }
        }
    };

    /**
     * Order matters here. initViews sets userSex and tabIndex, which reportPageView and initPager
     * then read, and initPager also needs the views that initViews looks up. The receiver
     * registered and the tracker started here are released in onDestroy.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        NightManager.getInstance().register(this);
        setContentView(R.layout.activity_recommend);
        StatusBarUtil.setTransparent(this);
        initViews();
        reportPageView();
        initPager();
        BroadcastUtil.registerSexChangeReceiver(this, sexChangeReceiver);
        tracker = new PageTracker(this);
        tracker.start();
        if (UserManager.getInstance().isNoWifiMode()) {
            ToastHelper.showToast(this, getResources().getString(R.string.no_wifi_for_read_common));
        }
    }

    /**
     * Sends the startup page labels for the current sex. For sex 1 it also adds one label that
     * depends on DeviceUtil.isSimpleMode; for any other userSex it reports nothing.
     */
    private void reportPageView() {
        if (userSex == 1) {
            StatisticsUtil.reportPage("默认_推荐");
            StatisticsUtil.reportPage("推荐");
            if (DeviceUtil.isSimpleMode()) {
                StatisticsUtil.reportPage("推荐_精简");
            } else {
                StatisticsUtil.reportPage("推荐_完整");
            }
        } else if (userSex == 2) {
            StatisticsUtil.reportPage("默认_每日更新_女");
            StatisticsUtil.reportPage("每日更新");
        }
    }

    /**
     * Only refreshes userSex, with default 1; the icon, the tabs and the pages are not restyled
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userSex = PreferenceUtil.getInt("USER_SEXUAL", 1);
    }

    /**
     * Chooses the starting tab. Sex 1 gives 1; sex 2 gives 1 when the channel is 1 and 0
     * otherwise; any other sex leaves the field at its initial 0. For example, sex 2 with channel
     * 3 and nothing saved gives tabIndex 0.
     */
    private void initViews() {
        userSex = PreferenceUtil.getInt("USER_SEXUAL", 1);
        if (userSex == 1) {
            tabIndex = 1;
        } else if (userSex == 2) {
            if (ChannelManager.getInstance().getChannel() == 1) {
                tabIndex = 1;
            } else {
                tabIndex = 0;
            }
        }
        // switchToPage stores each shown page under FRONTPAGE_INDEX, so the last page shown wins
        // over the sex-based choice. 100 is the default that means nothing was saved.
        int index = PreferenceUtil.getInt("FRONTPAGE_INDEX", 100);
        if (index != 100) {
            tabIndex = index;
        }
        topLayout = (RelativeLayout) findViewById(R.id.top_recommend_layout);
        topSystemLayout = findViewById(R.id.top_system_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchButton = (ThemeIcon) findViewById(R.id.search_btn);
        sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        sexButton = (ThemeImageView) findViewById(R.id.sex_btn);
        viewPager = (ViewPager) findViewById(R.id.recommend_viewpager);
        updateTab = (MyTab) findViewById(R.id.update_tab);
        recommendTab = (MyTab) findViewById(R.id.recommend_tab);
        updateTab.label.setText(getResources().getString(R.string.frame_title_bookstore_lightcomic));
        updateTab.setOnClickListener(updateTabClickListener);
        recommendTab.setOnClickListener(recommendTabClickListener);
        recommendTab.label.setText(getResources().getString(R.string.frame_title_bookstore_recommend));
        // 适配透明statusbar
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DensityUtil.getStatusBarHeight(this);
        } else {
            statusBarHeight = 0;
        }
        // The status bar is transparent, so the bar grows by the inset and pads its content below
        // it. For example, if dip2px yields 132px and the inset is 72px, the bar is 204px tall
        // with 72px of top padding.
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutParams.height = DensityUtil.dip2px(this, 44.0F) + statusBarHeight;
        topLayout.setLayoutParams(topLayoutParams);
        topLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Makes the splash and ad preload run only the first time the window gains focus, not on every
     * later focus change.
     */
    private boolean focusHandled = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled && hasFocus) {
            focusHandled = true;
            SplashManager.getInstance().preload();
            AdManager.loader.getHelper().load(null);
        }
    }

    /**
     * 显示推荐页的导引
     */
    private void showGuide() {
        // This method never sets RECOMMEND_SHOWED_GUIDE itself, so each call broadcasts the guide
        // request again while the flag stays false.
        if (!PreferenceUtil.getBoolean("RECOMMEND_SHOWED_GUIDE", false)) {
            BroadcastUtil.sendShowGuide(10);
        }
    }

    /**
     * Clears and refills the shared lists and sets the sex icon. Any userSex other than 1 gets the
     * woman icon.
     */
    private void resetPages() {
        fragments.clear();
        titles.clear();
        if (userSex == 1) {
            sexButton.setImageResource(R.drawable.sex_man);
        } else {
            sexButton.setImageResource(R.drawable.sex_woman);

        }
        prepareFragments();
    }

    /**
     * Must run after initViews. resetPages fills the lists before the adapter is created, so the
     * adapter reports two pages from its first getCount.
     */
    private void initPager() {
        resetPages();
        pagerAdapter = new RecommendPagerAdapter(fragmentManager);
        pagerAdapter.setData(fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With only two pages, a limit of 1 keeps both fragments attached whichever page is shown.
        viewPager.setOffscreenPageLimit(1);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.startSearch(getPageSource());
                StatisticsUtil.ReportParams params = new StatisticsUtil.ReportParams();
                params.action = "click";
                params.category = "search";
                // The module and label depend on the current pager item; for any item other than 0
                // or 1 they stay unset.
                if (viewPager.getCurrentItem() == 1) {
                    params.module = "推荐";
                    params.label = "推荐页搜索点击";
                } else if (viewPager.getCurrentItem() == 0) {
                    params.module = "每日更新";
                    params.label = "每日更新页搜索点击";
                }
                StatisticsUtil.reportClick(params);
                // The bounds check is needed because tabIndex can come from the saved
                // FRONTPAGE_INDEX preference.
                if (titles != null && titles.size() > 0 && tabIndex >= 0 && tabIndex < titles.size()) {
                    StatisticsUtil.reportSearch("首页-" + titles.get(tabIndex));
                }
            }
        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing below runs, not even the click report, unless checkLogin(3) returns
                // true.
                if (ActivityJumper.checkLogin(3))

                {
                    StatisticsUtil.ReportParams params = new StatisticsUtil.ReportParams();
                    params.action = "click";
                    params.category = "sex";
                    if (viewPager.getCurrentItem() == 1) {
                        params.module = "推荐";
                        params.label = "推荐页性别切换";
                    } else if (viewPager.getCurrentItem() == 0) {
                        params.module = "每日更新";
                        params.label = "每日更新页性别切换";
                    }
                    StatisticsUtil.reportClick(params);

                    // Toggles between 1 and 2. The new value is saved together with a change flag,
                    // the icon is updated, and sendSexChange receives the previous value (1 when
                    // switching to 2). If userSex is neither value, only the click is reported.
                    if (userSex == 1) {
                        PreferenceUtil.setInt("USER_SEXUAL", 2);
                        PreferenceUtil.setBoolean("USER_SEXUAL_CHANGE", true);
                        sexButton.setImageResource(R.drawable.sex_woman);
                        userSex = 2;
                        BroadcastUtil.sendSexChange(1);
                    } else if (userSex == 2) {
                        PreferenceUtil.setInt("USER_SEXUAL", 1);
                        PreferenceUtil.setBoolean("USER_SEXUAL_CHANGE", true);
                        sexButton.setImageResource(R.drawable.sex_man);
                        userSex = 1;
                        BroadcastUtil.sendSexChange(2);
                    }
                }
            }
        });
        // For tabIndex 1, this call moves the pager off page 0, so the selection reaches
        // switchToPage through the listener. Page 0 is already current after setAdapter, so that
        // case is handled directly below.
        viewPager.setCurrentItem(tabIndex);
        if (tabIndex == 0) {
            switchToPage(0);
            topLayout.setTranslationY(0);
        }
    }

    /**
     * The order of the adds fixes the page indexes: daily at 0 and recommend at 1, with titles
     * added in the same order. When tabIndex is 0, newInstance gets false for the daily fragment
     * and true for the recommend one; for any other tabIndex it is the reverse. The flag only
     * matters on first creation, because existing fragments are reused.
     */
    private void prepareFragments() {
        if (dailyFragment == null) {
            if (tabIndex == 0) {
                dailyFragment = DailyDetailFragment.newInstance(this, getResources().getString(R.string.frame_title_bookstore_lightcomic), false);
            } else {
                dailyFragment = DailyDetailFragment.newInstance(this, getResources().getString(R.string.frame_title_bookstore_lightcomic), true);
            }
        }
        fragments.add(dailyFragment);
        titles.add(getResources().getString(R.string.frame_title_bookstore_lightcomic));
        if (recommendFragment == null) {
            if (tabIndex == 0) {
                recommendFragment = RecommendFragment.newInstance(this, getResources().getString(R.string.frame_title_bookstore_recommend), true);
            } else {
                recommendFragment = RecommendFragment.newInstance(this, getResources().getString(R.string.frame_title_bookstore_recommend), false);
            }
        }
        fragments.add(recommendFragment);
        titles.add(getResources().getString(R.string.frame_title_bookstore_recommend));
    }

    /**
     * The statistics label is the tab title, then the underline string, then the girl or boy
     * string, so the index must be within titles whenever userSex is 1 or 2. Styling follows the
     * pager's current item through isRecommendSelected, not the index argument. The daily page
     * always gets the default style, and the recommend page gets the normal or alt style for
     * layoutMode 1 or 2.
     */
    public void selectTab(int index) {
        this.tabIndex = index;
        if (userSex != 0) {
            if (userSex == 2) {
                StatisticsUtil.reportPage(new StringBuffer().append(titles.get(this.tabIndex)).append(getResources().getString(R.string.underline))
                        .append(getResources().getString(R.string.girl))
                        .toString());
            } else if (userSex == 1) {
                StatisticsUtil.reportPage(new StringBuffer().append(titles.get(this.tabIndex)).append(getResources().getString(R.string.underline))
                        .append(getResources().getString(R.string.boy))
                        .toString());
            }
        }
        if (!this.isRecommendSelected()) {
            this.updateTabStyleDefault();
        } else if (DeviceManager.getInstance().layoutMode == 1) {
            this.updateTabStyleNormal();
        } else if (DeviceManager.getInstance().layoutMode == 2) {
            this.updateTabStyleAlt();
        } else {
            this.updateTabStyleDefault();
        }
    }

    /**
     * Does not call super, so the activity saves no instance state, including fragment and view
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Runs for every page change, either directly or from onPageSelected. Storing FRONTPAGE_INDEX
     * here is what lets initViews reopen on the last page. selectTab at the end sets tabIndex to
     * position before restyling.
     */
    private void switchToPage(int position) {
        if (titles != null && tabIndex >= 0 && tabIndex < titles.size()) {
            StatisticsUtil.reportPage(titles.get(tabIndex));
        }
        // fragment还没有被添加到当前Activity时，不去调用它的onResume方法
        fragments.get(position).onPause();
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        // Keeps the adapter's record of the shown page in step with the pager.
        pagerAdapter.currentPosition = position;
        //和顶部tab做一些同步处理工作
        PreferenceUtil.setInt("FRONTPAGE_INDEX", position);
        selectTab(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result for request 10001 with RESULT_OK is handled. A missing VIP_RESULT_CODE
        // defaults to 2, which falls to the default branch and does nothing. -1 shows the optional
        // message, and 0 reports a back event.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            int isBuySuccess = data.getIntExtra("VIP_RESULT_CODE", 2);
            switch (isBuySuccess) {
                case -1:
                    if (data.getStringExtra("RESULT_MSG") != null) {
                        ToastUtil.show(data.getStringExtra("RESULT_MSG"));
                    }
                    break;
                case 0:
                    StatisticsUtil.reportBack(this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handed entirely to DoubleClickExitHelper, and its return value becomes this
        // method's result; super never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return DoubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Pending navigation runs first, so flags set while the activity was away take effect on
     * return. The background follows layoutMode, and in the default mode the night theme gets the
     * half-transparent color; the style methods may set it again on the next page switch.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 处理待执行的跳转
        handlePendingNavigation();
        reportTitles();
        if (DeviceManager.getInstance().layoutMode == 1) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        } else if (DeviceManager.getInstance().layoutMode == 2) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.half_transparent));
        } else {
            if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                topLayout.setBackgroundColor(getResources().getColor(R.color.half_transparent));
            } else {
                topLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases what onActivityCreate set up, namely the sex-change receiver and the page tracker.
     * It also removes this activity as a DeviceManager listener and clears the activity stack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().unregisterListener(this);
        BroadcastUtil.unregisterSexChangeReceiver(this, sexChangeReceiver);
        ActivityStack.getInstance().clearActivity();
        tracker.stop();
    }

    /**
     * Both checks compare the title at the pager's current item, so they rely on titles being in
     * the same order as fragments.
     */
    public boolean isRecommendSelected() {
        int currentItem = this.viewPager.getCurrentItem();
        return this.titles.get(currentItem).equals(this.getResources().getString(R.string.frame_title_bookstore_recommend));
    }

    public boolean isDailySelected() {
        int currentItem = this.viewPager.getCurrentItem();
        return this.titles.get(currentItem).equals(this.getResources().getString(R.string.frame_title_bookstore_lightcomic));
    }

    /**
     * Answers the interface query with the live pager state.
     */
    @Override
    public boolean isRecommendPage() {
        return isRecommendSelected();
    }

    /**
     * Holds references to the activity's lists rather than copies, so its count and items follow
     * every resetPages. setData must be called before the adapter is attached to the pager.
     */
    public class RecommendPagerAdapter extends FixedFragmentStatePagerAdapter {
        private ArrayList<Fragment> fragmentList;
        private ArrayList<String> titleList;
        /**
         * Written by switchToPage with the position it last switched to.
         */
        public int currentPosition = 0;

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<Fragment> fragmentList, ArrayList<String> titleList) {
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public String getPageTitle(int position) {
            return this.titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }
    }

    /**
     * Used by selectTab when the recommend page is shown and layoutMode is 1. It sets white labels
     * over a fully transparent bar, dimmed under the night theme, and hides search on the
     * recommend tab. The last five steps run for every tabIndex, so for a value other than 0 or 1
     * only they apply.
     */
    private void updateTabStyleNormal() {
        if (tabIndex == 1) {
            // 选中推荐tab
            updateTab.icon.setVisibility(View.GONE);
            recommendTab.icon.setVisibility(View.VISIBLE);
            updateTab.label.setTypeface(null, Typeface.NORMAL);
            if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                updateTab.label.setTextColor(getResources().getColor(R.color.transfortywhite));
            } else {
                updateTab.label.setTextColor(getResources().getColor(R.color.white));
            }
            // 更新推荐tab的样式
            if (userSex == 1) {
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.transfortywhite));
                } else {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.white));
                }
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_icon_white);

            } else if (userSex == 2) {
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_girl_white);
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.transfortywhite));
                } else {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.white));
                }
            }

            searchLayout.setVisibility(View.GONE);
        } else if (tabIndex == 0) { // 选中更新tab
            // This branch runs when onThemeChanged(1) calls this method, which it does without
            // checking the page.
            searchLayout.setVisibility(View.VISIBLE);
            updateTab.icon.setVisibility(View.VISIBLE);
            recommendTab.icon.setVisibility(View.GONE);

            // 设置recommendTab
            if (userSex == 1) {
                recommendTab.label.setTypeface(null, Typeface.NORMAL);
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.text_color_3));
                } else {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.text_color_6));
                }
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    updateTab.label.setTextColor(getResources().getColor(R.color.product_color_night));
                } else {
                    updateTab.label.setTextColor(getResources().getColor(R.color.new_orange));
                }
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_icon_orange);
            } else if (userSex == 2) {
                recommendTab.label.setTypeface(null, Typeface.NORMAL);
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.text_color_3));
                } else {
                    recommendTab.label.setTextColor(getResources().getColor(R.color.text_color_6));
                }
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_girl_orange);
                if (ThemeManager.getInstance().getTheme().equals("theme_night")) {
                    updateTab.label.setTextColor(getResources().getColor(R.color.product_color_night));
                } else {
                    updateTab.label.setTextColor(getResources().getColor(R.color.new_orange));
                }
            }
        }

        // Unlike the other two styles, this one hides the status-bar spacer and switches the
        // search icon to the white variant.
        topSystemLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        topLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        searchButton.setImageResource(R.drawable.search_white);
        searchButton.setIconType(4);
    }

    /**
     * Used for layoutMode 2. Selected and unselected labels differ by text type (2 versus 4), by
     * bold, and by the orange marker icon, which varies with sex. Search shows only on the daily
     * tab.
     */
    private void updateTabStyleAlt() {
        if (tabIndex == 1) { // 选中推荐tab
            updateTab.icon.setVisibility(View.GONE);
            recommendTab.icon.setVisibility(View.VISIBLE);
            updateTab.label.setTypeface(null, Typeface.NORMAL);
            // 更新推荐tab的样式
            if (userSex == 1) {
                updateTab.label.setTextType(4);
                recommendTab.label.setTextType(2);
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_icon_orange);
            } else if (userSex == 2) {
                updateTab.label.setTextType(4);
                recommendTab.label.setTextType(2);
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_girl_orange);
            }

            searchLayout.setVisibility(View.GONE);
        } else if (tabIndex == 0) { // 选中更新tab
            recommendTab.label.setTypeface(null, Typeface.NORMAL);

            updateTab.icon.setVisibility(View.VISIBLE);
            recommendTab.icon.setVisibility(View.GONE);

            // 设置recommendTab
            if (userSex == 1) {
                recommendTab.label.setTextType(4);
                updateTab.label.setTextType(2);
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_icon_orange);
            } else if (userSex == 2) {
                recommendTab.label.setTextType(4);
                updateTab.label.setTextType(2);
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_girl_orange);
            }

            searchButton.setImageResource(R.drawable.search_icon_orange);
            searchButton.setIconType(1);
            searchLayout.setVisibility(View.VISIBLE);
        }

        topLayout.setVisibility(View.VISIBLE);
        // Page 0 keeps a transparent bar; any other page gets banner_white.
        if (viewPager.getCurrentItem() == 0) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        } else {
            topLayout.setBackgroundColor(getResources().getColor(R.color.banner_white));
        }

        // From KitKat on, the spacer is shown and its height is set to the status-bar inset.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            topSystemLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams topSystemLayoutParams = (RelativeLayout.LayoutParams) topSystemLayout.getLayoutParams();
            topSystemLayoutParams.height = statusBarHeight;
        }
    }

    /**
     * Applies the same tab styling as updateTabStyleAlt, but search stays visible on both tabs and
     * any page other than 0 takes its background from ThemeColors.getBannerColor. selectTab uses
     * this style for the daily page in every layoutMode.
     */
    private void updateTabStyleDefault() {
        searchLayout.setVisibility(View.VISIBLE);
        if (tabIndex == 1) {
            // 选中推荐tab
            updateTab.icon.setVisibility(View.GONE);
            recommendTab.icon.setVisibility(View.VISIBLE);
            updateTab.label.setTypeface(null, Typeface.NORMAL);

            // 更新推荐tab的样式
            if (userSex == 1) {
                updateTab.label.setTextType(4);
                recommendTab.label.setTextType(2);
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_icon_orange);
            } else if (userSex == 2) {
                updateTab.label.setTextType(4);
                recommendTab.label.setTextType(2);
                recommendTab.label.setTypeface(null, Typeface.BOLD);
                recommendTab.icon.setImageResource(R.drawable.select_girl_orange);
            }
        } else if (tabIndex == 0) {
            // 选中更新tab
            recommendTab.label.setTypeface(null, Typeface.NORMAL);

            updateTab.icon.setVisibility(View.VISIBLE);
            recommendTab.icon.setVisibility(View.GONE);

            // 设置recommendTab
            if (userSex == 1) {
                recommendTab.label.setTextType(4);
                updateTab.label.setTextType(2);
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_icon_orange);
            } else if (userSex == 2) {
                recommendTab.label.setTextType(4);
                updateTab.label.setTextType(2);
                updateTab.label.setTypeface(null, Typeface.BOLD);
                updateTab.icon.setImageResource(R.drawable.select_girl_orange);
            }
        }

        topLayout.setVisibility(View.VISIBLE);
        if (viewPager.getCurrentItem() == 0) {
            topLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        } else {
            topLayout.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getBannerColor()));
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            topSystemLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams topSystemLayoutParams = (RelativeLayout.LayoutParams) topSystemLayout.getLayoutParams();
            topSystemLayoutParams.height = statusBarHeight;
        }
        searchButton.setImageResource(R.drawable.search_icon_orange);
        searchButton.setIconType(1);
    }

    /**
     * Restyles by the given layoutMode alone, so unlike selectTab it can apply the normal or alt
     * style while the daily page is shown.
     */
    @Override
    public void onThemeChanged(int layoutMode) {
        if (layoutMode == 2) {
            updateTabStyleAlt();
        } else if (layoutMode == 1) {
            updateTabStyleNormal();
        } else {
            updateTabStyleDefault();
        }
    }

    /**
     * Reports one exposure per title. For sex 2 the title is also passed as the second argument;
     * otherwise null is passed. The flag limits this to the first onResume.
     */
    private void reportTitles() {
        if (!titlesReported) {
            titlesReported = true;
            for (int i = 0; i < titles.size(); i++) {
                if ((userSex == 2)) {
                    StatisticsUtil.reportTabExposure(titles.get(i), titles.get(i));
                } else {
                    StatisticsUtil.reportTabExposure(titles.get(i), null);
                }
            }
        }
    }

    private View.OnClickListener updateTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignored while tabIndex is already 0.
            if (tabIndex != 0) {
                boolean alreadyShown = viewPager.getCurrentItem() == 0;
                viewPager.setCurrentItem(0);
                // setCurrentItem dispatches onPageSelected synchronously when the page actually
                // changes, and that path runs switchToPage. When the pager already shows page 0
                // no dispatch happens, so the switch is run here instead.
                if (alreadyShown) {
                    switchToPage(0);
                    topLayout.setTranslationY(0);
                }
            }
        }
    };

    private View.OnClickListener recommendTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Relies on the page change reaching onPageSelected, so when the pager is already on
            // page 1, no switch runs.
            if (tabIndex != 1) {
                viewPager.setCurrentItem(1);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Every page change, by swipe or by setCurrentItem, passes through here. The guide is
        // requested only for logged-in users, and the bar's translation is reset to 0.
        public void onPageSelected(int position) {
            if (UserManager.getInstance().isLogin()) {
                showGuide();
            }
            switchToPage(position);
            topLayout.setTranslationY(0);
        }
    };

    /**
     * Each of the three preference flags is a one-shot request: it is acted on and then cleared,
     * so it fires once. GO_RECOMMEND goes through onPageSelected. GO_HOME_UPDATE calls
     * switchToPage itself when page 0 is already current, as the tab listener does, but leaves the
     * bar translation unchanged.
     */
    private void handlePendingNavigation() {
        if (PreferenceUtil.getBoolean("GO_RECOMMEND", false)) {
            viewPager.setCurrentItem(1);
            PreferenceUtil.setBoolean("GO_RECOMMEND", false);
        }
        if (PreferenceUtil.getBoolean("GO_HOME_UPDATE", false)) {
            boolean alreadyShown = viewPager.getCurrentItem() == 0;
            viewPager.setCurrentItem(0);
            if (alreadyShown) {
                switchToPage(0);
            }
            PreferenceUtil.setBoolean("GO_HOME_UPDATE", false);

        }
        if (PreferenceUtil.getBoolean("SHOW_SIGNIN_DIALOG", false)) {
            // Shows the sign-in dialog with argument 1 and a callback that does nothing when
            // sign-in finishes.
            DialogFactory.showSignInDialog(RecommendActivity.this, new SignInDialogHelper.SignInCallback() {
                @Override
                public void onSignInFinished() {

                }
            }, 1);

            PreferenceUtil.setBoolean("SHOW_SIGNIN_DIALOG", false);
        }
    }

    /**
     * Passes the received channel window list straight to the dialog factory.
     */
    @Override
    public void showChannelWindows(List<ChannelWindowInfo> list) {
        DialogFactory.showChannelDialog(this, list);
    }
}
