/*
 * Forwards WebView chrome events to BrowserActivity: JavaScript alerts become a native dialog,
 * load progress drives the activity's progress bar, and the page title fills the title bar.
 * Progress goes through the activity's shared progress field and its progressHandler, so the bar
 * is updated on the handler's thread.
 */
package com.tencent.FlowPackage.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserWebChromeClient extends WebChromeClient {

	final BrowserActivity activity;

	BrowserWebChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.mContext);
		builder.setTitle("");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		// The dialog can't be dismissed without OK, so result.confirm() always runs and the page's
		// alert call gets its answer.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Each update shows the bar, resets it to 0 and stores newProgress. The thread then posts
		// MSG_PROGRESS, e.g. 40 puts the bar at 40, or MSG_PROGRESS_DONE at 100, which fills and
		// hides it.
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.progressBar.setProgress(0);
		activity.progress = newProgress;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (activity.progress < 100)
					activity.progressHandler.sendEmptyMessage(BrowserActivity.MSG_PROGRESS);
				else
					activity.progressHandler.sendEmptyMessage(BrowserActivity.MSG_PROGRESS_DONE);
			}
		}).start();
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The page title is used only when pageInfo has no title of its own. pageInfo must be
		// non-null here.
		if (TextUtils.isEmpty(activity.pageInfo.title)) {

			activity.titleView.setText(title);
		}

	}
}
