/*
 * Shows one tab of a comic detail screen, listing chapters in a pull-to-refresh CustomListView
 * that shares its scroll position through mScrollTabHolder. The view is inflated once and reused;
 * onActivityCreated builds the adapter once, but only when an activity came through the
 * constructor. setData later hands in the comic and chapters and switches refresh on or off.
 * Tapping a chapter sends several statistics events and opens the reader at that chapter. Lists
 * shorter than the screen get an empty footer to pad them out.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicDetailChapterListAdapter;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.List;

public class ComicChapterListFragment extends ScrollTabHolderFragment {

	private View mView_Main;
	public CustomListView mList_Chapter;

	private Comic comic;
	private List<Chapter> chapter_list;

	public ComicDetailChapterListAdapter chapterAdapter;
	private Activity activity;
	private CustomListView.OnRefreshListener onRefreshListener;
	private int headerViewHeight;
	/**
	 * Public and set from outside; it decides which of events 22 and 23 a tap near either end of
	 * the list sends.
	 */
	public boolean is_positive_sequence = false;

	private String trace_id;
	private int comic_type;
	private int mPosition;

	/**
	 * Leaves activity null, so onActivityCreated builds no adapter.
	 */
	public ComicChapterListFragment() {
		super();
	}

	public ComicChapterListFragment(Activity activity, int position, int headerViewHeight, CustomListView.OnRefreshListener onRefreshListener, String trace_id, int type) {
		super();
		this.activity = activity;
		this.onRefreshListener = onRefreshListener;
		// Stored two less than given; the adapter receives the reduced value.
		this.headerViewHeight = headerViewHeight - 2;
		this.trace_id = trace_id;
		this.comic_type = type;

		mPosition = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view makes the list setup below run only on the first call.
		if (mView_Main == null) {

			mView_Main = inflater.inflate(R.layout.comic_detail_chapter_listview, null);

			mList_Chapter = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Chapter.setHeaderDividersEnabled(false);
			mList_Chapter.setFooterDividersEnabled(false);
			mList_Chapter.mScrollTabHolder = mScrollTabHolder;
			mList_Chapter.mPosition = mPosition;
			mList_Chapter.setHeaderTextWhite();
			mList_Chapter.setDivider(null);
			mList_Chapter.setDividerHeight(0);
			// The pull distance is 80% of the screen height.
			mList_Chapter.setPullHeight((int) (ScreenUtils.getScreenHeight() * 0.8));

		}

		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (activity != null && chapterAdapter == null) {

			chapterAdapter = new ComicDetailChapterListAdapter(activity, headerViewHeight);

			mList_Chapter.setOnRefreshListener(onRefreshListener);
			// Without chapters the adapter uses type 0 and pulling is off; setData switches to
			// type 3 with pulling on once chapters arrive.
			if (chapter_list == null || chapter_list.size() == 0) {
				chapterAdapter.type = 0;
				mList_Chapter.setCanRefresh(false);
			} else {
				chapterAdapter.type = 3;
				mList_Chapter.setCanRefresh(true);
			}
			mList_Chapter.setCanLoadMore(false);

			mList_Chapter.setOnItemClickListener(onItemClickListener);
			mList_Chapter.setAdapter(chapterAdapter);
			chapterAdapter.notifyDataSetChanged();
			// Footer height is screen height minus list height minus action bar height, e.g. 1920
			// − 600 − 144 = 1176.
			int h = mList_Chapter.getTotalHeightofListView();
			if (h < DeviceManager.getInstance().getScreenHeight())
				mList_Chapter.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - h - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			try {
				// The list has two rows before the first chapter
				Chapter info = chapter_list.get(position - 2);

				MtaUtil.OnComicV640(0, 20, 0, null, comic.getIs_strip() == 2);

				if (info.getIsNewChapter()) {
					MtaUtil.OnComicV640(0, 21, 0, null, comic.getIs_strip() == 2);
				}

				// With 20 chapters, indexes 14–19 count as the last six and 0–5 as the first six;
				// with 10 chapters, indexes 4 and 5 match both checks and send both events.
				if (position - 2 >= chapter_list.size() - 6) {
					if (is_positive_sequence)
						MtaUtil.OnComicV640(0, 22, 0, null, comic.getIs_strip() == 2);
					else
						MtaUtil.OnComicV640(0, 23, 0, null, comic.getIs_strip() == 2);
				}

				if (position - 2 < 6) {
					if (is_positive_sequence)
						MtaUtil.OnComicV640(0, 23, 0, null, comic.getIs_strip() == 2);
					else
						MtaUtil.OnComicV640(0, 22, 0, null, comic.getIs_strip() == 2);
				}

				if (comic.getVip_state() == 2) {
					MtaUtil.OnComicV640(0, 0, 3, null, comic.getIs_strip() == 2);
				}

				ComicBookUtil.startRead(activity, comic.getId(), info.getId(), null, false, trace_id, comic_type);
				
				
				// The cast needs a ComicDetailActivity host; any exception here lands in the empty
				// catch below after the reader has already started.
				ComicDetailActivity d = (ComicDetailActivity) activity;
				if(d.mtaEvent != null){
					//轻量渠道
					MtaUtil.onLightChannel("pagecardReadId_tab",d.mtaEvent.getDay());
					MtaUtil.onLightChannel("pagecardReadId_comic",d.mtaEvent.getCid());
					MtaUtil.onLightChannel("pagecardReadTitle", d.mtaEvent.getDay() + "_" + d.mtaEvent.getcTitle());
				}
				
			} catch (Exception e) {

			}
		}
	};

	public void setData(Comic comic, List<Chapter> chapter_list) {
		// Data given before the fragment is added is dropped, not kept for later.
		if (isAdded()) {

			this.comic = comic;
			this.chapter_list = chapter_list;

			if (chapterAdapter != null) {
				// An empty list is not passed to the adapter, so the adapter keeps whatever data
				// it held before.
				if (chapter_list == null || chapter_list.size() == 0) {
					int h = mList_Chapter.getTotalHeightofListView();
					if (h < DeviceManager.getInstance().getScreenHeight())
						mList_Chapter.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - h - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
					mList_Chapter.setCanRefresh(false);
				} else {
					chapterAdapter.setData(comic, chapter_list);
					chapterAdapter.type = 3;
					mList_Chapter.setCanRefresh(true);
				}
				chapterAdapter.notifyDataSetChanged();
			}
		}
	}

	public void notifyDataSetChanged() {
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// A zero offset leaves the list alone once it has scrolled past the first row; otherwise
		// row 1 is placed scrollHeight from the top.
		if (scrollHeight == 0 && mList_Chapter.getFirstVisiblePosition() >= 1) {
			return;
		}
		mList_Chapter.setSelectionFromTop(1, scrollHeight);
	}

	/**
	 * Both callbacks are required by ScrollTabHolderFragment and do nothing here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int offset) {
	}

	@Override
	public void onSettingPadding(int offestY) {
	}
}
