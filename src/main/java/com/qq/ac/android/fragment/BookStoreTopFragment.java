/*
 * Shows a list of comic rankings, where each row carries a header and three comics, and loads that
 * list from a response cache or from the network. initData decides the source. It takes a cache
 * entry for ComicRankResponse, re-saves it when the expiry from online config differs, and starts
 * a request when the entry is missing, expired or has an empty rank list. Otherwise it binds the
 * cached list directly. Network results come back through onComicRankResponseListener, which binds
 * the list or shows the error placeholder. Tapping the error placeholder runs initData again. Row
 * taps open either a full ranking list or a comic detail screen.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.http.api.ComicRankRequest;
import com.qq.ac.android.http.api.ComicRankResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.ComicTopListActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.ScoreView;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;

public class BookStoreTopFragment extends BaseFragment implements
		FrontpageScrollView.OnScrollListener {

	/**
	 * 上下文对象
	 */
	private Activity context;

	/**
	 * 排行版的listview
	 */
	private MyListView lv;

	/**
	 * 视图对象
	 */
	private View view;

	/**
	 * 排行版的滚动控件
	 */
	private FrontpageScrollView topScrollView;

	/**
	 * 接收漫画排行版返回的list数据的list
	 */
	ArrayList<ComicRank> data = new ArrayList<ComicRank>();
	
	/**
	 * 头部的加载失败布局
	 */
	private LinearLayout placeholder_error;
	
	/**
	 * 头部的正在加载布局
	 */
	private LinearLayout placeholder_loading;

	/**
	 * 排行版的网络请求对象
	 */
	ComicRankRequest comicRankRequest = new ComicRankRequest();

	/**
	 * 排行版的适配器
	 */
	private MyTopAdapter adapter;
	
	/**
	 * 是否是第一次进入该界面
	 */
	private boolean isInitialTop = false;
	
	/**
	 * 缓存对象
	 */
	protected RequestCacheManager.RequestCacheEntry cacheEntry;
	
	/**
	 * 在线配置中的排行榜缓存时间
	 */
	private String top_update_time;
	
	/**
	 * 是否是第一次从缓存加载数据
	 */
	boolean firstInTop=true;
	/**
	 * Keeps the host activity; the adapter later casts it to MainActivity to reach its
	 * imageLoader, so the fragment must be attached to a MainActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bookstore_top, container,
				false);
		//排行榜的滚动控件初始化，及相关操作
		topScrollView = (FrontpageScrollView) view.findViewById(R.id.rank_scroll);
		topScrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		topScrollView.getView();
		topScrollView.setOnScrollListener(this);
		
		//该控件初始化
		placeholder_loading=(LinearLayout) view.findViewById(R.id.placeholder_loading);
		placeholder_error=(LinearLayout) view.findViewById(R.id.placeholder_error);
		lv = (MyListView) view.findViewById(R.id.top_scroll);
		// A new view needs its data loaded and bound again.
		isInitialTop = false;
		firstInTop = true;
		// The adapter survives view re-creation, so only its list and its binding to the new list
		// view need to be redone.
		if (adapter == null) {
			adapter = new MyTopAdapter(context);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// After first creation, onActivityCreated has already run initData and set the flag to
		// true, so this branch is skipped; it loads only while the flag is still false, and it
		// leaves the flag false.
		if (isInitialTop == false) {// 第一次进入
			initData();
			isInitialTop = false;
		}
	}
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs before onResume in the fragment lifecycle, so this is where the first load happens,
		// and setting the flag stops onResume from loading a second time.
		if (isInitialTop == false) {// 第一次进入
			initData();
			isInitialTop = true;
		}

	}

	//获取网络和缓存过来的排行榜数据
	private void initData() {
		// Clears any earlier error and hides the list behind the loading placeholder; each branch
		// below either hides it again or leaves that to the request listener.
		hideErrorIndicator();
		showLoadingIndicator();
		cacheEntry=getCacheEntry();
		if(cacheEntry==null){//缓存信息为空
			RequestManager.getInstance().startRequest(
					onComicRankResponseListener, comicRankRequest);
		}else{//缓存信息不为空，则需要比较时间
			// Reads the online-config property with a default string, so a value is normally
			// present; Long.parseLong below throws NumberFormatException if the value is not
			// numeric.
			top_update_time=StatConfig.getCustomProperty("rank_flag", "7200000");
			if(top_update_time!=null){//在线配置的时间与缓存不一致时，按配置的时间重新保存缓存
				long update_time=Long.parseLong(top_update_time);
				// Example: config "3600000" against a cached expiredTime of 7200000 differs, so
				// the cached response is saved again with 3600000 and the entry is re-read, and
				// the expiry check then uses the new time.
				if(update_time!=cacheEntry.expiredTime){//时间不匹配
					RequestCacheManager.getInstance().saveResponseCache(cacheEntry.getResponse(), update_time);
					cacheEntry=null;
					cacheEntry=getCacheEntry();
				}
			}
			// An expired entry, or a cached response with a null or empty rank list, falls through
			// to a network request, which leaves the loading placeholder showing until the
			// listener responds.
			if(cacheEntry.isExpired()){//过期
				RequestManager.getInstance().startRequest(
						onComicRankResponseListener, comicRankRequest);
			}else{
				ComicRankResponse response = (ComicRankResponse) cacheEntry.getResponse();
				if (response.getComicRank() == null||response.getComicRank().size()==0) {//数据丢失
					RequestManager.getInstance().startRequest(
							onComicRankResponseListener, comicRankRequest);
				} else {
					hideLoadingIndicator();
					// Cached data is bound only once per view; on later calls with a valid cache
					// the loading placeholder is hidden and the list keeps its current adapter and
					// data.
					if(firstInTop){
						data.clear();
						data.addAll(response.getComicRank());
						adapter.setList(data);
						lv.setAdapter(adapter);
						firstInTop=false;
					}
					
				}
			}
		}
	}
	
	/**
	 * Looks the entry up by response class, so it finds whatever ComicRankResponse was cached
	 * last, and returns null when nothing is cached.
	 */
	private RequestCacheManager.RequestCacheEntry getCacheEntry(){
		return RequestCacheManager.getInstance().getCachedResponse(ComicRankResponse.class);
	}
	
	private OnRequestResponseListener onComicRankResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
			hideLoadingIndicator();
			ComicRankResponse respone = (ComicRankResponse) successResult
					.getResponse();
			// An empty or null rank list leaves the list as it was, but the loading placeholder is
			// still hidden. A non-empty list replaces the data reference instead of copying into
			// it, and firstInTop is not changed here.
			if (respone.getComicRank() != null && respone.getComicRank().size() > 0) {
				data = respone.getComicRank();
				adapter.setList(data);
				lv.setAdapter(adapter);
			}
		}

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
			// Both error paths swap the loading placeholder for the error placeholder, whose click
			// handler retries through initData.
			hideLoadingIndicator();
			showErrorIndicator();
		}

		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			hideLoadingIndicator();
			showErrorIndicator();
		}

	};
	
	/**
	 * Caches the views of one row, a header plus three comic slots numbered 1 to 3, so a recycled
	 * row is rebound without further findViewById calls.
	 */
	static class ViewHolder {

		ImageView top_icon;
		ImageView top_picture1;
		ImageView top_picture2;
		ImageView top_picture3;
		TextView top_title;
		TextView top_title1;
		TextView top_title2;
		TextView top_title3;
		TextView top_count1;
		TextView top_count2;
		TextView top_count3;
		TextView top_update1;
		TextView top_update2;
		TextView top_update3;
		TextView top_type1;
		TextView top_type2;
		TextView top_type3;
		ImageView top_position1;
		ImageView top_position2;
		ImageView top_position3;
		ScoreView top_star1;
		ScoreView top_star2;
		ScoreView top_star3;
		RelativeLayout top_head;
		RelativeLayout top_item1;
		RelativeLayout top_item2;
		RelativeLayout top_item3;
	}

	/**
	 * 排行榜的adapter
	 *
	 */
	public class MyTopAdapter extends BaseAdapter {

		private ViewHolder holder;
		private Context ctx = null;

		public ArrayList<ComicRank> list;

		/**
		 * Stores the caller's list by reference, so later changes to that list show up on the next
		 * redraw; it must be called before the adapter is attached, because getCount reads the
		 * list without a null check.
		 */
		public void setList(ArrayList<ComicRank> list_) {
			this.list = list_;
		}

		public MyTopAdapter(Context context) {
			this.ctx = context;
			this.inflater = LayoutInflater.from(ctx);
		}

		private LayoutInflater inflater;

		public int getCount() {
			return list.size();
		}

		public ComicRank getItem(int position) {
			return list.get(position);
		}

		public void cleanAll() {
			list.clear();
		}

		/**
		 * Every row reports id 0, so row ids cannot tell rows apart.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			
		
			// Inflates and tags a new holder only for a fresh row; a recycled view returns its
			// holder from the tag. The adapter's holder field is overwritten on every call, so it
			// always refers to the last row bound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_listview_top, parent,
						false);
				holder = new ViewHolder();
				holder.top_icon = (ImageView) convertView
						.findViewById(R.id.top_icon);
				holder.top_head = (RelativeLayout) convertView
						.findViewById(R.id.top_head);
				holder.top_title = (TextView) convertView
						.findViewById(R.id.top_title);
				holder.top_count1 = (TextView) convertView
						.findViewById(R.id.top_count1);
				holder.top_count2 = (TextView) convertView
						.findViewById(R.id.top_count2);
				holder.top_count3 = (TextView) convertView
						.findViewById(R.id.top_count3);
				holder.top_item1 = (RelativeLayout) convertView
						.findViewById(R.id.top_item1);
				holder.top_item2 = (RelativeLayout) convertView
						.findViewById(R.id.top_item2);
				holder.top_item3 = (RelativeLayout) convertView
						.findViewById(R.id.top_item3);
				holder.top_picture1 = (ImageView) convertView
						.findViewById(R.id.top_picture1);
				holder.top_picture2 = (ImageView) convertView
						.findViewById(R.id.top_picture2);
				holder.top_picture3 = (ImageView) convertView
						.findViewById(R.id.top_picture3);
				holder.top_position1 = (ImageView) convertView
						.findViewById(R.id.top_position1);
				holder.top_position2 = (ImageView) convertView
						.findViewById(R.id.top_position2);
				holder.top_position3 = (ImageView) convertView
						.findViewById(R.id.top_position3);
				holder.top_star1 = (ScoreView) convertView
						.findViewById(R.id.top_star1);
				holder.top_star2 = (ScoreView) convertView
						.findViewById(R.id.top_star2);
				holder.top_star3 = (ScoreView) convertView
						.findViewById(R.id.top_star3);
				holder.top_title1 = (TextView) convertView
						.findViewById(R.id.top_title1);
				holder.top_title2 = (TextView) convertView
						.findViewById(R.id.top_title2);
				holder.top_title3 = (TextView) convertView
						.findViewById(R.id.top_title3);

				holder.top_update1 = (TextView) convertView
						.findViewById(R.id.top_update1);
				holder.top_update2 = (TextView) convertView
						.findViewById(R.id.top_update2);
				holder.top_update3 = (TextView) convertView
						.findViewById(R.id.top_update3);

				holder.top_type1 = (TextView) convertView
						.findViewById(R.id.top_type1);
				holder.top_type2 = (TextView) convertView
						.findViewById(R.id.top_type2);
				holder.top_type3 = (TextView) convertView
						.findViewById(R.id.top_type3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Clears the three covers before the asynchronous loads, so a recycled row does not
			// show the previous row's covers while new ones load.
			holder.top_picture1.setImageDrawable(null);
			holder.top_picture2.setImageDrawable(null);
			holder.top_picture3.setImageDrawable(null);
			((MainActivity) context).imageLoader.displayImage(
					list.get(position).rank_icon_url, holder.top_icon,ComicApplication.options);

			// Each rank must carry at least three comics in data, because slots 1 to 3 read
			// indices 0 to 2 without a size check; a shorter list throws
			// IndexOutOfBoundsException.
			holder.top_head.setOnClickListener(new topheadListener(position));
			holder.top_title.setText(list.get(position).title);
			holder.top_item1.setOnClickListener(new toplistListener(position, 0));
			holder.top_item2.setOnClickListener(new toplistListener(position, 1));
			holder.top_item3.setOnClickListener(new toplistListener(position, 2));
			((MainActivity) context).imageLoader.displayImage(list.get(position).data.get(0).cover_url,
					holder.top_picture1,ComicApplication.options);
			((MainActivity) context).imageLoader.displayImage(list.get(position).data.get(1).cover_url,
					holder.top_picture2,ComicApplication.options);
			((MainActivity) context).imageLoader.displayImage(list.get(position).data.get(2).cover_url,
					holder.top_picture3,ComicApplication.options);

			holder.top_title1.setText(list.get(position).data.get(0).title);
			holder.top_title2.setText(list.get(position).data.get(1).title);
			holder.top_title3.setText(list.get(position).data.get(2).title);
			holder.top_count1.setText(list.get(position).data.get(0).grade_ave);
			holder.top_count2.setText(list.get(position).data.get(1).grade_ave);
			holder.top_count3.setText(list.get(position).data.get(2).grade_ave);

			holder.top_type1.setText("类型：" + list.get(position).data.get(0).type);
			holder.top_type2.setText("类型：" + list.get(position).data.get(1).type);
			holder.top_type3.setText("类型：" + list.get(position).data.get(2).type);

			holder.top_update1.setText("更新至"
					+ list.get(position).data.get(0).lastup);
			holder.top_update2.setText("更新至"
					+ list.get(position).data.get(1).lastup);
			holder.top_update3.setText("更新至"
					+ list.get(position).data.get(2).lastup);
			
			
			holder.top_star1.setScore(list.get(position).data.get(0).grade);
			holder.top_star2.setScore(list.get(position).data.get(1).grade);
			holder.top_star3.setScore(list.get(position).data.get(2).grade);
			//设置排行榜的位置动画，1为上升，2为持平，3为下降的动画设置
			int temp1 = list.get(position).data.get(0).trend;
			// Trend 1 shows the up image, 2 the flat image and 3 the down image; any other value
			// leaves whatever background the recycled view already had.
			if (temp1 == 2) {
				holder.top_position1.setBackgroundResource(R.drawable.top_flat);
			} else if (temp1 == 3) {
				holder.top_position1.setBackgroundResource(R.drawable.top_rocket_down);
			} else if (temp1 == 1) {
				holder.top_position1.setBackgroundResource(R.drawable.top_rocket_up);
			}
			int temp2 = list.get(position).data.get(1).trend;
			if (temp2 == 2) {
				holder.top_position2.setBackgroundResource(R.drawable.top_flat);
			} else if (temp2 == 3) {
				holder.top_position2.setBackgroundResource(R.drawable.top_rocket_down);
			} else if (temp2 == 1) {
				holder.top_position2.setBackgroundResource(R.drawable.top_rocket_up);
			}
			int temp3 = list.get(position).data.get(2).trend;
			if (temp3 == 2) {
				holder.top_position3.setBackgroundResource(R.drawable.top_flat);
			} else if (temp3 == 3) {
				holder.top_position3.setBackgroundResource(R.drawable.top_rocket_down);
			} else if (temp3 == 1) {
				holder.top_position3.setBackgroundResource(R.drawable.top_rocket_up);
			}

			return convertView;
		}
		/**
		 * 单击每个排行榜头部监听器
		 *
		 */
		class topheadListener implements View.OnClickListener {

			private int position_;

			topheadListener(int pos) {
				this.position_ = pos;
			}

			@Override
			public void onClick(View v) {
				int vid = v.getId();
				// Every row inflates the same layout, so the header id read from the last-bound
				// holder matches any row's header, and position_ still picks the right rank.
				if (vid == holder.top_head.getId()) {
					MtaUtil.onRank(ctx,
							list.get(position_).title);
					Intent intent = new Intent();
					intent.setClass(ctx, ComicTopListActivity.class);
					intent.putExtra("class_id",
							String.valueOf(list.get(position_).rank_id));
					// Opens the full list for this rank, passing rank_id as a string with a fixed
					// class_type and the rank title for the screen.
					intent.putExtra("class_type", 4);
					intent.putExtra("title",
							list.get(position_).title);
					UIHelper.showActivityWithIntent(ctx, intent);
				}
			}
		}
		
		/**
		 * 单击漫画排行榜监听器，点击进入漫画详情
		 *
		 */
		class toplistListener implements View.OnClickListener {

			private int position_;
			private int subpos_;

			toplistListener(int pos, int subpos) {
				this.position_ = pos;
				this.subpos_ = subpos;
			}

			@Override
			public void onClick(View v) {
				// Builds the analytics label as rank title, separator string, comic id, separator,
				// comic title, with the separator taken from R.string.underline.
				StringBuffer sb = new StringBuffer();
				sb.append(list.get(position_).title)
						.append(getResources()
								.getString(R.string.underline))
						.append(String.valueOf(list.get(position_).data
								.get(subpos_).comic_id))
						.append(getResources()
								.getString(R.string.underline))
						.append(list.get(position_).data
								.get(subpos_).title);
				MtaUtil.onRankDetail(ctx,sb.toString());

				Intent intent = new Intent();
				// subpos_ is 0, 1 or 2, matching the three slots, and selects the comic whose id
				// is passed as a string to the detail screen.
				intent.putExtra("STR_MSG_COMIC_ID", String
						.valueOf(list.get(position_).data.get(subpos_).comic_id));
				intent.setClass(ctx, ComicDetailActivity.class);
				UIHelper.showActivityWithIntent(ctx, intent);
			}

		}
	}

	/**
	 * The scroll callbacks are required by the listener interface and do nothing here.
	 */
	@Override
	public void onBottom() {

	}

	@Override
	public void onTop() {

	}
	
	/** 当滚动在指定位置停下时 */
	public void onScrollStop(int y) {

	}
	
	/**
	 * 显示加载中视图
	 */
	public void showLoadingIndicator() {
		// INVISIBLE keeps the scroll view's layout space while the loading placeholder is shown.
		topScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏加载中视图
	 */
	public void hideLoadingIndicator() {
		topScrollView.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);
	}
	
	/**
	 * 显示加载错误视图
	 */
	public void showErrorIndicator() {
		topScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// Retrying through initData hides this placeholder again and shows loading before it
		// checks the cache.
		placeholder_error.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();

			}
		});
	}
	
	/**
	 * 隐藏加载错误视图
	 */
	public void hideErrorIndicator() {
		// Leaves the scroll view's visibility alone; callers pair this with showLoadingIndicator
		// or hideLoadingIndicator.
		placeholder_error.setVisibility(View.GONE);
	}
	

}
