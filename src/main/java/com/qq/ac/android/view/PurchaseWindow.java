/*
 * Shows a bottom purchase panel for one chapter, a list of chapters or a whole comic, paid in two
 * balances (点券 and 阅点). One of the three getBuy… methods sets the purchase type and target, then
 * requests purchase info. The reply either buys at once (both balances cover the price and the
 * server flag is 2) or fills the panel through showPurchaseMsg and slides it in. The confirm
 * button then buys or opens the top-up screen, and buy results go to PayManager, analytics and an
 * account broadcast. The isLoading and isRunning flags gate dismissal, and the end of the
 * slide-out animation tells the dismiss listener.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.PurchaseInfo;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.fragment.dialog.PrizesDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BuyComicBookResponse;
import com.qq.ac.android.http.api.GetPrizesResponse;
import com.qq.ac.android.http.api.PurchaseInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.ToastHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.ui.LoginActivity;

import java.util.HashMap;
import java.util.List;

public class PurchaseWindow extends RelativeLayout implements
		View.OnClickListener {

	private Activity mContext;
	private RelativeLayout mRel_Main;
	private TextView mTv_Title;
	private TextView mTv_Price_Num;
	private TextView mTv_Price_Num_Actual;
	private TextView mTv_Price_Msg;
	private TextView mTv_Pay_Num;
	private TextView mIv_Vip_Icon;
	private ImageView mIv_Select_Icon;
	private TextView mTv_Enter_Btn;
	private TextView mTv_All_Book_Purchase;
	private TextView mTv_Vip_Free;
	private TextView mTv_Dian_Quan;
	private TextView mTv_Yue_Dian;
	private LinearLayout mLin_Loading;
	private LinearLayout mLin_Prizes;
	private RelativeLayout mRel_Pay;
	private ImageView mIv_First_Pic;
	private ImageView mIv_Rules;
	private ImageView mIv_Prices;
	/**
	 * Chooses the last argument (3 or 5) passed to the VIP pay screen when the VIP tip is tapped;
	 * any other value opens nothing, but the listener is still told.
	 */
	public int from;
	
	private LinearLayout mLin_Auto_Buy;

	private View shadow;

	private Animation inFromBottom;
	private Animation outToBottom;

	/**
	 * Starts on and flips with each tap on the auto-buy row; sent as auto_buy_flag "2" when on and
	 * "1" when off.
	 */
	private boolean isAutoBuy = true;
	/**
	 * True while either slide animation runs; dismiss ignores calls during that time so the out
	 * animation can't be restarted mid-way.
	 */
	private boolean isRunning = false;
	/**
	 * Set once a prize claim succeeds, so later purchase-info replies keep the prize entry hidden.
	 */
	private boolean isGetPrizes = false;
	/**
	 * While true, a tap on the background does not close the panel; set by each request and
	 * cleared when the panel or a prize reply is shown.
	 */
	public boolean isLoading = true;

	/**
	 * Called when the slide-out animation ends, and directly when the user leaves for the top-up
	 * or VIP screens.
	 */
	public static interface OnPurchaseWindowDismissListener {
		void onDismissByUserClick();
	};

	/**
	 * 消耗类型 1-购买单章 2-下载多章 3-整书
	 */
	private int type = 0;

	private Chapter chapter;
	private List<Chapter> chapters;
	private Comic comic;

	private PurchaseInfo purchaseInfo;
	/**
	 * Picks both the confirm button text and what a tap on it does: buy now, or go top up.
	 */
	private boolean is_Enough_to_Buy = false;

	/**
	 * The layout is inflated with attachToRoot true, so inflate returns this view itself;
	 * mRel_Main is therefore the whole panel including its background.
	 */
	public PurchaseWindow(Activity context) {
		super(context);
		this.mContext = context;
		this.mRel_Main = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.layout_purchase, this, true);
		initView();
	}

	/**
	 * Precondition for all three entry points: an account must be logged in, since the request
	 * reads its ticket, skey and uid without a null check.
	 */
	public void getBuyOneChapterMsg(Comic comic, Chapter chapter,
			OnPurchaseWindowDismissListener listener) {
		this.type = 1;
		this.comic = comic;
		this.chapter = chapter;
		this.dismissListener = listener;
		startGetPurchaseInfoRequest();
	}

	/**
	 * The list supplies both the joined chapter ids sent to the server and the count used in the
	 * title and price.
	 */
	public void getBuySomeChapterMsg(Comic comic, List<Chapter> chapters,
			OnPurchaseWindowDismissListener listener) {
		this.type = 2;
		this.comic = comic;
		this.chapters = chapters;
		this.dismissListener = listener;
		startGetPurchaseInfoRequest();
	}

	/**
	 * Also reached from the whole-book link, which reuses the current comic and listener.
	 */
	public void getBuyAllBookMsg(Comic comic,
			OnPurchaseWindowDismissListener listener) {
		this.type = 3;
		this.comic = comic;
		this.dismissListener = listener;
		startGetPurchaseInfoRequest();
	}

	

	private void initView() {

		this.mRel_Pay = (RelativeLayout) findViewById(R.id.main);
		this.mTv_Title = (TextView) findViewById(R.id.title);
		this.mTv_Price_Num = (TextView) findViewById(R.id.price_num);
		this.mTv_Price_Num_Actual = (TextView) findViewById(R.id.price_num_actual);
		this.mTv_Price_Msg = (TextView) findViewById(R.id.price_msg);
		this.mTv_Pay_Num = (TextView) findViewById(R.id.pay_num);
		this.mIv_Vip_Icon = (TextView) findViewById(R.id.vip_icon);

		this.mLin_Auto_Buy = (LinearLayout) findViewById(R.id.auto_buy);

		this.mIv_Select_Icon = (ImageView) findViewById(R.id.select_icon);
		this.mTv_Enter_Btn = (TextView) findViewById(R.id.enter_btn);
		this.mTv_All_Book_Purchase = (TextView) findViewById(R.id.all_book_purchase);
		this.mTv_Vip_Free = (TextView) findViewById(R.id.vip_free);
		this.mTv_Dian_Quan = (TextView) findViewById(R.id.dianquan);
		this.mTv_Yue_Dian = (TextView) findViewById(R.id.yuedian);
		this.mLin_Loading = (LinearLayout) findViewById(R.id.loading);
		this.mIv_First_Pic = (ImageView) findViewById(R.id.first_pic);
		this.mIv_Rules = (ImageView) findViewById(R.id.icon_rules);
		
		this.mLin_Prizes = (LinearLayout) findViewById(R.id.lin_prizes);
		this.mIv_Prices = (ImageView) findViewById(R.id.icon_prizes);

		this.shadow = findViewById(R.id.shadow);

		this.inFromBottom = AnimationUtils.loadAnimation(mContext,
				R.anim.in_from_bottom);
		this.outToBottom = AnimationUtils.loadAnimation(mContext,
				R.anim.out_to_bottom);

		// The in animation shows the shadow only when it ends; the out animation hides it at its
		// start and notifies the listener at its end.
		this.inFromBottom.setAnimationListener(this.inAnimationListener);
		this.outToBottom.setAnimationListener(this.animationListener);

		this.mLin_Auto_Buy.setOnClickListener(this);
		this.mTv_Enter_Btn.setOnClickListener(this);
		this.mTv_All_Book_Purchase.setOnClickListener(this);
		this.mTv_Vip_Free.setOnClickListener(this);
		this.mIv_Rules.setOnClickListener(this);
		this.mLin_Prizes.setOnClickListener(this);
		
		// A 3-cycle interpolator over an 800 ms run swings the icon between -10 and 10 degrees
		// around a pivot 80% down it; the first run waits 1000 ms and it repeats until dismiss
		// cancels it.
		CycleInterpolator interpolator = new CycleInterpolator(3f);
		prizesAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
		prizesAnimation.setStartOffset(1000);
		prizesAnimation.setDuration(800);
		prizesAnimation.setRepeatCount(Animation.INFINITE);
		prizesAnimation.setInterpolator(interpolator);

		// Taps that no child consumes land here and close the panel, but only once loading is
		// over.
		this.mRel_Main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!PurchaseWindow.this.isLoading) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Fills every field from purchaseInfo and the login state, then slides the panel in; with no
	 * info it just closes.
	 */
	private void showPurchaseMsg() {
		if (this.purchaseInfo == null) {
			dismiss();
		} else {
			isLoading = false;
			this.mTv_Pay_Num.setText(" " + purchaseInfo.dq_to_pay + " ");
			this.mTv_Dian_Quan.setText(purchaseInfo.dq_count + " 点券");
			this.mTv_Yue_Dian.setText(purchaseInfo.yd_count + " 阅点");
			// The rules icon appears only when prize_rate is above 1, and tapping it opens a
			// dialog with that rate.
			if(purchaseInfo.prize_rate > 1 ){
				mIv_Rules.setVisibility(View.VISIBLE);
			}else{
				mIv_Rules.setVisibility(View.GONE);
			}

			// For a book with status 2, outside whole-book mode, a link offers the whole book at
			// comic_price; otherwise non-VIP users see a VIP tip (free for comic type 1, discount
			// text with vip_discount for type 2, unchanged for other types).
			if (comic.getBookStatus() == 2 && type != 3) {
				this.mTv_All_Book_Purchase.setVisibility(View.VISIBLE);
				this.mTv_All_Book_Purchase.setText(Html
						.fromHtml("<u>整书价:" + purchaseInfo.comic_price
								+ "点券/共" + comic.getLastUpdateCount()
								+ "话 购买 ></u>"));
			} else if (! LoginManager.getInstance().isVIP())  {
				this.mTv_All_Book_Purchase.setVisibility(View.INVISIBLE);
				if(comic.getTypeFromComic() == 1){
					this.mTv_Vip_Free.setVisibility(View.VISIBLE);
					this.mTv_Vip_Free.setText(Html.fromHtml("<u>"+ mContext.getString(R.string.comic_open_vip_all_free_tips) +"</u>"));
				}else if(comic.getTypeFromComic() == 2){
					this.mTv_Vip_Free.setVisibility(View.VISIBLE);
					this.mTv_Vip_Free.setText(Html.fromHtml("<u>"+ mContext.getString(R.string.comic_open_vip_all_discount_tips,purchaseInfo.vip_discount) +"</u>"));
				}
				
			} else {
				this.mTv_All_Book_Purchase.setVisibility(View.INVISIBLE);
				this.mTv_Vip_Free.setVisibility(View.GONE);
			}

			this.mTv_Price_Msg.setText("（已抵扣 " + purchaseInfo.yd_to_pay
					+ " 阅点）");

			// The VIP icon follows the account's vip field, while the branch above asks
			// LoginManager.isVIP().
			if (LoginManager.getInstance().getAccount() != null 
					&& LoginManager.getInstance().getAccount().vip) {
				this.mIv_Vip_Icon.setVisibility(View.VISIBLE);
			} else {
				this.mIv_Vip_Icon.setVisibility(View.GONE);
			}

			switch (type) {
			case 1:
				this.mTv_Title.setText(chapter.getSeq_no() + "话");
				if (LoginManager.getInstance().getAccount() != null 
						&& LoginManager.getInstance().getAccount().vip) {
					if(comic.getVip_discount() != 0){
						// For a VIP with a nonzero comic discount the list price is struck through
						// and the paid amount is shown beside it.
						this.mTv_Price_Num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						this.mTv_Price_Num_Actual.setVisibility(View.VISIBLE);
						this.mTv_Price_Num_Actual.setText(purchaseInfo.dq_to_pay
								+ purchaseInfo.yd_to_pay + " 点券");
					}else{
						this.mTv_Price_Num_Actual.setVisibility(View.GONE);
					}
				} else {
					this.mTv_Price_Num_Actual.setVisibility(View.GONE);
				}
				this.mTv_Price_Num.setText(" " + purchaseInfo.chapter_price);
				this.mLin_Auto_Buy.setVisibility(View.VISIBLE);
				
				// Loads the promo picture and stretches it to the screen width, keeping its aspect
				// ratio; a failed load leaves the picture hidden.
				ComicApplication.getImageLoader().get(purchaseInfo.picture.url, new ImageLoader.ImageListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						
					}
					
					@Override
					public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
						if(container.getBitmap() != null){
							int width = 0 ;
							
							// In landscape the screen height reading is used as the width; for any
							// other orientation width stays 0, so the image gets size 0.
							if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
								width = DeviceManager.getInstance().getScreenHeight();
					        }else if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					        	width = DeviceManager.getInstance().getScreenWidth();
					        }
							// 按图片宽高比缩放到屏幕宽度
							int height = (int) (width / ((float)container.getBitmap().getWidth() / container
									.getBitmap().getHeight()));
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mIv_First_Pic.getLayoutParams();
							params.width = width;
							params.height = height;
							mIv_First_Pic.setLayoutParams(params);
							mIv_First_Pic.setImageBitmap(container.getBitmap());
							mIv_First_Pic.setVisibility(View.VISIBLE);
						}
						
					}
				});

				break;
			case 2:
				this.mTv_Title.setText("下载中含付费章节（" + chapters.size() + "）话");
				if(LoginManager.getInstance().getAccount() != null 
						&& LoginManager.getInstance().getAccount().vip){
					if(comic.getVip_discount() != 0){
						this.mTv_Price_Num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						this.mTv_Price_Num_Actual.setVisibility(View.VISIBLE);
						this.mTv_Price_Num_Actual.setText(purchaseInfo.dq_to_pay
								+ purchaseInfo.yd_to_pay + " 点券");
					}else{
						this.mTv_Price_Num_Actual.setVisibility(View.GONE);
					}
				} else {
					this.mTv_Price_Num_Actual.setVisibility(View.GONE);
				}
				// The shown list price is the single chapter price times the count, e.g. 3
				// chapters at 20 show " 60".
				this.mTv_Price_Num.setText(" " + purchaseInfo.chapter_price * chapters.size());
				this.mLin_Auto_Buy.setVisibility(View.VISIBLE);
				break;
			case 3:
				this.mTv_Title.setText("全书（共" + comic.getLastUpdateCount()
						+ "）话");
				if(LoginManager.getInstance().getAccount() != null 
						&& LoginManager.getInstance().getAccount().vip){
					if(comic.getVip_discount()!= 0){
						this.mTv_Price_Num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						this.mTv_Price_Num_Actual.setVisibility(View.VISIBLE);
						this.mTv_Price_Num_Actual.setText(""+ (purchaseInfo.dq_to_pay + purchaseInfo.yd_to_pay));
					}else{
						this.mTv_Price_Num_Actual.setVisibility(View.GONE);
					}
				}else{
					this.mTv_Price_Num_Actual.setVisibility(View.GONE);
				}
				
				this.mTv_Price_Num.setText(" " + purchaseInfo.comic_price);
				// Auto-buy applies only to chapter purchases, so the row is hidden for the whole
				// book.
				this.mLin_Auto_Buy.setVisibility(View.GONE);
				break;

			}
			// Panel shown and animated in first, then the loading overlay removed.
			mRel_Pay.setVisibility(View.VISIBLE);
			mRel_Pay.startAnimation(inFromBottom);
			this.mLin_Loading.setVisibility(View.GONE);
			
			if (is_Enough_to_Buy) {
				mTv_Enter_Btn.setText(getContext().getString(R.string.comic_sure_to_buy));
			} else {
				mTv_Enter_Btn.setText(getContext().getString(R.string.buy_recharge));
			}
			

			// Analytics action 1 marks the panel shown; the id is the chapter, the first listed
			// chapter, or "0" for the whole book.
			if(type == 1){
				MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 1);
			}else if(type == 2){
				MtaUtil.OnPurchaseAction(comic.getId(), chapters.get(0).getId(), 1);
			}else if(type == 3){
				MtaUtil.OnPurchaseAction(comic.getId(), "0", 1);
			}
		}

	}

	/**
	 * Listener for the slide-out animation; its end is the point at which callers learn the panel
	 * has closed.
	 */
	public Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			isRunning = true;
			shadow.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isRunning = false;
			
			// Logs analytics action 2 (closed) with the same id rules as action 1, guarded against
			// a missing target.
			if(type == 1 && chapter != null){
				MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 2);
			}else if(type == 2 && chapters.size() > 0){
				MtaUtil.OnPurchaseAction(comic.getId(), chapters.get(0).getId(), 2);
			}else if(type == 3 && comic != null){
				MtaUtil.OnPurchaseAction(comic.getId(), "0", 2);
			}
			
			if (dismissListener != null) {
				dismissListener.onDismissByUserClick();
			}
		}
	};

	/**
	 * Listener for the slide-in animation; it only tracks isRunning and restores the shadow.
	 */
	public Animation.AnimationListener inAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			isRunning = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			isRunning = false;
			shadow.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Both balances must each cover their share. Example: dq_count 50, dq_to_pay 30, yd_count 0,
	 * yd_to_pay 5 gives false.
	 */
	private boolean isCanPayComic() {
		if (this.purchaseInfo.dq_count >= this.purchaseInfo.dq_to_pay
				&& this.purchaseInfo.yd_count >= this.purchaseInfo.yd_to_pay) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts the slide-out with no isRunning check; dismiss is the guarded way in.
	 */
	public void outByAnimation() {
		mRel_Pay.startAnimation(outToBottom);
	}

	/**
	 * Cancels the prize wobble before sliding out; a second call during the animation does
	 * nothing.
	 */
	public void dismiss() {
		if (!isRunning) {
			if(prizesAnimation != null){
				prizesAnimation.cancel();
			}
			outByAnimation();
		}
	}

	/**
	 * Hides the panel and shows the loading overlay, then asks the server for prices and balances
	 * for the current type and target.
	 */
	private void startGetPurchaseInfoRequest() {

		this.isLoading = true;
		mLin_Loading.setVisibility(View.VISIBLE);
		mRel_Pay.setVisibility(View.GONE);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buy_type", "" + type);
		params.put("comic_id", comic.getId());
		if (type == 1) {
			params.put("chapter_id", chapter.getId());
		} else if (type == 2) {
			// Chapter ids are joined with "|": ids a, b, c give "a|b|c"; an empty list sends an
			// empty string.
			String chapter_list = "";
			for (Chapter item : chapters) {
				chapter_list += item.getId() + "|";
			}
			if(chapter_list.length() > 0){
				chapter_list = chapter_list.substring(0, chapter_list.length() - 1);
			}
			params.put("chapter_id", chapter_list);
		}
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("skey", LoginManager.getInstance().getAccount().skey);
		params.put("uin", "" + LoginManager.getInstance().getAccount().uid);

		String url = RequestHelper.getRequestUrl("Buy/getPurchaseInfo",
				params);

		GsonRequest<PurchaseInfoResponse> request = new GsonRequest<PurchaseInfoResponse>(
				url, PurchaseInfoResponse.class,
				new GetPurchaseInfoResponseListener(),
				new GetPurchaseInfoResponseErrorListener());
		// Caching is off so each opening fetches current balances and prices.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);

	}

	/**
	 * Routes the purchase-info reply: error handling, prize entry, then either an immediate buy or
	 * the panel.
	 */
	private class GetPurchaseInfoResponseListener implements
			Response.Listener<PurchaseInfoResponse> {

		@Override
		public void onResponse(PurchaseInfoResponse response) {
			if (response != null) {
				if (response.isSuccess() && response.getPurchaseInfo() != null) {
					purchaseInfo = response.getPurchaseInfo();
					// A zero chapter price together with a zero comic price is treated as bad
					// data: a toast, then close.
					if (purchaseInfo.chapter_price == 0
							&& purchaseInfo.comic_price == 0) {// 漫画或者是章节价格为0时提示并退出
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.purchase_msg_wrong),0L);
						dismiss();
					}

					// The prize entry is hidden when prize_type or prize_id is 0, or a prize was
					// already claimed in this window.
					if(purchaseInfo.prize_type == 0 || isGetPrizes|| purchaseInfo.prize_id == 0){
						mLin_Prizes.setVisibility(View.GONE);
					}else{
						mLin_Prizes.setVisibility(View.VISIBLE);
						mIv_Prices.startAnimation(prizesAnimation);
					}

					// Too little balance shows the panel with the recharge button; enough balance
					// with auto_buy_flag 2 buys without showing the panel.
					if (!isCanPayComic()) {
						is_Enough_to_Buy = false;
						showPurchaseMsg();
					} else {
						if (purchaseInfo.auto_buy_flag == 2) {// 自动确认购买
							startBuyComicBookRequest();
						} else {// 余额够，不自动确认，弹出输入面板
							is_Enough_to_Buy = true;
							showPurchaseMsg();
						}
					}
				} else {
					// Error -1002 closes and opens the login screen; -1003 refreshes the login
					// state; anything else shows a connect failure.
					if (response.getErrorCode() == -1002) {
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.login_is_overdue),0L);
						dismiss();
						UIHelper.showActivity(mContext, LoginActivity.class);
					} else if (response.getErrorCode() == -1003) {
						LoginManager.getInstance().refreshLoginState();
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.network_error_please_try_again),0L);
						dismiss();
					} else {
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.connect_fail),0L);
						dismiss();
					}
				}
			} else {
				ToastHelper.show(ComicApplication.getInstance().getString(
						R.string.connect_fail),0L);
				dismiss();
			}
		}

	}

	/**
	 * Any transport failure shows a network error and closes.
	 */
	private class GetPurchaseInfoResponseErrorListener implements
			Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastHelper.show(ComicApplication.getInstance().getString(
					R.string.net_error),0L);
			dismiss();
		}

	}

	/**
	 * Sends the purchase as a POST. The URL is built from formCheckParams output, while the raw
	 * params go in the body.
	 */
	private void startBuyComicBookRequest() {
		// With no logged-in account it closes instead of sending.
		if(LoginManager.getInstance().getAccount() == null){
			dismiss();
			return;
		}
		this.isLoading = true;
		mLin_Loading.setVisibility(View.VISIBLE);
		mRel_Pay.setVisibility(View.GONE);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buy_type", "" + type);
		params.put("comic_id", comic.getId());
		if (type == 1) {
			params.put("chapter_id", chapter.getId());
		} else if (type == 2) {
			String chapter_list = "";
			for (Chapter item : chapters) {
				chapter_list += item.getId() + "|";
			}
			// Drops the trailing "|" left by the loop.
			chapter_list = chapter_list.substring(0,chapter_list.length()-1);
			params.put("chapter_id", chapter_list);
		}
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("skey", LoginManager.getInstance().getAccount().skey);
		params.put("user_channel", DeviceManager.getInstance().getChannel());
		params.put("uin", "" + LoginManager.getInstance().getAccount().uid);

		// Sends the current auto-buy toggle so the server can remember the choice for later
		// chapters.
		if (isAutoBuy) {
			params.put("auto_buy_flag", "2");
		} else {
			params.put("auto_buy_flag", "1");
		}

		String url = RequestHelper.getRequestUrl("Buy/buyComicBook",
				RequestHelper.formCheckParams(params));

		// 1 = POST
		GsonRequest<BuyComicBookResponse> request = new GsonRequest<BuyComicBookResponse>(
				1, url, BuyComicBookResponse.class,
				new BuyComicBookResponseListener(),
				new BuyComicBookResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * Routes the buy reply to toasts, PayManager callbacks and panel state.
	 */
	private class BuyComicBookResponseListener implements
			Response.Listener<BuyComicBookResponse> {

		@Override
		public void onResponse(BuyComicBookResponse response) {
			if (response != null) {
				// Code -112 is handled exactly like success: analytics action 3, success toast,
				// close, PayManager success and an account-change broadcast.
				if (response.isSuccess() || response.getErrorCode() == -112) {
					
					if(type == 1){
						MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 3);
					}else if(type == 2){
						MtaUtil.OnPurchaseAction(comic.getId(), chapters.get(0).getId(), 3);
					}else if(type == 3){
						MtaUtil.OnPurchaseAction(comic.getId(), "0", 3);
					}
					
					ToastHelper.show(ComicApplication.getInstance().getString(
							R.string.buy_success2),0L);
					dismiss();
					PayManager.getInstance().onPurchaseSuccess();
					BroadcastController.sendAccountChangeBroadcast(mContext);
				} else {
					if (response.getErrorCode() == -1002) {
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.login_is_overdue),0L);
						dismiss();
						UIHelper.showActivity(mContext, LoginActivity.class);
					} else if (response.getErrorCode() == -1003) {
						LoginManager.getInstance().refreshLoginState();
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.network_error_please_try_again),0L);
						dismiss();
					} else if(response.getErrorCode() == -1004){
						ToastHelper.show(ComicApplication.getInstance().getString(
								R.string.buy_no_balance),0L);
						PayManager.getInstance().onPurchaseNoBalance();
						dismiss();
					} else if(response.getErrorCode() == 1004){
						ToastHelper.show(ComicApplication.getInstance().getString(
								R.string.buy_no_balance),0L);
						is_Enough_to_Buy = false;
						showPurchaseMsg();
					}else if(response.getErrorCode() == 3){
						dismiss();
						PayManager.getInstance().onPurchaseSuccess();
					}else {
						ToastHelper.show(ComicApplication.getInstance()
								.getString(R.string.connect_fail),0L);
						dismiss();
						PayManager.getInstance().onPurchaseFail();
					}
				}
			} else {
				ToastHelper.show(ComicApplication.getInstance().getString(
						R.string.connect_fail),0L);
				dismiss();
				PayManager.getInstance().onPurchaseFail();
			}
		}

	}

	/**
	 * A transport failure during the buy closes the panel and reports a purchase failure.
	 */
	private class BuyComicBookResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastHelper.show(ComicApplication.getInstance().getString(
					R.string.net_error),0L);
			dismiss();
			PayManager.getInstance().onPurchaseFail();
		}
	}

	
	/**
	 * Claims the prize named by purchaseInfo.prize_id, so it needs purchase info already loaded;
	 * it shows the loading overlay without hiding the panel.
	 */
	private void startGetPrizesRequset() {
		if(LoginManager.getInstance().getAccount() == null){
			dismiss();
			return;
		}
		this.isLoading = true;
		mLin_Loading.setVisibility(View.VISIBLE);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("uin", "" + LoginManager.getInstance().getAccount().uid);
		params.put("prize_id", ""+purchaseInfo.prize_id);

		String url = RequestHelper.getRequestUrl("Buy/getPrize",
				params);

		// 1 = POST
		GsonRequest<GetPrizesResponse> request = new GsonRequest<GetPrizesResponse>(
				1, url, GetPrizesResponse.class,
				new GetPrizesRponseListener(),
				new GetPrizesResponseErrorListener());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}	
	
	
	/**
	 * Always clears the loading state; only a successful reply with prize info marks the prize
	 * claimed and opens the prize dialog.
	 */
	private class GetPrizesRponseListener implements Response.Listener<GetPrizesResponse>{
		
		@Override
		public void onResponse(GetPrizesResponse response) {
			isLoading = false;
			mLin_Loading.setVisibility(View.GONE);
			if(response != null && response.isSuccess() && response.getPrizesInfo() != null){
				isGetPrizes = true;
				// The dialog gets onDismissListener, so closing it can reload the purchase info.
				DialogHelper.getPrizesDialog(mContext, onDismissListener, response.getPrizesInfo(),purchaseInfo.prize_type);
				ToastHelper.show("奖励获取成功",0L);
			}else{
				ToastHelper.show(ComicApplication.getInstance()
						.getString(R.string.connect_fail),0L);
			}
		}
	}
	
	
	/**
	 * A failed prize request only clears loading and shows a toast; the prize entry stays usable.
	 */
	private class GetPrizesResponseErrorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			isLoading = false;
			mLin_Loading.setVisibility(View.GONE);
			ToastHelper.show(ComicApplication.getInstance()
					.getString(R.string.connect_fail),0L);
		}
		
	}
	
	
	/**
	 * One handler serves every clickable child, told apart by view id.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.auto_buy:
			// Analytics action 5 logs the toggle turned on and 6 turned off, both with id "0".
			isAutoBuy = isAutoBuy ? false : true;
			if (isAutoBuy) {
				MtaUtil.OnPurchaseAction(comic.getId(), "0", 5);
				mIv_Select_Icon.setImageResource(R.drawable.purchase_auto_selected);
			} else {
				MtaUtil.OnPurchaseAction(comic.getId(), "0", 6);
				mIv_Select_Icon.setImageResource(R.drawable.purchase_auto_unselected);
			}
			break;
		case R.id.enter_btn:
			// With enough balance the tap buys; otherwise the listener is told at once, the top-up
			// screen opens, and analytics action 4 is logged.
			if (is_Enough_to_Buy) {
				startBuyComicBookRequest();
			} else {
				if (dismissListener != null) {
					dismissListener.onDismissByUserClick();
				}
				UIHelper.showDqPayActivity(mContext, false, true, 2);
				
				if(type == 1){
					MtaUtil.OnPurchaseAction(comic.getId(), chapter.getId(), 4);
				}else if(type == 2){
					MtaUtil.OnPurchaseAction(comic.getId(), chapters.get(0).getId(), 4);
				}else if(type == 3){
					MtaUtil.OnPurchaseAction(comic.getId(), "0", 4);
				}
			}
			break;
		case R.id.all_book_purchase:
			// Reloads this same window as a whole-book purchase with the existing listener.
			this.getBuyAllBookMsg(comic, dismissListener);
			break;
		case R.id.vip_free:
			if(from == 1){
				UIHelper.showVIPPayActivityForResult(mContext,comic.getId(),false,3);
			}else if(from == 2){
				UIHelper.showVIPPayActivityForResult(mContext,comic.getId(),false,5);
			}
			if(dismissListener != null){
				dismissListener.onDismissByUserClick();
			}
			
			break;
		// Closes the panel and starts the prize claim.
		case R.id.lin_prizes:
			this.dismiss();
			startGetPrizesRequset();
			break;
		case R.id.icon_rules:
			DialogHelper.getRuleDialog(mContext, purchaseInfo.prize_rate);
			break;
		default:
			break;
		}
	}

	
	private OnPurchaseWindowDismissListener dismissListener;
	private RotateAnimation prizesAnimation;
	
	/**
	 * The parameter type here is the dialog's value, not the purchase type; 1 reloads purchase
	 * info, which then hides the prize entry because isGetPrizes is set.
	 */
	private PrizesDialog.OnPrizesDialogDismissListenter onDismissListener = new PrizesDialog.OnPrizesDialogDismissListenter() {

		@Override
		public void onDismiss(int type) {
			if (type == 1 ) {
				startGetPurchaseInfoRequest();
			}
		}
			
	};
	

	
}
