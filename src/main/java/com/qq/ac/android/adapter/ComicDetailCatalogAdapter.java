/*
 * Builds the rows of a comic detail catalog list from one loaded comic plus its cartoon,
 * recommendation and hot-topic lists. When the inherited field type is 3 it shows four rows: a
 * transparent spacer of height firstHeight with an author tap area, a summary row (introduction,
 * popularity, topic count, rating, update status, purchase hint), a hot-topic row, and a row of up
 * to two cartoons and up to three recommendations. For any other type it shows one row with a
 * loading, empty or error panel. setData must fill comicInfo before rows 1 to 3 are bound, since
 * their binders use it without a null check. Taps go either to the caller's onClickListener or to
 * internal listeners that read a list index from the tapped view's tag.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.ComicInfoBean.CartoonSimple;
import com.qq.ac.android.bean.ComicInfoBean.Recommend;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.CollapsedTextView;
import com.qq.ac.android.view.MyListView;
import com.qq.ac.android.view.activity.AnimationActivity;
import com.qq.ac.android.view.fragment.dialog.PurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * 漫画目录的适配器
 * 
 */
public class ComicDetailCatalogAdapter extends HeaderViewAdapter {
	
	/** 购买弹窗监听 **/
	private PurchaseDialog.onPurchaseDialogActionListener purchaseListener;
	/** 点击监听 **/
	private View.OnClickListener onClickListener;
	/** 第一个占位的高度 **/
	private int firstHeight;
	/** activity **/
	private Activity activity;
	/** 是否有评分信息 **/
	private boolean hasAppraise;
	/** 用于存储的漫画信息**/
	private Comic comicInfo;
	/** 推荐的集合 **/
	private List<Recommend> recommendList = new ArrayList<Recommend>();
	/** 动画的集合 **/
	private List<CartoonSimple> cartoonList = new ArrayList<CartoonSimple>();
	/** 热门话题的集合 **/
	public List<TopicInfo> good_topic_list = new ArrayList<TopicInfo>();
	/** 动画系数 */
	private float cartoon_scale = 0.7f;
	/** 推荐系数 */
	private float recommend_scale = 1.33f;

	/**
	 * constructor
	 * @param activity
	 * @param firstHeight
	 * @param purchaseListener
	 * @param onClickListener
	 */
	public ComicDetailCatalogAdapter(Activity activity, int firstHeight, PurchaseDialog.onPurchaseDialogActionListener purchaseListener, View.OnClickListener onClickListener) {
		// Only stores the collaborators; no data is loaded here, so setData has to run before the
		// list shows content rows.
		super();
		this.activity = activity;
		this.firstHeight = firstHeight;
		this.purchaseListener = purchaseListener;
		this.onClickListener = onClickListener;
	}

	/**
	 * The flag chooses the grade icon and the appraise label in updataCatalogFirst, so the list is
	 * notified at once to redraw the summary row.
	 */
	public void setHasAppraise(boolean hasAppraise) {
		this.hasAppraise = hasAppraise;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Four fixed rows (spacer, summary, topics, cartoons and recommendations) when type is 3;
		// otherwise a single status row.
		return type == 3 ? 4 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Rows are built from the adapter's fields rather than per-position items, so there is no
		// item object to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just their positions, which stay fixed because the row layout is fixed.
		return position;
	}

	/**
	 * 创建本ListView的ViewHolder
	 */	
	private static class FirstHolder {
		/** 简介 **/
		public CollapsedTextView mTv_Introduce;
		/**
		 * Made visible when the introduction is collapsed and hidden when it is expanded, by the
		 * listener set in updataCatalogFirst.
		 */
		public ImageView mIv_Introduce;
			
		/** pgv **/
		public TextView mTv_Pgv;
		/** 话题数 **/
		public TextView mTv_Topic_Count;
		public ImageView grade_icon;//评分icon
		public TextView grade_ave;//评分平均数
		public TextView grade_count;//评分人数
		public TextView appraise;//去评分
		
		/**
		 * Its click is forwarded to the caller's onClickListener on every bind.
		 */
		public RelativeLayout appraise_layout;
		
		/** 更新 **/
		public TextView mTv_Update_Msg;
		/** 更新 **/
		public TextView mTv_Update_Msg_Small;
		
		/** 付费信息 **/
		public LinearLayout mLin_Purchase;
		/**
		 * Text is chosen from the comic's purchase type; the whole block and its divider are
		 * hidden together for type 4 or an unknown type.
		 */
		public TextView mTv_Purchase;
		public View mView_Purchase_Divider;
	}
	
	/**
	 * 创建本ListView的ViewHolder
	 */	
	private static class SecondHolder {
		/** 话题为空 **/
		public LinearLayout mLin_Topic_Empty;
		/** 我要发布话题 **/
		public TextView mTv_Send_topic;
		
		/** 话题不为空 **/
		public LinearLayout mLin_Topic_List;
		/** 话题列表总数 **/
		public TextView mTv_Topic_List_Count;
		/**
		 * The inner adapter is created the first time this holder is bound and then reused, so the
		 * item click listener is attached only once per holder.
		 */
		public MyListView mList_Topic;
		public CatalogTopicListAdapter topicListAdapter;
		
		/** 发布话题 **/
		public LinearLayout mLin_Send_topic;
		
		/** 更多话题 **/
		public RelativeLayout mRel_More_Topic;
	}

	/**
	 * 创建本ListView的ViewHolder
	 */	
	private static class ThirdHolder {
		/** 两个动画的 **/
		public RelativeLayout mRel_Cartoon_Layout;
		/**
		 * The left and right cartoon tiles carry tags 0 and 1, which cartoonOnClickListener parses
		 * back into indexes into cartoonList.
		 */
		public LinearLayout mLin_Cartoon_Left;
		public ImageView mIv_Cartoon_Left;
		public TextView mTv_Cartoon_Left;
		public LinearLayout mLin_Cartoon_Right;
		public ImageView mIv_Cartoon_Right;
		public TextView mTv_Cartoon_Right;
		/** 三个推荐 **/
		public TextView mTv_Recommend;
		/**
		 * The three recommendation tiles carry tags 0, 1 and 2, which recommendOnClickListener
		 * parses back into indexes into recommendList.
		 */
		public LinearLayout mLin_Recommend_Layout;
		public LinearLayout mLin_Recommend_Left;
		public ImageView mIv_Recommend_Left;
		public TextView mTv_Recommend_Left;
		public LinearLayout mLin_Recommend_Center;
		public ImageView mIv_Recommend_Center;
		public TextView mTv_Recommend_Center;
		public LinearLayout mLin_Recommend_Right;
		public ImageView mIv_Recommend_Right;
		public TextView mTv_Recommend_Right;
	}
	
	/**
	 * 请求数据完成后进行数据适配
	 */
	public void setData(ComicInfoBean data) {
		// Only the references are replaced and nothing is notified, so the caller has to refresh
		// the list afterwards. The lists may come back null; the row binders check for that before
		// using them.
		comicInfo = data.getComic();
		recommendList = data.getRecommend();
		cartoonList = data.getCartoon();
		good_topic_list = data.getTopicList();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With type 3, each position maps to one fixed row kind.
		if(type == 3) {
			if(position == 0) {
				RelativeLayout transparent_view = new RelativeLayout(activity);
				// The spacer is as tall as firstHeight, so the content rows begin below whatever
				// the caller places behind the list.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
				transparent_view.setBackgroundColor(Color.TRANSPARENT);
				transparent_view.setLayoutParams(params);
				
				View click_view = new View(activity);
				// The tap area is half the screen wide and 70dp high, pinned to the spacer's
				// bottom. It is lifted by the tab_height plus start_read_height dimensions, so it
				// sits just above those bars.
				RelativeLayout.LayoutParams click_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2, ScreenUtils.dip2px(activity, 70));
				click_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				click_params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.tab_height) + activity.getResources().getDimensionPixelSize(R.dimen.start_read_height);
				transparent_view.addView(click_view, click_params);
				// Opens the author page only when a comic is loaded and it has an artist_uin;
				// otherwise the tap does nothing.
				click_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(null != comicInfo && comicInfo.artist_uin != null) {
							UIHelper.showAuthorActivity(activity, comicInfo.artist_uin);
						}
					}
				});
				// The spacer is rebuilt on every call and never taken from convertView.
				convertView = transparent_view;
			}else if(position == 1) {
				final FirstHolder firstHolder;
				// A recycled view from a different row kind has a different tag type, so it fails
				// this check and a fresh layout is inflated instead.
				if(convertView != null && (convertView.getTag() instanceof FirstHolder)) {
					firstHolder = (FirstHolder) convertView.getTag();
				}else {
					firstHolder = new FirstHolder();
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_first, null);
					
					firstHolder.mTv_Introduce = (CollapsedTextView) convertView.findViewById(R.id.introduce_txt);
					firstHolder.mIv_Introduce = (ImageView) convertView.findViewById(R.id.introduce_icon);
					// The introduction icon follows the theme only when the row is inflated; a
					// reused row keeps the icon it was created with.
					if (ThemeManager.getInstance().getCurrentTheme().equals("theme_night")) {
						firstHolder.mIv_Introduce.setImageResource(R.drawable.introduction_icon_night);
					} else {
						firstHolder.mIv_Introduce.setImageResource(R.drawable.introduction_icon);
					}
					firstHolder.mTv_Pgv = (TextView) convertView.findViewById(R.id.pgv);
					firstHolder.mTv_Topic_Count = (TextView) convertView.findViewById(R.id.topic_count);
					firstHolder.mTv_Update_Msg = (TextView) convertView.findViewById(R.id.update_msg);
					firstHolder.mTv_Update_Msg_Small = (TextView) convertView.findViewById(R.id.update_msg_small);
					firstHolder.mLin_Purchase = (LinearLayout) convertView.findViewById(R.id.purchase_latout);
					firstHolder.mTv_Purchase = (TextView) convertView.findViewById(R.id.purchase_msg);
					firstHolder.mView_Purchase_Divider = (View) convertView.findViewById(R.id.purchase_divider);
					firstHolder.appraise_layout = (RelativeLayout) convertView.findViewById(R.id.appraise_layout);
					firstHolder.grade_icon = (ImageView) convertView.findViewById(R.id.grade_icon);
					firstHolder.grade_ave = (TextView) convertView.findViewById(R.id.grade_ave);
					firstHolder.grade_count = (TextView) convertView.findViewById(R.id.grade_count);
					firstHolder.appraise = (TextView) convertView.findViewById(R.id.appraise);
					
					// The purchase block forwards taps to the caller's listener; this is wired
					// once, when the row is created.
					firstHolder.mLin_Purchase.setOnClickListener(onClickListener);
					
					convertView.setTag(firstHolder);
				}
				updataCatalogFirst(firstHolder);
			}else if(position == 2) {
				final SecondHolder secondHolder;
				// Same recycling rule as the summary row: only a view tagged with a SecondHolder
				// is reused.
				if(convertView != null && (convertView.getTag() instanceof SecondHolder)) {
					secondHolder = (SecondHolder) convertView.getTag();
				}else {
					secondHolder = new SecondHolder();
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_second, null);
					
					secondHolder.mLin_Topic_Empty = (LinearLayout) convertView.findViewById(R.id.lin_topic_empty);
					secondHolder.mTv_Send_topic = (TextView) convertView.findViewById(R.id.i_send_topic);
					secondHolder.mLin_Topic_List = (LinearLayout) convertView.findViewById(R.id.lin_topic_list);
					secondHolder.mTv_Topic_List_Count = (TextView) convertView.findViewById(R.id.topic_list_count);
					secondHolder.mList_Topic = (MyListView) convertView.findViewById(R.id.topic_list);
					secondHolder.mLin_Send_topic = (LinearLayout) convertView.findViewById(R.id.lin_send_topic);
					secondHolder.mRel_More_Topic = (RelativeLayout) convertView.findViewById(R.id.rel_more_topic);
					
					// All three topic actions (send when empty, send from the list, more topics)
					// share the caller's listener, which tells them apart by view.
					secondHolder.mTv_Send_topic.setOnClickListener(onClickListener);
					secondHolder.mLin_Send_topic.setOnClickListener(onClickListener);
					secondHolder.mRel_More_Topic.setOnClickListener(onClickListener);
					
					convertView.setTag(secondHolder);
				}
				updataCatalogSecond(secondHolder);
			}else if(position == 3) {
				final ThirdHolder thirdHolder;
				// Only a view already tagged with a ThirdHolder is reused; anything else is
				// replaced by a new inflation.
				if(convertView != null && (convertView.getTag() instanceof ThirdHolder)) {
					thirdHolder = (ThirdHolder) convertView.getTag();
				}else {
					thirdHolder = new ThirdHolder();
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_catalog_third, null);
					
					thirdHolder.mRel_Cartoon_Layout = (RelativeLayout) convertView.findViewById(R.id.cartoon_layout);
					thirdHolder.mLin_Cartoon_Left = (LinearLayout) convertView.findViewById(R.id.cartoon_left);
					thirdHolder.mIv_Cartoon_Left = (ImageView) convertView.findViewById(R.id.cartoon_pic_left);
					thirdHolder.mTv_Cartoon_Left = (TextView) convertView.findViewById(R.id.cartoon_title_left);
					thirdHolder.mLin_Cartoon_Right = (LinearLayout) convertView.findViewById(R.id.cartoon_right);
					thirdHolder.mIv_Cartoon_Right = (ImageView) convertView.findViewById(R.id.cartoon_pic_right);
					thirdHolder.mTv_Cartoon_Right = (TextView) convertView.findViewById(R.id.cartoon_title_right);
					
					thirdHolder.mTv_Recommend = (TextView) convertView.findViewById(R.id.recommend);
					thirdHolder.mLin_Recommend_Layout = (LinearLayout) convertView.findViewById(R.id.recommend_layout);
					thirdHolder.mLin_Recommend_Left = (LinearLayout) convertView.findViewById(R.id.recommend_left);
					thirdHolder.mIv_Recommend_Left = (ImageView) convertView.findViewById(R.id.recommend_pic_left);
					thirdHolder.mTv_Recommend_Left = (TextView) convertView.findViewById(R.id.recommend_title_left);
					thirdHolder.mLin_Recommend_Center = (LinearLayout) convertView.findViewById(R.id.recommend_center);
					thirdHolder.mIv_Recommend_Center = (ImageView) convertView.findViewById(R.id.recommend_pic_center);
					thirdHolder.mTv_Recommend_Center = (TextView) convertView.findViewById(R.id.recommend_title_center);
					thirdHolder.mLin_Recommend_Right = (LinearLayout) convertView.findViewById(R.id.recommend_right);
					thirdHolder.mIv_Recommend_Right = (ImageView) convertView.findViewById(R.id.recommend_pic_right);
					thirdHolder.mTv_Recommend_Right = (TextView) convertView.findViewById(R.id.recommend_title_right);
					
					convertView.setTag(thirdHolder);
				}
				updataCatalogThird(thirdHolder);
			}
		}else {
			// The status view is inflated once and cached in the inherited fields, so the same
			// view is returned on every call while type is not 3.
			if(mView_Main == null) {
				
				mView_Main = LayoutInflater.from(activity).inflate(R.layout.layout_list_loading_errore_mpty, null);
				mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
				mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
				mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
				mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
				mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
				
			}
			convertView  = mView_Main;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			// The status row is made 1.2 times the screen height, e.g. 2304px on a 1920px screen,
			// so the list stays scrollable behind the panel.
			params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.2);
			mView_Main.setLayoutParams(params);
			
			RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
			// The panel's transparent top part is sized to firstHeight to match the spacer used in
			// the content state.
			view_params.height = firstHeight;
			mView_Transparent.setLayoutParams(view_params);
			// All three panels are hidden first, then exactly one is shown: type 0 shows loading,
			// type 1 shows empty, and any other value shows error.
			mLin_Loading.setVisibility(View.GONE);
			mLin_Empty.setVisibility(View.GONE);
			mLin_Error.setVisibility(View.GONE);
			if(type == 0) {
				mLin_Loading.setVisibility(View.VISIBLE);
			}else if(type == 1) {
				mLin_Empty.setVisibility(View.VISIBLE);
			}else {
				mLin_Error.setVisibility(View.VISIBLE);
			}
			// A null or empty emptyString leaves the text that is already in the empty panel.
			if(emptyString != null && !emptyString.equals("")) {
				mTv_Empty.setText(emptyString);
			}
		}
		
		return convertView;
	}
	
	private void updataCatalogFirst(final FirstHolder holder) {
		// The introduction is set only while the view is still empty, so a reused row keeps its
		// first text and collapse state across later binds.
		if(holder.mTv_Introduce.getText().toString() == null || holder.mTv_Introduce.getText().toString().equals("")) {
			if(StringUtil.isNullOrEmpty(comicInfo.getIntroduction())) {
				holder.mTv_Introduce.setText(activity.getString(com.qq.ac.android.R.string.no_introl));
			}else {
				
				// HTML entities in the introduction are decoded before display, e.g. "&amp;"
				// becomes "&".
				holder.mTv_Introduce.setShowText(StringEscapeUtils.unescapeHtml4(comicInfo.getIntroduction()));
				holder.mTv_Introduce.setOnClickTextListener(new CollapsedTextView.OnClickTextListener() {
					
					@Override
					public void OnClick(boolean collapsed) {
						if(collapsed) {
							holder.mIv_Introduce.setVisibility(View.VISIBLE);
						}else {
							holder.mIv_Introduce.setVisibility(View.GONE);
						}
					}
				});
			}
		}
		holder.mTv_Pgv.setText(StringUtil.numToChinese(comicInfo.getPopularity()));
		holder.mTv_Topic_Count.setText(StringUtil.numToChinese(comicInfo.getTopic_count()));
		
		//评分
		if(hasAppraise){
			holder.grade_icon.setImageResource(R.drawable.grade_icon);
		} else {
			holder.grade_icon.setImageResource(R.drawable.grade_no_icon);
		}
		// There are three bands by rater count: zero or fewer shows no score; 1 to 19 shows the
		// count but hides the average (e.g. 12 gives the "too few raters" text); 20 or more shows
		// grade_ave and the count.
		if(comicInfo.grade_count <= 0){
			holder.grade_ave.setVisibility(View.GONE);
			holder.grade_count.setText("暂无评分(0人评分)");
		} else if(comicInfo.grade_count < 20){
			holder.grade_ave.setVisibility(View.GONE);
			String s = StringUtil.numToChinese(comicInfo.grade_count);
			holder.grade_count.setText("评分人数过少,暂未计入评分(" + s  + "人评分)");
		} else {
			holder.grade_ave.setVisibility(View.VISIBLE);
			holder.grade_ave.setText(comicInfo.grade_ave);
			String s = StringUtil.numToChinese(comicInfo.grade_count);
			holder.grade_count.setText("(" + s  + "人评分)");
		}
		if(hasAppraise){
			holder.appraise.setText("我的评分");
		} else {
			holder.appraise.setText("去评分");
		}
		holder.appraise_layout.setOnClickListener(onClickListener);
		
		// With no update date, both update texts keep their previous content. A finished comic
		// shows its total chapter count, e.g. lated_seqno 120 gives "全120话"; otherwise the date is
		// shown.
		if(comicInfo.getUpdateDate() != null) {
			if(comicInfo.isFinish()) {
				holder.mTv_Update_Msg.setText(("全" + comicInfo.lated_seqno + "话"));
				holder.mTv_Update_Msg_Small.setText(("已完结"));
			}else {
				holder.mTv_Update_Msg.setText(comicInfo.getUpdateDate());
				holder.mTv_Update_Msg_Small.setText(("最新话更新"));
			}
		}
		
		// The purchase hint is chosen by comic type. 4 hides it. 3 shows the limited-free tip. 1
		// and 6 show the VIP tip or an open-VIP tip with an icon, where 1 also requires login. 2
		// shows the read-bag tip with an icon. 7 shows a whole-book discount with the price. Any
		// other value hides the block.
		int type_for_comic = comicInfo.getTypeFromComic();
		
		if(type_for_comic == 4) {
			holder.mLin_Purchase.setVisibility(View.GONE);
			holder.mView_Purchase_Divider.setVisibility(View.GONE);
		}else {
			holder.mLin_Purchase.setVisibility(View.VISIBLE);
			holder.mView_Purchase_Divider.setVisibility(View.VISIBLE);
			if(type_for_comic == 3) {
				holder.mTv_Purchase.setText(activity.getString(R.string.comic_free_limit_tips));
			}else if(type_for_comic == 1) {
				//根据是否为会员显示文案，不为会员显示开通vip
				if(LoginManager.getInstance().isLogin() && LoginManager.getInstance().isVip()) {
					holder.mTv_Purchase.setText(activity.getString(R.string.comic_vip_free_tips));
				}else {
					holder.mTv_Purchase.setText(activity.getString(R.string.comic_open_vip_free_tips));
					// setCompoundDrawables draws with the drawable's own bounds, so the bounds are
					// set to its minimum size first or the icon would not appear.
					Drawable drawable = activity.getResources().getDrawable(R.drawable.comic_vip);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.mTv_Purchase.setCompoundDrawables(drawable, null, null, null);
				}
			}else if(type_for_comic == 2) {
				holder.mTv_Purchase.setText(activity.getString(R.string.comic_read_bag_tips));
				Drawable drawable = activity.getResources().getDrawable(R.drawable.comic_vip);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.mTv_Purchase.setCompoundDrawables(drawable, null, null, null);
			}else if(type_for_comic == 6) {
				if(LoginManager.getInstance().isVip()) {
					holder.mTv_Purchase.setText(activity.getString(R.string.comic_vip_free_tips));
				}else {
					holder.mTv_Purchase.setText(activity.getString(R.string.comic_open_vip_free_tips));
					Drawable drawable = activity.getResources().getDrawable(R.drawable.comic_vip);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.mTv_Purchase.setCompoundDrawables(drawable, null, null, null);
				}
			}else if(type_for_comic == 7) {
				// The price is concatenated into a string and passed as the format argument of the
				// discount string resource.
				holder.mTv_Purchase.setText(activity.getString(R.string.comic_all_book_discount_tips, "" + comicInfo.getComic_price()));
			}else {
				holder.mLin_Purchase.setVisibility(View.GONE);
				holder.mView_Purchase_Divider.setVisibility(View.GONE);
			}
		}
	}
	
	private void updataCatalogSecond(final SecondHolder holder) {
		// A null or empty topic list shows the empty panel with its send-topic prompt instead of
		// the list.
		if(good_topic_list != null && good_topic_list.size() != 0) {
			holder.mLin_Topic_Empty.setVisibility(View.GONE);
			holder.mLin_Topic_List.setVisibility(View.VISIBLE);
			
			// The header count is the comic's total topic_count, not the size of the list shown,
			// wrapped in dashes.
			holder.mTv_Topic_List_Count.setText("-" + StringUtil.numToChinese(comicInfo.getTopic_count()) + "-");
			if(holder.topicListAdapter == null) {
				holder.topicListAdapter = new CatalogTopicListAdapter(activity);
				holder.mList_Topic.setAdapter(holder.topicListAdapter);
				holder.mList_Topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes good_topic_list as it is when tapped, so it follows
						// the latest list passed by setData. The report key is the comic id and
						// topic id joined by "_".
						UIHelper.showTopicDetailActivity(activity, good_topic_list.get(position).topic_id);
						MtaUtil.DevTopicClickV710(comicInfo.getId() + "_" + good_topic_list.get(position).topic_id, 3);
					}
				});
			}
			// The inner adapter is given the data and refreshed on every bind, so new topics
			// appear even when the holder is reused.
			holder.topicListAdapter.setData(comicInfo.getId(), good_topic_list);
			holder.topicListAdapter.notifyDataSetChanged();
		}else {
			holder.mLin_Topic_Empty.setVisibility(View.VISIBLE);
			holder.mLin_Topic_List.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One listener serves both cartoon tiles. It reads the index from the view tag (0 or 1) and
	 * sends three analytics events. It then starts AnimationActivity with the cartoon's comic id,
	 * the comic title and the cartoon sequence number.
	 */
	private View.OnClickListener cartoonOnClickListener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Any exception here, such as a non-numeric tag, an index past the list end or a
				// null list, is swallowed, so the tap just does nothing.
				int index = Integer.parseInt(v.getTag().toString());
				MtaUtil.OnComicV640(0, 27, 0, null, comicInfo.getIs_strip() == 2);
				MtaUtil.OnComicV640(0, 0, 0, "1", comicInfo.getIs_strip() == 2);
				MtaUtil.OnComicV640(0, 0, 0, comicInfo.getTitle(), comicInfo.getIs_strip() == 2);
				
				Intent intent = new Intent();
				//要点开的动画的漫画id
				intent.putExtra("STR_MSG_CARTOON_ID", cartoonList.get(index).getComic_id());
				//动画的所对应的漫画的title
				intent.putExtra("STR_COMIC_NAME", comicInfo.getTitle());
				//要点开的动画的序列id
				intent.putExtra("STR_MSG_ANIMATION_ID", cartoonList.get(index).getSeq_no());
				intent.setClass(activity, AnimationActivity.class);
				activity.startActivity(intent);
			} catch (Exception e) {}
		}
	};
	
	private View.OnClickListener recommendOnClickListener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The tag is the tile index 0, 1 or 2 set in updataCatalogThird.
				int index = Integer.parseInt(v.getTag().toString());
				//这里非0才需要上报数据
				if (recommendList.get(index).recommend_flag != 0) {
					// A flagged item sends a click report with its ad position, trace id and comic
					// id. Flag 2 then logs the intelligent-recommendation event, and any other
					// non-zero flag logs the non-intelligent one.
					PublicRequestUtil.startReportRecommendClick(recommendList.get(index).adpos, recommendList.get(index).trace_id, recommendList.get(index).getComic_id());
					
					if (recommendList.get(index).recommend_flag == 2) {
						MtaUtil.OnDetailIntelligenceClick();
					} else {
						MtaUtil.OnDetailNonIntelligenceClick();
					}
				}
				
				
				MtaUtil.OnComicV640(0, 26, 0, null, comicInfo.getIs_strip() == 2);
				// The detail page opens whatever the flag is, passing the trace id along; a
				// failure anywhere in this method is swallowed.
				UIHelper.showComicDetailActivity(activity, recommendList.get(index).getComic_id(), recommendList.get(index).trace_id);
			} catch (Exception e) {}
		}
	};
	
	private void updataCatalogThird(ThirdHolder holder) {
		
		if(cartoonList != null && cartoonList.size() != 0) {
			holder.mRel_Cartoon_Layout.setVisibility(View.VISIBLE);
			// Each tile is shown only when the list has a non-null entry at its index, e.g. a
			// single cartoon leaves the right tile hidden. Entries beyond the second are ignored.
			if(cartoonList.size() >= 1 && cartoonList.get(0) != null) {
				holder.mLin_Cartoon_Left.setVisibility(View.VISIBLE);
				setCartoonView(holder.mIv_Cartoon_Left);
				CartoonSimple cartoon_left = cartoonList.get(0);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(cartoon_left.getImg_url(), holder.mIv_Cartoon_Left);
				holder.mTv_Cartoon_Left.setText(cartoon_left.getTitle());
				
				holder.mLin_Cartoon_Left.setTag(0);
				holder.mLin_Cartoon_Left.setOnClickListener(cartoonOnClickListener);
			}else {
				holder.mLin_Cartoon_Left.setVisibility(View.GONE);
			}
			if(cartoonList.size() >= 2 && cartoonList.get(1) != null) {
				holder.mLin_Cartoon_Right.setVisibility(View.VISIBLE);
				setCartoonView(holder.mIv_Cartoon_Right);
				CartoonSimple cartoon_right = cartoonList.get(1);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(cartoon_right.getImg_url(), holder.mIv_Cartoon_Right);
				holder.mTv_Cartoon_Right.setText(cartoon_right.getTitle());
				
				holder.mLin_Cartoon_Right.setTag(1);
				holder.mLin_Cartoon_Right.setOnClickListener(cartoonOnClickListener);
			}else {
				holder.mLin_Cartoon_Right.setVisibility(View.GONE);
			}
		}else {
			holder.mRel_Cartoon_Layout.setVisibility(View.GONE);
		}
		
		// The heading and tile row hide together when there are no recommendations. With two
		// entries, only the right tile is hidden, and entries beyond the third are never shown.
		if(recommendList != null && recommendList.size() != 0) {
			holder.mTv_Recommend.setVisibility(View.VISIBLE);
			holder.mLin_Recommend_Layout.setVisibility(View.VISIBLE);
			if(recommendList.size() >= 1 && recommendList.get(0) != null) {
				holder.mLin_Recommend_Left.setVisibility(View.VISIBLE);
				setRecommendView(holder.mIv_Recommend_Left);
				Recommend recommend_left = recommendList.get(0);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_left.getCover_url(), holder.mIv_Recommend_Left);
				holder.mTv_Recommend_Left.setText(recommend_left.getTitle());
				
				holder.mLin_Recommend_Left.setTag(0);
				holder.mLin_Recommend_Left.setOnClickListener(recommendOnClickListener);
			}else {
				holder.mLin_Recommend_Left.setVisibility(View.GONE);
			}
			if(recommendList.size() >= 2 && recommendList.get(1) != null) {
				holder.mLin_Recommend_Center.setVisibility(View.VISIBLE);
				setRecommendView(holder.mIv_Recommend_Center);
				Recommend recommend_center = recommendList.get(1);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_center.getCover_url(), holder.mIv_Recommend_Center);
				holder.mTv_Recommend_Center.setText(recommend_center.getTitle());
				
				holder.mLin_Recommend_Center.setTag(1);
				holder.mLin_Recommend_Center.setOnClickListener(recommendOnClickListener);
			}else {
				holder.mLin_Recommend_Center.setVisibility(View.GONE);
			}
			if(recommendList.size() >= 3 && recommendList.get(2) != null) {
				holder.mLin_Recommend_Right.setVisibility(View.VISIBLE);
				setRecommendView(holder.mIv_Recommend_Right);
				Recommend recommend_right = recommendList.get(2);
				ImageLoaderHelper.getLoader().loadImageWithDefalst(recommend_right.getCover_url(), holder.mIv_Recommend_Right);
				holder.mTv_Recommend_Right.setText(recommend_right.getTitle());
				
				holder.mLin_Recommend_Right.setTag(2);
				holder.mLin_Recommend_Right.setOnClickListener(recommendOnClickListener);
			}else {
				holder.mLin_Recommend_Right.setVisibility(View.GONE);
			}
		}else {
			holder.mTv_Recommend.setVisibility(View.GONE);
			holder.mLin_Recommend_Layout.setVisibility(View.GONE);
		}
	}


	
	/**
	 * 设置动画的高度
	 */
	private void setCartoonView(ImageView imageView) {
		LinearLayout.LayoutParams cartoon_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// The height is half the screen width less 10dp, times 0.7. For example, 1080px wide with
		// 10dp = 30px gives 1050 / 2 = 525, times 0.7 = 367.5, cast to 367.
		cartoon_params.height = (int)((ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 10)) / 2 * cartoon_scale);
		imageView.setLayoutParams(cartoon_params);
	}
	
	/**
	 * 设置推荐的高度
	 */
	private void setRecommendView(ImageView imageView) {
		LinearLayout.LayoutParams cartoon_params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// The height is a third of the screen width less 20dp, times 1.33. For example, 1080px
		// wide with 20dp = 60px gives 1020 / 3 = 340, times 1.33 = 452.2, cast to 452.
		cartoon_params.height = (int)((ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(activity, 20)) / 3 * recommend_scale);
		imageView.setLayoutParams(cartoon_params);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to the superclass.
		if (null != observer) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
