/*
 * Declares an abstract pager adapter base that adds nothing to PagerAdapter.
 */
package com.qq.ac.android.adapter;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {
}
