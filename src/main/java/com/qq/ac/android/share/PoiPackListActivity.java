/*
 * Shows a paged list of packs for one POI whose name, id and IP arrive as intent extras, and lets
 * the user select packs and report them after a confirmation dialog. onCreate reads the extras
 * with initData and then builds everything in initView, which also starts the first-page request
 * and a count request. Refresh and load-more responses go to two listeners that share the data
 * list and queryPageIndex. The report button toggles the adapter's multiple-selection mode. The
 * report-zip button opens ShareConfirmDialogActivity through showDialog, and a confirm result in
 * onActivityResult leads to confirmReport. A broadcast receiver restarts timed-out local chapter
 * downloads.
 */
package com.qq.ac.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.activity.RetrySubView;
import com.qq.ac.android.dialog.DialogConfig;
import com.qq.ac.android.dialog.DialogType;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.dialog.OnDialogListener;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestCacheManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.UpdatableListView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class PoiPackListActivity extends Activity {

	private Button allSelect;

	private Button report;

	private String titleStr;
	
	private String poiIdStr;
	
	private String ipStr;

	private View reportBottonView;
	
	private SimpleProgressBar progressBar;
	
	private UpdatableListView listView;

	private PoiPackAdapter adapter;
	
	private View emptyFooter;
	
	private Button reportZip;
		
	private FrameLayout container;
	
	private RetrySubView retrySubView;
	
	/**
	 * Shared with the adapter and the list view: refresh responses clear and refill it, load-more
	 * responses append to it. initView replaces it with a new list each time it runs, and the new
	 * adapter is built on that list.
	 */
	private List<PackInfo> data;
	private static final int PAGE_SIZE = 20;

	/**
	 * One-based number of the last page loaded. Load-more asks for queryPageIndex + 1 and bumps
	 * the index only on success, so a failed load-more asks for the same page again. Example:
	 * after pages 1 and 2 the index is 2, and the next footer trigger requests page 3.
	 */
	private int queryPageIndex = 1;
	
	/**
	 * Network errors show the retry page only while this is null and no data has been loaded.
	 */
	private RequestCacheManager.RequestCacheEntry cacheEntry;
	
	/**
	 * Tracks whether myBroadcastReceiver is registered, so it is never registered twice and never
	 * unregistered when it is not registered; Android throws in that second case.
	 */
	private boolean receiverRegistered;
	
	/**
	 * Listener for the PoiCountRequest sent from initView; every callback is empty, so the count
	 * response changes nothing on this screen.
	 */
	public static OnRequestResponseListener onCountResponseListener = new OnRequestResponseListener() {
		
		@Override
		public void onRequestSuccess(long requestId, Request request,
				SuccessResult successResult) {
		}
		
		@Override
		public void onRequestNetError(long requestId, Request request,
				NetErrResult netErrResult) {

		}
		
		@Override
		public void onRequestApiError(long requestId, Request request,
				ApiErrResult apiErrResult) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView, because initView reads titleStr, poiIdStr and ipStr.
		setContentView(R.layout.poi_pack_list);
		initData();
		initView();
		
	}

	private void initView() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawable(null);

		findViewById(R.id.tv_title).setVisibility(View.GONE);
		TextView tvTitleLeft = (TextView)findViewById(R.id.tv_title_left);
		tvTitleLeft.setVisibility(View.VISIBLE);
		tvTitleLeft.setText(titleStr);
		ImageButton btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PoiPackListActivity.this.onBackPressed();
			}
		});
		container = (FrameLayout) findViewById(R.id.container);
		// initView runs again when the user taps retry, so the error view from showErrorPage is
		// removed before the list is rebuilt.
		if(retrySubView != null) {
			container.removeView(retrySubView);
		}
		progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
		listView = (UpdatableListView)findViewById(R.id.listView);
		// Footer kept disabled and invisible, so it still takes space but cannot be clicked; it is
		// added only while multiple-selection mode is on.
		emptyFooter = View.inflate(getApplicationContext(), R.layout.list_empty_footer, null);
		emptyFooter.setEnabled(false);
		emptyFooter.setVisibility(View.INVISIBLE);
		data = new ArrayList<PackInfo>();
		listView.setCallback(new UpdatableListView.Callback() {
			
			@Override
			public void onHeaderTriggerd() {
				// Pull-to-refresh always restarts from page 1 and reuses the first-page listener,
				// which replaces the list.
				RequestManager.getInstance().startRequest(onResponseListener, new PackRequest(1, PAGE_SIZE, poiIdStr));
			}
			
			@Override
			public void onFooterTriggerd() {
				RequestManager.getInstance().startRequest(onLoadMoreResponseListener, new PackRequest(queryPageIndex + 1, PAGE_SIZE, poiIdStr));
			}
		});
		// The adapter reports each change in the selection count, and setReportButton turns that
		// count into the clickable state of the report-zip button.
		adapter = new PoiPackAdapter(getApplicationContext(), data, listView, new PoiPackAdapter.OnPoiPackReportSelectListener() {
			
			@Override
			public void onSelectedCountChanged(int selectNum) {
				setReportButton(selectNum);
			}
		},ipStr);
		// data was just replaced by an empty list, so the footer starts hidden until a response's
		// hasMore turns it on.
		if(data.size() > 0) {
			listView.showFooter(true);
		}else {
			listView.showFooter(false);
		}
		listView.setList(data);
		listView.setAdapter(adapter);
		reportBottonView = findViewById(R.id.report_bottom_view);
		initButton();
		showLoading();
		// Resets paging before the first load; the loading bar shown just above is hidden by
		// either listener's success or error callback.
		queryPageIndex = 1;
		RequestManager.getInstance().startRequest(onResponseListener, new PackRequest(queryPageIndex, PAGE_SIZE, poiIdStr));
		RequestManager.getInstance().startRequest(onCountResponseListener, new PoiCountRequest(poiIdStr,DeviceManager.getInstance().getVersionName()));
	}
	
	/**
	 * 注册监听事件
	 */
	@Override
	protected void onResume() {
		// Registers the timeout receiver on each return to this screen when the flag is off. This
		// includes returning from LocalCartoonActivity, whose launch button unregisters the
		// receiver.
		if(!receiverRegistered) {
			IntentFilter filter=new IntentFilter();
			filter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT");
			this.registerReceiver(myBroadcastReceiver, filter);
			receiverRegistered = true;
		}
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(receiverRegistered){
			receiverRegistered = false;
			unregisterReceiver(myBroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	
	private void initButton() {
		Button btnLocalCartoon = (Button)findViewById(R.id.btn_hot_share_local_cartoon);
		btnLocalCartoon.setVisibility(View.VISIBLE);
		btnLocalCartoon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unregisters the receiver before opening the local cartoon screen, so this
				// activity stops handling timeout broadcasts while that screen is open.
				if(receiverRegistered) {
					PoiPackListActivity.this.unregisterReceiver(myBroadcastReceiver);
					receiverRegistered = false;
				}
				Intent intent = new Intent(PoiPackListActivity.this, LocalCartoonActivity.class);
		    	PoiPackListActivity.this.startActivity(intent);
			}
		});
		
		report = (Button)findViewById(R.id.btn_hot_share_report);
		report.setText(getResources().getString(R.string.report));
		report.setVisibility(View.VISIBLE);
		report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips selection mode first. initReport then resets the select-all label and
				// disables report-zip, so every toggle starts with an empty selection state.
				if(adapter != null) {
					adapter.setMultipleMode(!adapter.isMultipleMode());
				}
				initReport();
				if(adapter != null && adapter.isMultipleMode()) {
					report.setText(R.string.cancel);
					report.setTextColor(PoiPackListActivity.this.getResources().getColor(R.color.white));
					report.setBackgroundResource(R.drawable.share_btn_bg_on_red);
				    // Slides the bottom bar up from one bar height below its place to its place
				    // over 200 ms; cancelReport plays the reverse.
				    Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
				            Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1,
				            Animation.RELATIVE_TO_SELF, 0);
					anim.setDuration(200);
					reportBottonView.setVisibility(View.VISIBLE);
					reportBottonView.setAnimation(anim);
					listView.addFooterView(emptyFooter);
					adapter.notifyDataSetChanged();
				}else {
					listView.removeFooterView(emptyFooter);
					cancelReport();
				}
			}
		});
		
		
	}
	
	private void initData() {
		titleStr = getIntent().getStringExtra("STR_MSG_POI_NAME");
		poiIdStr = getIntent().getStringExtra("STR_MSG_POI_ID");
		ipStr = getIntent().getStringExtra("STR_MSG_POI_IP");
	}
	
	/**
	 * Leaves selection mode: restores the report button's text, color and background, slides the
	 * bottom bar down and hides it, and turns off the adapter's multiple mode.
	 */
	private void cancelReport() {
		report.setTextColor(getResources().getColor(R.color.text_normal_2));
		report.setText(getResources().getString(R.string.report));
		report.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar_btn_bg));
		Animation anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(200);
		reportBottonView.setVisibility(View.GONE);
		reportBottonView.setAnimation(anim);
		adapter.setMultipleMode(false);
	}
	
	private void initReport() {
		allSelect = (Button)findViewById(R.id.all_choice);
		allSelect.setText(getResources().getString(R.string.all_choice));
		allSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button label doubles as the state. If it reads "all choice", tapping selects
				// everything and switches the label; otherwise it deselects everything and
				// restores the label.
				String temp = getResources().getString(R.string.all_choice);
				if(allSelect.getText().toString().equals(temp)) {
					allSelect.setText(getResources().getString(R.string.cancel_all_select));
					adapter.selectAll();
				}else {
					allSelect.setText(temp);
					adapter.cancelSelectAll();
				}
				
			}
		});
		
		reportZip = (Button) findViewById(R.id.report_zip);
		// Starts disabled until the adapter reports a non-zero selection count through
		// setReportButton.
		reportZip.setClickable(false);
		reportZip.setTextColor(getResources().getColor(R.color.text_normal_3));
		reportZip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirmation dialog opens only when at least one pack is selected.
				if(adapter.getReprotSelectNum()>0){
					showDialog(reportBtnListener, new ShareConfirmDialogConfig(R.string.reminder, getResources().getString(R.string.report_reminder)));
				}
				
			}
		});
	}
	
	/**
	 * Starts the dialog activity named by the config, with the config as an intent extra and the
	 * config's request code. The user's answer comes back through onActivityResult.
	 */
	public void showDialog(OnDialogListener dialogListener,
			DialogConfig dialogConfig) {
		Class<?> dialogType = dialogConfig.getDialogClassType();
		Intent intent = new Intent(this, dialogType);
		intent.putExtra("DIALOG_INTENT_EXTRA_CONFIG_NAME", dialogConfig);
		this.startActivityForResult(intent, dialogConfig.getRequestCode());
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays -1 when the dialog returned no intent.
		int contentTextId = -1;
		if (data != null) {
			contentTextId = data.getIntExtra(
					"INT_MSG_DIALOG_CONTENT_TEXT_ID",
					-1);
		}

		// Only the share-confirm request is handled. A confirm code calls onConfirm, a cancel code
		// calls onCancel, and any other result code does nothing.
		if (requestCode == DialogType.SHARE_CONFIRM.getRequestCode()) {
			OnConfirmDialogListener listener = reportBtnListener;
			if (listener == null) {
				return;
			}

			switch (resultCode) {
			case ShareConfirmDialogConfig.RESULT_CODE_CONFIRM:
				listener.onConfirm(contentTextId);
				break;

			case ShareConfirmDialogConfig.RESULT_CODE_CANCEL:
				listener.onCancel(contentTextId);
				break;

			}
			return;
		}
	}
		
	/**
	 * Confirming starts the report upload; cancelling keeps selection mode as it is.
	 */
	private OnConfirmDialogListener reportBtnListener = new OnConfirmDialogListener() {
		
		@Override
		public void onConfirm(int contentTextId) {
			confirmReport();
		}
		
		@Override
		public void onCancel(int contentTextId) {

		}
	};
	
	/**
	 * Sends the adapter's selected pack ids with the POI id and the app version. Selection mode
	 * ends only when the response's error code is 0. Other codes, network errors and API errors
	 * show a failure toast and keep the selection, so the user can report again.
	 */
	private void confirmReport() {
		String reportList = adapter.getSelectPackIds();
		PackReportRequest request = new PackReportRequest(poiIdStr, reportList,DeviceManager.getInstance().getVersionName());
		RequestManager.getInstance().startRequest(new OnRequestResponseListener() {
			
			@Override
			public void onRequestSuccess(long requestId, Request request,
					SuccessResult successResult) {
				PackReportResponse response = (PackReportResponse)successResult.getResponse();
				if(response.getErrorCode() == 0) {
					Toast.makeText(getApplicationContext(), R.string.report_success, Toast.LENGTH_SHORT).show();
					listView.removeFooterView(emptyFooter);
					cancelReport();
				} else {
					Toast.makeText(getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void onRequestNetError(long requestId, Request request,
					NetErrResult netErrResult) {
				Toast.makeText(getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
				
			}
			
			@Override
			public void onRequestApiError(long requestId, Request request,
					ApiErrResult apiErrResult) {
				Toast.makeText(getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
			}
		}, request);
	}
	
	/**
	 * A count of zero makes report-zip unclickable with the dim text color; any other count
	 * enables it with the normal color.
	 */
	private void setReportButton(int selectNum) {
		if(selectNum == 0) {
			reportZip.setClickable(false);
			reportZip.setTextColor(getResources().getColor(R.color.text_normal_3));
		}else {
			reportZip.setClickable(true);
			reportZip.setTextColor(getResources().getColor(R.color.text_normal_9));
		}
	}
	
	/**
	 * Covers the container with a full-size retry view. Retry reruns initView, which removes this
	 * view and reloads from page 1.
	 */
	private void showErrorPage() {
		retrySubView = new RetrySubView(this, container);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		retrySubView.setLayoutParams(params);
		hideLoading();
		container.addView(retrySubView);
		retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
			
			@Override
			public void onRetry() {
				initView();
			}
		});
	}
	
	/**
	 * Handles the first page and pull-to-refresh: it resets the page index to 1, replaces the list
	 * contents, and shows the footer only when the server says more pages exist.
	 */
	private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
			queryPageIndex = 1;
			PackResponse response = (PackResponse) successResult.getResponse();
			List<PackInfo> items = response.getData();
				
			data.clear();
			if (!CollectionUtil.isNullOrEmpty(items)) {
				data.addAll(items);
			}
			adapter.notifyDataSetChanged();
			listView.headerFinished(true);
			listView.footerFinished();
			listView.showFooter(response.hasMore());
			hideLoading();
		}

		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(requestId, request, apiErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			hideLoading();
		}

		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			hideLoading();
			// The error page appears only when nothing has been shown yet; otherwise the earlier
			// rows stay visible.
			if(cacheEntry == null && data.isEmpty()) {
				showErrorPage();
			}
		}
	};
	
	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		progressBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Handles load-more. An empty or null page adds nothing and skips the adapter refresh, but
	 * hasMore still decides whether the footer stays.
	 */
	private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {

		@Override
		public void onRequestSuccess(long requestId, Request request,	SuccessResult successResult) {
			queryPageIndex++;
			PackResponse response = (PackResponse) successResult.getResponse();
			List<PackInfo> items = response.getData();
			if (!CollectionUtil.isNullOrEmpty(items)) {
				data.addAll(items);
				adapter.notifyDataSetChanged();
			}
			listView.headerFinished(true);
			listView.footerFinished();
			listView.showFooter(response.hasMore());
			hideLoading();
		}
		
		@Override
		public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
			// Unlike a network error, an API error here shows no toast and no error page.
			super.onRequestApiError(requestId, request, apiErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
		}
		
		@Override
		public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
			super.onRequestNetError(requestId, request, netErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			Toast.makeText(getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
			if(cacheEntry == null && data.isEmpty()) {
				showErrorPage();
			}
		}
	};
	/**
	 *监听跳转到本地漫画的时，如果下载网络连接超时则重新连接
	 */
	BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver(){  
        @Override  
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LocalDownloadChapter chapter = (LocalDownloadChapter)intent.getSerializableExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER");
            // The reconnect flag is cleared before the re-download, so a second timeout broadcast
            // for the same chapter object does not start it again.
            if("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT".equals(action) && chapter.isNeedReconnect()){
            	chapter.setNeedReconnect(false);
            	LocalCartoonActivity.redownloadOnTimeout(chapter);
            }
        }  
	};
}
