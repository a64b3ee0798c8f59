package com.yw.game.websdk.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.yw.game.websdk.GameSdkHelper;
import com.yw.game.websdk.utils.CookieUtils;
import com.yw.game.websdk.utils.GameLog;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

public class YwWebViewClient extends WebViewClient {

    public Activity activity;
    public ProgressBar progressBar;
    public TextView titleView;

    public YwWebViewClient(Activity activity, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page with no title leaves the existing text, so the default text set by WebActivity
        // stays.
        if (titleView != null && !TextUtils.isEmpty(view.getTitle())) {
            titleView.setText(view.getTitle());
        }
        // progressBar must be non-null; it is hidden here and shown again in onPageStarted for the
        // next page.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        GameLog.logErrorMessage("onPageStarted(), url:" + url);
        super.onPageStarted(view, url, favicon);
        progressBar.setVisibility(View.VISIBLE);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GameLog.logErrorMessage(
                    "shouldInterceptRequest(), LOLLIPOP:" + (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP));
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    String url = uri.toString();
                    CookieUtils.syncCookiesAsync(activity, url);
                } else {
                    GameLog.logErrorMessage("YWWebViewClient" + "shouldInterceptRequest uri is null");
                }
            } else {
                GameLog.logErrorMessage("YWWebViewClient" + "shouldInterceptRequest request is null");
            }
        }
        // The default result is null, which lets the web view fetch the resource itself; this
        // override only observes requests.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // On Lollipop and later, the request-based overload's super call forwards here, so this
        // guard keeps each request to a single cookie sync.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieUtils.syncCookiesAsync(activity, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        GameLog.logDebug("shouldOverrideUrlLoading(), url:" + url);
        // The match is case-insensitive, so a URL containing "PlatformApi/StartApp" also
        // qualifies.
        boolean alipay = !TextUtils.isEmpty(url) && url.toLowerCase().contains("platformapi/startapp");
        if (alipay) {
            try {
                // Clearing the component and selector and adding BROWSABLE makes the target
                // resolve by action and data among browsable activities, not by a class named in
                // the URL.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= 15) {
                    intent.setSelector(null);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                GameLog.logError("YWWebViewClient", ex);
            }

        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("weixin://wap/pay?")) {
            try {
                Intent nIntent = new Intent();
                nIntent.setAction(Intent.ACTION_VIEW);
                Uri localUri1 = Uri.parse(url);
                nIntent.setData(localUri1);
                activity.startActivity(nIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
                GameLog.logError("YWWebViewClient", ex);
                // Only a missing handler app shows the install toast; other failures are only
                // logged.
                if (ex instanceof ActivityNotFoundException) {
                    Toast.makeText(activity, "请安装微信！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (url.startsWith("intent://")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= 15) {
                        intent.setSelector(null);
                    }
                    PackageManager pm = activity.getPackageManager();
                    List<ResolveInfo> infoList =
                            InstalledAppListMonitor.queryIntentActivities(pm, intent, 0);
                    if (infoList.size() > 0) {
                        // Request code -1 means no result is expected.
                        activity.startActivityIfNeeded(intent, -1);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

            // The "http" prefix also covers https. Any other scheme, for example tel:, goes to the
            // system, and when no app handles it the not-installed toast appears; the URL is
            // consumed either way.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "未安装", Toast.LENGTH_LONG).show();
                }

                return true;
            }

            // A matching URL gets a Referer chosen by the release flag. Every other http(s) URL
            // loads with an empty header map, which is a plain reload in this view.
            HashMap<String, String> extraHeader = new HashMap<>();
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("wx.tenpay.com")) {
                boolean isReleased = GameSdkHelper.getMetaDataBoolean(activity, "is_qd_sdk_release");
                String releaseWapReferer = "https://pay.example";
                String debugWapReferer = "https://prepay.example";
                if (isReleased) {
                    extraHeader.put("Referer", releaseWapReferer);
                } else {
                    extraHeader.put("Referer", debugWapReferer);
                }
            }
            view.loadUrl(url, extraHeader);

        }
        // Every path returns true, so the web view never loads the URL on its own; the http branch
        // has already called loadUrl itself.
        return true;
    }
}
