/*
 * Fills a banner pager with ComicShow images and turns taps on them into screen launches. setList
 * must run first: it stores the list, its size, and a per-item width equal to the screen width
 * divided by the item count. getView loads each page through the hosting MainActivity's image
 * loader, and any finished load may start the pager's auto scroll. With the infinite loop on,
 * positions run up to Integer.MAX_VALUE and are folded back onto the list by modulo.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.qq.ac.android.view.AutoScrollViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicShow;
import com.qq.ac.android.library.common.UIHelper;
import app.util.ListUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.ComicTopListActivity;
import com.qq.ac.android.ui.MainActivity;
import com.qq.ac.android.ui.WebActivity;

import java.util.List;

/**
 * 无限轮播图片适配器
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

	private List<ComicShow> imageList;
	private Context context;
	private int size;
	private boolean isInfiniteLoop;
	private AutoScrollViewPager viewPager;
	private boolean isRecommanded; // 是否是轮播图
	private static final String COMIC_TOPIC_DETAIL = "1"; // 话题类型-漫画详情
	private static final String COMIC_TOPIC_LIST = "2"; // 话题类型-漫画列表
	private static final String COMIC_TOPIC_URL = "3"; // 话题类型-网页
	public ImageLoadingListener imageLoadingListener;

	public ImagePagerAdapter(Context context, AutoScrollViewPager viewPager) {
		this.context = context;
		this.isInfiniteLoop = false;
		this.viewPager = viewPager;
		imageLoadingListener = new ImageLoadingListener();
	}
	
	/**
	 * Example: a 1080-pixel-wide display and 3 items give a width of 360. An empty or null list
	 * sets size to 0 and leaves width as it was, so getView then binds nothing.
	 */
	public void setList(List<ComicShow> list, boolean isRecommanded) {
		this.imageList = list;
		size = ListUtils.getSize(imageList);
		this.isRecommanded = isRecommanded;
		if (size != 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			width = wm.getDefaultDisplay().getWidth() / size;
		}
	}
	

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils
				.getSize(imageList);
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With the loop on, position 7 over 3 items gives item 1. With it off, the position is
		// used as is, so it must already be below size.
		return isInfiniteLoop ? position % size : position;
	}
	
	private static class ViewHolder {
		public ImageView imageView;
		LinearLayout layout;
	}
	
	 
	int width;
	
	int pos;

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.topic_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.gallery_image);
			holder.layout = (LinearLayout) view.findViewById(R.id.default_gallery_linear);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (size > 0) {
			// The context must be a MainActivity, because the image is loaded through its
			// imageLoader field with the shared listener.
			ComicShow comicShow = imageList.get(getPosition(position));
			((MainActivity) context).imageLoader.displayImage(comicShow.getShow_url(), holder.imageView, ComicApplication.options, imageLoadingListener);
			if (!comicShow.getShow_type().equals("null")) {
				// Any show_type other than the text "null" is parsed as a count of width units:
				// show_type "2" with width 360 makes the page layout 720 pixels wide.
				int length = Integer.parseInt(comicShow.getShow_type());
				holder.layout.setLayoutParams(new LinearLayout.LayoutParams(length * width, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		return view;
	}

	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View v = (View) super.instantiateItem(container, position);
		// click event each item
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// position % size picks the same item as getPosition in both modes, because
				// without the loop the position is already below size.
				if (imageList.get(position % size) != null) {
					clickRecommendInfo(imageList.get(position % size));
				}
			}
		});

		return v;
	}


	
	private void clickRecommendInfo(ComicShow cs) {
		// The statistic text is the show id, the underline string and the title; banner taps
		// (isRecommanded) and topic taps are sent to different counters.
		StringBuffer msgText = new StringBuffer();
		msgText.append(cs.getShow_id())
				.append(context.getResources().getString(R.string.underline))
				.append(cs.getShow_title());
		if(isRecommanded){
			MtaUtil.onHomeBannerV2(context, msgText.toString());
		} else {
			MtaUtil.onTopicBanner(context, msgText.toString());
		}

		// Type "1" opens the comic detail by book id, "2" opens the top list with class_type 3 and
		// the show id, and "3" opens the web page with its title. Any other type is only logged.
		if (COMIC_TOPIC_DETAIL.equals(cs.getTopic_type())) {
			Intent intent = new Intent();
			intent.putExtra("STR_MSG_COMIC_ID", cs.getBook_id());
			intent.setClass(context, ComicDetailActivity.class);
			UIHelper.showActivityWithIntent(context, intent);
		} else if (COMIC_TOPIC_LIST.equals(cs.getTopic_type())) {
			Intent intent = new Intent();
			intent.putExtra("class_id", cs.getShow_id());
			intent.putExtra("class_type", 3);
			intent.setClass(context, ComicTopListActivity.class);
			UIHelper.showActivityWithIntent(context, intent);
		} else if (COMIC_TOPIC_URL.equals(cs.getTopic_type())) {
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("STR_MSG_EVENT_URL", cs.getTopic_url());
			intent.putExtra("STR_MSG_EVENT_TITLE",
					cs.getShow_title());
			context.startActivity(intent);
		}
	}

	public class ImageLoadingListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Auto scroll starts on the first completed load, only if the pager is not already
			// scrolling and there is more than one item to page through.
			if (!viewPager.isAutoScroll && size > 1) {
				viewPager.startAutoScroll();
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}
	}

}
