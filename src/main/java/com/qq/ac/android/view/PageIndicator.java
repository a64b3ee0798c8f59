/*
 * Adds nothing beyond ViewPager.OnPageChangeListener, whose callbacks implementers must provide.
 */
package com.qq.ac.android.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
