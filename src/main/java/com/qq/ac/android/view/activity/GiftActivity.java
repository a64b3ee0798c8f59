/*
 * Runs a two-page gift screen: a ViewPager switches between a today page and a special page, with
 * clickable tab containers, red-point badges, a Lottie indicator under the selected tab and a
 * banner image. onNewCreate inflates the layout, caches the views, turns the intent extra into a
 * starting page, wires the pager and asks the presenter to load banner and notice data, which
 * return through showGiftBanner and showGiftNotice. Each page selection updates the static
 * selectedPage, the per-page visit time, the tab state and the badge flags, which onPause hands to
 * MessageManager. The remaining callbacks forward item, form and page events to Beacon reporting.
 */
package com.qq.ac.android.view.activity;

import app.image.ImageLoader2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.httpresponse.GiftBannerResponse;
import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.presenter.GiftPresenter;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;
import com.qq.ac.android.view.fragment.GiftSpecialFragment;
import com.qq.ac.android.view.fragment.GiftTodayFragment;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import org.jetbrains.annotations.NotNull;

import toast.LottieUtil;
import message.MessageManager;
import app.selection.SelectionListener;
import ui.view.FormItemView;
import ui.view.GiftBannerView;

/**
 * 礼物页面
 */
@Deprecated
public class GiftActivity extends BaseActionBarActivity implements GiftBannerView, SelectionListener, FormItemView {
    /**
     * Created lazily in loadData, so a value assigned before onNewCreate is kept and reused.
     */
    public GiftPresenter presenter;
    private LinearLayout backButton;
    private ImageView bannerImage;
    protected ViewPager viewPager;
    protected FragmentPagerAdapter pagerAdapter;
    /**
     * Set by initPageCount before setupViewPager reads it for getCount and the offscreen limit;
     * getItem only builds positions 0 and 1, so any value above 2 makes the pager throw.
     */
    protected int pageCount;
    /**
     * Zero-based start page derived from a one-based intent extra; only the lower end is clamped.
     */
    private int initialIndex;
    private ViewGroup todayTab;
    private ViewGroup specialTab;
    protected View header;
    private ImageView todayRedPoint;
    private ImageView specialRedPoint;

    // 当前页面对应的上报id，今日 1 专属页 2
    public static String selectedPage = "1";

    /**
     * FragmentPagerAdapter calls getItem only when a page has no fragment yet; each new fragment
     * receives its index and this activity.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // position = 0 今日礼物页，从0开始
                case 0:
                    return GiftTodayFragment.newInstance(0, GiftActivity.this);
                // position = 1 专属礼物页
                case 1:
                    return GiftSpecialFragment.newInstance(1, GiftActivity.this);
                default:
                    // Positions outside 0 and 1 fail fast, which ties pageCount to at most two
                    // pages.
                    throw new IllegalArgumentException("Wrong page given " + position);
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "今日礼物";
                case 1:
                    return "专属礼物";
                default:
                    throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
            }
        }

    }

    /**
     * The action-bar back button closes the activity without further checks.
     */
    private void initBackListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * True only while that page's badge is shown and the page is not the current one; onPause
     * reads both flags.
     */
    private boolean todayRedPointVisible;
    private boolean specialRedPointVisible;

    private LottieAnimationView indicatorView;
    private LottieComposition indicatorComposition;
    /**
     * Kept so that a slide still running can be ended before the next one starts.
     */
    private ValueAnimator indicatorAnimator;

    /**
     * Splits the screen width into quarters so tab i is centred at (2i+1)/4 of it, then subtracts
     * half of a 19dp indicator. Example: width 1080 at density 3 on item 1 gives 1080/4*3 = 810,
     * minus 57/2 = 28.5, so 781.5, truncated to 781.
     */
    private int computeIndicatorX() {
        return (int) (ScreenUtils.getScreenWidth() / 4F * (viewPager.getCurrentItem() * 2 + 1) - ScreenUtils.dp2px(19F) / 2F);
    }

    private void selectTodayTab(View v) {
        viewPager.setCurrentItem(0);
    }

    private void selectSpecialTab(View v) {
        viewPager.setCurrentItem(1);
    }

    /**
     * A null composition is ignored, leaving the indicator hidden; a loaded one is cached and
     * showIndicator runs again, now taking its play-and-slide branch.
     */
    private void onIndicatorLoaded(LottieComposition composition) {
        if (composition != null) {
            indicatorComposition = composition;
            showIndicator();
        }
    }

    /**
     * Caches the composition and places the indicator without animation.
     */
    private void onIndicatorLoadedInstant(LottieComposition composition) {
        indicatorComposition = composition;
        setIndicatorPosition();
    }

    /**
     * Must run before setupViewPager and the indicator methods, which use these fields. Tab clicks
     * only change the pager page; the page change listener does the state work.
     */
    private void initView() {
        backButton = findViewById(R.id.btn_actionbar_back);
        bannerImage = findViewById(R.id.image);
        viewPager = findViewById(R.id.viewpager);
        todayTab = findViewById(R.id.today_gift_container);
        todayRedPoint = findViewById(R.id.today_gift_red_point);
        specialTab = findViewById(R.id.special_gift_container);
        specialRedPoint = findViewById(R.id.special_gift_red_point);
        indicatorView = findViewById(R.id.select_indicate);
        header = findViewById(R.id.header);

        todayTab.setOnClickListener(this::selectTodayTab);
        specialTab.setOnClickListener(this::selectSpecialTab);
    }

    // 指示器动画未加载时先加载，加载后播放并平移到当前Tab
    private void showIndicator() {
        LottieComposition composition = indicatorComposition;
        if (composition == null) {
            // Loading is asynchronous, so this call returns at once and onIndicatorLoaded does the
            // showing and sliding later.
            LottieComposition.Factory.fromAssetFileName(this, "lottie/tab_indicate/home_rank_tab_indicate.json", this::onIndicatorLoaded);
        } else {
            LottieUtil.showComposition(indicatorView, composition);
            animateIndicator();
        }
    }

    /**
     * Ending a running animator jumps it to its end value first, so two slides never run at once;
     * the new one takes 300 ms.
     */
    private void animateIndicator() {
        ValueAnimator animator = indicatorAnimator;
        if (animator != null && animator.isRunning()) {
            indicatorAnimator.end();
        }
        LottieAnimationView view = indicatorView;
        // Starting from the current translationX makes an interrupted slide continue from wherever
        // the indicator is.
        indicatorAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), computeIndicatorX());
        indicatorAnimator.setDuration(300L);
        indicatorAnimator.start();
    }

    // 不带动画，直接把指示器放到当前Tab
    private void setIndicatorPosition() {
        LottieComposition composition = indicatorComposition;
        if (composition == null) {
            // The translation below is set right away, so the indicator is already in place when
            // the asynchronous load finishes.
            LottieComposition.Factory.fromAssetFileName(this, "lottie/tab_indicate/home_rank_tab_indicate.json", this::onIndicatorLoadedInstant);
        } else {
            LottieUtil.showFinalFrame(indicatorView, composition);
        }
        indicatorView.setTranslationX(computeIndicatorX());
    }

    /**
     * The presenter is built with this activity, whose GiftBannerView methods below receive the
     * banner and notice results.
     */
    private void loadData() {
        if (presenter == null) {
            presenter = new GiftPresenter(this);
        }
        presenter.loadGiftBanner();
        presenter.loadGiftNotice();
    }

    /**
     * Click and exposure reports share the same fields: the banner action and its item sequence as
     * the count.
     */
    private void reportBannerClick(DySubViewActionBase action) {
        BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType("banner")
                .withViewAction(action.getAction())
                .withCount(action.getItemSeq())
        );
    }

    private void reportBannerExposure(DySubViewActionBase action) {
        BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                .withPageInfo(this)
                .withEventType("banner")
                .withViewAction(action.getAction())
                .withCount(action.getItemSeq())
        );
    }

    /**
     * Tab切换时，更新Tab的选中状态和指示器。
     */
    private void updateTabState(int position, boolean animate) {
        // Any position other than 0 is treated as the special page. The opened tab's badge is
        // hidden because the user is now seeing that page.
        if (position == 0) {
            todayRedPoint.setVisibility(View.GONE);
            todayTab.setSelected(true);
            specialTab.setSelected(false);
        } else {
            specialRedPoint.setVisibility(View.GONE);
            specialTab.setSelected(true);
            todayTab.setSelected(false);
        }

        if (animate) {
            showIndicator();
        } else {
            setIndicatorPosition();
        }
    }

    /**
     * Order matters: views must exist and pageCount and initialIndex must be set before
     * setupViewPager, and loadData comes last so its callbacks find the pager ready.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift);

        initView();
        initPageCount();
        initBackListener();

        if (getIntent() != null) {
            initialIndex = getIntent().getIntExtra("STR_MSG_GIFT_INDEX", 0);
            // Example: extra 2 becomes 1 (special page); a missing extra gives 0, then -1, which
            // is clamped to 0.
            initialIndex--;
            if (initialIndex < 0) {
                initialIndex = 0;
            }
        }
        setupViewPager();

        loadData();
    }

    protected void initPageCount() {
        pageCount = 2;
    }

    protected void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to pageCount keeps both fragments alive while switching pages.
        viewPager.setOffscreenPageLimit(pageCount);
        // The page is set before the change listener is added, so onPageSelected does not fire for
        // the initial page. Its report id is set here, and the two calls after setCurrentItem do its
        // tab and visit-time work instead, without animation.
        selectedPage = String.valueOf(initialIndex + 1);
        viewPager.setCurrentItem(initialIndex);
        updateTabState(initialIndex, false);
        saveLastVisitTime(initialIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page gets its report id, a fresh visit time, an animated tab update
                // and a cleared badge flag.
                selectedPage = String.valueOf(position + 1);
                saveLastVisitTime(position);
                updateTabState(position, true);
                if (position == 0) {
                    todayRedPointVisible = false;
                }
                if (position == 1) {
                    specialRedPointVisible = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores the current time as the last visit for that page; positions other than 0 and 1 store
     * nothing.
     */
    public void saveLastVisitTime(int position) {
        if (position == 0) {
            AppPreferences.setTodayGiftRedPointTime(System.currentTimeMillis());
        } else if (position == 1) {
            AppPreferences.setSpecialGiftRedPointTime(System.currentTimeMillis());
        }
    }

    @Override
    public void showGiftBanner(final GiftBannerResponse b) {
        // The exposure is reported once per response that has a banner, when the image is loaded,
        // not when it becomes visible.
        if (b.hasBanner()) {
            // 有Banner内容
            reportBannerExposure(b.getBanner());
            ImageLoader2.getInstance().loadInto(this, b.getBanner().getView().getPic(), bannerImage);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner is read again at click time; a null banner makes the click do
                    // nothing, and the click is reported after the jump starts.
                    if (b.getBanner() != null) {
                        PubJumpType.INSTANCE.startToJump(GiftActivity.this, b.getBanner(), getFromId("banner"), "banner");
                        reportBannerClick(b.getBanner());
                    }
                }
            });
        } else {
            LogUtil.debug("ACQQ", "empty condition");
        }
    }

    @Override
    public void showGiftNotice(GiftNoticeResponse giftNoticeResponse) {
        // A notice value of 2 shows a badge only on a tab that is not current; any other value, or
        // the tab being current, hides it and clears its flag.
        if (giftNoticeResponse.data.dailyNotice == 2 && viewPager.getCurrentItem() != 0) {
            todayRedPoint.setVisibility(View.VISIBLE);
            todayRedPointVisible = true;

        } else {
            todayRedPoint.setVisibility(View.GONE);
            todayRedPointVisible = false;
        }
        if (giftNoticeResponse.data.specialNotice == 2 && viewPager.getCurrentItem() != 1) {
            specialRedPoint.setVisibility(View.VISIBLE);
            specialRedPointVisible = true;
        } else {
            specialRedPoint.setVisibility(View.GONE);
            specialRedPointVisible = false;
        }
        if (viewPager.getCurrentItem() == 0) {
            todayRedPointVisible = false;
        }
        if (viewPager.getCurrentItem() == 1) {
            specialRedPointVisible = false;
        }
    }

    @Override
    public void onBannerEmpty() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The state is true if either badge is still unseen when the screen goes to the
        // background.
        if (todayRedPointVisible || specialRedPointVisible) {
            MessageManager.INSTANCE.setNewUserStateReady(true);
        } else {
            MessageManager.INSTANCE.setNewUserStateReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy to release input-method references to this activity.
        InputMethodUtils.fixInputMethodLeak(this);
    }

    /**
     * 监听系统返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemUpdated(@NotNull String eventType, @NotNull String elementId, int pos) {
        // Each elementId is marked as reported right after the check, so later updates for the
        // same element send no further exposure.
        if (checkIsNeedReport(elementId)) {
            addAlreadyReportId(elementId);
            BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(eventType)
                    .withActionByName("comic/detail", elementId)
                    .withCount(pos)
            );
        }
    }

    /**
     * Unlike onItemUpdated, this reports a click on every call with no de-duplication.
     */
    @Override
    public void onItemAdded(@NotNull String eventType, @NotNull String elementId, int pos) {
        BeaconReportUtil.INSTANCE.reportClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withActionByName("comic/detail", elementId)
                .withCount(pos)
        );
    }

    @Override
    public void onItemRemoved(@NotNull String eventType) {
        BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
        );
    }

    /**
     * Intentionally empty; page changes are handled by the pager listener.
     */
    @Override
    public void onPageSelected2(int pos) {
    }

    @Override
    public void onPageScrolled2(int pos) {
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the superclass handles the interaction.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * Report hooks for list items; this activity does not implement this interface itself.
     */
    public interface GiftReportListener {

        void onItemExposed(String listId);

        void onItemReport(String str, int position, int pos);

        void onItemDetail(String str);

        void onItemClick(String str);
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Page id sent with the page info on every Beacon report built here.
        return "GiftPage";
    }

    @Override
    public void onFormSubmit(@NotNull String eventType, @NotNull String categoryName, @NotNull String ext) {
        // Form submits are reported as page clicks, while onItemTapped below sends the same fields
        // as a page-module event.
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withCategoryName(categoryName)
                .withExts(ext)
        );
    }

    @Override
    public void onItemTapped(@NotNull String eventType, @NotNull String categoryName, @NotNull String ext) {
        BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder()
                .withPageInfo(this)
                .withEventType(eventType)
                .withCategoryName(categoryName)
                .withExts(ext)
        );
    }
}
