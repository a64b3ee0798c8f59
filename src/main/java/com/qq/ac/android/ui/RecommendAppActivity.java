/*
 * Shows a remote app-list page in a WebView and swaps between loading, error and content views
 * around it. onNewCreate inflates the layout, sets up the WebView and starts the load. The nested
 * client's finish and error callbacks drive the indicator methods through the shared AQuery
 * helper. Tapping the error view clears it, shows loading and reloads the same URL.
 */
package com.qq.ac.android.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.androidquery.AQuery;
import com.qq.ac.android.R;

public class RecommendAppActivity extends BaseDetailActivity {
    private AQuery aq;
    private WebView mWebView;
    private String url = "http://appwall.example/resources/appwall.htm?releasePlatformId=13&appListTypeId=10020&channelId=76208";

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommendapp);
        aq = new AQuery(this);
        mWebView = (WebView) findViewById(R.id.wb_recommend);
        // The client is set before the first load so that page-finish and error callbacks reach
        // this activity's indicator methods.
        mWebView.setWebViewClient(new MyWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // enable javascript
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        loadDatas();
    }

    private void loadDatas() {
        mWebView.loadUrl(url);
    }

    public void showLoadingIndicator() {
        // Show loading indicator, hide web view
        aq.id(R.id.wb_recommend).invisible();
        aq.id(R.id.placeholder_loading).visible();
    }

    public void hideLoadingIndicator() {
        // Show web view, hide loading indicator
        aq.id(R.id.wb_recommend).visible();
        aq.id(R.id.placeholder_loading).gone();
    }

    public void showErrorIndicator() {
        // Show error indicator. Hide loading indicator and web view.
        aq.id(R.id.wb_recommend).invisible();
        aq.id(R.id.placeholder_loading).gone();
        aq.id(R.id.placeholder_error).visible();
        // The retry path shows loading before it reloads, so a later onPageFinished can hide the
        // placeholder and reveal the WebView again.
        aq.id(R.id.page_error_indicator).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorIndicator();
                showLoadingIndicator();
                loadDatas();
            }
        });
    }

    public void hideErrorIndicator() {
        // Hide error indicator.
        aq.id(R.id.placeholder_error).gone();
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true keeps link navigation inside
            // this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // hideLoadingIndicator makes the WebView visible, then showErrorIndicator hides it
            // again and shows the error placeholder in its place.
            hideLoadingIndicator();
            showErrorIndicator();
        }
    }

}
