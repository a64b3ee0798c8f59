/*
 * Builds a vertical list of up to four sections, each one view holding its own nested list or
 * grid: a top section filled from banner events or StripUpdate entries, then StripSuggest,
 * StripRise and StripRank sections. setData must run first; it stores the lists and the action bar
 * URL, counts the non-empty sections in a fixed order and keeps one holder per section position in
 * ViewMap. The outer getView inflates each section once, caches it in its holder and either
 * attaches a new inner adapter or notifies the existing one. The inner adapters read the outer
 * list fields directly, size covers from the screen width and scale, and open a comic detail or
 * web page on row clicks.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.StripComicInfo.StripBannerEvent;
import com.qq.ac.android.bean.StripComicInfo.StripRank;
import com.qq.ac.android.bean.StripComicInfo.StripRise;
import com.qq.ac.android.bean.StripComicInfo.StripSuggest;
import com.qq.ac.android.bean.StripComicInfo.StripUpdate;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.view.MyGridView;
import com.qq.ac.android.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Each outer position maps to one section holder, so getCount is the number of non-empty sections
 * and the outer getView ignores convertView, returning the cached section view for that position
 * instead.
 */
public class StripComicAdapter extends BaseAdapter {

	/**
	 * Context for inflating every view, reading dimensions and colors, and starting the web and
	 * detail pages from click handlers.
	 */
	private Activity mActivity;
	/**
	 * Section lists as last passed to setData; the inner adapters read these fields on each call,
	 * so after setData a notify is enough to show the new contents. A null or empty list drops its
	 * section.
	 */
	private List<StripUpdate> update;
	private List<StripSuggest> suggest;
	private List<StripRise> rise;
	private List<StripRank> rank;
	private List<StripBannerEvent> stripEvent;
	/**
	 * Target of the top section's action bar click; null or empty falls back to a fixed page.
	 */
	private String more_event_url;
	/**
	 * Latest inner adapter per section type; notifyDataSetChanged in getView goes to whichever
	 * instance was created last for that type.
	 */
	private UpdateListAdapter mAdapter_Update;
	private SuggestListAdapter mAdapter_Suggest;
	private RiseListAdapter mAdapter_Rise;
	private RankListAdapter mAdapter_Rank;
	/**
	 * Number of non-empty sections counted by the last setData, and the row count of this adapter.
	 * Zero before the first setData, so the adapter reports no rows until then.
	 */
	private int adapterSize;
	/**
	 * Set by any setData call that follows one which produced at least one section, and never
	 * cleared by this class; while true, every inner row reloads its cover on each bind regardless
	 * of its tag.
	 */
	private boolean isNewMsg = false;
	/**
	 * Section holder per outer position. Entries survive setData and are reused when the holder at
	 * that index already has the needed type, which keeps the inflated section view and its
	 * attached inner adapter; otherwise a fresh holder replaces it.
	 */
	private Map<Integer, BaseHolder> ViewMap = new HashMap<Integer, StripComicAdapter.BaseHolder>();
	/**
	 * Every cover height is its width divided by this value, truncated to int; a 1000 px wide
	 * cover gives 1000 / 2.142857 ≈ 466.67, so 466 px high.
	 */
	private float scale = 2.142857f;

	public StripComicAdapter(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * A null observer is dropped here instead of reaching BaseAdapter, whose observable throws
	 * IllegalArgumentException for null.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Replaces all section data and rebuilds the position-to-holder layout; it does not call
	 * notifyDataSetChanged itself, so the caller must do that for a shown list to refresh.
	 */
	public void setData(List<StripUpdate> update, List<StripSuggest> suggest,
			List<StripRise> rise, List<StripRank> rank, String more_event_url,
			List<StripBannerEvent> event) {
		this.update = update;
		this.suggest = suggest;
		this.rise = rise;
		this.rank = rank;
		this.more_event_url = more_event_url;
		this.stripEvent = event;
		// A non-zero count means an earlier fill produced sections, so this call marks the data as
		// new and forces cover reloads.
		if (adapterSize != 0) {
			isNewMsg = true;
		}
		// Positions are handed out in a fixed order: top section, suggest, rise, rank. With events
		// empty, update and rise non-empty, and suggest and rank empty, update takes 0, rise takes
		// 1 and adapterSize ends at 2.
		adapterSize = 0;
		// Banner events win the top slot over update; both use UpdateListHolder, and
		// UpdateListAdapter chooses between the two lists itself.
		if (event != null && event.size() > 0) {
			// Reuse the holder already at this position only when it has the same type, since
			// getView casts it by type to reach its list.
			if (ViewMap.get(adapterSize) == null
					|| !(ViewMap.get(adapterSize) instanceof UpdateListHolder)) {
				UpdateListHolder updateHolder = new UpdateListHolder();
				ViewMap.put(adapterSize, updateHolder);
			}
			adapterSize++;
		} else if (this.update != null && this.update.size() > 0) {
			if (ViewMap.get(adapterSize) == null
					|| !(ViewMap.get(adapterSize) instanceof UpdateListHolder)) {
				UpdateListHolder updateHolder = new UpdateListHolder();
				ViewMap.put(adapterSize, updateHolder);
			}
			adapterSize++;
		}
		if (this.suggest != null && this.suggest.size() > 0) {
			if (ViewMap.get(adapterSize) == null
					|| !(ViewMap.get(adapterSize) instanceof SuggestListHolder)) {
				SuggestListHolder suggestHolder = new SuggestListHolder();
				ViewMap.put(adapterSize, suggestHolder);
			}
			adapterSize++;
		}
		if (this.rise != null && this.rise.size() > 0) {
			if (ViewMap.get(adapterSize) == null
					|| !(ViewMap.get(adapterSize) instanceof RiseListHolder)) {
				RiseListHolder riseHolder = new RiseListHolder();
				ViewMap.put(adapterSize, riseHolder);
			}
			adapterSize++;
		}
		if (this.rank != null && this.rank.size() > 0) {
			if (ViewMap.get(adapterSize) == null
					|| !(ViewMap.get(adapterSize) instanceof RankListHolder)) {
				RankListHolder rankHolder = new RankListHolder();
				ViewMap.put(adapterSize, rankHolder);
			}
			adapterSize++;
		}
	}

	@Override
	public int getCount() {
		return adapterSize;
	}

	/**
	 * Items are plain positions; section data is reached through the holders and the list fields,
	 * not through getItem.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the section view cached in ViewMap for this position, building it on the first call.
	 * Requires setData to have run so an entry exists for every position below getCount.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate once per holder; later calls, including those after setData, reuse the same view
		// and its nested list.
		if (ViewMap.get(position).mView_Main == null) {
			if (ViewMap.get(position) instanceof UpdateListHolder) {
				ViewMap.get(position).mView_Main = LayoutInflater.from(
						mActivity).inflate(R.layout.layout_strip_update, null);
				((UpdateListHolder) ViewMap.get(position)).mRel_Actionbar = (RelativeLayout) ViewMap
						.get(position).mView_Main.findViewById(R.id.actionbar);
				((UpdateListHolder) ViewMap.get(position)).mList_Update = (MyListView) ViewMap
						.get(position).mView_Main.findViewById(R.id.strip_update_list);
			} else if (ViewMap.get(position) instanceof SuggestListHolder) {
				ViewMap.get(position).mView_Main = LayoutInflater.from(
						mActivity).inflate(R.layout.layout_strip_suggest, null);
				((SuggestListHolder) ViewMap.get(position)).mRel_Actionbar = (RelativeLayout) ViewMap
						.get(position).mView_Main.findViewById(R.id.actionbar);
				((SuggestListHolder) ViewMap.get(position)).mGrid_Suggest = (MyGridView) ViewMap
						.get(position).mView_Main.findViewById(R.id.strip_suggest_list);
			} else if (ViewMap.get(position) instanceof RiseListHolder) {
				ViewMap.get(position).mView_Main = LayoutInflater.from(
						mActivity).inflate(R.layout.layout_strip_rise, null);
				((RiseListHolder) ViewMap.get(position)).mRel_Actionbar = (RelativeLayout) ViewMap
						.get(position).mView_Main.findViewById(R.id.actionbar);
				((RiseListHolder) ViewMap.get(position)).mList_Rise = (MyListView) ViewMap
						.get(position).mView_Main.findViewById(R.id.strip_rise_list);
			} else if (ViewMap.get(position) instanceof RankListHolder) {
				ViewMap.get(position).mView_Main = LayoutInflater.from(
						mActivity).inflate(R.layout.layout_strip_rank, null);
				((RankListHolder) ViewMap.get(position)).mRel_Actionbar = (RelativeLayout) ViewMap
						.get(position).mView_Main.findViewById(R.id.actionbar);
				((RankListHolder) ViewMap.get(position)).mList_Rank = (MyListView) ViewMap
						.get(position).mView_Main.findViewById(R.id.strip_rank_list);
			}
		}

		// Each inner adapter is created and attached whenever the list of the view that shows its
		// section has no adapter yet. Later calls only notify it, so lists replaced by setData are
		// re-read through the outer fields.
		if (ViewMap.get(position) instanceof UpdateListHolder) {
			if (((UpdateListHolder) ViewMap.get(position)).mList_Update.getAdapter() == null) {
				mAdapter_Update = new UpdateListAdapter();
				((UpdateListHolder) ViewMap.get(position)).mList_Update
						.setAdapter(mAdapter_Update);

				((UpdateListHolder) ViewMap.get(position)).mRel_Actionbar
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A null or empty more_event_url opens the fixed fallback page
								// under the same title.
								if (more_event_url!=null && !more_event_url.equals("")) {
									UIHelper.showWebPageWithOutBar(mActivity,
											more_event_url,
											"每日更新");
								} else {
									UIHelper.showWebPageWithOutBar(mActivity,
											"http://m.comics.example/Light/recommend",
											"每日更新");
								}

							}
						});
			} else {
				mAdapter_Update.notifyDataSetChanged();
			}
		} else if (ViewMap.get(position) instanceof SuggestListHolder) {
			if (((SuggestListHolder) ViewMap.get(position)).mGrid_Suggest.getAdapter() == null) {
				mAdapter_Suggest = new SuggestListAdapter();
				((SuggestListHolder) ViewMap.get(position)).mGrid_Suggest
						.setAdapter(mAdapter_Suggest);
			} else {
				mAdapter_Suggest.notifyDataSetChanged();
			}
		} else if (ViewMap.get(position) instanceof RiseListHolder) {
			if (((RiseListHolder) ViewMap.get(position)).mList_Rise.getAdapter() == null) {
				mAdapter_Rise = new RiseListAdapter();
				((RiseListHolder) ViewMap.get(position)).mList_Rise
						.setAdapter(mAdapter_Rise);
			} else {
				mAdapter_Rise.notifyDataSetChanged();
			}
		} else if (ViewMap.get(position) instanceof RankListHolder) {
			if (((RankListHolder) ViewMap.get(position)).mList_Rank.getAdapter() == null) {
				mAdapter_Rank = new RankListAdapter();
				((RankListHolder) ViewMap.get(position)).mList_Rank
						.setAdapter(mAdapter_Rank);
			} else {
				mAdapter_Rank.notifyDataSetChanged();
			}
		}

		// Same view object on every call for a position; section views are never recycled through
		// convertView.
		return ViewMap.get(position).mView_Main;
	}

	/**
	 * Holds the inflated section view; null until the outer getView first runs for its position.
	 */
	public class BaseHolder {
		public View mView_Main;
	}

	/**
	 * Top section holder, used both for banner events and for update entries.
	 */
	public class UpdateListHolder extends BaseHolder {
		public MyListView mList_Update;
		public RelativeLayout mRel_Actionbar;
	}

	/**
	 * Rows come from stripEvent.size() when it is non-empty, else from update.size(). Row n shows
	 * stripEvent entry n when there is one, and update entry n otherwise.
	 */
	public class UpdateListAdapter extends BaseAdapter {

		/**
		 * Because stripEvent's size is used whenever it is non-empty, every position then lies
		 * inside stripEvent, so one fill shows only banner rows or only update rows.
		 */
		@Override
		public int getCount() {
			if (stripEvent != null && stripEvent.size() > 0) {
				return stripEvent.size();
			}
			return update.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			UpdateHolder holder;

			StripUpdate info = null;
			StripBannerEvent bannerEvent = null;
			// A non-null but empty stripEvent fails the bound check, so update supplies the row.
			if (stripEvent != null && position < stripEvent.size()) {
				bannerEvent = stripEvent.get(position);
			} else {
				info = update.get(position);
			}

			// Only freshly inflated rows are sized and tagged here; recycled rows keep their sizes
			// and their last cover tag.
			if (convertView == null) {
				holder = new UpdateHolder();
				convertView = LayoutInflater
						.from(mActivity)
						.inflate(R.layout.layout_strip_update_item, null);
				holder.mIv_Cover = (ImageView) convertView
						.findViewById(R.id.cover);
				holder.mView_Cover_Press = convertView
						.findViewById(R.id.cover_press);
				holder.mTv_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.mTv_Artist = (TextView) convertView
						.findViewById(R.id.artist);
				holder.mTv_Seq = (TextView) convertView.findViewById(R.id.seq);
				holder.mTv_Chapter_Title = (TextView) convertView
						.findViewById(R.id.chapter_title);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIv_Cover
						.getLayoutParams();
				// Cover spans the screen width less one normal_pacing; a 1080 px screen with 30 px
				// pacing gives 1050 px wide and (int)(1050 / 2.142857) = 490 px high.
				params.width = DeviceManager.getInstance().getScreenWidth()
						- mActivity.getResources().getDimensionPixelSize(
								R.dimen.normal_pacing);
				params.height = (int) (params.width / scale);
				holder.mIv_Cover.setLayoutParams(params);

				// The press overlay is given exactly the cover's width and height.
				RelativeLayout.LayoutParams params_press = (RelativeLayout.LayoutParams) holder.mView_Cover_Press
						.getLayoutParams();
				params_press.width = params.width;
				params_press.height = params.height;
				holder.mView_Cover_Press.setLayoutParams(params_press);

				// Tag the new cover with the URL of the row it was built for; the load check below
				// compares against this tag.
				if (bannerEvent != null) {
					holder.mIv_Cover.setTag(bannerEvent.cover_url);
				} else {
					holder.mIv_Cover.setTag(info.cover_url);
				}
				convertView.setTag(holder);
			} else {
				holder = (UpdateHolder) convertView.getTag();
			}

			if (bannerEvent != null) {
				holder.mTv_Title.setText(StringEscapeUtils
						.unescapeHtml4(bannerEvent.title));
				// Artist and chapter texts are cleared because a recycled row may still show text
				// from an update row.
				holder.mTv_Artist.setText("");
				holder.mTv_Seq.setText(bannerEvent.desc);
				holder.mTv_Chapter_Title.setText("");

				// The click reads stripEvent at click time, so it opens the entry at this position
				// in whatever list setData stored last.
				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						UIHelper.showWebPage(mActivity,
								stripEvent.get(position).url,
								stripEvent.get(position).title);
					}
				});

				// Loads the cover only when the tag already matches this URL or isNewMsg is set. A
				// freshly inflated row always passes, since its tag was just set; a recycled row
				// tagged with another URL keeps its previous image while isNewMsg is false.
				if (((holder.mIv_Cover.getTag() != null && bannerEvent.cover_url
						.equals(holder.mIv_Cover.getTag().toString())) || isNewMsg)) {
					holder.mIv_Cover.setTag(bannerEvent.cover_url);
					ImageLoaderHelper.getLoader().loadImageWithDefalst(bannerEvent.cover_url,
							holder.mIv_Cover);
				}
			} else {
				if (((holder.mIv_Cover.getTag() != null && info.cover_url
						.equals(holder.mIv_Cover.getTag().toString())) || isNewMsg)) {
					holder.mIv_Cover.setTag(info.cover_url);
					ImageLoaderHelper.getLoader().loadImageWithDefalst(info.cover_url,
							holder.mIv_Cover);
				}

				holder.mTv_Title.setText(StringEscapeUtils
						.unescapeHtml4(info.title));
				// Artist gets a fixed label prefix, and the sequence text wraps lated_seqno in
				// fixed text.
				holder.mTv_Artist.setText("作者："
						+ StringEscapeUtils.unescapeHtml4(info.artist_name));
				holder.mTv_Seq.setText("第" + info.lated_seqno + "话：");
				holder.mTv_Chapter_Title.setText(info.chapter_title);

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the detail page for the comic id turned into a string, reading
						// update at click time.
						UIHelper.showComicDetailActivity(mActivity,
								update.get(position).comic_id + "", 0);
					}
				});
			}

			return convertView;
		}

		/**
		 * Views of one row, found once at inflation and reached again through the row's tag.
		 */
		public class UpdateHolder {
			public ImageView mIv_Cover;
			public View mView_Cover_Press;
			public TextView mTv_Title;
			public TextView mTv_Artist;
			public TextView mTv_Seq;
			public TextView mTv_Chapter_Title;
		}
	}

	/**
	 * Suggest section holder; its content is a grid rather than a list.
	 */
	public class SuggestListHolder extends BaseHolder {
		public MyGridView mGrid_Suggest;
		public RelativeLayout mRel_Actionbar;
	}

	/**
	 * Row count and row data come straight from the outer suggest field at each call.
	 */
	public class SuggestListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return suggest.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SuggestHolder holder;
			StripSuggest info = suggest.get(position);

			if (convertView == null) {
				holder = new SuggestHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.layout_strip_suggest_item, null);
				holder.mIv_Cover = (ImageView) convertView
						.findViewById(R.id.cover);
				holder.mView_Cover_Press = convertView
						.findViewById(R.id.cover_press);
				holder.mTv_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.mTv_Short_Desc = (TextView) convertView
						.findViewById(R.id.short_desc);
				holder.mTv_Pv = (TextView) convertView
						.findViewById(R.id.comic_pv);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIv_Cover
						.getLayoutParams();
				// Cover width is half of what is left after three half_normal_pacing gaps: a 1080
				// px screen with 10 px gaps gives (1080 - 30) / 2 = 525 px wide and 245 px high.
				params.width = (DeviceManager.getInstance().getScreenWidth() - 3 * mActivity
						.getResources().getDimensionPixelSize(
								R.dimen.half_normal_pacing)) / 2;
				params.height = (int) (params.width / scale);
				holder.mIv_Cover.setLayoutParams(params);

				RelativeLayout.LayoutParams params_press = (RelativeLayout.LayoutParams) holder.mView_Cover_Press
						.getLayoutParams();
				params_press.width = params.width;
				params_press.height = params.height;
				holder.mView_Cover_Press.setLayoutParams(params_press);
				holder.mIv_Cover.setTag(info.cover_url);
				convertView.setTag(holder);
			} else {
				holder = (SuggestHolder) convertView.getTag();
			}

			// The same tag-or-isNewMsg rule as the update rows decides whether the cover is
			// reloaded.
			if (((holder.mIv_Cover.getTag() != null && info.cover_url
					.equals(holder.mIv_Cover.getTag().toString())) || isNewMsg)) {
				holder.mIv_Cover.setTag(info.cover_url);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(info.cover_url,
						holder.mIv_Cover);
			}

			holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(info.title));
			holder.mTv_Short_Desc.setText(info.short_desc);
			holder.mTv_Pv.setText(info.pgv_count);

			// A new listener is set on every bind so a recycled row opens the comic at its current
			// position.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showComicDetailActivity(mActivity, suggest.get(
							position).comic_id + "", 0);
				}
			});

			return convertView;
		}

		public class SuggestHolder {
			public ImageView mIv_Cover;
			public View mView_Cover_Press;
			public TextView mTv_Title;
			public TextView mTv_Short_Desc;
			public TextView mTv_Pv;
		}
	}

	public class RiseListHolder extends BaseHolder {
		public MyListView mList_Rise;
		public RelativeLayout mRel_Actionbar;
	}

	public class RiseListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rise.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RiseHolder holder;
			StripRise info = rise.get(position);

			if (convertView == null) {
				holder = new RiseHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.layout_strip_rise_item, null);
				holder.mIv_Cover = (ImageView) convertView
						.findViewById(R.id.cover);
				holder.mView_Cover_Press = convertView
						.findViewById(R.id.cover_press);
				holder.mRel_Msg = (RelativeLayout) convertView
						.findViewById(R.id.rel_msg);
				holder.mTv_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.mTv_Artist = (TextView) convertView
						.findViewById(R.id.artist);
				holder.mRat_Bar = (RatingBar) convertView
						.findViewById(R.id.grade_ave);
				holder.mTv_Grade = (TextView) convertView
						.findViewById(R.id.grade);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIv_Cover
						.getLayoutParams();
				// Same width rule as the suggest covers.
				params.width = (DeviceManager.getInstance().getScreenWidth() - 3 * mActivity
						.getResources().getDimensionPixelSize(
								R.dimen.half_normal_pacing)) / 2;
				params.height = (int) (params.width / scale);
				holder.mIv_Cover.setLayoutParams(params);

				RelativeLayout.LayoutParams params_press = (RelativeLayout.LayoutParams) holder.mView_Cover_Press
						.getLayoutParams();
				params_press.width = params.width;
				params_press.height = params.height;
				holder.mView_Cover_Press.setLayoutParams(params_press);

				// The rel_msg block gets the cover's height so both share one height.
				RelativeLayout.LayoutParams params_msg = (RelativeLayout.LayoutParams) holder.mRel_Msg
						.getLayoutParams();
				params_msg.height = params.height;
				holder.mRel_Msg.setLayoutParams(params_msg);

				holder.mIv_Cover.setTag(info.cover_url);
				convertView.setTag(holder);
			} else {
				holder = (RiseHolder) convertView.getTag();
			}

			if (((holder.mIv_Cover.getTag() != null && info.cover_url
					.equals(holder.mIv_Cover.getTag().toString())) || isNewMsg)) {
				holder.mIv_Cover.setTag(info.cover_url);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(info.cover_url,
						holder.mIv_Cover);
			}

			holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(info.title));
			holder.mTv_Artist.setText(StringEscapeUtils
					.unescapeHtml4(info.artist_name));
			float grade_ave;
			// Grades of 8 or less are shown as 8; "6.5" shows 8.0 with a rating of 4.0, while
			// "9.2" shows 9.2 with a rating of 4.6. A null or non-numeric grade_ave makes
			// parseFloat throw.
			if (Float.parseFloat(info.grade_ave) <= 8) {
				grade_ave = 8;
			} else {
				grade_ave = Float.parseFloat(info.grade_ave);
			}
			holder.mRat_Bar.setRating(grade_ave / 2f);
			// The text is the float joined to an empty string, so whole grades show with a
			// trailing .0, such as 8.0.
			holder.mTv_Grade.setText(grade_ave + "");

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showComicDetailActivity(mActivity, rise.get(
							position).comic_id + "", 0);
				}
			});

			return convertView;
		}

		public class RiseHolder {
			public ImageView mIv_Cover;
			public View mView_Cover_Press;
			public RelativeLayout mRel_Msg;
			public TextView mTv_Title;
			public TextView mTv_Artist;
			public RatingBar mRat_Bar;
			public TextView mTv_Grade;
		}
	}

	public class RankListHolder extends BaseHolder {
		public MyListView mList_Rank;
		public RelativeLayout mRel_Actionbar;
	}

	public class RankListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rank.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RankHolder holder;
			StripRank info = rank.get(position);

			if (convertView == null) {
				holder = new RankHolder();
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.layout_strip_rank_item, null);
				holder.mIv_Cover = (ImageView) convertView
						.findViewById(R.id.cover);
				holder.mView_Cover_Press = convertView
						.findViewById(R.id.cover_press);
				holder.mRel_Msg = (RelativeLayout) convertView
						.findViewById(R.id.rel_msg);
				holder.mTv_Title = (TextView) convertView
						.findViewById(R.id.title);
				holder.mTv_Artist = (TextView) convertView
						.findViewById(R.id.artist);
				holder.mTv_Seq = (TextView) convertView.findViewById(R.id.seq);
				holder.mTv_Top_Num = (TextView) convertView
						.findViewById(R.id.top_num);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIv_Cover
						.getLayoutParams();
				// Rank covers leave seven half_normal_pacing gaps before halving: a 1080 px screen
				// with 10 px gaps gives (1080 - 70) / 2 = 505 px wide and (int)(505 / 2.142857) =
				// 235 px high.
				params.width = (DeviceManager.getInstance().getScreenWidth() - 7 * mActivity
						.getResources().getDimensionPixelSize(
								R.dimen.half_normal_pacing)) / 2;
				params.height = (int) (params.width / scale);
				holder.mIv_Cover.setLayoutParams(params);

				RelativeLayout.LayoutParams params_press = (RelativeLayout.LayoutParams) holder.mView_Cover_Press
						.getLayoutParams();
				params_press.width = params.width;
				params_press.height = params.height;
				holder.mView_Cover_Press.setLayoutParams(params_press);

				RelativeLayout.LayoutParams params_msg = (RelativeLayout.LayoutParams) holder.mRel_Msg
						.getLayoutParams();
				params_msg.height = params.height;
				holder.mRel_Msg.setLayoutParams(params_msg);

				holder.mIv_Cover.setTag(info.cover_url);
				convertView.setTag(holder);
			} else {
				holder = (RankHolder) convertView.getTag();
			}

			if (((holder.mIv_Cover.getTag() != null && info.cover_url
					.equals(holder.mIv_Cover.getTag().toString())) || isNewMsg)) {
				holder.mIv_Cover.setTag(info.cover_url);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(info.cover_url,
						holder.mIv_Cover);
			}

			holder.mTv_Title.setText(StringEscapeUtils.unescapeHtml4(info.title));
			holder.mTv_Artist.setText(StringEscapeUtils
					.unescapeHtml4(info.artist_name));
			// The update text wraps lated_seqno in fixed text.
			holder.mTv_Seq.setText("更新到" + info.lated_seqno + "话");

			// The first three positions get their own number colors and every later position
			// shares the fourth; the color is set on every bind because rows are recycled.
			if (position == 0) {
				holder.mTv_Top_Num.setTextColor(mActivity.getResources()
						.getColor(R.color.recommend_top_1));
			} else if (position == 1) {
				holder.mTv_Top_Num.setTextColor(mActivity.getResources()
						.getColor(R.color.recommend_top_2));
			} else if (position == 2) {
				holder.mTv_Top_Num.setTextColor(mActivity.getResources()
						.getColor(R.color.recommend_top_3));
			} else {
				holder.mTv_Top_Num.setTextColor(mActivity.getResources()
						.getColor(R.color.recommend_top_4));
			}
			// The rank number is the 1-based position with a leading "0" below 10. Position 0
			// shows "01" and position 8 shows "09".
			holder.mTv_Top_Num.setText((position < 9 ? "0" : "") + (position + 1));

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showComicDetailActivity(mActivity, rank.get(
							position).comic_id + "", 0);
				}
			});

			return convertView;
		}

		public class RankHolder {
			public ImageView mIv_Cover;
			public View mView_Cover_Press;
			public RelativeLayout mRel_Msg;
			public TextView mTv_Title;
			public TextView mTv_Artist;
			public TextView mTv_Seq;
			public TextView mTv_Top_Num;
		}
	}
}
