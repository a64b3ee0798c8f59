/*
 * Shows a paged list of ranking entries for one category. onNewCreate reads rank_id, title and
 * class_type from the intent, and loadData clears the rows, shows the loading placeholder and
 * sends the first request. startRankListRequest sends the current page and page size to one of two
 * endpoints chosen by type. On success the listener appends the rows through renderList, advances
 * page and restores the scroll position; on failure the error placeholder appears only if no rows
 * are loaded. The list's load-more callback calls startRankListRequest again, so page, data and
 * the adapter carry over between requests, and tapping the error placeholder runs loadData again.
 */
package com.qq.ac.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.RankList;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.RankListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class VipMoreListActivity extends BaseActionBarActivity {

	
	private TextView mTv_Actionbar_Title;
	private LinearLayout mLin_Actionbar_back;
	private LinearLayout content_layout; //内容主体
	
	//个别界面样式
	private LinearLayout placeholder_loading; //加载中样式
	private TextView netDectBtn;

	protected CustomListView mListView; 		// 书籍列表
	
	
	protected MyRankListAdapter mAdapter;
	private RelativeLayout placeholder_error;
	
	private Context context;
	
	/**
	 * Rows from every loaded page; the adapter holds this same list, so appending here and calling
	 * notifyDataSetChanged updates the screen.
	 */
	ArrayList<RankList.Ranks> data = new ArrayList<RankList.Ranks>();
	/**
	 * Sent as the category_id request parameter.
	 */
	private int rank_id;
	/**
	 * 1 selects the Vip/rankMore endpoint and 2 selects Vip/listMore; overwritten from the
	 * class_type extra, default 1.
	 */
	private int type = 1;
	/**
	 * Next page number to request; starts at 1 and is incremented only after a non-empty response.
	 */
	private int page = 1;
	/**
	 * Page size sent as listcnt with every request.
	 */
	private int listcnt = 15;
	
	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.activity_rank_list);
		
		Intent intent = getIntent();
		// Views, listeners and the first request are all set up inside this check, so without an
		// intent nothing is bound or loaded.
		if(intent != null){
			
			mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
			mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
			
			content_layout = (LinearLayout) findViewById(R.id.rank_list_content);
			placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
			placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
			netDectBtn = (TextView) findViewById(R.id.test_netdetect);
			// setFlags replaces the paint's flags with only the underline flag, drawing the
			// network-check link as underlined text.
			netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			
	        mListView = (CustomListView) this.findViewById(R.id.rank_comic_list);
	        mListView.setCanLoadMore(true);
	        // Each load-more fetches the page number currently held in page.
	        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					startRankListRequest(); 
				}
			});
	        
			rank_id = intent.getIntExtra("rank_id", 1);
			String title = intent.getStringExtra("title");
			type = intent.getIntExtra("class_type", 1);  
			
			// When the extra is missing or empty, the title from the layout stays.
			if(!StringUtil.isEmpty(title)){
				mTv_Actionbar_Title.setText(title);
			}
			bindEvent();
			loadData();
		}
		
	}
	
	private void bindEvent(){
		mLin_Actionbar_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		netDectBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				UIHelper.showActivity(getActivity(), NetDetectActivity.class);
			}
		});
	}
	
	private void loadData(){
		// An empty list makes both listeners treat the next response as a first load, so a failure
		// shows the full error placeholder.
		data.clear();
		hideErrorIndicator();
        showLoadingIndicator();
        startRankListRequest();
	}
	
	private void startRankListRequest(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(rank_id));
		params.put("page", String.valueOf(page));
		params.put("listcnt", String.valueOf(listcnt));
		String url = null;
		if(type == 1){
			url = RequestHelper.getRequestUrl("Vip/rankMore", params);
		}else if(type == 2){
			url = RequestHelper.getRequestUrl("Vip/listMore", params);
		}
		 
		
		GsonRequest<RankListResponse> request= new GsonRequest<RankListResponse>(url,
	    		RankListResponse.class,
	    		new RankListResponseListener(),
	    		new ErrorResponseListener());
		// Responses are not cached by Volley, so every page request goes to the network.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	public void hideErrorIndicator(){
		placeholder_error.setVisibility(View.GONE);
	}
	
	public void hideLoadingIndicator(){
		content_layout.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);	
	}
	
	private class ErrorResponseListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			mListView.onLoadMoreComplete();
			// Failures while paging further leave the rows already shown in place; only an empty
			// list switches to the error placeholder.
			if(data == null || data.size() == 0 ){
				hideLoadingIndicator();
				showErrorIndicator();
			}
		}
	}
	
	private class RankListResponseListener implements
			Response.Listener<RankListResponse> {

		@Override
		public void onResponse(RankListResponse response) {
			
			hideLoadingIndicator();
			mListView.onLoadMoreComplete();
			
			// An empty or missing page shows the error placeholder on the first load, or marks the
			// list as having no more pages.
			if (response == null || response.getRanks() == null  ||  response.getRanks().size() <= 0){
				// Empty page on first load means nothing to show; on later loads it means the end
				// of the list.
				if(data.size() == 0){
					showErrorIndicator();
				}else{
					mListView.showNoMore();
				}
				return;
			}
			
			// Row count before this page is appended, which is also the index of the first new
			// row.
			int visiPos = data.size();
            
			// Number of visible rows minus one.
			int offTop = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
		       
            int offset = 0;
            // Pixel top of the first visible child, reused below to keep the list from jumping.
            if(mListView.getChildAt(0) != null){
            	offset = mListView.getChildAt(0).getTop();
            }
            
			showContentLayout();
			renderList(response.getRanks());
			page++;
			// Load-more stays enabled only while the server reports more pages.
			if(response.hasMore() && response.getRanks() != null && response.getRanks().size() != 0){
				mListView.setCanLoadMore(true);
			}else{ //没有更多数据
				mListView.showNoMore();
			}

            // data holds the old rows plus this page, so the sizes match only when the list was
            // empty before, e.g. a first page of 15 gives 15 == 15 and the list scrolls to the
            // top.
            if(data.size() == response.getRanks().size()){
    			mListView.setSelection(0);
    		}
    		else{

    			// Example: 15 old rows with rows 6 to 14 visible gives offTop 8, so row 15 - 8 + 1
    			// = 8 is placed offset pixels from the top.
    			mListView.setSelectionFromTop(visiPos - offTop + 1, offset);
    		}
            
			return;
		}
	}
	
	private void renderList(ArrayList<RankList.Ranks> list) {
		 data.addAll(list);
		 
		 if(mAdapter == null){
	        	mAdapter = new MyRankListAdapter(VipMoreListActivity.this,data);
	        	mListView.setAdapter(mAdapter);
	        } else{
	        	mAdapter.notifyDataSetChanged();
	        }
	        
	        // The listener is set again on every render; ids come from getItemId, which returns
	        // the position, and ids outside data are ignored.
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				      if(id >=0 && id < data.size()){
				    	  RankList.Ranks book = data.get((int)id);
				    	  UIHelper.showComicDetailActivity(context, String.valueOf(book.comic_id));
				      }
				}
			}); 

	}
	
	static class ViewHolder {
		ImageView bookCover;
		TextView title;
		TextView lastedseq;
		TextView classify;
		TextView desc;
		TextView index;
	}
	
	private class MyRankListAdapter extends BaseAdapter {
		private Context ctx = null;
		private LayoutInflater inflater;
		/**
		 * Refers to the activity's data list, not a copy made here.
		 */
		public ArrayList<RankList.Ranks> list;
		/**
		 * Reassigned on every getView call, either to a new holder or to the one stored in the
		 * recycled row's tag.
		 */
		ViewHolder holder;

		public MyRankListAdapter(Context c, ArrayList<RankList.Ranks> l) {
			ctx = c;
			list = l;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_listview_ranklist, parent,false);			
			    
				holder.bookCover = (ImageView) convertView.findViewById(R.id.top_picture);
		        holder.title = (TextView) convertView.findViewById(R.id.top_title);
		        holder.lastedseq = (TextView) convertView.findViewById(R.id.top_update);
		     	holder.classify = (TextView) convertView.findViewById(R.id.top_type);
		     	holder.desc = (TextView) convertView.findViewById(R.id.top_description);
		     	holder.index = (TextView) convertView.findViewById(R.id.rank_index);
		     	// The rank number view exists in the row layout but is hidden in this list.
		     	holder.index.setVisibility(View.GONE);
			    convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			RankList.Ranks rank = (RankList.Ranks)getItem(position);
			
			ImageLoaderHelper.getLoader().loadImageWithDefalst(rank.cover_url,holder.bookCover);
			holder.title.setText(rank.title);
			holder.lastedseq.setText("更新到"+rank.lated_seqno+"话");
     	    holder.classify.setText(rank.type);
     	    holder.desc.setText(rank.brief_intrd);
		   
			return convertView;
		}
	}
	
	/**
	 * Casts the touched view to ImageView, so it only works on image views: it darkens the image
	 * by -80 on press, restores it on release or cancel, opens the comic detail on release, and
	 * returns true to consume every event.
	 */
	class comicTouchListener implements View.OnTouchListener{
		private String comic_id;
		
		comicTouchListener(String id){
			comic_id = id;
		}
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN : //点下去
				UIHelper.changeLight((ImageView)view,-80);
				break;
			case MotionEvent.ACTION_UP: 
				UIHelper.changeLight((ImageView)view,0);
				UIHelper.showComicDetailActivity( VipMoreListActivity.this, comic_id );
				break;
			case MotionEvent.ACTION_CANCEL: 
				UIHelper.changeLight((ImageView)view,0);
				break;
			}	
			return true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	private void showLoadingIndicator() {
		content_layout.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.GONE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}
	
	/**
	 * A new click listener is set each time the placeholder is shown; tapping it runs loadData to
	 * start over.
	 */
	private void showErrorIndicator() {
		content_layout.setVisibility(View.GONE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		placeholder_error.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}
	
	/**
	 * Used on success to clear both placeholders before new rows are rendered.
	 */
	private void showContentLayout() {
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.GONE);
		content_layout.setVisibility(View.VISIBLE);
	}
}
