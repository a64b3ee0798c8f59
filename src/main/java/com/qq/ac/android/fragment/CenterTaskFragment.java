/*
 * Shows the logged-in user's task list as one tab page inside MyCenterActivity, using a
 * CustomListView whose header spacing and tab position come from the host. The adapter's type
 * field selects what the list shows. It is 0 when logged in or when a request starts with no data,
 * 1 when logged out, 2 after a failed first load, and 3 once data is set. startTaskInfoRequest
 * fetches grow info through Volley. Its listener stores the data, caches the level, point and need
 * values, and pads the list to screen height. setData must run before onCreateView and
 * onActivityCreated, because they read mPosition and headerViewHeight.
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
import com.qq.ac.android.adapter.VisitorTaskAdapter;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.UserTaskInfoResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.util.UserTaskHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.MyCenterActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.HashMap;

public class CenterTaskFragment extends ScrollTabHolderFragment {
	
	private int headerViewHeight;
	public VisitorTaskAdapter task_Adapter;
	public CustomListView mList_Task;
	public UserTaskInfoResponse taskInfo;
	private View mView_Main;
	private int mPosition;
	private MyCenterActivity activity;
	public int mLastY;

	/**
	 * Jumps to the top only while the host reports the task page is showing, so a broadcast sent
	 * while another tab is open leaves this list's scroll position alone.
	 */
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(activity.isNowTaskPage()) {
				mList_Task.setSelection(0);
			}
		}
	};
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means any host other than MyCenterActivity throws here; the receiver registered
        // here is unregistered in onDetach.
        this.activity = (MyCenterActivity) getActivity();
		BroadcastController.registerCenterReceiver(activity, mTabClickReceiver);
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    	BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
    }

    public void setData(int position, int height) {
    	// The height is stored 2 pixels smaller, e.g. 300 becomes 298, and this value reaches both
    	// the adapter and the guide broadcast.
    	headerViewHeight = height - 2;
    	mPosition = position;
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   
		// The inflated view is kept, so the list and its listeners are wired once per fragment
		// instance even if the view is requested again.
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Task = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Task.setHeaderDividersEnabled(false);
			mList_Task.setFooterDividersEnabled(false);
			mList_Task.setOnRefreshListener(onRefreshListener);
			mList_Task.mScrollTabHolder = mScrollTabHolder;
			mList_Task.mPosition = mPosition;
		}
		return mView_Main;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	if (task_Adapter == null) {
			task_Adapter = new VisitorTaskAdapter(activity, headerViewHeight);
			// Refresh stays off until the first successful response turns it on.
			mList_Task.setCanLoadMore(false);
			mList_Task.setCanRefresh(false);
			mList_Task.setAdapter(task_Adapter);

			if (LoginManager.getInstance().isLogin()) {
				task_Adapter.type = 0;
			} else {
				task_Adapter.type = 1;
				task_Adapter.emptyString = "登录后才能看到任务哟";
			}
			task_Adapter.notifyDataSetChanged();
		}
    }
	
	@Override
	public void adjustScroll(int top) {
		// Places row 1, the first row after the header at position 0, at offset top; this is
		// skipped only when top is 0 and the list is already past row 0.
		if(top != 0 || mList_Task.getFirstVisiblePosition() < 1)
			mList_Task.setSelectionFromTop(1, top);
	}

	 private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			startTaskInfoRequest();
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition,
			int offest) {
	}
	
	/**
	 * 请求任务列表
	 */
	public void startTaskInfoRequest() {
		// Only switches the adapter to type 0 when nothing has loaded yet; existing data stays on
		// screen during a refresh.
		if (taskInfo == null) {
			task_Adapter.type = 0;
			task_Adapter.notifyDataSetChanged();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);

		String url = RequestHelper.getRequestUrl("User/getGrowInfo", params);

		GsonRequest<UserTaskInfoResponse> request = new GsonRequest<>(url,
				UserTaskInfoResponse.class, new UserTaskInfoResponseListener(),
				new UserTaskInfoResponseErrorListener());

		// Caching is off, so each refresh goes to the network.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/* 任务列表数据请求错误监听 **/
	private class UserTaskInfoResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

			// The callback can arrive after the fragment is removed; returning early avoids
			// touching views and resources.
			if (!isAdded()) {
				return;
			}
			// Without earlier data the adapter shows type 2; with data, the list keeps it and
			// offers a retry that reruns the request.
			if (taskInfo == null) {
				task_Adapter.type = 2;
				task_Adapter.notifyDataSetChanged();
			} else {
				mList_Task.showTryAgain(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startTaskInfoRequest();
					}
				});
			}

			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check, 0L);
			}
		}
	}

	/* 任务列表数据请求监听 **/
	private class UserTaskInfoResponseListener implements
			Response.Listener<UserTaskInfoResponse> {

		@Override
		public void onResponse(UserTaskInfoResponse response) {

			if (!isAdded()) {
				return;
			}
			// If the user logged out meanwhile, the response is dropped and no guide broadcast is
			// sent.
			if (!LoginManager.getInstance().isLogin()) {
				return;
			}

			mList_Task.onRefreshComplete();

			if (response != null) {

				taskInfo = response;

				// 设置签到状态
				if (taskInfo.getFinish_task() != null && taskInfo.getFinish_task().getSign() == 1) {
					UserTaskHelper.setSignTaskComplete();
				}

				// Cached only when all three are positive, e.g. level 3, point 120 and need 200
				// are saved as "3_120_200".
				if (taskInfo.getLevel() > 0 && taskInfo.getPoint() > 0 && taskInfo.getNeed() > 0) {
					String
					userTaskInfo = taskInfo.getLevel() + "_" + taskInfo.getPoint() + "_" + taskInfo.getNeed();
					SharedPreferencesUtil.saveString("user_task_info", userTaskInfo);
				}

				mList_Task.setCanRefresh(true);
				task_Adapter.setData(taskInfo);
				task_Adapter.type = 3;
				task_Adapter.notifyDataSetChanged();
				// Restores the last recorded offset mLastY.
				mList_Task.setSelectionFromTop(0, mLastY);
				
				int height = mList_Task.getTotalHeightofListView();

				// Pads short content to fill the screen minus the action bar, e.g. screen 1920,
				// content 1200, bar 144 gives a 576-pixel footer.
				if (height < DeviceManager.getInstance().getScreenHeight()) {
					mList_Task.addEmptyFootView(DeviceManager.getInstance().getScreenHeight()
							- height - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
				}
			}
			// Sent after every accepted response, even a null one, carrying the header height.
			Intent intent  = new Intent();
			intent.putExtra("showType", 1);
			intent.putExtra("height", headerViewHeight);
			intent.setAction("com.qq.ac.android.SHOW_MAIN_GUIDE");
			activity.sendBroadcast(intent);
		}
	}
}
