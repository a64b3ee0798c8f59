/*
 * Shows a two-column staggered grid of items loaded page by page from the server, with
 * pull-to-refresh for page 1 and load-more when scrolling near the bottom. Each resume calls
 * loadData: with no network it shows the error view, with data already in the adapter it just
 * redraws, otherwise it shows the cached page-1 reply if there is one and always requests fresh
 * data. The loading flag stops overlapping requests, and page is advanced before a load-more
 * request and rolled back if it fails. A successful page 1 replaces the grid only when it is
 * scrolled to the top and always rewrites the cache; later pages are appended.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.j;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PrprAdapter;
import com.qq.ac.android.bean.PrprInfoBean;
import com.qq.ac.android.bean.httpresponse.PrprListResponse;
import com.qq.ac.android.library.ResToast;
import com.qq.ac.android.library.common.ActivityLauncher;
import com.qq.ac.android.library.common.UrlHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.storage.cache.CacheStore;
import com.qq.ac.android.library.util.ReadBagStatLogger;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.activity.GroundActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PrprFragment extends HomeBaseFragment implements Observer {
	protected GroundActivity groundActivity;

	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private LinearLayout loadingLayout;
	private RelativeLayout errorLayout;
	private TextView netDetectText;

	private PrprAdapter prprAdapter;

	/**
	 * Page of the request in flight or last sent; pageSize is sent with it as listcnt.
	 */
	private int page = 1;
	private int pageSize = 20;
	private boolean hasMore = true;
	/**
	 * True from requestPrprList until a reply or error arrives; refresh and load-more both bail
	 * out while it is set.
	 */
	private boolean loading = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		groundActivity = (GroundActivity) getActivity();
		// Registered here and unregistered in onDetach, so the receiver lives as long as the
		// fragment is attached.
		BroadcastManager.registerNetworkReceiver(activity, networkReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BroadcastManager.unregisterNetworkReceiver(getActivity(), networkReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_prpr, null);

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.placeholder_loading);
		errorLayout = (RelativeLayout) rootView.findViewById(R.id.placeholder_error);
		netDetectText = (TextView) rootView.findViewById(R.id.test_netdetect);
		netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		netDetectText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityLauncher.startActivity(getActivity(), NetDetectActivity.class);
			}
		});

		recyclerView = (RecyclerView) rootView.findViewById(R.id.prpr_recyclerview);
		// Two vertical spans; the scroll and reply code read exactly two entries from the per-span
		// position arrays because of this.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

		ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration();
		recyclerView.a(itemSpacingDecoration);

		// The adapter is kept across view recreation, so loaded items survive and loadData can
		// just redraw them.
		if (prprAdapter == null) {
			prprAdapter = new PrprAdapter(groundActivity);
		}
		recyclerView.setAdapter(prprAdapter);

		// 刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh during a running request only stops the spinner; no second request is
				// sent.
				if (loading) {
					refreshLayout.setRefreshing(false);
					return;
				}
				page = 1;
				requestPrprList();
				ReadBagStatLogger.logPrprAction(getActivity(), "下拉刷新");
			}
		});

		// 上滑加载事件
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls (dy > 0) can trigger loading more.
				if (dy > 0){
					int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).b((int[]) null);

					// Takes the further of the two spans' last visible items. Example: with 20
					// items and last positions [16, 18], 18 >= 20 - 2, so the next page is
					// requested.
					int maxPosition = Math.max(positions[0], positions[1]);
					if ((maxPosition) >= recyclerView.getLayoutManager().F() - 2) {
						if (hasMore) {
							if (loading) {
								return;
							}
							// page is advanced before the request; the error listener moves it
							// back so the same page is tried next time.
							page++;
							ReadBagStatLogger.logPrprAction(getActivity(), "上拉加载");
							requestPrprList();
						} else {
							// With nothing more to load, the toast is shown on every downward
							// scroll event that reaches the end.
							ResToast.show(groundActivity, R.string.alreadly_loaded);
						}
					}
				}
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Called on every resume; a populated adapter only redraws, so the request below is sent only
	 * when the grid was empty.
	 */
	private void loadData() {
		if (!NetworkManager.getInstance().isNetworkAvailable()) {
			showErrorView();
			return;
		}
		if (null != prprAdapter && prprAdapter.getData() != null && !prprAdapter.getData().isEmpty()) {
			prprAdapter.notifyDataSetChanged();
			return;
		}
		// Holds the JSON of the last successful page-1 reply, shown at once while fresh data
		// loads; with no cache the loading view is shown instead.
		String cacheData = CacheStore.get("PRPR_PAGE_1");
		if (!StringUtil.isNullOrEmpty(cacheData)) {
			PrprListResponse prprListResponse = jsonHelper.fromJson(cacheData, PrprListResponse.class);
			if (null != prprListResponse) {
				onComicListLoaded(prprListResponse);
				List<PrprInfoBean> prprList = prprListResponse.getData();
				prprAdapter.setData(prprList);
			}
		} else {
			showLoadingView();
		}
		requestPrprList();
	}

	private void showLoadingView() {
		refreshLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	private void showErrorView() {
		refreshLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	private void showContentView() {
		refreshLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Sends the request for the current page; a new pair of listeners is made for each call.
	 */
	private void requestPrprList() {
		// Cleared by any response or by the error listener.
		loading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("listcnt", String.valueOf(pageSize));

		String url = UrlHelper.buildUrl("Prpr/getPrPrList", params);
		j<PrprListResponse> request = new j<PrprListResponse>(url, PrprListResponse.class, new PrprResponseListener(), new PrprErrorListener());
		request.a(false);
		ComicApplication.getRequestQueue().a(request);
	}

	private class PrprResponseListener implements Response.Listener<PrprListResponse> {
		@Override
		public void onResponse(PrprListResponse prprListResponse) {
			handleResponse(prprListResponse);
		}

		public void handleResponse(PrprListResponse prprListResponse) {
			// The spinner and loading flag are cleared for every reply, including failed ones,
			// which otherwise leave the views unchanged.
			refreshLayout.setRefreshing(false);
			loading = false;
			if (prprListResponse != null && prprListResponse.isSuccess()) {
				showContentView();
				hasMore = prprListResponse.hasMore();
				List<PrprInfoBean> prprList = prprListResponse.getData();
				// A reply without data still updates hasMore and shows the content view, but adds
				// nothing.
				if (null == prprList) {
					return;
				}
				if (page == 1) {
					refreshLayout.setRefreshing(false);

					StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
					int[] firstPositions = layoutManager.a((int[]) null);

					int minPostion = Math.min(firstPositions[0], firstPositions[1]);
					// When the grid is scrolled away from the top, the fresh page 1 is not put
					// into the adapter, though it is still written to the cache.
					if (minPostion <= 0) {
						prprAdapter.setData(prprList);
					}
					CacheStore.put("PRPR_PAGE_1", jsonHelper.toJson(prprListResponse));
				} else {
					// Pages after the first are added to the adapter's existing items.
					prprAdapter.addData(prprList);
				}
			}
		}
	}

	/**
	 * On failure a load-more page is moved back so the next scroll retries it; a failed page 1
	 * shows the error view only when the grid has no items.
	 */
	private class PrprErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			loading = false;
			refreshLayout.setRefreshing(false);
			if (page > 1) {
				page--;
			} else if (page == 1) {
                if (null == prprAdapter.getData() || prprAdapter.getData().size() == 0) {
                    showErrorView();
                }
			}
		}
	}

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {

		}
	};

	@Override
	public void update(Observable observable, Object o) {

	}

	/**
	 * Puts 12 px on each side of every item, so neighbouring items end up 24 px apart (12 + 12)
	 * and the grid edges get 12 px.
	 */
	public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
		private int spacing = 12;

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.left = spacing;
			outRect.right = spacing;
			outRect.bottom = spacing;
			outRect.top = spacing;
		}
	}
}
