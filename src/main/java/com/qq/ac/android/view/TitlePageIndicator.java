/*
 * setViewPager subscribes to page changes and observes the pager's adapter at that moment. Both
 * paths call showTitle, which reads the adapter at call time. Scroll and scroll-state callbacks do
 * nothing, so the title changes when the pager selects a page, not while it is dragged.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the title of the pager's current page (its adapter's getPageTitle), following the pager
 * as it turns and as its adapter's list changes.
 */
public class TitlePageIndicator extends AppCompatTextView implements PageIndicator {

    private ViewPager viewPager;

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager keeps this view from following two pagers.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            // Only the adapter present now is observed. The observer reads the viewPager field at
            // each change, so it shows the current item of the latest pager.
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    showTitle(TitlePageIndicator.this.viewPager.getCurrentItem());
                }
            });
        }
        showTitle(viewPager.getCurrentItem());
    }

    private void showTitle(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Text is cleared when there is no adapter or the position is out of range, for example
        // when the list shrinks from 5 to 3 pages while item 4 is current.
        setText(adapter != null && position < adapter.getCount() ? adapter.getPageTitle(position) : null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
