/*
 * Shows recommended comics as a horizontally sliding row of large cover pages, with the current
 * book's title, popularity and latest update below. setPages rebuilds every page from comicBooks
 * and keeps a parallel list of translucent covers; the cover on the current book is hidden and the
 * rest are shown. Sliding onto the last page while more data is allowed calls loadMore, and the
 * listener appends the next page of books, rebuilds and scrolls to the first new one. syncData and
 * the getters let another view copy the list and paging state in and out.
 */
package com.qq.ac.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.api.RecommendComicRequest;
import com.qq.ac.android.api.RecommendComicResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.HalfScreenSlidePageView;
import com.qq.ac.android.view.RemoteImageView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class RecommendSubLargeModeView extends LinearLayout {
	/**
	 * One cover per page, at the same index as its book in comicBooks.
	 */
	private List<View> translucentCovers;
	private HalfScreenSlidePageView slidePageView;
	private TextView bookName;
	private TextView popularity;
	private TextView lastUpdateChapter;
	/**
	 * Set in initLargeImageMode: on a 720-pixel screen the page is 576 wide and the book 540 wide,
	 * with height 540 * 324 / 240 = 729.
	 */
	private int pageWidth;
	private int bookWidth;
	private int bookHeight;
	/**
	 * Starts at 1 and is pre-incremented in loadMore, so the first extra request asks for page 2.
	 */
	private int loadMorePageIndex = 1;
	private boolean canLoadmore = true;
	/**
	 * Holds the raw position reported by the slide view, which is one above the book index used
	 * for display.
	 */
	private int currentPageIndex = 1;
	private BaseActivity activity;
	private View view;
	private List<ComicBook> comicBooks;
	public RecommendSubLargeModeView(BaseActivity activity,ViewGroup root) {
		super(activity);
		this.activity=activity;
		view=LayoutInflater.from(activity).inflate(R.layout.recommend_sub_large_mode_view, root, false);
		comicBooks = Lists.newArrayList();
		initLargeImageMode();
		addView(view);
		loadMorePageIndex = 1;
		currentPageIndex = 1;
		canLoadmore = true;
	}
	
	private void initLargeImageMode() {
		slidePageView = (HalfScreenSlidePageView) view.findViewById(R.id.slide_page);
		pageWidth = DeviceManager.getInstance().getScreenWidth() * 80 / 100;
		bookWidth = DeviceManager.getInstance().getScreenWidth() * 75 / 100;
		bookHeight = bookWidth * 324 / 240;
		bookName = (TextView) view.findViewById(R.id.book_name);
		popularity = (TextView) view.findViewById(R.id.popularity);
		lastUpdateChapter = (TextView) view.findViewById(R.id.last_update_chapter);
		translucentCovers = Lists.newArrayList();
		// The list is still empty here, so no pages are built and both calls below do nothing
		// until syncData or loadMore supplies books.
		setPages(comicBooks);
		setBookInfo(0);// 当前所在的位置
		setTranslucentCover(0);// 当前所在的位置
	}

	/**
	 * Positions past the end are ignored and the previous text stays.
	 */
	private void setBookInfo(int postion){
		if(postion < comicBooks.size()){
			ComicBook comicBook = comicBooks.get(postion);
			bookName.setText(comicBook.getTitle());
			String popularityString = null;
			// The nation state is compared as a string with 12; on a match, the red price-count
			// text replaces the popularity count.
			if(String.valueOf(12).equals(String.valueOf(comicBook.getNationState()))){
				popularityString = activity.getString(R.string.price_count).toString();
				popularity.setText(popularityString);
				popularity.setTextColor(Color.RED);
			}else{
				popularityString = activity.getString(R.string.popular_conunt, comicBook.getPopularity());
				popularity.setText(popularityString);
				// Popularity text is black only for that skin file name stored in preferences, and
				// white otherwise, including when nothing is stored.
				if("default_1.zip".equals(SharedPreferencesManager.getSharedPreferences().getString("SHARED_PREFERENCE_NAME_SKIN_FILE", ""))){
					popularity.setTextColor(Color.BLACK);
				}else{
					popularity.setTextColor(Color.WHITE);
				}
			}
			
			// Book status "2" shows the book_status_over string; any other status shows the last
			// update count.
			if("2".equals(comicBook.getBookStatus())){
				String lastUpdateString = activity.getString(R.string.book_status_over).toString();
				lastUpdateChapter.setText(lastUpdateString);				
			}else{
				String lastUpdateString = activity.getString(R.string.last_update_chapter, comicBook.getLastUpdateCount());
				lastUpdateChapter.setText(lastUpdateString);
			}
		}
	}
	
	/**
	 * With three covers and position 1, cover 1 becomes invisible and covers 0 and 2 visible;
	 * positions out of range change nothing.
	 */
	private void setTranslucentCover(int postion) {
		if (translucentCovers == null || translucentCovers.size() == 0) {
			return;
		}

		if (postion >= 0 && postion < translucentCovers.size()) {
			for (int i = 0; i < translucentCovers.size(); i++) {
				View translucentCover = null;
				if (i == postion) {
					translucentCover = translucentCovers.get(i);
					translucentCover.setVisibility(View.INVISIBLE);
				} else {
					translucentCover = translucentCovers.get(i);
					translucentCover.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void loadMore(){
		RequestProgressConfig progressConfig = RequestProgressConfig.requestWaiting(activity);
		// The page index advances before the request, so it stays advanced even if the request
		// fails; failure instead clears canLoadmore.
		RequestManager.getInstance().startRequest(onRecommendResponseListener, new RecommendComicRequest(++loadMorePageIndex), progressConfig);
	}
	
	private OnRequestResponseListener onRecommendResponseListener =new OnRequestResponseListener() {
		
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			RecommendComicResponse response = (RecommendComicResponse) successResult.getResponse();
			List<ComicBook> comicBooks = response.getComicBooks();
			if(!CollectionUtil.isNullOrEmpty(comicBooks)){
				// The old size is the index of the first new book: 10 books plus 5 new gives
				// position 10.
				int postion = RecommendSubLargeModeView.this.comicBooks.size();
				RecommendSubLargeModeView.this.comicBooks.addAll(comicBooks);
				setPages(RecommendSubLargeModeView.this.comicBooks);
				setBookInfo(postion);
				setTranslucentCover(postion);
				slidePageView.requestScrollToPage(postion, true);
			}
			// Decides whether the next slide onto the last page triggers another load.
			canLoadmore = response.hasMore();
		}

		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
			// An API or network error stops automatic loading until syncData sets canLoadmore
			// again.
			canLoadmore=false;
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			canLoadmore=false;
		}
	};
	
	/**
	 * Copies the given books into this view's own list, rebuilds the pages, shows and scrolls to
	 * currentPageIndex, and adopts the caller's paging state.
	 */
	public void syncData(List<ComicBook> comicBooks,int currentPageIndex,int loadMorePageIndex,boolean canLoadmore){
		this.comicBooks.clear();
		this.comicBooks.addAll(comicBooks);
		setPages(this.comicBooks);
		setBookInfo(currentPageIndex);
		setTranslucentCover(currentPageIndex);
		slidePageView.requestScrollToPage(currentPageIndex, true);
		this.currentPageIndex = currentPageIndex;
		this.loadMorePageIndex = loadMorePageIndex;
		this.canLoadmore = canLoadmore;
	}
	
	//大图模式设置pages
	private void setPages(final List<ComicBook> comicBooks) {
		// Clearing the pages and covers first keeps a rebuild from duplicating them.
		slidePageView.removeAllPages();
		slidePageView.setPageWidth(pageWidth);
		translucentCovers.clear();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < comicBooks.size(); i++) {
			final ComicBook book = comicBooks.get(i);
			RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.large_mode_item, null);
			ll.setGravity(Gravity.CENTER);
			RemoteImageView cover = (RemoteImageView) ll.findViewById(R.id.book_cover);
			ViewGroup.LayoutParams params = cover.getLayoutParams();  
			// The inflated cover's layout params are resized when present; otherwise new ones of
			// the book size are set.
			if (params != null)	{
				params.width = bookWidth;
				params.height = bookHeight;
				cover.setLayoutParams(params);
			} else {
				ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(bookWidth, bookHeight);
				cover.setLayoutParams(newParams);
			}
			cover.setDefaultImageResId(R.drawable.book_cover_4);
			cover.setImageUrl(book.getPosterCoverUrl());
			// Tapping a cover broadcasts the book-chapter action with the book as an extra,
			// limited to receivers holding the given permission.
			cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					Intent intent = new Intent();
					intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
					intent.putExtra("OBJ_MSG_COMIC_BOOK", book);
					activity.sendBroadcast(intent, "myapp.permission.CALL");
				}
			});

	
			View translucentCover = ll.findViewById(R.id.translucent_cover);
	
			ViewGroup.LayoutParams translucentParams = translucentCover.getLayoutParams();  
			if (translucentParams != null) {
				translucentParams.width = bookWidth;
				translucentParams.height = bookHeight;
				translucentCover.setLayoutParams(translucentParams);
			} else {
				ViewGroup.LayoutParams newTranslucentParams = new ViewGroup.LayoutParams(bookWidth, bookHeight);
				translucentCover.setLayoutParams(newTranslucentParams);
			}
			// Added in list order, so cover indices line up with comicBooks for
			// setTranslucentCover.
			translucentCovers.add(translucentCover);
	
			slidePageView.addPage(ll);
		}
		slidePageView.finishAddPage();
		slidePageView.setOnSlidePageChangedListener(new HalfScreenSlidePageView.OnSlidePageChangedListener() {
			@Override
			public void onSlidePageChanged(int postion) {
				// The slide position is one above the book index: with 10 books, position 10 shows
				// book 9 and, since the size equals currentPageIndex, loads more when allowed.
				setBookInfo(postion - 1);
				setTranslucentCover(postion - 1);
				currentPageIndex = postion;
				
				if((comicBooks.size() == currentPageIndex) ){
					if(canLoadmore){
						loadMore();
					}
				}
			}
	
		});
	}

	/**
	 * Returns the live list, not a copy; syncData on another view copies it.
	 */
	public List<ComicBook> getData() {
		return comicBooks;
	}
	
	public int getLoadMorePageIndex() {
		return loadMorePageIndex;
	}	
	
	public boolean getCanLoadmore() {
		return canLoadmore;
	}	
	
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}	
}
