/*
 * Shows one URL in a WebView under an action bar title and back button. onCreate enables
 * JavaScript and DOM storage, then reads the URL and title extras. It finishes at once if the URL
 * has no host; otherwise it keeps link navigation inside the WebView and hands downloads to a view
 * intent. start launches it with a URL taken from shared preferences. The back button walks
 * WebView history before finishing, and onDestroy detaches and destroys the WebView.
 */
package com.qq.ac.android.view.activity;

import android.text.TextUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

@SuppressWarnings("ALL")
public class WebSimpleActivity extends AppCompatActivity {
    private WebView webView;
    private LinearLayout backButton;
    private TextView titleView;

    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getApplicationContext()).inflate(LayoutRes2.activity_web_simple,null));

        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        titleView = (TextView) findViewById(ViewIds.tv_actionbar_title);
        webView = (WebView) findViewById(ViewIds.webview);

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setDomStorageEnabled(true);
        removeSearchBoxBridge();

        String urlString = null;
        String titleString = null;
        Intent intent = getIntent();
        // If reading the extras throws, both values stay null and the URL check below finishes the
        // activity.
        try {
            urlString = intent.getStringExtra("STR_MSG_EVENT_URL");
            titleString = intent.getStringExtra("STR_MSG_EVENT_TITLE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or missing title leaves the layout's own title text.
        if (!TextUtils.isEmpty(titleString)) {
            titleView.setText(titleString);
        }

        // Returning here skips the WebView client, download listener and back-button listener.
        if (!isValidUrl(urlString)) {
            finish();
            return;
        }

        // Returning false lets the WebView load every clicked link itself instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // Only the URL is used; the other download details are ignored.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> handleDownload(url, userAgent, contentDisposition, mimetype, contentLength));
        webView.loadUrl(urlString);

        backButton.setOnClickListener(v -> onBackClicked(v));

    }

    private void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.error("WebSimpleActivity",e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The field is set to null after destroy, so a repeated call skips this block. The
            // WebView is removed from its parent before it is destroyed.
            if (null != webView && null != webView.getParent()) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        // Back first steps through the WebView's history, and only closes the activity once there
        // is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WebSimpleActivity.class);
        // The preference default is empty, so with no stored URL the activity finishes right after
        // opening. No title extra is passed, so the title stays as set in the layout.
        intent.putExtra("STR_MSG_EVENT_URL", EasySharedPreferences.get("key_welrotor_rule_url",""));
        context.startActivity(intent);
    }

    private void removeSearchBoxBridge() {
        // Removes the JavaScript interface named searchBoxJavaBridge_ only on API levels 11
        // through 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    public void onUserInteraction() {
        // SilentCallMonitor is notified before the framework's own handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

}
