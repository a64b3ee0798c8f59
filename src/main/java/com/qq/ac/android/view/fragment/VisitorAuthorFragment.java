/*
 * Shows an author's works in a list tab that scrolls with a shared tab header. showAuthorPage
 * turns two comic lists into rows in aList: a title row and rows of up to three regular works,
 * then a title row and one row for each vertical comic. The adapter renders each row by its type.
 * The adapter is created in onActivityCreated, so showAuthorPage has to run after that.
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

public class VisitorAuthorFragment extends ScrollTabHolderFragment {
	private Activity activity;
	private View mView_Main;
	private VisitorHomeAdapter author_comicAdapter;
	public CustomListView mList_Author;
	/**
	 * Two less than the height passed to the constructor; it is handed to the adapter.
	 */
	private int headerViewHeight;
	public ArrayList<VisitorGridComic> aList = new ArrayList<VisitorGridComic>();
	private int mPosition;

	public VisitorAuthorFragment() {
	}

	/**
	 * The no-argument constructor leaves activity null and the height and section at 0.
	 */
	public VisitorAuthorFragment(Activity activity, int section, int headerViewHeight) {
		this.activity = activity;
		this.headerViewHeight = headerViewHeight - 2;
		this.mPosition = section;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Author = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Author.setHeaderDividersEnabled(false);
			mList_Author.setFooterDividersEnabled(false);
			mList_Author.mScrollTabHolder = mScrollTabHolder;
			mList_Author.mPosition = mPosition;
			mList_Author.setDivider(null);
			mList_Author.setDividerHeight(0);
		}
		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (author_comicAdapter == null) {
			author_comicAdapter = new VisitorHomeAdapter(activity, headerViewHeight, aList);
			author_comicAdapter.type = 0;
			mList_Author.setCanLoadMore(false);
			mList_Author.setCanRefresh(false);
			mList_Author.setAdapter(author_comicAdapter);
			author_comicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Moves item 1 to scrollHeight pixels from the top when a height is given or when item 0
		// is still on top. With a height of 0 and a later item on top, the user's place is kept.
		if (scrollHeight != 0 || mList_Author.getFirstVisiblePosition() < 1) {
			mList_Author.setSelectionFromTop(1, scrollHeight);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int offest) {
	}

	@Override
	public void onSettingPadding(int offestY) {
	}

	public void showAuthorPage(List<SimpleComic> list, List<SimpleComic> list_vtl) {
		if ((list != null && !list.isEmpty()) || (list_vtl != null && !list_vtl.isEmpty())) {
			// 混合显示，作品在前，条漫在后
			if (list != null && !list.isEmpty()) {
				int size = list.size();
				VisitorGridComic titleObj = new VisitorGridComic();
				titleObj.setType(0);
				titleObj.setTitle("TA的作品 " + size);
				aList.add(titleObj);
				// Groups three comics per row. Example: 7 comics give rows with indexes 0–2, 3–5
				// and 6 alone; the last row leaves comic2 and comic3 unset.
				for (int i = 0; i < size; i += 3) {
					VisitorGridComic obj = new VisitorGridComic();
					obj.setType(1);
					obj.setComic1(list.get(i));
					// True only when index i + 1 exists in the list.
					if ((size - 1) >= i + 1) {
						obj.setComic2(list.get(i + 1));
					}
					if ((size - 1) >= i + 2) {
						obj.setComic3(list.get(i + 2));
					}
					aList.add(obj);
				}
			}
			if (list_vtl != null && !list_vtl.isEmpty()) {
				int size = list_vtl.size();
				VisitorGridComic titleObj_vtl = new VisitorGridComic();
				titleObj_vtl.setType(0);
				titleObj_vtl.setTitle("TA的条漫 " + size);
				aList.add(titleObj_vtl);
				// Each vertical comic gets its own type 2 row; these are not grouped.
				for (int i = 0; i < size; i++) {
					VisitorGridComic obj = new VisitorGridComic();
					obj.setType(2);
					obj.setComicVtl(list_vtl.get(i));
					aList.add(obj);
				}
			}

			// Rows are added to aList without clearing it first.
			author_comicAdapter.type = 3;
			author_comicAdapter.notifyDataSetChanged();

			// 根据依据间补白
			int itemHeight = mList_Author.getTotalHeightofListView();
			// Adds a blank footer that fills the screen left below the rows, less the action bar
			// height.
			if (itemHeight < DeviceManager.getInstance().getScreenHeight()) {
				mList_Author.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - itemHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
			}
		} else {
			// Reached only when both lists are null or empty.
			author_comicAdapter.type = 1;
			author_comicAdapter.emptyString = "一部漫画也没有";
			author_comicAdapter.notifyDataSetChanged();
		}
	}
}
