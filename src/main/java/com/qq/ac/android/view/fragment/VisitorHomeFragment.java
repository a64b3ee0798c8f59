/*
 * Shows a user's collection in a list tab that scrolls with a shared tab header. showHomePage does
 * one of three things: it shows a privacy message, rebuilds aList as a title row followed by rows
 * of up to three comics, or shows the empty text. It then notifies the adapter, which is created
 * in onActivityCreated, so showHomePage has to run after that.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VisitorHomeAdapter;
import com.qq.ac.android.bean.SimpleComic;
import com.qq.ac.android.bean.VisitorGridComic;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

public class VisitorHomeFragment extends ScrollTabHolderFragment {
	private Activity activity;
	private View mView_Main;
	private VisitorHomeAdapter home_comicAdapter;
	public CustomListView mList_Home;
	private int headerViewHeight;
	public ArrayList<VisitorGridComic> aList = new ArrayList<VisitorGridComic>();
	private int mPosition;

	public VisitorHomeFragment() {
	}

	public VisitorHomeFragment(Activity activity, int section, int headerViewHeight) {
		this.activity = activity;
		// The stored header height is two less than the value passed in, and it is handed to the
		// adapter.
		this.headerViewHeight = headerViewHeight - 2;
		this.mPosition = section;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Home = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Home.setHeaderDividersEnabled(false);
			mList_Home.setFooterDividersEnabled(false);
			mList_Home.mScrollTabHolder = mScrollTabHolder;
			mList_Home.mPosition = mPosition;
			mList_Home.setDivider(null);
			mList_Home.setDividerHeight(0);
		}
		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built once over aList, and refresh and load-more stay off for this tab.
		if (home_comicAdapter == null) {
			home_comicAdapter = new VisitorHomeAdapter(activity, headerViewHeight, aList);
			home_comicAdapter.type = 0;
			mList_Home.setCanLoadMore(false);
			mList_Home.setCanRefresh(false);
			mList_Home.setAdapter(home_comicAdapter);
			home_comicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Moves item 1 to scrollHeight pixels from the top when a height is given or item 0 is
		// still on top; otherwise the current position is kept.
		if (scrollHeight != 0 || mList_Home.getFirstVisiblePosition() < 1) {
			mList_Home.setSelectionFromTop(1, scrollHeight);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int offest) {
	}

	@Override
	public void onSettingPadding(int offestY) {
	}

	public void showHomePage(List<SimpleComic> list, boolean isCollAccessable) {
		// Privacy is checked first, so even a non-empty list is not shown when access is off.
		if (!isCollAccessable) {
			home_comicAdapter.type = 1;
			home_comicAdapter.emptyString = "主人说这是TA的小秘密~";
			home_comicAdapter.notifyDataSetChanged();
		} else if (list != null && !list.isEmpty()) {
			// Cleared first, so each call replaces the rows instead of adding to them.
			aList.clear();
			int size = list.size();
			VisitorGridComic titleObj = new VisitorGridComic();
			titleObj.setType(0);
			titleObj.setTitle("TA的收藏 " + size);
			aList.add(titleObj);
			// Example: 5 comics make rows with indexes 0–2 and 3–4; the second row leaves comic3
			// unset.
			for (int i = 0; i < size; i += 3) {
				VisitorGridComic obj = new VisitorGridComic();
				obj.setType(1);
				obj.setComic1(list.get(i));
				if ((size - 1) >= i + 1) {
					obj.setComic2(list.get(i + 1));
				}
				if ((size - 1) >= i + 2) {
					obj.setComic3(list.get(i + 2));
				}
				aList.add(obj);
			}
			home_comicAdapter.type = 3;
			home_comicAdapter.notifyDataSetChanged();
			int itemHeight = mList_Home.getTotalHeightofListView();
			// When the rows are shorter than the screen, a blank footer fills the gap, less the
			// action bar height.
			if (itemHeight < DeviceManager.getInstance().getScreenHeight()) {
				mList_Home.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - itemHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
			}
		} else {
			// Access is allowed but the list is null or empty.
			home_comicAdapter.type = 1;
			home_comicAdapter.emptyString = "一部漫画也没有";
			home_comicAdapter.notifyDataSetChanged();
		}
	}
}
