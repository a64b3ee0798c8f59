/*
 * Groups the state of one web page screen: the owning activity, the URL and title-bar flag from
 * construction, and the title view, progress bar and web view that WebActivity fills in
 * afterwards. WebActivity.onDestroy calls release, which tears down the web view and clears
 * titleView. The other references stay set.
 */
package com.yw.game.websdk.webview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yw.game.websdk.utils.GameLog;

public class WebViewHolder {
    public String url = "";
    public boolean showTitleBar = true;
    public Activity activity;
    public ProgressBar progressBar;
    public TextView titleView;
    public SafeWebView webView;

    public WebViewHolder(Activity activity, String url, boolean showTitleBar) {
        this.activity = activity;
        this.url = url;
        this.showTitleBar = showTitleBar;
    }

    public void release() {
        if (webView != null) {
            GameLog.logDebug("release webview");
            // The current page is replaced with an empty document and history is cleared before
            // the view is detached from its parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            titleView = null;
            if (webView != null) {
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }

                webView.stopLoading();
                webView.destroyDrawingCache();
                webView.clearHistory();
                webView.removeAllViews();
                try {
                    // destroy runs last, after the view has left its parent; any throwable it
                    // raises is only logged.
                    webView.destroy();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
