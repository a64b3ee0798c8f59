package com.qq.ac.android.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Declares nothing, so subclasses implement every abstract PagerAdapter method.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {
}
