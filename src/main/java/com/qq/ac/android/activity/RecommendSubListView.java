/*
 * Shows a scrolling list of recommended comic books with a pull-to-refresh header and a load-more
 * footer. One list instance, comicBooks, is handed to both the list view and the adapter, so every
 * update changes that list in place and then calls notifyDataSetChanged. The constructor first
 * fills the list from the response cache and starts a page-1 request only when the cache is empty
 * or expired. A refresh replaces the list and resets paging, while a load-more adds to the end and
 * advances the page index. syncData and the getters let a sibling view copy the rows, scroll
 * position and paging state.
 */
package com.qq.ac.android.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicBookAdapter;
import com.qq.ac.android.api.RecommendComicRequest;
import com.qq.ac.android.api.RecommendComicResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.UpdatableListView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class RecommendSubListView extends LinearLayout {
    private BaseActivity activity;
    private View view;

    private UpdatableListView recommendListView;
    private ComicBookAdapter bookAdapter;
    /**
     * Shared by reference with the list view and the adapter in initListView, so it must be
     * cleared and refilled, never reassigned.
     */
    private List<ComicBook> comicBooks = Lists.newArrayList();

    /**
     * Mirrors the last response's hasMore flag and decides whether the footer is shown.
     */
    private boolean canLoadmore = true;
    /**
     * Last page merged into comicBooks; the footer asks for loadMorePageIndex + 1.
     */
    private int loadMorePageIndex = 1;
    
    /**
     * Handles page-1 requests from the constructor and from pulling the header.
     */
    private OnRequestResponseListener onRecommendResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            // A refresh brings the list back to a single page, so the next load-more asks for page
            // 2.
            loadMorePageIndex = 1;
            RecommendComicResponse response = (RecommendComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            // Cleared even when the response has no books, so an empty refresh empties the list.
            comicBooks.clear();
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();

            canLoadmore = response.hasMore();
            // Both header and footer are closed because either one may have started the request.
            recommendListView.headerFinished(true);
            recommendListView.footerFinished();
            recommendListView.showFooter(canLoadmore);
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);

            // On failure comicBooks and loadMorePageIndex stay unchanged, so the next trigger
            // repeats the same request.
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);

            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }
    };

    /**
     * Handles load-more requests started by the footer.
     */
    private OnRequestResponseListener onRecommendLoadMoreResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            // Advanced only on success. For example, with index 1 the footer requests page 2, and
            // this sets index to 2 so the next footer requests page 3.
            loadMorePageIndex++;

            RecommendComicResponse response = (RecommendComicResponse) successResult.getResponse();
            List<ComicBook> books = response.getComicBooks();
            // Appended rather than replaced, keeping the rows already loaded.
            if (!CollectionUtil.isNullOrEmpty(books)) {
                comicBooks.addAll(books);
            }
            bookAdapter.notifyDataSetChanged();

            canLoadmore = response.hasMore();
            recommendListView.headerFinished(true);
            recommendListView.footerFinished();
            recommendListView.showFooter(canLoadmore);
        }

        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);

            // The page index is not advanced, so the next footer trigger requests the same page
            // again.
            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }

        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            super.onRequestNetError(requestId, request, netErrResult);

            recommendListView.headerFinished(false);
            recommendListView.footerFinished();
        }
    };

    public RecommendSubListView(BaseActivity activity, ViewGroup parent) {
        super(activity);

        this.activity = activity;
        // Inflated without attaching to parent; it is added to this layout by addView below.
        view = LayoutInflater.from(activity).inflate(R.layout.recommend_sub_list_view, parent, false);

        // Runs before the cache check below, so cached rows are already showing when a fresh
        // request is decided.
        initListView();
        addView(view);
        loadMorePageIndex = 1;
        canLoadmore = true;
        
        RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance().getCachedResponse(
                RecommendComicResponse.class);
        // A cached, unexpired entry has already filled the list in initListView, so no network
        // request is made until the user refreshes.
        if (cacheEntry == null || cacheEntry.isExpired()) {
            RequestManager.getInstance().startRequest(onRecommendResponseListener, new RecommendComicRequest(1));
        }
    }

    private void initListView() {
        recommendListView = (UpdatableListView) view.findViewById(R.id.recommend_list);
        recommendListView.setDivider(new ColorDrawable(0xFFD4D5D6));
        recommendListView.setDividerHeight(1);
        recommendListView.setList(comicBooks);
        bookAdapter = new ComicBookAdapter(activity, recommendListView);
        View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_update, null);
        bookAdapter.setDefaultView(defaultView);
        recommendListView.showHeader(true);
        recommendListView.setCallback(new UpdatableListView.Callback() {

            @Override
            public void onFooterTriggerd() {
                // Asks for the page after the last one merged; see
                // onRecommendLoadMoreResponseListener for how the index advances.
                RequestManager.getInstance().startRequest(onRecommendLoadMoreResponseListener, new RecommendComicRequest(loadMorePageIndex + 1));
            }

            @Override
            public void onHeaderTriggerd() {
                RequestManager.getInstance().startRequest(onRecommendResponseListener, new RecommendComicRequest(1));
            }
        });
        recommendListView.setAdapter(bookAdapter);
        
        RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance().getCachedResponse(
                RecommendComicResponse.class);
        // Seeds the list from a cached response, if one exists, before any network result arrives.
        if(cacheEntry != null) {
            RecommendComicResponse response = (RecommendComicResponse) cacheEntry.getResponse();
            if(response != null && !CollectionUtil.isNullOrEmpty(response.getComicBooks())) {
                comicBooks.addAll(response.getComicBooks());
            }
        }
        
        // Here the footer depends only on whether cached rows exist, because hasMore is not read
        // from the cached response.
        if(comicBooks.size() > 0) {
            recommendListView.showFooter(true);
        } else {
            recommendListView.showFooter(false);
        }
        
        bookAdapter.setList(comicBooks);
    }

    /**
     * Hook called by RecommendSubView while this list is the mode on screen; it has no body.
     */
    public void onEnter() { }

    public void onExit() { }
    
    /**
     * Returns the live list, not a copy, so callers see and share later changes.
     */
    public List<ComicBook> getData() {
    	return comicBooks;
    }

	/**
	 * Replaces the rows, scroll position and paging state with those of the other display mode.
	 * The data is refreshed before setSelection so that position points into the new rows.
	 */
	public void syncData(List<ComicBook> comicBooks, int position,
			int loadMorePageIndex, boolean canLoadmore) {
		this.comicBooks.clear();
		this.comicBooks.addAll(comicBooks);
		bookAdapter.notifyDataSetChanged();
		recommendListView.setSelection(position);
		this.loadMorePageIndex = loadMorePageIndex;
		this.canLoadmore = canLoadmore;
		recommendListView.showFooter(this.canLoadmore);
	}
	
	public int getLoadMorePageIndex() {
		return loadMorePageIndex;
	}
	
	/**
	 * Despite the name, returns the adapter position of the first visible row, which the other
	 * view passes to its own syncData as a scroll position.
	 */
	public int getCurrentPageIndex() {
		return recommendListView.getFirstVisiblePosition();
	}
	
	public boolean getCanLoadmore() {
		return canLoadmore;
	}
}
