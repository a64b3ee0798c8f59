/*
 * Shows a paged list of VIP comics. loadVipData fetches the current page on a thread-pool worker
 * and posts the outcome to a main-thread Handler. On success the Handler fills the adapter,
 * records whether more pages exist, restores the scroll position and advances the page counter. A
 * scroll listener feeds that position, and loading and error placeholders are swapped in by the
 * show/hide methods. onNewCreate must set the layout and run initView before initData, because the
 * loading helpers need the views found there.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.adapter.VipListAdapter;
import com.qq.ac.android.bean.httpresponse.MoreComicListResponse;
import com.qq.ac.android.DimenRes;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CustomListView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.util.HashMap;

import app.dialog2.ApiClient;
import app.dialog2.JumpHelper;
import toast.ToastHelper;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("deprecation")
public class VipListActivity extends BaseActionBarActivity{

	private LinearLayout backButton;

	private VipListAdapter comicAdapter;

	private CustomListView comicListView;
	private TextView netDetectView;
	private int page = 1;
	private boolean hasMore = true;

	private int scrollFirstVisible;
	private int scrollTop;

	/**
	 * loading时显示
	 */
	private LinearLayout loadingPlaceholder;
	/**
	 * 没有网络或者网络错误时候的占位图
	 */
	private RelativeLayout errorPlaceholder;

	

	/**
	 * Adapter callbacks: a toast shows only the title and ignores the reason; an item click opens
	 * comic detail by id and ignores the title.
	 */
	private OnToastListener toastListener = new OnToastListener() {
		@Override
		public void onToast(String reason, String title) {
			ToastHelper.showToast(VipListActivity.this, title, 0);
		}

		@Override
		public void onItemClick(String title, String comicId) {
			JumpHelper.openComicDetailWithTrace(VipListActivity.this, comicId, null, null);
		}
	};

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the activity. Message 0 carries a response whose data and list loadVipData has
	 * already checked as non-null; message 1 signals failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				MoreComicListResponse result = (MoreComicListResponse) msg.obj;
				comicAdapter.setComics(result.getData().list);
				hasMore = result.hasMore();
				showListView();

				resetFooter();
				comicListView.checkRefreshDelay();
				comicListView.finishLoadMore();

				if (!hasMore) {
					comicListView.showNoMoreFooter();
				}
				// page still holds the number just loaded. On page 1 the list jumps to the top; on
				// later pages it returns to the item and offset saved by scrollListener. For
				// example, the first success shows page 1 at the top and page becomes 2; the next
				// success restores the saved position and page becomes 3.
				if(page != 1){
					comicListView.setSelectionFromTop(scrollFirstVisible, scrollTop);
				}else{
					comicListView.setSelection(0);
				}
				// page only advances on success, so after a failure the next request asks for the
				// same page again.
				page++;
			}
			// On failure the error placeholder replaces the list, even when earlier pages were
			// shown; page and hasMore stay unchanged.
			if (msg.what == 1) {
				showListView();
				showErrorView();
				comicListView.checkRefreshDelay();
				comicListView.finishLoadMore();
			}

		}

	};

	private void initData() {
		hideErrorView();
		showLoadingView();
		loadVipData();
	}

	private void resetFooter() {
		if (comicListView != null) {
			comicListView.setFooterVisible();
			comicAdapter.state = 3;
			comicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Load-more requests are ignored once a response has reported no further pages.
	 */
	private CustomListView.OnLoadListener loadMoreListener = new CustomListView.OnLoadListener() {

		@Override
		public void onLoad() {
			// 加载更多
				if (hasMore) {
					loadVipData();
				}
		}

	};

	private void initView() {
		comicListView = (CustomListView) findViewById(ViewIds.list);
		backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
		loadingPlaceholder = (LinearLayout) findViewById(ViewIds.placeholder_loading);
		errorPlaceholder = (RelativeLayout) findViewById(ViewIds.placeholder_error);
		netDetectView = (TextView) findViewById(ViewIds.test_netdetect);
		netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		netDetectView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpHelper.startActivityOfClass(VipListActivity.this,
						NetDetectActivity.class);
			}
		});
		comicListView.setHeaderDividersEnabled(false);
		comicListView.setFooterDividersEnabled(false);
		comicListView.setCanLoadMore(true);
		comicListView.setOnScrollYListener(scrollListener);
		comicListView.setOnLoadListener(loadMoreListener);
		// The adapter is built only once, so a repeated initView keeps the existing one and its
		// comics.
		if (comicAdapter == null) {
			comicAdapter = new VipListAdapter(VipListActivity.this,
					getResources().getDimensionPixelSize(
							DimenRes.classify_head_height),toastListener);
			comicListView.setAdapter(comicAdapter);
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Stores the latest scroll position, which the Handler reads back when a later page arrives.
	 */
	private CustomListView.OnScrollYListener scrollListener = new CustomListView.OnScrollYListener() {
		@Override
		public void onScroll(int firstVisibleItem, int scrollY) {
			scrollFirstVisible = firstVisibleItem;
			scrollTop = scrollY;
		}
	};
	
	
	
	/**
	 * page is read on the worker thread when the task runs. A response counts as success only if
	 * it is non-null, reports success and has non-null data and list; any other outcome, including
	 * an exception, sends message 1.
	 */
	private void loadVipData(){
		
		ThreadPoolManager.getComicExecutor().execute(new Runnable(){

			@Override
			public void run() {
				try {
					HashMap<String,String> param = new HashMap<String,String>();
					param.put("page", String.valueOf(page));
					String url = ApiClient.buildUrl("Classify/vipData",param);
					MoreComicListResponse response = ApiClient.requestObject(url, MoreComicListResponse.class);
					if(response != null && response.isSuccess()
							&&response.getData()!=null && response.getData().list!=null){
						handler.obtainMessage(0, response).sendToTarget();
					}else{
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// An exception is reported like a failed response.
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
			
		});
		
	}
	
	/**
	 * Implemented by toastListener, which is passed to the adapter.
	 */
	public interface OnToastListener{
		public void onToast(String reason, String title);

		public void onItemClick(String title, String comicId);
	}

	/**
	 * 隐藏错误时候的占位图
	 */
	public void hideErrorView() {
		if (errorPlaceholder != null) {
			errorPlaceholder.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示布局列表
	 */
	public void showListView() {
		if (comicListView != null) {
			comicListView.setVisibility(View.VISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示错误占位图，并且为网络错误时候设置刷新事件
	 */
	public void showErrorView() {
		if (comicListView != null) {
			comicListView.setVisibility(View.INVISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.GONE);
		}

		if (errorPlaceholder != null) {
			errorPlaceholder.setVisibility(View.VISIBLE);
			// A tap repeats initData's steps, hiding the error and retrying the same page. The
			// listener is set again on each call.
			errorPlaceholder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideErrorView();
					showLoadingView();
					loadVipData();
				}
			});
		}
	}

	/**
	 * 显示loading布局
	 */
	public void showLoadingView() {
		if (comicListView != null) {
			comicListView.setVisibility(View.INVISIBLE);
		}
		if (loadingPlaceholder != null) {
			loadingPlaceholder.setVisibility(View.VISIBLE);
		}
	}

	

	@Override
	protected void onDestroy(){
		super.onDestroy();

	}

	@Override
	public void onNewCreate(Bundle savedInstanceState) {
		setContentView(LayoutRes2.activity_vip_list);
		initView();
		initData();
	}

	@NotNull
	@Override
	public String getReportPageId() {
		// Fixed page id used for reporting.
		return "VipPage";
	}

	@Override
	public void onUserInteraction() {
		// SilentCallMonitor is notified before the framework's own handling.
		SilentCallMonitor.onUserInteraction();
		super.onUserInteraction();
	}


}
