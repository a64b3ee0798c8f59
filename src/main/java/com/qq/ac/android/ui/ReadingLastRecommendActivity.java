/*
 * Shows the end-of-reading page for one comic passed in the intent: a header with its finished or
 * updating status, favorite, month-ticket and share actions, a row of recommended comics and a
 * guess card, above a paged list of discussion topics. onNewCreate runs initView, which finishes
 * at once if the comic or its id is missing, and then loadData, which requests the
 * recommendations. The first topic page is only requested once that response arrives. Topic pages
 * are appended to topicInfoList, which the adapter reads directly and mergeCommentData overlays
 * with locally stored counters. finish_type selects both the swipe gesture that closes the page
 * and its exit animation.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.TopicInfoListAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GuessBean;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.data.counter.CounterDataImpl;
import com.qq.ac.android.data.counter.ICounterData;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.fragment.dialog.MonthTicketDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.bean.httpresponse.TopicInfoListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.GuessPresenter;
import com.qq.ac.android.view.interfacev.IGuessView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.GuessCard;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.publish.PublishActivity;

/**
 * Serves as its own click listener for the header and share buttons, as the share-result callback
 * registered with ShareUtil, and as the IGuessView that GuessPresenter and the guess card report
 * back to.
 */
public class ReadingLastRecommendActivity extends BaseActionBarActivity implements View.OnClickListener,
		ShareUtil.OnSharedCallBackListener,IGuessView{
	private LinearLayout mLin_back;
	private TextView mTv_Title;

	private View mView_Loading;
	private View mView_Error;
	private TextView mTv_Retry;
	private TextView mTv_Netdetect;

	private CustomListView mList_Topic;
	private TopicInfoListAdapter mAdapter_Main;
	/**
	 * Number of topic pages loaded so far. Each request asks for page topicPageNum + 1, so 0 means
	 * the next request fetches page 1. It only advances on a successful response, and the
	 * send-topic receiver resets it.
	 */
	private int topicPageNum = 0;
	/**
	 * Page size, sent as listcnt with every topic request.
	 */
	private int topicPageCount = 10;
	/**
	 * Time of the previous title tap, used to detect a double tap.
	 */
	private long time_for_click_tile = 0;
	/**
	 * Shared with the adapter, which is built on this same list, so items appended here appear
	 * once showList refreshes the adapter.
	 */
	private List<TopicInfo> topicInfoList = new ArrayList<>();

	private ImageView mIv_Send_Original;
	private PopupWindow popupVoteWindow;
	private GuessPresenter mGuessPresenter;

	/**
	 * Makes sure the topic-browse event is reported only once per page instance, on the first
	 * scroll.
	 */
	private boolean isSendTopicAction = false;
	/**
	 * Read from the intent. The values 1, 2 and 3 each select one closing gesture and one exit
	 * animation. Any other value disables the gestures and leaves the default transition.
	 */
	private int finish_type = 0;
	/**
	 * Set by finishAndAnimation. onNewCreate then skips loading, and the move gesture and item
	 * clicks are ignored while the page is closing.
	 */
	private boolean isStartFinish = false;
	
	
	/**
	 * Window attributes reused to dim the window to 0.7 while the send-topic popup is shown, and
	 * to restore it to 1 when the popup is dismissed.
	 */
	WindowManager.LayoutParams params;
	
	private String comic_id;
	
	private View mView_Head;
	private TextView mTv_Comic_Msg;
	private GuessCard guessCardView;
	private LinearLayout mLin_Comic_Update;
	private TextView mTv_Comic_Update;
	private LinearLayout mLin_Favorite;
	private ImageView mIv_Favorite;
	private TextView mTv_Favorite;
	private RelativeLayout mRel_Month_Ticket;
	private LinearLayout mLin_Month;
	private TextView mTv_Praise_Animation;
	private LinearLayout mLin_Share;
	private LinearLayout mLin_Recommend_Comics;

	public LinearLayout mLin_Share_Layout;
	public LinearLayout mLin_Wechat_Friend;
	public LinearLayout mLin_Wechat_Circle;
	public LinearLayout mLin_QQ_Friend;
	public LinearLayout mLin_QQ_Zone;
	public LinearLayout mLin_Sina_Weibo;
	public TextView mTv_Cancel_Share;
	
	private Comic comicBook;
	@Override
	public String getReportPageId() {
		return "";
	}

	/**
	 * The order matters. initView may call finishAndAnimation and return before any views are
	 * looked up, so the isStartFinish check must come before loadData, which touches those views.
	 */
	@Override
	public void onNewCreate(Bundle saveInstanceState) {
		setContentView(R.layout.activity_reading_last_recommend);
		MtaUtil.OnReadingTools(4, 1);//漫画阅读末页推荐页面访问量
		ShareUtil.addCallBackListener(this);
		initView();
		if(isStartFinish){
			return;
		}
		loadData();
	}

	/**
	 * If the comic or its id is missing or empty, the page finishes and returns before the
	 * receivers are registered or any view is bound. onDestroy repeats the same comic_id test so
	 * that it only unregisters what was registered.
	 */
	private void initView(){
		comicBook = (Comic) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		finish_type = getIntent().getIntExtra("finish_type",0);
		comic_id = comicBook == null ? null : comicBook.getId();
		if(comicBook == null || comic_id == null || comic_id.equals("")){
			finishAndAnimation();
			return;
		}
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.qq.ac.android.sendtopicsuccess");
		registerReceiver(MySendTopicSuccessReceiver, mFilter);
		mLin_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		
		mView_Loading = findViewById(R.id.placeholder_loading);
		mView_Error = findViewById(R.id.placeholder_error);
		mTv_Retry = (TextView) findViewById(R.id.retry_button);
		mTv_Netdetect = (TextView) findViewById(R.id.test_netdetect);
		
		mList_Topic = (CustomListView) findViewById(R.id.list);
		mIv_Send_Original = (ImageView) findViewById(R.id.iv_sendtopic);
		// The popup is built once. Its touch interceptor shows the send button again on every
		// touch, and returns false so the popup still handles the touch itself.
		if (popupVoteWindow == null) {
			View anchor = LayoutInflater.from(this).inflate(R.layout.view_sendtopic_layout, null);
			RelativeLayout mRel_topic_normal = (RelativeLayout) anchor.findViewById(R.id.topic_normal);
			RelativeLayout mRel_topic_vote = (RelativeLayout) anchor.findViewById(R.id.topic_vote);
			RelativeLayout mRel_topic_cancel = (RelativeLayout) anchor.findViewById(R.id.cancel_topic_layout);
			// The popup spans the full screen width, and its height comes from a dimension
			// resource.
			float x = DeviceManager.getInstance().getScreenWidth();
			float y = getResources().getDimension(R.dimen.vote_popup_layout_height);
			popupVoteWindow = new PopupWindow(anchor, (int) x, (int) y, true);
			popupVoteWindow.setFocusable(true);
			popupVoteWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionevent) {

					mIv_Send_Original.setVisibility(View.VISIBLE);
					return false;
				}
			});

			popupVoteWindow.setBackgroundDrawable(new ColorDrawable(0xf2ffffff));
			popupVoteWindow.setAnimationStyle(R.style.vote_anim);
			popupVoteWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			});

			// Both the normal-topic and vote options dismiss the popup first, which restores the
			// window alpha through the dismiss listener. They then open their publish screen with
			// the comic id.
			mRel_topic_normal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					MtaUtil.OnReadingTools(4, 6);
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
					Intent intent = new Intent();
					intent.putExtra("STR_MSG_COMIC_ID", comic_id);
					intent.setClass(ReadingLastRecommendActivity.this, PublishActivity.class);
					startActivity(intent);
				}
			});
			mRel_topic_vote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MtaUtil.OnReadingTools(4, 7);
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
					Intent intent = new Intent();
					intent.putExtra("STR_MSG_COMIC_ID", comic_id);
					intent.setClass(ReadingLastRecommendActivity.this, VotePublishActivity.class);
					startActivity(intent);
				}
			});
			mRel_topic_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mIv_Send_Original.setVisibility(View.VISIBLE);
					popupVoteWindow.dismiss();
				}
			});
		}
		mIv_Send_Original.setOnClickListener(this);
		
		
		// The header is added to the list as a header row. This shifts list positions, so
		// onItemClick subtracts 2 from the position to index topicInfoList.
		mView_Head = LayoutInflater.from(ReadingLastRecommendActivity.this).inflate(R.layout.layout_reading_recommend_head, null);
		mTv_Comic_Msg= (TextView) mView_Head.findViewById(R.id.comic_msg);
		guessCardView = ButterKnife.findById(mView_Head, R.id.guess_card);
		mLin_Comic_Update= (LinearLayout) mView_Head.findViewById(R.id.comic_update_lin);
		mTv_Comic_Update= (TextView) mView_Head.findViewById(R.id.comic_update_msg);
		mLin_Favorite= (LinearLayout) mView_Head.findViewById(R.id.lin_favorite);
		mIv_Favorite= (ImageView) mView_Head.findViewById(R.id.iv_favorite);
		mTv_Favorite= (TextView) mView_Head.findViewById(R.id.tv_favorite);
		mRel_Month_Ticket= (RelativeLayout) mView_Head.findViewById(R.id.rel_month_ticket);
		mLin_Month= (LinearLayout) mView_Head.findViewById(R.id.lin_month_ticket);
		mTv_Praise_Animation= (TextView) mView_Head.findViewById(R.id.praise_animation);
		mLin_Share= (LinearLayout) mView_Head.findViewById(R.id.lin_share);
		mLin_Recommend_Comics= (LinearLayout) mView_Head.findViewById(R.id.lin_comics);

		// The header's share button and this share panel both use the id lin_share. Only the
		// header button gets a click listener, so the lin_share case in onClick is what makes this
		// panel visible.
		mLin_Share_Layout= (LinearLayout) findViewById(R.id.lin_share);
		mLin_Wechat_Friend = (LinearLayout) findViewById(R.id.wechat_friend);
		mLin_Wechat_Circle = (LinearLayout) findViewById(R.id.wechat_circle);
		mLin_QQ_Friend= (LinearLayout) findViewById(R.id.qq_friend);
		mLin_QQ_Zone= (LinearLayout) findViewById(R.id.qq_zone);
		mLin_Sina_Weibo= (LinearLayout) findViewById(R.id.weibo_circle);
		mTv_Cancel_Share= (TextView) findViewById(R.id.cancel_share);
		mList_Topic.addHeaderView(mView_Head);
		mList_Topic.setFooterDividersEnabled( false );
		mList_Topic.setHeaderDividersEnabled(false);
		mList_Topic.setOnLoadListener(loadMoreCallback);
		mList_Topic.setOnTouchListener(touchListener);
		mList_Topic.setOnItemClickListener(onItemClickListener);
		// The first scroll event reports the browse action with the comic id. Later scrolls are
		// ignored through isSendTopicAction.
		mList_Topic.setOnScrollYListener(new CustomListView.OnScrollYListener() {
			@Override
			public void onScroll(int childid, int offestY) {
				if(!isSendTopicAction){
					isSendTopicAction = true;
					MtaUtil.onTopicBrowseAction(5,comic_id);
				}
			}
		});

		// A comic whose is_japan is "2" has no month-ticket entry. monthTicketBtnAction checks the
		// same value again and shows a toast.
		if(comicBook.getIs_japan().equals("2")){
			mRel_Month_Ticket.setVisibility(View.GONE);
		}else {
			mRel_Month_Ticket.setVisibility(View.VISIBLE);
		}
		
		mLin_back.setOnClickListener(this);
		mTv_Retry.setOnClickListener(this);
		mTv_Netdetect.setOnClickListener(this);
		mTv_Title.setOnClickListener(this);
		mLin_Favorite.setOnClickListener(this);
		mLin_Month.setOnClickListener(this);
		mLin_Share.setOnClickListener(this);
		mLin_Wechat_Friend.setOnClickListener(this);
		mLin_Wechat_Circle.setOnClickListener(this);
		mLin_QQ_Friend.setOnClickListener(this);
		mLin_QQ_Zone.setOnClickListener(this);
		mLin_Sina_Weibo.setOnClickListener(this);
		mTv_Cancel_Share.setOnClickListener(this);
		// On an account change, doubiBoardCast refreshes the doubi amount shown on the guess card.
		BroadcastController.registerAccountChangeReceiver(ReadingLastRecommendActivity.this,doubiBoardCast);
	}

	/**
	 * After a topic is posted, paging restarts from page 1 and the list is emptied. The adapter is
	 * dropped so that initAdapter creates a new one and sets it on the list. Because the list is
	 * now empty, startTopicInfoRequest shows the loading state. This request sends update 2, while
	 * every other request sends 1.
	 */
	private BroadcastReceiver MySendTopicSuccessReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive( Context context, final Intent intent ) {
			topicPageNum = 0;
			topicInfoList.clear();
			mAdapter_Main = null;
			startTopicInfoRequest(2);
		}
	};
	
	/**
	 * Also used by the retry button, so each call creates a new presenter. It shows the full-page
	 * loading view, fires the recommendation request and refreshes the account info. The
	 * presenter's guess question comes back through onShowGuessQuestion.
	 */
	private void loadData(){
		mGuessPresenter = new GuessPresenter();
		showLoading();
		startGuessRequest();
		LoginManager.getInstance().startGetAccountInfo();
		mGuessPresenter.getGuessForReading(this);
	}

	private void showLoading(){
		mView_Loading.setVisibility(View.VISIBLE);
	}

	private void hideLoading(){
		mView_Loading.setVisibility(View.GONE);
	}

	private void showError(){
		mView_Error.setVisibility(View.VISIBLE);
	}

	private void hideError(){
		mView_Error.setVisibility(View.GONE);
	}

	/**
	 * Each of these state helpers goes through initAdapter first, so the adapter exists before its
	 * state is switched.
	 */
	private void showTopicLoading(){
		initAdapter();
		mAdapter_Main.showLoading();
	}

	private void showTopicEmpty(){
		initAdapter();
		mAdapter_Main.showEmpty();
		// An empty result also turns off load-more, so scrolling cannot request further pages.
		mList_Topic.setCanLoadMore(false);
	}

	private void showTopicError(){
		initAdapter();
		mAdapter_Main.showError();
	}

	/**
	 * Creates the adapter lazily and attaches it to the list. It stays the same adapter until the
	 * send-topic receiver sets it to null.
	 */
	private void initAdapter(){
		if(mAdapter_Main == null){
			mAdapter_Main = new TopicInfoListAdapter(topicInfoList,this,comic_id);
			mAdapter_Main.form = 1;
			mList_Topic.setAdapter(mAdapter_Main);
		}
	}

	/**
	 * Counters are merged before showList so the rows first appear with the stored counts.
	 */
	private void showList(){
		initAdapter();
		mergeCommentData();
		mAdapter_Main.showList();
	}
	
	/**
	 * Collects every topic id as a string and reads the stored TOPIC counters for them. For each
	 * topic that has a stored entry, it keeps the larger of the stored and server good and comment
	 * counts, takes the praised flag from the store, and writes the result back. Example: server
	 * good_count 5 and stored 7 shows 7 and stores 7. It returns early on an empty list, which
	 * also covers the call from onResume before any page has loaded.
	 */
	public void mergeCommentData(){
		if(topicInfoList == null || topicInfoList.size() == 0){
			return;
		}
		List<String> cids = new ArrayList<>();
		for(TopicInfo info:topicInfoList) {
			if (info != null) {
				cids.add(info.getTopic_id() + "");
			}
		}
		ICounterData iCounterData = new CounterDataImpl();
		HashMap<String,CounterBean> list = iCounterData.getCounterInfoMap("1",cids, CounterBean.Type.TOPIC);
		for(TopicInfo topicInfo:topicInfoList){
			String topicId = topicInfo.getTopic_id() + "";
			if(list.containsKey(topicId)){
				CounterBean counterBean = list.get(topicId);
				topicInfo.good_count = counterBean.goodCount > topicInfo.good_count?counterBean.goodCount:topicInfo.good_count;
				topicInfo.comment_count = counterBean.commentCount > topicInfo.comment_count?counterBean.commentCount:topicInfo.comment_count;
				topicInfo.isPraised=counterBean.isPraised();
				iCounterData.updateOrInsert("1","" + topicInfo.getTopic_id(), topicInfo.getGood_count(), topicInfo.getComment_count(), false, CounterBean.Type.TOPIC);
			}
		}
	}

	/**
	 * Throttled by preventViolenceClick. A logged-out user is sent to the login screen. A comic
	 * with is_japan "2" only gets a toast. Otherwise the month-ticket dialog opens with
	 * monthTickerListener. Any exception here is printed and swallowed.
	 */
	private void monthTicketBtnAction() {	
		if (UIHelper.preventViolenceClick()) {
			if (!LoginManager.getInstance().isLogin()) {
				UIHelper.showActivity(ReadingLastRecommendActivity.this, LoginActivity.class);
				return;
			}
			try {
				if (comicBook.getIs_japan().equals("2")) {
					ToastUtil.showToast(R.string.japan_no_month_ticket);
					return;
				}
				DialogHelper.getMonthTicketDialog(ReadingLastRecommendActivity.this, monthTickerListener, comicBook);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Callbacks from the month-ticket dialog. The VIP action opens the VIP pay screen for this
	 * comic with request code 2.
	 */
	public MonthTicketDialog.onMonthTickActionListener monthTickerListener = new MonthTicketDialog.onMonthTickActionListener() {

		@Override
		public void onVipAction() {
			UIHelper.showVIPPayActivityForResult(ReadingLastRecommendActivity.this, comicBook.getId(), false, 2);
		}

		@Override
		public void onMonthsuccess(int currentMonth) {
			// Moves the label upward by its own full height over 500 ms. With currentMonth 3, the
			// label reads "+3".
			TranslateAnimation mHiddenAction = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			mHiddenAction.setDuration(500);
			mTv_Praise_Animation.setText("+" + currentMonth);
			mTv_Praise_Animation.setVisibility(View.VISIBLE);
			mTv_Praise_Animation.startAnimation(mHiddenAction);
			mTv_Praise_Animation.setVisibility(View.INVISIBLE);
		}

	};
	
	/**
	 * A book status of 2 shows the finished text and hides the update line. Otherwise the update
	 * line appears only when the response has non-empty update info. The favorite button reflects
	 * the local shelf, looked up by the parsed comic id.
	 */
	private void showGuess(GuessResponse response){
		if(comicBook.getBookStatus() == 2){
			mTv_Comic_Msg.setText(R.string.comic_is_the_end);
			mLin_Comic_Update.setVisibility(View.GONE);
		}else{
			mTv_Comic_Msg.setText(R.string.comic_not_the_end);
			if(response.getUpdate_Info() == null || response.getUpdate_Info().equals("")){
				mLin_Comic_Update.setVisibility(View.GONE);
			}else{
				mLin_Comic_Update.setVisibility(View.VISIBLE);
				mTv_Comic_Update.setText(response.getUpdate_Info());
			}
		}
		
		boolean isInFavorite = ComicFacade.isInFavorite(Integer.parseInt(comicBook.getId()));
		setIsFavorite(isInFavorite);
		final List<Comic> comics = response.getData();
		// Covers share the screen width minus four spacings evenly, with height set to width
		// divided by 0.753. Example: a 1080 px screen with 30 px spacing leaves 960 px; for 4
		// comics that gives 240 px wide and (int)(240 / 0.753) = 318 px tall.
		float item_image_aspect = 0.753f;
		final int temp = DeviceManager.getInstance().getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.normal_pacing) * 4;
		final int width = temp / comics.size();
		final int height = (int)(width / item_image_aspect);
		
		// Each comic fills the child view at the same index in mLin_Recommend_Comics, so the
		// layout must hold at least as many children as there are comics. The index is stored as
		// the view tag, and the click handler reads it back.
		for(int i = 0; i < comics.size(); i++){
			RelativeLayout guess_View = (RelativeLayout) mLin_Recommend_Comics.getChildAt(i);
			ImageView imageView = (ImageView) guess_View.findViewById(R.id.iv_comic_pic);
			TextView textView= (TextView) guess_View.findViewById(R.id.tv_comic_name);
			textView.setText(comics.get(i).getTitle());
			ImageLoaderHelper.getLoader().loadImageWithDefalst(comics.get(i).getCoverUrl(), imageView);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			params.width = width;
			params.height = height;
			imageView.setLayoutParams(params);
			guess_View.setTag(i);
			guess_View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UIHelper.preventViolenceClick()) {
						// A non-zero recommend_flag reports the click with its adpos, trace_id and
						// id, and flag 2 logs a different event from other values. Every click,
						// when not throttled, opens the comic detail with its trace_id.
						if(comics.get((Integer) v.getTag()).recommend_flag != 0){
							PublicRequestUtil.startReportRecommendClick(comics.get((Integer) v.getTag()).adpos,
									comics.get((Integer) v.getTag()).trace_id, comics.get((Integer)v.getTag()).getId());
							if(comics.get((Integer) v.getTag()).recommend_flag == 2){
								MtaUtil.OnReadLastIntelligenceClick();
							}else{
								MtaUtil.OnReadLastNonIntelligenceClick();
							}
						}
						UIHelper.showComicDetailActivity(ReadingLastRecommendActivity.this, comics.get((Integer) v.getTag()).getId(),
								comics.get((Integer) v.getTag()).trace_id);
					}
				}
			});
		}
	}

	/**
	 * An already-favorited comic shows the grey state and disables the button, so it cannot be
	 * added twice from here.
	 */
	private void setIsFavorite(boolean isInFavorite){
		if(isInFavorite){
			mIv_Favorite.setImageResource(R.drawable.reading_last_collection_off);
			mTv_Favorite.setText(R.string.favorite_in);
			mTv_Favorite.setTextColor(getResources().getColor(R.color.light_grey));
			mLin_Favorite.setEnabled(false);
		}else{
			mIv_Favorite.setImageResource(R.drawable.reading_last_collection_on);
			mTv_Favorite.setText(R.string.add_favorite);
			mTv_Favorite.setTextColor(getResources().getColor(R.color.new_orange));
			mLin_Favorite.setEnabled(true);
		}
	}
	
	/**
	 * Passes 0 to addToFavorite when the network is available and the user is logged in, and 1
	 * otherwise. It then broadcasts a shelf refresh, shows the success toast and switches the
	 * button to the favorited state.
	 */
	private void doAddToFavorite(){
		if (NetWorkManager.getInstance().isNetworkAvailable()
				&& LoginManager.getInstance().isLogin()) {
			ComicFacade.addToFavorite(comicBook, 0);
		} else {
			ComicFacade.addToFavorite(comicBook, 1);
		}
		BroadcastController.sendShelfRefreshBroadcast(ReadingLastRecommendActivity.this);
		ToastUtil.showToast(R.string.favorite_add_success);
		setIsFavorite(true);
	}
	
	/**
	 * Requests the chapter recommendations for comic_id with caching off. The guess response and
	 * error listeners handle the result.
	 */
	private void startGuessRequest(){
		HashMap<String, String> params = new HashMap<>();
		params.put("comic_id", comic_id);
		String url = RequestHelper.getRequestUrl("Comic/getChapterRecommend", params);
		GsonRequest<GuessResponse> request = new GsonRequest<>(url, GuessResponse.class, new GuessResponseListener(), new GuessResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	@Override
	public void onShowGuessQuestion(GuessBean data) {
		// A null question leaves the guess card at whatever visibility its layout gives it.
		if(data != null) {
			guessCardView.setVisibility(View.VISIBLE);
			guessCardView.setViewData(data);
			guessCardView.setDataListener(this);
		}
	}

	@Override
	public void onHideGuessQuestion() {

	}

	@Override
	public void onBettingResult(boolean success, String message) {
		// The message is always shown. The card is reset only after a successful bet.
		ToastUtil.showToast(message);
		if(success) {
			guessCardView.resetView();
		}
	}

	@Override
	public void onRefreshDoubi() {
		LoginManager.getInstance().startGetAccountInfo();
	}

	@Override
	public void onRefreshOption(GuessBean data) {
		guessCardView.setOptionView(data);
	}

	/**
	 * Hides both placeholders. A non-null response fills the header and then requests the first
	 * topic page with update 1. A null response leaves the header unfilled, and no topic request
	 * is made.
	 */
	private class GuessResponseListener implements Response.Listener<GuessResponse> {

		@Override
		public void onResponse(GuessResponse response) {
			hideLoading();
			hideError();
			if(response != null){
				showGuess(response);
				startTopicInfoRequest(1);
			}
		}
	}
	
	/**
	 * Replaces the loading view with the error view, whose retry button calls loadData again.
	 */
	private class GuessResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			hideLoading();
			showError();
		}
	}
	
	/**
	 * The adapter's loading state is shown only while the list is empty, which happens on the
	 * first page or after a reset. Later pages rely on the list's own load-more footer. Example:
	 * after two pages have loaded, the request asks for page 3 with listcnt 10.
	 */
	private void startTopicInfoRequest(int update){
		if(topicInfoList.size() == 0){
			showTopicLoading();
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("comic_id", comic_id);
		params.put("page", "" + (topicPageNum+1));
		params.put("listcnt", "" + topicPageCount);
		params.put("update", "" + update);
		String url = RequestHelper.getRequestUrl("Community/topicList",params);
		GsonRequest<TopicInfoListResponse> request = new GsonRequest<TopicInfoListResponse>(url,
				TopicInfoListResponse.class, new TopicInfoListResponseListener(),
				new TopicInfoListResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class TopicInfoListResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError volleyerror) {
			// With nothing loaded, the adapter shows its error state. Otherwise the list shows a
			// try-again footer that requests the same page again, because topicPageNum did not
			// advance.
			if(topicInfoList.size() == 0){
				showTopicError();
			}else{
				mList_Topic.showTryAgain( new View.OnClickListener(){
					@Override
					public void onClick( View view ) {
						startTopicInfoRequest(1);	
					}
				});
			}
		}

	}

	private class TopicInfoListResponseListener implements Response.Listener<TopicInfoListResponse> {

		@Override
		public void onResponse(TopicInfoListResponse response) {
			// Runs first so the list always leaves its loading-more state, even when the response
			// is rejected by the check below.
			mList_Topic.onLoadMoreComplete();
			if(response == null || response.getData() == null || !response.isSuccess()){
				return;
			}
			topicPageNum++;
			// The old size, the visible row span and the first child's top offset are captured
			// before appending, so the scroll position can be restored afterwards.
			int position = topicInfoList.size();
			int currentSize = mList_Topic.getLastVisiblePosition()-mList_Topic.getFirstVisiblePosition();
			int offsetTop = 0;
			if(mList_Topic.getChildAt(0)!=null){
				offsetTop = mList_Topic.getChildAt(0).getTop();
			}
			List<TopicInfo> list = response.getData();
			// The update branch runs when the page has items or the list already has items. It
			// enables load-more only if the server reports more and this page was non-empty;
			// otherwise it shows the no-more footer. An empty first page shows the empty state
			// instead.
			if(list != null && list.size() != 0 || topicInfoList.size() !=0){
				topicInfoList.addAll(list);
				showList();
				if( response.hasMore() && list != null && list.size() != 0){
					mList_Topic.setCanLoadMore(true);
				}else{
					mList_Topic.showNoMore();
				}
				// If the list holds only this page, it jumps to the top. Otherwise it restores the
				// position relative to the old end. Example: 10 old items, a visible span of 6 and
				// a first child top of -40 select row 6 at offset -40.
				if(topicInfoList.size() == list.size()){
					mList_Topic.setSelection(0);
				}else{
					mList_Topic.setSelectionFromTop(position-currentSize+2,offsetTop);
				}
			}else{
				
				showTopicEmpty();
			}

		}

	}

	/**
	 * Loads the next page only once at least one topic is present. The first page is always
	 * triggered by the recommendation response.
	 */
	private CustomListView.OnLoadMoreListener loadMoreCallback = new CustomListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if(topicInfoList != null && topicInfoList.size() != 0){
				MtaUtil.OnReadingTools(4, 10);
				startTopicInfoRequest(1);
			}
		}
	};

	/**
	 * Position of the most recent ACTION_DOWN. It is reused across touches and compared against
	 * each move event.
	 */
	private PointF down_point;
	private CustomListView.OnCustomListViewTouchListener touchListener = new CustomListView.OnCustomListViewTouchListener(){

		@Override
		public void onTouch( View view, MotionEvent event ) {
			if(event != null){
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						if(down_point == null){
							down_point = new PointF();
						}
						down_point.set(event.getX(), event.getY());
						break;
					case MotionEvent.ACTION_MOVE:
						// finish_type 2 closes on a rightward drag that starts within 20 px of the
						// left edge. Type 1 closes on a leftward drag that starts within 20 px of
						// the right edge. Type 3 closes on a downward drag of at least 100 px
						// while the list is scrolled fully to the top. Example for type 3: down at
						// y 200 and move to y 310 gives 110, which closes the page. isStartFinish
						// stops later move events from finishing again.
						if(event != null && down_point != null && !isStartFinish){
							float motionValue_X = event.getX() - down_point.x;
							float motionValue_Y = event.getY() - down_point.y;
							if(motionValue_X > 0 && finish_type == 2 && down_point.x < 20){
								finishAndAnimation();
							}else if(motionValue_X < 0 && finish_type == 1 && down_point.x > ScreenUtils.getScreenWidth() - 20){
								finishAndAnimation();
							}else if(mList_Topic.getFirstVisiblePosition() == 0 && mList_Topic.getChildAt(0) != null && mList_Topic.getChildAt(0).getTop() == 0
									&& motionValue_Y >= 100 && finish_type == 3){
								finishAndAnimation();
							}
						}
						break;
				}
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick( AdapterView< ? > adapterview, View view, int index,
								 long arg3 ) {
			// Subtracts 2 from the list position to get the topic index, so position 2 opens the
			// first topic. Clicks on the leading rows, or made while the page is closing, do
			// nothing.
			if(topicInfoList != null && topicInfoList.size() != 0 && index - 2 >= 0 && index - 2 < topicInfoList.size() && !isStartFinish){
				MtaUtil.OnReadingTools(4, 9);//漫画阅读末页列表页面点击任一内容时
				Intent intent = new Intent();
				intent.putExtra("STR_MSG_TOPIC_ID", topicInfoList.get(index - 2).topic_id);
				intent.setClass(ReadingLastRecommendActivity.this, TopicDetailActivity.class);
				startActivity(intent);
			}
		}
	};

	BroadcastReceiver doubiBoardCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			guessCardView.setDouBiView();
		}
	};

	/**
	 * Posts the favorite to the server with source "3" and the reading progress from local
	 * history. Example: a history with read_no 12 and last chapter 345 sends "12" and "345".
	 * Without a history, both are sent as "0".
	 */
	private void startAddCollectionRequest( String comicId){
		HashMap<String, String> params = new HashMap<>();
		params.put("comic_id", comicId);
		params.put("source", "3");
		History history = ComicFacade.getHistory(Integer.parseInt(comicId));
		if(history != null){
			params.put("read_no", String.valueOf(history.getRead_no()));
			params.put("cid", String.valueOf(history.getLastReadChapter()));
		}else{
			params.put("read_no", "0");
			params.put("cid", "0");
		}
		String url = RequestHelper.getRequestUrl("Bookshelf/addCollection");
		GsonRequest<BaseResponse> request = new GsonRequest<>(Request.Method.POST, url,
				BaseResponse.class, new AddCollectionResponseListener(),
				new AddCollectionResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class AddCollectionResponseListener implements Response.Listener<BaseResponse>{

		@Override
		public void onResponse( BaseResponse response ) {
			// Only a successful response adds the comic locally and updates the button. Error code
			// -115 shows the shelf-full toast, and any other failure is silent.
			if(response != null && response.isSuccess()){
				doAddToFavorite();
			}else if(response != null && response.getErrorCode() == -115){
				ToastUtil.showToast("书架超过上限，收藏失败！");
			}
		}

	}

	private class AddCollectionResponseErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse( VolleyError error ) {
			// A network failure only shows a toast, and the local favorite state stays as it was.
			ToastUtil.showToast(R.string.favorite_add_failed);
		}

	}

	/**
	 * Re-merges the stored counters on every resume, so counts stored while this page was in the
	 * background appear in the rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mergeCommentData();
		if(mAdapter_Main != null){
			mAdapter_Main.notifyDataSetChanged();
		}
	}

	/**
	 * Unregisters only when comic_id is non-empty, matching initView, which registers both
	 * receivers only in that case. Unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareUtil.removeCallBackListener(this);
		if(comic_id != null && !comic_id.equals("")){
			unregisterReceiver(MySendTopicSuccessReceiver);
			unregisterReceiver(doubiBoardCast);
		}
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result to the tauth SDK together with ShareUtil.qqShareListener,
		// so share results from that SDK reach the listener.
		Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
	}
	
	/**
	 * The flag is set before finishing so that gestures and item clicks stop.
	 * overridePendingTransition after finish picks the animation pair for finish_type. For
	 * example, type 2 leaves to the right, matching its rightward swipe from the left edge. Other
	 * values keep the default transition.
	 */
	private void finishAndAnimation(){
		isStartFinish = true;
		finish();
		if(finish_type == 1){
			overridePendingTransition(R.anim.reading_out_to_left, R.anim.reading_in_from_right);
		}else if(finish_type == 2){
			overridePendingTransition( R.anim.reading_out_to_right, R.anim.reading_in_from_left);
		}else if(finish_type == 3){
			overridePendingTransition( R.anim.reading_in_from_top, R.anim.reading_out_to_bottom);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back goes through the same path, so it uses the directional exit animation.
		finishAndAnimation();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.weibo_circle:
				String url = "http://mobile.comic.example/index.html";
				String id = comicBook.getId();//作品ID
				String href = "http://m.comic.example/comic/index/id/"+id;
				String text = comicBook.getIntroduction();
				// The introduction is cut to its first 80 characters before the share text is
				// built with the title, the introduction and two links.
				if(text.length()>80){
					text = text.substring(0,80);
				}
				final String txt = "分享#示例动漫#作品《"+comicBook.getTitle()+"》，简介："+text+"..."+href+"，APP下载地址:"+url;
				// The share to this target only happens after the cover bitmap loads, while the
				// panel hides at once. If the cover fails to load, nothing is shared.
				ImageLoaderHelper.getLoader().loadImage(comicBook.getCoverUrl(), new BitmapListener() {
					@Override
					public void onError(String t) {
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						ShareUtil.ShareToWeibo(ReadingLastRecommendActivity.this,bitmap,txt,false);
					}
				});
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 6, 1, 0);
				break;
			case R.id.wechat_circle:
				// These two targets differ only in the boolean passed to shareComicToWX: false
				// here and true for the friend option below. Both wait for the cover bitmap, the
				// same way as above.
				ImageLoaderHelper.getLoader().loadImage(comicBook.getCoverUrl(), new BitmapListener() {
					@Override
					public void onError(String t) {
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						ShareUtil.shareComicToWX(ReadingLastRecommendActivity.this,comicBook,bitmap,false,null);
					}
				});
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 3, 1, 0);
				break;
			case R.id.wechat_friend:
				ImageLoaderHelper.getLoader().loadImage(comicBook.getCoverUrl(), new BitmapListener() {
					@Override
					public void onError(String t) {
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						ShareUtil.shareComicToWX(ReadingLastRecommendActivity.this,comicBook,bitmap,true,null);
					}
				});
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 2, 1, 0);
				break;
			case R.id.qq_friend:
				// This target and the next share directly, without first loading the cover.
				ShareUtil.shareComicToQQ(ReadingLastRecommendActivity.this,comicBook,null);
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 4, 1, 0);
				break;
			case R.id.qq_zone:
				ShareUtil.shareComicToQzone(ReadingLastRecommendActivity.this,comicBook,null);
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 5, 1, 0);
				break;
			case R.id.cancel_share:
				mLin_Share_Layout.setVisibility(View.GONE);
				MtaUtil.OnShareAction(5, 7, 1, 0);
				break;
		case R.id.btn_actionbar_back:
			finishAndAnimation();
			break;
		case R.id.tv_actionbar_title:
			// a second tap within 300 ms scrolls back to the top
			if(System.currentTimeMillis() - time_for_click_tile <= 300){
				mList_Topic.smoothScrollToPosition(0);
			}
			time_for_click_tile = System.currentTimeMillis();
			break;
		case R.id.iv_sendtopic:
			if (LoginManager.getInstance().isLogin()) {
				// The send button is hidden while the popup is shown at the bottom of the page and
				// the window is dimmed to 0.7. The popup's dismiss listener restores both. The
				// event is logged whether or not the user is logged in.
				mIv_Send_Original.setVisibility(View.GONE);
				popupVoteWindow.showAtLocation( findViewById(R.id.last_reading_layout) , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
			} else {
				ToastUtil.showToast(R.string.do_after_login);
				UIHelper.showActivity(this, LoginActivity.class);
			}
			MtaUtil.OnReadingTools(4, 5);
			break;
		case R.id.lin_share:
			// This is reached from the header's share button, which shares its id with the share
			// panel, and it opens that panel.
			mLin_Share_Layout.setVisibility(View.VISIBLE);
			MtaUtil.OnReadingTools(4, 4);//漫画阅读末页分享点击量
			MtaUtil.OnShareAction(5, 1, 1, 0);
			break;
		case R.id.lin_month_ticket:
			monthTicketBtnAction();
			MtaUtil.OnReadingTools(4, 3);//漫画阅读末页月票点击量
			break;
		case R.id.lin_favorite:
			if(UIHelper.preventViolenceClick()){
				// Offline (netstat 0), the comic is favorited locally only. Online, a logged-in
				// user triggers the server request, and the local add follows its success.
				if(NetWorkManager.getInstance().getNetstat() !=0 ){
					if(LoginManager.getInstance().isLogin()){
						startAddCollectionRequest(comicBook.getId());
					}else{
						ToastUtil.showToast(R.string.collect_after_login);
						UIHelper.showActivity(this, LoginActivity.class);
					}
				}else{
					doAddToFavorite();
				}
				MtaUtil.OnReadingTools(4, 2);//漫画阅读末页收藏点击量
				MtaUtil.OnCollectAction(2, 0);
			}
			break;
		case R.id.retry_button:
			// Retry reruns the whole initial load, including a new presenter and a new guess
			// request.
			loadData();
			break;
		case R.id.test_netdetect:
			UIHelper.showActivity(this, NetDetectActivity.class);
			break;
		}
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Only a successful share logs an event. Cancel and error do nothing.
	 */
	@Override
	public void onSuccess(String s) {
		MtaUtil.OnShareAction(5, 0, 0, 1);
	}

	@Override
	public void onError(String s) {

	}
}
