/*
 * Shows a full-screen web dialog whose behavior is driven by its argument bundle. onCreate reads
 * the bundle into fields, which createWebConfig turns into client settings. initView builds an
 * optional title bar whose buttons either move the web view back or dismiss the dialog. One view
 * serves as both the loading and the web container. Each resume sets the window's keyboard and
 * background, and the app's JS modules are registered on top of the base class's.
 */
package com.tencent.ilivesdk.webcomponent.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ComodityJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.DeviceJavacriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ExternalJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.LoginJsModule;
import com.tencent.ilivesdk.webcomponent.js.MediaJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ReportJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.widget.CommonActionBar;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.jsmodule.EventJavascriptInterface;

public class CommonWebDialog extends BaseWebDialogFragment {

    /**
     * Not read from the bundle; it is read only in createWebConfig, where it turns on
     * pull-to-refresh.
     */
    public boolean isNeedRefresh = false;
    public ITitle mTitle;
    public View mTitleBarView;
    public Bundle mBundle;
    public String mCoverUrl;
    public boolean isProgressVisible = true;
    public boolean isHardwareAcceleration;
    public boolean mIsSafeUrl;
    public boolean mHideLoadingByWeb = false;
    public boolean isForbidGoBack = false;
    public boolean showTitleBar = false;

    /**
     * Missing keys fall back to defaults: safe_url, progress_visible and is_hardware_acceleration
     * default to true, the other flags to false, and the strings to null.
     */
    private void initData(Bundle bundle) {
        if (bundle != null) {
            mUrl = bundle.getString("url");
            mPreload = bundle.getBoolean("mPreload");
            mIsSafeUrl = bundle.getBoolean("safe_url", true);
            mCoverUrl = bundle.getString("cover_url");
            isProgressVisible = bundle.getBoolean("progress_visible", true);
            isHardwareAcceleration = bundle.getBoolean("is_hardware_acceleration", true);
            mHideLoadingByWeb = bundle.getBoolean("remove_loading_byweb", false);
            showTitleBar = bundle.getBoolean("showTitleBar", false);
        }
    }

    @Override
    public WebConfig createWebConfig() {
        // Reads fields filled by initData and initView; if called before them, it sees the field
        // defaults.
        return new WebConfig.Builder().setNeedPullToRefresh(isNeedRefresh)
                                      .setNeedHardwareAcceleration(isHardwareAcceleration)
                                      .setHideLoadingByWeb(mHideLoadingByWeb)
                                      .setForbidGoBack(isForbidGoBack)
                                      .setNeedLoading(isProgressVisible)
                                      .setNeedErrorView(true)
                                      .setUrlIsSafe(mIsSafeUrl)
                                      .setTitle(mTitle)
                                      .build();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_transparent_title_webview;
    }

    @Override
    public FrameLayout getLoadingContainer(View contentView) {
        // Returns the same view as getWebContainer, so the loading view and the page share one
        // container.
        return contentView.findViewById(R.id.container);
    }

    public ITitle initActionBar(View contentView) {
        if (contentView == null) {
            return null;
        }
        mTitleBarView = contentView.findViewById(R.id.action_bar);
        // Without an argument bundle no title bar is built, though mTitleBarView is still looked
        // up so initView can hide it.
        if (mBundle == null) {
            return null;
        }
        ITitle commonTitleBar = null;
        if (mTitleBarView != null) {
            commonTitleBar = new CommonActionBar(contentView.getContext(), mTitleBarView);
            commonTitleBar.setWebClient(mWebClient);
            boolean leftClickClose = mBundle.getBoolean("leftClickClose", false);
            // right_close takes precedence over hide_title_left and leftClickClose: the left
            // button is hidden and the right button dismisses.
            if (mBundle.getBoolean("right_close", false)) {
                commonTitleBar.hideLeftButton();
                commonTitleBar.setRightImage(R.drawable.pm_close);
                commonTitleBar.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } else if (mBundle.getBoolean("hide_title_left", false)) {
                commonTitleBar.hideLeftButton();
            } else {
                commonTitleBar.setLeftListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With leftClickClose false and a page that has history, a tap goes back
                        // one page; on the first page, or before the web view exists, it
                        // dismisses.
                        if (leftClickClose) {
                            dismiss();
                        } else {
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                dismiss();
                            }
                        }
                    }
                });
            }
            // The white background applies only with hide_title_divider, but the divider line is
            // disabled in every case.
            if (mBundle.getBoolean("hide_title_divider", false)) {
                commonTitleBar.setActionBarBackground(Color.WHITE);
            }
            commonTitleBar.disableDividerLine();
        }
        return commonTitleBar;
    }

    @Override
    public FrameLayout getWebContainer(View contentView) {
        return contentView.findViewById(R.id.container);
    }

    @Override
    public void initDialog(Dialog dialog) {
        // Null when the base class could not set up the page.
        if (dialog == null) {
            return;
        }
        if (dialog.getWindow() != null) {
            // Keeps the keyboard hidden on open and resizes the window when it appears, then
            // clears the window background.
            dialog.getWindow()
                  .setSoftInputMode(
                          WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                  | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow()
                  .setBackgroundDrawable(null);
        }
    }

    @Override
    public void initView(View contentView) {
        mTitle = initActionBar(contentView);
        // The title object is still built and passed to the web config when the bar is hidden.
        if (!showTitleBar && mTitleBarView != null) {
            mTitleBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void registerJSModuleExtra() {
        // Each module replaces any earlier one with the same name, so the
        // ReportJavascriptInterface here supersedes the one the base class registered.
        registerJSModuleExtra(new UIJavascriptInterface(mWebClient));
        registerJSModuleExtra(new AppJavascriptInterface(mWebClient));
        registerJSModuleExtra(new DeviceJavacriptInterface(mWebClient));
        registerJSModuleExtra(new MediaJavascriptInterface(mWebClient));
        registerJSModuleExtra(new EventJavascriptInterface(mWebClient));
        registerJSModuleExtra(new ComodityJavascriptInterface(mWebClient));
        registerJSModuleExtra(new ReportJavascriptInterface(mWebClient));
        registerJSModuleExtra(new ExternalJavascriptInterface(mWebClient));
        registerJSModuleExtra(new LoginJsModule(mWebClient));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base call reads url and mPreload and sets STYLE_NO_TITLE; initData reads them again
        // with the other keys, and the setStyle below replaces the base style with the full-screen
        // one.
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        initData(mBundle);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }
}
