/*
 * Shows a paged list of meta items for one point, identified by intent extras, and lets the user
 * select items and report them to a server. onCreate reads the extras, builds the views and
 * requests page 1. A pull-down refresh goes through onResponseListener, which replaces the list;
 * the footer asks for the next page through onLoadMoreResponseListener, which appends to it. The
 * report button toggles the adapter's multiple-selection mode and a sliding bottom bar. Sending
 * opens a confirmation dialog activity, and onActivityResult routes its answer to
 * reportBtnListener, which posts the selected ids. A local-network-timeout receiver is registered
 * on resume and dropped on destroy or before opening the local cartoon screen.
 */
package com.qq.ac.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class PoiMetaListActivity extends Activity {

	/**
	 * Page size sent with every MetaRequest, for both a refresh and a load-more.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Index of the last page loaded, starting at 1. A refresh success resets it to 1; only a
	 * load-more success increments it, so a failed load-more asks for the same page again.
	 * Example: after page 1 the footer requests page 2, and on success this becomes 2.
	 */
	private int queryPageIndex = 1;

	private UpdatableListView listView;
	/**
	 * Shared by the adapter and the list view and mutated in place by both response listeners, so
	 * each change must be followed by notifyDataSetChanged.
	 */
	private List<MetaInfo> data;
	private PoiMetaAdapter adapter;

	/**
	 * Blank footer that is added to the list only while report mode is on and removed when that
	 * mode ends.
	 */
	private View emptyFooter;
	private View reportBottonView;
	private SimpleProgressBar progressBar;
	private FrameLayout container;

	private String titleStr;
	private String poiIdStr;
	private String ipStr;
	private String packIdStr;

	private Button allSelect;
	private Button reportZip;
	private Button report;

	private RequestCacheManager.RequestCacheEntry cacheEntry;
	private RetrySubView retrySubView;
	/**
	 * Guards register and unregister so each runs at most once per cycle. Android throws
	 * IllegalArgumentException when unregistering a receiver that is not registered.
	 */
	private boolean receiverRegistered;

	/**
	 * Every callback is empty, so any request started with this listener has its outcome ignored.
	 */
	public static OnRequestResponseListener onCountResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long mRequstId, Request request, SuccessResult result) {
		}

		@Override
		public void onRequestApiError(long mRequestId, Request request, ApiErrResult apiErrResult) {
		}

		@Override
		public void onRequestNetError(long mRequestId, Request mRequest, NetErrResult netErrResult) {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_meta_list);

		initData();
		initView();

	}

	/**
	 * Also runs as the retry action of the error page. Each call drops any shown retry view,
	 * builds a new data list and adapter, and requests page 1 again.
	 */
	private void initView() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawable(null);

		this.findViewById(R.id.tv_title).setVisibility(View.GONE);
		TextView tv = (TextView) this.findViewById(R.id.tv_title_left);
		tv.setVisibility(View.VISIBLE);
		tv.setText(titleStr);

		ImageButton btn = (ImageButton) this.findViewById(R.id.btn_back);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		container = (FrameLayout) findViewById(R.id.container);
		if (retrySubView != null) {
			container.removeView(retrySubView);
		}
		progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
		listView = (UpdatableListView) findViewById(R.id.listView);
		emptyFooter = View.inflate(getApplicationContext(), R.layout.list_empty_footer, null);
		emptyFooter.setEnabled(false);
		emptyFooter.setVisibility(View.INVISIBLE);
		data = new ArrayList<MetaInfo>();
		// The footer asks for queryPageIndex + 1 without advancing the index; the header always
		// asks for page 1.
		listView.setCallback(new UpdatableListView.Callback() {
			@Override
			public void onFooterTriggerd() {
				RequestManager.getInstance().startRequest(onLoadMoreResponseListener, new MetaRequest(
						queryPageIndex + 1, PAGE_SIZE, poiIdStr, packIdStr));
			}

			@Override
			public void onHeaderTriggerd() {
				RequestManager.getInstance().startRequest(onResponseListener,
						new MetaRequest(1, PAGE_SIZE, poiIdStr, packIdStr));
			}
		});

		adapter = new PoiMetaAdapter(getApplicationContext(), data, listView, new PoiMetaAdapter.OnPoiMetaReportSelectListener() {
			@Override
			public void onSelectedCountChanged(int num) {
				PoiMetaListActivity.this.setReportButton(num);
			}
		}, ipStr, packIdStr, titleStr);

		// data was replaced by an empty list just above, so on this path the footer is always
		// hidden. The response later sets it from hasMore.
		if (data.size() > 0) {
			listView.showFooter(true);
		} else {
			listView.showFooter(false);
		}
		listView.setList(data);
		listView.setAdapter(adapter);

		reportBottonView = this.findViewById(R.id.report_bottom_view);
		initButton();
		// The progress bar stays up until one of the refresh listener's callbacks hides it.
		this.showLoading();
		queryPageIndex = 1;
		RequestManager.getInstance().startRequest(onResponseListener, new MetaRequest(queryPageIndex, PAGE_SIZE,
				poiIdStr, packIdStr));
	}

	@Override
	protected void onResume() {
		// The receiver is registered on resume unless it already is, and unregistered in onDestroy
		// or before opening the local cartoon screen.
		if (!receiverRegistered) {
			IntentFilter localNetFilter = new IntentFilter();
			localNetFilter.addAction("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT");
			this.registerReceiver(myBroadcastReceiver, localNetFilter);
			receiverRegistered = true;
		}
		StatService.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			receiverRegistered = false;
			this.unregisterReceiver(myBroadcastReceiver);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Wires the local cartoon button and the report toggle; both are made visible here.
	 */
	private void initButton() {

		Button btn = (Button) findViewById(R.id.btn_hot_share_local_cartoon);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// LocalCartoonActivity handles the timeout itself while it is shown, so the receiver
				// is unregistered before leaving; onResume registers it again.
				if (receiverRegistered) {
					PoiMetaListActivity.this.unregisterReceiver(myBroadcastReceiver);
					receiverRegistered = false;
				}
				Intent intent = new Intent(PoiMetaListActivity.this, LocalCartoonActivity.class);
				startActivity(intent);
			}
		});

		report = (Button) findViewById(R.id.btn_hot_share_report);
		report.setText(getResources().getString(R.string.report));
		report.setVisibility(View.VISIBLE);
		report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// The mode is flipped before initReport and before the check below, so the new
					// mode decides which branch runs.
					adapter.setMultipleMode(!adapter.isMultipleMode());
				}
				// Runs on entry and exit alike. It resets the select-all label and disables the
				// send button, so every entry into report mode starts from "all choice" with
				// nothing sendable.
				initReport();
				if (adapter != null && adapter.isMultipleMode()) {
					report.setText(R.string.cancel);
					report.setTextColor(getResources().getColor(R.color.white));
					report.setBackgroundResource(R.drawable.share_btn_bg_on_red);
					// Slides the bar from one own height below its place up to its place over 200
					// ms; cancelReport plays the reverse.
					Animation animation = new TranslateAnimation(
							Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
							Animation.RELATIVE_TO_SELF, 1f,
							Animation.RELATIVE_TO_SELF, 0);
					animation.setDuration(200);
					reportBottonView.setVisibility(View.VISIBLE);
					reportBottonView.setAnimation(animation);
					listView.addFooterView(emptyFooter);
					// 刷新适配器ListView所有的item
					adapter.notifyDataSetChanged();
				} else {
					// Exit branch: the adapter is already out of multiple mode, and cancelReport
					// sets it false again.
					listView.removeFooterView(emptyFooter);
					cancelReport();
				}
			}
		});
	}

	private void initData() {
		titleStr = this.getIntent().getStringExtra("STR_MSG_POI_NAME");
		poiIdStr = this.getIntent().getStringExtra("STR_MSG_POI_ID");
		ipStr = this.getIntent().getStringExtra("STR_MSG_POI_IP");
		// Any missing extra leaves its field null, and the null is passed on to requests and to
		// the adapter as is.
		packIdStr = this.getIntent().getStringExtra("STR_MSG_PACK_ID");
	}

	/**
	 * Restores the title button, hides the bottom bar and forces the adapter out of multiple mode.
	 * The report success path relies on that last step, because it calls this while the mode is
	 * still on.
	 */
	private void cancelReport() {
		report.setTextColor(getResources().getColor(R.color.text_normal_2));
		report.setText(getResources().getString(R.string.report));
		report.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.title_bar_btn_bg));
		Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(200);
		reportBottonView.setVisibility(View.GONE);
		reportBottonView.setAnimation(animation);
		adapter.setMultipleMode(false);
	}

	/**
	 * Re-finds the bar's buttons and replaces their listeners on each call.
	 */
	private void initReport() {
		allSelect = (Button) findViewById(R.id.all_choice);
		allSelect.setText(getResources().getString(R.string.all_choice));
		allSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = PoiMetaListActivity.this.getResources().getString(R.string.all_choice);
				// The select-all state lives only in the button's text: if it reads "all choice",
				// everything is selected and the label flips to "cancel all select".
				if (allSelect.getText().toString().equals(temp)) {
					allSelect.setText(PoiMetaListActivity.this.getResources().getString(R.string.cancel_all_select));
					adapter.selectAll();
				} else {
					allSelect.setText(temp);
					adapter.cancelSelectAll();
				}
			}
		});

		reportZip = (Button) findViewById(R.id.report_zip);
		// Stays disabled until setReportButton receives a nonzero count.
		reportZip.setClickable(false);
		reportZip.setTextColor(this.getResources().getColor(R.color.text_normal_3));
		reportZip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when no item is selected, even if the button is clickable.
				if (adapter.getReprotSelectNum() > 0)
					showDialog(reportBtnListener, new ShareConfirmDialogConfig(R.string.reminder, PoiMetaListActivity.this.getResources()
							.getString(R.string.report_reminder)));
			}
		});

	}

	/**
	 * Opens the dialog class named by the config, passing the config as an extra and using its
	 * request code, so the answer arrives in onActivityResult.
	 */
	public void showDialog(OnDialogListener listener, DialogConfig config) {
		Class<?> cls = config.getDialogClassType();
		Intent intent = new Intent(this, cls);
		intent.putExtra("DIALOG_INTENT_EXTRA_CONFIG_NAME", config);
		startActivityForResult(intent, config.getRequestCode());
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Defaults to -1 when the dialog returns no intent or the extra is absent.
		int contentTextId = -1;
		if (data != null)
			contentTextId = data.getIntExtra("INT_MSG_DIALOG_CONTENT_TEXT_ID", -1);

		// Only the share-confirm request code is handled. Result 0 confirms, 1 cancels, and any
		// other code is ignored.
		if (requestCode == DialogType.SHARE_CONFIRM.getRequestCode()) {
			// 分享确认框
			OnConfirmDialogListener shareDialogListener = reportBtnListener;

			if (shareDialogListener != null) {
				switch (resultCode) {
					case 0:
						shareDialogListener.onConfirm(contentTextId);
						break;
					case 1:
						shareDialogListener.onCancel(contentTextId);
						break;
				}
			}
		}

	}

	/**
	 * Sends the adapter's selected id string with the point id, pack id and app version name. Any
	 * failure only shows a toast, and the user stays in report mode to try again.
	 */
	private void confirmReport() {
		String list = adapter.getSelectMetaIds();
		MetaReportRequest request = new MetaReportRequest(poiIdStr, packIdStr, list, DeviceManager.getInstance().getVersionName());

		OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
			public void onRequestSuccess(long mRequestId, Request request, SuccessResult result) {
				MetaReportResponse response = (MetaReportResponse) result.getResponse();
				// Only error code 0 counts as success and leaves report mode. Other codes show the
				// failure message.
				if (response.getErrorCode() == 0) {
					Toast.makeText(PoiMetaListActivity.this.getApplicationContext(), R.string.report_success, Toast.LENGTH_SHORT).show();
					// Matches the exit branch of the report toggle, so the footer is not left
					// behind after leaving report mode.
					listView.removeFooterView(emptyFooter);
					cancelReport();
				} else {
					Toast.makeText(PoiMetaListActivity.this.getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onRequestApiError(long mRequestId, Request request, ApiErrResult result) {
				Toast.makeText(PoiMetaListActivity.this.getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRequestNetError(long mRequestId, Request request, NetErrResult result) {
				Toast.makeText(PoiMetaListActivity.this.getApplicationContext(), R.string.report_fail, Toast.LENGTH_SHORT).show();
			}
		};
		RequestManager.getInstance().startRequest(onResponseListener, request);
	}

	/**
	 * Called through the adapter's listener whenever the selection count changes. Zero greys out
	 * and disables sending; any other count enables it.
	 */
	private void setReportButton(int num) {
		if (num == 0) {
			reportZip.setClickable(false);
			reportZip.setTextColor(getResources().getColor(R.color.text_normal_3));
		} else {
			reportZip.setClickable(true);
			reportZip.setTextColor(getResources().getColor(R.color.text_normal_9));

		}
	}

	/**
	 * Only confirmation acts; cancelling the dialog keeps report mode and the selection unchanged.
	 */
	private OnConfirmDialogListener reportBtnListener = new OnConfirmDialogListener() {

		@Override
		public void onConfirm(int dialogContentId) {
			confirmReport();
		}

		@Override
		public void onCancel(int dialogContentId) {

		}
	};

	/**
	 * Refresh handler for page 1. On success it replaces the list; on failure the old rows stay.
	 */
	private OnRequestResponseListener onResponseListener = new OnRequestResponseListener() {
		public void onRequestSuccess(long mRequestId, Request request, SuccessResult result) {
			queryPageIndex = 1;
			MetaResponse response = (MetaResponse) result.getResponse();
			List<MetaInfo> list = response.getData();
			// Cleared before adding, so a refresh that returns null or no items leaves the list
			// empty.
			data.clear();
			if (!CollectionUtil.isNullOrEmpty(list)) {
				data.addAll(list);
			}
			adapter.notifyDataSetChanged();
			listView.headerFinished(true);
			listView.footerFinished();

			// The load-more footer appears only when the server reports more pages.
			listView.showFooter(response.hasMore());
			hideLoading();
		}

		@Override
		public void onRequestApiError(long mRequestId, Request request, ApiErrResult apiErrResult) {
			super.onRequestApiError(mRequestId, request, apiErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			hideLoading();

		}

		@Override
		public void onRequestNetError(long mRequestId, Request mRequest, NetErrResult netErrResult) {
			super.onRequestNetError(mRequestId, mRequest, netErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			hideLoading();
			// The error page replaces the list only when nothing has been loaded.
			if (cacheEntry == null && data.isEmpty()) {
				showErrorPage();
			}
		}

	};
	/**
	 * Load-more handler: it appends the next page and advances queryPageIndex by one on success.
	 */
	private OnRequestResponseListener onLoadMoreResponseListener = new OnRequestResponseListener() {
		@Override
		public void onRequestSuccess(long mRequestId, Request request, SuccessResult result) {
			// Incremented even when the page comes back empty, so the next load-more asks for the
			// page after it.
			queryPageIndex++;
			MetaResponse response = (MetaResponse) result.getResponse();
			List<MetaInfo> list = response.getData();
			if (!CollectionUtil.isNullOrEmpty(list)) {
				data.addAll(list);
				adapter.notifyDataSetChanged();
			}

			listView.headerFinished(true);
			listView.footerFinished();
			listView.showFooter(response.hasMore());
			hideLoading();
		}

		@Override
		public void onRequestApiError(long mRequestId, Request request, ApiErrResult apiErrResult) {
			// An API error only resets the list's header and footer state; unlike a network error,
			// it shows no toast.
			super.onRequestApiError(mRequestId, request, apiErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
		}

		@Override
		public void onRequestNetError(long mRequestId, Request mRequest, NetErrResult netErrResult) {
			super.onRequestNetError(mRequestId, mRequest, netErrResult);
			listView.headerFinished(false);
			listView.footerFinished();
			Toast.makeText(PoiMetaListActivity.this.getApplicationContext(), R.string.net_error, Toast.LENGTH_SHORT).show();
			// As with a refresh, the error page appears only when no rows are loaded.
			if (cacheEntry == null && data.isEmpty()) {
				showErrorPage();
			}
		}

	};
	/**
	 * The chapter extra is read before the action is checked; the filter registered in onResume
	 * admits only the timeout action.
	 */
	BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LocalDownloadChapter localDownloadChapter = (LocalDownloadChapter) intent
					.getSerializableExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER");
			if ("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT".equals(action)) {
				// The reconnect flag is cleared on the received chapter before it is handed to
				// LocalCartoonActivity to download again.
				if (localDownloadChapter.isNeedReconnect()) {
					localDownloadChapter.setNeedReconnect(false);
					LocalCartoonActivity.redownloadOnTimeout(localDownloadChapter);
				}
			}

		}
	};

	/**
	 * Each call adds a new full-size retry view over the container. Pressing retry runs initView,
	 * which removes the last one before reloading.
	 */
	private void showErrorPage() {
		retrySubView = new RetrySubView(this, container);
		retrySubView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		hideLoading();
		container.addView(retrySubView);
		retrySubView.setOnRetryClickListener(new RetrySubView.OnRetryClickListener() {
			@Override
			public void onRetry() {
				initView();
			}
		});
	}

	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		// INVISIBLE rather than GONE, so the bar keeps its layout space.
		progressBar.setVisibility(View.INVISIBLE);
	}
}
