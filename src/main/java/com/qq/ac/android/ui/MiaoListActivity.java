/*
 * Shows a pull-to-refresh, load-more list of UserInfo fetched page by page from the
 * User/getUserLookList endpoint. startUserListRequest and refreshUserListRequest each queue a
 * Volley GsonRequest. Both share UserListResponseListener and UserListResponseErrorListener, which
 * append rows through renderData, set adapter.type and update the title count. page and isLoading
 * are shared by all of them: the success listener advances page when the server reports more rows,
 * and isLoading stops a refresh or load-more from starting while a request is in flight.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.adapter.MiaoListAdapter;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserListResponse;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiaoListActivity extends BaseActionBarActivity {
	private LinearLayout back;

	private CustomListView list_view;

	private MiaoListAdapter adapter;

	private TextView miao_title;

	/**
	 * page is the next page to request, starting at 1; pageCount is sent as listcnt, asking for 20
	 * rows per page.
	 */
	private int page = 1;
	private int pageCount = 20;

	/**
	 * Set when a request is queued and cleared by either listener; the refresh and load-more
	 * callbacks check it.
	 */
	private boolean isLoading = false;

	private List<UserInfo> userList = new ArrayList<UserInfo>();

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_miao_list);
		initView();
		bindEvent();

		startUserListRequest();
	}

	private void initView() {
		list_view = (CustomListView) findViewById(R.id.listView);
		back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		miao_title = (TextView) findViewById(R.id.miao_title);

		list_view.setHeaderDividersEnabled(false);
		list_view.setFooterDividersEnabled(false);
		// Both listeners are field initializers, so they already exist when initView runs.
		list_view.setOnLoadListener(onLoadMoreListener);
		list_view.setOnRefreshListener(onRefreshListener);

		if (adapter == null) {
			adapter = new MiaoListAdapter(this, userList, list_view);
			list_view.setCanRefresh(true);
			list_view.setCanLoadMore(true);
			list_view.setAdapter(adapter);
			// 0: loading, 1: empty, 2: failed, 3: success
			adapter.type = 0;
			adapter.notifyDataSetChanged();
		}
		// The title starts with a count of "0" and is replaced by the server total after a
		// successful response.
		miao_title.setText(getString(R.string.miao_title, "0"));
	}

	private void bindEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A null or empty list leaves userList unchanged, so a refresh that returns no rows keeps the
	 * old ones. On page 1 the old rows are cleared before adding: page 1 with 20 users gives 20
	 * rows, then page 2 with 5 makes 25. An empty userList switches the adapter to the empty state
	 * and turns off refresh and load-more.
	 */
	private void renderData(List<UserInfo> list) {
		if (list != null && !list.isEmpty()) {
			if (page == 1) {
				userList.clear();
			}
			userList.addAll(list);
		}
		
		if (!userList.isEmpty()) {
			adapter.type = 3;
			adapter.notifyDataSetChanged();
		} else {
			adapter.type = 1;
			adapter.emptyString = "喜欢我的人怎么还没出现~！";
			adapter.notifyDataSetChanged();
			list_view.setCanRefresh(false);
			list_view.setCanLoadMore(false);
		}
	}

	/**
	 * 喵列表
	 */
	private void startUserListRequest() {
		isLoading = true;
		// The loading state is shown only when there are no rows yet, so existing rows stay
		// visible during load-more.
		if (userList.size() == 0) {
			adapter.type = 0;
			adapter.notifyDataSetChanged();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("listcnt", String.valueOf(pageCount));
		String url = RequestHelper.getRequestUrl("User/getUserLookList",
				params);

		GsonRequest<UserListResponse> questFollowResponse = new GsonRequest<UserListResponse>(
				url, UserListResponse.class,
				new UserListResponseListener(),
				new UserListResponseErrorListener());
		// Caching is off, so Volley fetches every page from the server rather than reusing a
		// stored response.
		questFollowResponse.setShouldCache(false);
		ComicApplication.getRequestQueue().add(questFollowResponse);
	}

	private class UserListResponseListener implements
			Response.Listener<UserListResponse> {
		@Override
		public void onResponse(UserListResponse response) {
			// Refresh and load-more are turned back on first; renderData or the failure branch
			// below may turn them off again.
			isLoading = false;
			list_view.onRefreshComplete();
			list_view.onLoadMoreComplete();
			list_view.setCanRefresh(true);
			list_view.setCanLoadMore(true);
			if (response != null && response.isSuccess()) {
				renderData(response.getList());
				miao_title.setText(getString(R.string.miao_title, response.getTotal() + ""));
				// Besides going into the title, the total is written to CacheFacade under
				// MIAO_COUNT.
				CacheFacade.setValue("MIAO_COUNT", String.valueOf(response.getTotal()));
			} else {
				if (userList.isEmpty()) {
					adapter.type = 2;
					adapter.notifyDataSetChanged();
					list_view.setCanRefresh(false);
					list_view.setCanLoadMore(false);
				}
			}
			// page advances only when the server says more rows exist: after page 1 with hasMore,
			// the next load-more asks for page 2. A null response, or one with no more rows, shows
			// the no-more footer instead.
			if (response != null && response.hasMore()) {
				page++;
			} else {
				list_view.showNoMoreFooter();
			}
		}
	}

	private class UserListResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			isLoading = false;
			list_view.onRefreshComplete();
			list_view.onLoadMoreComplete();
			// A failure keeps any existing rows; only an empty list shows the failed state, with
			// pull-to-refresh left on for a retry and load-more turned off.
			if (userList.isEmpty()) {
				adapter.type = 2;
				adapter.notifyDataSetChanged();
				list_view.setCanRefresh(true);
				list_view.setCanLoadMore(false);
			}
		}
	}
	
	/**
	 * 刷新Request
	 */
	private void refreshUserListRequest() {
		// Always asks for page 1 without changing the adapter state, so the current rows stay
		// visible until the response arrives; onRefresh has already reset page to 1, so renderData
		// clears the old rows.
		isLoading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("listcnt", String.valueOf(pageCount));
		String url = RequestHelper.getRequestUrl("User/getUserLookList",
				params);

		GsonRequest<UserListResponse> questFollowResponse = new GsonRequest<UserListResponse>(
				url, UserListResponse.class,
				new UserListResponseListener(),
				new UserListResponseErrorListener());
		questFollowResponse.setShouldCache(false);
		ComicApplication.getRequestQueue().add(questFollowResponse);
	}
	
	private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull while isLoading is set is ignored, so a refresh cannot overlap a load-more.
			if (!isLoading) {
				page = 1;
				refreshUserListRequest();
			}
		}
	};
	
	/** 加载更多 */
	private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Load-more requests the current page, which the success listener has already
			// advanced.
			if (!isLoading) {
				startUserListRequest();
			}
		}
	};

	@Override
	public String getReportPageId() {
		return "";
	}
}
