/*
 * Lists topics fetched from the "User/getTopic" endpoint with type 2, ten per page, and lets the
 * user delete one by long-pressing it. The view and adapter are made once and shared with every
 * request callback. topic_list is the one backing list: load-more appends to it, refresh clears
 * and refills it, and delete removes one row. topic_page_num counts pages already loaded, so each
 * load asks for the next one. A long press stores topicInfo_Delete and opens a dialog; its confirm
 * button sends the delete, and the response removes the matching row.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.UserTopicAdapter;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserTopicListFragment extends Fragment {
	private Activity activity;
	private View mView_Main;
	public CustomListView mList_Topic;
	public UserTopicAdapter topic_mAdapter;
	/**
	 * Number of pages already loaded. The next load asks for topic_page_num + 1, so 0 means
	 * nothing is held and the first request asks for page 1.
	 */
	public int topic_page_num = 0;
	/**
	 * Rows per page, sent as listcnt on both load and refresh.
	 */
	private int listcnt = 10;
	/**
	 * Rows passed to the adapter; changes appear only after notifyDataSetChanged is called.
	 */
	public List<TopicInfo> topic_list = new ArrayList<>();
	/**
	 * Set true when a load or refresh finds no topics; this class never sets it back to false.
	 */
	public boolean isEmpty = false;
	/**
	 * The topic chosen by the last long press, read later by the delete request and by its
	 * response.
	 */
	private TopicInfo topicInfo_Delete;

	private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			refreshTopicInfoRequest();
		}
	};

	private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			startTopicRequest();
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long position) {
			// Acts only while the adapter is at type 3, the value set once topics are shown, so a
			// long press on the loading, empty or error state does nothing.
			if (topic_mAdapter.type == 3) {
				if (position >= 0) {
					// The row id from the list is used directly as the index into topic_list.
					topicInfo_Delete = topic_list.get((int) position);
					// 24 is the identifier that onDialogClickListener checks before wiring the
					// confirm button.
					DialogHelper.getNormalTwoBtnDialog(activity, "提示", "确认删除该条话题？", onDialogClickListener, 24);
				}
			}
			// Returning true consumes every long press, so it is never also handled as a plain
			// click.
			return true;
		}
	};

	public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
			// Only the dialog with identifier 24 gets the confirm handler, and that handler
			// dismisses the dialog after sending the delete.
			if (24 == identifier) {
				view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startDeleteTopicRequest();
						dialog.dismiss();
					}
				});
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Held only between attach and detach; the load and refresh handlers read strings from it
		// only inside their isAdded() checks.
		this.activity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.activity = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept when the view is recreated, so inflation and listener wiring
		// happen once per fragment instance.
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Topic = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Topic.setHeaderDividersEnabled(false);
			mList_Topic.setFooterDividersEnabled(false);
			mList_Topic.setOnLoadListener(onLoadMoreListener);
			mList_Topic.setOnRefreshListener(onRefreshListener);
			mList_Topic.setOnItemLongClickListener(itemLongClickListener);
			mList_Topic.setHeaderTextWhite();
		}
		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Adapter setup runs once; a later onActivityCreated reuses the adapter and only fetches
		// again.
		if (topic_mAdapter == null) {
			topic_mAdapter = new UserTopicAdapter(activity, topic_list, mList_Topic);
			// Refresh and load-more stay off and the footer stays hidden until the first load
			// response turns both back on.
			mList_Topic.setCanRefresh(false);
			mList_Topic.setCanLoadMore(true);
			mList_Topic.setFooterGone();
			mList_Topic.setCanLoadMore(false);
			mList_Topic.setAdapter(topic_mAdapter);
			topic_mAdapter.type = 0;
			topic_mAdapter.notifyDataSetChanged();
		}
		// Runs on every onActivityCreated with the current counter, so a reused fragment asks for
		// the page after those it already holds.
		startTopicRequest();
	}

	private void startTopicRequest() {
		// With no rows yet, the adapter is set back to type 0 before the request goes out.
		if (topic_list.size() == 0) {
			topic_mAdapter.type = 0;
			topic_mAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "2");
		// Example: after two loaded pages topic_page_num is 2, so this asks for page 3.
		params.put("page", String.valueOf(topic_page_num + 1));
		params.put("listcnt", listcnt + "");
		String url = RequestHelper.getRequestUrl("User/getTopic", params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<>(url, TopicInfoListResponse.class, new TopicResponseListener(), new TopicResponseErrorListener());
		// Caching is off, so each call goes to the server.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class TopicResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse response) {
			if (isAdded()) {
				mList_Topic.onRefreshComplete();
				mList_Topic.onLoadMoreComplete();
				// Re-enables refresh and load-more, which onActivityCreated turned off.
				mList_Topic.setCanRefresh(true);
				mList_Topic.setCanLoadMore(true);
				if (response != null && (response.isSuccess() || topic_list.size() == 0)) {
					// The page counter moves only when a response object arrives, so a null
					// response, or a failed one while rows are listed, retries the same page.
					topic_page_num++;

					List<TopicInfo> list = response.getData();
					// Because && binds tighter than ||, this is true when new topics arrived or
					// rows are already listed. Example: page 3 returns an empty list while 20 rows
					// are shown; nothing is appended, the type stays 3 and the no-more footer
					// appears.
					if (list != null && list.size() != 0 || topic_list.size() != 0) {
						if (list != null) {
							topic_list.addAll(list);
						}
						topic_mAdapter.type = 3;
						topic_mAdapter.notifyDataSetChanged();
						// No-more is shown when hasMore is false or this page was null or empty.
						if (response.hasMore() == false || (list == null || list.size() == 0)) {
							mList_Topic.showNoMore();
						}
					} else {
						// The first page had no topics, so the empty text is shown and paging
						// controls are turned off, since there is nothing to page through.
						isEmpty = true;
						topic_mAdapter.type = 1;
						topic_mAdapter.emptyString = activity.getString(R.string.topic_empty);
						mList_Topic.setCanLoadMore(false);
						mList_Topic.setCanRefresh(false);
						mList_Topic.setFooterGone();
						topic_mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private class TopicResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (isAdded()) {
				// With nothing listed, the whole list switches to type 2; otherwise the rows stay
				// and the footer offers a retry.
				if (topic_list.size() == 0) {
					topic_mAdapter.type = 2;
					topic_mAdapter.notifyDataSetChanged();
				} else {
					mList_Topic.showTryAgain(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The counter was not advanced on error, so a retry asks for the same
							// page again.
							startTopicRequest();
						}
					});
				}

				// A toast is added only when the device has no network; the list state above is
				// set either way.
				if (!NetWorkManager.getInstance().isNetworkAvailable()) {
					ToastUtil.showToast(R.string.no_network_please_check);
				}
			}
		}
	}

	/**
	 * Always asks for page 1 with the same type and size; its own listeners replace the rows
	 * instead of appending.
	 */
	private void refreshTopicInfoRequest() {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "2");
		params.put("page", "1");
		params.put("listcnt", listcnt + "");
		String url = RequestHelper.getRequestUrl("User/getTopic", params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<>(url, TopicInfoListResponse.class, new refreshTopicInfoListResponseListener(), new refreshTopicInfoListResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class refreshTopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse response) {
			if (isAdded()) {
				mList_Topic.onRefreshComplete();
				mList_Topic.setCanLoadMore(true);
				// Only a successful response with data replaces the rows. Otherwise the current
				// rows stay and a connect-fail toast shows.
				if (response != null && response.getData() != null && response.isSuccess()) {
					// Setting the counter to 0 and then incrementing it leaves 1, so the next
					// load-more asks for page 2.
					topic_page_num = 0;
					topic_list.clear();
					topic_page_num++;

					List<TopicInfo> list = response.getData();
					// After the clear, topic_list is empty, so only a non-empty page reaches the
					// content branch.
					if (list != null && list.size() != 0 || topic_list.size() != 0) {
						topic_list.addAll(list);
						topic_mAdapter.type = 3;
						topic_mAdapter.notifyDataSetChanged();

						// 根据依据间补白
						int itemHeight = mList_Topic.getTotalHeightofListView();
						// Example: a screen height of 1920, a list height of 800 and an action bar
						// of 144 give a footer of 976 pixels.
						if (itemHeight < DeviceManager.getInstance().getScreenHeight()) {
							mList_Topic.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - itemHeight
									- getResources().getDimensionPixelSize(R.dimen.actionbar_height));
						}
					} else {
						// The rows were already cleared, so the empty text replaces what was shown
						// before.
						isEmpty = true;
						topic_mAdapter.type = 1;
						topic_mAdapter.emptyString = activity.getString(R.string.topic_empty);
						topic_mAdapter.notifyDataSetChanged();
					}
				} else {
					mList_Topic.onRefreshComplete();
					ToastUtil.showToast(R.string.connect_fail);
				}
			}
		}
	}

	private class refreshTopicInfoListResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (isAdded()) {
				// A failed refresh only ends the refresh state; the rows and the page counter are
				// left as they were.
				mList_Topic.onRefreshComplete();
				if (!NetWorkManager.getInstance().isNetworkAvailable()) {
					ToastUtil.showToast(R.string.no_network_please_check);
				}
			}
		}
	}

	/** 删除帖子 */
	private void startDeleteTopicRequest() {
		// Sends the id of the topic picked by the last long press as the topic_id parameter.
		HashMap<String, String> params = new HashMap<>();
		params.put("topic_id", topicInfo_Delete.topic_id);
		String url = RequestHelper.getRequestUrl("Community/delTopic");
		@SuppressWarnings("unchecked")
		GsonRequest<BaseResponse> request = new GsonRequest(Request.Method.POST, url, BaseResponse.class, new DeleteTopicResponseListener(), new DeleteTopicResponseErrorListener());
		// Parameters are attached with setParams rather than built into the URL as the two list
		// requests do.
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class DeleteTopicResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse response) {
			// A null or failed response leaves the list unchanged and shows no message.
			if (response != null && response.isSuccess()) {
				ToastUtil.showToast("删除成功！");
				if (topic_mAdapter != null && topic_list != null && topic_list.size() > 0) {
					// Removes only the first row whose topic_id matches, then stops; if nothing
					// matches, the list stays as it is.
					for (int i = 0; i < topic_list.size(); i++) {
						TopicInfo tInfo = topic_list.get(i);
						if (tInfo.topic_id.equals(topicInfo_Delete.topic_id)) {
							topic_list.remove(tInfo);
							break;
						}
					}
					// Deleting the last row switches the adapter to type 1, the value the empty
					// paths use.
					if (topic_list.size() == 0) {
						topic_mAdapter.type = 1;
					}
					topic_mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private class DeleteTopicResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Any error from the request ends here with a toast; the list is not touched.
			ToastUtil.showToast("删除失败，请稍后再试！");
		}
	}
}
