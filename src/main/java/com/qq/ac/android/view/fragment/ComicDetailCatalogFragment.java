/*
 * Tab fragment that shows a topic list in a CustomListView with the same setup as the chapter tab:
 * the view is inflated once and reused, and scrolling is reported to the shared scrollTabHolder. A
 * TopicListAdapter sized from topicCount is attached in onActivityCreated, but only when the
 * activity field is non-null.
 */
package com.qq.ac.android.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopicListAdapter;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

/**
 * Suppresses Android lint's ValidFragment check for this fragment class.
 */
@SuppressLint("ValidFragment")
public class ComicDetailCatalogFragment extends ScrollTabHolderFragment {

	public CustomListView listView;

	public TopicListAdapter adapter;

	private int topPosition;

	private int topicCount;

	private View rootView;

	private Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates and configures the list only the first time; returning the cached view keeps
		// the list and its adapter across view recreation.
		if(rootView == null){

			rootView = inflater.inflate(R.layout.comic_detail_topic_listview, null);

			listView = (CustomListView)rootView.findViewById(R.id.listView);

			listView.setHeaderDividersEnabled(false);
			listView.setFooterDividersEnabled(false);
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

		// The adapter is created and attached only when the activity field holds a value.
		if(activity != null){
			adapter = new TopicListAdapter(activity, topicCount);
			listView.setAdapter(adapter);
			adapter.setCurrentIndex(0);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Scroll callbacks required by ScrollTabHolderFragment; this tab does nothing with them.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount, int pagerPosition, int scrollY) {


	}

	@Override
	public void onScrollStateChanged(int scrollState) {

	}

}
