/*
 * Shows one comic's chapters in a ListView. Row 0 is a transparent spacer with two tap zones, row
 * 1 is the optional header, and the remaining rows are chapters taken from either the full list or
 * its bought subset, chosen by `order`. setData must run before the SHOW state has anything to
 * draw: it loads reading history, picks the first sort order, and derives the bought subset and
 * comic_state. Outside SHOW, one cached loading/empty/error view fills the list. The header and
 * the optional message view both host order toggles, which reverse chapter_list in place (tracked
 * by isReverse) and then refresh. Praise taps update a local counter store and queue a POST
 * request.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicDetailChapterInfo;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import app.span.IconSpan;
import com.qq.ac.android.view.activity.ComicDetailActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ComicChapterAdapter extends HeaderViewAdapter {
	
	/**
	 * Used for inflation, resources and navigation, and cast to ComicDetailActivity in the chapter
	 * click handler.
	 */
	private Activity activity;
	/**
	 * Only SHOW draws chapters; any other value makes getCount return 1 and getView draw the
	 * status view.
	 */
	private int state = LOADING;
	public static final int LOADING = 0;
	public static final int EMPTY = 1;
	public static final int ERROR = 2;
	public static final int SHOW = 3;
	
	/**
	 * Set by setData to 1, 2 or 3 from payInfo and passed as an argument to every
	 * MtaUtil.OnComicV750 call. ALREADLY_BUY, POSITIVE and REVERSE below are values for `order`,
	 * not for this field.
	 */
	private int comic_state;
	public static final int ALREADLY_BUY = 0;
	public static final int POSITIVE = 1;
	public static final int REVERSE = 2;

	private Comic comic;
	private History comic_history;
	private String trace_id;
	private int comic_type;
	/**
	 * Height of the transparent row 0, and of the transparent strip in the status view, so both
	 * states start content at the same offset.
	 */
	private int firstHeight;
	/**
	 * The initial REVERSE is replaced in setData on the first load.
	 */
	private int order = REVERSE;
	private ComicDetailChapterInfo.PayInfo payInfo;
	private List<Chapter> chapter_list = new ArrayList<Chapter>();
	/**
	 * Chapters with icon type 4, rebuilt only in setData. The order toggles never re-sort it, so
	 * it keeps the orientation chapter_list had when setData ran.
	 */
	private List<Chapter> alreadly_buy_chapter_list = new ArrayList<Chapter>();
	/**
	 * True while chapter_list is in arrival order and false while it is reversed. The toggles
	 * reverse the list only when this flag differs from the target, so it must always match the
	 * list's real orientation.
	 */
	private boolean isReverse = true;
	
	private View.OnClickListener giftOnclickListener;
	private ICounterData counterModel;
	
	/**
	 * The stored height is the given value minus 8dp. Example: 300px at density 2 gives 300 - 16 =
	 * 284px.
	 */
	public ComicChapterAdapter(Activity activity, int firstHeight) {
		this.activity = activity;
		this.firstHeight = firstHeight - ScreenUtils.dip2px(activity, 8);
		counterModel = new CounterDBImpl();
	}
	
	/**
	 * Changes only the mode; the caller must call notifyDataSetChanged for getCount and getView to
	 * switch.
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	public int getState() {
		return state;
	}
	
	public void setGiftClickListener(View.OnClickListener giftOnclickListener) {
		this.giftOnclickListener = giftOnclickListener;
	}
	
	/**
	 * A null comic or list returns before any field changes. comic.getId() is parsed as an int, so
	 * a non-numeric id throws NumberFormatException.
	 */
	public void setData(Comic comic, List<Chapter> chapter_list, ComicDetailChapterInfo.PayInfo payInfo, String trace_id, int comic_type) {
		if(comic == null || chapter_list == null)
			return;
		this.comic = comic;
		this.trace_id = trace_id;
		this.comic_type = comic_type;
		comic_history = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
		// The order is chosen only while the adapter's list is empty (the first load). No history
		// gives POSITIVE, with the list reversed below. Existing history gives REVERSE, which
		// keeps arrival order. Later reloads keep the user's choice and isReverse, so new data
		// gets the same orientation.
		if(ComicChapterAdapter.this.chapter_list.size() == 0) {
			if(comic_history == null) {
				isReverse = false;
				order = POSITIVE;
			} else {
				isReverse = true;
				order = REVERSE;
			}
		}
	
		ComicChapterAdapter.this.chapter_list.clear();
		ComicChapterAdapter.this.chapter_list.addAll(chapter_list);
		
		// Incoming chapters are stored as received and reversed only when isReverse is false, so
		// arrival order counts as the reverse orientation.
		if(!isReverse) {
			Collections.reverse(ComicChapterAdapter.this.chapter_list);
		}
		
		ComicChapterAdapter.this.payInfo = payInfo;		
		// Built after the orientation step, so the bought subset starts in the same order as the
		// visible list.
		alreadly_buy_chapter_list.clear();
		for(Chapter chapter : ComicChapterAdapter.this.chapter_list) {
			if(chapter.getIcon_type() == 4) {
				alreadly_buy_chapter_list.add(chapter);
			}
		}
		// Example: payInfo present with wait_info null gives comic_state 3.
		if(payInfo == null) {
			comic_state = 1;
		} else if(payInfo.wait_info != null) {
			comic_state = 2;
		} else {
			comic_state = 3;
		}
	}
	
	/**
	 * Public and set through setHeaderView. When non-null it takes position 1 and shifts every
	 * chapter index by 2 instead of 1.
	 */
	public View mHeaderView;
	
	@Override
	public int getCount() {
		// One extra row for the spacer, plus one for the header if present. Example: 10 chapters
		// with a header gives 12 rows; without a header, 11.
		if(state == SHOW) {
			if(order == ALREADLY_BUY)
				return mHeaderView != null ? alreadly_buy_chapter_list.size() + 2 : alreadly_buy_chapter_list.size() + 1;
			else
				return mHeaderView != null ? chapter_list.size() + 2 : chapter_list.size() + 1;
		}
		return 1;
	}

	/**
	 * Rows are built straight from the lists in getView, so no item objects or ids are exposed.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no activity nothing can be inflated, so the recycled view is handed back unchanged.
		if(activity == null)
			return convertView;
		if(state == SHOW) {
			if(position == 0) {
				// Built fresh on every call and never recycled. It has no tag, so the
				// ChapterHolder check below never reuses it.
				RelativeLayout transparent_view = new RelativeLayout(activity);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
				transparent_view.setBackgroundColor(Color.TRANSPARENT);
				transparent_view.setLayoutParams(params);
				
				View click_view = new View(activity);
				// Author tap zone: half the screen wide and 70dp tall, raised above the bottom by
				// tab_height + start_read_height.
				RelativeLayout.LayoutParams click_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2, ScreenUtils.dip2px(activity, 70));
				click_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				click_params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.tab_height) + activity.getResources().getDimensionPixelSize(R.dimen.start_read_height);
				transparent_view.addView(click_view, click_params);
				click_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(comic != null && comic.artist_uin != null) {
							UIHelper.showAuthorActivity(activity, comic.artist_uin);
						}
					}
				});
				
				View click_view_gift = new View(activity);
				// Gift tap zone: one third of the screen wide, 50dp tall, right-aligned at the
				// same raised bottom. Its listener is whatever setGiftClickListener last stored,
				// which may be null.
				RelativeLayout.LayoutParams click_gift_params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3, ScreenUtils.dip2px(activity, 50));
				click_gift_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				click_gift_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				click_gift_params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.tab_height) + activity.getResources().getDimensionPixelSize(R.dimen.start_read_height);
				transparent_view.addView(click_view_gift, click_gift_params);
				click_view_gift.setOnClickListener(giftOnclickListener);
				
				return transparent_view;
			} else if(position == 1 && mHeaderView != null) {
				HeaderHolder holder = null;
				// Child lookups run once, and the holder is kept as the header's tag. Later calls
				// only re-bind through setHeaderMsg.
				if(mHeaderView.getTag() == null || !(mHeaderView.getTag() instanceof HeaderHolder)) {
					holder = new HeaderHolder();
					
					holder.mRel_Free = (RelativeLayout) mHeaderView.findViewById(R.id.rel_free);
					holder.mTv_Free_Title = (TextView) mHeaderView.findViewById(R.id.free_title);
					holder.mView_Free_Line = mHeaderView.findViewById(R.id.free_line);
					
					holder.mRel_Wait = (RelativeLayout) mHeaderView.findViewById(R.id.rel_wait);
					holder.mTv_Wait_Title = (TextView) mHeaderView.findViewById(R.id.wait_title);
					holder.mIv_Wait_Question = (ImageView) mHeaderView.findViewById(R.id.wait_question);
					holder.mLin_Wait_Time = (LinearLayout) mHeaderView.findViewById(R.id.lin_wait_time);
					holder.mTv_Wait_Left_Time = (TextView) mHeaderView.findViewById(R.id.wait_left_time);
					holder.mPro_Wait = (ProgressBar) mHeaderView.findViewById(R.id.wait_pro);
					holder.mView_Free_Wait_Divider = mHeaderView.findViewById(R.id.free_wait_divider);
					
					holder.mLin_Chapter_Msg = (LinearLayout) mHeaderView.findViewById(R.id.lin_chapter_msg);
					holder.mTv_Chapter_Msg = (TextView) mHeaderView.findViewById(R.id.chapter_msg);
					holder.mTv_Alreadly_Buy_Count = (TextView) mHeaderView.findViewById(R.id.alreadly_buy_count);
					holder.mLin_Read_Ticket = (LinearLayout) mHeaderView.findViewById(R.id.lin_read_ticket);
					holder.mTv_Read_Ticket_Count = (TextView) mHeaderView.findViewById(R.id.read_ticket_count);
					holder.mTv_Read_Ticket_Recharge = (TextView) mHeaderView.findViewById(R.id.read_ticket_recharge);
					holder.mView_Chapter_Msg_Divider = mHeaderView.findViewById(R.id.chapter_msg_divider);
					
					holder.mTv_Chapter_Count_Msg = (TextView) mHeaderView.findViewById(R.id.head_chapter_count_msg);
					holder.mTv_Order_Alreadly_Buy = (ThemeTextView) mHeaderView.findViewById(R.id.head_order_alreadly_buy);
					holder.mView_Order_Alreadly_Buy_Line = mHeaderView.findViewById(R.id.head_order_alreadly_buy_line);
					holder.mTv_Order_Positive = (ThemeTextView) mHeaderView.findViewById(R.id.head_order_positive);
					holder.mTv_Order_Reverse = (ThemeTextView) mHeaderView.findViewById(R.id.head_order_reverse);
					
					mHeaderView.setTag(holder);
				} else {
					holder = (HeaderHolder) mHeaderView.getTag();
				}
				
				setHeaderMsg(holder);
				
				return mHeaderView;
			} else {
				ChapterHolder holder = null;
				// Recycling happens only when the tag is a ChapterHolder. The spacer has no tag
				// and the header carries a HeaderHolder, so neither is ever rebound as a chapter
				// row.
				if(convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ChapterHolder)) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_chapter_item, null);
					holder = new ChapterHolder();
					holder.mRel_Cover = (RelativeLayout) convertView.findViewById(R.id.rel_cover);
					holder.mRel_Msg = (RelativeLayout) convertView.findViewById(R.id.rel_msg);
					holder.mIv_Cover = (ImageView) convertView.findViewById(R.id.cover);
					
					holder.mLin_Chapter_State = (LinearLayout) convertView.findViewById(R.id.lin_chapter_state);
					holder.mIv_Chapter_State = (ImageView) convertView.findViewById(R.id.chapter_state_icon);
					holder.mTv_Chapter_State = (TextView) convertView.findViewById(R.id.chapter_state_txt);
					
					holder.mTv_Chapter_Sqe = (ThemeTextView) convertView.findViewById(R.id.chapter_seq);
					holder.mTv_Chapter_Title = (ThemeTextView) convertView.findViewById(R.id.chapter_title);
					holder.mLin_Bottom_Msg = (LinearLayout) convertView.findViewById(R.id.lin_bottom_msg);
					holder.mTv_Update_Time = (TextView) convertView.findViewById(R.id.update_time);
					holder.mTv_Page_Count = (TextView) convertView.findViewById(R.id.page_count);
					
					holder.mLin_Praise_Icon = (LinearLayout) convertView.findViewById(R.id.lin_praise);
					holder.mIv_Praise_Icon = (ThemeIcon) convertView.findViewById(R.id.praise_icon);
					holder.mTv_Praise_Count = (ThemeTextView) convertView.findViewById(R.id.praise_count);
					holder.mTv_Left_Time = (TextView) convertView.findViewById(R.id.left_time);
					
					holder.mView_Line = convertView.findViewById(R.id.line);
					holder.mView_Line = convertView.findViewById(R.id.line);
					convertView.setTag(holder);						
					// Every chapter row gets a fixed 84dp height, whether or not it has a cover.
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(activity, 84));
			        convertView.setLayoutParams(layoutParams);
				} else {
					holder = (ChapterHolder) convertView.getTag();
				}			
				Chapter chapter = null;
				// Example: with a header, position 2 maps to list index 0; without one, position 1
				// does.
				if(order == ALREADLY_BUY)
					chapter = alreadly_buy_chapter_list.get(position - (mHeaderView == null ? 1 : 2));
				else
					chapter = chapter_list.get(position - (mHeaderView == null ? 1 : 2));
				// The list index, not the adapter position, is passed on, and setChapter stores it
				// as the praise tag.
				setChapter(holder, chapter, position - (mHeaderView == null ? 1 : 2));
				final Chapter chapter1 = chapter;
				convertView.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// Logs the tap, plus extra events for new, icon-type-2 and icon-type-3
						// chapters, before opening the reader.
						MtaUtil.OnComicV750(comic.comic_id,24,comic_state,1, "", "");
						if(chapter1.getIsNewChapter()) {
							MtaUtil.OnComicV750(comic.comic_id,27,comic_state,1, "", "");
						}
						if(chapter1.getIcon_type() == (2)) {//等待章节
							MtaUtil.OnComicV750(comic.comic_id,25,comic_state,1, "", "");
						} else if(chapter1.getIcon_type() == (3)){//锁章章节
							MtaUtil.OnComicV750(comic.comic_id,26,comic_state,1, "", "");
						}
						// startRead runs before the cast. Any exception, including a
						// ClassCastException when the activity is not a ComicDetailActivity, is
						// caught and ignored after reading has already started.
						try {
							MtaUtil.OnComicDetailGoReadV700(null, 4, comic.title);
							ComicBookUtil.startRead(activity, comic.getId(), chapter1.getId(), null, false, trace_id,comic_type);
							ComicDetailActivity detailActivity = (ComicDetailActivity) activity;
							if (detailActivity.mtaEvent != null) {
								// Sex type 1 sends the three events to the boy channel; any other
								// value sends them to the light channel.
								if (detailActivity.mtaEvent.getSexType() == 1) {
									MtaUtil.onBoyChannel("pagecardReadId_tab", detailActivity.mtaEvent.getDay());
									MtaUtil.onBoyChannel("pagecardReadId_comic", detailActivity.mtaEvent.getCid());
									MtaUtil.onBoyChannel("pagecardReadTitle",
											detailActivity.mtaEvent.getDay() + "_" + detailActivity.mtaEvent.getcTitle());
								} else {
									MtaUtil.onLightChannel("pagecardReadId_tab", detailActivity.mtaEvent.getDay());
									MtaUtil.onLightChannel("pagecardReadId_comic", detailActivity.mtaEvent.getCid());
									MtaUtil.onLightChannel("pagecardReadTitle",
											detailActivity.mtaEvent.getDay() + "_" + detailActivity.mtaEvent.getcTitle());
								}
							}
						} catch (Exception e) {
							
						}
					}
				});
				return convertView;
			}
		} else {
			// Inflated on the first status render and reused for every later one, whatever
			// convertView holds.
			if(mView_Main == null) {
	    		mView_Main = LayoutInflater.from(activity).inflate(R.layout.layout_list_loading_errore_mpty, null);
	    		mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
				mLin_Loading = (LinearLayout) mView_Main.findViewById(R.id.loading);
				mLin_Empty = (LinearLayout) mView_Main.findViewById(R.id.empty);
				mLin_Error = (LinearLayout) mView_Main.findViewById(R.id.error);
				mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);
	    	}
			convertView = mView_Main;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			// The row is 1.2 times the screen height. Example: a 1920px screen gives 2304px.
			params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.2);
			mView_Main.setLayoutParams(params);
			RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
			view_params.height = firstHeight;
			mView_Transparent.setLayoutParams(view_params);
	    	
			// All three panels are hidden first, so only one shows. ERROR and any unrecognised
			// state fall through to the error panel.
			mLin_Loading.setVisibility(View.GONE);
	    	mLin_Empty.setVisibility(View.GONE);
	    	mLin_Error.setVisibility(View.GONE);
	    	
			if(state == LOADING) {
				mLin_Loading.setVisibility(View.VISIBLE);
			} else if(state == EMPTY) {
				mLin_Empty.setVisibility(View.VISIBLE);
			} else {
				mLin_Error.setVisibility(View.VISIBLE);
			}
			
			// Replaces the empty text only when a non-empty string is set; otherwise the layout's
			// text stays.
			if(emptyString != null && !emptyString.equals("")) {
				mTv_Empty.setText(emptyString);
			}
			return convertView;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloads history on every refresh so the last-read marker follows reading progress. In
		// SHOW with no comic or an empty id, the refresh is dropped entirely; other states still
		// refresh so the status view can change.
		if(comic != null && !(comic.getId().equals(""))) {
			comic_history = ComicHistoryFacade.getHistory(Integer.parseInt(comic.getId()));
		} else if(state == SHOW) {
			return;
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Turns the icon type (1 to 4) into one display flag each; other values set none. new_state 2
	 * marks the chapter new. A chapter counts as last read when its id equals the history's last
	 * chapter id as a string, or its seq_no equals the last-read seq number.
	 */
	private void setChapter(ChapterHolder holder, Chapter chapter, int position) {
		if(holder == null || chapter == null)
			return;
		
		boolean isShowFree = false;
		boolean isShowWait = false;
		boolean isShowLock = false;
		boolean isShowUnLock = false;
		boolean isShowNew = false;
		boolean isShowReaded = false;
		
		switch(chapter.getIcon_type()) {
		case 1:
			isShowFree = true;
			break;
		case 2:
			isShowWait = true;
			break;
		case 3:
			isShowLock = true;
			break;
		case 4:
			isShowUnLock = true;
			break;
		}
		
		if(chapter.new_state == 2)
			isShowNew = true;
		
		if(comic_history != null && (chapter.getId().equals("" + comic_history.getLastReadChapter()) || (chapter.getSeq_no() == comic_history.getLastReadSeqno()))) {
			isShowReaded = true;
		}
		
		// These three layout params are changed in place by whichever branch runs and reapplied
		// after it, since recycled rows carry the previous chapter's values.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRel_Cover.getLayoutParams();
		RelativeLayout.LayoutParams msg_params = (RelativeLayout.LayoutParams) holder.mRel_Msg.getLayoutParams();
		RelativeLayout.LayoutParams bottom_params = (RelativeLayout.LayoutParams) holder.mLin_Bottom_Msg.getLayoutParams();
		
		// Cover layout: a 109x64dp image, no divider, and lock or wait shown as an overlay on the
		// image rather than inline.
		if(chapter.chapter_cover_url != null && !chapter.chapter_cover_url.equals("")) { //章节中间有图标
			holder.mView_Line.setVisibility(View.GONE);

			params.width = ScreenUtils.dip2px(activity, 109);
			params.height = ScreenUtils.dip2px(activity, 64);
			ImageLoaderHelper.getLoader().loadImageWithDefalst(chapter.getChapter_cover_url(), holder.mIv_Cover);
			
			msg_params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.half_normal_pacing);
			bottom_params.leftMargin = 0;
			
			int icon = 0;
			if(isShowLock) {
				icon = R.drawable.lock_icon_white;
				holder.mTv_Chapter_State.setVisibility(View.GONE);	
				holder.mLin_Chapter_State.setVisibility(View.VISIBLE);			
			} else if(isShowWait) {
				icon = R.drawable.wait_icon_white;
				holder.mTv_Chapter_State.setVisibility(View.VISIBLE);
				holder.mLin_Chapter_State.setVisibility(View.VISIBLE);
				holder.mTv_Chapter_State.setText("等待章节");
			} else {
				holder.mLin_Chapter_State.setVisibility(View.GONE);
			}
			if(icon != 0) {
				holder.mIv_Chapter_State.setImageResource(icon);
			}
			
			// Text type 2 for the last-read chapter and 3 otherwise, in both the cover and plain
			// layouts.
			if(isShowReaded) {
				holder.mTv_Chapter_Title.setTextType(2);
				holder.mTv_Chapter_Sqe.setTextType(2);
			} else {
				holder.mTv_Chapter_Title.setTextType(3);
				holder.mTv_Chapter_Sqe.setTextType(3);
			}
			
			SpannableStringBuilder seq = new SpannableStringBuilder(chapter.getSeq_no() + " - ");
			SpannableStringBuilder title = new SpannableStringBuilder(chapter.chapter_title);
			
			// Here the new icon is suppressed on the last-read chapter. The plain layout below
			// shows it whenever new_state is 2.
			if(isShowNew && !isShowReaded) {
				title.append(" 新");
				IconSpan new_span = new IconSpan(activity, R.drawable.chapter_new_icon);
				// The span covers only the appended last character, so the icon replaces that
				// character while the space before it stays as a gap.
				title.setSpan(new_span, title.length() - 1, title.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.mTv_Chapter_Sqe.setText(seq);
			holder.mTv_Chapter_Title.setText(title);
		} else {
			holder.mView_Line.setVisibility(View.VISIBLE);

			// Plain layout: the cover collapses to zero width and the divider line shows.
			params.width = ScreenUtils.dip2px(activity, 0);
			params.height = ScreenUtils.dip2px(activity, 50);
			
			msg_params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.normal_pacing);
			
			SpannableStringBuilder seq_builder = null;
			int icon = 0;			
			// For free chapters only the last-read icon is possible. For other types, last read
			// wins over lock, and lock over wait.
			if(isShowFree) {
				if(isShowReaded) {
					icon = R.drawable.last_read_icon;
					seq_builder = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - ");
				} else { //不显示图片
					seq_builder = new SpannableStringBuilder(chapter.getSeq_no() + " - ");
				}
			} else {
				if(isShowReaded) {
					icon = R.drawable.last_read_icon;
					seq_builder = new SpannableStringBuilder("记 " + chapter.getSeq_no() + " - ");
				} else if(isShowLock) {
					icon = R.drawable.lock_icon_grey;
					seq_builder = new SpannableStringBuilder("锁 " + chapter.getSeq_no() + " - ");
				} else if(isShowWait) {
					icon = R.drawable.wait_icon_grey;
					seq_builder = new SpannableStringBuilder("等 " + chapter.getSeq_no() + " - ");
				} else {
					seq_builder = new SpannableStringBuilder(chapter.getSeq_no() + " - ");
				}
			}
			
			// The first character of the prefix is a placeholder that the IconSpan draws over.
			// Example: a locked chapter 12 builds "锁 12 - ", and index 0 is drawn as the grey lock
			// icon.
			if(icon != 0) {
				IconSpan lock_span = new IconSpan(activity, icon);
				seq_builder.setSpan(lock_span,  0, 1,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			if(isShowReaded) {
				holder.mTv_Chapter_Sqe.setTextType(2);
				holder.mTv_Chapter_Title.setTextType(2);
			} else {
				holder.mTv_Chapter_Sqe.setTextType(3);
				holder.mTv_Chapter_Title.setTextType(3);
			}
			
			holder.mTv_Chapter_Sqe.setText(seq_builder);
			
			SpannableStringBuilder title_builder = null;
			if(isShowNew) {
				title_builder = new SpannableStringBuilder(chapter.chapter_title + " 新");
				IconSpan new_span = new IconSpan(activity, R.drawable.chapter_new_icon);
				title_builder.setSpan(new_span, title_builder.length() - 1, title_builder.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				title_builder = new SpannableStringBuilder(chapter.chapter_title);
			} 		
			holder.mTv_Chapter_Title.setText(title_builder);
		}
		holder.mRel_Cover.setLayoutParams(params);
		holder.mRel_Msg.setLayoutParams(msg_params);
        holder.mLin_Bottom_Msg.setLayoutParams(bottom_params);
		
		if(chapter.update_date != null) {
			holder.mTv_Update_Time.setText(chapter.update_date);
		} else {
			holder.mTv_Update_Time.setText("");
		}
		
		// The page count shows only when picture_count is non-zero and comic.is_strip is not 2.
		if(chapter.picture_count != 0 && comic.is_strip != 2) {
			holder.mTv_Page_Count.setVisibility(View.VISIBLE);
			holder.mTv_Page_Count.setText("共" + chapter.picture_count + "页");
		} else {
			holder.mTv_Page_Count.setVisibility(View.GONE);
		}
		//章节点赞相关
		CounterBean bean = counterModel.getCounterInfo(comic.getId(), chapter.getId(), CounterBean.Type.CHAPTER);
		if(bean != null) {
			chapter.isPraised = bean.isPraised();
			chapter.setGood_count(chapter.getGood_count() > bean.getGoodCount() ? chapter.getGood_count() : bean.getGoodCount());
		}
		
		if(chapter.isPraised) {
			holder.mIv_Praise_Icon.setIconType(1);
			holder.mTv_Praise_Count.setTextType(2);
		} else {
			holder.mIv_Praise_Icon.setIconType(2);
			holder.mTv_Praise_Count.setTextType(6);
		}
		
		holder.mTv_Praise_Count.setText(StringUtil.numToChinese(chapter.good_count));
		
		// The list index stored here is what onAddGoodClickListener parses to find the chapter.
		holder.mLin_Praise_Icon.setTag(position);
		holder.mLin_Praise_Icon.setOnClickListener(onAddGoodClickListener);
		// Only icon type 4 shows buy_tips, and it is cleared to "" when missing so a recycled row
		// shows no stale text.
		if(isShowUnLock) {
			holder.mTv_Left_Time.setVisibility(View.VISIBLE);
			if(chapter.buy_tips != null && !chapter.buy_tips.equals(""))
				holder.mTv_Left_Time.setText(chapter.buy_tips);
			else 
				holder.mTv_Left_Time.setText("");
		} else {
			holder.mTv_Left_Time.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With no payInfo every pay-related section is hidden. Otherwise all are shown first, then
	 * each is hidden according to its own data.
	 */
	private void setHeaderMsg(HeaderHolder holder) {
		if(payInfo == null) {
			holder.mRel_Free.setVisibility(View.GONE);
			holder.mView_Free_Line.setVisibility(View.GONE);
			holder.mRel_Wait.setVisibility(View.GONE);
			holder.mView_Free_Wait_Divider.setVisibility(View.GONE);
			holder.mLin_Chapter_Msg.setVisibility(View.GONE);
			holder.mView_Chapter_Msg_Divider.setVisibility(View.GONE);
		} else {
			holder.mRel_Free.setVisibility(View.VISIBLE);
			holder.mView_Free_Line.setVisibility(View.VISIBLE);
			holder.mRel_Wait.setVisibility(View.VISIBLE);
			holder.mView_Free_Wait_Divider.setVisibility(View.VISIBLE);
			holder.mLin_Chapter_Msg.setVisibility(View.VISIBLE);
			holder.mView_Chapter_Msg_Divider.setVisibility(View.VISIBLE);
			
			if(payInfo.comic_read_tips != null && !payInfo.comic_read_tips.equals("")) {
				holder.mRel_Free.setVisibility(View.VISIBLE);
				holder.mView_Free_Line.setVisibility(View.VISIBLE);
				holder.mTv_Free_Title.setText(payInfo.comic_read_tips);
			} else {
				holder.mRel_Free.setVisibility(View.GONE);
				holder.mView_Free_Line.setVisibility(View.GONE);
			}
			if(payInfo.wait_info == null) {
				holder.mRel_Wait.setVisibility(View.GONE);
			} else {
				holder.mRel_Wait.setVisibility(View.VISIBLE);
				holder.mTv_Wait_Title.setText(payInfo.wait_info.comic_wait_tips);
				if(StringUtil.isEmpty(payInfo.wait_info.user_wait_tips)) {
					holder.mLin_Wait_Time.setVisibility(View.GONE);
				} else {
					holder.mLin_Wait_Time.setVisibility(View.VISIBLE);
					holder.mTv_Wait_Left_Time.setText(payInfo.wait_info.user_wait_tips);
					// Example: total 86400s and left 3600s give max 86400 and progress 82800, both
					// cast to int.
					holder.mPro_Wait.setMax((int) payInfo.wait_info.total_seconds);
					holder.mPro_Wait.setProgress((int) payInfo.wait_info.total_seconds - (int) payInfo.wait_info.left_seconds);
				}
			}
			if ((payInfo.comic_read_tips != null && !payInfo.comic_read_tips.equals("")) || payInfo.wait_info != null) {
				holder.mView_Free_Wait_Divider.setVisibility(View.VISIBLE);
			} else {
				holder.mView_Free_Wait_Divider.setVisibility(View.GONE);
			}
			
			// Counts the full chapter_list, never the bought subset.
			holder.mTv_Chapter_Msg.setText(chapter_list.size() + "");
			holder.mTv_Alreadly_Buy_Count.setText(payInfo.buy_chapter_count + "");
			holder.mTv_Read_Ticket_Count.setText(payInfo.ticket_count + "");
			
			holder.mTv_Read_Ticket_Recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			holder.mTv_Read_Ticket_Recharge.getPaint().setAntiAlias(true);//抗锯齿
			// These touch listeners act only on ACTION_UP but return true for every event,
			// consuming the whole gesture.
			holder.mLin_Read_Ticket.setOnTouchListener(new View.OnTouchListener() {
			
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
						MtaUtil.OnComicV750(comic.comic_id,17,comic_state,1, "", "");
						if(!LoginManager.getInstance().isLogin()) {
							UIHelper.showActivity(activity, LoginActivity.class);
						} else {
							UIHelper.showReadTicketSelectActivity(activity, comic.getId(), null, true, true, 3);
						}
					}
					return true;
				}
			});
		}
		// The chapter count and order toggles are bound whether or not payInfo exists.
		holder.mTv_Chapter_Count_Msg.setText("全部章节(" + chapter_list.size() + ")");
		// The bought toggle is offered only when payInfo reports a non-zero bought count.
		if(payInfo == null || payInfo.buy_chapter_count == 0) {
			holder.mTv_Order_Alreadly_Buy.setVisibility(View.GONE);
			holder.mView_Order_Alreadly_Buy_Line.setVisibility(View.GONE);
		} else {
			holder.mTv_Order_Alreadly_Buy.setVisibility(View.VISIBLE);
			holder.mView_Order_Alreadly_Buy_Line.setVisibility(View.VISIBLE);
			holder.mTv_Order_Alreadly_Buy.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
						MtaUtil.OnComicV750(comic.comic_id,23,comic_state,1, "", "");
						if(order != ALREADLY_BUY) {
							order = ALREADLY_BUY;
							notifyDataSetChanged();
						}
					}
					return true;
				}
			});
		}
		// The list is reversed only when isReverse disagrees with the target. Switching to or from
		// ALREADLY_BUY never touches chapter_list or the bought list.
		holder.mTv_Order_Positive.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
					MtaUtil.OnComicV750(comic.comic_id,21,comic_state,1, "", "");
					if(order != POSITIVE) {
						if(isReverse) {
							isReverse = false;
							Collections.reverse(chapter_list);
						}
						order = POSITIVE;
						notifyDataSetChanged();
					}
				}
				return true;
			}
		});
		holder.mTv_Order_Reverse.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
					MtaUtil.OnComicV750(comic.comic_id,22,comic_state,1, "", "");
					if(order != REVERSE) {
						if(!isReverse) {
							isReverse = true;
							Collections.reverse(chapter_list);
						}
						order = REVERSE;
						notifyDataSetChanged();
					}
				}
				return true;
			}
		});
		// The selected order gets text type 2 and the other two get 5.
		switch(order) {
		case POSITIVE:
			holder.mTv_Order_Alreadly_Buy.setTextType(5);
			holder.mTv_Order_Positive.setTextType(2);
			holder.mTv_Order_Reverse.setTextType(5);
			break;
		case REVERSE:
			holder.mTv_Order_Alreadly_Buy.setTextType(5);
			holder.mTv_Order_Positive.setTextType(5);
			holder.mTv_Order_Reverse.setTextType(2);
			break;
		case ALREADLY_BUY:
			holder.mTv_Order_Alreadly_Buy.setTextType(2);
			holder.mTv_Order_Positive.setTextType(5);
			holder.mTv_Order_Reverse.setTextType(5);
			break;
		}
		
		// Keeps the optional message view's toggles and count in step each time the header is
		// bound.
		showMsgView();
		
		// Opens the wait dialog using the fields of payInfo.wait_info.
		holder.mIv_Wait_Question.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
					MtaUtil.OnComicV750(comic.comic_id,16,comic_state,1, "", "");
					DialogHelper.showWaitDescriptionDialog(activity, payInfo.wait_info.wait_day, payInfo.wait_info.need_pay_chapter_count, payInfo.wait_info.user_wait_tips, payInfo.wait_info.total_seconds, payInfo.wait_info.left_seconds);
				}
				return true;
			}
		});
	}
	
	/**
	 * Child views of mHeaderView, looked up once and kept as its tag.
	 */
	public class HeaderHolder {
		public RelativeLayout mRel_Free;
		public TextView mTv_Free_Title;
		public View mView_Free_Line;
		
		public RelativeLayout mRel_Wait;
		public TextView mTv_Wait_Title;
		public ImageView mIv_Wait_Question;
		public LinearLayout mLin_Wait_Time;
		public TextView mTv_Wait_Left_Time;
		public ProgressBar mPro_Wait;
		public View mView_Free_Wait_Divider;
		
		public LinearLayout mLin_Chapter_Msg;
		public TextView mTv_Chapter_Msg;
		public TextView mTv_Alreadly_Buy_Count;
		public LinearLayout mLin_Read_Ticket;
		public TextView mTv_Read_Ticket_Count;
		public TextView mTv_Read_Ticket_Recharge;
		public View mView_Chapter_Msg_Divider;
		
		public TextView mTv_Chapter_Count_Msg;
		public ThemeTextView mTv_Order_Alreadly_Buy;
		public View mView_Order_Alreadly_Buy_Line;
		public ThemeTextView mTv_Order_Positive;
		public ThemeTextView mTv_Order_Reverse;
	}
	
	/**
	 * Child views of one chapter row, kept as the row's tag; the tag's type also marks a view as
	 * reusable for chapters.
	 */
	public class ChapterHolder {
		public RelativeLayout mRel_Cover;
		public RelativeLayout mRel_Msg;
		public ImageView mIv_Cover;
		
		public LinearLayout mLin_Chapter_State;
		public ImageView mIv_Chapter_State;
		public TextView mTv_Chapter_State;
		
		public ThemeTextView mTv_Chapter_Sqe;
		public ThemeTextView mTv_Chapter_Title;
		public LinearLayout mLin_Bottom_Msg;
		public TextView mTv_Update_Time;
		public TextView mTv_Page_Count;
		
		public LinearLayout mLin_Praise_Icon;
		public ThemeIcon mIv_Praise_Icon;
		public ThemeTextView mTv_Praise_Count;
		public TextView mTv_Left_Time;
		public View mView_Line;
	}
	
	/**
	 * Changes getCount and the position-to-index offset, so a refresh should follow it.
	 */
	public void setHeaderView(View headerView) {
		this.mHeaderView = headerView;
	}
	
	/**
	 * Optional second view with the same order controls. showMsgView does nothing while it is
	 * null.
	 */
	private View mMsgView;
	public void setMsgView(View msgView) {
		this.mMsgView = msgView;
	}
	
	/**
	 * Looked up from mMsgView on the first showMsgView call and reused; a null count view is the
	 * only trigger for the lookup.
	 */
	private ThemeTextView mTv_Chapter_Count_Msg;
	private ThemeTextView mTv_Order_Alreadly_Buy;
	private View mView_Order_Alreadly_Buy_Line;
	private ThemeTextView mTv_Order_Positive;
	private ThemeTextView mTv_Order_Reverse;
	
	/**
	 * Unlike the header's touch listeners, uses click listeners. After a change it restyles itself
	 * and then refreshes the list, which also re-binds the header through getView.
	 */
	private void showMsgView() {
		if(mMsgView == null)
			return;
		
		if(mTv_Chapter_Count_Msg == null) {
			mTv_Chapter_Count_Msg = (ThemeTextView) mMsgView.findViewById(R.id.chapter_count_msg);
			mTv_Order_Alreadly_Buy = (ThemeTextView) mMsgView.findViewById(R.id.order_alreadly_buy);
			mView_Order_Alreadly_Buy_Line = mMsgView.findViewById(R.id.order_alreadly_buy_line);
			mTv_Order_Positive = (ThemeTextView) mMsgView.findViewById(R.id.order_positive);
			mTv_Order_Reverse = (ThemeTextView) mMsgView.findViewById(R.id.order_reverse);
		}
		
		mTv_Chapter_Count_Msg.setText("全部章节(" + chapter_list.size() + ")");
		if(payInfo == null || payInfo.buy_chapter_count == 0) {
			mTv_Order_Alreadly_Buy.setVisibility(View.GONE);
			mView_Order_Alreadly_Buy_Line.setVisibility(View.GONE);
		} else {
			mTv_Order_Alreadly_Buy.setVisibility(View.VISIBLE);
			mView_Order_Alreadly_Buy_Line.setVisibility(View.VISIBLE);
			mTv_Order_Alreadly_Buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MtaUtil.OnComicV750(comic.comic_id,23,comic_state,1, "", "");
					if(order != ALREADLY_BUY) {
						order = ALREADLY_BUY;
						showMsgView();
						notifyDataSetChanged();
					}
				}
			});
		}
		mTv_Order_Positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MtaUtil.OnComicV750(comic.comic_id,21,comic_state,1, "", "");
				if(order != POSITIVE) {
					if(isReverse) {
						isReverse = false;
						Collections.reverse(chapter_list);
					}
					order = POSITIVE;
					showMsgView();
					notifyDataSetChanged();
				}
			}
		});
		mTv_Order_Reverse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MtaUtil.OnComicV750(comic.comic_id,22,comic_state,1, "", "");
				if(order != REVERSE) {
					if(!isReverse) {
						isReverse = true;
						Collections.reverse(chapter_list);
					}
					order = REVERSE;
					showMsgView();
					notifyDataSetChanged();
				}
			}
		});
		switch(order) {
		case POSITIVE:
			mTv_Order_Alreadly_Buy.setTextType(5);
			mTv_Order_Positive.setTextType(2);
			mTv_Order_Reverse.setTextType(5);
			break;
		case REVERSE:
			mTv_Order_Alreadly_Buy.setTextType(5);
			mTv_Order_Positive.setTextType(5);
			mTv_Order_Reverse.setTextType(2);
			break;
		case ALREADLY_BUY:
			mTv_Order_Alreadly_Buy.setTextType(2);
			mTv_Order_Positive.setTextType(5);
			mTv_Order_Reverse.setTextType(5);
			break;
		}
	}
	
	/**
	 * Shared by every praise button; the row's tag gives the index into the list currently shown.
	 */
	private View.OnClickListener onAddGoodClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			try {
				//MTA统计-点击章节点赞图标
				MtaUtil.OnComicV750(comic.comic_id,28,comic_state,1, "", "");
				int pos = Integer.parseInt(view.getTag().toString());
				// the tag is the index in the list currently shown
				Chapter chapter = order == ALREADLY_BUY ? alreadly_buy_chapter_list.get(pos) : chapter_list.get(pos);
				// Taps on an already praised chapter do nothing, so one chapter's count rises at
				// most once while its praised flag is set.
				if(!chapter.isPraised) {
					if(!LoginManager.getInstance().isLogin()) {
						UIHelper.showActivity(activity, LoginActivity.class);
						ToastUtil.showToast(R.string.please_login);
					} else {
						// The local flag, count and counter store are updated as soon as the
						// request is queued, without waiting for its result. Any exception in the
						// handler, such as a non-numeric tag or an index out of range, is caught
						// and ignored.
						startAddGoodForChapter(chapter.getId());
						ToastUtil.showToast("点赞成功");
						chapter.isPraised = true;
						chapter.setGood_count(chapter.getGood_count() + 1);
						counterModel.updateOrInsert(comic.getId(), chapter.getId(), chapter.getGood_count(), 0, chapter.isPraised, CounterBean.Type.CHAPTER);
						notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * Queues a POST to Comic/addChapterLike with comic_id and chapter_id. No listeners are passed,
	 * so the response is not read, and caching is turned off.
	 */
	private void startAddGoodForChapter(String chapter_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comic.getId());
		params.put("chapter_id", chapter_id);
		String url = RequestHelper.getRequestUrl("Comic/addChapterLike");
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(GsonRequest.Method.POST, url, BaseResponse.class, null, null);
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
}
