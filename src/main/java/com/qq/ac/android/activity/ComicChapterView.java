/*
 * Shows the detail page of one comic as a stacked view: the constructor inflates the layout, wires
 * the back button and the drop-down menu, then requests the book by the id in the launching
 * intent. When the book arrives, the success listener shows the title, builds the chapter list
 * under a header, asks the chapter manager for chapters and refreshes read and download progress.
 * A chapter tap, or a readComic call from outside, goes through state checks to login, payment or
 * one of two reader activities. A failed request or a null book shows a retry view that runs
 * initView then initData again.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ChapterAdapter;
import com.qq.ac.android.api.ComicBookRequest;
import com.qq.ac.android.api.ComicBookResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicChapterInfo;
import com.qq.ac.android.api.data.OrderInfo;
import com.qq.ac.android.data.ReadHistory;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.db.PayBookDao;
import com.qq.ac.android.dialog.BuyDialogActivity;
import com.qq.ac.android.dialog.BuyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.PayManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.reader.ComicReadingActivity;
import com.qq.ac.android.reader.ShueishaReadingActivity;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.MtaUtil;
import com.qq.ac.android.util.StringUtil;
import com.qq.ac.android.view.ChapterHeaderView;
import com.qq.ac.android.view.SimpleProgressBar;

import java.util.Map;

public class ComicChapterView extends ComicStackView implements WithTurnToPage{
	private FrameLayout container;
	private View view;
	private ListView lvChapters;
	private ImageButton more;
	
	private LinearLayout bottomFrame;
	private Animation outToBottom;
	private Animation inFromBottom;
	/**
	 * True from the start of the show animation until an animation end listener clears it; while
	 * set, showMenu and hideMenu return without doing anything.
	 */
	private boolean isMenuAnimating;
	/**
	 * Flipped on each tap of the more button; toggleMenu reads it to choose between showing and
	 * hiding the menu.
	 */
	private boolean isDisplay;
	
	private BaseActivity activity;
	
	private ComicBook book;
	private ChapterAdapter adapter;
	
	private boolean isFavorite;
	private ComicBookDao.ComicStatus comicStatus;
	
	private TextView fav;
	private TextView comment;
	
	private TextView tvTitle;
	
	private ChapterHeaderView headerView;
	
	private SimpleProgressBar progressBar;
	private RetrySubView retrySubView;
	
	/**
	 * Chapter last chosen by a list click or by the id lookup in readComic; readComic,
	 * onTurnToPage and the buy dialog's confirm callback all read it.
	 */
	private ComicChapterInfo.ComicChapter chapter;
	/**
	 * Static, so it outlives this view; here it is only read and cleared in onEnter, where a true
	 * value on a later entry forces a full reload.
	 */
	public static boolean isVipComic;
	
	private String comic_id;
	
	/**
	 * Set by initData and cleared at the end of onEnter, so the first onEnter after a load never
	 * triggers the reload path.
	 */
	public static boolean isFirstComing;
	
	private ComicChapterInfo comicChapter;
	
	/**
	 * On success it stores the chapter info, fills the list and hides the spinner; on failure it
	 * shows the retry page.
	 */
	private ComicChapterManager.OnChapterInfoResponseListener onChapterInfoListener = new ComicChapterManager.OnChapterInfoResponseListener() {
		
		@Override
		public void onChapterInfoResponse(ComicChapterInfo comicChapter) {
			ComicChapterView.this.comicChapter = comicChapter;
			updateAdapter(comicChapter);
			hideLoading();
		}

		@Override
		public void onChapterInfoFailed(String comicId) {
			showErrorPage();
		}
	};
	
	private OnRequestResponseListener onComicBookListener = new OnRequestResponseListener() {
		
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult result) {
			ComicBookResponse response = (ComicBookResponse)result.getResponse();
			book = response.getComicBook();
			// A null book also resets the stored "lastestVersion" value to "0" and clears the
			// update manager's flag for an empty id before the toast and the retry page.
			if(book == null){
				SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
				editor.putString("lastestVersion", "0");
		        editor.commit();
		        
				CheckUpdateManager.getInstance().addMappingIdFlag("", false);
				
				Toast.makeText(activity, R.string.fail_to_open_detail_page, Toast.LENGTH_SHORT).show();
				showErrorPage();
			}else{
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(book.getTitle());
				// isFavorite is only overwritten when a stored status exists; with none it keeps
				// its previous value.
				comicStatus = ComicBookDao.getInstance().getComicStatus(book.getId());
				//更能显示收藏与否
				more.setVisibility(View.VISIBLE);
				if(comicStatus != null){
					isFavorite = comicStatus.isFavorite;
				}
				initListView();
				
				// A non-null return value fills the list at once; onChapterInfoListener fills it
				// again when the manager responds.
				comicChapter = ComicChapterManager.getInstance().requestForChapters(onChapterInfoListener, book.getId(), false, LoginManager.getInstance().isLogin());
				if(comicChapter != null){
					updateAdapter(comicChapter);
				}
				
				//更新进度
				updateProgress();
				// needUpdate is static and reset right after the check, so one true value leads to
				// a single automatic update check.
				if(ComicChapterManager.needUpdate){
					CheckUpdateManager.getInstance().checkUpdate(activity, false, CheckUpdateManager.CHECK_UPDATE_TYPE_AUTO);
					ComicChapterManager.needUpdate = false;
				}
			}
		}
		
		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult result) {
			super.onRequestNetError(requestId, request, result);
			showErrorPage();
		}
		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult result) {
			super.onRequestApiError(requestId, request, result);
			showErrorPage();
		}
	};
	
	private Intent intent;
	
	/**
	 * initView must run before initData, because initData builds its request from the comic_id
	 * that initView reads from the intent.
	 */
	public ComicChapterView(ComicActivity activity, ViewGroup parent, int stackId, Intent intent) {
		super(activity, stackId);
		this.activity = activity;
		this.intent = intent;
		view = LayoutInflater.from(activity).inflate(R.layout.comic_chapter, parent, false);
		addView(view);
		initView();
		initData();
	}

	/**
	 * Also runs on retry, on reload from onEnter and on page 100; it removes the retry view held
	 * in retrySubView and attaches fresh click listeners to the same views.
	 */
	private void initView() {
		container = (FrameLayout) view.findViewById(R.id.container);
		if(retrySubView != null){
			container.removeView(retrySubView);
		}
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setVisibility(View.GONE);
		
		lvChapters = (ListView) view.findViewById(R.id.chapter_list);
		
		ImageButton back = (ImageButton)view.findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup();
			}
		});
		
		//关于更多
		more = (ImageButton)view.findViewById(R.id.btn_more);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isDisplay = !isDisplay;
				toggleMenu();
			}
		});

		//more菜单
		initBottomFrame();
		//comic id
		comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
	
	}
	
	private void initData() {
		isFirstComing = true;
		progressBar = (SimpleProgressBar)findViewById(R.id.progress_bar);
		showLoading();
		// The second argument is the current time in milliseconds, taken anew on every load.
		ComicBookRequest request = new ComicBookRequest(comic_id, String.valueOf(System.currentTimeMillis()), null, null);
		Preconditions.checkNotNull(onComicBookListener);
		RequestManager.getInstance().startRequest(onComicBookListener, request);
	}
	
	private void toggleMenu() {
		if(isDisplay) {
			showMenu();
		} else {
			hideMenu();
		}
	}
	
	/**
	 * Only a hidden menu is shown and animated; isMenuAnimating stays set until the inFromBottom
	 * end listener clears it.
	 */
	private void showMenu() {
		if(isMenuAnimating) {
			return;
		}
		
		if(bottomFrame.getVisibility() != View.VISIBLE) {
			bottomFrame.setVisibility(View.VISIBLE);
			isMenuAnimating = true;
			bottomFrame.startAnimation(inFromBottom);
		}
	}
	
	/**
	 * Hides the frame first, then plays outToBottom on it; unlike showMenu, it does not set
	 * isMenuAnimating.
	 */
	private void hideMenu() {
		if(isMenuAnimating) {
			return;
		}
		
		if(bottomFrame.getVisibility() == View.VISIBLE) {
			bottomFrame.setVisibility(View.GONE);
			bottomFrame.startAnimation(outToBottom);
		}
	}

	private void initBottomFrame(){
		bottomFrame = (LinearLayout)view.findViewById(R.id.more_option);
		
		// inFromBottom loads R.anim.in_from_top and outToBottom loads R.anim.out_to_top.
		inFromBottom = AnimationUtils.loadAnimation(activity, R.anim.in_from_top);
		outToBottom = AnimationUtils.loadAnimation(activity, R.anim.out_to_top);
		
		inFromBottom.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Refreshes the favourite label each time the menu opens, so it matches isFavorite
				// as updated by the book response.
				updateFavorite(isFavorite);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isMenuAnimating = false;
			}
		});
		
		outToBottom.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isMenuAnimating = false;
			}
		});
		
		comment = (TextView)view.findViewById(R.id.comment_tv);
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ComicCommentActivity.class);
				// Uses the book field, which holds a value only after a successful book response.
				intent.putExtra("STR_MSG_COMIC_ID", book.getId());
				intent.putExtra("STR_MSG_COMIC_TITLE", book.getTitle());
				activity.startActivity(intent);
			}
		});
		
		fav = (TextView)view.findViewById(R.id.fav_tv);
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag first, then stores the new state; a toast appears only when
				// adding.
				isFavorite = !isFavorite;
				if(isFavorite){
					ComicBookDao.getInstance().addToFavorite(book);
					Toast.makeText(getContext(), R.string.favorite_success, Toast.LENGTH_SHORT).show();
				} else{
					ComicBookDao.getInstance().removeFromFavorite(book.getId());
				}
				updateFavorite(isFavorite); 	
			}
		});
		//default;
		updateFavorite(isFavorite); 	
	}
	
	public void updateFavorite(boolean isFavorite){
		if(isFavorite){
			fav.setText(R.string.remove_favorite);
		}else{
			fav.setText(R.string.add_favorite);
		}
	}
	
	/**
	 * On reload it removes the old header and detaches the adapter, so a second header is not
	 * added; the new header is added before setAdapter.
	 */
	private void initListView() {
		//header view 
		if(headerView != null){
			lvChapters.removeHeaderView(headerView);
			lvChapters.setAdapter(null);
		}
		headerView = new ChapterHeaderView(activity, book, this);
		MtaUtil.onDetailPage(getContext(), book.getTitle());
		lvChapters.addHeaderView(headerView);
		
		//chapter view
		adapter = new ChapterAdapter(activity, book);
		lvChapters.setAdapter(adapter);
		adapter.setOnChapterClickListener(new ChapterAdapter.OnChapterClickListener() {
			@Override
			public void onChapterClick(ComicBook book, ComicChapterInfo response, int position, boolean isBuyFinish) {
				// position indexes the chapter list of the response handed to the click, not the
				// comicChapter field.
				chapter = response.getChapters().get(position);
				
				readComic(book, isBuyFinish);
			}
		});	
		
	}
	
	/**
	 * With a null id it picks the first or last entry, whichever has the lower seq_no: first 1 and
	 * last 20 gives the first entry, first 20 and last 1 gives the last. A matching id then
	 * overrides that choice; if no id matches, chapter keeps its earlier value, and a null chapter
	 * ends the call.
	 */
	public void readComic(ComicBook book,String chapterid,boolean isBuyFinish)
	{
		//预览阅读
		if(chapterid == null){
			if (comicChapter.getChapters().get(0).getSeq_no() < comicChapter.getChapters()
					.get(comicChapter.getChapters().size() - 1).getSeq_no()) {
				chapter = comicChapter.getChapters().get(0);
			}else {
				chapter = comicChapter.getChapters().get(comicChapter.getChapters().size()-1);
			}
			
		}
		for (ComicChapterInfo.ComicChapter cc : comicChapter.getChapters()) {
			if (cc.getId().equals(chapterid)) {
				chapter = cc;
				break;
			}
		}
		if(chapter!=null)
		{
			readComic(book, isBuyFinish);
		}
	}

	/**
	 * Reads directly when vipState is 1, limit_free_state is 2 or isBuyFinish is set. For vipState
	 * 2 it opens login when logged out; buy_state 1 leads to payment, and buy_state 2 to reading.
	 * Any other vipState does nothing.
	 */
	public void readComic(ComicBook book, boolean isBuyFinish) {
		if (1 == chapter.getVipState() || isBuyFinish || 2 == chapter.getLimit_free_state()) {
			if(startRead(book, chapter, isBuyFinish)){
				headerView.updateReadStatus(chapter.getButtonText());
			}
		}else if(chapter.getVipState() == 2){
			if(!LoginManager.getInstance().isLogin()){//未登录
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			}else{
				if(chapter.getBuy_state() == 1){
					final ComicBook bookFinal = book;
					// The auto-buy flag is looked up by the logged-in uid and the id of the book
					// field, not the book parameter.
					String is_auto_buy = PayBookDao.getInstance().getIsAutoBuy(LoginManager.getInstance().getAccount().uid, this.book.getId());
					if("1".equals(is_auto_buy)){
						PayManager.getInstance().payChapter(activity, this, bookFinal, chapter.getId(), "1", "PAY_FROM_DETAIL_PAGE", "PAY_BY_CHAPTER");
					}else{
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setTitle(bookFinal.getTitle());
						orderInfo.setChapter(chapter.getButtonText());
						orderInfo.setPrice(String.valueOf(chapter.getChapter_price()));
						orderInfo.setShowTips(false);
						BuyDialogConfig config = new BuyDialogConfig();
						config.setConfirmTextId(R.string.confirm);
						config.setOrderInfo(orderInfo);
						OnConfirmDialogListener confirmDialogListener = new OnConfirmDialogListener() {
							@Override
							public void onConfirm(int contentTextId) {
								// The dialog's checkbox becomes "1" or "0" in the same argument
								// where the auto-buy path passes "1".
								String isCorrect = BuyDialogActivity.isChecked ? "1" : "0";
								PayManager.getInstance().payChapter(activity, ComicChapterView.this, bookFinal, chapter.getId(), isCorrect, "PAY_FROM_DETAIL_PAGE", "PAY_BY_CHAPTER");
							}
							
							@Override
							public void onCancel(int contentTextId) {
								
							}
						};
						activity.showDialog(confirmDialogListener, config);
					}
				}
				if(chapter.getBuy_state() == 2){
					if(startRead(book, chapter, isBuyFinish)){
						headerView.updateReadStatus(chapter.getButtonText());
					}
				}
			}
		}
	}

	/**
	 * Always returns true. The second reader opens only when the chapter has an epub URL,
	 * isOffline is true and that epub is downloaded; any other case opens ComicReadingActivity.
	 * readComic passes isBuyFinish as isOffline.
	 */
	private boolean startRead(ComicBook book, ComicChapterInfo.ComicChapter chapter, boolean isOffline) {
		final ComicBook bookFinal = book;
		
		boolean isDownloaded = DownLoadChapterDao.getInstance().isEpubChapterDownloaded(book.getId(), chapter.getId());
		if(StringUtil.isNullOrEmpty(chapter.getChapterEpubUrl()) || isOffline == false || isDownloaded == false){
			Intent intent = new Intent(activity, ComicReadingActivity.class);
			intent.putExtra("OBJ_MSG_COMIC_BOOK", bookFinal);
			intent.putExtra("STR_MSG_CHAPTER_ID", chapter.getId());
			ReadHistory history = ComicBookDao.getInstance().getReadHistory(book.getId());
			// The saved image index is passed only when the last chapter read is this one, so
			// other chapters open at their default position.
			if(history != null && history.getLastReadChapter().equals(chapter.getId())) {
				intent.putExtra("INT_MSG_IMAGE_INDEX", history.getLastReadImageIndex());
			}
			intent.putExtra("BOOL_MSG_IS_OFFLINE", isOffline);
			intent.putExtra("OBJ_COMIC_CHAPTER_INFO",comicChapter);
			activity.startActivity(intent);
			
			
		}else{
			Intent intent = new Intent();
			intent.setClass(activity, ShueishaReadingActivity.class);
			intent.putExtra("OBJ_MSG_COMIC_BOOK", bookFinal);
			intent.putExtra("STR_MSG_CHAPTER_ID", chapter.getId());
			ReadHistory history = ComicBookDao.getInstance().getReadHistory(book.getId());
			if(history != null && history.getLastReadChapter().equals(chapter.getId())) {
				intent.putExtra("INT_MSG_IMAGE_INDEX", history.getLastReadImageIndex());
			}
			intent.putExtra("BOOL_MSG_IS_OFFLINE", isOffline);
			activity.startActivity(intent);
		}
		return true;
	}
	
	/**
	 * Needs headerView and adapter from initListView, so it only has effect after a book has
	 * loaded; a null argument is ignored.
	 */
	private void updateAdapter(ComicChapterInfo comicChapter) {
		if(comicChapter != null){
			headerView.enableButton();
			Map<String, Integer> progresses = DownLoadChapterDao.getInstance().getProgresses(book.getId());
			ComicBookDao.ComicStatus comicStatus = ComicBookDao.getInstance().getComicStatus(book.getId());
			adapter.updateChapterInfos(comicChapter, progresses, comicStatus);
		}
	}
	
	private void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading(){
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void showErrorPage(){
		// Each failure adds a new retry view, and initView later removes the one this field refers
		// to.
		retrySubView = new RetrySubView(activity, container);
		retrySubView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		hideLoading();
		container.addView(retrySubView);
		retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
			@Override
			public void onRetry() {
				initView();
				initData();
			}
		});
	}
	
	/**
	 * On a later entry with isVipComic set, the whole page reloads; otherwise cached chapter info
	 * and progress are refreshed from the database.
	 */
	@Override
	public void onEnter() {
		if(isVipComic && !isFirstComing){
			initView();
			initData();
			isVipComic = false;
		} else{
			if (comicChapter != null) {
				updateAdapter(comicChapter);
			}
			//更新进度
			updateProgress();
		}
		isFirstComing = false;
	}

	@Override
	public void onExit() {
	}

	
	
	/**
	 * Does nothing until a book has loaded; with no stored status the header shows no read chapter
	 * and not favourite.
	 */
	public void updateProgress(){
		if(book != null){
			Map<String, Integer> progresses = DownLoadChapterDao.getInstance().getProgresses(book.getId());
			ComicBookDao.ComicStatus comicStatus = ComicBookDao.getInstance().getComicStatus(book.getId());
			
			if(comicStatus != null){
				if(comicStatus.lastReadChapterName != null){
					headerView.updateReadStatus(comicStatus.lastReadChapterName);
				}else{
					headerView.updateReadStatus(null);
				}
				headerView.updateFavorite(comicStatus.isFavorite);
			}else{
				headerView.updateReadStatus(null);
				headerView.updateFavorite(false);
			}
			
			adapter.updateProgresses(progresses, comicStatus);
		}
	}

	@Override
	public void onTurnToPage(int page) {
		// 100 reloads the page; 101 opens the current chapter with isOffline false, so
		// ComicReadingActivity is used; any other value is ignored.
		if(page == 100){
			initView();
			initData();
		} else if(page == 101){
			if(startRead(book, chapter, false)){
				headerView.updateReadStatus(chapter.getButtonText());
			}
		}
	}
	
	/**
	 * Joins the ids of chapters with vipState 2 using "|": ids a and b give "a|b", and no such
	 * chapters give an empty string; the last "|" is cut off.
	 */
	public String getVipChapters(){
		String chapterIds = "";
		for(ComicChapterInfo.ComicChapter cc : comicChapter.getChapters()){
			if(2 == cc.getVipState()){
				chapterIds = chapterIds + cc.getId() + "|";
			}
		}
		if(chapterIds.length() == 0){
			return chapterIds;
		}
		return chapterIds.substring(0, chapterIds.length() - 1);
	}
	
	/**
	 * Returns false at the first chapter with vipState 2 and a buy_state other than 2; a list with
	 * no such chapter gives true. comicChapter must already be loaded.
	 */
	public boolean isPaidBook(){
		for(ComicChapterInfo.ComicChapter cc : comicChapter.getChapters()){
			if(2 == cc.getVipState() && 2 != cc.getBuy_state()){
				return false;
			}
		}
		return true;
	}
}
