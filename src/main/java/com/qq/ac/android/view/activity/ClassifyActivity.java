/*
 * Drives a comic category screen: on create it reads a '|'-separated classify_id extra, builds the
 * header views and pager, and asks the presenter for category types. The response fills five
 * condition lists, which feed two identical header holders (one inline, one in a slide-down
 * dialog) and the pager adapter. Selection state lives in four index fields plus customIndex; each
 * item click listener changes these and then calls selectTag or selectCustom, which keep the pager
 * page, both headers and the summary text in step. An AppBarLayout offset listener fades a
 * collapsed summary bar in and out, and a shared animating flag keeps the dialog slide-out from
 * restarting mid-animation.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ClassifyAdapter;
import com.qq.ac.android.adapter.ClassifyBaseTypeAdapter;
import com.qq.ac.android.adapter.ClassifyCustomTypeAdapter;
import com.qq.ac.android.adapter.ClassifyPagerAdapter;
import com.qq.ac.android.adapter.ClassifyTagTypeAdapter;
import com.qq.ac.android.adapter.ClassifyTypeAdapter;
import com.qq.ac.android.bean.ClassifyInfo;
import com.qq.ac.android.classify.widget.TabLayoutManager;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ClassifyTypeResponse;
import com.qq.ac.android.bean.httpresponse.ComicClassifyDetailResponse;
import com.qq.ac.android.library.common.IntentJumper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.util.CheckUtil;
import com.qq.ac.android.library.util.DisplayUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.StatusBarUtil;
import com.qq.ac.android.presenter.ClassifyPresenter;
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil;
import com.qq.ac.android.report.mtareport.util.MtaReportUtil;
import com.qq.ac.android.view.ClassifyIndicatorView;
import com.qq.ac.android.view.ClassifyViewPager;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.fragment.ClassifyFragment;
import com.qq.ac.android.view.interfacev.ClassifyView;
import com.qq.ac.android.view.interfacev.ClassifyListView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.lib.player.controller.util.PlayerLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's ClassifyView callback and passes itself to the pager adapter as the
 * ClassifyListView that supplies selected conditions, the shared view pool and list scroll events.
 */
public class ClassifyActivity extends BaseActionBarActivity implements View.OnClickListener, ClassifyView, ClassifyListView {
    /**
     * Created lazily in loadData, so later loads reuse the same presenter.
     */
    private ClassifyPresenter presenter;

    private View actionBar;
    private LinearLayout backButton;
    private LinearLayout searchButton;
    private TextView titleView;
    private AppBarLayout appBarLayout;
    private ClassifyViewPager viewPager;
    private ThemeLinearLayout headLayout;
    private ThemeRelativeLayout tipsLayout;
    private LinearLayout headDialogLayout;
    private LinearLayout headDialog;
    private TextView typeText;
    private View typeLine;
    private LoadingCat loadingCat;
    private View errorView;
    private View retryButton;
    private TextView netDetectText;

    /**
     * Pixel height added both to the action bar height and to its top padding; stays 0 below
     * KitKat, so the bar keeps its plain dimen height there.
     */
    private int statusBarHeight;

    /**
     * Last applied response; null means nothing has been shown yet, which decides whether the
     * spinner and error view appear. It is also compared as JSON with each new response so that
     * identical data is not rebound.
     */
    private ClassifyTypeResponse classifyResponse;
    /**
     * Empty until applyResponse replaces them by reference with the response's lists, so they may
     * become null if the response lacks a field.
     */
    private List<ClassifyInfo> tagList = new ArrayList<>();
    /**
     * Holds exactly the one custom condition chosen in selectCustom and is handed to the pager
     * adapter as its page list; it is cleared and refilled on each custom selection.
     */
    private List<ClassifyInfo> selectedCustomList = new ArrayList<>();
    private List<ClassifyInfo> finishConditions = new ArrayList<>();
    private List<ClassifyInfo> payConditions = new ArrayList<>();
    private List<ClassifyInfo> hotConditions = new ArrayList<>();
    private List<ClassifyInfo> customConditions = new ArrayList<>();

    /**
     * Positions into tagList, finishConditions, payConditions and hotConditions; all four are -1
     * while in custom mode. customIndex is -1 whenever no custom condition is selected.
     */
    private int tagIndex = 0;
    private int finishIndex = 0;
    private int payIndex = 0;
    private int hotIndex = 0;
    private int customIndex = -1;

    /**
     * Raw classify_id extra and its parsed parts; an id keeps its earlier value when a new extra
     * has fewer parts or is empty.
     */
    private String classifyIdParam;
    private String tagId = null;
    private String hotId = null;
    private String finishId = null;
    private String payId = null;

    /**
     * Time of the previous title tap, used to detect a second tap within 300 ms.
     */
    private long lastTitleClickTime = 0;
    private String typeTitle;
    /**
     * Whether both headers show their expanded rows; flipped by the expand button and forced true
     * by locateSelection.
     */
    private boolean expanded = false;
    /**
     * True while the pager shows a single custom-condition page instead of one page per tag; set
     * by selectCustom and cleared by selectTag.
     */
    private boolean customMode = false;
    /**
     * Set in initViews: expandThreshold is a quarter of the header height, collapseThreshold is
     * header height minus type bar height. With a 200 px header and a 40 px type bar they are 50
     * and 160.
     */
    private int expandThreshold;
    private int collapseThreshold;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;

    /**
     * One pool returned by getRecycledViewPool, so every caller that asks gets the same instance.
     */
    private ClassifyFragment.CommonRecyclerViewPool recycledViewPool = new ClassifyFragment.CommonRecyclerViewPool();
    private ClassifyPagerAdapter pagerAdapter;

    /**
     * Used by AppBarOffsetListener so that swipe enabling and tips visibility change only on a
     * transition into a region, not on every offset callback.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * The inline header and the dialog header; every selection change refreshes both so they
     * always show the same choice.
     */
    private ClassifyHeadHolder headHolder;
    private ClassifyHeadHolder headDialogHolder;

    /**
     * Shared by both holders' expand buttons; it flips one flag and applies it to both holders so
     * they cannot diverge.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            expanded = !expanded;
            headHolder.setExpanded(expanded);
            headDialogHolder.setExpanded(expanded);
        }
    };

    /**
     * Ignores taps on the tag already selected; selectTag stores the new index before the report
     * reads tagList.get(tagIndex), so the reported title is the new tag's.
     */
    private ClassifyBaseTypeAdapter.ItemClickListener tagClickListener = new ClassifyBaseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (tagIndex != position) {
                selectTag(position);
                MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "tag", tagList.get(tagIndex).title);
            }
        }
    };

    /**
     * Stores the new finish position, then calls selectTag with the unchanged tag to rerun the
     * shared refresh (headers, summary text, dialog slide-out) and pauses the pager's fragments
     * before reporting the new title.
     */
    private ClassifyBaseTypeAdapter.ItemClickListener finishClickListener = new ClassifyBaseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (finishIndex != position) {
                finishIndex = position;
                selectTag(tagIndex);
                pagerAdapter.pauseFragments();
                MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "finish", getSelectedFinish().title);
            }
        }
    };

    /**
     * Same flow as the finish listener but for the pay row, reported under "vip".
     */
    private ClassifyBaseTypeAdapter.ItemClickListener payClickListener = new ClassifyBaseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (payIndex != position) {
                payIndex = position;
                selectTag(tagIndex);
                pagerAdapter.pauseFragments();
                MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "vip", getSelectedPay().title);
            }
        }
    };

    /**
     * Same flow as the finish listener but for the hot row, reported under "type".
     */
    private ClassifyBaseTypeAdapter.ItemClickListener hotClickListener = new ClassifyBaseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (hotIndex != position) {
                hotIndex = position;
                selectTag(tagIndex);
                pagerAdapter.pauseFragments();
                MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "type", getSelectedHot().title);
            }
        }
    };

    /**
     * selectCustom enters custom mode; the report is skipped when getSelectedCustom yields null.
     */
    private ClassifyBaseTypeAdapter.ItemClickListener customClickListener = new ClassifyBaseTypeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (customIndex != position) {
                selectCustom(position);
                if (getSelectedCustom() != null) {
                    MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "other", getSelectedCustom().title);
                }
            }
        }
    };

    @Override
    public String getMtaPageId() {
        return "ClassifyPage";
    }

    /**
     * parseClassifyId runs before loadData so locateSelection can match ids once the response
     * arrives, and initViews runs before loadData because the response handler uses the holders
     * and the pager.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_classify);
        StatusBarUtil.setTranslucentStatus(this, true);
        parseClassifyId();
        initViews();
        loadData();
    }

    /**
     * When lists are already loaded, the new ids are matched against them and the screen reselects
     * without a network call; otherwise the types are requested again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseClassifyId();
        if (tagList == null || tagList.isEmpty()) {
            loadData();
        } else {
            locateSelection();
            headHolder.refreshAdapters();
            headDialogHolder.refreshAdapters();
            selectTag(tagIndex);
        }
        PlayerLogger.log("ClassifyActivity", "onNewIntent: " + classifyIdParam + " " + tagIndex);
    }

    /**
     * Splits on a literal '|' (escaped because split takes a regex); parts are tag, hot, finish,
     * pay in that order. For "12|3|1|2": tagId "12", hotId "3", finishId "1", payId "2"; for "12"
     * only tagId changes.
     */
    private void parseClassifyId() {
        if (getIntent() != null) {
            this.classifyIdParam = getIntent().getStringExtra("classify_id");
        }
        if (!TextUtils.isEmpty(classifyIdParam)) {
            String[] idList = classifyIdParam.split("\\|");
            if (idList.length > 0) {
                tagId = idList[0];
            }
            if (idList.length > 1) {
                hotId = idList[1];
            }
            if (idList.length > 2) {
                finishId = idList[2];
            }
            if (idList.length > 3) {
                payId = idList[3];
            }
        }
    }

    /**
     * Maps each non-empty id to the first list position with an equal id; an id that matches
     * nothing leaves its index as it was.
     */
    private void locateSelection() {
        if (!CheckUtil.isEmpty(tagId)) {
            for (int i = 0; i < tagList.size(); i++) {
                if (tagId.equals(tagList.get(i).id)) {
                    tagIndex = i;
                    break;
                }
            }
        }
        if (!CheckUtil.isEmpty(hotId)) {
            for (int i = 0; i < hotConditions.size(); i++) {
                if (hotId.equals(hotConditions.get(i).id)) {
                    hotIndex = i;
                    break;
                }
            }
        }
        if (!CheckUtil.isEmpty(finishId)) {
            for (int i = 0; i < finishConditions.size(); i++) {
                if (finishId.equals(finishConditions.get(i).id)) {
                    finishIndex = i;
                    break;
                }
            }
        }
        if (!CheckUtil.isEmpty(payId)) {
            for (int i = 0; i < payConditions.size(); i++) {
                if (payId.equals(payConditions.get(i).id)) {
                    payIndex = i;
                    break;
                }
            }
        }
        // Forces both headers into the expanded state when the finish or pay selection is not the
        // first entry.
        if (finishIndex > 0 || payIndex > 0) {
            expanded = true;
            headHolder.setExpanded(true);
            headDialogHolder.setExpanded(true);
        }
    }

    private void initViews() {
        actionBar = findViewById(R.id.actionbar);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        searchButton = (LinearLayout) findViewById(R.id.btn_actionbar_search);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        titleView.setText(R.string.frame_title_bookstore_class);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        viewPager = (ClassifyViewPager) findViewById(R.id.view_pager);
        headLayout = (ThemeLinearLayout) findViewById(R.id.classify_head);
        tipsLayout = (ThemeRelativeLayout) findViewById(R.id.tips_layout);
        headDialogLayout = (LinearLayout) findViewById(R.id.classify_head_dialog_layout);
        headDialog = (LinearLayout) findViewById(R.id.classify_head_dialog);

        // The dialog header container stays hidden until the type text is tapped.
        headDialogLayout.setVisibility(View.GONE);

        typeText = (TextView) findViewById(R.id.classify_type);
        typeLine = findViewById(R.id.type_line);

        loadingCat = (LoadingCat) findViewById(R.id.placeholder_loading);
        errorView = findViewById(R.id.placeholder_error);
        retryButton = findViewById(R.id.retry_button);
        netDetectText = (TextView) findViewById(R.id.test_netdetect);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        } else {
            statusBarHeight = 0;
        }
        // With a translucent status bar the action bar draws under it, so its height grows by
        // statusBarHeight and the same amount of top padding keeps its content below the bar; for
        // example 48 + 24 px gives a 72 px bar with 24 px padding.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBar.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.new_actionbar_height) + statusBarHeight;
        actionBar.setLayoutParams(params);
        actionBar.setPadding(0, statusBarHeight, 0, 0);

        // Slides the dialog header down from one full own-height above into place;
        // slideOutAnimation does the reverse. Both last 300 ms and their listeners keep the
        // animating flag current.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideInAnimation.setDuration(300);
        slideInAnimation.setAnimationListener(slideInListener);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(slideOutListener);

        // Example: header 200 px and type bar 40 px give expandThreshold 50 and collapseThreshold
        // 160, the range over which the tips bar fades in.
        expandThreshold = getResources().getDimensionPixelSize(R.dimen.classify_head_height) / 4;
        collapseThreshold = getResources().getDimensionPixelSize(R.dimen.classify_head_height)
                - getResources().getDimensionPixelSize(R.dimen.classify_type_height);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        typeText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectText.setOnClickListener(this);
        titleView.setOnClickListener(this);

        // The holders and pager must exist before the response arrives. With every index 0 and
        // customIndex -1, updateTypeText sets the fixed default label without reading the
        // still-empty lists.
        initPager();
        updateTypeText();
    }

    private void loadData() {
        if (presenter == null) {
            presenter = new ClassifyPresenter(this);
        }
        requestData();
    }

    /**
     * Indices reset only on the first load (empty tagList), so a later, different response keeps
     * the user's current positions.
     */
    private void applyResponse() {
        if (classifyResponse == null) {
            return;
        }
        if (tagList == null || tagList.size() == 0) {
            tagIndex = 0;
            finishIndex = 0;
            payIndex = 0;
            hotIndex = 0;
        }
        tagList = classifyResponse.tag_list;
        finishConditions = classifyResponse.finish_condition;
        payConditions = classifyResponse.pay_condition;
        hotConditions = classifyResponse.hot_condition;
        customConditions = classifyResponse.custom_condition;
    }

    /**
     * Both header holders are built here, before the pager listener that refreshes them can fire.
     */
    private void initPager() {
        headHolder = new ClassifyHeadHolder(headLayout);
        headDialogHolder = new ClassifyHeadHolder(headDialog);

        // 滑动面板与本体保持同一状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.log("ClassifyActivity", "onPageScrolled: " + position);
            }

            // Skipped in custom mode and when tagIndex already equals the page; selectTag sets
            // tagIndex before moving the pager, so its own page changes do not loop back here. The
            // report sends a 1-based page number.
            @Override
            public void onPageSelected(int position) {
                LogUtil.log("ClassifyActivity", "onPageSelected: " + position);
                if (!customMode && tagIndex != position) {
                    tagIndex = position;
                    headHolder.refreshAdapters();
                    headDialogHolder.refreshAdapters();
                    updateTypeText();
                    MtaReportUtil.INSTANCE.reportClick(ClassifyActivity.this, "tag", "" + (position + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.log("ClassifyActivity", "onPageScrollStateChanged: " + state);
            }
        });

        // ViewPager
        pagerAdapter = new ClassifyPagerAdapter(getActivity(), getSupportFragmentManager(), this);
        // The adapter gets this activity as its list callback; it receives no data until the
        // response is applied.
        viewPager.setAdapter(pagerAdapter);

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());
    }

    /**
     * The offset i is 0 when the app bar is fully expanded and reaches -getTotalScrollRange when
     * fully collapsed; the listener splits this into expanded, collapsed and in-between regions.
     */
    public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        private State state = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            PlayerLogger.log("ClassifyActivity", "onOffsetChanged: i=" + i);
            // Fully expanded: horizontal paging is allowed again and the tips bar is hidden, only
            // on entering this state.
            if (i == 0) {
                if (state != State.EXPANDED) {
                    viewPager.setAllowScrollHorizon(true);
                    if (tipsLayout.getVisibility() == View.VISIBLE) {
                        tipsLayout.setVisibility(View.GONE);
                    }
                }
                state = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    viewPager.setAllowScrollHorizon(false);
                    tipsLayout.setVisibility(View.VISIBLE);
                    typeLine.setVisibility(View.VISIBLE);
                    tipsLayout.setAlphaIndex(255);
                    typeText.setTextColor(Color.parseColor("#ff333333"));
                    if (typeText.getText() == null || typeText.getText().equals("")) {
                        updateTypeText();
                    }
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    viewPager.setAllowScrollHorizon(true);
                }
                state = State.IDLE;
                int offset = Math.abs(i);
                // Below expandThreshold the tips bar is hidden; above collapseThreshold it is
                // fully shown with the summary refreshed; between the two it fades.
                if (offset < expandThreshold || offset > collapseThreshold) {
                    if (offset > collapseThreshold) {
                        tipsLayout.setVisibility(View.VISIBLE);
                        typeLine.setVisibility(View.VISIBLE);
                        tipsLayout.setAlphaIndex(255);
                        typeText.setTextColor(Color.parseColor("#ff333333"));
                        updateTypeText();
                    } else {
                        tipsLayout.setVisibility(View.GONE);
                    }
                } else {
                    tipsLayout.setVisibility(View.VISIBLE);
                    typeLine.setVisibility(View.GONE);
                    // Linear fade between the thresholds: with 50 and 160, offset 105 gives
                    // (55/110)*255 = 127, hex "7f", color "#7f333333"; offset 52 gives 4, hex "4".
                    int alpha = (int) ((offset - expandThreshold) * 1f / (collapseThreshold - expandThreshold) * 255);
                    // Caps alpha at 255; the lower end cannot go below 0 because this branch needs
                    // offset >= expandThreshold.
                    if (255 < alpha) {
                        alpha = 255;
                    }
                    tipsLayout.setAlphaIndex(alpha);
                    String alphaHex = Integer.toHexString(alpha);
                    // Pads a one-digit hex alpha such as "4" to "04" so the color string keeps
                    // eight ARGB digits.
                    if (alphaHex.length() < 2) {
                        alphaHex = "0" + alphaHex;
                    }
                    String colorHex = "#" + alphaHex + "333333";
                    typeText.setTextColor(Color.parseColor(colorHex));
                }
            }
        }
    }

    /**
     * Uses RecyclerView.ViewHolder only as a view wrapper around one header layout. Each of its
     * five lists has its own adapter, but all click listeners are the activity's, so both holders
     * drive the same selection state.
     */
    private class ClassifyHeadHolder extends RecyclerView.ViewHolder {
        private RecyclerView typeListOne;
        private RecyclerView typeListTwo;
        private RecyclerView typeListThree;
        private RecyclerView typeListFour;
        private RecyclerView customList;
        private LinearLayout expandedLayout;
        private LinearLayout expandButton;
        private TextView expandText;
        private ImageView expandImage;
        private LinearLayout customLayout;
        private ClassifyIndicatorView indicatorView;

        private ClassifyTagTypeAdapter tagAdapter;
        private ClassifyTypeAdapter typeAdapterTwo;
        private ClassifyTypeAdapter typeAdapterThree;
        private ClassifyTypeAdapter typeAdapterFour;
        private ClassifyCustomTypeAdapter customAdapter;

        private ClassifyHeadHolder(View itemView) {
            super(itemView);
            typeListOne = (RecyclerView) itemView.findViewById(R.id.type_list_one);
            typeListTwo = (RecyclerView) itemView.findViewById(R.id.type_list_two);
            typeListThree = (RecyclerView) itemView.findViewById(R.id.type_list_three);
            typeListFour = (RecyclerView) itemView.findViewById(R.id.type_list_four);
            customList = (RecyclerView) itemView.findViewById(R.id.type_list_custom);

            expandedLayout = (LinearLayout) itemView.findViewById(R.id.expanded_layout);
            expandButton = (LinearLayout) itemView.findViewById(R.id.expand_button);
            expandButton.setOnClickListener(expandClickListener);
            expandText = (TextView) itemView.findViewById(R.id.tv_expand);
            expandImage = (ImageView) itemView.findViewById(R.id.img_expand);

            customLayout = (LinearLayout) itemView.findViewById(R.id.custom_layout);
            indicatorView = (ClassifyIndicatorView) itemView.findViewById(R.id.classify_indicator);

            // Adds a bottom gap after every tag item to space out the tag rows.
            typeListOne.setLayoutManager(new TabLayoutManager(itemView.getContext(), 7, typeListOne));
            final int rowMarginTop = itemView.getResources().getDimensionPixelSize(R.dimen.classify_tag_row_margin_top);
            typeListOne.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = rowMarginTop;
                }
            });

            // Each of the finish, pay and hot rows scrolls horizontally despite the local variable
            // names.
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(itemView.getContext());
            verticalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            typeListTwo.setLayoutManager(verticalLayoutManager);

            LinearLayoutManager verticalLayoutManager2 = new LinearLayoutManager(itemView.getContext());
            verticalLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            typeListThree.setLayoutManager(verticalLayoutManager2);

            LinearLayoutManager verticalLayoutManager3 = new LinearLayoutManager(itemView.getContext());
            verticalLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
            typeListFour.setLayoutManager(verticalLayoutManager3);


            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(itemView.getContext());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            customList.setLayoutManager(horizontalLayoutManager);
            // Puts a 16 dp gap to the left of every custom item except the first.
            final int itemMargin = DisplayUtils.dp2px(getApplicationContext(), 16f);
            customList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildLayoutPosition(view) != 0) {
                        outRect.left = itemMargin;
                    }
                }
            });
            // halfWidth is one seventh of the screen width minus both side spacings; the padding
            // centers a tag-width item in that first column. Example: 1080 px screen, 20 px
            // spacing, 120 px tag: 1040/7 ≈ 148.6, padding 20 + 14.3 ≈ 34 px.
            float halfWidth = (DisplayUtils.getScreenWidth() - getResources().getDimension(R.dimen.half_normal_pacing) * 2) * 1.0f / 7;
            int paddingLeft = (int) (getResources().getDimension(R.dimen.half_normal_pacing) + (halfWidth - getResources().getDimension(R.dimen.classify_tag_width)) / 2);
            customList.setPadding(paddingLeft, customList.getPaddingTop(), paddingLeft, customList.getPaddingBottom());

            tagAdapter = new ClassifyTagTypeAdapter(indicatorView);
            typeAdapterTwo = new ClassifyTypeAdapter();
            typeAdapterThree = new ClassifyTypeAdapter();
            typeAdapterFour = new ClassifyTypeAdapter();
            customAdapter = new ClassifyCustomTypeAdapter();

            // Row two maps to finish, three to pay and four to hot, unlike the hot-then-finish
            // order of parts in classify_id.
            tagAdapter.setOnItemClickListener(tagClickListener);
            typeAdapterTwo.setOnItemClickListener(finishClickListener);
            typeAdapterThree.setOnItemClickListener(payClickListener);
            typeAdapterFour.setOnItemClickListener(hotClickListener);
            customAdapter.setOnItemClickListener(customClickListener);

            // The adapters start without data; bindAdapters supplies the lists once a response is
            // applied.
            typeListOne.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            typeListTwo.setAdapter(typeAdapterTwo);
            typeAdapterTwo.notifyDataSetChanged();
            typeListThree.setAdapter(typeAdapterThree);
            typeAdapterThree.notifyDataSetChanged();
            typeListFour.setAdapter(typeAdapterFour);
            typeAdapterFour.notifyDataSetChanged();
            customList.setAdapter(customAdapter);
        }

        /**
         * Only visibility, label and arrow change; selections in the hidden rows stay as they are.
         */
        void setExpanded(boolean expanded) {
            if (expanded) {
                expandedLayout.setVisibility(View.VISIBLE);
                expandText.setText(getString(R.string.classify_collapsed));
                expandImage.setImageResource(R.drawable.classify_arrow_collapsed);
            } else {
                expandedLayout.setVisibility(View.GONE);
                expandText.setText(getString(R.string.classify_expanded));
                expandImage.setImageResource(R.drawable.classify_arrow_expanded);
            }
        }

        /**
         * Pushes current indices without new data; in custom mode the four normal adapters receive
         * -1 and the custom adapter its position.
         */
        void refreshAdapters() {
            tagAdapter.setSelectedPosition(tagIndex);
            typeAdapterTwo.setSelectedPosition(finishIndex);
            typeAdapterThree.setSelectedPosition(payIndex);
            typeAdapterFour.setSelectedPosition(hotIndex);
            customAdapter.setSelectedPosition(customIndex);
        }

        /**
         * Called only when a changed response is applied; the custom row is hidden when there are
         * no custom conditions. Callers follow it with refreshAdapters.
         */
        public void bindAdapters() {
            tagAdapter.setDataAndSelect(tagList, tagIndex);
            typeAdapterTwo.setDataAndSelect(finishConditions, finishIndex);
            typeAdapterThree.setDataAndSelect(payConditions, payIndex);
            typeAdapterFour.setDataAndSelect(hotConditions, hotIndex);
            if (customConditions != null && !customConditions.isEmpty()) {
                customLayout.setVisibility(View.VISIBLE);
            } else {
                customLayout.setVisibility(View.GONE);
            }
            customAdapter.setData(customConditions);
        }
    }

    /**
     * These accessors index straight into the lists, so the position or stored index must lie
     * within the list's bounds.
     */
    @Override
    public ClassifyInfo getTagInfo(int position) {
        return tagList.get(position);
    }

    @Override
    public ClassifyInfo getSelectedFinish() {
        return finishConditions.get(finishIndex);
    }

    @Override
    public ClassifyInfo getFinishInfo(int position) {
        return finishConditions.get(position);
    }

    @Override
    public ClassifyInfo getSelectedPay() {
        return payConditions.get(payIndex);
    }

    @Override
    public ClassifyInfo getPayInfo(int position) {
        return payConditions.get(position);
    }

    @Override
    public ClassifyInfo getSelectedHot() {
        return hotConditions.get(hotIndex);
    }

    @Override
    public ClassifyInfo getHotInfo(int position) {
        return hotConditions.get(position);
    }

    /**
     * Returns null when no custom condition is selected or the custom list is null or empty, so
     * callers must check.
     */
    @Override
    public ClassifyInfo getSelectedCustom() {
        if (customIndex >= 0 && customConditions != null && !customConditions.isEmpty()) {
            return customConditions.get(customIndex);
        }
        return null;
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Any vertical scroll in a page list while the dialog header is shown slides it away; the
     * animating check avoids restarting a running animation.
     */
    @Override
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Math.abs(dy) > 0 && headDialog.getVisibility() == View.VISIBLE && !animating) {
            headDialog.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Walks the inclusive range of visible adapter positions and their comic rows, reporting each
     * comic's exposure only when checkIsNeedReport allows it and then recording its id with
     * addAlreadyReportId. The position sent is the comic's 1-based index in list.
     */
    @Override
    public void reportVisibleComics(int firstVisible, int lastVisible, ClassifyAdapter adapter, List<Comic> list) {
        for (int i = firstVisible; i <= lastVisible; i++) {
            List<Comic> comics = adapter.getComicList(i);
            if (comics == null) {
                continue;
            }
            for (Comic comic : comics) {
                if (comic == null) {
                    continue;
                }
                // The custom title, or "" outside custom mode, is the bar name and session key for
                // every comic in this call.
                ClassifyInfo info = getSelectedCustom();
                String topBarName = info == null ? "" : info.title;
                if (checkIsNeedReport(comic.comic_id)) {
                    addAlreadyReportId(comic.comic_id);
                    MtaReportUtil.INSTANCE.reportExposure(this,
                            topBarName,
                            ItemTypeUtil.ItemType.COMIC_DETAIL,
                            comic.comic_id,
                            list.indexOf(comic) + 1,
                            getSessionId(topBarName),
                            "");
                }
            }
        }
    }

    /**
     * In custom mode shows the custom title; with every index 0 shows a fixed default; otherwise
     * joins the non-default tag, the hot entry (included whenever hotIndex >= 0), non-default
     * finish and non-default pay with " · ".
     */
    private void updateTypeText() {
        typeTitle = "";
        if (customIndex >= 0) {
            typeTitle = customConditions.get(customIndex).title;
        } else {
            if (tagIndex == 0 && finishIndex == 0 && payIndex == 0 && hotIndex == 0) {
                typeTitle = "最热";
            } else {
                List<String> typeList = new ArrayList<>();
                if (tagIndex > 0) {
                    typeList.add(tagList.get(tagIndex).title);
                }
                if (hotIndex >= 0) {
                    typeList.add(hotConditions.get(hotIndex).title);
                }
                if (finishIndex > 0) {
                    typeList.add(finishConditions.get(finishIndex).title);
                }
                if (payIndex > 0) {
                    typeList.add(payConditions.get(payIndex).title);
                }
                // Example: tag "A", hot "B", pay "C" yields "A · B · C · ", and the substring
                // below strips the trailing 3-character separator to "A · B · C".
                for (String s : typeList) {
                    typeTitle += s + " · ";
                }
                if (typeTitle.length() > 1) {
                    typeTitle = typeTitle.substring(0, typeTitle.length() - 3);
                } else {
                    // Fallback label when no title was collected.
                    typeTitle = "类别";
                }
            }
        }
        typeText.setText(typeTitle);
    }

    private void showLoading() {
        if (loadingCat != null) {
            loadingCat.startLoading();
        }
    }

    private void hideLoading() {
        if (loadingCat != null) {
            loadingCat.stopLoading();
        }
    }

    private void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The spinner appears only while nothing is shown; the retry button reuses this path.
     */
    private void requestData() {
        if (classifyResponse == null) {
            showLoading();
        }
        presenter.loadClassifyType();
    }

    /**
     * Leaving custom mode turns -1 indices back to 0 and restores the per-tag page list before
     * moving the pager; customMode is cleared only after setCurrentItem so onPageSelected ignores
     * that move. In normal mode the pager moves only if the page differs.
     */
    private void selectTag(int position) {
        if (customMode) {
            tagIndex = position;
            if (tagIndex == -1) {
                tagIndex = 0;
            }
            if (finishIndex == -1) {
                finishIndex = 0;
            }
            if (payIndex == -1) {
                payIndex = 0;
            }
            if (hotIndex == -1) {
                hotIndex = 0;
            }
            customIndex = -1;
            pagerAdapter.setData(tagList);
            viewPager.setCurrentItem(tagIndex, false);
            customMode = false;
        } else {
            tagIndex = position;
            if (position != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tagIndex, false);
            }
        }
        // Expands the app bar without animation so the newly selected page starts with the full
        // header in view.
        appBarLayout.setExpanded(true, false);
        headHolder.refreshAdapters();
        headDialogHolder.refreshAdapters();
        updateTypeText();
        if (headDialog.getVisibility() == View.VISIBLE && !animating) {
            headDialog.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Clears the four normal selections to -1 and shows the chosen custom condition as the pager's
     * only page.
     */
    private void selectCustom(int position) {
        customMode = true;
        tagIndex = hotIndex = finishIndex = payIndex = -1;
        customIndex = position;
        headHolder.refreshAdapters();
        headDialogHolder.refreshAdapters();
        selectedCustomList.clear();
        selectedCustomList.add(customConditions.get(position));
        pagerAdapter.setData(selectedCustomList);
        appBarLayout.setExpanded(true, false);
        if (headDialog.getVisibility() == View.VISIBLE && !animating) {
            headDialog.startAnimation(slideOutAnimation);
        }
        updateTypeText();
    }

    /**
     * Data is rebound only when the response's JSON differs from the one applied, but every
     * successful response is cached. A failure shows the error view only if nothing is displayed
     * yet.
     */
    @Override
    public void onClassifyTypeResponse(ClassifyTypeResponse classify) {
        hideLoading();
        hideError();
        if (classify != null && classify.isSuccess()) {
            if (classifyResponse == null || !JsonUtils.toJson(classifyResponse).equals(JsonUtils.toJson(classify))) {
                classifyResponse = classify;
                applyResponse();
                locateSelection();
                // Without a custom row both headers get a bottom padding of
                // classify_custom_margin_top; the left, top and right values for both are taken
                // from the dialog header's view.
                if (customConditions == null || customConditions.isEmpty()) {
                    headHolder.itemView.setPadding(headDialogHolder.itemView.getPaddingLeft(),
                            headDialogHolder.itemView.getPaddingTop(),
                            headDialogHolder.itemView.getPaddingRight(),
                            getResources().getDimensionPixelSize(R.dimen.classify_custom_margin_top));
                    headDialogHolder.itemView.setPadding(headDialogHolder.itemView.getPaddingLeft(),
                            headDialogHolder.itemView.getPaddingTop(),
                            headDialogHolder.itemView.getPaddingRight(),
                            getResources().getDimensionPixelSize(R.dimen.classify_custom_margin_top));
                }
                // Data must be bound before refreshAdapters marks selections, and the pager gets
                // its data before being moved to the located tag.
                headHolder.bindAdapters();
                headHolder.refreshAdapters();
                headDialogHolder.bindAdapters();
                headDialogHolder.refreshAdapters();
                pagerAdapter.setData(tagList);
                viewPager.setCurrentItem(tagIndex, false);
            }
            // Stores the raw response JSON under the "CLASSIFY_DATA" key.
            CacheFacade.save("CLASSIFY_DATA", JsonUtils.toJson(classify));
        } else {
            if (classifyResponse == null) {
                showError();
            }
        }
    }

    /**
     * Keeps already shown data in place; only an empty screen gets the error view.
     */
    @Override
    public void onClassifyTypeError() {
        hideLoading();
        hideError();
        if (classifyResponse == null) {
            showError();
        }
    }

    @Override
    public void onClassifyDetailResponse(ComicClassifyDetailResponse comic) {

    }

    /**
     * Shared by both slide animations: true from start to end, so scroll and selection handlers
     * skip starting a slide-out mid-animation.
     */
    private boolean animating;

    /**
     * When the dialog header has slid in, horizontal paging is re-enabled.
     */
    public Animation.AnimationListener slideInListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            viewPager.setAllowScrollHorizon(true);
        }
    };

    /**
     * When the slide-out ends, the dialog container is hidden and horizontal paging is disabled.
     */
    public Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
            headDialogLayout.setVisibility(View.GONE);
            viewPager.setAllowScrollHorizon(false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.btn_actionbar_search:
                IntentJumper.startSearchActivity(getActivity());
                MtaReportUtil.INSTANCE.reportClick(this, "search", "search");
                break;
            // Makes the dialog container visible first so the slide-in animation has a visible
            // view to run on.
            case R.id.classify_type:
                if (headDialog != null) {
                    headDialogLayout.setVisibility(View.VISIBLE);
                    headDialog.startAnimation(slideInAnimation);
                }
                break;
            case R.id.retry_button:
                requestData();
                break;
            case R.id.test_netdetect:
                IntentJumper.startActivity(this, NetDetectActivity.class);
                break;
            // Two taps within 300 ms resume the pager's fragments, expand the app bar and hide the
            // dialog without animation. The time is recorded on every tap, so three quick taps
            // trigger this twice.
            case R.id.tv_actionbar_title:
                if (System.currentTimeMillis() - lastTitleClickTime <= 300) {
                    if (pagerAdapter != null) {
                        pagerAdapter.resumeFragments();
                    }
                    appBarLayout.setExpanded(true, false);
                    headDialogLayout.setVisibility(View.GONE);
                }
                lastTitleClickTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClassifyDetailError() {

    }
}
