/*
 * Shows the monthly rank of comic books in a list view inside this LinearLayout. The list is first
 * filled from the cached MonthRankResponse, if there is one, and the constructor sends a fresh
 * MonthRankRequest right away. onEnter sends another request only when the cache is missing or
 * expired. Each success replaces the contents of the same comicBooks list the adapter holds and
 * then notifies the adapter, so the adapter never needs a new list.
 */
package com.qq.ac.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopAdapter;
import com.qq.ac.android.api.MonthRankRequest;
import com.qq.ac.android.api.MonthRankResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;

import java.util.List;

public class TopMonthRankSubView extends LinearLayout implements WithViewStatus {

	private BaseActivity activity;
	private View view = null;
	private TopAdapter adapter;
	/**
	 * Shared with the adapter through setList; after initListView it is changed in place and never
	 * replaced.
	 */
	private List<ComicBook> comicBooks;
	
    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener(){

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			MonthRankResponse respone = (MonthRankResponse) successResult.getResponse();
			List<ComicBook> books = respone.getComicBooks();
			// Cleared first, so an empty or null reply empties the view instead of keeping old
			// entries.
			comicBooks.clear();
			if(!CollectionUtil.isNullOrEmpty(books)){
				comicBooks.addAll(books);
			}
			adapter.notifyDataSetChanged();
		}
    };	

	public TopMonthRankSubView(BaseActivity activity,ViewGroup parent) {
		super(activity);

		this.activity = activity;

		view = LayoutInflater.from(activity).inflate(R.layout.top_popular, parent, false);
		// Must run before the request is sent, because the listener writes into the list and
		// adapter this creates.
		initListView();
		addView(view);
		RequestManager.getInstance().startRequest(onResponseListener, new MonthRankRequest());
	}

	private void initListView() {
		ListView listView = (ListView) view.findViewById(R.id.popular_list);
		adapter = new TopAdapter(activity, listView);

		RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance()
				.getCachedResponse(MonthRankResponse.class);
		if (cacheEntry != null && cacheEntry.getResponse() != null) {
			MonthRankResponse response = (MonthRankResponse) cacheEntry.getResponse();
			comicBooks = response.getComicBooks();
		}
		// Uses an empty list when there is no cache entry or the cached response has no books, so
		// the listener can always clear and refill it.
		if (comicBooks == null){
			comicBooks = Lists.newArrayList();
		}
		
		adapter.setList(comicBooks);

		listView.setAdapter(adapter);
	}


	@Override
	public void onEnter() {
		RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance()
				.getCachedResponse(MonthRankResponse.class);
		// Skips the fetch while the cached response is still fresh.
		if (cacheEntry == null || cacheEntry.isExpired()) {
			RequestManager.getInstance().startRequest(onResponseListener, new MonthRankRequest());
		}		
	}

	@Override
	public void onExit() {
	}

}
