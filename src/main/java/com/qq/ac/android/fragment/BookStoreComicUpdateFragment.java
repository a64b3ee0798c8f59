/*
 * Shows comic updates grouped by day in an expandable list, with loading and error placeholders
 * swapped around it. The first load starts in onActivityCreated when a cached response already
 * exists, or else on the first Observer update. The comicInitial flag stops a second load from
 * starting until an error clears it. Requests go out through DataProcessor and come back on
 * onComicUpdateResponseListener, which fills the list or shows the error placeholder; tapping that
 * placeholder retries directly through ApiRequestManager.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ComicUpdateTimeAdapter;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.core.DataProcessor;
import com.qq.ac.android.http.api.ApiError;
import com.qq.ac.android.http.api.ApiListener;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.http.api.ComicUpdateTimeListResponse;
import com.qq.ac.android.http.api.ComicUpdateTimecListRequest;
import com.qq.ac.android.http.request.ApiCacheManager;
import com.qq.ac.android.http.request.ApiRequestManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NetHandler;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class BookStoreComicUpdateFragment extends Fragment implements Observer{
	private Activity mContext;
	private View view;
	private ExpandableListView expandableListView;
	private LinearLayout placeholder_loading;
	private LinearLayout placeholder_error;
	/**
	 * True once a load has started; reset in onCreateView and by showErrorIndicator so a later
	 * update() can try again.
	 */
	private boolean comicInitial;
	private ComicUpdateTimeAdapter comicUpdateTimeAdapter = null;
	/**
	 * One inner list per day of comics; cleared and refilled in place on each response, and the
	 * same object is handed to the adapter.
	 */
	private ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> comicArrayList = new ArrayList<ArrayList<HomepageDetailV2.ComicDetails>>();
	/**
	 * Group index of the current day from the response, used to scroll the list to it.
	 */
	private int now_day = 0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		comicInitial = false;
		view = inflater.inflate(R.layout.fragment_bookstore_comicupdatettime, container, false);
		expandableListView = (ExpandableListView) view.findViewById(R.id.list_view);
		placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
		placeholder_error = (LinearLayout) view.findViewById(R.id.placeholder_error);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MtaUtil.onHomeTabV2(mContext, "追更");
	}
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs here because onCreateView has already looked up the list and placeholders that the
		// indicators change.
		initData();
	}
	
	private void initData() {
		// With no cached response nothing loads here, and the first load waits for update().
		if(checkCache()) {
			comicInitial = true;
			getComicUpdateData();
		}
	}
	
	/**
	 * 检查缓存
	 * @return 如果有缓存数据，返回true; 否则返回false
	 */
	private boolean checkCache() {
		// Only presence matters: the entry is looked up by the cache key string resource and its
		// contents and age are ignored.
		ApiCacheManager.ApiCacheEntry cacheEntry = ApiCacheManager.getInstance().getCachedResponse(
				mContext.getString(R.string.comicupdatetimeCache));

		if (cacheEntry != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public void showLoadingIndicator() {
			if (expandableListView != null) {
				expandableListView.setVisibility(View.INVISIBLE);
			}
			if (placeholder_loading != null) {
				placeholder_loading.setVisibility(View.VISIBLE);
			}
	}

	public void hideLoadingIndicator() {
			if (expandableListView != null) {
				expandableListView.setVisibility(View.VISIBLE);
			}
			if (placeholder_loading != null) {
				placeholder_loading.setVisibility(View.GONE);
			}
	}
	
	public void showErrorIndicator() {
			// Clearing the flag lets the next update() start a fresh load after a failure.
			comicInitial = false;
			if (expandableListView != null) {
				expandableListView.setVisibility(View.INVISIBLE);
			}
			if (placeholder_loading != null) {
				placeholder_loading.setVisibility(View.GONE);
			}
			if (placeholder_error != null) {
				placeholder_error.setVisibility(View.VISIBLE);
				placeholder_error.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						hideErrorIndicator();
						showLoadingIndicator();
						// Unlike getComicUpdateData, the retry skips DataProcessor, so no cache is
						// read first and setUpdate is not called.
						ApiRequest request = new ComicUpdateTimecListRequest(1L);
						NetHandler handler = new NetHandler(request, onComicUpdateResponseListener);
						ApiRequestManager.getInstance().startRequest(handler);
					}
				});
			}
	}

	public void hideErrorIndicator() {
			if (placeholder_error != null) {
				placeholder_error.setVisibility(View.GONE);
			}
	}
	
	private void initList(ComicUpdateTimeListResponse response) {
		// Does nothing if no view was created; otherwise old days are dropped before the new ones
		// are copied in.
		if (expandableListView != null) {
			comicArrayList.clear();
			comicArrayList.addAll(response.getComicDetail());
			now_day = response.getCurrentIndex();
			comicUpdateTimeAdapter = new ComicUpdateTimeAdapter(mContext, comicArrayList);
			expandableListView.setAdapter(comicUpdateTimeAdapter);
			expandableListView.setOnGroupClickListener(groupClickListener);
			//初始化打开的组
			for (int i = 0; i < comicUpdateTimeAdapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}
            //设置默认当前天
			expandableListView.setSelectedGroup(now_day);
		}
	}
	
	private void getComicUpdateData() {
		hideErrorIndicator();	
		showLoadingIndicator();
		ApiRequest request = new ComicUpdateTimecListRequest(1L);
		NetHandler handler = new NetHandler(request, onComicUpdateResponseListener);
		// Whether the network or a cache answers depends on the request's cache type; see
		// DataProcessor.getData.
		DataProcessor.getInstance().getData(handler);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Only the first notification after creation or after an error triggers a load; later ones
		// are ignored while comicInitial is true.
		if(!comicInitial) {
			comicInitial = true;
			getComicUpdateData();
		}
	}
	
	private ApiListener onComicUpdateResponseListener = new ApiListener() {
		@Override
		public synchronized void onSuccess(long requestId, ApiRequest apiReq, ApiResponse apiRes) {
			// Loading is hidden before either outcome, so a null reply goes straight from loading
			// to the error placeholder.
			hideLoadingIndicator();
			final ComicUpdateTimeListResponse response = (ComicUpdateTimeListResponse)apiRes;
			
			// An empty comic list is accepted here and shown as an empty list, unlike the cache
			// fallback in onFailure, which treats empty as an error.
			if(null == response || null == response.getComicDetail()) {
				showErrorIndicator();
			} else {
				initList(response);
			}
		}

		@Override
		public synchronized void onFailure(long requestId, ApiRequest apiReq, ApiError apiErr) {
			super.onFailure(requestId, apiReq, apiErr);
			hideLoadingIndicator();
			ApiCacheManager.ApiCacheEntry cache = ApiCacheManager.getInstance().getCachedResponse(apiReq.getCustomExpiredType());

			if (cache != null) {
				// isUpdate is true only when DataProcessor's realtime cache lookup returned true;
				// then a failed fetch leaves the list and error placeholder untouched.
				if (!apiReq.isUpdate()) {
					final ComicUpdateTimeListResponse response = (ComicUpdateTimeListResponse) cache.getResponse();
						if (null == response.getComicDetail() || response.getComicDetail().size() <= 0) {
							showErrorIndicator();
						} else {
							initList(response);
						}
				}
			} else {		
				if (!apiReq.isUpdate()) {
					showErrorIndicator();
				}
			}
		}
	};
	
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener(){
		
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {
			// Tells the adapter which group was tapped; returning false lets the list still expand
			// or collapse the group itself.
			comicUpdateTimeAdapter.onGroupClick(groupPosition);
			return false;
		}
		
	};
}
