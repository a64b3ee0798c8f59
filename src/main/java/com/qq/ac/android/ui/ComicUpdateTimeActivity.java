/*
 * Shows a timeline of comic updates as an expandable list of groups, with every group expanded and
 * the list scrolled to the group the server marks as current. One request is queued with both
 * caching and setShouldNetWorkAfterCache enabled, and its success listener rebuilds the list only
 * when isNetWorkSameCache returns false. The indicator methods switch the loading, error and list
 * views together. Tapping the error placeholder restarts the load.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.adapter.ComicUpdateTimeAdapter;
import com.qq.ac.android.bean.HomepageDetailV2;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicUpdateTimeListResponse;
import com.qq.ac.android.library.util.MtaUtil;

import java.util.ArrayList;

public class ComicUpdateTimeActivity extends BaseActionBarActivity{
	
	private LinearLayout mLin_Actionbar_back;
	
	private TextView mTv_Actionbar_Title;	
	
	private ExpandableListView expandableListView;
	
	private LinearLayout placeholder_loading;
	
	private RelativeLayout placeholder_error;
	/**
	 * Load start time in milliseconds; it is zeroed once the end of the page-load timing has been
	 * reported.
	 */
	private long starttime = 0;
	
	//适配器
	private ComicUpdateTimeAdapter comicUpdateTimeAdapter;
	/**
	 * Groups of comics from the last rebuilt response. It starts empty, which the error listener
	 * uses to tell whether anything is shown.
	 */
	private ArrayList<ArrayList<HomepageDetailV2.ComicDetails>> comicArrayList = new ArrayList<ArrayList<HomepageDetailV2.ComicDetails>>();
	/**
	 * Group index to scroll to, copied from the response's current index.
	 */
	private int now_day = 0;
	
	@Override
	public void onNewCreate(Bundle savedInstanceState)
	{
		starttime = System.currentTimeMillis();
        MtaUtil.trackReadingBegin("追更页加载");
        setContentView(R.layout.activity_comic_updatettime);
        
    	mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
    	mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);    	
    	mTv_Actionbar_Title.setText(getString(R.string.frame_title_bookstore_comic_update));
		expandableListView = (ExpandableListView) findViewById(R.id.list_view);
		placeholder_loading = (LinearLayout)findViewById(R.id.placeholder_loading);
    	placeholder_error = (RelativeLayout)findViewById(R.id.placeholder_error);
		// The back handler is bound before loadData, so the button works while the request is
		// pending.
		bindEvent();
		
		loadData();
	}
	
	@Override
    protected void onResume()
    {
        super.onResume();       
    }

	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			if (starttime > 0)
			{
				MtaUtil.trackReadingEnd("追更页加载");
				starttime = 0;
			}
		}
	}
	
	private void bindEvent()
	{
		// 关闭
		mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	/**
	 * Hides any earlier error and hides the list behind the loading indicator before the request
	 * goes out.
	 */
	private void loadData()
	{
		showLoadingIndicator();
		hideErrorIndicator();

		startComicUpdateTimecListRequest();
	}

	private void startComicUpdateTimecListRequest()
    {
    	String url = RequestHelper.getRequestUrl("Comic/updateTimeLine");

        GsonRequest<ComicUpdateTimeListResponse> recentUpdateRequest = new GsonRequest<ComicUpdateTimeListResponse>(url, ComicUpdateTimeListResponse.class, 
										        		new ComicUpdateTimeListResponseListener(), new ErrorResponseListener());
        recentUpdateRequest.setShouldCache(true);
        recentUpdateRequest.setShouldNetWorkAfterCache(true);
        ComicApplication.getRequestQueue().add(recentUpdateRequest);		
	}

	//请求数据成功
	private class ComicUpdateTimeListResponseListener implements Response.Listener<ComicUpdateTimeListResponse>
	{
		@Override
		public void onResponse(ComicUpdateTimeListResponse response)
		{
			hideLoadingIndicator();
			
			// A response without comic details counts as a failure and shows the error
			// placeholder. Otherwise the loading indicator is hidden and the list is rebuilt only
			// when isNetWorkSameCache returns false.
			if (response != null && response.getComicDetail() != null)
			{
				if (!isNetWorkSameCache(response))
					initList(response);
			}	
			else
			{
				showErrorIndicator();
			}
		}
	}
	
	//请求数据失败
	private class ErrorResponseListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error)
		{
			// An error after data has been shown leaves the current list in place.
			if(comicArrayList == null || comicArrayList.size() == 0)
			{
				hideLoadingIndicator();
				showErrorIndicator();
			}			
		}
	}
	
	/**
	 * Replaces the data and creates a new adapter each time, then expands every group and selects
	 * group now_day. For example, a current index of 3 scrolls to the fourth group.
	 */
	private void initList(ComicUpdateTimeListResponse response) {
		if(expandableListView != null)
		{	
			comicArrayList = response.getComicDetail();
			now_day = response.getCurrentIndex();
			//设置适配器
			comicUpdateTimeAdapter= new ComicUpdateTimeAdapter(this,comicArrayList);
			expandableListView.setAdapter(comicUpdateTimeAdapter);
			expandableListView.setOnGroupClickListener(groupClickListener);
			
			//展示
			for(int i=0;i < comicUpdateTimeAdapter.getGroupCount();i++)
			expandableListView.expandGroup(i);
			//滑动到当天
			expandableListView.setSelectedGroup(now_day);			
		}		
	}

	public void showLoadingIndicator()
    {
    	if(expandableListView != null)
    	{
    		expandableListView.setVisibility(View.INVISIBLE);
    	}
    	
    	if(placeholder_loading != null)
    	{
    		placeholder_loading.setVisibility(View.VISIBLE);
    	}
    }
	
	public void hideLoadingIndicator()
    {
    	if(expandableListView != null)
    	{
    		expandableListView.setVisibility(View.VISIBLE);
    	}
		
    	if(placeholder_loading != null)
    	{
    		placeholder_loading.setVisibility(View.GONE);
    	}
    }
	
	/**
	 * The list becomes invisible rather than gone, so it keeps its layout space while the error
	 * placeholder shows.
	 */
	public void showErrorIndicator()
    {
    	if(expandableListView != null)
    	{
    		expandableListView.setVisibility(View.INVISIBLE);
    	}
    	if(placeholder_loading != null)
    	{
    		placeholder_loading.setVisibility(View.GONE);
    	}
    	
    	if(placeholder_error != null)
    	{
    		placeholder_error.setVisibility(View.VISIBLE);
    		placeholder_error.setOnClickListener(new View.OnClickListener()
    		{
    			@Override
    			public void onClick(View v)
    			{
    				loadData();
    			}
    		});
    	}
    }
	
	public void hideErrorIndicator()
    {
		if(placeholder_error != null)
		{
			placeholder_error.setVisibility(View.GONE);
		}
    }
	
	//组点击
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
		// Passes the position to the adapter and returns false, so the list still performs its own
		// expand or collapse.
		public boolean onGroupClick (ExpandableListView parent, View v, int groupPosition, long id)
		{
			comicUpdateTimeAdapter.onGroupClick(groupPosition);
			return false;
		}
	};

	@Override
	public String getReportPageId() {
		return "";
	}
}
