/*
 * Shows the catalog tab of a comic detail screen through ComicDetailCatalogAdapter, with the same
 * reused pull-to-refresh list setup as the chapter tab. Activity, listeners and colours all come
 * through the constructor. onActivityCreated builds the adapter once with type 0 and pulling
 * enabled. setData switches the adapter to type 3 when data is present and back to 0 on null,
 * adding a filler footer at most once.
 */
package com.qq.ac.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicDetailCatalogAdapter;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.fragment.dialog.MonthTicketDialog;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.List;

/**
 * The ValidFragment lint check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class ComicDetailCatalogFragment extends ScrollTabHolderFragment {

	private View mView_Main;
	public CustomListView mList_Catalog;

	public ComicDetailCatalogAdapter catalogAdapter;
	private Activity activity;
	private View.OnClickListener onClickListener;
	private CustomListView.OnRefreshListener onRefreshListener;
	private int headerViewHeight;
	private List<Integer> color_list;

	private MonthTicketDialog.onMonthTickActionListener monthTickerListener;
	/**
	 * Guards the footer added in setData; the footer added in onActivityCreated is not counted.
	 */
	private boolean isAddedEmptyFooter = false;
	private int mPosition;
	
	public ComicDetailCatalogFragment(Activity activity, int position, int headerViewHeight, List<Integer> color_list, View.OnClickListener onClickListener,
			CustomListView.OnRefreshListener onRefreshListener, MonthTicketDialog.onMonthTickActionListener monthTickerListener) {
		super();
		this.activity = activity;
		this.onClickListener = onClickListener;
		this.onRefreshListener = onRefreshListener;
		// Stored two less than given; the adapter receives the reduced value.
		this.headerViewHeight = headerViewHeight - 2;
		this.color_list = color_list;
		this.monthTickerListener = monthTickerListener;
		mPosition = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView_Main == null) {

			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);

			mList_Catalog = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Catalog.setHeaderDividersEnabled(false);
			mList_Catalog.setFooterDividersEnabled(false);
			mList_Catalog.mScrollTabHolder = mScrollTabHolder;
			mList_Catalog.mPosition = mPosition;
			mList_Catalog.setHeaderTextWhite();
			mList_Catalog.setDivider(null);
			mList_Catalog.setDividerHeight(0);
			mList_Catalog.setPullHeight((int) (ScreenUtils.getScreenHeight() * 0.8));
		}

		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (activity != null && catalogAdapter == null) {

			catalogAdapter = new ComicDetailCatalogAdapter(activity, onClickListener, headerViewHeight, color_list, monthTickerListener);
			catalogAdapter.type = 0;

			mList_Catalog.setCanLoadMore(false);
			// Unlike the chapter tab, pulling is enabled before any data arrives.
			mList_Catalog.setCanRefresh(true);
			mList_Catalog.setOnRefreshListener(onRefreshListener);

			mList_Catalog.setAdapter(catalogAdapter);
			// This is measured before any data is set, so a second footer may still be added by
			// the first non-null setData.
			int h = mList_Catalog.getTotalHeightofListView();
			if (h < DeviceManager.getInstance().getScreenHeight())
				mList_Catalog.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - h - getResources().getDimensionPixelSize(R.dimen.actionbar_height));

		}
	}

	public void setData(ComicInfoBean data) {
		if (isAdded() && catalogAdapter != null) {
			// Null is passed to the adapter as well, before type is reset to 0.
			catalogAdapter.setData(data);
			if (data == null) {
				catalogAdapter.type = 0;
			} else {
				catalogAdapter.type = 3;
				// The filler footer is added only once
				if(!isAddedEmptyFooter) {
					isAddedEmptyFooter = true;

					int h = mList_Catalog.getTotalHeightofListView();
					if (h < DeviceManager.getInstance().getScreenHeight())
						mList_Catalog.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - h - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
				}

			}
			catalogAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Same rule as the chapter tab: a zero offset keeps a list already past row 1, otherwise
		// row 1 sits scrollHeight from the top.
		if (scrollHeight == 0 && mList_Catalog.getFirstVisiblePosition() >= 1) {
			return;
		}
		mList_Catalog.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int offset) {
	}

	@Override
	public void onSettingPadding(int offestY) {
	}

}
