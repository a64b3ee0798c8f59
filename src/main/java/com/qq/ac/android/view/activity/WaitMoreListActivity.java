/*
 * Shows a paged list of comics for the category key passed in the launching intent, with an
 * optional horizontal strip of themes that filters the list. onNewCreate reads the intent extras,
 * builds the views and adapters, wires the listeners, then loadInitialData requests page 1. Each
 * requestComicList call creates a new response/error listener pair, and the response listener only
 * acts while it is still the activity's current listener, so replies to superseded requests are
 * dropped. A successful page-1 reply also fills the theme strip; every successful reply appends
 * comics, advances page when more data exists and restores the scroll position. Picking a
 * different theme resets paging, clears the list and requests page 1 again with the new theme_id.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.WaitMoreListAdapter;
import com.qq.ac.android.adapter.WaitTypeAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.WaitMoreListResponse;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CustomListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待更新列表
 */
public class WaitMoreListActivity extends BaseActionBarActivity{
	private LinearLayout backButton;
	private TextView titleText;

	private LinearLayout loadingPlaceholder;
	private RelativeLayout errorPlaceholder;
	private TextView netDetectText;

	private CustomListView comicListView;
	private WaitMoreListAdapter comicAdapter;
	private String categoryKey;
	private String categoryTitle;

	private RecyclerView typeRecyclerView;
	private WaitTypeAdapter typeAdapter;
	/**
	 * Page number sent with the next request; set to 1 on first load and on theme change, and
	 * advanced only by a successful reply that reports more data.
	 */
	private int page = 1;
	/**
	 * Sent as theme_id until a theme is picked in the strip.
	 */
	private String themeId = "0";
	private boolean hasMore = true;
	/**
	 * Replaced by banner_type from page-1 replies; selectedTypeIndex indexes into it.
	 */
	private ArrayList<WaitMoreListResponse.WaitTheme> themes = new ArrayList<>();
	/**
	 * The same list instance is handed to comicAdapter, so appending to or clearing it here
	 * changes what the adapter shows once it is notified.
	 */
	private List<Comic> comics = new ArrayList<>();
	private int selectedTypeIndex = 0;

	/**
	 * Listeners of the most recent request; onResponse compares responseListener with itself to
	 * detect stale replies.
	 */
	WaitMoreErrorListener errorListener;
	WaitMoreResponseListener responseListener;

	private LinearLayout headLayout;
	private RelativeLayout titleBar;
	/**
	 * Set by scrollListener and used after each reply to put the list back where the user left it.
	 */
	private int firstVisibleItem;
	private int firstItemOffset;
	private String themeName;

	/**
	 * Handles list replies; holds the activity weakly and returns without doing anything once the
	 * activity is gone.
	 */
	private class WaitMoreResponseListener implements Response.Listener<WaitMoreListResponse> {
		private WeakReference<WaitMoreListActivity> activityRef;

		public WaitMoreResponseListener(WaitMoreListActivity activity) {
			this.activityRef = new WeakReference<WaitMoreListActivity>(activity);
		}

		public void onResponse(WaitMoreListResponse comicsResponse) {
			// Responses arriving after the weak reference is cleared, or after a newer request was
			// made, are dropped.
			if (activityRef.get() != null && activityRef.get().responseListener == this) {
				activityRef.get().showContent();

				activityRef.get().comicListView.onRefreshComplete();

				// A failed or empty reply shows the error placeholder only for page 1; for later
				// pages the rows already loaded stay on screen.
				if (comicsResponse == null || !comicsResponse.isSuccess()) {
					if (activityRef.get().page == 1) {
						activityRef.get().showError();
					}
					return;
				}
				// The theme strip and the tip text are refreshed only from page-1 replies; later
				// pages keep the themes they already have.
				if (activityRef.get().page == 1) {
					if (comicsResponse.banner_type != null && comicsResponse.banner_type.size() > 0) {
						headLayout.setVisibility(View.VISIBLE);
						typeRecyclerView.setVisibility(View.VISIBLE);
						WaitMoreListActivity.this.themes = comicsResponse.banner_type;

						typeAdapter.themes = themes;
						typeAdapter.selectedPosition = selectedTypeIndex;
						typeAdapter.notifyDataSetChanged();

						// Checks the index against the new theme list before reading the tip,
						// since the list from the server may be shorter than the stored selection.
						if (themes != null && selectedTypeIndex < themes.size() && themes.get(selectedTypeIndex) != null) {
							comicAdapter.setTip(String.valueOf(WaitMoreListActivity.this.themes.get(selectedTypeIndex
									).theme_name));
						}
					} else {
						headLayout.setVisibility(View.GONE);
						typeRecyclerView.setVisibility(View.GONE);
					}
				}
				activityRef.get().onComicListLoaded(comicsResponse);
				// Example: a page-1 reply with more data makes page 2, so the next onLoad from the
				// list footer requests page 2; otherwise the footer switches to its no-more-data
				// state.
				if (comicsResponse.hasMore()) {
					activityRef.get().page++;
					activityRef.get().hasMore = true;
					MtaUtil.OnMoreForWaitScrollV550(categoryTitle, themeName, "1");
				} else {
					activityRef.get().hasMore = false;
					activityRef.get().comicListView.showNoMoreData();
					MtaUtil.OnMoreForWaitScrollV550(categoryTitle, themeName, "2");
				}

				// Restores the first visible row and offset recorded by scrollListener, so
				// appending rows and notifying the adapter leaves the view where it was.
				if (activityRef.get().page != 0) {
					activityRef.get().comicListView.setSelectionFromTop(activityRef.get().firstVisibleItem, activityRef
							.get().firstItemOffset);
				} else {
					activityRef.get().comicListView.setSelection(0);
				}

			}
		}

	}

	/**
	 * Handles request failures: page 1 falls back to the full error placeholder, later pages show
	 * a retry footer under the existing rows.
	 */
	private class WaitMoreErrorListener implements Response.ErrorListener {

		private WeakReference<WaitMoreListActivity> activityRef;

		public WaitMoreErrorListener(WaitMoreListActivity activity) {
			this.activityRef = new WeakReference<WaitMoreListActivity>(activity);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if (activityRef.get() != null) {
				activityRef.get().showContent();
				if (activityRef.get().page == 1) {
					activityRef.get().showError();
				} else {
					activityRef.get().comicListView.showRetryFooter(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// page was not advanced by the failed request, so retrying asks for
							// the same page again.
							activityRef.get().requestComicList();
						}
					});
				}
			}
		}

	}

	/**
	 * Tapping the already selected theme does nothing; a new theme updates themeId and themeName,
	 * resets paging, empties the list and requests page 1 for that theme.
	 */
	private WaitTypeAdapter.MyItemClickListener themeClickListener = new WaitTypeAdapter.MyItemClickListener() {
		@Override
		public void onItemClick(View v, int position) {
			if (selectedTypeIndex != position) {
				selectedTypeIndex = position;

				themeId = String.valueOf(themes.get(selectedTypeIndex).theme_id);
				themeName = String.valueOf(themes.get(selectedTypeIndex).theme_name);

				typeAdapter.selectedPosition = selectedTypeIndex;
				typeAdapter.notifyDataSetChanged();
				page = 1;
				// The list is cleared and the adapter notified before the request, so the old
				// theme's rows are gone while the new ones load.
				comics.clear();
				comicListView.setCanLoadMore(true);
				hasMore = true;
				refreshAdapter();
				requestComicList();
				MtaUtil.OnMoreForWaitClickV750("0", categoryTitle, themeName, "标签");
				MtaUtil.OnMoreForWaitLightV550(categoryTitle, themeName);
			}
		}
	};

	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wait_more_list);
		Intent intent = getIntent();
		if (intent != null) {
			categoryKey = intent.getStringExtra("COMIC_LIST_CATEGORY_KEY");
			categoryTitle = intent.getStringExtra("COMIC_LIST_CATEGORY_TITLE");
			if (StringUtil.isEmpty(categoryKey)) {
				return;
			}
			// The monthTicket key always gets a fixed title in place of the one passed in.
			if (categoryKey.equals("monthTicket")) {
				categoryTitle = "昨日月票榜";
			}
		}
		initViews();
		bindListeners();
		loadInitialData();
	}

	/**
	 * Looks up views and configures the list; initAdapters has to run before the key check below
	 * because setKey is called on comicAdapter.
	 */
	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.top_bar);
		backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		titleText = (TextView) findViewById(R.id.tv_title);

		loadingPlaceholder = (LinearLayout) findViewById(R.id.placeholder_loading);
		errorPlaceholder = (RelativeLayout) findViewById(R.id.placeholder_error);
		netDetectText = (TextView) findViewById(R.id.test_netdetect);
		netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		headLayout = (LinearLayout) findViewById(R.id.wait_more_head);

		typeRecyclerView = (RecyclerView) findViewById(R.id.type_list);

		comicListView = (CustomListView) findViewById(R.id.comic_list);
		comicListView.setHeaderDividersEnabled(false);
		comicListView.setFooterDividersEnabled(false);
		comicListView.setCanLoadMore(true);
		// Feeds firstVisibleItem and firstItemOffset, which the response listener uses to restore
		// the position.
		comicListView.setOnScrollYListener(scrollListener);

		titleText.setText(categoryTitle);

		initAdapters();
		// Only the bookshelf and monthTicket keys are passed on to the list adapter.
		if (categoryKey.equals("bookshelf") || categoryKey.equals("monthTicket")) {
			comicAdapter.setKey(categoryKey);
		}

	}

	private CustomListView.OnScrollYListener scrollListener = new CustomListView.OnScrollYListener() {
		@Override
		public void onScroll(int firstVisibleItem, int scrollY) {
			// The first visible row and its top offset, which the response listener restores.
			WaitMoreListActivity.this.firstVisibleItem = firstVisibleItem;
			WaitMoreListActivity.this.firstItemOffset = scrollY;
		}
	};

	/**
	 * comicAdapter wraps the shared comics list; the theme strip is a horizontal RecyclerView
	 * whose item taps go to themeClickListener.
	 */
	private void initAdapters() {
		comicAdapter = new WaitMoreListAdapter(this, comics);
		comicListView.setAdapter(comicAdapter);

		LinearLayoutManager storeLayoutManager = new LinearLayoutManager(this);
		storeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		typeRecyclerView.setLayoutManager(storeLayoutManager);
		typeAdapter = new WaitTypeAdapter();
		typeAdapter.context = this;
		typeRecyclerView.setAdapter(typeAdapter);

		typeAdapter.itemClickListener = themeClickListener;
	}

	private void refreshAdapter() {
		if (comicAdapter != null) {
			comicAdapter.notifyDataSetChanged();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this is the only activity left, back reopens the main activity (reordered
				// to the front if it exists) before finishing, instead of only finishing.
				if(ActivitiesManager.getActivityCount() == 1){
					Intent intent = new Intent();
					intent.setClass(WaitMoreListActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					WaitMoreListActivity.this.finish();
				}else{
					finish();
				}
			}
		});
		netDetectText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			}

		});
		// Loading more reuses requestComicList with the current page, which the success listener
		// has already advanced.
		comicListView.setOnLoadListener(new CustomListView.OnLoadListener() {
			@Override
			public void onLoad() {
				requestComicList();
			}
		});

	}

	/**
	 * Starts the first load with the loading placeholder shown and page reset to 1.
	 */
	private void loadInitialData() {
		hideError();
		showLoading();
		page = 1;
		requestComicList();
		comicAdapter.setTitle(categoryTitle);
	}

	/**
	 * Builds the request from page, category_key and theme_id; the new listener pair replaces the
	 * previous one, making any older in-flight reply stale for onResponse.
	 */
	private void requestComicList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("category_key", categoryKey);
		params.put("theme_id", themeId);

		String url = ApiClient.getRequestUrl("Wait/comicListMore", params);
		responseListener = new WaitMoreResponseListener(this);
		errorListener = new WaitMoreErrorListener(this);
		GsonRequest<WaitMoreListResponse> request = new GsonRequest<WaitMoreListResponse>(url, WaitMoreListResponse.class, responseListener, errorListener);
		// Turns off Volley's response cache so each page is fetched from the server.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * Appends the reply's comics to the shared list and refreshes the adapter; rows are never
	 * replaced here, only added.
	 */
	private void onComicListLoaded(WaitMoreListResponse comicsResponse) {

		ArrayList<Comic> data = comicsResponse.data;

		comics.addAll(data);
		updateComicList();
	}

	/**
	 * Shows the list footer and notifies the adapter about the grown comics list.
	 */
	private void updateComicList() {
		comicListView.setFooterVisible();
		if (comicListView != null) {
			comicAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hides the list while the loading placeholder is visible; the null checks allow calls before
	 * initViews has run.
	 */
	public void showLoading() {
		if (comicListView != null) {
			comicListView.setVisibility(View.INVISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the list and hides the loading placeholder; called first by both listeners whatever
	 * the outcome.
	 */
	public void showContent() {
		if (comicListView != null) {
			comicListView.setVisibility(View.VISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the list with the error placeholder, whose tap hides the error, shows loading and
	 * repeats the request with the current page.
	 */
	public void showError() {
		if (comicListView != null) {
			comicListView.setVisibility(View.INVISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.GONE);
		}
		if (errorPlaceholder != null) {
			errorPlaceholder.setVisibility(View.VISIBLE);

			errorPlaceholder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideError();
					showLoading();
					requestComicList();
				}

			});
		}
	}

	/**
	 * Only hides the error placeholder; callers switch on loading or content themselves.
	 */
	public void hideError() {
		if (errorPlaceholder != null) {
			errorPlaceholder.setVisibility(View.GONE);
		}
	}
}
