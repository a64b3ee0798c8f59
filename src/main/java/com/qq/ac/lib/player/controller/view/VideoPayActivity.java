/*
 * Activity that shows the payment SDK's authorization web page for the URL in the "url" intent
 * extra. onCreate creates the SDK web view with a delegate, wires its JS bridge, adds the
 * underlying WebView to the web_frame container and loads the URL; onDestroy detaches and destroys
 * that view. Of the delegate's callbacks only closePage does anything, by finishing the activity,
 * and the back button finishes it too.
 */
package com.qq.ac.lib.player.controller.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.paysdk.AuthSDK;
import com.tencent.paysdk.api.IVideoAuthJsApiDelegate;
import com.tencent.paysdk.api.IVideoAuthWebView;
import com.tencent.paysdk.api.IWebViewLifecycle;
import com.tencent.paysdk.jsbridge.TVAJsbridgeHandler;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.smtt.sdk.WebView;

import res.LayoutIds;
import res.PlayerIds;

public class VideoPayActivity extends Activity {

    WebView webView;
    FrameLayout frameLayout;

    /**
     * hideBackButton, layout-size requests and every web view lifecycle event are accepted and
     * ignored; only closePage acts.
     */
    private IVideoAuthJsApiDelegate createDelegate() {
        return new IVideoAuthJsApiDelegate() {
            @Override
            public void closePage() {
                finish();
            }

            @Override
            public void hideBackButton() {

            }

            @NonNull
            @Override
            public IWebViewLifecycle webViewLifecycle() {
                return new IWebViewLifecycle() {
                    @Override
                    public void onH5Loading() {
                    }

                    @Override
                    public void onH5LoadFinish() {
                    }

                    @Override
                    public void onH5LoadOvertime() {
                    }

                    @Override
                    public void onHide() {
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onReset() {
                    }

                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onAttach() {
                    }

                    @Override
                    public void onDetach() {
                    }
                };
            }

            @Override
            public void setH5LayoutParams(int width, int height) {
            }
        };
    }

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_video_auth);
        findViewById(PlayerIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        frameLayout = (FrameLayout) findViewById(PlayerIds.web_frame);
        IVideoAuthJsApiDelegate delegate = createDelegate();
        IVideoAuthWebView webViewO = AuthSDK.createWebView(this, delegate);
        // The same delegate goes to both the web view and its JS bridge handler, so a close
        // request from the page reaches closePage.
        webViewO.setJsbridgeHandler(new TVAJsbridgeHandler(this, webViewO, null, null, delegate));
        // Casts the SDK's practical view to WebView; a view of another type throws
        // ClassCastException here.
        WebView webView = (WebView)webViewO.getPracticalView();
        this.webView = webView;
        FrameLayout container = frameLayout;
        container.addView(webView);
        // Without the extra, null is passed as the URL.
        webViewO.loadUrl(getIntent().getStringExtra("url"), null);
    }

    @Override
    public void onUserInteraction() {
        // Reports each user interaction to the monitor before the default handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    protected void onDestroy() {
        // Removes the view from its container before destroying it and drops the reference, then
        // lets the superclass finish teardown.
        if (webView != null) {
            frameLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
