/*
 * Tab fragment that shows a chapter list in a CustomListView whose scrolling is reported to the
 * shared scrollTabHolder under its tab position. The view is inflated once and reused, and the
 * ChapterListAdapter is created in onActivityCreated from chapterCount.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterListAdapter;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

public class ComicChapterListFragment extends ScrollTabHolderFragment{

	public CustomListView listView;

	public ChapterListAdapter adapter;

	private Activity activity;

	private int topPosition;

	private int chapterCount;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Keeps the inflated view, so later onCreateView calls return the same view and list
		// without inflating again.
		if(rootView == null) {

			rootView = inflater.inflate(R.layout.comic_detail_chapter_listview, null);

			listView = (CustomListView)rootView.findViewById(R.id.listView);

			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
			// The list reports its scroll to the shared holder together with this tab's position.
			listView.scrollTabHolder = scrollTabHolder;
			listView.tabPosition = topPosition;
			listView.setHeaderTextWhite();
			listView.setDivider(null);
			listView.setDividerHeight(0);

			//设置下拉刷新时候的Head高度（显示区域确定）
			listView.setPullHeight((int)(ScreenUtil.getScreenHeight() * 0.8));
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		if(activity != null){
			// Built only when an activity is attached; the adapter gets chapterCount and starts
			// with index 0 as current.
			adapter = new ChapterListAdapter(activity, chapterCount);
			listView.setAdapter(adapter);
			adapter.setCurrentIndex(0);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Scroll callbacks required by ScrollTabHolderFragment; this tab does nothing with them.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition, int scrollY) {

	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}
}
