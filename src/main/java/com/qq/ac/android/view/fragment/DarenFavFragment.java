/*
 * Shows another user's favourite comics as a list inside a scrolling tab holder, where the list
 * sits under a header whose height comes from the constructor. onCreateView builds the list once
 * and hands it the tab holder and tab position, and onActivityCreated then attaches a
 * VisitorHomeAdapter built over aList. showHomePage either switches the adapter to an empty state
 * with a message or fills aList with a title entry and rows of three comics, so it needs
 * onActivityCreated to have run first. The tab position and header height survive recreation
 * through the saved-state bundle.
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

public class DarenFavFragment extends ScrollTabHolderFragment{
	/**
	 * Passed to the adapter in onActivityCreated; showHomePage appends to it and then notifies the
	 * adapter.
	 */
	public ArrayList<VisitorGridComic> aList = new ArrayList<VisitorGridComic>();
	private VisitorHomeAdapter home_comicAdapter;
	public CustomListView mList_Home;

	private View mView_Main;

	private int mPosition;

	private Activity activity;

	private int headerViewHeight;

	public DarenFavFragment() {
		
	}
	
	/**
	 * The header height is stored minus 2, so a height of 300 becomes 298, and that is the value
	 * the adapter receives.
	 */
	public DarenFavFragment(Activity _activity, int position, int height) {
		activity=_activity;
		headerViewHeight=height-2;
		mPosition=position;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a fragment built with the no-argument constructor has no activity at this point, so
		// only then are the saved position and header height read back.
		if (activity == null) {
			activity = getActivity();
			if (savedInstanceState != null) {
				mPosition = savedInstanceState.getInt("position");
				headerViewHeight = savedInstanceState.getInt("headerViewHeight");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", mPosition);
		outState.putInt("headerViewHeight", headerViewHeight);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// With a zero offset and item 1 or later already at the top, the list is left where it is;
		// otherwise item 1 is placed scrollHeight pixels below the top.
		if (scrollHeight == 0 && mList_Home.getFirstVisiblePosition() >= 1) {
			return;
		}
		mList_Home.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount, int pagePosition, int offest) {
		
	}

	@Override
	public void onSettingPadding(int offestY) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Home = (CustomListView)mView_Main.findViewById(R.id.listView);
			mList_Home.setHeaderDividersEnabled(false);
			mList_Home.setFooterDividersEnabled(false);
			mList_Home.mScrollTabHolder=mScrollTabHolder;
			mList_Home.mPosition=mPosition;
            mList_Home.setDivider(null);
            mList_Home.setCanRefresh(false);
            mList_Home.setDividerHeight(0);
		}
		return mView_Main;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (home_comicAdapter == null) {
			home_comicAdapter = new VisitorHomeAdapter(activity, headerViewHeight, aList);
			home_comicAdapter.type = 0;
			mList_Home.setCanLoadMore(false);
			mList_Home.setCanRefresh(false);
			mList_Home.setAdapter(home_comicAdapter);
			home_comicAdapter.notifyDataSetChanged();
		}
	}

	public void showHomePage(List<SimpleComic> list, boolean isCollAccessable) {
		// The privacy check comes first, so a hidden collection shows its message even when list
		// has items.
		if (!isCollAccessable) {
			home_comicAdapter.type = 1;
			home_comicAdapter.emptyString = "主人说这是TA的小秘密~";
			home_comicAdapter.notifyDataSetChanged();
		} else if (list == null || list.isEmpty()) {
			home_comicAdapter.type = 1;
			home_comicAdapter.emptyString = "一部漫画也没有";
			home_comicAdapter.notifyDataSetChanged();
		} else {
			// Seven comics give a title entry with the count 7 plus rows (0,1,2), (3,4,5) and (6),
			// four entries in all; a missing second or third slot stays unset.
			int size = list.size();
			
			VisitorGridComic obj = new VisitorGridComic();
			obj.setType(0);
			obj.setTitle("TA的收藏 "+size);
			aList.add(obj);
			// Group comics three per grid row
			for (int i = 0; i < size; i = i + 3) {
				obj = new VisitorGridComic();
				obj.setType(1);
				obj.setComic1(list.get(i));
				if (size - 1 >= i + 1)
					obj.setComic2(list.get(i + 1));
				if (size - 1 >= i + 2)
					obj.setComic3(list.get(i + 2));
				aList.add(obj);
			}
			home_comicAdapter.type = 3;
			home_comicAdapter.notifyDataSetChanged();
			// When the filled list is shorter than the screen, an empty footer fills the gap less
			// the action bar height; a 1920 screen, a 1200 list and a 144 action bar give 576
			// pixels.
			int totalHeight = mList_Home.getTotalHeightofListView();
			if (totalHeight < DeviceManager.getInstance().getScreenHeight())
				mList_Home.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - totalHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
		}
	}
}
