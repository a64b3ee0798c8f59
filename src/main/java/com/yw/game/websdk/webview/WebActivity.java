/*
 * Hosts a single web page whose screen is built entirely in code from intent extras: "Url" is
 * loaded, "hasTitle" picks between a red title bar with a close button and a fullscreen window,
 * and "landSpace" forces landscape. A WebViewHolder created in onCreate owns the title view,
 * progress bar and web view. YwWebViewClient updates the title view and progress bar as pages load
 * and routes links, while JsBridge is exposed to page script. The back key walks the web view's
 * history before finishing, and onDestroy releases the holder before clearing the layout.
 */
package com.yw.game.websdk.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.yw.game.websdk.R;
import com.yw.game.websdk.GameSdkHelper;

public class WebActivity extends AppCompatActivity {
    public WebViewHolder holder;
    public ViewGroup rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to false, so a caller that omits the extra gets the fullscreen variant with no
        // title bar.
        boolean hasTitle = intent.getBooleanExtra("hasTitle", false);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // Without a title bar the window goes fullscreen, and on P and later the content may
        // extend into the short-edge display cutout.
        if (!hasTitle) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        String url = intent.getStringExtra("Url");
        // Defaults to false. The orientation request is wrapped in a try, so a failure only logs
        // and leaves the current orientation in place.
        final boolean landspace = intent.getBooleanExtra("landSpace", false);
        if (landspace) {
            try {
                int screenOrientation = getRequestedOrientation();
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // hasTitle becomes holder.showTitleBar, which later decides whether the title bar is added
        // to the layout.
        holder = new WebViewHolder(this, url, hasTitle);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Sizes are given in dp and converted to pixels for this screen, then truncated to int.
        // For example, at density 2.0 the 47 dp bar is 94 px high and the 22 dp close button is 44
        // px square.
        int titleHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, getResources().getDisplayMetrics());
        int closeHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics());
        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        relativeLayout.setLayoutParams(lp);
        relativeLayout.setBackgroundColor(0xFFC0232F);
        holder.titleView = new TextView(this);
        RelativeLayout.LayoutParams tvlp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.titleView.setLayoutParams(tvlp);
        holder.titleView.setText("充值");
        holder.titleView.setTextSize(20);
        holder.titleView.setTextColor(Color.WHITE);

        Button closeBtn = new Button(this);
        RelativeLayout.LayoutParams closelp =
                new RelativeLayout.LayoutParams(closeHeight, closeHeight);
        // This margin is in raw pixels, not dp, so the 20 px gap from the right edge looks smaller
        // on denser screens.
        closelp.setMargins(0, 0, 20, 0);
        closelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closelp.addRule(RelativeLayout.CENTER_VERTICAL);

        closeBtn.setLayoutParams(closelp);
        closeBtn.setBackgroundResource(R.drawable.ywgame_bind_close_selector);
        // The close button finishes the activity directly; unlike the back key, it does not step
        // back through web history first.
        closeBtn.setOnClickListener(new CloseClickListener(holder,this));

        relativeLayout.addView(holder.titleView);
        relativeLayout.addView(closeBtn);


        holder.progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        holder.progressBar.setIndeterminate(false);
        holder.progressBar.setProgressDrawable(
                this.getResources().getDrawable(android.R.drawable.progress_horizontal));
        Drawable indeterminateDrawable = this.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
        holder.progressBar.setIndeterminateDrawable(indeterminateDrawable);
        // The progress strip is 1 dp high, for example 3 px at density 3.0, and it is added
        // whether or not the title bar is shown.
        int progressHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // The title bar views are always created, so holder.titleView is non-null when passed to
        // the web view client. They are attached to the layout only when showTitleBar is true.
        if (holder.showTitleBar) {
            layout.addView(relativeLayout);
        }

        // Remote debugging of web contents is turned on unless the "is_qd_sdk_release" flag read
        // through GameSdkHelper is true.
        if (!GameSdkHelper.getMetaDataBoolean(this, "is_qd_sdk_release")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // The web view is built with the application context. Actions that need an activity go
        // through the activity handed to YwWebViewClient and JsBridge.
        holder.webView = new SafeWebView(getApplicationContext());
        // Before Lollipop, a CookieSyncManager instance has to exist before CookieManager is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(holder.activity);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The client gets the same progress bar and title view that the holder keeps, so page
        // start and finish update the views on screen.
        holder.webView.setWebViewClient(new YwWebViewClient(this, holder.progressBar, holder.titleView));
        holder.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        holder.webView.requestFocusFromTouch();

        holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        holder.webView.setInitialScale(100);

        WebSettings webSettings = holder.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Hide accessibility injector
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            holder.webView.removeJavascriptInterface("accessibility");
            holder.webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Page script reaches the JsBridge methods as window.QidianPlugin. The bridge is
        // registered before loadUrl, so the first page already sees it.
        holder.webView.addJavascriptInterface(new JsBridge(this), "QidianPlugin"); //JS交互
        holder.webView.loadUrl(holder.url);
        LinearLayout.LayoutParams wvlp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        holder.webView.setLayoutParams(wvlp);
        // Children stack vertically: the optional title bar, then the wrapper holding the progress
        // strip, then the web view filling the rest.
        LinearLayout ly = new LinearLayout(this);
        LinearLayout.LayoutParams plp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        ly.addView(holder.progressBar, plp);
        layout.addView(ly);
        layout.addView(holder.webView);
        rootLayout = layout;
        setContentView(rootLayout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it goes back one page in web history when possible and otherwise
        // finishes. Other keys fall through to the default handling, as does every key once
        // onDestroy has cleared holder.
        boolean flag = false;
        if (holder != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (holder.webView.canGoBack()) {
                    holder.webView.goBack();
                } else {
                    if (!this.isFinishing()) {
                        finish();
                    }
                }
                flag = true;
            }
        }
        if (!flag) {
            return super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // The web view is released first, and any failure is only logged so teardown continues.
        // The holder is then dropped and all views detached before the superclass runs.
        if (holder != null) {
            try {
                holder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
