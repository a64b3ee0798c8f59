/*
 * Shows the images held in the static list Bimp.tempSelectBitmap as swipeable pages, starting at
 * the index passed in the "ID" extra, with a CircleIndicator marking the current one. onNewCreate
 * wraps each image path in a MyFrameLayout, hands the list to MyPageAdapter and then positions
 * pager and indicator. The back key finishes the activity.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.MyFrameLayout;
import com.qq.ac.android.view.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivity extends BaseActionBarActivity {

	private ViewPagerFixed pager;
	private MyPageAdapter adapter;
	private CircleIndicator indicator;
	private ArrayList<MyFrameLayout> listViews = new ArrayList<MyFrameLayout>();
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {	
		setContentView(R.layout.plugin_topic_gallery);
		pager = (ViewPagerFixed) findViewById(R.id.gallery);
		indicator = (CircleIndicator) findViewById(R.id.gallery_indicator); 
		adapter = new MyPageAdapter(this);
		pager.setAdapter(adapter);
		pager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));
		Intent in = getIntent();
		try {
			int pos = in.getIntExtra("ID", 0);
			int size = Bimp.tempSelectBitmap.size();
			for (int i = 0; i < size; i++) {
				initListViews(Bimp.tempSelectBitmap.get(i).imagePath);
			}
			adapter.setListViews(listViews);
			pager.setCurrentItem(pos);
			indicator.setViewPager(pager, size);
			indicator.setSelectedPos(pos);
			// With n images the limit is n-1, e.g. 4 images give 3, so every page stays attached
			// and none is rebuilt on swipe.
			pager.setOffscreenPageLimit(size-1);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initListViews(String Path) {
		if (listViews == null) {
			listViews = new ArrayList<MyFrameLayout>();
		}	
		MyFrameLayout iv = new MyFrameLayout(this);
		// Calls setBackgroundColor on pv with opaque black behind the image.
		iv.pv.setBackgroundColor(0xff000000);
		iv.pv.setImage(Path);
		listViews.add(iv);
	}

	/**
	 * Pages are the prepared MyFrameLayout views themselves, so isViewFromObject compares by
	 * identity.
	 */
	class MyPageAdapter extends PagerAdapter {

		private int size;
		GalleryActivity ctx;
		public ArrayList<MyFrameLayout> listViews;

		public MyPageAdapter(GalleryActivity ctx) {
			this.ctx = ctx;
		}

		public void setListViews(ArrayList<MyFrameLayout> listViews) {
			this.listViews = listViews;
			// The count is cached here; views added to the list later are not counted until
			// setListViews is called again.
			size = listViews == null ? 0 : listViews.size();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and re-instantiate every page on
			// notifyDataSetChanged.
			return POSITION_NONE;
		}
		
		public MyFrameLayout getItem(int position){
			// position % size maps a position to the list: with 3 views, position 4 gives index 1.
			return listViews.get(position % size);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed) container).removeView(listViews.get(position % size));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			MyFrameLayout v = listViews.get(position % size);
			((ViewPagerFixed) container).addView(v, 0);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
