/*
 * Shows a scrolling list of animation series inside the host activity and opens the chosen series
 * when a row is tapped. Loading takes two steps: a cached JSON copy under "CARTOON_UPDATE_LIST" is
 * shown at once if present, and then a Volley request fetches the list from the network, replaces
 * the rows and rewrites the cache. The load starts from onStart when the animation page is
 * current, or from a swap broadcast otherwise. The isInitial flag keeps those two triggers to a
 * single load. The loading and error placeholders swap visibility with the list, and a tap on the
 * error view retries. The inner adapter binds each row from the shared data list and the stored
 * watch history.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationItem;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.animation.AnimationDataSourceImpl;
import com.qq.ac.android.model.animation.IAnimationData;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.AnimationListResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.ui.RecommendActivity;
import com.qq.ac.android.view.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AnimationFragment extends HomeBaseFragment{
	
	private ListView mListView;
	private AnimationFragment.MyAnimationAdapter adapter;
	public Activity mActivity;
	/**
	 * Shared with the adapter: setList passes this same list object, so clearing and refilling it
	 * changes what the adapter shows, and the click handler can index it by row position.
	 */
	private ArrayList<AnimationItem> data = new ArrayList<AnimationItem>();
	private LinearLayout placeholder_loading;
	private RelativeLayout placeholder_error;
	private TextView netDetectBtn;
	private RelativeLayout headLayout;
	/**
	 * Set true as soon as loadData starts, so only one of onStart and the swap broadcast starts a
	 * load. The retry click on the error view calls loadData directly and skips this check.
	 */
	private boolean isInitial = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Both receivers are registered against the host activity here and unregistered in
		// onDetach, which has to run before mActivity is cleared.
		BroadcastController.registerIndexClickReceiver(activity, mTabClickReceiver);
		BroadcastController.registerSwapAnimatorReceiver(activity, mSwapAnimatorReceiver);
	}
	

	@Override
	public void onDetach() {
		super.onDetach();
		BroadcastController.unregisterReceiver(mActivity, mTabClickReceiver);
		BroadcastController.unregisterReceiver(mActivity, mSwapAnimatorReceiver);
		mActivity = null;
	}
	
	private BroadcastReceiver mTabClickReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {	
			// Scrolls back to the top only when the host is a RecommendActivity that reports the
			// animation page as current; under any other host the broadcast does nothing.
			if(mActivity instanceof RecommendActivity){
				RecommendActivity rActivity = (RecommendActivity)mActivity;
				if(rActivity.isNowAnimatorPage())
					mListView.setSelection(0);
			}
		}
	};
	
	private BroadcastReceiver mSwapAnimatorReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// The adapter is created in onCreateView, after onAttach has registered this receiver,
			// so a broadcast that arrives before the view exists is ignored. The load then waits
			// for onStart or a later broadcast.
			if(!isInitial && adapter != null){
				loadData();
			}
		}
	};
	
	@Override
    public void onStart() {
        super.onStart();
        // The fragment loads on its own only when it is the visible page; for other pages the
        // first load waits for the swap broadcast.
        if(mActivity instanceof RecommendActivity){
        	RecommendActivity rActivity = (RecommendActivity)mActivity;
        	if(rActivity.isNowAnimatorPage()){
        		if(!isInitial)
        			loadData();
        	}
        }
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.activity_animation_list, container, false);
		placeholder_loading = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        placeholder_error = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDetectBtn = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectBtn.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		headLayout = (RelativeLayout) view.findViewById(R.id.one_btn_back);
		headLayout.setVisibility(View.GONE);
        
		mListView = (ListView) view.findViewById(R.id.animation_list);
		mListView.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.animation_bottom_height));
		// The adapter outlives view recreation and is built once from mActivity, which onAttach
		// has already set by this point.
		if(adapter == null)
			adapter = new MyAnimationAdapter(mActivity);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data directly, which matches the rows because the adapter's
                // list is this same object.
                AnimationItem animation = data.get(position);
                UIHelper.ShowAnimationActivity(mActivity, animation.cartoon_id, animation.title);
            }
        });
		return view;
	}
	
	private void loadData(){
		/* 缓存优先于网络请求 */
		isInitial = true;
        // When a cache entry exists its rows appear at once and no spinner is shown. When it is
        // empty, the spinner replaces the list until the network replies.
        String str = CacheFacade.getValue("CARTOON_UPDATE_LIST");
        if(!StringUtil.isEmpty(str)){
        	AnimationListResponse response = gson.fromJson(str, AnimationListResponse.class);
        	if(response != null && !response.getAnimationList().isEmpty()){
        		// Its return value is not used here; the cached rows are always applied.
        		isNetWorkSameCache(response);
        		data.clear();
        		data.addAll(response.getAnimationList());
        		adapter.setList(data);
			    mListView.setAdapter(adapter);
        	}
        }
        else{
        	hideErrorIndicator();
        	showLoadingIndicator();
        }
        /* 进行网络请求访问动漫 */
        startAnimationListResponse();
	}
	
	private void startAnimationListResponse(){
		String url = RequestHelper.getRequestUrl("Cartoon/cartoonList");
		GsonRequest<AnimationListResponse> request = new GsonRequest<AnimationListResponse>( url , AnimationListResponse.class, 
            new AnimationListResponseListener(this), 
            new ErrorResponseListener(this));
		// Volley's own HTTP cache is turned off; the fragment keeps its own copy through
		// CacheFacade.
		request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
	}
	
    /**
     * Holds the fragment weakly so a pending request does not keep it alive, and returns early if
     * it has already been collected.
     */
    private class AnimationListResponseListener implements Response.Listener<AnimationListResponse> {  
    	private WeakReference<AnimationFragment> act;
		public AnimationListResponseListener(AnimationFragment act){
			this.act = new WeakReference<AnimationFragment>(act);
		}
        @Override  
        public void onResponse(AnimationListResponse response) {  
        	if (act.get() == null)
                return;
        	// The spinner is hidden before the validity checks, so a failed or empty reply still
        	// clears it and leaves the current list as is, or shows the error with no list.
        	act.get().hideLoadingIndicator();
        	if(response == null || !response.isSuccess() || 
        			response.getAnimationList() == null || response.getAnimationList().isEmpty()){
        		// The error view appears only when nothing is on screen; with cached rows shown, a
        		// bad reply leaves them in place.
        		if(act.get().data.isEmpty())
        			act.get().showErrorIndicator();
        		return;
        	}
        	// When this reports true, the list and the cache are both left as they are.
        	if(act.get().isNetWorkSameCache(response))
                return;
        	act.get().data.clear();
			act.get().data.addAll(response.getAnimationList());
			act.get().adapter.setList(act.get().data);
			act.get().mListView.setAdapter(act.get().adapter);
			// The whole reply is written back as JSON, so the next loadData can show it before the
			// request finishes.
			String str = act.get().gson.toJson(response);
			CacheFacade.setValue("CARTOON_UPDATE_LIST", str);
        }  
    }
    
    private class ErrorResponseListener implements Response.ErrorListener {
    	private WeakReference<AnimationFragment> act;    	
    	public ErrorResponseListener(AnimationFragment act){
    		this.act = new WeakReference<AnimationFragment>(act);
    	}
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only an empty list turns a network failure into the error view; a cached list on
            // screen hides the failure.
            if(act.get().data == null || act.get().data.size() == 0){
            	act.get().hideLoadingIndicator();
                act.get().showErrorIndicator();
            }
        }
    }
    
    public void showLoadingIndicator(){
        if(mListView != null)
        	mListView.setVisibility(View.INVISIBLE);
        if(placeholder_loading != null)
        	placeholder_loading.setVisibility(View.VISIBLE);
    }
    public void hideLoadingIndicator(){
    	if(mListView != null)
        	mListView.setVisibility(View.VISIBLE);
        if(placeholder_loading != null)
        	placeholder_loading.setVisibility(View.GONE);
    }
    
    public void showErrorIndicator(){
        if(mListView != null)
        	mListView.setVisibility(View.INVISIBLE);
        if(placeholder_loading != null)
        	placeholder_loading.setVisibility(View.GONE);
        if(placeholder_error != null){
        	placeholder_error.setVisibility(View.VISIBLE);
        	placeholder_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	// The retry reruns the full load: it shows the cache if there is one,
                	// otherwise the spinner, and then sends a new request.
                	loadData();
                }
            });
        	
        	netDetectBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					UIHelper.showActivity(mActivity, NetDetectActivity.class);
				}
            	
            });
        }
    }
    
    public void hideErrorIndicator(){
        if(placeholder_error != null)
        	placeholder_error.setVisibility(View.GONE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every row rereads the watch history in getView, so progress made while away
        // from this screen shows on return.
        if(adapter != null)
        	adapter.notifyDataSetChanged();
    }
    
    class MyAnimationAdapter extends BaseAdapter {
        /**
         * Width-to-height ratio of the cover image.
         */
        private float scale = (float)1.719;
        private Context ctx = null;
        private ArrayList<AnimationItem> list;

        @Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are ignored instead of being passed to the base class.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
        
        private LayoutInflater inflater;
        private int width = 0;
        private int height = 0;
     
        public MyAnimationAdapter(Context context) {
            ctx = context;
            inflater = LayoutInflater.from(ctx);
            // The multiply and divide are done in int arithmetic before the cast. A 1080-pixel
            // screen gives width 1080*6/10 = 648, and height = (int)(648/1.719) = 376.
            width = (int)((float)(DeviceManager.getInstance().getScreenWidth()* 6 / 10));
            height = (int)(width/scale);
        }
  
        public void setList(ArrayList<AnimationItem> newList){
            list = newList;
        }

        @Override
        public int getCount() {
            // setList must run before the adapter is attached, since list is read without a null
            // check.
            return list.size();
        }
 
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
 
        @Override
        public long getItemId(int position) {
            return 0;
        }
        private ViewHolder holder;
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// The layout params and corner radius of the cover are set only when a row is
        	// inflated; recycled rows keep them and get their holder back from the tag.
        	if (convertView == null){
        		convertView = inflater.inflate(R.layout.item_animation_tab, parent, false);
        		holder = new ViewHolder();
        		holder.animation_cover = (RoundImageView)convertView.findViewById(R.id.animation_cover);
        		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(width, height);
        		holder.animation_cover.setLayoutParams(para);
        		holder.title = (TextView)convertView.findViewById(R.id.animation_list_title);
        		holder.subtitle = (TextView)convertView.findViewById(R.id.animation_list_subtitle);
        		holder.play_num = (TextView)convertView.findViewById(R.id.play_number);
        		holder.watch_no = (TextView)convertView.findViewById(R.id.watch_text);
        		holder.animation_new = (ImageView)convertView.findViewById(R.id.animation_new);
        		holder.animation_start = (ImageView)convertView.findViewById(R.id.animation_start);
        		holder.animation_cover.setBorderRadiusInPX(15);
        		convertView.setTag(holder);
        	}
        	else{
        		holder = (ViewHolder)convertView.getTag();
        	}

            AnimationItem item = list.get(position);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(item.cover_url, holder.animation_cover);
            holder.title.setText(item.title);
            // With season_count 3 and lated_seqno 12 the subtitle reads "更新至：第3季 第12集"; with one
            // season it shows only the episode number.
            if(item.season_count > 1){
            	holder.subtitle.setText("更新至：第" + item.season_count + "季 第" + item.lated_seqno + "集");
            }
            else{
            	holder.subtitle.setText("更新至：第" + item.lated_seqno + "集");
            }
			// Both branches set the visibility, so a recycled row never keeps the badge from
			// another item.
			if(item.update_flag == 2){
				holder.animation_new.setVisibility(View.VISIBLE);
			}
			else{
				holder.animation_new.setVisibility(View.GONE);
			}
			holder.play_num.setText("播放量： " + list.get(position).play_count);
			IAnimationData animationDataSource = new AnimationDataSourceImpl();
			// The history is looked up by cartoon_id each time a row binds. When no history exists
			// the row shows episode 1, and multi-season items then also show the season from the
			// history.
			AnimationHistory history = animationDataSource.getAnimationHistory(item.cartoon_id);
			if(history != null){
				if(item.season_count > 1){
					holder.watch_no.setText(" 观看 第"+history.season+"季 " + history.seq_no + " 集");
				}
				else{
					holder.watch_no.setText(" 观看 " + history.seq_no + " 集");
				}
			}
			else{
				holder.watch_no.setText(" 观看 1 集");
			}
            return convertView;
        }
    }
    
    static class ViewHolder{
    	RoundImageView animation_cover;
        TextView title;
        TextView subtitle;
		TextView play_num;
		TextView watch_no;
		ImageView animation_new;
		ImageView animation_start;
    }
}
