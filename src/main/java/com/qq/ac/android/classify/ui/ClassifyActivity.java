/*
 * Runs the comic category screen: two copies of a filter header (one inline, one that slides in
 * over the list), a ViewPager of list pages, and a collapsing AppBar. onNewCreate parses the
 * intent into the ViewModel, asks it to reload, and then observes its LiveData, which routes
 * loading, success and error results to the view methods below. Selection indices live in the
 * ViewModel; both headers only mirror them through syncHeaderSelection. The customFilterSelected
 * flag decides whether the pager shows the tag list or the custom list. AppBarOffsetListener turns
 * the collapse offset into title fading and locks horizontal paging when fully collapsed.
 */
package com.qq.ac.android.classify.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.ColorRes;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.classify.ClassifyViewModel;
import com.qq.ac.android.classify.adapter.ClassifyAdapter;
import com.qq.ac.android.classify.adapter.ClassifyBaseTypeAdapter;
import com.qq.ac.android.classify.adapter.ClassifyPagerAdapter;
import com.qq.ac.android.classify.data.ClassifyType;
import com.qq.ac.android.classify.widget.ClassifyHeaderView;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.ClassifyViewPager;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.resource3.Resource;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import ui.view.ClassifyListView;

/**
 * Acts as click handler for the action bar, title and error views, and as ClassifyListView so page
 * fragments can get the shared view pool, report scrolling and report visible rows back here.
 */
public class ClassifyActivity extends BaseActionBarActivity implements View.OnClickListener, ClassifyListView {

    private static final String TAG = "ClassifyActivity";

    /**
     * Starts at 0, so the first title click is never treated as a double click; onClick refreshes
     * it on every title click.
     */
    private long lastTitleClickTime = 0; // 最后一次点击标题的时间

    // 顶部状态
    public enum State {
        EXPANDED, // 展开完全展开
        COLLAPSED, // 完全折叠
        IDLE // 中间状态
    }

    /**
     * Horizontal paging on this pager is switched on and off by the AppBar state and by the end of
     * the header slide animations.
     */
    private ClassifyViewPager classifyViewPager;
    // 分类viewpager的适配器
    private ClassifyPagerAdapter pagerAdapter;
    // 顶部filter
    private ClassifyHeaderView classifyHeader;
    /**
     * Wraps the sliding copy of the header; it starts GONE and is made VISIBLE only just before
     * the show animation starts.
     */
    private LinearLayout headerDialogLayout;
    private ClassifyHeaderView classifyHeaderDialog;

    private View typeLine;
    // 标题
    private TextView titleView;
    private TextView classifyTypeView;
    private LinearLayout backButton;
    private LinearLayout searchButton;
    // 加载错误
    private View errorView;
    private View retryButton;
    // 测试网络诊断
    private TextView netDetectView;
    // 加载loading
    private LoadingCat loadingCat;
    // tips布局
    private ThemeRelativeLayout tipsLayout;
    private AppBarLayout appBarLayout;
    private View actionBar;
    private ClassifyViewModel viewModel;
    /**
     * Written only by updateTitle, from the ViewModel's current selection.
     */
    private String currentClassifyName; // 分类名称

    /**
     * Read from the launch intent once and passed to every pager setData call and to each exposure
     * report.
     */
    private String expReport;
    /**
     * Last accepted successful response; stays null until the first success, so errors show the
     * error view only while nothing has loaded yet.
     */
    private ClassifyTypeResponse classifyTypeResponse;
    // 展开动画
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    /**
     * Start and end of the AppBar offset range, in pixels, over which the tips bar fades in; for
     * example a head height of 400 and a type height of 100 give 100 and 300.
     */
    private int collapseStartOffset;
    private int collapseEndOffset;
    // 动画执行中
    private boolean animating;
    /**
     * Created in setupViewPager; the hide listener checks it for null because it reads its state.
     */
    private AppBarOffsetListener appBarOffsetListener;

    /**
     * Marks an animation as running so header selection code does not start the hide animation
     * over it, then re-allows paging once the header is shown.
     */
    public Animation.AnimationListener showAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            classifyViewPager.setAllowScrollHorizon(true);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * When the slide-out ends, the layout is hidden, and paging is allowed again unless the AppBar
     * is fully collapsed, because the collapsed state keeps paging disabled.
     */
    public Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            headerDialogLayout.setVisibility(View.GONE);
            classifyViewPager.setAllowScrollHorizon(appBarOffsetListener == null
                    || appBarOffsetListener.currentState != State.COLLAPSED);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * True only when the intent extra "classify_type" is "2"; it changes the title, the
     * filter-type support and the report page id.
     */
    private boolean isVipClub = false;

    // 判断自定义筛选项是否选中
    private boolean customFilterSelected = false;
    /**
     * One pool handed to all fragments through getRecycledViewPool, so their lists can reuse row
     * views.
     */
    private ClassifyFragment.CommonRecyclerViewPool recyclerViewPool = new ClassifyFragment.CommonRecyclerViewPool();
    /**
     * Shared by both header copies, so a tap in either one updates the same ViewModel state.
     */
    private ClassifyBaseTypeAdapter.OnTypeItemClickListener itemClickListener = new ClassifyBaseTypeAdapter.OnTypeItemClickListener() {
        @Override
        public void onItemClick(View view, ClassifyType type, int newIndex) {
            // Tapping the item that is already selected does nothing, so no report ids are cleared
            // and no click is reported.
            if (viewModel.getSelectedIndex(type) == newIndex) {
                // 重复点击
                return;
            }
            // Clears the set of already reported comic ids, so comics in the new list are reported
            // as seen again.
            PageParamsUtil.clearAlreadyReportIds(getActivity());
            if (type == ClassifyType.CUSTOM) {
                selectCustomType(newIndex);
            } else {
                selectType(type, newIndex);
                pagerAdapter.pauseAllFragments();
            }
            // The index is read back from the ViewModel rather than taken from newIndex, and the
            // click is reported only when a condition exists at that index.
            int index = viewModel.getSelectedIndex(type);
            ClassifyInfo item = viewModel.getConditionAt(type, index);
            if (item != null) {
                BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                        .withPageInfo(ClassifyActivity.this)
                        .withEventType(viewModel.getTypeCondition(type).getType().getModID())
                        .withCategoryName(item.title)
                );
            }
        }
    };

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes.layout_classify);
        // Decides the VIP mode before initView, which uses it for the title and filter support.
        isVipClub = "2".equals(getIntent().getStringExtra("classify_type"));
        // 设置状态栏颜色
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true)
                .navigationBarColor(ColorRes.white).init();
        // Scoped to this activity, so it keeps its state across configuration changes.
        viewModel = new ViewModelProvider(this).get(ClassifyViewModel.class);
        viewModel.parseClassifyId(getIntent());
        // Default selection: index 0 for every type, and -1 for CUSTOM, meaning no custom filter.
        viewModel.selectAllIndex(0);
        viewModel.selectIndex(ClassifyType.CUSTOM, -1);
        // Views must exist before results arrive; observing after reload still receives the latest
        // result, since LiveData hands its current value to a newly active observer.
        initView();
        requestData();
        observeViewModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 更新 classify type 和 data
        isVipClub = "2".equals(intent.getStringExtra("classify_type"));
        viewModel.parseClassifyId(intent);
        if (viewModel.getTagList().isEmpty()) {
            requestData();
        } else {
            viewModel.restoreSelection();
            syncHeaderSelection();
            selectType(ClassifyType.TAG, viewModel.getTagIndex());
            pagerAdapter.pauseAllFragments();
        }
        LogUtil.info(TAG, "onNewIntent: " + viewModel.getTagIndex());
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recyclerViewPool;
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    private void initView() {
        expReport = getIntent().getStringExtra("STR_MSG_EXP_REPORT");
        actionBar = findViewById(ViewIds.actionbar);
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        searchButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_search);
        titleView = (TextView) findViewById(ViewIds.tv_actionbar_title);
        appBarLayout = (AppBarLayout) findViewById(ViewIds.app_bar_layout);
        classifyViewPager = (ClassifyViewPager) findViewById(ViewIds.view_pager);
        classifyHeader = (ClassifyHeaderView) findViewById(ViewIds.classify_head);
        tipsLayout = (ThemeRelativeLayout) findViewById(ViewIds.tips_layout);

        headerDialogLayout = (LinearLayout) findViewById(ViewIds.classify_head_dialog_layout);
        classifyHeaderDialog = (ClassifyHeaderView) findViewById(ViewIds.classify_head_dialog);
        headerDialogLayout.setVisibility(View.GONE);
        classifyTypeView = (TextView) findViewById(ViewIds.classify_type);
        typeLine = findViewById(ViewIds.type_line);
        loadingCat = (LoadingCat) findViewById(ViewIds.placeholder_loading);
        errorView = findViewById(ViewIds.placeholder_error);
        retryButton = findViewById(ViewIds.retry_button);

        netDetectView = (TextView) findViewById(ViewIds.test_netdetect);


        // Both slides move the view by its own height: show goes from one height above to rest,
        // hide goes from rest to one height above, each over 300 ms.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);

        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);

        showAnimation.setDuration(300);
        showAnimation.setAnimationListener(showAnimationListener);

        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(hideAnimationListener);

        // Fading starts after a quarter of the head has scrolled away and ends where only the type
        // bar height is left.
        collapseStartOffset = getResources()
                .getDimensionPixelSize(DimenRes.classify_head_height) / 4;
        collapseEndOffset = getResources()
                .getDimensionPixelSize(DimenRes.classify_head_height)
                - getResources().getDimensionPixelSize(DimenRes.classify_type_height);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        classifyTypeView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectView.setOnClickListener(this);
        titleView.setOnClickListener(this);

        classifyHeader.setItemClickListener(itemClickListener);
        classifyHeaderDialog.setItemClickListener(itemClickListener);

        // Both headers toggle together, so the inline and sliding copies stay equally expanded.
        View.OnClickListener listener = view -> onExpandClicked(view);
        classifyHeader.setOnExpandClickListener(listener);
        classifyHeaderDialog.setOnExpandClickListener(listener);

        setupViewPager();
        updateTitle();

        // The VIP library hides the filter type row and uses its own fixed title.
        classifyHeader.setSupportFilterType(!isVipClub);
        if (isVipClub) {
            titleView.setText("会员书库");
        } else {
            titleView.setText(StringResourceIds.frame_title_bookstore_class);
        }
    }

    private void setupViewPager() {
        classifyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.info(TAG, "onPageScrollStateChanged: " + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.info(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.info(TAG, "onPageSelected: " + position);
                // Skipped while the custom list is shown, and when the page already matches the
                // stored tag index, as after selectType moves the pager itself, so that move is
                // not reported a second time.
                if (!customFilterSelected && viewModel.getTagIndex() != position) {
                    PageParamsUtil.clearAlreadyReportIds(getActivity());
                    viewModel.selectIndex(ClassifyType.TAG, position);
                    classifyHeader.setSelectedIndex(ClassifyType.TAG, position);
                    classifyHeaderDialog.setSelectedIndex(ClassifyType.TAG, position);
                    updateTitle();
                    // Reports the page as a one-based number, for example page 2 for position 1.
                    BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                            .withPageInfo(ClassifyActivity.this)
                            .withEventType("tag")
                            .withCategoryName((position + 1) + "")
                    );
                }
            }
        });
        // The pager holds no data until onDataLoaded or a selection calls setData.
        pagerAdapter = new ClassifyPagerAdapter(getActivity(),  getSupportFragmentManager(), this);
        classifyViewPager.setAdapter(pagerAdapter);
        appBarOffsetListener = new AppBarOffsetListener();
        appBarLayout.addOnOffsetChangedListener(appBarOffsetListener);
    }

    private void observeViewModel() {
        viewModel.getResultLiveData().observe(this, resource -> onClassifyStateChanged(resource));
    }

    /**
     * Reports only the action that expands the header; collapsing is not reported.
     */
    private void onExpandClicked(View view) {
        if (!classifyHeader.isExpanded()) {
            // 仅展开的时候上报
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(ClassifyActivity.this)
                    .withEventType("expand")
                    .withCategoryName("expand")
            );
        }
        classifyHeader.toggle();
        classifyHeaderDialog.toggle();
    }

    /**
     * Null results are ignored; each status maps to one of the view methods.
     */
    private void onClassifyStateChanged(Resource resource) {
        if (resource == null) {
            return;
        }
        switch (resource.getStatus()) {
            case LOADING:
                showLoading();
                break;
            case SUCCESS:
                // A SUCCESS resource is expected to carry a ClassifyTypeResponse.
                onDataLoaded((ClassifyTypeResponse) resource.getData());
                break;
            case ERROR:
                onLoadError();
                break;
        }
    }

    private void requestData() {
        viewModel.reload();
    }

    /**
     * The view fields are checked for null before use in the loading and error helpers.
     */
    private void showLoading() {
        if (loadingCat != null) {
            loadingCat.showDelay();
        }
    }

    private void hideLoading() {
        if (loadingCat != null) {
            loadingCat.hide();
        }
    }

    private void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        currentClassifyName = viewModel.buildTitle();
        classifyTypeView.setText(currentClassifyName);
    }

    /**
     * Switches to a custom filter: every other type index becomes -1, the pager gets the custom
     * list, the AppBar expands without animation, and the sliding header is hidden if it is
     * showing.
     */
    private void selectCustomType(int newIndex) {
        customFilterSelected = true;
        viewModel.selectAllIndex(-1);
        viewModel.selectIndex(ClassifyType.CUSTOM, newIndex);
        syncHeaderSelection();
        // 填充面板内容
        pagerAdapter.setData(viewModel.getSelectedCustomList(), expReport);
        appBarLayout.setExpanded(true, false);
        // Starts the hide animation only if the header is visible and no slide is running, so a
        // running animation is not restarted.
        if (classifyHeaderDialog.getVisibility() == View.VISIBLE && !animating) {
            classifyHeaderDialog.startAnimation(hideAnimation);
        }
        updateTitle();
    }

    /**
     * Applies a normal filter choice; if a custom filter was active, all indices are first reset
     * to the defaults. For example, with a custom filter on, tapping tag 3 sets every type to 0,
     * CUSTOM to -1 and TAG to 3, then shows the tag list at page 3.
     */
    private void selectType(ClassifyType type, int newIndex) {
        if (customFilterSelected) {
            viewModel.selectAllIndex(0);
            viewModel.selectIndex(ClassifyType.CUSTOM, -1);
            viewModel.selectIndex(type, newIndex);
            pagerAdapter.setData(viewModel.getTagList(), expReport);
            // The pager moves while customFilterSelected is still true, so onPageSelected ignores
            // this move; the flag is cleared only afterwards.
            classifyViewPager.setCurrentItem(viewModel.getTagIndex(), false);
            customFilterSelected = false;
        } else {
            viewModel.selectIndex(type, newIndex);
            // 只选择1个 滑动到对应的tab
            if (type == ClassifyType.TAG && newIndex != classifyViewPager.getCurrentItem()) {
                classifyViewPager.setCurrentItem(newIndex, false);
            }

        }
        appBarLayout.setExpanded(true, false);
        syncHeaderSelection();
        updateTitle();
        if (classifyHeaderDialog.getVisibility() == View.VISIBLE && !animating) {
            classifyHeaderDialog.startAnimation(hideAnimation);
        }
    }

    // 数据加载失败
    public void onLoadError() {
        hideLoading();
        hideErrorView();
        if (classifyTypeResponse == null) {
            showError();
        }
    }

    // 列表滚动时收起筛选面板
    @Override
    public void bindRecycler(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 0) {
            if (classifyHeaderDialog.getVisibility() == View.VISIBLE && !animating) {
                classifyHeaderDialog.startAnimation(hideAnimation);
            }
        }
    }

    // 数据加载成功
    public void onDataLoaded(final ClassifyTypeResponse successResponse) {
        hideLoading();
        hideErrorView();
        if (successResponse == null || !successResponse.isSuccess()) {
            if (classifyTypeResponse == null) {
                showError();
            }
        } else {
            if (classifyTypeResponse == null || !JsonUtils.toJson(classifyTypeResponse).equals(JsonUtils.toJson(successResponse))) {
                classifyTypeResponse = successResponse;
                // The selection is restored before the headers are bound, so the headers show the
                // restored indices.
                viewModel.restoreSelection();
                showContent();
                // 填充面板的内容
                pagerAdapter.setData(viewModel.getTagList(), expReport);
                classifyViewPager.setCurrentItem(viewModel.getTagIndex(), false);
            }
        }
    }

    /**
     * Both header copies get the same response; only the inline header is made visible here.
     */
    private void showContent() {
        bindHeader(classifyHeader);
        bindHeader(classifyHeaderDialog);
        syncHeaderSelection();
        classifyHeader.setVisibility(View.VISIBLE);
    }

    private void bindHeader(ClassifyHeaderView headerView) {
        headerView.setData(classifyTypeResponse);
    }

    private void syncHeaderSelection() {
        syncHeaderSelection(classifyHeader);
        syncHeaderSelection(classifyHeaderDialog);
    }

    private void syncHeaderSelection(ClassifyHeaderView headerView) {
        // Copies every ClassifyType index from the ViewModel, including -1 for types that are not
        // selected.
        for (ClassifyType type : ClassifyType.values()) {
            headerView.setSelectedIndex(type, viewModel.getSelectedIndex(type));
        }
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // The VIP mode reports under a separate page id.
        return isVipClub ? "WelroTorClassifyPage" : "ClassifyPage";
    }

    // 上报可见漫画的曝光
    @Override
    public void showClassifyItems(int start, int end, ClassifyAdapter adapter, List<Comic> items) {
        for (int position = start; position <= end; position++) {
            ArrayList<Comic> comics = adapter.getComicsOfRow(position);
            if (comics != null) {
                for (Comic comicInfo : comics) {
                    if (comicInfo != null) {
                        ClassifyInfo customInfo = viewModel.getSelectedCustom();
                        String customName = customInfo == null ? "" : customInfo.title;
                        if (checkIsNeedReport(comicInfo.comicId)) {
                            addAlreadyReportId(comicInfo.comicId);
                            BeaconReportUtil.INSTANCE.reportView(new ReportBuilder()
                                    .withPageInfo(this)
                                    .withEventType(customName)
                                    .withActionByName("comic/detail", comicInfo.comicId)
                                    .withCount(items.indexOf(comicInfo) + 1)
                                    .withData(expReport)
                            );
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.btn_actionbar_back) {
            finish();
        } else if (i == ViewIds.btn_actionbar_search) {
            JumpHelper.openComicSearch(getActivity());
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder()
                    .withPageInfo(ClassifyActivity.this)
                    .withEventType("search")
                    .withCategoryName("search")
            );
        } else if (i == ViewIds.classify_type) {
            // Opens the sliding header: it is made visible first so the slide-in animation can be
            // seen.
            if (classifyHeaderDialog != null) {
                headerDialogLayout.setVisibility(View.VISIBLE);
                classifyHeaderDialog.startAnimation(showAnimation);
            }
        } else if (i == ViewIds.retry_button) {
            requestData();
        } else if (i == ViewIds.test_netdetect) {     //测试网络连通性
            JumpHelper.startActivityOfClass(ClassifyActivity.this, NetDetectActivity.class);
        } else if (i == ViewIds.tv_actionbar_title) {
            // Two title clicks at most 300 ms apart count as a double click: it resumes every page
            // fragment, expands the AppBar and hides the sliding header. Because the time is
            // updated on every click, three quick clicks trigger this twice.
            if (System.currentTimeMillis() - lastTitleClickTime <= 300) {
                // 两次双击 300ms 之内 即为双击标题事件
                if (pagerAdapter != null) {
                    pagerAdapter.resumeAllFragments();
                }
                appBarLayout.setExpanded(true, false);
                headerDialogLayout.setVisibility(View.GONE);
            }
            lastTitleClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 根据AppBar偏移切换顶部状态
     */
    public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Starts as IDLE; the hide animation listener reads it to decide whether paging may be
         * allowed again.
         */
        private State currentState = State.IDLE;

        @Override
        public final void onOffsetChanged(final AppBarLayout appBarLayout, int i) {
            LogUtil.info(TAG, "onOffsetChanged: i=" + i);
            if (i == 0) {
                // 展开
                if (currentState != State.EXPANDED) {
                    // 展开
                    classifyViewPager.setAllowScrollHorizon(true);
                    if (tipsLayout.getVisibility() == View.VISIBLE) {
                        tipsLayout.setVisibility(View.GONE);
                    }
                }
                currentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                // 折叠
                if (currentState != State.COLLAPSED) {
                    classifyViewPager.setAllowScrollHorizon(false);
                    tipsLayout.setVisibility(View.VISIBLE);
                    typeLine.setVisibility(View.VISIBLE);
                    tipsLayout.setAlphaIndex(255);
                    classifyTypeView.setTextColor(Color.parseColor("#ff333333"));
                    // Fills the type text if it is still empty when the bar first reaches the
                    // collapsed state.
                    if (classifyTypeView.getText() == null || classifyTypeView.getText().equals("")) {
                        updateTitle();
                    }
                }
                currentState = State.COLLAPSED;
            } else {
                // 中间状态
                if (currentState != State.IDLE) {
                    classifyViewPager.setAllowScrollHorizon(true);
                }
                currentState = State.IDLE;
                int collapseOffset = Math.abs(i);
                // Inside the fade range the alpha grows linearly; for example, with start 100, end
                // 300 and offset 200, alpha is 127, giving "#7f333333".
                if (collapseOffset >= collapseStartOffset && collapseOffset <= collapseEndOffset) {
                    // 渐变刻度
                    tipsLayout.setVisibility(View.VISIBLE);
                    typeLine.setVisibility(View.GONE);
                    int alpha = (int) ((collapseOffset - collapseStartOffset) * 1.0f
                            / (collapseEndOffset - collapseStartOffset) * 255);
                    // The alpha is capped at 255 as a guard for the text colour.
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    tipsLayout.setAlphaIndex(alpha);
                    String hexString = Integer.toHexString(alpha);
                    // The hex value is padded to two digits, so alpha 10 gives "0a" and the colour
                    // string keeps eight hex digits.
                    if (hexString.length() < 2) {
                        hexString = "0" + hexString;
                    }
                    String color = "#" + hexString + "333333";
                    classifyTypeView.setTextColor(Color.parseColor(color));
                } else if (collapseOffset > collapseEndOffset) {
                    // 恢复显示
                    tipsLayout.setVisibility(View.VISIBLE);
                    typeLine.setVisibility(View.VISIBLE);
                    tipsLayout.setAlphaIndex(255);
                    classifyTypeView.setTextColor(Color.parseColor("#ff333333"));
                    updateTitle();
                } else {
                    // 隐藏
                    tipsLayout.setVisibility(View.GONE);
                }
            }

        }
    }

}
