/*
 * A horizontally scrolling row of tab titles that draws a thin divider across the bottom and a
 * short rounded indicator under the selected tab. setTitles sizes the tabs from the screen width
 * and tab count, and builds one text view per title. The indicator is placed by translationX,
 * which three paths share: the strip's onDraw reads it, ViewPager scroll callbacks set it directly
 * through updateScrollOffset, and tab clicks move it in steps through the handler. The animating
 * flag decides which path owns translationX, and clicks are ignored while it is set and a step
 * message is pending. setTitles must run before clicks or setViewPager have any tabs to work on.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.ResourceIds;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

import java.util.List;

public class MyTabIndicator extends HorizontalScrollView {
    /**
     * Fraction of a tab's width proposed as the indicator width in setTitles, before the
     * minTabWidth cap is applied.
     */
    private static float tabWidthRatio = 0.33333334F;
    private static int defaultTabCount = 4;// 默认一屏显示4个标题

    private List<String> titles;
    private ViewPager viewPager;
    private final IndicatorStrip tabStrip;
    private Paint linePaint;

    /**
     * Set once to 12dp in the constructor; setTitles uses it as the upper limit of the indicator
     * width.
     */
    private final float minTabWidth;

    /**
     * Signed number of pixels added to translationX on each animation step; its sign follows the
     * direction to the target tab.
     */
    public int scrollStep = -10;
    /**
     * Size of one step for the running animation; -1 means it has not been computed yet and must
     * be worked out on the next step.
     */
    int stepSize = -1;
    private int selectedColor = 0;

    private int defaultTextColor = 0;
    private int defaultTextType = 3;
    private int selectedTextType = 2;
    private int lineColor = 0;
    private boolean animating;
    /**
     * Left edge, in strip pixels, of the tab slot the indicator sits under; the indicator is drawn
     * at indicatorOffset plus this value.
     */
    private float translationX;
    private int tabWidth;
    /**
     * Number of tab slots across one screen; setTitles sets it to the title count, capped at 6,
     * and every slot-width calculation divides by it.
     */
    private int tabsPerScreen = defaultTabCount;// 默认一屏只显示4个tab
    private int indicatorWidth;
    private int indicatorOffset;
    private TabSelectedListener tabSelectedListener;
    private PageListener pageListener;

    // 处理indicator的滚动逻辑
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with what 3 carry the target tab index in arg1, and each one advances
            // translationX by one step.
            switch (msg.what) {
                case 3:
                    if (animating) {
                        int position = msg.arg1;
                        // Remaining distance from the current position to the target slot; the
                        // width is divided as integers before multiplying. Example: width 1080, 4
                        // tabs per screen, target 2, translationX 0 gives 270 * 2 - 0 = 540.
                        final float distance = getWidth() / tabsPerScreen * position - translationX;
                        if (stepSize == -1) {
                            // Computed once per animation, so the speed stays fixed while the
                            // distance shrinks. With distance 540 and indicatorWidth 36 this gives
                            // 540 / 36 * 2 = 30 px per step; anything below 20 is raised to 20.
                            stepSize = (int) (distance / indicatorWidth * 2);
                            stepSize = Math.abs(stepSize);
                            if (stepSize < 20) {
                                stepSize = 20;
                            }
                        }
                        if (distance > 0) {
                            scrollStep = stepSize;
                        } else if (distance < 0) {
                            scrollStep = -stepSize;
                        }
                        translationX = translationX + scrollStep;
                        // The test uses the distance measured before this step was added. Once
                        // that distance is within one step, translationX snaps to the exact slot
                        // edge, which undoes any overshoot, and the flag and step size are reset
                        // for the next click.
                        if (distance > -stepSize && distance < stepSize) {
                            translationX = getWidth() / tabsPerScreen * position;
                            animating = false;
                            stepSize = -1;
                        } else {
                            // The next step is queued with no delay, so the steps run back to back
                            // on the handler's looper, and each step invalidates the strip.
                            Message newMsg = handler.obtainMessage();
                            newMsg.what = 3;
                            newMsg.arg1 = position;
                            handler.sendMessage(newMsg);
                        }
                        Log.i("mTranslationX", translationX + "");
                        tabStrip.invalidate();
                    }
                    break;
            }
        }
    };

    public MyTabIndicator(Context context) {
        this(context, null);
    }

    public MyTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minTabWidth = DisplayUtils.dp2px(context, 12.0f);

        linePaint = new Paint();
        // Stroke width of the bottom divider line drawn in onDraw.
        linePaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 0.5f));

        selectedColor = getContext().getResources().getColor(ResourceIds.ColorIds.product_color);
        lineColor = getContext().getResources().getColor(ResourceIds.ColorIds.line_color);

        setHorizontalScrollBarEnabled(false);
        tabStrip = new IndicatorStrip(context);
        tabStrip.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabStrip);
        // Provisional tab width based on the default of 4 per screen; setTitles recomputes it from
        // the real title count.
        tabWidth = getScreenWidth() / tabsPerScreen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(lineColor);
        // Offsetting by getScrollX keeps the divider spanning the visible area, 1.75dp above the
        // bottom, while the content scrolls.
        canvas.drawLine(getScrollX(), getHeight() - DisplayUtils.dp2px(getContext(), 1.75f),
                getWidth() + getScrollX(), getHeight() - DisplayUtils.dp2px(getContext(), 1.75f), linePaint);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    public void setSelectedTextType(int type) {
        selectedTextType = type;
    }

    /**
     * Holds the tab views in a row and paints the selected-tab indicator over them. It is sized to
     * match its parent.
     */
    private class IndicatorStrip extends LinearLayout {
        private final Paint stripPaint;

        public IndicatorStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // With a background set, the framework draws this ViewGroup, so its onDraw runs.
            setBackgroundColor(Color.TRANSPARENT);
            stripPaint = new Paint();
            stripPaint.setStyle(Paint.Style.FILL);
            stripPaint.setStrokeWidth(DisplayUtils.dp2px(context, 2.0f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            stripPaint.setColor(selectedColor);
            canvas.save();
            // The indicator is a 3dp-tall rounded rectangle that sits flush with the strip's
            // bottom edge. It is horizontally centred in its slot by indicatorOffset.
            final float left = indicatorOffset + translationX;
            final float right = left + indicatorWidth;
            final float tempHeight = getHeight() - DisplayUtils.dp2px(getContext(), 3.0f);
            canvas.drawRoundRect(new RectF(left, tempHeight, right,
                    tempHeight + DisplayUtils.dp2px(getContext(), 3.0f)), DisplayUtils.dp2px(getContext(), 3.0f),
                    DisplayUtils.dp2px(getContext(), 3.0f), stripPaint);
            canvas.restore();
        }
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // A null or empty list is stored, but the existing tab views are left in place.
        if (titles == null || titles.size() <= 0) {
            return;
        }

        tabStrip.removeAllViews();
        this.titles = titles;
        tabsPerScreen = Math.min(titles.size(), 6);

        // Example: screen 1080 px with 3 titles gives tabWidth 360. At density 3, indicatorWidth
        // is min(360, 36) = 36, and indicatorOffset is (360 - 36) / 2 = 162.
        tabWidth = getScreenWidth() / tabsPerScreen;
        indicatorWidth = (int) (tabWidth * tabWidthRatio);
        if (minTabWidth > 0) {
            indicatorWidth = Math.min(tabWidth, (int) minTabWidth);
        }
        indicatorOffset = (int) ((tabWidth - indicatorWidth) / 2.0);

        for (String title : this.titles) {
            tabStrip.addView(createTabView(title));
        }
        bindTabClicks();
        // Only tab 0 gets the selected text type here; the other tabs keep the default style of
        // the view created for them.
        selectTab(0);
    }

    private void bindTabClicks() {
        int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            tabStrip.getChildAt(i).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // A click while animating is dropped, unless no step message is pending; in
                    // that case the flag is cleared so the next click can work.
                    if (!animating) {
                        animating = true;
                        if (viewPager == null) {
                            // no ViewPager, animate the indicator to the clicked position
                            Message message = handler.obtainMessage();
                            translationX++;
                            message.what = 3;
                            message.arg1 = index;
                            handler.sendMessage(message);
                            // All tabs are reset to the default style first, so that only the
                            // clicked tab ends up with the selected type.
                            refreshTabTextStyles();
                            selectTab(index);
                            if (tabSelectedListener != null) {
                                tabSelectedListener.onTabSelected(index);
                            }
                        } else {
                            // For another page animating stays set. When onPageScrolled then reports a zero offset,
                            // updateScrollOffset passes the move to the stepped animation.
                            animating = viewPager.getCurrentItem() != index;
                            viewPager.setCurrentItem(index, false);
                        }
                    } else if (!handler.hasMessages(3)) {
                        animating = false;
                    }
                }
            });
        }
    }

    /**
     * 选中某一项
     *
     * @param position
     */
    protected void selectTab(int position) {
        // getChildAt returns null for an index out of range, which fails the instanceof test, so a
        // bad position changes nothing.
        final View tabView = tabStrip.getChildAt(position);
        if (tabView instanceof ThemeTextView) {
            ThemeTextView textView = (ThemeTextView) tabView;
            textView.setTextType(selectedTextType);
        }
    }

    private void refreshTabTextStyles() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final View tabView = tabStrip.getChildAt(i);
            if (tabView instanceof ThemeTextView) {
                // A defaultTextColor of 0 counts as unset, so a fully transparent colour cannot be
                // chosen through setDefaultTextColor.
                if (defaultTextColor != 0) {
                    ((ThemeTextView) tabView).setTextColor(defaultTextColor);
                } else {
                    ((ThemeTextView) tabView).setTextType(defaultTextType);
                }
            }
        }
    }

    private View createTabView(String title) {
        final T17TextView textView = new T17TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The fixed width comes from tabWidth, so it must already hold the value for the current
        // title count when the view is built.
        params.width = tabWidth;
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setText(title);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 获得屏幕宽度 px
     *
     * @return
     */
    public int getScreenWidth() {
        // Returns the width of the whole display, not of this view; if there is no default display
        // the metrics stay zero and the result is 0.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(
                Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setOnPageChangeListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setViewPager(ViewPager viewPager, int currentPos) {
        this.viewPager = viewPager;
        // Scroll events move the indicator, selection events restyle the titles, and all three
        // events are passed on to pageListener when it is set.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateScrollOffset(position, positionOffset);
                if (pageListener != null) {
                    pageListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                refreshTabTextStyles();
                selectTab(position);
                if (pageListener != null) {
                    pageListener.onPageSelected2(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged2(state);
                }
            }
        });
        // The styles are applied explicitly afterwards, because onPageSelected may not fire when
        // the pager is already on currentPos.
        viewPager.setCurrentItem(currentPos);
        refreshTabTextStyles();
        selectTab(currentPos);
    }

    /**
     * 更新indicator的position
     *
     * @param position
     * @param positionOffset
     */
    public void updateScrollOffset(int position, float positionOffset) {
        // A non-zero offset means the pager is moving under a drag or settle, so any stepped click
        // animation gives way and the indicator follows the pager.
        if (positionOffset != 0) {
            animating = false;
        }
        int tabWidth = getScreenWidth() / tabsPerScreen;

        // Once the page passes the last slot of the first screen and there are more tabs than fit,
        // the row scrolls so the current tab stays visible. Example: 6 per screen, tabWidth 180,
        // position 6, offset 0.5 gives (6 - 5) * 180 + 90 = 270.
        if (positionOffset > 0 && position >= (tabsPerScreen - 1)// 如果指向最后一项
                && tabStrip.getChildCount() > tabsPerScreen) {
            // keep the selected tab inside the visible region while scrolling
            if (tabsPerScreen != 1) {
                scrollTo((position - (tabsPerScreen - 1)) * tabWidth + (int) (tabWidth * positionOffset), 0);
            } else {
                scrollTo(position * tabWidth + (int) (tabWidth * positionOffset), 0);
            }
        } else if (position < (tabsPerScreen - 1)) {
            // reset the scroll position
            scrollTo(0, 0);
        }
        if (!animating) {
            // Tracks the pager continuously, using this view's width rather than the screen width.
            // Example: width 1080, 4 per screen, position 1, offset 0.5 gives 270 * 1.5 = 405.
            translationX = getWidth() / tabsPerScreen * (position + positionOffset);
            tabStrip.invalidate();
        } else {
            // When animating is still set after a tab click, the offset is zero, so the move to
            // position is handed to the stepped handler animation instead of jumping.
            Message newMsg = handler.obtainMessage();
            translationX = translationX + 1;
            newMsg.what = 3;
            newMsg.arg1 = position;
            handler.sendMessage(newMsg);
        }
    }

    public interface TabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Receives the same ViewPager callbacks that MyTabIndicator gets, forwarded after the
     * indicator has handled them.
     */
    public interface PageListener {
        void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected2(int position);

        void onPageScrollStateChanged2(int state);
    }
}
