/*
 * Shows one user's topics as a paged list inside a scrolling tab, using the "User/getTopic"
 * endpoint with host_qq set to uin. onCreateView builds the list once, and onActivityCreated
 * attaches an adapter over topic_list. Adapter type and emptyString choose what the adapter
 * displays. Load-more stays off until a response arrives, so the first page must be requested
 * through the public startTopicRequest. Responses append pages, advance topic_page_num and restore
 * the scroll position; the refresh path reloads page 1 into the same list. onResume merges locally
 * stored praise and comment counters into the loaded topics.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.os.Build;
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
import com.qq.ac.android.adapter.VisitorTopicAdapter;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DarenTopicListFragment extends ScrollTabHolderFragment{

	public VisitorTopicAdapter topic_mAdapter;
	public CustomListView mList_Topic;
	/**
	 * Count of pages already appended; only a successful load-more response advances it.
	 */
	public int topic_page_num=0;
	private int listcnt=10;
	public List<TopicInfo> topic_list=new ArrayList<TopicInfo>();
	private Activity activity;
	/**
	 * Set to true when the first page comes back with no topics.
	 */
	public boolean isEmpty=false;
	private View mView_Main;
	private int headerViewHeight;
	private String uin;
	private int mPosition;
	
	public DarenTopicListFragment(){
		
	}
	
	public DarenTopicListFragment(Activity activity,int position,int headerViewHeight,String uin) {  
		this.activity = activity;
		// The stored height is 2 less than the one passed in (300 becomes 298). The saved-state
		// path stores and restores this reduced value, so it is not reduced twice.
		this.headerViewHeight=headerViewHeight-2;
		this.uin=uin;
		this.mPosition=position;
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity == null)
			activity = getActivity();
		// A uin of null means the no-argument constructor was used, as on recreation, so the
		// values saved by onSaveInstanceState are read back.
		if (savedInstanceState != null && uin == null) {
			uin = savedInstanceState.getString("uin");
			mPosition = savedInstanceState.getInt("position");
			headerViewHeight = savedInstanceState.getInt("headerViewHeight");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("uin", uin);
		outState.putInt("position", mPosition);
		outState.putInt("headerViewHeight", headerViewHeight);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept and returned again on later calls, so the list and its
		// listeners are configured only once per instance.
		if(mView_Main==null){
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
				
			mList_Topic=(CustomListView)mView_Main.findViewById(R.id.listView);
			mList_Topic.setHeaderDividersEnabled(false);
			mList_Topic.setFooterDividersEnabled(false);
			mList_Topic.setOnLoadListener(onLoadMoreListener);
			mList_Topic.setCanRefresh(false);
			mList_Topic.setOnRefreshListener(onRefreshListener);
			mList_Topic.mScrollTabHolder=mScrollTabHolder;
			mList_Topic.mPosition=mPosition;
			mList_Topic.setHeaderTextWhite();
		}
		return mView_Main;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built once, over topic_list, with the reduced header height.
		if(topic_mAdapter==null){
			topic_mAdapter=new VisitorTopicAdapter(activity,topic_list,mList_Topic,headerViewHeight);
			mList_Topic.setCanRefresh(false);
			mList_Topic.setCanLoadMore(false);
			mList_Topic.setFooterGone();
			mList_Topic.setAdapter(topic_mAdapter);
			
			// Before any data arrives, a logged-in user gets type 0, and anyone else gets type 1
			// with a fixed message.
			if(LoginManager.getInstance().isLogin()){
				//没有加载数据
				topic_mAdapter.type=0;//登录
			}else{
				//没有加载数据
				topic_mAdapter.type=1;
				topic_mAdapter.emptyString="登录后才能看到话题哟";
			}
			topic_mAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Counts may have changed while the fragment was paused, so loaded topics are merged with
		// the local counter store again.
		if (topic_mAdapter != null&&topic_mAdapter.data!=null&&topic_mAdapter.data.size()>0) {
			mergeCommentData(topic_mAdapter.data);
			topic_mAdapter.notifyDataSetChanged();
		}
	}
	
	//更新comment数据
	public void mergeCommentData(List<TopicInfo> data){
		// Reads a local counter row for each topic, keyed by "1" and topic_id, and keeps whichever
		// count is larger. For example, a local good count of 5 against a server value of 3 gives
		// 5. The praise flag is copied from the counter, and the merged counts are written back.
		// Topics without a counter row are left as they are.
		if (null == data||data.size()==0) {
			return;
		}
		
		ICounterData counterData = new CounterDBImpl();
		for (TopicInfo topicInfo : data) {
			List<String> topicIds = new ArrayList<String>();
			topicIds.add(topicInfo.topic_id);
			CounterBean counterBean=counterData.getCounterInfo("1", topicInfo.topic_id, CounterBean.Type.TOPIC);
			if(null!=counterBean){
				topicInfo.good_count=counterBean.getGoodCount()>topicInfo.good_count?counterBean.goodCount:topicInfo.good_count;
				topicInfo.comment_count=counterBean.commentCount>topicInfo.comment_count?counterBean.commentCount:topicInfo.comment_count;
				topicInfo.isPraised=counterBean.isPraised();
				counterData.updateOrInsert("1",topicInfo.topic_id, topicInfo.good_count, topicInfo.comment_count, false, CounterBean.Type.TOPIC);
			}
		}
	}

	@Override
	public void adjustScroll(final int scrollHeight) {
		// A zero offset leaves a list that is already scrolled to row 1 or beyond alone. In every
		// other case, row 1 is placed scrollHeight pixels from the top so that this tab lines up
		// with the shared header.
		if (scrollHeight == 0 && mList_Topic.getFirstVisiblePosition() >= 1)
			return;

		mList_Topic.setSelectionFromTop(1, scrollHeight);
	}
	
	@Override
	public void onSettingPadding(int height) {
	}
	
	
	public void startTopicRequest() {
		// Only an empty list is switched to type 0 while the request runs, so pages already shown
		// stay visible during load-more.
		if (topic_list.size() == 0) {
			topic_mAdapter.type = 0;
			topic_mAdapter.notifyDataSetChanged();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("host_qq",uin);
		// Asks for the page after the last one appended, starting at 1. A failed request leaves
		// topic_page_num unchanged, so retrying fetches the same page.
		params.put("page", String.valueOf(topic_page_num + 1));
		params.put("listcnt", String.valueOf("" + listcnt));
		String url = RequestHelper.getRequestUrl("User/getTopic", params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(url, TopicInfoListResponse.class, new TopicResponseListener(), new TopicResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}


	private class TopicResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// With nothing loaded, the adapter shows type 2. Otherwise the list footer offers a
			// retry that calls startTopicRequest for the same page.
			if (topic_list.size() == 0) {
				topic_mAdapter.type = 2;
				topic_mAdapter.notifyDataSetChanged();
			} else {
				mList_Topic.showTryAgain(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startTopicRequest();
					}
				});
			}

			if (!NetWorkManager.getInstance().isNetworkAvailable())
				ToastUtil.showToast(R.string.no_network_please_check);

		}
	}

	private class TopicResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse result) {
			// Drops the response if the activity is finishing or the fragment is not added.
			// Activity.isDestroyed exists only from API 17, so it is checked only there.
			if (Build.VERSION.SDK_INT < 17) {
				if(activity.isFinishing()||!isAdded())
					return;
			} else {
				if(activity.isDestroyed() || activity.isFinishing()||!isAdded())
					return;
			}

			mList_Topic.onRefreshComplete();
			mList_Topic.onLoadMoreComplete();

			// If the topics are not accessible, paging is turned off and the adapter shows type 1
			// with a fixed message.
			if (!result.isTopicAccessable()) {
				mList_Topic.setCanRefresh(false);
				mList_Topic.setCanLoadMore(false);
				topic_mAdapter.type = 1;
				topic_mAdapter.emptyString="主人说这是TA的小秘密~";
				topic_mAdapter.notifyDataSetChanged();
			}
			// 有话题能访问
			else
			{
				mList_Topic.setCanRefresh(false);
				mList_Topic.setCanLoadMore(true);
				
				if (result != null) {
					// The scroll state is captured before the append. positionBefore is the old
					// topic count plus one: 10 topics give 11. fistGap is last visible position
					// minus first visible position.
					int positionBefore = topic_list.size()+1;
					int fistGap = mList_Topic.getLastVisiblePosition() - mList_Topic.getFirstVisiblePosition();
					int top = 0;
					if (mList_Topic.getChildAt(0) != null)
						top = mList_Topic.getChildAt(0).getTop();

					topic_page_num++;
					List<TopicInfo> list = result.getData();
					if (list == null)
						list = new ArrayList<TopicInfo>();
					// If the first page is empty, the empty state is shown and the footer is
					// hidden. topic_page_num has already been advanced at this point.
					if ((list == null || list.size() == 0)&&topic_list.size()==0) {
						isEmpty=true;
						topic_mAdapter.type = 1;
						topic_mAdapter.emptyString=activity.getString(R.string.topic_empty);
						mList_Topic.setCanLoadMore(false);
						mList_Topic.setCanRefresh(false);
						mList_Topic.setFooterGone();
						topic_mAdapter.notifyDataSetChanged();
						return;
					}
					topic_list.addAll(list);
					topic_mAdapter.type = 3;
					topic_mAdapter.notifyDataSetChanged();
					// showNoMore runs when the server reports no further pages or this page has no
					// items.
					if (!result.hasMore()||(list == null || list.size() == 0))
						mList_Topic.showNoMore();
					
					// Equal sizes mean this was the first page. The list jumps to the top, and if
					// the content is shorter than the screen, the footer is stretched to fill the
					// gap. For example, a 1920 screen, 1200 of content and a 144 action bar give a
					// footer of 576.
					if (topic_list.size()==list.size()) {
						mList_Topic.setSelection(0);
						int totalHeight = mList_Topic.getTotalHeightofListView();
						if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
							mList_Topic.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight-getResources().getDimensionPixelSize(R.dimen.actionbar_height));
						}
					} else {
						// For later pages the view is re-anchored with the same top offset. With
						// 10 old topics and positions 5 to 11 visible, this gives 11 - 6 + 1 = 6.
						mList_Topic.setSelectionFromTop(positionBefore - fistGap + 1, top);
					}

				}
			}

		}
	}
	
	
	/**
	 * Requests page 1 with the same page size as load-more, and its own listeners replace the list
	 * instead of appending to it.
	 */
	private void refreshTopicInfoRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("host_qq",uin);
		params.put("page", "1");
		params.put("listcnt", String.valueOf("" + listcnt));
		String url = RequestHelper.getRequestUrl("User/getTopic", params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(url, TopicInfoListResponse.class, new refreshTopicInfoListResponseListener(), new refreshTopicInfoListResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	private class refreshTopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse response) {
			if (Build.VERSION.SDK_INT < 17) {
				if(activity.isFinishing())
					return;
			} else {
				if(activity.isDestroyed() || activity.isFinishing())
					return;
			}

			mList_Topic.onRefreshComplete();
			mList_Topic.setCanLoadMore(true);

			// On a failed refresh, the current list is kept and only a connection-failure toast is
			// shown.
			if (response==null||response.getData()==null||!response.isSuccess()) {
				mList_Topic.onRefreshComplete();
				ToastUtil.showToast(R.string.connect_fail);
				return;
			}

			topic_page_num = (1);
			topic_list.clear();
			// The first visible position and its pixel offset are saved before the list is
			// refilled, so the view stays in place after a refresh.
			int position = mList_Topic.getFirstVisiblePosition();
			int top = 0;
			if (mList_Topic.getChildAt(0) != null)
				top = mList_Topic.getChildAt(0).getTop();
			topic_page_num++;
			List<TopicInfo> list = response.getData();
			if ((list == null || list.size() == 0)&&topic_list.size()==0) {
				isEmpty=true;
				topic_mAdapter.type = 1;
				topic_mAdapter.emptyString=activity.getString(R.string.topic_empty);
				topic_mAdapter.notifyDataSetChanged();
				return;
			}
			topic_list.addAll(list);
			topic_mAdapter.type = 3;
			topic_mAdapter.notifyDataSetChanged();
			mList_Topic.setSelectionFromTop(position, top);
			int totalHeight = mList_Topic.getTotalHeightofListView();
			if (totalHeight < DeviceManager.getInstance().getScreenHeight()) {
				mList_Topic.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - totalHeight-getResources().getDimensionPixelSize(R.dimen.actionbar_height));
			}
		}

	}

	private class refreshTopicInfoListResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// After a refresh error only the refresh indicator is reset. A toast appears only when
			// the device is offline.
			mList_Topic.onRefreshComplete();

			if (!NetWorkManager.getInstance().isNetworkAvailable())
				ToastUtil.showToast(R.string.no_network_please_check);

		}
	}
	
	private CustomListView.OnRefreshListener onRefreshListener=new CustomListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			refreshTopicInfoRequest();
		}
	};
	
	private CustomListView.OnLoadMoreListener onLoadMoreListener=new CustomListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			startTopicRequest();
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int offest) {
		
	}
}
