/*
 * Renders a classification list in which each ComicClassifyData item's type selects one of four
 * layouts: a pair of rank banners, a title row, a pair of category tiles, or a divider.
 * getItemViewType reads that type from the backing list, so the ListView recycles rows only among
 * items of the same layout, and getView reuses the holder kept in the view's tag. Tapping a rank
 * banner or a category tile sends an MtaUtil analytics event and starts RankListActivity or
 * ComicTopListActivity, passing the item's id and title as extras.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicClass;
import com.qq.ac.android.bean.ComicClassifyData;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.view.activity.ComicTopListActivity;
import com.qq.ac.android.view.activity.RankListActivity;

public class ComicClassAdapter extends ArrayListAdapter<ComicClassifyData> {

	public ComicClassAdapter(Activity context, ListView listView) {
		super(context, listView);
	}

	/**
	 * Keeps a null observer from ever reaching the base implementation's unregister call.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Must cover every value getType can return, since ListView expects view types from 0 to count
	 * minus 1: here 0 is a rank pair, 1 a title, 2 a category pair and 3 a divider.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Because recycling is keyed on this type, a convertView handed to getView comes from a row of
	 * the same type, which is what makes the tag casts below valid.
	 */
	@Override
	public int getItemViewType(int position) {
		return list.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = this.getItemViewType(position);
		ViewHolderRank rankHolder = null;
		ViewHolderClass classHolder = null;
		// data may be null; each binding step checks it, but the row is still inflated so the list
		// keeps one view per position.
		ComicClassifyData data = this.getItem(position);

		switch (type) {
		// 排行榜布局
		case 0:
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.classify_rank_item, parent, false);
				rankHolder = new ViewHolderRank();
                rankHolder.rank_img_left = (ImageView) convertView.findViewById(R.id.rank_img_left);
                rankHolder.rank_img_right = (ImageView) convertView.findViewById(R.id.rank_img_right);
				convertView.setTag(rankHolder);
			} else {
				rankHolder = (ViewHolderRank) convertView.getTag();
			}
			
			
			// Each half is bound only when its rank exists, and a new listener is created on every
			// bind so it captures this row's ComicRank.
			if(data != null && data.getRank_left()!=null){
				ImageLoaderHelper.getLoader().loadImageWithDefalst(data.getRank_left().rank_icon_url, rankHolder.rank_img_left);
				rankHolder.rank_img_left.setOnClickListener(new RankClickListener(data.getRank_left()));
			}

			if(data!=null && data.getRank_right()!=null){
				ImageLoaderHelper.getLoader().loadImageWithDefalst(data.getRank_right().rank_icon_url, rankHolder.rank_img_right);
				rankHolder.rank_img_right.setOnClickListener(new RankClickListener(data.getRank_right()));
			}
			break;

		// 分类布局
		case 2:
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.classify_class_item, parent, false);
				classHolder = new ViewHolderClass();
				classHolder.class_img_left = (ImageView) convertView
						.findViewById(R.id.class_img_left);
				classHolder.title_left = (TextView) convertView
						.findViewById(R.id.title_left);

				classHolder.class_img_right = (ImageView) convertView
						.findViewById(R.id.class_img_right);
				classHolder.title_right = (TextView) convertView
						.findViewById(R.id.title_right);
				convertView.setTag(classHolder);
			} else {
				classHolder = (ViewHolderClass) convertView.getTag();
			}
			if (data != null && data.getClass_left() != null) {
				ImageLoaderHelper.getLoader().loadImageWithDefalst(data.getClass_left().getClassify_url(), classHolder.class_img_left);
				classHolder.title_left.setText(data.getClass_left().getClassify_title());
				classHolder.class_img_left
						.setOnClickListener(new ClassClickListener(data
								.getClass_left()));
			}
			// With no right category, the tile shows the classify_empty drawable and a fixed
			// placeholder title, and both listeners are cleared so a recycled tile cannot keep
			// opening the category it showed before.
			if (data != null && data.getClass_right() != null) {

				ImageLoaderHelper.getLoader().loadImageWithDefalst(data.getClass_right().getClassify_url(), classHolder.class_img_right);
				classHolder.title_right.setText(data.getClass_right()
						.getClassify_title());
				classHolder.class_img_right
						.setOnClickListener(new ClassClickListener(data
								.getClass_right()));
			} else {
				classHolder.class_img_right.setImageBitmap(BitmapUtil
						.readBitmap(mActivity, R.drawable.classify_empty));
				classHolder.title_right.setText("敬请期待");
				classHolder.class_img_right.setOnTouchListener(null);
				classHolder.class_img_right.setOnClickListener(null);
			}
			break;

		// Title and divider rows use static layouts, so they need no holder and no binding.
		case 1:
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.classify_title_item, parent, false);
			}
			break;

		case 3:
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.white_divider, parent, false);
			}
			break;
			
		default:
			break;
		}
		return convertView;
	}

	private class ViewHolderRank {
        public ImageView rank_img_left;
		public ImageView rank_img_right;
	}

	private class ViewHolderClass {
		public ImageView class_img_left;
		public TextView title_left;
		public ImageView class_img_right;
		public TextView title_right;
	}

	/**
	 * Carries the rank captured at bind time into the click handler.
	 */
	private class RankClickListener implements View.OnClickListener {
		private ComicRank comicRank;

		RankClickListener(ComicRank cr) {
			comicRank = cr;
		}

		@Override
		public void onClick(View v) {
			// preventViolenceClick gates both the analytics event and the launch; when it returns
			// false, the tap does nothing.
			if(UIHelper.preventViolenceClick()) {
				MtaUtil.onRank(mActivity, comicRank.title);
				Intent intent = new Intent();
				intent.setClass(mActivity, RankListActivity.class);
				// rank_id is sent as a String, as class_id is below, so the receiving screens read
				// these ids as string extras.
				intent.putExtra("rank_id", String.valueOf(comicRank.rank_id));
				intent.putExtra("title", comicRank.title);
				UIHelper.showActivityWithIntent(mActivity, intent);
			}
		}

	}

	private class ClassClickListener implements View.OnClickListener {
		private ComicClass comicClass;

		ClassClickListener(ComicClass cc) {

			comicClass = cc;
		}

		@Override
		public void onClick(View v) {
			// A classify id of 666 opens no screen, but the analytics event below is still sent
			// for it.
			if (comicClass.getClassify_id() != 666) {
				Intent intent = new Intent();
				intent.putExtra("class_id",
						String.valueOf(comicClass.getClassify_id()));
				String class_title = comicClass.getClassify_title();
				intent.putExtra("title", class_title);
				// class_type is put as the int 2, unlike the ids, which are sent as strings.
				intent.putExtra("class_type", 2);
				intent.setClass(mActivity, ComicTopListActivity.class);
				UIHelper.showActivityWithIntent(mActivity, intent);
			}

			// The event label is the id, an underscore, the title and a trailing underscore; for
			// example, id 12 with title "A" gives "12_A_".
			StringBuffer sb = new StringBuffer();
			sb.append(comicClass.getClassify_id());
			sb.append("_");
			sb.append(comicClass.getClassify_title());
			sb.append("_");

			MtaUtil.onClassifyV2(mActivity, sb.toString());

		}
	}
}
