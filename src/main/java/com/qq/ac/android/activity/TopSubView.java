/*
 * Builds a two-page panel: two tab buttons above a SlidePageView that holds a popular list page
 * and a month rank page, each wrapped in a FrameLayout as wide as the computed slide page width. A
 * tab click and a swipe both end in setCurrentPage, which keeps currentPage, the tab highlight and
 * the sub view's onEnter in step. The constructor order matters: slidePageWidth is needed by the
 * two container builders, and both containers must exist before initSlidePageView adds them as
 * pages.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.SlidePageView;

public class TopSubView extends LinearLayout implements
        SlidePageView.OnSlidePageChangedListener, WithViewStatus {
    /**
     * These indices follow the order of the addPage calls in initSlidePageView, popular first and
     * month rank second.
     */
    private static final int PAGE_0 = 0;
    private static final int PAGE_1 = 1;

    private SlidePageView slidePageView = null;
    private BaseActivity activity = null;
    private View view = null;
    private FrameLayout popularContainer = null;
    private TopPopularSubView popularSubView = null;
    private FrameLayout monthContainer = null;
    private TopMonthRankSubView monthSubView = null;
    private Button tabButton0;
    private Button tabButton1;
    /**
     * Screen width minus a dimension resource; for example, a 1080 px screen with a 40 px
     * subtrahend gives 1040 px for the slider page width and for each container.
     */
    private int slidePageWidth = 0;
    /**
     * Shared by the tab click handlers, setCurrentPage and onEnter, and read by initSlidePageView
     * before the constructor assigns it, where it is still the field default 0.
     */
    private int currentPage = 0;

    public TopSubView(BaseActivity activity, ViewGroup parent) {
        super(activity);

        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.top_sub, parent,
                false);
        // Must be computed before initPopularSubView and initMonthSubView, because their layout
        // params read it and would otherwise get width 0.
        slidePageWidth = DeviceManager.getInstance().getScreenWidth()
                - getResources().getDimensionPixelOffset(
                        R.dimen.top_slide_page_width_subtrahend);

        initTitle();
        initPopularSubView();
        initMonthSubView();
        initSlidePageView();
        this.addView(view);

        // Selects the first tab directly rather than through setCurrentPage, so building the view
        // does not trigger onEnter on the popular sub view.
        currentPage = PAGE_0;
        tabButton0.setSelected(true);
    }

    private void initTitle() {
        tabButton0 = (Button) view.findViewById(R.id.btn_0);
        tabButton0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // Clicking the tab that is already showing does nothing, so the sub view is not
                // re-entered.
                if (currentPage != PAGE_0) {
                    slidePageView.requestScrollToPage(PAGE_0, false);
                    setCurrentPage(PAGE_0);
                }
            }
        });

        tabButton1 = (Button) view.findViewById(R.id.btn_1);
        tabButton1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (currentPage != PAGE_1) {
                    slidePageView.requestScrollToPage(PAGE_1, false);
                    setCurrentPage(PAGE_1);
                }
            }
        });
    }

    /**
     * Pages are added in index order, so page 0 is the popular container and page 1 is the month
     * container.
     */
    private final void initSlidePageView() {
        slidePageView = (SlidePageView) view.findViewById(R.id.top_slide_page);
        slidePageView.setPageWidth(slidePageWidth);
        slidePageView.setOnSlidePageChangedListener(this);
        slidePageView.addPage(popularContainer);
        slidePageView.addPage(monthContainer);
        // currentPage still holds its default 0 here, so this scrolls to the popular page.
        slidePageView.requestScrollToPage(currentPage, true);
        slidePageView.setClickable(true);
    }

    private final void initPopularSubView() {
        popularContainer = new FrameLayout(activity);
        popularContainer.setLayoutParams(new FrameLayout.LayoutParams(
                slidePageWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        popularSubView = new TopPopularSubView(activity, popularContainer);
        popularContainer.addView(popularSubView);
    }

    private final void initMonthSubView() {
        monthContainer = new FrameLayout(activity);
        monthContainer.setLayoutParams(new FrameLayout.LayoutParams(
                slidePageWidth, FrameLayout.LayoutParams.MATCH_PARENT));
        monthSubView = new TopMonthRankSubView(activity, monthContainer);
        monthContainer.addView(monthSubView);
    }

    @Override
    public void onSlidePageChanged(int pageIndex) {
        setCurrentPage(pageIndex);
    }

    /**
     * An index other than 0 or 1 leaves both tabs unselected and enters neither sub view.
     */
    private void setCurrentPage(int index) {
        currentPage = index;
        tabButton0.setSelected(index == PAGE_0);
        tabButton1.setSelected(index == PAGE_1);
        if (currentPage == PAGE_0) {
            if (popularSubView != null) {
                popularSubView.onEnter();
            }
        } else if (currentPage == PAGE_1) {
            if (monthSubView != null) {
                monthSubView.onEnter();
            }
        }
    }

    @Override
    public void onEnter() {
        if (currentPage == PAGE_0) {
            if (popularSubView != null) {
                popularSubView.onEnter();
            }
        } else if (currentPage == PAGE_1) {
            if (monthSubView != null) {
                monthSubView.onEnter();
            }
        }
    }

    @Override
    public void onExit() {
    }
}
