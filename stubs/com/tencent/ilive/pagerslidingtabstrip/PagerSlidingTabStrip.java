package com.tencent.ilive.pagerslidingtabstrip;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the live SDK's tab strip (outside SDK, not served): one tab a page of its view
 * pager, titled with the pager's page titles; a tab pressed turns the pager, and the chosen tab
 * takes the chosen colour and typeface. The indicator's size, margins and colour are kept; no
 * indicator is drawn.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private int textSize;
    private int textColor;
    private int unselectedTextColor;
    private Typeface typeface;
    private int typefaceStyle;
    private Typeface selectedTypeface;
    private int selectedTypefaceStyle;
    private int tabBackground;
    private boolean shouldExpand;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorTopMargin;
    private int indicatorBottomMargin;
    private int indicatorColor;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
    }

    public void setIndictorTopMargin(int margin) {
        indicatorTopMargin = margin;
    }

    public void setIndictorBottomMargin(int margin) {
        indicatorBottomMargin = margin;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
    }

    public void setSelectedTypeface(Typeface typeface, int style) {
        selectedTypeface = typeface;
        selectedTypefaceStyle = style;
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        unselectedTextColor = color;
    }

    public void setShouldExpand(boolean expand) {
        shouldExpand = expand;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean chosen = i == position;
            tab.setTextColor(chosen ? textColor : unselectedTextColor);
            tab.setTypeface(chosen ? selectedTypeface : typeface, chosen ? selectedTypefaceStyle : typefaceStyle);
        }
    }
}
