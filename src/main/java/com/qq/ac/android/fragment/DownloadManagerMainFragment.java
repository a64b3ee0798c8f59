/*
 * Hosts two tabs of download screens, finished downloads and downloads in progress, in a ViewPager
 * under a styled tab strip. onViewCreated styles the strip, builds the tab adapter over the child
 * fragment manager, registers the tabs and selects a starting tab. The selected page is saved in
 * onSaveInstanceState and restored after re-creation.
 */
package com.qq.ac.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadTabsFragmentPagerAdapter;
import com.qq.ac.android.view.DownloadPagerSlidingTabStrip;

public class DownloadManagerMainFragment extends BaseFragment {


	private int pageNum=0;

	/**
	 * viewpager和tab交互控件
	 */
	protected DownloadPagerSlidingTabStrip mTabStrip;

	/**
	 *下载view的viewpager
	 */
	protected ViewPager mViewPager;

	/**
	 * 下载页面tab适配器
	 */
	protected DownloadTabsFragmentPagerAdapter mTabsAdapter;

	/**
	 * 屏幕参数对象
	 */
	private DisplayMetrics dm;
	
	/**
	 * pageNum is the tab index to select first: 0 for finished and 1 for in progress, following
	 * the order in onSetupTabAdapter. The no-argument constructor leaves it at 0.
	 */
	public DownloadManagerMainFragment(int pageNum) {
		this.pageNum=pageNum;
	}

	public DownloadManagerMainFragment() {
	}
	
	public static DownloadManagerMainFragment newInstance() {

		DownloadManagerMainFragment cf = new DownloadManagerMainFragment(0);

		return cf;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_downloadviewpager_tabs, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		dm = getResources().getDisplayMetrics();
		mTabStrip=(DownloadPagerSlidingTabStrip) view.findViewById(R.id.tabstrip);
        // Applies the tab strip sizes and colors.
        setTabsValue();
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The adapter is given both the strip and the pager, and the strip is styled before this,
		// so tabs added next take on that styling.
		mTabsAdapter = new DownloadTabsFragmentPagerAdapter(getChildFragmentManager(), mTabStrip,
				mViewPager);
		onSetupTabAdapter(mTabsAdapter);
		mTabsAdapter.notifyDataSetChanged();
		// A saved position, restored just below, is applied after pageNum and therefore overrides
		// it after re-creation.
		mTabStrip.setCurrentItem(pageNum);

		if (savedInstanceState != null) {
			int pos = savedInstanceState.getInt("position");
			mViewPager.setCurrentItem(pos, false);
		}

		
	}
	
	private void setTabsValue() {
		mTabStrip.setShouldExpand(true);
		// Sets the tab strip divider transparent 
		mTabStrip.setDividerColor(0);
		mTabStrip.setUnderlineHeight(getResources().getDimensionPixelSize(R.dimen.fragment_underlineheight));

		mTabStrip.setUnderlineColorResource(R.color.download_chapters_directory);
		mTabStrip.setIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.fragment_indicator_height));
		// Sets the tab title text size

		mTabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.fragment_download_textsize));

		mTabStrip.setIndicatorColor(Color.parseColor("#e65214"));
		// Sets the tab title text color 
		mTabStrip.setTextColor(Color.parseColor("#e65214"));
		// Passing 0 as the tab background resource means no background drawable is set on the
		// tabs.
		mTabStrip.setTabBackground(0);
	}
	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stored under the same "position" key that onViewCreated reads back.
		outState.putInt("position", mViewPager.getCurrentItem());

	}
	
	protected void onSetupTabAdapter(DownloadTabsFragmentPagerAdapter tabsAdapter) {
		// Tab order sets the indices: finished at 0 and in progress at 1. Subclasses can override
		// this method to register other tabs.
		tabsAdapter.addTab(getString(R.string.frame_title_download_finish), "download_finish",
				DownloadedFragment.class, null);
		tabsAdapter.addTab(getString(R.string.frame_title_download_doing), "download_doing",
				DownloadingFragment.class, null);

	}

}
