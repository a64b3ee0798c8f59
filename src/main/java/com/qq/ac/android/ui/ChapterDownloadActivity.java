/*
 * Shows the chapter grid for the comic passed in the intent and lets the user select chapters to
 * download or buy. On create, listeners are registered and loadData shows any cached chapter list
 * (or a loading view), then requests the full list from the server. A successful reply refills the
 * shared chapterList, saves it to the cache and rebinds the grid. The adapter's selection callback
 * switches the bottom bar between Download and Buy. Download checks network, selection and
 * storage, asks for confirmation, then queues the download in a PrepareTask and leaves for the
 * download page. Buy opens a PurchaseWindow, and the purchase and payment callbacks hide the pay
 * overlay and reload the list.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterDownloadAdapter;
import com.qq.ac.android.adapter.ChapterDownloadAdapter.OnSelectedItemListener;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.callback.OnPurchaseListener;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.TencentPayUtils;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.ComicDownloadEntry;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.manager.LoginManager.OnAccountAuthListener;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.view.PurchaseWindow;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;

/**
 * 章节下载页面
 */
public class ChapterDownloadActivity extends BaseActionBarActivity implements OnClickListener,
		IAPMidasPayCallBack, OnPurchaseListener, OnAccountAuthListener {
	/**
	 * Holds the activity itself; PrepareTask.onPostExecute casts it back to check isFinishing
	 * before dismissing its dialog.
	 */
	private Context ctx;
	/**
	 * Non-zero from creation until the window first gains focus, so the load-time tracking end is
	 * reported only once.
	 */
	private long starttime = 0;
	// Activity上通用相关 UI控件定义
	private LinearLayout mIv_Back;
	private TextView mTv_Title, mTv_Select_All, mTv_ChapterListCount, mTv_Sequence, mTv_Download_msg;
	private GridView mGrid_Chapter;
	private Button mBtn_Download, mBtn_Buy;
	private LinearLayout placeholder_loading;
	private RelativeLayout placeholder_error, parentView, mRel_Pay_loading;		// Activity上通用相关 UI控件定义
	private ImageView mIv_Sequence, actionBar_edit;

	// Activity上使用到的实例对象定义
	private Comic comicBook;	// 传递过来的漫画对象
	private ChapterDownloadAdapter chapterDownloadAdapter;
	private PurchaseWindow purchaseWindow;
	/**
	 * Refilled in place with clear and addAll rather than reassigned, so the same list object
	 * handed to the adapter at creation is the one that gets updated.
	 */
	private List<Chapter> chapterList = new ArrayList<Chapter>();
	/**
	 * Snapshot of the adapter's selection taken when Download is tapped; the confirm button of
	 * dialog 14 builds the download entry from it.
	 */
	private List<Chapter> selectedChapterList = new ArrayList<Chapter>();
	/**
	 * isStartBuy is set when the user leaves for the wallet from the no-balance dialog; while it
	 * is true, onAuthSuccess skips reloading, and netWorkEnd clears it.
	 */
	private boolean isNegativeOrder = false,		// 列表当前是否为倒序
			isSelectedAll = false,		// 当前是否已经全选
			isStartBuy = false;// 是否点击了购买操作
	/**
	 * 单击事件接口   选中的数据改变后通知Activity刷新所选的总价
	 */
	private OnSelectedItemListener onSelectedItemListener = new OnSelectedItemListener(){
        @Override
        public void selectedChapterPrice(int selectedCount, int chapter_price, double downloadSize) {
            // Any non-zero selection puts the select-all button in finish mode, so the next tap
            // clears the selection instead of selecting all; for example, picking 3 of 10 chapters
            // already shows finish.
            if (selectedCount != 0) {
                isSelectedAll = true;
            	mTv_Select_All.setText(getString(R.string.finish));
    			mTv_Download_msg.setText(getString(R.string.downloadwithsize,selectedCount,downloadSize));
            } else {
            	isSelectedAll = false;
            	mTv_Select_All.setText(getString(R.string.select_all_simple));
            	if (selectedCount == 0){
    				mTv_Download_msg.setText(getString(R.string.downloadwithoutsize,0));
    			}
            }
            // A non-zero selected price shows Buy in place of Download, unless the comic's
            // limit-free state is "2"; with price 0 Download is always shown.
            if (chapter_price != 0 && !comicBook.getLimit_free_state().equals("2")) {
            	// 下载按钮隐藏  购买按钮显示
            	mBtn_Download.setVisibility(View.GONE);
            	mBtn_Buy.setVisibility(View.VISIBLE);
            } else {
            	// 下载按钮显示  购买按钮隐藏
            	mBtn_Download.setVisibility(View.VISIBLE);
            	mBtn_Buy.setVisibility(View.GONE);
            }
        }
	};

	/**
	 * Identifier 14 is the download confirmation built at the Download click, and 5 is the
	 * no-balance recharge prompt built in onPurchaseNoBalance.
	 */
	public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
		    if(14 == identifier) {
				view.findViewById(R.id.btn_ok)
						.setOnClickListener(new OnClickListener()
						{
	
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent();
								intent.putExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK",
										new ComicDownloadEntry(comicBook, selectedChapterList));
								// The mobile-network check happens at confirm time; when on mobile
								// data, the comic id is registered with the download manager
								// before the task is queued.
								if (DeviceManager.getInstance().isMobileNetwork()) {
									ComicDownloadManager.addAllowMobileNetDownload(comicBook.getId());
								}
								// PrepareTask does the queueing off the UI thread, and the dialog
								// is dismissed at once rather than waiting for it.
								PrepareTask task = new PrepareTask(intent);
								task.execute("");
								dialog.dismiss();
							}
	
						});
		    } else if (5 == identifier) {
				view.findViewById(R.id.btn_ok)
				.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						isStartBuy = true;
						// isStartBuy is set before leaving so that a login completed while
						// recharging does not trigger a reload here.
						UIHelper.showActivity(ChapterDownloadActivity.this, WalletActivity.class);
						dialog.dismiss();
					}
					
				});
	
				view.findViewById(R.id.btn_cancel)
				.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
					
				});
		    }
			// Runs for every identifier after the branch, so the cancel button of any dialog built
			// with this listener dismisses it.
			view.findViewById(R.id.btn_cancel)
					.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}

					});
		}
	};

	/**
	 * Created during activity construction, so its messages are handled on the main thread;
	 * netWorkEnd posts to it to hide the pay overlay.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mRel_Pay_loading.setVisibility(View.GONE);
		};
	};

	@Override
	public String getReportPageId() {
		return "";
	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		ctx = this;
		starttime = System.currentTimeMillis();
		MtaUtil.trackReadingBegin("章节下载页加载");
		// parentView is kept because the PurchaseWindow is added to it as an overlay on Buy.
		parentView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_chapterdownload, null);
		setContentView(parentView);
		// Can be null if the extra is absent; loadData and readCacheChapterListToShow skip their
		// work in that case.
		comicBook = (Comic) getIntent().getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		initView();
		// Passing true tries the cached list first, so something can appear before the network
		// reply.
		loadData(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid when returning to the page, once the adapter exists.
		if(chapterDownloadAdapter != null){
			chapterDownloadAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus gain after creation ends the load measurement, and zeroing starttime
		// keeps later focus changes from reporting again.
		if(hasFocus && starttime > 0){
			MtaUtil.trackReadingEnd("章节下载页加载");
			starttime = 0;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the two listeners registered in initView, so the managers no longer call this
		// activity after it is destroyed.
		LoginManager.getInstance().removeOnAccountAuthListener(this);
		PayManager.getInstance().removeOnPurchaseListener(this);
	}

	/**
	 * 初始化页面以及控件
	 */
	private void initView(){
		// Registered here and removed in onDestroy; the auth and purchase callbacks below depend
		// on it.
		LoginManager.getInstance().setOnAccountAuthListener(this);
		PayManager.getInstance().setOnPurchaseListener(this);
		mIv_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		actionBar_edit = (ImageView) findViewById(R.id.tv_actionbar_edit);
		mTv_Select_All = (TextView) findViewById(R.id.select_all_button);
		mTv_ChapterListCount = (TextView) findViewById(R.id.chapter_list_count);
    	mTv_Sequence = (TextView) findViewById(R.id.btn_sequence);
    	mIv_Sequence = (ImageView) findViewById(R.id.iv_sequence);
		mGrid_Chapter = (GridView) findViewById(R.id.chapter_gridview);
		mBtn_Download = (Button) findViewById(R.id.download);
    	mBtn_Buy = (Button) findViewById(R.id.buy);
		mTv_Download_msg = (TextView) findViewById(R.id.download_msg);
		placeholder_loading = (LinearLayout)findViewById(R.id.placeholder_loading);
		placeholder_error = (RelativeLayout) findViewById(R.id.placeholder_error);
		mRel_Pay_loading = (RelativeLayout) findViewById(R.id.pay_loading);

		// Select-all stays hidden until setGridView binds a list.
		mTv_Select_All.setVisibility(View.INVISIBLE);
		actionBar_edit.setVisibility(View.GONE);

		mIv_Back.setOnClickListener(this);
		mTv_Select_All.setOnClickListener(this);
    	mTv_Sequence.setOnClickListener(this);
		mBtn_Download.setOnClickListener(this);
        mBtn_Buy.setOnClickListener(this);
		mTv_Title.setText(getString(R.string.title_download_chapter));
		mTv_Select_All.setText(getString(R.string.select_all_simple));
		mTv_Download_msg.setText(getString(R.string.downloadwithoutsize,0));
	}

    /**
     * Shows the loading view only when a cache read was requested and found nothing. With
     * needReadCache false, readCacheChapterListToShow returns true, so only the network request is
     * sent; the retry path shows its own loading view first.
     */
    private void loadData(boolean needReadCache) {
    	if (!readCacheChapterListToShow(needReadCache)) {
			showLoadingIndicator();
		}
		if (comicBook != null) {
			startComicChapterListRequest(comicBook.getId());
		}
    }

    // 当章节列表有新值, 重新设置listview
	private void setGridView() {
		// Reverses chapterList in place on each call; callers refill it first, so each reversal
		// applies to fresh data, e.g. [1,2,3] becomes [3,2,1].
		Collections.reverse(chapterList);
		// The adapter is created once with this list; later calls only notify it.
		if (chapterDownloadAdapter == null) {
			chapterDownloadAdapter = new ChapterDownloadAdapter(this, comicBook, chapterList, onSelectedItemListener);
			mGrid_Chapter.setAdapter(chapterDownloadAdapter);
		} else {
			chapterDownloadAdapter.notifyDataSetChanged();
		}

		mTv_Select_All.setVisibility(View.VISIBLE);
		mTv_ChapterListCount.setText("共" + chapterList.size() + "话");
		// After new data is bound, the adapter's order toggle is applied again when the user has
		// switched to reverse order.
		if(isNegativeOrder){
			chapterDownloadAdapter.changeChaptersSequence();
		}
	}

	// 返回false时需要显示loading
	private boolean readCacheChapterListToShow(boolean needReadCache) {
		// Returns false only when a cache read was attempted and CacheUtil returned null. It
		// returns true when cached data was bound, or when no read was tried (needReadCache false
		// or no comic).
		boolean isShown = false;
		if (needReadCache && comicBook != null) {
			List<Chapter> chapterList_cache = CacheUtil.readChapterList(comicBook.getId(), false);
			if (chapterList_cache != null) {
				chapterList.clear();
				chapterList.addAll(chapterList_cache);
				
				if (chapterList != null) {
					setGridView();
					isShown = true;
				}
			}
		} else {
			isShown = true;
		}

		return isShown;
	}
	
	/**
	 * 显示loading indicator context
	 */
	public void showLoadingIndicator() {
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏loading indicator context
	 */
	public void hideLoadingIndicator() {
		placeholder_loading.setVisibility(View.GONE);
	}
	
	/**
	 * 显示error context
	 */
	public void showErrorIndicator() {
		placeholder_loading.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// Retry hides the error view, shows loading and requests from the network without reading
		// the cache.
		placeholder_error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				placeholder_error.setVisibility(View.GONE);
				showLoadingIndicator();
				loadData(false);
			}
		});
	}
	
	/**
	 * 显示下载loading
	 */
	private void netWorkLoading(){
		mRel_Pay_loading.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭下载loading
	 */
	private void netWorkEnd(){
		isStartBuy = false;
		// Hides the pay overlay after a 300 ms delay through the handler rather than at once.
		handler.sendEmptyMessageDelayed(0, 300);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_actionbar_back: // 回退按钮
			this.finish();
			break;
		case R.id.btn_sequence://正反序切换
			// The label and icon show the order the next tap will switch to, not the current one.
			isNegativeOrder = !isNegativeOrder;
			if(isNegativeOrder){
				mTv_Sequence.setText(getString(R.string.chapter_positive_sequence));
				mIv_Sequence.setImageResource(R.drawable.chapter_positive_sequence);
			}else{
				mTv_Sequence.setText(getString(R.string.chapter_negative_sequence));
				mIv_Sequence.setImageResource(R.drawable.chapter_negative_sequence);
			}
			if (chapterDownloadAdapter != null)
				chapterDownloadAdapter.changeChaptersSequence();
			break;
		case R.id.select_all_button:
			if (chapterDownloadAdapter != null) {
				// isSelectedAll is also written by the adapter callback, so this tap follows
				// whichever mode the label last showed.
				if (isSelectedAll) {
					isSelectedAll = false;
					chapterDownloadAdapter.removeSelectAll();
				}
				else {
					isSelectedAll = true;
					chapterDownloadAdapter.selectAll();
				}
			}
			break;
		case R.id.download: // 下载选中的
			// Only proceeds when preventViolenceClick returns true, which filters rapid repeated
			// taps.
			if (UIHelper.preventViolenceClick()) {
				if (!DeviceManager.getInstance().isNetworkAvailable()) {
					ToastHelper.show(this, getString(R.string.net_error),
							Toast.LENGTH_SHORT);
					return;
				}
				// 章节列表尚未加载
				if (chapterDownloadAdapter == null) {
					// The adapter exists only after a chapter list has been bound, so nothing can
					// be selected before that.
					return;
				}

                selectedChapterList.clear();
				selectedChapterList.addAll(chapterDownloadAdapter.getSelectedChapterList());
				if (selectedChapterList.isEmpty()){
					ToastHelper.show(this, getString(R.string.downlaod_empty_warning),
							Toast.LENGTH_SHORT);
					return;
				}
				//需要下载的漫画内容的总大小
				double downloadSize = chapterDownloadAdapter.getAllSize();
				// Needs SD card free size above 10240 and free size divided by 1024 above
				// downloadSize; for example, 2048000 gives 2000, which passes for a 1500 download.
				if (DeviceManager.isSDCardReady()
						&& (DeviceManager.getSDCardFreeSize() > 10240L)
						&& (DeviceManager.getSDCardFreeSize() / 1024) > downloadSize) {
					// Sorts with Chapter's natural ordering before the entry is built from this
					// list.
					Collections.sort(selectedChapterList);
					String dialog_Title = comicBook.getTitle();
					String dialog_Message;
					if (DeviceManager.getInstance().isMobileNetwork()) {
						// The comic is added to the mobile-network allow list only when the
						// user confirms the dialog.
						dialog_Message = "您在使用移动网络，确定下载？";
					} else {
						dialog_Message = getString(R.string.downloadsizedialog, downloadSize);
					}
					final Bundle bundle = new Bundle();
					// Identifier 14 routes the confirm button to the download branch of
					// onDialogClickListener.
					DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), bundle,
							dialog_Title, dialog_Message, onDialogClickListener, 14);
				} else {
					final Bundle bundle = new Bundle();
					// A one-button notice with no listener and identifier 0, so tapping it does
					// nothing beyond the dialog's own handling.
					DialogHelper.getNormalOneBtnDialog(getSupportFragmentManager(), bundle,
							getString(R.string.low_on_space), getString(R.string.low_on_space_msg), null, 0);
				}
			}
			break;
		case R.id.buy:
		    	if (UIHelper.preventViolenceClick()) {
				// A logged-out user is sent to login and no purchase window is opened.
				if (!LoginManager.getInstance().isLogin()) {
					UIHelper.showActivity(this, LoginActivity.class);
					return;
				}
				// Only one purchase window exists at a time; a user dismiss removes it from
				// parentView and clears the field so a new one can be opened.
				if (purchaseWindow == null) {
					purchaseWindow = new PurchaseWindow(this, getSupportFragmentManager());
					//从下载界面进入购买界面的
					purchaseWindow.from = 2;
					parentView.addView(purchaseWindow);
					// The chapters offered for purchase come from the adapter's
					// selectedVIPChapterList.
					purchaseWindow.getBuySomeChapterMsg(comicBook, chapterDownloadAdapter.selectedVIPChapterList,
						new PurchaseWindow.OnPurchaseWindowDismissListener() {
							@Override
							public void onDismissByUserClick() {
								parentView.removeView(purchaseWindow);
								purchaseWindow = null;
							}
						});
				}
			}
		 	break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    // Back first closes the pay overlay, then a purchase window that is not loading, and
		    // otherwise falls through to the default handling.
		    if (mRel_Pay_loading.getVisibility() == View.VISIBLE) {
		        mRel_Pay_loading.setVisibility(View.GONE);
                return true;
            }
			if (purchaseWindow != null && !purchaseWindow.isLoading) {
				purchaseWindow.dismiss();
				return true;
			}
			return super.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 重新登陆，如果仍在购买流程，则停止；否则只刷新页面
	 */
	@Override
	public void onAuthSuccess(Account account)
	{
		// A re-login reloads the list unless a purchase is under way.
		if (!isStartBuy)
			loadData(false);
	}

	@Override
	public void onAuthFailed(String errorCode, String errorMessage)
	{
	}

	@Override
	public void onVerifyCode(Bitmap bitmap)
	{
	}

	@Override
	public void onPurchaseSuccess(Bundle bundle) {
		// Every purchase callback starts with netWorkEnd, which clears isStartBuy and schedules
		// the overlay to hide.
		netWorkEnd();
		loadData(false);
        ToastHelper.show(this, getString(R.string.buy_success2), 0);
	}

	@Override
	public void onPurchaseNoBalance(Bundle bundle) {
		netWorkEnd();
		// Identifier 5 builds the recharge prompt, whose confirm opens WalletActivity.
		DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), bundle,
				getString(R.string.order_detail), getString(R.string.buy_no_balance),
				onDialogClickListener, 5, "",
				getString(R.string.buy_recharge));
	}

	@Override
	public void onPurchaseFail(Bundle bundle) {
		netWorkEnd();
        ToastHelper.show(this, getString(R.string.buy_fail_toast), 0);
	}

	@Override
	public void onPurchaseToast(Bundle bundle) {
		netWorkEnd();
	}

	@Override
	public void onOpenVip() {
		TencentPayUtils.getVipDialog(this.getString(R.string.vip_qq_comic), this, this,
				StringUtil.getVipOriginal("app_ChapterDownload"));
	}
	
	/**
	 * 腾讯购买流程回调
	 */
	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		netWorkEnd();
		// TencentPayUtils.extendInfo picks the handler: 0 for game recharge and 4 for opening VIP;
		// any other value is ignored after the overlay is hidden.
		if(TencentPayUtils.extendInfo == 0) {
			PayGameServiceCallBack(response);
		} else if(TencentPayUtils.extendInfo == 4) {
			PayOpenServiceCallBack(response);
		}
	}

	/**
	 * 登陆
	 */
	@Override
	public void MidasPayNeedLogin() {
		netWorkEnd();
		startActivity(new Intent(this, LoginActivity.class));
	}

	/** 
	 * 普通游戏充值流程回调
	 * @param result
	 */
	public void PayGameServiceCallBack(APMidasResponse result) {
		// resultCode 0 records the action and reloads, -1 shows a message only when it is
		// non-empty, and other codes do nothing.
		switch (result.resultCode) {
			case 0:
				MtaUtil.OnPayVIPAction(comicBook.getId(),12);
				loadData(false);
				break;
			case -1:
				if(result.resultMsg!=null && !(result.resultMsg.equals(""))){
					ToastHelper.show(this, result.resultMsg, Toast.LENGTH_SHORT);
				}
				break;
		}
	}

	/**
	 * 开通VIP流程回调
	 * @param result
	 */
	public void PayOpenServiceCallBack(APMidasResponse result) {
		switch (result.resultCode) {
			case 0:
				MtaUtil.OnPayVIPAction(comicBook.getId(),12);
				// Reloads only when payState is 0 as well; other states are only tracked.
				if(result.payState == 0) {
					// 支付成功
					loadData(false);
				}
				break;
			case -1:
				ToastHelper.show(this, result.resultMsg, Toast.LENGTH_SHORT);
				break;
		}
	}

	/**
	 * 请求章节列表
	 */
	private void startComicChapterListRequest(String comicID) {
		HashMap<String, String> params = new HashMap<String, String>();
		// st carries the login ticket, or null when no user is logged in.
		if (LoginManager.getInstance().isLogin()) {
			params.put("st",
					LoginManager.getInstance().getAccount().ticket);
		} else {
			params.put("st", null);
		}
		params.put("comic_id", comicID);
		params.put("page", "1");
		// Page 1 with listcnt 10000 asks for the whole chapter list in one page.
		params.put("listcnt", String.valueOf(10000));

		String url = RequestHelper.getRequestUrl("Comic/comicChapterList",
				params);
		GsonRequest<ComicChapterListResponse> request = new GsonRequest<ComicChapterListResponse>(
				url, ComicChapterListResponse.class,
				new ComicChapterListResponseListener(),
				new ComicChapterListResponseErrorListener());

		// The Volley response cache is off; caching is done through CacheUtil after a successful
		// reply.
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	private class ComicChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {
		@Override
		public void onResponse(ComicChapterListResponse response) {
			// With no usable reply, the error view appears only when nothing is shown yet, so a
			// cached list stays on screen.
			if (response == null || response.getComicChapterList() == null) {
				hideLoadingIndicator();
				if (chapterList == null || chapterList.size() == 0) {
					showErrorIndicator();
				}
				return;
			}

			List<Chapter> chapterList_network = response.getComicChapterList();

			hideLoadingIndicator();

			// A non-empty reply replaces the list, is saved for the next cached start and is
			// rebound; an empty one shows the error view.
			if (chapterList_network != null && chapterList_network.size() > 0) {
				chapterList.clear();
				chapterList.addAll(chapterList_network);
				placeholder_error.setVisibility(View.GONE);

				if(chapterList == null || chapterList.size() == 0){
					showErrorIndicator();
				}

				CacheUtil.saveChapterList(comicBook.getId(), chapterList);
				setGridView();
			}else{
				showErrorIndicator();
			}
		}
	}

	private class ComicChapterListResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			hideLoadingIndicator();
			// Same rule as an empty reply: a list already shown from the cache is kept, and the
			// error view appears only when nothing is shown.
			if(chapterList == null || chapterList.size() == 0){
			    showErrorIndicator();
			}
		}
	}

	/**
	 * 下载图片之前下载准备异步线程
	 * 
	 */
	private class PrepareTask extends AsyncTask<String, Integer, String> {
		/**
		 * Created in onPreExecute on the UI thread before doInBackground runs; doInBackground
		 * returns early if it is still null.
		 */
		private ProgressDialog proDialog;
		private Intent myIntent;

		public PrepareTask(Intent intent) {
			this.myIntent = intent;
		}

		/**
		 * 这个方法中的所有代码都会在子线程中运行, 运行后台执行的逻辑
		 */
		@Override
		protected String doInBackground(String... params) {
			if (myIntent == null) {
				return null;
			}
			if (proDialog == null) {
				return null;
			}
			ComicDownloadEntry comicDownloadEntry = (ComicDownloadEntry) myIntent
					.getSerializableExtra("OBJ_MSG_COMIC_DOWNLOAD_TASK");
			if (comicDownloadEntry == null) {
				return null;
			}

			// Queues the download, sends the download notification and opens DownloadActivity for
			// this comic, all from the background thread.
			ComicDownloadManager.getInstance().download(comicDownloadEntry);
			NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance(),
					comicBook.getId());

			Intent intent = new Intent();
			intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
			intent.setClass(ChapterDownloadActivity.this, DownloadActivity.class);
			UIHelper.showActivityWithIntent(ChapterDownloadActivity.this, intent);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed only while the activity is not finishing, and the
			// page is then closed in every case.
			if (proDialog != null && ctx != null && !((ChapterDownloadActivity) ctx).isFinishing()) {
				proDialog.dismiss();
			}
			finish();
		}

		/**
		 * 这里的onPreExecute和 onPostExecute方法运行在主线程中(UI线程)
		 */
		@Override
		protected void onPreExecute() {
			proDialog = ProgressDialog.show(ChapterDownloadActivity.this, "",
					getString(R.string.prepare_download), true);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
	}
}
