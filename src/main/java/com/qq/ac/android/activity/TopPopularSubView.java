/*
 * Shows the popularity ranking of comic books in a list view inside this LinearLayout. The list
 * starts from the cached PopularityResponse, if there is one, and the constructor sends a fresh
 * PopularityRequest at once. onEnter sends another request only when the cache is missing or
 * expired. Each success clears and refills the one comicBooks list the adapter was given and then
 * calls notifyDataSetChanged, so the view and the data stay on the same list object.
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
import com.qq.ac.android.api.PopularityRequest;
import com.qq.ac.android.api.PopularityResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;

import java.util.List;

public class TopPopularSubView extends LinearLayout implements WithViewStatus {

	private BaseActivity activity;
	private View view = null;
	private TopAdapter adapter;
	/**
	 * The same object the adapter displays; it is only cleared and refilled, never reassigned
	 * after setup.
	 */
	private List<ComicBook> comicBooks;
	
    private OnRequestResponseListener onResponseListener = new OnRequestResponseListener(){

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			PopularityResponse respone = (PopularityResponse) successResult.getResponse();
			List<ComicBook> books = respone.getComicBooks();
			// Cleared before filling, so a reply with no books leaves an empty list instead of
			// stale rows.
			comicBooks.clear();
			if(!CollectionUtil.isNullOrEmpty(books)){
				comicBooks.addAll(books);
			}
			adapter.notifyDataSetChanged();
		}
    };	

	public TopPopularSubView(BaseActivity activity,ViewGroup parent) {
		super(activity);

		this.activity = activity;

		view = LayoutInflater.from(activity).inflate(R.layout.top_popular, parent, false);
		// Must come before the request, since the listener relies on the list and adapter built
		// here.
		initListView();
		addView(view);
		RequestManager.getInstance().startRequest(onResponseListener, new PopularityRequest());
	}

	private void initListView() {
		ListView listView = (ListView) view.findViewById(R.id.popular_list);
		adapter = new TopAdapter(activity, listView);

		RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance()
				.getCachedResponse(PopularityResponse.class);
		if (cacheEntry != null && cacheEntry.getResponse() != null) {
			PopularityResponse response = (PopularityResponse) cacheEntry.getResponse();
			comicBooks = response.getComicBooks();
		}
		// Falls back to an empty list when the cache gives nothing, so the listener always has a
		// list to clear and fill.
		if (comicBooks == null){
			comicBooks = Lists.newArrayList();
		}
		
		adapter.setList(comicBooks);

		listView.setAdapter(adapter);
	}


	@Override
	public void onEnter() {
		RequestCacheManager.RequestCacheEntry cacheEntry = RequestCacheManager.getInstance()
				.getCachedResponse(PopularityResponse.class);
		// A cache entry that is still valid means no new fetch on entering.
		if (cacheEntry == null || cacheEntry.isExpired()) {
			RequestManager.getInstance().startRequest(onResponseListener, new PopularityRequest());
		}		
	}

	@Override
	public void onExit() {
	}

}
