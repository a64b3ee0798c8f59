/*
 * Shows a grid of comic categories, each with a picture and a title, taken from a cached category
 * response or fetched over the network. initData chooses between the cache and a request. Both
 * paths fill the shared data list, hand it to MyClassAdapter and attach the adapter to the grid,
 * while the response listener handles success and both kinds of error. The loading and error
 * placeholders swap visibility with the scroll view, and tapping the error placeholder runs
 * initData again. Touching a category picture darkens it, and releasing it logs the choice and
 * opens ComicTopListActivity for that category.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicClass;
import com.qq.ac.android.http.api.ComicClassRequest;
import com.qq.ac.android.http.api.ComicClassResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.ui.ComicTopListActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.MyGridView;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;

public class BookStoreClassFragment extends BaseFragment implements FrontpageScrollView.OnScrollListener{

	private FrontpageScrollView classScrollView;
	/**
	 * Cache lifetime read from the remote config as text, then parsed to a long in initData before
	 * it is compared with the stored expiry.
	 */
	private String class_update_time;
	private Activity context;
	private LinearLayout placeholder_loading;
	private LinearLayout placeholder_error;
	/**
	 * Filled by both the cache path and the network success path; the adapter holds this same list
	 * through setList, not a separate one.
	 */
	ArrayList<ComicClass> data = new ArrayList<ComicClass>();
	private View view;
	ComicClassRequest comicClassRequest=new ComicClassRequest();
	public MyGridView gv;
	private MyClassAdapter adapter;
	protected RequestCacheManager.RequestCacheEntry cacheEntry;
	/**
	 * Handles the category request: success replaces the list contents, and either error kind
	 * swaps the loading placeholder for the tappable error placeholder.
	 */
	private OnRequestResponseListener onComicClassResponseListener=new OnRequestResponseListener(){

		@Override
		public void onRequestSuccess(long requestCode, Request request,
				SuccessResult result) {
			hideLoadingIndicator();
			ComicClassResponse respone=(ComicClassResponse) result.getResponse();
			data.clear();
			// A missing category list leaves data empty, so the grid shows no cells.
			if(respone.getComicClass()!=null){
				data.addAll(respone.getComicClass());
			}
			adapter.setList(data);
			gv.setAdapter(adapter);
		}
		@Override
		public void onRequestApiError(long requestCode, Request request,
				ApiErrResult result) {
			super.onRequestApiError(requestCode, request, result);
			hideLoadingIndicator();
			showErrorIndicator();
		}
		@Override
		public void onRequestNetError(long requestCode, Request request,
				NetErrResult result) {
			super.onRequestNetError(requestCode, request, result);
			hideLoadingIndicator();
			showErrorIndicator();
		}
	};
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter, which inflates with it and casts it to MainActivity, so the host
        // activity must be a MainActivity.
        context=activity;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_bookstore_class, container,false);
		classScrollView=(FrontpageScrollView) view.findViewById(R.id.class_scroll);
		classScrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		placeholder_loading=(LinearLayout) view.findViewById(R.id.placeholder_loading);
		placeholder_error=(LinearLayout) view.findViewById(R.id.placeholder_error);
		classScrollView.getView();
		classScrollView.setOnScrollListener(this);
		gv=(MyGridView) view.findViewById(R.id.class_gridview);
		// Keeps the same adapter across view re-creation; it is only filled and attached to the
		// grid once data arrives.
		if(adapter==null){
			adapter=new MyClassAdapter(context);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(this.view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here because initData needs the views and the adapter that onCreateView has already
		// set up.
		initData();
	}
	
	private void initData(){
		hideErrorIndicator();
		showLoadingIndicator();
		cacheEntry = getCacheEntry();
		// No cached response at all, so the categories come from the network.
		if(cacheEntry == null){
			RequestManager.getInstance().startRequest(onComicClassResponseListener,comicClassRequest);
		}else{
			// the remotely configured cache lifetime overrides the stored one when they differ
			class_update_time=StatConfig.getCustomProperty("class_flag", "14400000");
			if(class_update_time!=null){
				long time=Long.parseLong(class_update_time);
				// When the configured lifetime differs from the stored expiry, the response is
				// saved again with the new lifetime and re-read, so the expiry check below uses
				// the new value.
				if(time!=cacheEntry.expiredTime){
					RequestCacheManager.getInstance().saveResponseCache(cacheEntry.getResponse(), time);
					cacheEntry = null;
					cacheEntry = getCacheEntry();
				}
			}
			if(cacheEntry.isExpired()){
				RequestManager.getInstance().startRequest(onComicClassResponseListener,comicClassRequest);
			}else{
				ComicClassResponse response = (ComicClassResponse) cacheEntry.getResponse();
				// An empty cached list counts as a miss and starts a fresh request.
				if(response.getComicClass()==null||response.getComicClass().size()==0){
					RequestManager.getInstance().startRequest(onComicClassResponseListener,comicClassRequest);
				}else{
					hideLoadingIndicator();
					data.clear();
					data.addAll(response.getComicClass());
					adapter.setList(data);
					gv.setAdapter(adapter);
				}
			}
		}
	}
	
	private RequestCacheManager.RequestCacheEntry getCacheEntry() {
		return RequestCacheManager.getInstance().getCachedResponse(ComicClassResponse.class);
	}

	static class ViewHolder{
		TextView class_type;
		ImageView class_pic;
	}
	
	private class MyClassAdapter extends BaseAdapter {
		//=====（定义一个上下文）=====
		private Context ctx = null;
		//=====（定义LayoutInflater）=====
		private LayoutInflater inflater;
		ViewHolder holder;
		public ArrayList<ComicClass> list;
		public MyClassAdapter(Context context){
			this.ctx = context;
			//=====（初始化LayoutInflater，并指定上下文）=====
			this.inflater = LayoutInflater.from(ctx); 	
		}
		
		/**
		 * Must be called before the adapter is attached to the grid, because getCount reads list
		 * directly.
		 */
		public void setList(ArrayList<ComicClass> list_){
			this.list = list_;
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
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridview_class_item, parent,false);
				holder = new ViewHolder();
				holder.class_type=(TextView) convertView.findViewById(R.id.class_type);
				holder.class_pic=(ImageView) convertView.findViewById(R.id.class_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Clears the previous picture of a recycled cell so that picture isn't shown while the
			// new image loads.
			holder.class_pic.setImageDrawable(null);
			
			 ((MainActivity) ctx).imageLoader.displayImage(
			 list.get(position).getClassify_url(),holder.class_pic,ComicApplication.options,
			 ((MainActivity) context).mImageLoadingListenerImpl);
			 // A new listener on each bind captures this cell's current position, so a reused view
			 // opens the right category.
			 holder.class_pic.setOnTouchListener(new picListener(position));
			 holder.class_type.setText(list.get(position).getClassify_title());
			return convertView;
		}
		
		class picListener implements View.OnTouchListener{
			private int position_;
			picListener(int pos){
				position_ = pos;
			}

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				// Returning true below consumes ACTION_DOWN, which is what lets this listener
				// receive the later UP or CANCEL event.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					changeLight((ImageView) touchedView, -80);
					break;
				case MotionEvent.ACTION_UP:
					changeLight((ImageView) touchedView, 0);
					// The statistics label joins the id and the title with an underscore; for
					// example, id 7 with title Action gives 7_Action.
					StringBuffer sb = new StringBuffer();
					sb.append(list.get(position_).getClassify_id());
					sb.append("_");
					sb.append(list.get(position_).getClassify_title());
					MtaUtil.onClassify(getActivity(), sb.toString());
					Intent intent=new Intent();
					intent.putExtra("class_id", list.get(position_).getClassify_id());
					intent.putExtra("title", list.get(position_).getClassify_title());
					intent.putExtra("class_type", 2);
					intent.setClass(ctx, ComicTopListActivity.class);
					UIHelper.showActivityWithIntent(ctx, intent);
					break;
				// A cancelled gesture only restores the brightness, with no logging and no
				// navigation.
				case MotionEvent.ACTION_CANCEL:
					changeLight((ImageView) touchedView, 0);
					break;

				default:
					break;
				}
				return true;
			}

		}
	}
	
	// offsets the RGB channels by the given amount to darken or restore the image
	private void changeLight(ImageView imageview, int brightness) {
		ColorMatrix matrix = new ColorMatrix();
		// Rows are R, G, B and A, and the fifth column adds the offset on a 0–255 scale. So -80
		// turns a red of 200 into 120 and leaves alpha untouched, while 0 gives the identity
		// matrix.
		matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
	
	public void showLoadingIndicator() {
		// INVISIBLE keeps the scroll view's layout space while the placeholder is shown.
		classScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		classScrollView.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);
	}

	public void showErrorIndicator() {
		classScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// Tapping the error placeholder retries; initData hides this placeholder and shows the
		// loading one again.
		placeholder_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}

	public void hideErrorIndicator() {
		placeholder_error.setVisibility(View.GONE);
	}

	@Override
	public void onTop() {

	}

	@Override
	public void onBottom() {

	}

	@Override
	public void onScrollStop(int scollTop) {
	}
}
