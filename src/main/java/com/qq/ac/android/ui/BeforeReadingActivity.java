/*
 * Resolves which comic, chapter and picture list to open, then hands off to a reading screen and
 * closes itself. onNewCreate reads the intent extras and runs a chain of steps. The comic comes
 * from ComicFacade or a Comic/comicDetail request. The chapter list comes from the cache, a local
 * download or a Comic/chapterList request. A current chapter is then picked, and its pictures come
 * from ComicChapterManager or a Comic/chapterPictureList request, after which
 * checkReadStateAndRead picks the reader. The static Volley listeners reach back into the
 * activity's public fields through weak references, and a lazily inflated loading view shows the
 * progress, timeout, IP-error and buy states.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicDetail;
import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.Picture;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.fragment.dialog.PurchaseDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.ComicChapterListResponse;
import com.qq.ac.android.http.api.ComicDetailResponse;
import com.qq.ac.android.http.api.ComicInfoResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.LoadingReadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The steps share comicBook, chapterInfoList and the current-chapter fields, and each step reads
 * what the one before it stored.
 */
public class BeforeReadingActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * Set true only by the Comic/chapterList response; the cache and local-download paths set it
	 * false. It is passed to the reader as STR_MSG_IS_CHAPTERLIST_COMPLETE.
	 */
	public boolean isChapterListComplete = false;
	
	public Comic comicBook;
	public Chapter currentChapter;
	public String comic_id;
	/**
	 * These start as the intent's values, which may be null, and are rewritten once a chapter is
	 * picked so that both agree with currentChapter.
	 */
	public String currentChapterId;
	public String currentChapterSeqNo;
	private String trace_id;
	private int comic_type;

	/**
	 * Every loading path refills this list with clear and addAll, so the same list object is kept
	 * throughout.
	 */
	public List<Chapter> chapterInfoList = new ArrayList<Chapter>();
	public List<Picture> currentImageInfoList = new ArrayList<Picture>();
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		// The extras must be read first because startGetMsg parses comic_id.
		getIntentMsg();
		startGetMsg();
	}

	/**
	 * comic_id is required: startGetMsg passes it to Integer.parseInt, which throws
	 * NumberFormatException on null or non-numeric text. comic_type defaults to 0 when absent.
	 */
	private void getIntentMsg() {
		Intent i = getIntent();
		comic_id = i.getStringExtra("STR_MSG_COMIC_ID");
		currentChapterId = i.getStringExtra("STR_MSG_CHAPTER_ID");
		currentChapterSeqNo = getIntent().getStringExtra("STR_MSG_CHAPTER_SEQ_NO");
		trace_id = getIntent().getStringExtra("STR_MSG_TRACE_ID");
		comic_type = getIntent().getIntExtra("STR_MSG_COMIC_TYPE", 0);
	}
	
	/**
	 * Runs at the start of the chain, again from the refresh button and again after a successful
	 * payment. A comic already in ComicFacade skips the detail request.
	 */
	private void startGetMsg() {
		comicBook = ComicFacade.getComic(Integer.parseInt(comic_id));
		if (comicBook == null) {
			startComicInfoRequest();
		} else {
			startGetChapterList();
		}
	}

	/**
	 * A non-empty cached list wins. Otherwise the list is loaded from a download or from the
	 * network.
	 */
	private void startGetChapterList() {

		if (readCacheChapterList()) {
			isChapterListComplete = false;
			startGetImageList();
		} else {
			loadComicChapterList();
		}

	}

	/**
	 * A chapter matches on either the sequence number compared as text or the id, and the first
	 * match in list order is kept. For example, "12" matches a chapter whose getSeq_no() is 12,
	 * because ""+12 gives "12". With no match the first chapter is used, so only an empty list
	 * ends in the timeout state. If currentChapter is already set, as on a re-run after payment,
	 * matching is skipped and that chapter is kept.
	 */
	private void startGetImageList() {
		if (currentChapter == null) {	
			for(Chapter chapterInfo : chapterInfoList) {
				if((currentChapterSeqNo != null && currentChapterSeqNo.equals(""+chapterInfo.getSeq_no()))
						|| (currentChapterId != null && currentChapterId.equals(chapterInfo.getId()))) {
					currentChapter = chapterInfo;
					currentChapterId = chapterInfo.getId();
					currentChapterSeqNo = "" + chapterInfo.getSeq_no();
					break;
				}
			}
		}
		if (currentChapter == null) {
			if (chapterInfoList != null && chapterInfoList.size() != 0) {
				currentChapter = chapterInfoList.get(0);
				currentChapterId = chapterInfoList.get(0).getId();
				currentChapterSeqNo = "" + chapterInfoList.get(0).getSeq_no();
			}
		}
		if (currentChapter == null) {
			showLoadingOutTime();
		} else {
			startChapterPictureListRequest();
		}
	}

	/**
	 * 绑定的变量
	 */
	public View mView_Loading;
	public RelativeLayout mRel_Loading;
	public ImageView mIv_Loading_Back;
	public TextView mTv_Loading_Refresh;
	public LoadingReadingView mGif_Loading;
	public TextView mTv_Loading_Msg;
	public TextView mTv_Loading_Buy;
	public TextView mTv_NetWorkCheck;

	/**
	 * The buy state is shown first. A logged-out user gets a toast and LoginActivity; otherwise
	 * the single-chapter purchase dialog opens for currentChapter. Any exception while building
	 * the dialog is caught, so the buy state stays on screen.
	 */
	public void loginAndPay() {
		showLoadingNeedBuy();
		if (!LoginManager.getInstance().isLogin()) {
			ToastUtil.showToast(R.string.vip_chapter_need_login);
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else if (chapterInfoList != null && chapterInfoList.size() != 0) {
			try {
				DialogHelper.getSingleChapterPurchaseDialog(this,comicBook,currentChapter, purchaseListener,true);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Dismissing does nothing and leaves the buy state visible. A successful payment restarts the
	 * chain, which requests the same chapter's pictures again.
	 */
	private PurchaseDialog.onPurchaseDialogActionListener purchaseListener = new PurchaseDialog.onPurchaseDialogActionListener() {

		@Override
		public void onNormalDismiss() {
		}

		@Override
		public void onPaySuccess() {
			startGetMsg();
		}

		@Override
		public void onPayError(int error_code) {
			ToastUtil.showToast(R.string.buy_fail_toast);
		}
	};

	/**
	 * For white-listed comics a stored read state is reused. A comic_type 1 comic with no history
	 * is forced into roll mode, vertical or horizontal per checkIsVertical. In every other case
	 * the state comes from checkReadState. Example: a white-listed comic of type 1 with no history
	 * on a vertical setting gives READ_STATE_ROLL, which opens RollPaperReadingActivity.
	 */
	private void checkReadStateAndRead() {
		Intent intent = new Intent();
		final boolean isVertical = ComicBookUtil.checkIsVertical();
		String read_state = ComicBookUtil.readWhiteListState(comic_id);
		History history = ComicFacade.getHistory(Integer.parseInt(comic_id));
		if (PublicUtil.checkIsInWhiteList(comic_id)) {
			if (comic_type == 1) {
				if (history == null) {
					if (isVertical) {
						read_state = "READ_STATE_ROLL";
					} else {
						read_state = "READ_STATE_ROLL_HORIZONTAL";
					}
				} else {
					if (read_state == null) {
						read_state = ComicBookUtil.checkReadState(comicBook);
					}
				}
			} else {
				if (read_state == null) {
					read_state = ComicBookUtil.checkReadState(comicBook);
				}
			}
		} else {
			read_state = ComicBookUtil.checkReadState(comicBook);
		}

		// The chosen state is stored for white-listed comics, so the comic's next open with
		// history reuses it.
		if (PublicUtil.checkIsInWhiteList(comicBook.getId())) {
			ComicBookUtil.saveWhiteListState(comicBook.getId(), read_state);
		}

		// Two roll states map to two separate activities. The Japanese vertical state scrolls
		// right, and every other value falls through to VerticalReadingActivity scrolling left.
		if (read_state.equals("READ_STATE_ROLL")) {
			intent.setClass(this, RollPaperReadingActivity.class);
		} else if (read_state.equals("READ_STATE_ROLL_HORIZONTAL")) {
			intent.setClass(this, ReadingActivity.class);
		} else if (read_state.equals("READ_STATE_VERTICAL_JAPAN")) {
			intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_RIGHT");
			intent.setClass(this, VerticalReadingActivity.class);
		} else {
			intent.putExtra("STR_MSG_SCROLL_DIRECTION", "READ_SCROLL_LEFT");
			intent.setClass(this, VerticalReadingActivity.class);
		}

		intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
		intent.putExtra("STR_MSG_CHAPTER_ID", currentChapterId);
		intent.putExtra("STR_MSG_IS_CHAPTERLIST_COMPLETE", isChapterListComplete);
		
		// The last read image index is passed only when the history matches this comic, chapter
		// and sequence number.
		if (ComicFacade.isHasHistory(comic_id,currentChapterId,currentChapterSeqNo)) {
			intent.putExtra("INT_MSG_IMAGE_INDEX", history.getLastReadImageIndex());
		}
		if (trace_id != null) {
			intent.putExtra("STR_MSG_TRACE_ID", trace_id);
		}
		// The progress indicator is filled to 100 just before leaving.
		if(mRel_Loading != null) {
			mGif_Loading.setProgress(100);
		}
		
		// finish follows the launch so that pressing back in the reader does not return to this
		// loading screen.
		UIHelper.showActivityWithIntent(this, intent);
		finish();
		overridePendingTransition(R.anim.reading_dark_in, R.anim.reading_light_out);
	}

	/**
	 * Returns true only for a non-empty cached list. Any non-null cached list replaces
	 * chapterInfoList, even an empty one.
	 */
	private boolean readCacheChapterList() {
		if (comicBook != null) {
			List<Chapter> list = CacheUtil.readChapterList(comicBook.getId(),false);
			if (list != null) {
				chapterInfoList.clear();
				chapterInfoList.addAll(list);
				if (chapterInfoList != null && chapterInfoList.size() != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/***********************************
	 * 几种结局情况
	 **************************************/
	// 1.已下载则读本地章节列表,否则请求网络
	public void loadComicChapterList() {
		// Whether the current chapter id is downloaded decides between the local and the network
		// chapter list.
		boolean nowIsDownload = DownloadFacade.isComicChapterDownloaded(comicBook.getId(),currentChapterId);
		if (nowIsDownload) {
			loadLocalAllChapter();
		} else {
			loadNetworkAllChapter();
		}
	}
	
	// 2.本地全部的章节列表	
	public void loadLocalAllChapter() {
		showLoading();
		// Loading runs on the shared executor, and the result arrives through
		// loadLocalAllChapterListener.
		ThreadManager.getExecutor().submit(new Runnable() {
			
			@Override
			public void run() {
				ComicChapterManager.getInstance().loadLocalAllChapter(loadLocalAllChapterListener, comicBook.getId());
			}
		});
	}
	
	/**
	 * A null list or a failure shows the timeout state. Otherwise the list replaces
	 * chapterInfoList and is marked incomplete before the chapter is picked.
	 */
	public ComicChapterManager.OnChapterInfoResponseListener loadLocalAllChapterListener = 
			new ComicChapterManager.OnChapterInfoResponseListener() {
				
				@Override
				public void onChapterInfoResponse(int resultCode, List<Chapter> comicChapterList) {
					if(chapterInfoList == null || comicChapterList == null) {
						showLoadingOutTime();
					} else {
						chapterInfoList.clear();
						chapterInfoList.addAll(comicChapterList);
						isChapterListComplete = false;
						startGetImageList();
					}
					
				}
				
				@Override
				public void onChapterInfoFailed(String comicId) {
					showLoadingOutTime();
				}
			};
	
	// 3.网络请求全部的章节列表
	public void loadNetworkAllChapter() {
		startComicChapterListRequest();
	}
	/*****************************************************/

	private void startComicInfoRequest() {
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comic_id);
		String url = RequestHelper.getRequestUrl("Comic/comicDetail", params);
		GsonRequest<ComicInfoResponse> request = new GsonRequest<ComicInfoResponse>(url, ComicInfoResponse.class,
				new ComicInfoResponseListener(BeforeReadingActivity.this), new ComicInfoResponseErrorListener(BeforeReadingActivity.this));
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * On success the comic is stored through ComicFacade.addComic, so a later startGetMsg finds it
	 * locally, and the chain goes on to the chapter list. Codes -100 and -101 show the unavailable
	 * toast and close. Any other failure shows a generic toast and closes.
	 */
	private static class ComicInfoResponseListener implements Response.Listener<ComicInfoResponse> {
		private WeakReference<BeforeReadingActivity> act;
		public ComicInfoResponseListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}
		@Override
		public void onResponse(ComicInfoResponse response) {
			if(act.get() == null) {
				return ;
			}
			if (response != null && response.getData() != null && response.isSuccess()) {
				act.get().comicBook = response.getData().getComic();
				if (act.get().comicBook == null) {
					act.get().showLoadingOutTime();
				} else {
					if (act.get().comicBook != null) {
						ComicFacade.addComic(act.get().comicBook);
					}
					act.get().startGetChapterList();
				}
			} else if (response != null && (response.getErrorCode() == -101 || response.getErrorCode() == -100)) {
				ToastUtil.showToast(R.string.comic_not_available);
				act.get().finish();
			} else {
				ToastUtil.showToast("数据君逃到外太空了!请联系管理员反馈");
				act.get().finish();
			}
		}
	}

	
	/**
	 * A transport failure shows the timeout state so the user can refresh.
	 */
	private static class ComicInfoResponseErrorListener implements Response.ErrorListener {
		private WeakReference<BeforeReadingActivity> act;
		public ComicInfoResponseErrorListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			if(act.get() != null) {
				act.get().showLoadingOutTime();
			}
		}
	}

	/**
	 * The chapter list is always fetched for the whole comic by comic_id; the current chapter is
	 * not sent.
	 */
	private void startComicChapterListRequest() {
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comic_id", comic_id);
		String url = RequestHelper.getRequestUrl("Comic/chapterList", params);
		GsonRequest<ComicChapterListResponse> request = new GsonRequest<ComicChapterListResponse>(url, ComicChapterListResponse.class,
				new ComicChapterListResponseListener(BeforeReadingActivity.this), new ComicChapterListResponseErrorListener(BeforeReadingActivity.this));
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}

	/**
	 * The response is ignored when the activity is gone or finishing, or when comicBook is not
	 * loaded. A non-null list is marked complete, replaces chapterInfoList and is saved through
	 * CacheUtil before a chapter is picked.
	 */
	private static class ComicChapterListResponseListener implements Response.Listener<ComicChapterListResponse> {
		private WeakReference<BeforeReadingActivity> act;
		public ComicChapterListResponseListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}
		@Override
		public void onResponse(ComicChapterListResponse response) {
			if(act.get() == null || response == null || act.get().chapterInfoList == null || act.get().comicBook == null || act.get().isFinishing()) {
				return ;
			}
			
			List<Chapter> comicChapterList = response.getComicChapterList();
			// A null list from the server shows the timeout state, which offers refresh.
			if (comicChapterList != null) {
				act.get().isChapterListComplete = true;
				act.get().chapterInfoList.clear();
				act.get().chapterInfoList.addAll(comicChapterList);
				CacheUtil.saveChapterList(act.get().comic_id, comicChapterList);
				act.get().startGetImageList();
			} else {
				act.get().showLoadingOutTime();
			}
		}
	}
	private static class ComicChapterListResponseErrorListener implements Response.ErrorListener {
		private WeakReference<BeforeReadingActivity> act;
		public ComicChapterListResponseErrorListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if(act.get() != null) {
				act.get().showLoadingOutTime();
			}
		}
	}

	/**
	 * A non-empty local picture list skips the request and goes straight to choosing the reader.
	 */
	public void startChapterPictureListRequest() {
		currentImageInfoList = ComicChapterManager.getInstance()
				.getLocalPictureList(comic_id,currentChapterId);
		if (currentImageInfoList != null
				&& !currentImageInfoList.isEmpty()) {
			checkReadStateAndRead();
		}  else {
			showLoading();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("comic_id", comic_id);
			params.put("chapter_id", currentChapterId);
			String url = RequestHelper.getRequestUrl("Comic/chapterPictureList", params);
			GsonRequest<ComicDetailResponse> request = new GsonRequest<ComicDetailResponse>(url, ComicDetailResponse.class,
					new ComicDetailResponseListener(BeforeReadingActivity.this), new ComicDetailResponseErrorListener(BeforeReadingActivity.this));
			request.setShouldCache(false);
			ComicApplication.getRequestQueue().add(request);
		}
	}

	/**
	 * Each picture gets its list position as its local index, for example 0, 1 and 2 for three
	 * pictures, plus a shared DetailId of comic and chapter ids. The list is then stored in
	 * ComicChapterManager. Without detail, the error code decides: -113 starts purchase; -1002
	 * logs out to login when logged in, otherwise starts purchase, and closes either way; -114
	 * logs out, opens login and closes; -118 shows the IP error; anything else shows a toast and
	 * the timeout state.
	 */
	private static class ComicDetailResponseListener implements Response.Listener<ComicDetailResponse> {
		private WeakReference<BeforeReadingActivity> act;
		public ComicDetailResponseListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}

		@Override
		public void onResponse(ComicDetailResponse response) {
			if (response != null && act.get() != null) {
				ComicDetail detail = response.getComicDetail();
				if (detail != null) {
					act.get().currentImageInfoList = detail.getImageInfos();
					if(act.get().currentImageInfoList == null) {
						if(act.get() != null) {
							act.get().showLoadingOutTime();
						}
					} else {
						DetailId detailId = new DetailId(act.get().comic_id, act.get().currentChapterId);
						for(int i = 0; i < act.get().currentImageInfoList.size(); i++) {
							act.get().currentImageInfoList.get(i).setLocalIndex(i);
							act.get().currentImageInfoList.get(i).setDetailId(detailId);
						}
						ComicChapterManager.getInstance().putPicyureList(detailId, act.get().currentImageInfoList);
						act.get().checkReadStateAndRead();
					}
				} else {
					if (response.getErrorCode() == -113) {
						act.get().loginAndPay();
					} else if(response.getErrorCode() == -1002) {
						if (LoginManager.getInstance().isLogin()) {
							ToastUtil.showToast(R.string.login_is_overdue);
							LoginManager.getInstance().doLogout();
							Intent intent = new Intent();
							intent.setClass(act.get(), LoginActivity.class);
							act.get().startActivity(intent);
						} else {
							act.get().loginAndPay();
						}
						act.get().finish();
					} else if (response.getErrorCode() == -114) {
						ToastUtil.showToast("该帐号已在其他设备登录");
						LoginManager.getInstance().doLogout();
						Intent intent = new Intent();
						intent.setClass(act.get(), LoginActivity.class);
						act.get().startActivity(intent);
						act.get().finish();
					} else if (response.getErrorCode() == -118) {
						act.get().showIPError();
					} else {
						ToastUtil.showToast(R.string.connect_fail);
						act.get().showLoadingOutTime();
					}
				}

			}
		}

	}

	
	/**
	 * Volley leaves networkResponse null when no HTTP response arrived, so only an actual 403
	 * shows the IP message.
	 */
	private static class ComicDetailResponseErrorListener implements Response.ErrorListener {
		private WeakReference<BeforeReadingActivity> act;
		public ComicDetailResponseErrorListener(BeforeReadingActivity act) {
			this.act = new WeakReference<BeforeReadingActivity>(act);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			if(act != null && act.get() != null) {
				// 403 means the request was rejected by IP
				if(error.networkResponse != null && error.networkResponse.statusCode == 403) {
					act.get().showIPError();
				} else {
					act.get().showLoadingOutTime();
				}
			}
		}
	}
	
	
	/**
	 * Inflates once and later calls do nothing. The container starts GONE until showLoading
	 * reveals it, and setContentView makes this layout the whole screen.
	 */
	public void initLoadingAndAdd() {
		if (mView_Loading == null) {
			mView_Loading = LayoutInflater.from(this).inflate(R.layout.reading_loading_layout, null);
			mRel_Loading = (RelativeLayout)mView_Loading.findViewById(R.id.rel_loading);
			mIv_Loading_Back = (ImageView)mView_Loading.findViewById(R.id.btn_loading_back);
			mTv_Loading_Refresh = (TextView)mView_Loading.findViewById(R.id.btn_loading_refresh);
			mGif_Loading = (LoadingReadingView) mView_Loading.findViewById(R.id.loading_gif);
			mTv_Loading_Msg = (TextView) mView_Loading.findViewById(R.id.tv_loading_msg);
			mTv_Loading_Buy = (TextView) mView_Loading.findViewById(R.id.tv_loading_buy);
			mTv_NetWorkCheck = (TextView) mView_Loading.findViewById(R.id.test_netdetect);
			mTv_NetWorkCheck.setText(Html.fromHtml("<u>"+getString(R.string.netdectect_title)+"</u>"));
			
			mIv_Loading_Back.setOnClickListener(this);
			mTv_Loading_Refresh.setOnClickListener(this);
			mTv_Loading_Buy.setOnClickListener(this);
			mTv_NetWorkCheck.setOnClickListener(this);

			mRel_Loading.setVisibility(View.GONE);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			this.setContentView(mView_Loading, params);
		}
	}

	private void showLoading() {
		initLoadingAndAdd();
		// Steps in the chain call this repeatedly. The visibility checks keep the progress and tip
		// from resetting on every call, while a timeout, IP-error or buy state is still reset.
		if (mRel_Loading.getVisibility() != View.VISIBLE
				|| mTv_Loading_Refresh.getVisibility() == View.VISIBLE
				|| mTv_Loading_Buy.getVisibility() == View.VISIBLE) {
			mRel_Loading.setVisibility(View.VISIBLE);
			mGif_Loading.setProgress(0);
			mGif_Loading.setProgressBarVisibility(View.VISIBLE);
			mTv_Loading_Msg.setText(StringUtil.getLoadingTips(this));
			mTv_Loading_Refresh.setVisibility(View.GONE);
			mTv_Loading_Buy.setVisibility(View.GONE);
			mTv_NetWorkCheck.setVisibility(View.INVISIBLE);
			mGif_Loading.start();
		}

	}

	/**
	 * Hides the progress and buy button and shows refresh and the network-check link. The next
	 * showLoading fully resets the view because refresh is visible.
	 */
	public void showLoadingOutTime() {
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.GONE);
		mTv_Loading_Msg.setText(getString(R.string.over_loading_time_msg));
		mTv_Loading_Refresh.setVisibility(View.VISIBLE);
		mTv_NetWorkCheck.setVisibility(View.VISIBLE);
		mGif_Loading.onlyShowGif();
	}

	/**
	 * Same layout as the timeout state with the IP message, so refresh and a later showLoading
	 * behave the same way.
	 */
	public void showIPError() {
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.GONE);
		mTv_Loading_Msg.setText(getString(R.string.error_ip_tips));
		mTv_Loading_Refresh.setVisibility(View.VISIBLE);
		mTv_NetWorkCheck.setVisibility(View.VISIBLE);
		mGif_Loading.onlyShowGif();
	}
	/**
	 * The buy label names the current chapter only when one is known; otherwise it keeps its
	 * previous text.
	 */
	public void showLoadingNeedBuy() {
		mGif_Loading.setProgressBarVisibility(View.INVISIBLE);
		mTv_Loading_Buy.setVisibility(View.VISIBLE);
		if (currentChapter != null) {
			mTv_Loading_Buy.setText("点击购买第" + currentChapter.getButtonText() + "话");
		}
		mTv_Loading_Refresh.setVisibility(View.GONE);
		mTv_NetWorkCheck.setVisibility(View.INVISIBLE);
		mGif_Loading.onlyShowGif();
	}

	/**
	 * Each button first logs an action code through MtaUtil: 1 back, 2 refresh, 3 network check, 4
	 * buy. Refresh restarts the whole chain from startGetMsg.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_loading_back:
				MtaUtil.OnReadingTools(1, 1);
				finish();
				break;
			case R.id.btn_loading_refresh:
				MtaUtil.OnReadingTools(1, 2);
				startGetMsg();
				break;
			case R.id.tv_loading_buy:
				MtaUtil.OnReadingTools(1, 4);
				loginAndPay();
				break;
			case R.id.test_netdetect:
				MtaUtil.OnReadingTools(1, 3);
				UIHelper.showActivity(this.getActivity(), NetDetectActivity.class);
				break;
			default:
				break;
		}
	}


}
