/*
 * Shows the user's paid comics inside a shelf page, using a login check, a cached response and a
 * network request. The constructor inflates the layout and calls initListView, which builds the
 * adapter and a fling detector. onEnter then fills the adapter: a logged-out user gets an
 * empty-state view, and a logged-in user gets cached books first, followed by a fresh request when
 * the cache is missing or expired. The response listener refills comicBooks in place and notifies
 * the adapter. A network failure with no cache shows a retry view that re-runs initListView and
 * onEnter.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PaidAdapter;
import com.qq.ac.android.api.PaidChapterRequest;
import com.qq.ac.android.api.PaidChapterResponse;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.SharedPreferencesManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SimpleProgressBar;

import java.util.List;

public class PaidSubView extends LinearLayout implements WithViewStatus, WithShelfStatus{
	protected WithTurnToPage withTurnToPage = null;// 控制容器翻页的监听器
	private BaseActivity activity;
	private SimpleProgressBar progressBar;
	private GestureDetector mGD;// 手势识别
	private PaidAdapter bookAdapter;
	private List<ComicBook> comicBooks;
	private FrameLayout container;
	private RetrySubView retrySubView;
	private RequestCacheManager.RequestCacheEntry cacheEntry;
	private View view;
	/**
	 * Preference key recording that the login screen was already opened from here, so a logged-out
	 * user is sent there only on the first entry.
	 */
	public static final String LOGIN_POPUP_BOOLEAN_PRESENT = "LOGIN_POPUP_BOOLEAN_PRESENT";
	public PaidSubView(BaseActivity activity,ViewGroup root) {
		super(activity);
		this.activity=activity;
		comicBooks = Lists.newArrayList();
		// Passing the root with attachToRoot false only supplies layout params; the inflated view
		// is added by addView below, after initListView has looked up its children.
		view=LayoutInflater.from(activity).inflate(R.layout.paid_sub, root, false);
		initListView();
		addView(view);
		
	}
	
	/**
	 * 设置容器翻页监听器
	 * 
	 * @param listener
	 */
	public void setWithTurnToPageListener(WithTurnToPage listener) {
		withTurnToPage = listener;
	}
	
	/**
	 * Looks up the views, shows the progress bar and builds a new adapter and gesture detector;
	 * runs from the constructor and again on retry, where it also drops any retry view left in the
	 * container.
	 */
	private void initListView(){
		progressBar=(SimpleProgressBar) view.findViewById(R.id.progress_bar);
		showLoading();
		container = (FrameLayout)view.findViewById(R.id.container);
        if (retrySubView != null)
        {
        	container.removeView(retrySubView);
            
        }
		ListView lvBook = (ListView) view.findViewById(R.id.paid_list);
		// Opaque light-grey divider, one pixel high.
		lvBook.setDivider(new ColorDrawable(0XFFD4D5D6));
		lvBook.setDividerHeight(1);
		bookAdapter = new PaidAdapter(activity, lvBook);
		// New-chapter hints appear only when push is enabled in the app config.
		bookAdapter.setShowNewHint(AppConfigManager.getInstance().isEnablePush());
		lvBook.setAdapter(bookAdapter);
		
		mGD = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				boolean isDispose = false;// 是否已处理
				float x = e2.getX() - e1.getX();
				float y = e2.getY() - e1.getY();
				// On a 1080-pixel-wide screen the limit is 135, so a fling with dx 200 turns to
				// page 2, dx -200 turns to page 0, and dx 100 turns nothing.
				float x_limit = DeviceManager.getInstance().getScreenWidth() / 8;// 手势在X方向上拉动的界限值
				float x_abs = Math.abs(x);
				float y_abs = Math.abs(y);
				// A mostly horizontal fling counts as handled even when too short to turn a page;
				// a mostly vertical one returns false so the list can scroll.
				if (x_abs >= y_abs) {
					if (x > x_limit || x < -x_limit) {
						if (x > 0) {
							withTurnToPage.onTurnToPage(2);
						} else {
							withTurnToPage.onTurnToPage(0);
						}
					}
					isDispose = true;
				}
				return isDispose;
			}
		});
	}
	@Override
	public void onEnter() {
        
		// Logged-out path: show the login screen at most once, then an empty list with the default
		// view.
		if (!LoginManager.getInstance().isLogin())
		{
			SharedPreferences sp = SharedPreferencesManager.getSharedPreferences();
			if (!sp.getBoolean(LOGIN_POPUP_BOOLEAN_PRESENT, false)) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(LOGIN_POPUP_BOOLEAN_PRESENT, true);  
                // commit writes the flag synchronously, so a quick re-entry already sees it.
                editor.commit();
			}
			// Inflated without a parent; the adapter decides where the empty-state view goes.
			View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_paid, null);
			bookAdapter.setDefaultView(defaultView);
			bookAdapter.setList(null);
		}else{
		    
			// Cached books are shown first, so the list is not blank while the request runs.
			cacheEntry = RequestCacheManager.getInstance().getCachedResponse(PaidChapterResponse.class);
			if (cacheEntry != null && cacheEntry.getResponse() != null) {
				PaidChapterResponse respone = (PaidChapterResponse) cacheEntry.getResponse();
				// A cached response without books gives an empty list rather than null for the
				// adapter.
				comicBooks = respone.getComicBooks() != null ? respone.getComicBooks() : Lists.<ComicBook>newArrayList();
			}
			bookAdapter.setList(comicBooks);
			
			// Looked up again to decide on refreshing: a request goes out only when there is no
			// cache entry or it has expired, so a fresh cache needs no network.
			cacheEntry = RequestCacheManager.getInstance().getCachedResponse(PaidChapterResponse.class);
			if (cacheEntry == null || cacheEntry.isExpired()) {
				// The request is keyed by the logged-in account's uid and ticket.
				Request request = new PaidChapterRequest(String.valueOf(LoginManager.getInstance().getAccount().uid),
				LoginManager.getInstance().getAccount().ticket);
				RequestManager.getInstance().startRequest(onResponseListener, request);
			}
		}
		bookAdapter.notifyDataSetChanged();
		// Loading is hidden once the request is dispatched, not when its response arrives.
		hideLoading();
	}

	@Override
	public void onExit() {
	}
	
	@Override
	public void onEdit(boolean isDeleteMode) {
		bookAdapter.setDeleteMode(isDeleteMode);
	}
	
	@Override
	public void onSelectAllOrNoneMode(boolean isSelecteAll) {
		bookAdapter.setSelectAllOrNoneMode(isSelecteAll);
	}
	
	@Override
	public int onSelectedNumber() {
		return bookAdapter.getSelectedNumber();
	}
	@Override
	public void onDelete() {
	    bookAdapter.deleteRent();
	}

	/**
	 * Returning true keeps the rest of a gesture coming to this view, so the detector sees the
	 * full motion it needs to detect a fling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGD.onTouchEvent(ev);
		return true;
	}

	/**
	 * Intercepts from the list only when the detector reports a handled horizontal fling; other
	 * touches reach the list untouched.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isHandle = mGD.onTouchEvent(ev);
		return isHandle;
	}
	
	private void showLoading()
	{
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading()
	{
		// INVISIBLE keeps the progress bar's space in the layout, so the list does not shift.
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
		
		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			PaidChapterResponse respone = (PaidChapterResponse) successResult.getResponse();
			List<ComicBook> books = respone.getComicBooks();
			// Refilled in place rather than replaced; the adapter is only notified and setList is
			// not called again.
			comicBooks.clear();
			if(!CollectionUtil.isNullOrEmpty(books)){
				comicBooks.addAll(books);
			}
			// An empty or missing book list gets the default empty-state view.
			if(CollectionUtil.isNullOrEmpty(books)){
				View defaultView = LayoutInflater.from(activity).inflate(R.layout.default_paid, null);
				bookAdapter.setDefaultView(defaultView);
			}
			bookAdapter.notifyDataSetChanged();
		}

		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
            // The error page appears only when the last lookup in onEnter found no cache entry;
            // otherwise the cached books stay on screen.
            if(cacheEntry ==null){
            	showErrorPage();
            }
			
		}
	};

	private void showErrorPage()
    {
        comicBooks.clear();
        bookAdapter.notifyDataSetChanged();
        // The previous retry view is removed first, so repeated failures do not stack views.
        if (retrySubView != null)
        {
            container.removeView(retrySubView);
        }
        retrySubView = new RetrySubView(activity, container);
        retrySubView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                            LayoutParams.MATCH_PARENT));
        hideLoading();
        container.addView(retrySubView);
        retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener(){
            @Override
            public void onRetry()
            {
                // initListView removes this retry view and builds a fresh adapter before onEnter
                // reloads the data.
                initListView();
                onEnter();          
            }
        });

    }
}
