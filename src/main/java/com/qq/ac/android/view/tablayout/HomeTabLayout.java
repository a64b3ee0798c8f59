/*
 * Horizontally scrolling row of tab title views bound to a ViewPager. setViewPager registers this
 * view as the pager's page-change listener and builds one tab per page from either the supplied
 * tags or the adapter's titles. Page events then update the current tab, animate selection, scroll
 * the selected tab toward the middle, recolour tab text from each tag's style and post top-bar
 * events on the EventBus; while dragging on certain tags the colour is blended between
 * neighbouring tab styles. Most style work is skipped when no tags were supplied.
 */
package com.qq.ac.android.view.tablayout;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.bean.HomeTagBean;
import com.qq.ac.android.bean.Style;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.fragment.channel.ChannelFragment;

import app.event3.HomePageTopBarChangeEvent;
import app.event3.HomePageTopBarEvent;
import app.log.LogsManager;
import app.redpoint.RedPointManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Per-tab data; when empty, tabs take titles from the adapter and style updates are skipped.
     */
    private ArrayList<HomeTagBean> tags = new ArrayList<>();
    private int tabCount;
    private int currentTab;
    /**
     * Previously selected tab; -1 until the first page selection, and getChildAt(-1) yields no
     * view.
     */
    private int lastTab = -1;
    /**
     * Only direct child of the scroll view; holds the tab views in page order.
     */
    private LinearLayout tabContainer;
    private int leftMargin = ScreenUtils.dpToPx(15.0F);
    private int rightMargin = ScreenUtils.dpToPx(18.0F);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Offset kept during a drag to ignore movements of 10 px or less; -1 or 0 means it will be
     * replaced by the next offset.
     */
    private int lastScrollOffset = -1;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * When true, a tab click jumps to the page without the pager's smooth scroll.
     */
    private boolean snapOnTabClick;


    public HomeTabLayout(Context context) {
        this(context, null, 0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setWillNotDraw(false) lets onDraw run, and turning off child and padding clipping lets tab
     * views draw outside their bounds.
     */
    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    /**
     * Fills in a title view and inserts it at position with wrap-content width and match-parent
     * height; only the first tab gets the left margin, so the row starts indented, and every tab
     * is followed by the right margin.
     */
    private void addTab(int position, String title, String cytaVia, boolean showRecall, TopTabTitleView tabTitleView) {
        tabTitleView.setTitle(title);
        tabTitleView.loadImage(cytaVia);
        tabTitleView.setRedDotVisible(showRecall);
        tabTitleView.setOnClickListener(v -> onTabClicked(v));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
        if (position == 0) {
            layoutParams.leftMargin = leftMargin;
        }
        layoutParams.rightMargin = rightMargin;
        tabContainer.addView(tabTitleView, position, layoutParams);
    }

    /**
     * Falls back to a new default Style when there are no tags or currentTab is out of range.
     */
    private Style getCurrentStyle() {
        if (tags.size() == 0 || currentTab >= tags.size()) {
            return new Style();
        } else {
            return tags.get(currentTab).getStyleInTag();
        }
    }

    /**
     * Resets all tab text to the current tag's selected colour and posts that style so the top bar
     * can follow it.
     */
    private void notifyStyleChanged() {
        if (tags.size() == 0) {
            return;
        }
        applySelectedTextColor();
        EventBus.getDefault().post(new HomePageTopBarEvent(getCurrentStyle()));
    }

    private void applySelectedTextColor() {
        if (tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            TopTabTitleView tab = (TopTabTitleView) tabContainer.getChildAt(i);
            tab.setTextColor(getCurrentStyle().getSelectTabTextColor());
        }
    }

    private void applyTextColorToTabs(int color) {
        if (tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            TopTabTitleView tab = (TopTabTitleView) tabContainer.getChildAt(i);
            tab.setTextColor(color);
        }
    }

    /**
     * Reports whether the tab view at position currently shows its red dot; false when no child
     * exists at that index.
     */
    public boolean isTabSelected(int position) {
        TopTabTitleView tab = (TopTabTitleView) tabContainer.getChildAt(position);
        if (tab == null) {
            return false;
        }
        return tab.isRedDotShown();
    }

    /**
     * Rebuilds every tab: count and titles come from tags when present, otherwise from the pager
     * adapter, so viewPager and its adapter must already be set. Icon url and red-dot state are
     * read only from tags, and a null title becomes empty text.
     */
    public void populateTabs() {
        tabContainer.removeAllViews();
        if (tags.size() == 0) {
            tabCount = viewPager.getAdapter().getCount();
        } else {
            tabCount = tags.size();
        }

        for (int i = 0; i < tabCount; i++) {
            TopTabTitleView tab = new TopTabTitleView(getContext());

            CharSequence title;
            if (tags.size() == 0) {
                title = viewPager.getAdapter().getPageTitle(i);
            } else {
                title = tags.get(i).getTitle();
            }

            String iconUrl = null;
            boolean showRecall = false;
            if (tags.size() > i) {
                HomeTagBean tagBean = tags.get(i);
                if (tagBean != null && tagBean.getStyle() != null) {
                    iconUrl = tagBean.getStyle().getCytaVia();
                }
                showRecall = RedPointManager.INSTANCE.shouldShowRecall(tagBean);
            }

            if (title == null) {
                title = "";
            }
            addTab(i, title.toString(), iconUrl, showRecall, tab);

        }

        // Leaves every tab in the current tag's selected colour.
        applySelectedTextColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Forwards the state first, then records it for onPageScrolled; when the pager settles back on
     * the tab that is already current, colours tinted during the drag are reset through
     * notifyStyleChanged.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_SETTLING && currentTab == viewPager.getCurrentItem()) {
            notifyStyleChanged();
        }
    }

    /**
     * While dragging from a tag for which ChannelFragment.isLoseIn returns true, blends tab text
     * and the top bar toward the neighbouring tag's style.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tags.size() == 0) {
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (!ChannelFragment.Companion.isLoseIn(tags.get(currentTab).getTagId())) {
                return;
            }
            // The kept offset is replaced only when it or the new offset is 0 or less, so with
            // offsets 30, 38, 45 the first sets it to 30, 38 is 8 px away and returns, and 45 is
            // 15 px away and proceeds.
            if (lastScrollOffset <= 0 || positionOffsetPixels <= 0) {
                lastScrollOffset = positionOffsetPixels;
            }
            if ((Math.abs(lastScrollOffset - positionOffsetPixels) <= 10) || (lastScrollOffset == positionOffsetPixels)) {
                return;
            }
            float percent;
            int i;
            // Only the first 30% of a move counts: offset 0.15 toward the next tab gives percent
            // 0.5, and offset 0.85 while moving back gives (1 - 0.85) / 0.3 = 0.5.
            if (position == currentTab && positionOffset < 0.3) {
                i = currentTab + 1;
                percent = positionOffset / 0.3f;
            } else if (position < currentTab && positionOffset > 0.7) {
                i = currentTab - 1;
                percent = (1 - positionOffset) / 0.3f;
            } else {
                return;
            }

            int fromColor = tags.get(currentTab).getStyleInTag().getSelectTabTextColor();
            int endColor = tags.get(i).getStyleInTag().getSelectTabTextColor();
            EventBus.getDefault().post(new HomePageTopBarChangeEvent(percent, endColor));
            // Tab text is blended by the raw positionOffset, while the top-bar event receives the
            // scaled percent.
            int color = (int) argbEvaluator.evaluate(positionOffset, fromColor, endColor);
            applyTextColorToTabs(color);
        }

    }

    /**
     * Records the previous tab before updating currentTab so updateTabSelection can deselect it
     * and scroll from it.
     */
    @Override
    public void onPageSelected(int position) {
        lastTab = currentTab;
        currentTab = position;

        LogsManager.debug("SlidingTabLayout", "onPageSelected mCurrentTab = " + currentTab);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }

        updateTabSelection();
    }

    /**
     * Maps the clicked view to its index in the container and changes page only when it differs
     * from the pager's current item; the resulting onPageSelected does the visual update.
     */
    private void onTabClicked(View v) {
        int position = tabContainer.indexOfChild(v);
        if (position != -1) {
            if (viewPager.getCurrentItem() != position) {
                if (snapOnTabClick) {
                    viewPager.setCurrentItem(position, false);
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
        }
    }

    /**
     * Reads the two keys written by onSaveInstanceState and passes the nested state to super;
     * selection is re-applied only for a non-zero tab when tabs already exist.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentTab = bundle.getInt("mCurrentTab");
            state = bundle.getParcelable("instanceState");
            if (currentTab != 0 && tabContainer.getChildCount() > 0) {
                updateTabSelection();
            }
        }
        if (state != null) {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", currentTab);
        return bundle;
    }

    /**
     * Animation frame that scrolls so the tab's left edge reaches the view's horizontal middle:
     * lastLeft 300, distance 120 and width 400 give a final scrollX of 300 + 120 - 200 = 220;
     * negative values clamp to 0.
     */
    private void scrollToCurrentTab(final int lastLeft, ValueAnimator animator) {
        Object animation = animator.getAnimatedValue();
        int animationValue = (animation != null) ? (int) animation : 0;
        int scrollX = lastLeft + animationValue - getWidth() / 2;
        if (scrollX < 0) {
            scrollX = 0;
        }
        scrollTo(scrollX, 0);
        LogUtil.debug("SlidingTabLayout", "scrollToCurrentTab scrollX = " + scrollX + " finalLastLeft = " + lastLeft + " animationValue = " + animationValue + " getWidth = " + getWidth() / 2);
    }

    /**
     * Animates over 200 ms from the previous tab's left edge to the current tab's left edge.
     */
    private void animateScrollToTab(final View lastTabView, final View currentTabView) {
        final int finalLastLeft = lastTabView.getLeft();
        final int distance = currentTabView.getLeft() - finalLastLeft;
        final int duration = 200;

        ValueAnimator animator = ValueAnimator.ofInt(0, distance).setDuration(duration);
        animator.addUpdateListener(ani -> scrollToCurrentTab(finalLastLeft, ani));
        animator.start();
    }

    /**
     * Posting defers reading the tabs' left positions until pending layout has run.
     */
    private void scrollToTabAfterLayout(final View currentTabView, final View lastTabView) {
        currentTabView.post(() -> animateScrollToTab(lastTabView, currentTabView));
    }

    /**
     * Selects the current tab view, hides its red dot, deselects the previous one, refreshes the
     * style and then scrolls from the previous tab to it. Nothing happens with no tags or no child
     * at currentTab; while lastTab is -1 there is no deselect and no scroll.
     */
    public void updateTabSelection() {
        if (tags.size() == 0) {
            return;
        }
        TopTabTitleView currentTabView = (TopTabTitleView) tabContainer.getChildAt(currentTab);
        if (currentTabView == null) {
            return;
        }
        currentTabView.setRedDotVisible(false);
        currentTabView.animateSelect();
        TopTabTitleView lastTavView = (TopTabTitleView) tabContainer.getChildAt(lastTab);
        if (currentTab != lastTab && lastTavView != null) {
            lastTavView.animateDeselect();
        }
        notifyStyleChanged();

        if (lastTavView != null && currentTabView != null) {
            lastTavView.post(() -> scrollToTabAfterLayout(currentTabView, lastTavView));
        }
        LogUtil.debug("SlidingTabLayout", "updateTabSelection lastTavView = " + lastTab + " currentTabView = " + currentTab);
    }

    /**
     * While the row is touched the timer is cancelled, and it restarts on release or cancel; the
     * event still goes to onTouchEvent so the row keeps scrolling.
     */
    public void setOnScrollListener(final CountDownTimer timer) {
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_UP:
                    timer.start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    timer.start();
                default:
                    break;
            }
            return onTouchEvent(event);
        });
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    /**
     * Unlike the private colour helpers, this recolours every child even when no tags are set.
     */
    public void setTabsTextColor(int color) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TopTabTitleView topTabTitleView = (TopTabTitleView) tabContainer.getChildAt(i);
            topTabTitleView.setTextColor(color);
        }
    }

    /**
     * Uses adapter titles unless tags remain from an earlier call, since this overload does not
     * clear them; removing before adding keeps this view registered only once.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = viewPager;
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    /**
     * Tags must be non-empty and match the adapter's page count one to one; they are copied into
     * the internal list, so later changes to the argument are not seen.
     */
    public void setViewPager(ViewPager viewPager, ArrayList<HomeTagBean> tags) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (tags == null || tags.size() == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (tags.size() != viewPager.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }

        this.viewPager = viewPager;
        this.tags.clear();
        this.tags.addAll(tags);

        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        populateTabs();
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

}
