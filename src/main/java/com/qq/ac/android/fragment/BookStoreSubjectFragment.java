/*
 * A book-store tab fragment that loads one SubjectDetail over the network and shows it as an
 * auto-scrolling banner pager above a list of topics. initData shows the loading placeholder and
 * starts the request; the shared listener then hides it and calls initTotalViews, or shows the
 * error placeholder, whose click calls initData again. initTotalViews turns banner entries into
 * ComicShow items for ImagePagerAdapter and fills the topic list through SubjectAdapter. Row
 * clicks open WebActivity for a picture or ComicTopicListActivity for a header. The last
 * SubjectDetail is kept in a field, so a re-created view is bound again without a new request.
 */
package com.qq.ac.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.qq.ac.android.view.AutoScrollViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ImagePagerAdapter;
import com.qq.ac.android.bean.ComicShow;
import com.qq.ac.android.bean.SubjectDetail;
import com.qq.ac.android.http.api.SubjectDetailRequest;
import com.qq.ac.android.http.api.SubjectDetailResponse;
import com.qq.ac.android.http.request.OnRequestResponseListener;
import com.qq.ac.android.http.request.Request;
import com.qq.ac.android.http.request.RequestCacheManager;
import com.qq.ac.android.http.request.RequestManager;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CollectionUtil;
import app.util.ListUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.ui.ComicTopicListActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.ui.WebActivity;
import com.qq.ac.android.view.FrontpageScrollView;
import com.qq.ac.android.view.MyListView;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;
import java.util.List;

public class BookStoreSubjectFragment extends BaseFragment implements
		FrontpageScrollView.OnScrollListener {
	/**
	 * Set in onAttach; it is the Activity used to build the pager adapter, the list adapter and
	 * the WebActivity intent.
	 */
	private Activity context;
	private View view;
	private FrontpageScrollView subjectScrollView;
	private LinearLayout placeholder_loading;
	private LinearLayout placeholder_error;
	/**
	 * Cached response entry; initData clears it before testing it.
	 */
	protected RequestCacheManager.RequestCacheEntry cacheEntry;
	private AutoScrollViewPager viewPager_;
	private ImagePagerAdapter pagerAdapter_;
	/**
	 * Banner items built by initTotalViews; onResume starts auto-scroll only when there are at
	 * least two.
	 */
	private List<ComicShow> topicComicShows_;
	private String topic_update_time;
	public boolean timeFlag = true;
	private MyListView lv;
	/**
	 * Last response body, kept so onActivityCreated can re-bind a re-created view without fetching
	 * again.
	 */
	private SubjectDetail subjectDetail = null;
	/**
	 * Backing list handed to SubjectAdapter; it is cleared and refilled on each bind, so the
	 * adapter keeps the same list object.
	 */
	ArrayList<SubjectDetail.TopicList.TopicListDetail> data = new ArrayList<SubjectDetail.TopicList.TopicListDetail>();
	
	SubjectDetailRequest subjectRequest = new SubjectDetailRequest();
	private SubjectAdapter subjectAdapter;
	/**
	 * Set after the first load in onActivityCreated, so later calls re-bind instead of
	 * re-requesting.
	 */
	private boolean isInitialSubject = false;
	/**
	 * Makes the cached-response path bind views at most once.
	 */
	boolean firstInSubject = true;
	
	/**
	 * Shared by every initData request; each callback first hides the loading placeholder.
	 */
	private OnRequestResponseListener onSubjectDetailResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult result) {
			hideLoadingIndicator();

			SubjectDetailResponse respone = (SubjectDetailResponse) result.getResponse();
			subjectDetail = respone.getSubjectDetail();
			// Binds the response; if its banner or topic list is null, initTotalViews will fail.
			initTotalViews(subjectDetail);
		}

		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult result) {
			hideLoadingIndicator();
			super.onRequestApiError(requestId, request, result);
			showErrorIndicator();
		}
		
		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult result) {
			hideLoadingIndicator();
			super.onRequestNetError(requestId, request, result);
			showErrorIndicator();
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Needed before onCreateView, which passes it to SubjectAdapter.
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bookstore_subject, container,
				false);
		subjectScrollView = (FrontpageScrollView)view.findViewById(R.id.subject_scroll);
		subjectScrollView.getView();
		
		placeholder_loading = (LinearLayout)view.findViewById(R.id.placeholder_loading);
		placeholder_error = (LinearLayout) view.findViewById(R.id.placeholder_error);
		
		subjectScrollView.setOnScrollListener(this);
		viewPager_ = (AutoScrollViewPager)view.findViewById(R.id.view_pager_subject);
		lv = (MyListView)view.findViewById(R.id.subject_list);
		// Created once per fragment instance, so it survives view re-creation while lv is
		// replaced.
		if(subjectAdapter == null){
			subjectAdapter = new SubjectAdapter(context);
		}

		return view;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!isInitialSubject) {
			initData();
			isInitialSubject = true;
		} else if (subjectDetail != null) {
			// The view was re-created; bind the kept data to the new list and pager.
			hideLoadingIndicator();
			// A new viewPager_ was found in onCreateView, so the old pager adapter is dropped and
			// initTotalViews builds one for the new pager.
			pagerAdapter_ = null;
			initTotalViews(subjectDetail);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll is not started for zero or one banner, since there is nothing to cycle
		// through.
		if (viewPager_ != null && topicComicShows_ != null && topicComicShows_.size() > 1)
		{
			viewPager_.startAutoScroll();
		}

		if (!isInitialSubject){
			initData();
			isInitialSubject = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with startAutoScroll in onResume, so the pager does not scroll while the fragment
		// is hidden.
		if (viewPager_ != null)
		{
			viewPager_.stopAutoScroll();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Returns the entry kept under the SubjectDetailResponse class.
	 */
	private RequestCacheManager.RequestCacheEntry getCacheEntry() {
		return RequestCacheManager.getInstance().getCachedResponse(
				SubjectDetailResponse.class);
	}
  
	private void initData() {	
		hideErrorIndicator();
		showLoadingIndicator();
		cacheEntry = null;
		// Because cacheEntry is cleared on the line above, each call takes this branch and fetches
		// from the network.
		if (cacheEntry == null) {
			RequestManager.getInstance().startRequest(
					onSubjectDetailResponseListener, subjectRequest);
		}else{
			// 在线配置控制故事专题缓存有效时间
			topic_update_time = StatConfig.getCustomProperty("topic_flag", "7200000");
			if(topic_update_time != null){
				long time = Long.parseLong(topic_update_time);
				if(time != cacheEntry.expiredTime){
					RequestCacheManager.getInstance().saveResponseCache(cacheEntry.getResponse(), time);
					cacheEntry = null;
					cacheEntry = getCacheEntry();
				}
			}
			
			// An expired entry is refetched; a fresh one is used only if it has a detail with a
			// non-empty banner list, otherwise it is fetched as well.
			if (cacheEntry.isExpired()) {
				RequestManager.getInstance().startRequest(
						onSubjectDetailResponseListener, subjectRequest);
			}else{
				SubjectDetailResponse response = (SubjectDetailResponse) cacheEntry.getResponse();
				if(response.getSubjectDetail()!=null &&response.getSubjectDetail().banner.data.size()!=0){
					hideLoadingIndicator();
					
					// Cached data is bound only the first time, and the flag is cleared after
					// binding.
					if(firstInSubject){
						initTotalViews(response.getSubjectDetail());
						firstInSubject = false;
					}
				}else{
					RequestManager.getInstance().startRequest(
							onSubjectDetailResponseListener, subjectRequest);
				}
			}
		}
	}

	// 描述：设置专题页的整体框架
	private void initTotalViews(SubjectDetail subjectDetail) {
		// Show ids come from banner_id, show_type is the 1-based position (for example, the third
		// banner gets "2" + 1 = "3") and topic_type is always "3".
		topicComicShows_ = new ArrayList<ComicShow>();
		ArrayList<SubjectDetail.SubjectBanner.SubjectBannerDetail> topics = subjectDetail.banner.data;
			if (!CollectionUtil.isNullOrEmpty(topics)) {
				for (int i = 0; i < topics.size(); i++) {
					ComicShow comicShow = new ComicShow();
					comicShow
							.setShow_id(String.valueOf(topics.get(i).banner_id));
					comicShow.setShow_title(topics.get(i).banner_title);
					comicShow.setShow_url(topics.get(i).banner_url);
					comicShow.setShow_type(String.valueOf(i + 1));
					comicShow.setTopic_url(topics.get(i).special_event_url);
					comicShow.setTopic_type("3");
					topicComicShows_.add(comicShow);
				}
			}
		

		// 设置自动播放轮播图
		if (pagerAdapter_ == null) {
			// Reused across binds of the same view; onActivityCreated nulls it when the pager is
			// new.
			pagerAdapter_ = new ImagePagerAdapter(context, viewPager_);
		}
		pagerAdapter_.setList(topicComicShows_, false);
		if (ListUtils.getSize(topicComicShows_) > 0) {
			// Rounds down to a multiple of the banner count: with 4 banners, 1073741823 % 4 = 3,
			// so the start is 1073741820.
			int mRealFirstTabPos = 1073741823
					- (1073741823 % ListUtils.getSize(topicComicShows_));
			viewPager_.setCurrentItem(mRealFirstTabPos);
		}
		viewPager_.setOffscreenPageLimit(1);
		viewPager_.setInterval(5000L);
		viewPager_.setStopScrollWhenTouch(true);
		viewPager_.setSwipeScrollDurationFactor(3.0d);
		viewPager_.setCycle(true);
		viewPager_.setAdapter(pagerAdapter_.setInfiniteLoop(true));
		// Called after setAdapter, so this is the position that takes effect: size × 100, for
		// example 400 for four banners.
		viewPager_.setCurrentItem(ListUtils.getSize(topicComicShows_) * 100);

		// Refills the shared list in place, so repeated binds do not append duplicates.
		data.clear();
		ArrayList<SubjectDetail.TopicList.TopicListDetail> temp = subjectDetail.topicList.data;
		if(temp.size()>0){
			int count = subjectDetail.topicList.count;
			// Copies topicList.count entries from the head of temp, so count is expected not to
			// exceed temp.size().
			for(int i=0;i<count;i++){
				data.add(temp.get(i));
			}
			subjectAdapter.setList(data);
			lv.setAdapter(subjectAdapter);
		}
	}

	/**************************************** 专题列表adapter ********************************************/
	private class SubjectAdapter extends BaseAdapter{
		/**
		 * Used to inflate rows and, cast to MainActivity, to reach its image loader; the adapter
		 * therefore only works inside MainActivity.
		 */
		private Context ctx = null;
		private LayoutInflater inflater;
		public ArrayList<SubjectDetail.TopicList.TopicListDetail> list;
		/**
		 * Holds the holder of the row bound most recently; the click listeners below read it only
		 * for view ids, which are the same in every row because each row comes from the same
		 * layout.
		 */
		private ViewHolder holder;
		
		public SubjectAdapter(Context context) {
			ctx = context;
			inflater = LayoutInflater.from(ctx);
		}
		
		public void setList(ArrayList<SubjectDetail.TopicList.TopicListDetail> list_) {
			list = list_;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// list is set by setList before the adapter is attached to lv, so it is non-null once
			// the list asks for rows.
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
			// Recycled rows reuse the holder stored in their tag; only new rows are inflated and
			// looked up.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_listview_subject, parent,
						false);
				holder = new ViewHolder();
				holder.subject_head = (LinearLayout)convertView.findViewById(R.id.subject_head);
				holder.subject_pic = (ImageView)convertView.findViewById(R.id.subject_pic);
				holder.subject_title = (TextView)convertView.findViewById(R.id.subject_title);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			((MainActivity)ctx).imageLoader.displayImage(list.get(position).topic_url, holder.subject_pic, 
					ComicApplication.options, ((MainActivity)ctx).mImageLoadingListenerImpl);
			// New listeners are attached on each bind, so a recycled row acts on its current
			// position and not on the one it first showed.
			holder.subject_head.setOnClickListener(new subjectheadListener(position));
			holder.subject_title.setText(list.get(position).topic_title);
			holder.subject_pic.setOnClickListener(new subjectpicListener(position));
		
			return convertView;
		}
		
		class subjectpicListener implements View.OnClickListener {
			private int position_;

			subjectpicListener(int pos) {
				position_ = pos;
			}

			@Override
			public void onClick(View v) {
				final int vid = v.getId();
				// Logs the topic title, then opens WebActivity with the topic's event URL and
				// title.
				if (vid == holder.subject_pic.getId()) {
					MtaUtil.onTopicDetail(ctx,list.get(position_).topic_title);
					Intent intent = new Intent(context, WebActivity.class);
					intent.putExtra("STR_MSG_EVENT_URL", list.get(position_).special_event_url);
					intent.putExtra("STR_MSG_EVENT_TITLE", list.get(position_).topic_title);
					context.startActivity(intent);
				}
			}
		}
		class subjectheadListener implements View.OnClickListener {
			private int position;
			subjectheadListener(int pos) {
				position = pos;
			}
			@Override	
			public void onClick(View v) {
				final int vid = v.getId();
				// The statistics label is topic_type, the underline string and the title joined
				// together; topic_type is also passed on as topic_id.
				if (vid == holder.subject_head.getId()) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.valueOf(list.get(position).topic_type));
					sb.append(getResources().getString(R.string.underline));
					sb.append(list.get(position).topic_title);
					MtaUtil.onTopicList(ctx,sb.toString());
					Intent intent = new Intent();
					intent.setClass(ctx, ComicTopicListActivity.class);
					intent.putExtra("topic_id",
							String.valueOf(list.get(position).topic_type));
					intent.putExtra("title", list.get(position).topic_title);
					UIHelper.showActivityWithIntent(ctx, intent);
				}
			}
		}
	}
	/**
	 * Static, so a holder keeps no reference to the fragment.
	 */
	static class ViewHolder{
		LinearLayout subject_head;
		ImageView subject_pic;
		TextView subject_title;
	}
	
	/**
	 * 
	 * 描述：显示加载视图
	 */
	public void showLoadingIndicator()
	{
		// INVISIBLE, not GONE, keeps the scroll view's space in the layout while loading.
		subjectScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}
	/**
	 * 
	 * 描述：隐藏加载视图
	 */
	public void hideLoadingIndicator()
	{
		subjectScrollView.setVisibility(View.VISIBLE);
		
		placeholder_loading.setVisibility(View.GONE);
	}
	/**
	 * 
	 * 描述：显示错误视图
	 */
	public void showErrorIndicator() 
	{
		subjectScrollView.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.GONE);
		
		placeholder_error.setVisibility(View.VISIBLE);
		
		// A new listener is set each time the error appears, and it replaces the one set before.
		placeholder_error.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				// Retries from the start: hides the error, shows loading and requests again.
				initData();
			}
		});

	}

	/**
	 * 
	 * 描述：隐藏错误视图
	 */
	public void hideErrorIndicator() 
	{
		placeholder_error.setVisibility(View.GONE);
	}

	/**
	 * The scroll, bottom and top callbacks of FrontpageScrollView are required by the interface
	 * but take no action here.
	 */
	@Override
	public void onScrollStop(int dy) {
	}
	@Override
	public void onBottom() {
	}
	@Override
	public void onTop() {
	}
}
