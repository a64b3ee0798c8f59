/*
 * Shows a paged, pull-to-refresh list of topics fetched from User/getTopic inside a tabbed center
 * screen whose header scroll is shared between tabs. startTopicRequest appends the next page, and
 * refreshTopicInfoRequest reloads page one and replaces the list. Each Volley responder updates
 * topic_list, the adapter's type mode and the list's load-more and refresh state. A long press
 * stores a topic in topicInfo_Delete, and confirming the dialog sends the delete request; on
 * success the matching entry is removed locally. A broadcast receiver, registered while the
 * fragment is attached, jumps the list to the top when the activity reports the topic tab as
 * current.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VisitorTopicAdapter;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.MyCenterActivity;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenterTopicListFragment extends ScrollTabHolderFragment {
	private int headerViewHeight;
	public int mLastY;
	public CustomListView mList_Topic;
	private int mPosition;
	private View mView_Main;
	public VisitorTopicAdapter topic_mAdapter;
	public int topic_page_num=0;
    /**
     * Page size sent as listcnt in both the paging and the refresh request.
     */
    private int listcnt=10;
    public List<TopicInfo> topic_list=new ArrayList<TopicInfo>();
    public boolean isEmpty=false;
    /**
     * Set while a paging request is in flight so repeated load-more calls do not send duplicate
     * pages; the refresh request does not use it.
     */
    private boolean isNetWorkRunning = false;
    private MyCenterActivity activity;
	/**
	 * Shared between the long-click listener, which sets it, and startDeleteTopicRequest and
	 * DeleteTopicResponseListener, which read it after confirmation, so the latest long press
	 * wins.
	 */
	private TopicInfo topicInfo_Delete;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // The cast requires the host to be a MyCenterActivity. The receiver registered here is
        // unregistered in onDetach.
        this.activity  = (MyCenterActivity) getActivity();
		BroadcastController.registerCenterReceiver(activity, mTabClickReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		BroadcastController.unregisterReceiver(getActivity(), mTabClickReceiver);
	}

	/**
	 * Must run before onCreateView and onActivityCreated, because mPosition is copied into the
	 * list and headerViewHeight into the adapter only when those first build them.
	 */
	public void setData(int position, int headerViewHeight) {
		this.headerViewHeight = headerViewHeight - 2;
		mPosition = position;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The inflated view is cached, so recreating the view returns the same list with its
		// listeners already attached once.
		if (mView_Main == null) {
			mView_Main = inflater.inflate(R.layout.comic_detail_topic_listview, null);
			mList_Topic = (CustomListView) mView_Main.findViewById(R.id.listView);
			mList_Topic.setHeaderDividersEnabled(false);
			mList_Topic.setFooterDividersEnabled(false);
			mList_Topic.setOnLoadListener(onLoadMoreListener);
	        mList_Topic.setOnRefreshListener(onRefreshListener); 
			mList_Topic.mScrollTabHolder = mScrollTabHolder;
			mList_Topic.mPosition = mPosition;
			mList_Topic.setOnItemLongClickListener(itemLongClickListener);
		}
		return mView_Main;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built only once, and no request is sent here. Loading starts when
		// startTopicRequest is called, from load-more or by an outside caller of this public
		// method.
		if (topic_mAdapter == null) {
			topic_mAdapter = new VisitorTopicAdapter(activity,topic_list,mList_Topic,headerViewHeight);
			// Refresh and load-more stay off until the first paging response turns both on.
			mList_Topic.setCanRefresh(false);
			mList_Topic.setCanLoadMore(true);
			mList_Topic.setFooterGone();
			mList_Topic.setCanLoadMore(false);
			mList_Topic.setAdapter(topic_mAdapter);
			
            if(LoginManager.getInstance().isLogin()){
                topic_mAdapter.type=0;
            }else{
                topic_mAdapter.type=1;
                topic_mAdapter.emptyString="登录后才能看到话题哟";
            }
            
            topic_mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// A zero offset while already scrolled past the first row leaves this tab's position
		// alone. Otherwise row 1 is placed scrollHeight pixels from the top to match the shared
		// header.
		if(scrollHeight==0 && mList_Topic.getFirstVisiblePosition() >= 1) {
			return;
		}

		mList_Topic.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount,
							int pagePosition, int offset) {
	}

	
    public void startTopicRequest() {
    	if (isNetWorkRunning) {
			return;
		}
    	// With nothing loaded yet, the adapter is put in mode 0 for the first page. This and the
    	// ticket lookup below assume onActivityCreated has run and an account is logged in.
    	if (topic_list.size() == 0) {

			topic_mAdapter.type=0;
            topic_mAdapter.notifyDataSetChanged();
		}
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type","2");
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        // topic_page_num counts pages already loaded, so the request asks for the next one. It
        // only advances when a non-null reply arrives that succeeded or finds no topics listed.
        params.put("page", String.valueOf(topic_page_num+1));
        params.put("listcnt", listcnt+"");
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(
            url, TopicInfoListResponse.class,
            new TopicResponseListener(), new TopicResponseErrorListener());
        request.setShouldCache(false);
        isNetWorkRunning = true;
        ComicApplication.getRequestQueue().add(request);
    }
    
    private class TopicResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse reponse) {
			// The flag is cleared before the isAdded and login checks, so a reply that arrives
			// after detach or logout does not block later requests.
			isNetWorkRunning = false;
			if (!isAdded() || !LoginManager.getInstance().isLogin()) {
    			return;
    		}
            mList_Topic.onRefreshComplete();
            mList_Topic.onLoadMoreComplete();
            mList_Topic.setCanRefresh(true);
            mList_Topic.setCanLoadMore(true);
            // Non-null replies go in when they succeeded, and also on the very first load whatever
            // the error code, so an empty first reply still reaches the empty state below.
            if(reponse!=null && (reponse.getErrorCode()==0 || topic_list.size()==0)){

                // One past the existing topics. With 10 topics and rows 5 to 11 visible,
                // currentSize is 6 and the list later moves to row 11 - 6 + 1 = 6, kept at the old
                // top child's offset, so the view stays put after appending.
                int position = topic_list.size() + 1;
                int currentSize = mList_Topic.getLastVisiblePosition() - mList_Topic.getFirstVisiblePosition();
                int offsetTop = 0;
                if (mList_Topic.getChildAt(0) != null) {
                    offsetTop = mList_Topic.getChildAt(0).getTop();
                }
                topic_page_num++;
                List<TopicInfo> list = reponse.getData();
                // && binds tighter than ||, so the list is shown when this batch has items or
                // earlier topics exist. The empty state is used only when both are empty.
                if (list != null && list.size() != 0 || topic_list.size() != 0) {
                    if (list != null) {
                        topic_list.addAll(list);
                    }
                    topic_mAdapter.type=3;
                    topic_mAdapter.notifyDataSetChanged();
                    // An empty batch also ends paging, even if the server reports more.
                    if (!reponse.hasMore() || list == null || list.size() == 0) {
                    	mList_Topic.showNoMore();//加载玩了
                    	mList_Topic.setCanLoadMore(false);
                    }
                    // True only for the first batch. It scrolls to the top at mLastY, and if the
                    // rows are shorter than the screen, the footer is padded: a 1920 screen, 1200
                    // of rows and a 144 action bar give a 576 footer.
                    if (list != null && topic_list.size() == list.size()) {
                    	mList_Topic.setSelectionFromTop(0, mLastY);
                    	int itemHeight = mList_Topic.getTotalHeightofListView();
                    	if (itemHeight < DeviceManager.getInstance().getScreenHeight()) {
                    		mList_Topic.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - itemHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
                    	}
                    } else {
                    	mList_Topic.setSelectionFromTop(position - currentSize + 1, offsetTop);
                    }
                
                }else{
                	//这里是没有话题
                    isEmpty=true;
                    topic_mAdapter.type=1;
                    topic_mAdapter.emptyString=activity.getString(R.string.topic_empty);
                    mList_Topic.setCanLoadMore(false);
                    mList_Topic.setCanRefresh(false);
                    mList_Topic.setFooterGone();
                    topic_mAdapter.notifyDataSetChanged();
                }
            }
		}
    }
    
    private class TopicResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// The flag is cleared even when detached, so a later retry is not ignored.
			isNetWorkRunning = false;
			if (!isAdded()) {
    			return;
    		}
			// With no topics, the whole list switches to error mode 2. Otherwise only the footer
			// offers a retry, which asks for the same page again because topic_page_num did not
			// advance.
			if (topic_list.size() == 0) {
				topic_mAdapter.type=2;
                topic_mAdapter.notifyDataSetChanged();
            }else{
            	mList_Topic.showTryAgain(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			startTopicRequest();
            		}
            	});
            }
			// The toast appears only when the device is offline, not for server errors.
			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check, 0L);
			}
		}
    	
    }

    //下拉刷新代码
	private CustomListView.OnRefreshListener onRefreshListener = new CustomListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshTopicInfoRequest();
			}
	};
    
	//上拉获取请求跟上面基本一致
	private CustomListView.OnLoadMoreListener onLoadMoreListener = new CustomListView.OnLoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			startTopicRequest();
		}
	};
	

	/**
	 * Always asks for page 1 and leaves isNetWorkRunning unchanged, so it can overlap a paging
	 * request.
	 */
	public void refreshTopicInfoRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("type","2");
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        params.put("page", "1");
        params.put("listcnt", listcnt+"");
        String url = RequestHelper.getRequestUrl("User/getTopic", params);
        GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(
            url, TopicInfoListResponse.class,
            new refreshTopicInfoListResponseListener(), new refreshTopicInfoListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
	}
	
	private class refreshTopicInfoListResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (!isAdded()) {
    			return;
    		}
			mList_Topic.onRefreshComplete();
			if (!DeviceManager.getInstance().isNetworkAvailable()) {
				ToastHelper.show(R.string.no_network_please_check, 0L);
			}		
		}
		
	}

	private class refreshTopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse reponse) {
			if (!isAdded()) {
    			return;
    		}
			mList_Topic.onRefreshComplete();
			mList_Topic.setCanLoadMore(true);
			// Only a successful reply with data replaces the list. The page count restarts at 1,
			// and the current first visible row and its offset are restored after the swap.
			if (reponse != null && reponse.getData() != null && reponse.getErrorCode()==0) {
				topic_page_num = 0;
                topic_list.clear();
                int position = mList_Topic.getFirstVisiblePosition();
                int offsetTop = 0;
                if (mList_Topic.getChildAt(0) != null) {
                    offsetTop = mList_Topic.getChildAt(0).getTop();
                }
                topic_page_num++;
                List<TopicInfo> list = reponse.getData();
                if (list != null && list.size() != 0 || topic_list.size() != 0) {
                     topic_list.addAll(list);
                     topic_mAdapter.type=3;
                     topic_mAdapter.notifyDataSetChanged();
                     mList_Topic.setSelectionFromTop(position, offsetTop);
                     int itemHeight = mList_Topic.getTotalHeightofListView();
                     if (itemHeight < DeviceManager.getInstance().getScreenHeight()) {
                    	 mList_Topic.setFootViewHeight(DeviceManager.getInstance().getScreenHeight() - itemHeight - getResources().getDimensionPixelSize(R.dimen.actionbar_height));
                     }
                }else{
                	//这里是没有话题
                    isEmpty=true;
                    topic_mAdapter.type=1;
                    topic_mAdapter.emptyString=activity.getString(R.string.topic_empty);
                    topic_mAdapter.notifyDataSetChanged();
                }
			}else{
				// A failed or empty reply keeps the old list and only shows a connection-failure
				// toast.
				mList_Topic.onRefreshComplete();
				ToastHelper.show(R.string.connect_fail, 0L);
			}
		}
		
	}
	
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
    	@Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
        		int position, long id){
    		// 话题列表已加载时，长按弹出删除确认
    		if (topic_mAdapter.type == 3 && id > 0) {
    			// List item ids are taken as 1-based here, so id 3 selects topic_list index 2. Ids
    			// of 0 or less are ignored.
    			topicInfo_Delete = topic_list.get((int) (id -1));
    			DialogHelper.getNormalTwoBtnDialog(activity.getSupportFragmentManager(),
					new Bundle(), "提示", "确认删除该条话题？",
					onDialogClickListener, 24);
    		}
    		// Returning true consumes every long press, even when no dialog is shown.
    		return true;
        }
    };
    
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
		
		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
			// Identifier 24 matches the one passed when the dialog is built in the long-click
			// listener, so only that dialog's OK button starts the delete.
			if (24 == identifier) {
				view.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startDeleteTopicRequest();
							dialog.dismiss();
						}
					});
		        }
			
		}
	};

    private void startDeleteTopicRequest() {
    	HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", topicInfo_Delete.getComic_id());
        params.put("topic_id", topicInfo_Delete.getTopic_id());
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        
        // The same parameters are passed through formCheckParams into the URL and also sent as the
        // POST body.
        String url = RequestHelper.getRequestUrl("Community/delTopic", RequestHelper.formCheckParams(params));
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url,
                BaseResponse.class, new DeleteTopicResponseListener(), 
                new DeleteTopicResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
    
    private class DeleteTopicResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastHelper.show("删除失败，请稍后再试！", 0L);
		}
    	
    }
    
    private class DeleteTopicResponseListener implements Response.Listener<BaseResponse> {

		@Override
		public void onResponse(BaseResponse reponse) {
			if (reponse != null && reponse.isSuccess()) {
				ToastHelper.show("删除成功！", 0L);
				// Removes the first entry whose topic id and comic id both match the stored topic,
				// then rebinds. If that leaves the list empty, the adapter switches to empty mode
				// 1.
				if (topic_mAdapter != null && topic_list != null && topic_list.size() > 0) {
					for (int i = 0; i < topic_list.size(); i++) {
						TopicInfo tInfo = topic_list.get(i);
						if (tInfo.getTopic_id().equals(topicInfo_Delete.getTopic_id()) && tInfo.getComic_id().equals(topicInfo_Delete.getComic_id())) {
							topic_list.remove(tInfo);
							break;
						}
					}
					if (topic_list.size() == 0) {
						topic_mAdapter.type=1;
					}
					topic_mAdapter.notifyDataSetChanged();
				}
			}
		}
    	
    }
    
    
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is reset to its first row only when the activity reports the topic page as
			// current, so broadcasts sent for other tabs leave it alone.
			if (activity.isNowTopicPage()) {
				mList_Topic.setSelection(0);
			}
		}
	};
}
