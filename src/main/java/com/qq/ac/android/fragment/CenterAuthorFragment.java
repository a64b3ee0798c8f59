/*
 * Shows the signed-in user's own comics and strip comics as a list page inside a tabbed,
 * shared-header screen. A refresh sends a `User/getHostHomePage` request carrying the account
 * ticket, and the response is turned into title and grid rows in `aList`. The adapter holds
 * `aList` by reference and reads its `type` field as a display state: 0 before data, 2 when a
 * request fails with no rows, 3 once rows are shown. `setData` must run before `onCreateView` and
 * `onActivityCreated`, because those copy `mPosition` into the list and `headerViewHeight` into
 * the adapter.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VisitorHomeAdapter;
import com.qq.ac.android.bean.SimpleComic;
import com.qq.ac.android.bean.UserInfo;
import com.qq.ac.android.bean.VisitorGridComic;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserInfoResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.MyCenterActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterAuthorFragment extends ScrollTabHolderFragment {

	private View mView_Main;

	public CustomListView mList_Author;

	private int headerViewHeight;

	private int mPosition;

	private VisitorHomeAdapter author_comicAdapter;

	public ArrayList<VisitorGridComic> aList = new ArrayList<VisitorGridComic>();

	private MyCenterActivity activity;
	
	public int mLastY;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a `MyCenterActivity`, or this cast throws; the receiver below is
		// registered on the `activity` parameter, which hides this field.
		this.activity = (MyCenterActivity) getActivity();
		BroadcastController.registerCenterReceiver(activity, mTabClickReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the registration made in `onAttach`, so tab-click broadcasts stop reaching a
		// detached fragment.
		BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
	}

	public void setData(int mPosition, int headerViewHeight) {
		// The stored height is two less than the value given, e.g. 200 becomes 198, and this is
		// what the adapter receives.
		this.headerViewHeight = headerViewHeight - 2;
		this.mPosition = mPosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and handed back on later calls, so the list's listeners and
		// divider settings are applied only once.
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview,
					null);
			mList_Author = (CustomListView) mView_Main
					.findViewById(R.id.listView);
			// 屏蔽CutsomListView的Header和Footer的分隔线
			mList_Author.setHeaderDividersEnabled(false);
			mList_Author.setFooterDividersEnabled(false);
			mList_Author.setOnRefreshListener(onRefreshListener);
			mList_Author.mScrollTabHolder = mScrollTabHolder;
			mList_Author.mPosition = mPosition;
			mList_Author.setDivider(null);
			mList_Author.setDividerHeight(0);
		}
		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built once; refresh and load-more start off, and refresh is switched on
		// only after a successful response.
		if (author_comicAdapter == null) {
			author_comicAdapter = new VisitorHomeAdapter(activity,
					headerViewHeight, aList);
			author_comicAdapter.type = 0;
			mList_Author.setCanLoadMore(false);
			mList_Author.setCanRefresh(false);
			mList_Author.setAdapter(author_comicAdapter);
			author_comicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * When `scrollHeight` is 0 and the list is already past its first row, the position is left
	 * alone; otherwise row 1 is placed `scrollHeight` pixels from the top, e.g. 50 puts it at
	 * 50px.
	 */
	public void adjustScroll(int scrollHeight) {
		if (scrollHeight == 0
				&& mList_Author.getFirstVisiblePosition() >= 1) {
			return;
		}
		mList_Author.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition, int offest) {

	}

	private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {

		public void onRefresh() {
			startUserInfoRequest();
		}
	};

	/**
	 * 显示作者信息	
	 * @param author_comic_list
	 * @param author_strip_comic_list
	 */
	private void showAuthorPage(List<SimpleComic> author_comic_list,
			List<SimpleComic> author_strip_comic_list) {
		// When both lists are empty or null, it returns before clearing, so any rows already shown
		// stay on screen.
		if ((author_comic_list == null || author_comic_list.isEmpty())
				&& (author_strip_comic_list == null || author_strip_comic_list
						.isEmpty()))
			return;

		aList.clear();

		// 漫画
		if (author_comic_list != null && !author_comic_list.isEmpty()) {
			int l = author_comic_list.size();
			//添加TitleObj
			VisitorGridComic titleObj = new VisitorGridComic();
			titleObj.setType(0);
			titleObj.setTitle("漫画" + " " + l);
			aList.add(titleObj);
			// three comics per grid row
			for (int i = 0; i < l;) {
				VisitorGridComic obj = new VisitorGridComic();
				obj.setType(1);
				obj.setComic1(author_comic_list.get(i));
				if (l - 1 >= ++i)
					obj.setComic2(author_comic_list.get(i));
				if (l - 1 >= ++i)
					obj.setComic3(author_comic_list.get(i));
				i++;
				aList.add(obj);
			}
		}
		// 条漫
		if (author_strip_comic_list != null
				&& !author_strip_comic_list.isEmpty()) {
			int l = author_strip_comic_list.size();
			//添加TitleObj
			VisitorGridComic titleObj = new VisitorGridComic();
			titleObj.setType(0);
			titleObj.setTitle("条漫" + " " + l);
			aList.add(titleObj);
			// Strip comics get one type-2 row each rather than being grouped.
			for (int i = 0; i < l; i++) {
				VisitorGridComic obj = new VisitorGridComic();
				obj.setType(2);
				obj.setComicVtl(author_strip_comic_list.get(i));
				aList.add(obj);
			}
		}
		author_comicAdapter.type = 3;
		author_comicAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求作者信息
	 */
	public void startUserInfoRequest() {
		// With no rows yet, the adapter goes to state 0 while the request is in flight.
		if (aList.size() == 0) {
			author_comicAdapter.type = 0;
			author_comicAdapter.notifyDataSetChanged();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		String url = RequestHelper.getRequestUrl("User/getHostHomePage", params);
		GsonRequest<UserInfoResponse> request = new GsonRequest<UserInfoResponse>(
				url, UserInfoResponse.class, new UserInfoResponseListener(),
				new UserInfoErrorListener());
		// Caching is off, so each refresh goes to the server.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class UserInfoResponseListener implements
			Response.Listener<UserInfoResponse> {

		public void onResponse(UserInfoResponse response) {
			// The response can arrive after the fragment is removed; views and `getResources()`
			// must not be touched then.
			if (!isAdded()) {
				return;
			}
			mList_Author.onRefreshComplete();
			mList_Author.onLoadMoreComplete();
			// A null response or user info stops the indicators but leaves the rows, and refresh
			// stays off if nothing has loaded yet.
			if (response == null || response.getUserInfo() == null) {
				return;
			}
			mList_Author.setCanRefresh(true);
			UserInfo uInfo = response.getUserInfo();
			showAuthorPage(uInfo.getComics(), uInfo.getStrip());
			SharedPreferencesUtil.saveBoolean("IS_AUTHOR",
					response.isAuthor());
			mList_Author.setSelectionFromTop(0, mLastY);
			// Adds a footer when the content is shorter than the screen, e.g. screen 1920, content
			// 1200, action bar 150 gives 570.
			int h = mList_Author.getTotalHeightofListView();
			if(h < DeviceManager.getInstance().getScreenHeight()){
				mList_Author.addEmptyFootView(DeviceManager.getInstance().getScreenHeight() - h - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
			}
		}
	}

	private class UserInfoErrorListener implements Response.ErrorListener {

		public void onErrorResponse(VolleyError error) {
			if (!isAdded()) {
				return;
			}
			mList_Author.onRefreshComplete();
			mList_Author.onLoadMoreComplete();
			// With nothing shown, the adapter goes to error state 2; otherwise existing rows stay
			// and a try-again control repeats the request.
			if (aList.size() == 0) {
				author_comicAdapter.type = 2;
				author_comicAdapter.notifyDataSetChanged();
			} else {
				mList_Author.showTryAgain(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startUserInfoRequest();
					}
				});
			}
			// The toast only appears when the device has no network, not for server errors.
			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check,
						0L);
			}
		}
	}

	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A tab-click broadcast scrolls to the top only while the author page is the current
			// page.
			if (activity.isNowAuthorPage()) {
				mList_Author.setSelection(0);
			}
		}
	};

}
