/*
 * Serves a list of prebuilt page views to a ViewPager, using each view itself as its page key; the
 * pager attaches a page when it is instantiated and detaches it when destroyed.
 */
package com.qq.ac.android.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter
{
	private List<View> pages;

	public MyPagerAdapter(List<View> pages)
	{
		this.pages = pages;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		if (container instanceof ViewPager)
			((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		// Only a ViewPager container gets the view attached, but the view is returned as the key
		// either way.
		if (container instanceof ViewPager)
			((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}
}
