/*
 * Hosts one web page in an X5 WebView, configured from intent extras, with its action bar, title
 * and background restyled from the URL's query parameters. Page JavaScript calls native code
 * through prompt() messages that use the app's bridge scheme: each message is split into an action
 * and a method, stored in WebInterfaceHelper maps keyed by this activity's hashCode(), checked
 * against teen mode and WebPermissionController, and then routed to a bridge handler. Share state
 * (shareInfo, shareCallback and the image or bitmap flags) is filled by page calls or by
 * overridden navigations, and the share-target callbacks use it and report outcomes back through
 * javascript: URLs. Back navigation runs through reload(), which walks WebView history and arms a
 * one-shot PageLoadCallback that onReceivedTitle resolves. onNewCreate must obtain the WebView
 * before it binds listeners and reads the intent, and onDestroy tears the WebView, receivers and
 * callbacks down.
 */
package com.qq.ac.android.view.activity.web;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ac.android.library.common.hybride.base.HybridException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.AnimResources;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.httpresponse.FeedBackUrlResponse;
import com.qq.ac.android.feedback.FeedbackLogManager;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetProxyManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.presenter.FeedBackPresenter;
import com.qq.ac.android.report.bean.ItemTypeBean;
import com.qq.ac.android.report.util.PageParamsUtil;
import com.qq.ac.android.report.util.ReportActionRuleMapUtil;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.topic.widget.TopicSendProgress;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.WeChatMiniLauncher;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.UrlParamAppender;
import com.qq.ac.android.utils.WebImageUtils;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.DataChangeListener;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.web.hybrid.HybridCallRouter;
import com.qq.ac.android.view.activity.web.hybrid.HybridBridgeFactory;
import com.qq.ac.android.view.activity.web.hybrid.HybridWhitelist;
import com.qq.ac.android.view.activity.web.hybrid.WebPermissionController;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.webview.WebViewEx;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebChromeClient;
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportX5CoreWebViewClient;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.crash.CrashReportManager;
import com.qq.ac.android.eventbus.event.HybridePageEvent;
import app.event3.UserCancellationEvent;
import app.event3.UserCenterEvent;
import app.hybrid.params.HybridParams;
import hybrid.ReferProvider;
import hybrid.ShareSetup;
import app.jsbridge.BridgeWebHost;
import app.jsbridge.EditTextSetter;
import app.dialog2.JumpHelper;
import lifecycle.LifecycleMonitor;
import app.log.LogsManager;
import app.hybrid.PageReferable;
import app.hybrid.params.HybridHost;
import app.payment.PayResultListener;
import hybrid.share.WebImageClickListener;
import toast.ToastHelper;
import ui.view.FeedbackView;
import app.webbridge2.WebInterfaceHelper;
import app.webview.WebViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import app.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WebActivity extends BaseActionBarActivity implements PayResultListener, WeChatMiniLauncher.ShareCallback,
        ShareBtnView.ShareListener, FeedbackView, WebImageClickListener, DataChangeListener,
        BridgeWebHost, PageReferable, ShareSetup, ReferProvider, HybridHost {
    private FrameLayout fullscreenContainer;
    private ThemeActionBar actionBar;
    private LinearLayout actionBarBack;
    private TextView sendCommentView;
    private ThemeTextView titleView;
    private ThemeIcon backIcon;
    private LoadingCat loadingCat;
    private String referrer;
    private String contextId;

    /**
     * The id set here wins over the per-URL ids that onPageStarted records; getReportPageId checks
     * it first and returns it whenever it is non-empty.
     */
    @Override
    public void setPageId(@NonNull String pageId) {
        this.pageId = pageId;
    }

    /**
     * One-shot hook armed by reload() after goBack(). onReceivedTitle calls onLoaded only when the
     * page now shown has a back callback registered in jsCallbacks, then calls onDiscarded in
     * every case and clears the field, so each hook fires at most once.
     */
    public interface PageLoadCallback {
        void onLoaded();

        void onDiscarded();
    }

    public PageLoadCallback pageCallback;
    /**
     * When non-empty, reloadPage loads this URL instead of reloading the current one, then clears
     * it so that the next reload falls back to the normal path.
     */
    public String pendingUrl;
    private static final int PICKFILE_REQUEST_CODE = 100;
    /**
     * Holds the page's pending file-chooser callback between onShowFileChooser and
     * onActivityResult; each callback is answered once and then nulled, and an older pending
     * callback is answered before a new one replaces it.
     */
    public ValueCallback<Uri[]> fileCallback;
    private TopicSendProgress topicProgress;
    /**
     * Name of a page JavaScript function that receives share outcomes: "2" on success or on the
     * share-task broadcast, "-1" on cancel and "1" on error. Each overridden navigation clears it,
     * so a callback registered by one page is not used after the page navigates away.
     */
    private String shareCallback;

    /**
     * Reads background_color from the URL and prefixes "#", so "ff0000" becomes "#ff0000" (red).
     * The WebView and the loading overlay get the same color so that the overlay matches the page
     * behind it; an unparsable value such as "zz" throws inside the try and leaves both colors
     * unchanged.
     */
    private void applyBackgroundColor(final String url) {
        try {
            String bgOpt = getStyleValue(url, "background_color");
            if (!TextUtils.isEmpty(bgOpt)) {
                int bgColor = Color.parseColor("#" + bgOpt);
                webView.setBackgroundColor(bgColor);
                loadingCat.setBackgroundColor(bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout placeholderError;
    private ImageView errorBackView;
    private TextView netDetectView;

    public String url;
    public String title;
    public String feedbackSource;
    private String userAgent;
    private WebViewEx webView;
    private RelativeLayout webviewContainer;
    private View customView;
    public LinearLayout rightButton;
    private ShareBtnView shareBtnView;
    private View editorLayout;
    private ThemeEditView commentEdit;
    private TextWatcher editorWatcher;
    /**
     * Keyed by the URL string passed to onPageStarted, with the page id and the refer value from
     * that moment. getReportPageId and getReportPageRefer look it up with webView.getUrl(), so
     * they find an entry only when that string matches the started URL exactly.
     */
    private final HashMap<String, Pair<String, String>> reportPageInfo = new HashMap<>();

    /**
     * When true, onPageFinished and readIntent leave the share button alone; applyPageStyle sets
     * it from ac_hideShare=2, and only readIntent sets it back from the intent.
     */
    public boolean hideShareBtn = false;

    /**
     * Maps the MD5 hash of a page URL to the JavaScript function name that page registered through
     * setWebBackCallback; reload() calls that function when the user goes back to the page.
     */
    public HashMap<String, String> jsCallbacks = new HashMap<>();
    public String pageKey;
    /**
     * URL of the page that made the most recent bridge call, set in handleJsBridge; isTeenLogin,
     * setWebBackCallback and getTopBarType read it.
     */
    public String currentUrl = "";
    private String pageId = "";
    public String shareImageUrl;
    public String shareTitle;
    public String shareContent;
    public String sharePageUrl;
    private Animation outAnimation;
    private Animation inAnimation;

    /**
     * Hides the action bar only when the slide-out animation ends, so the bar stays laid out and
     * visible while it slides off the top.
     */
    public Animation.AnimationListener hideAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            actionBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    };

    /**
     * Makes the action bar visible when the slide-in started by showErrorPage ends.
     */
    public Animation.AnimationListener showAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
            actionBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    };

    private RelativeLayout webContainer;

    public int getFloatFrameId() {
        return ViewIds.float_frame;
    }

    /**
     * The WebView is obtained before anything that uses it. If creation throws
     * WebViewInitException, the activity finishes and returns with webView still null, the views
     * after this point stay unbound, and onNewCreate checks the null to skip the rest of setup.
     */
    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        loadingCat = findViewById(ViewIds.loading_cat);
        webContainer = findViewById(ViewIds.web_container);
        actionBar = findViewById(ViewIds.actionbar);
        fullscreenContainer = findViewById(ViewIds.fullscreen_container);
        webviewContainer = findViewById(ViewIds.webview_container);
        shareBtnView = findViewById(ViewIds.view_share);
        try {
            this.webView = WebViewEx.obtain(this);
        } catch (WebViewEx.WebViewInitException e) {
            finish();
            ToastHelper.showErrorToast("页面加载失败:" + e.getMessage());
            return;
        }
        webviewContainer.addView(webView, 0);
        // -1 is MATCH_PARENT, so the WebView fills the container in both directions; index 0 keeps
        // it below the container's other children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        webView.setLayoutParams(params);

        WebActivityChromeClient chromeClient = new WebActivityChromeClient();
        WebActivityViewClient viewClient = new WebActivityViewClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);
        // The listener only records taps for the teen-mode check in handleJsBridge; onWebViewTouch
        // returns false, so the WebView still handles every event.
        webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));

        // The extension is present only when the X5 core is active; the bundle asks its video
        // player for standard full screen, which routes through onShowCustomView.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // Lets pages start media playback without a user gesture.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && FrameworkApplication.isDebug) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().getUserAgentString();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Hardware acceleration is set on the window rather than on the view, so it covers the
            // WebView and any full-screen video view.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        placeholderError = findViewById(ViewIds.placeholder_error);
        netDetectView = findViewById(ViewIds.test_netdetect);
        netDetectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        errorBackView = findViewById(ViewIds.iv_error_back);
        actionBarBack = findViewById(ViewIds.btn_actionbar_back);
        backIcon = findViewById(ViewIds.iv_back);
        rightButton = findViewById(ViewIds.btn_actionbar_right);
        editorLayout = findViewById(ViewIds.editor_layout);
        sendCommentView = findViewById(ViewIds.send_comment);
        commentEdit = findViewById(ViewIds.comment_edit);

        outAnimation = AnimationUtils.loadAnimation(this, AnimResources.out_to_top);
        if (outAnimation != null) {
            outAnimation.setAnimationListener(hideAnimListener);
        }

        inAnimation = AnimationUtils.loadAnimation(this, AnimResources.in_from_top);
        if (inAnimation != null) {
            inAnimation.setAnimationListener(showAnimListener);
        }

        titleView = findViewById(ViewIds.tv_actionbar_title);
    }

    /**
     * Acts only while the WebView still has a parent. It detaches the view before destroying it,
     * and clears both clients first so that no callback reaches this activity during teardown;
     * nulling the field lets later null checks such as sendBackKey skip it.
     */
    private void destroyWebView() {
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    private void initListeners() {
        actionBarBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On video share pages the page's own JavaScript back handler decides what
                // happens; otherwise reload() goes back in history or closes the activity.
                if (isVideoShare) {
                    sendBackKey();
                    return;
                }

                reload();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is rebound on every click with the share URL of the moment, because
                // overridden navigations and setShareInfo replace shareInfo.
                shareBtnView.setShareBtnClickListener(WebActivity.this, getSharePageUrl());
                shareBtnView.setVisibility(View.VISIBLE);
                editorLayout.setVisibility(View.GONE);
            }
        });

        placeholderError.setOnClickListener(this::onErrorRetryClick);
        netDetectView.setOnClickListener(this::onNetDetectClick);
        // The share-task broadcast reports success ("2") to the page's share callback; it is
        // registered here and unregistered in onDestroy.
        refreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (!TextUtils.isEmpty(shareCallback)) {
                        webView.loadUrl("javascript:" + shareCallback + "('2');");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        BroadcastManager.registerShareTaskReceiver(this, refreshReceiver);
    }

    private void onErrorRetryClick(View v) {
        loadInitialPage();
    }

    private void onNetDetectClick(View v) {
        JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
    }

    private boolean isImageShare = false;
    private boolean isVideoShare = false;
    private boolean needShowError = false;
    private boolean hideActionBar = false;
    private boolean fullScreen;
    private boolean showFeedback = false;
    private boolean appealFeedback = false;
    private FeedBackPresenter presenter = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntent();
    }

    @Override
    public void onNewCreate(Bundle saveInstanceState) {
        setContentView(LayoutRes2.activity_web);
        initView();

        if (webView == null) {
            return;
        }

        initListeners();
        readIntent();

        findViewById(ViewIds.retry_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadInitialPage();
            }
        });

        EventBus.getDefault().register(this);
        WeChatMiniLauncher.addCallback(this);
    }

    @Override
    public void showNativeEditor(boolean show, final EditTextSetter setter) {
        if (show) {
            editorLayout.setVisibility(View.VISIBLE);
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            sendCommentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String s = commentEdit.getText().toString();
                    setter.setHint(commentEdit, s);
                }
            });

            if (editorWatcher != null) {
                commentEdit.removeTextChangedListener(editorWatcher);
            }
            editorWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String msg = commentEdit.getText().toString();
                    setter.setText(commentEdit, msg);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            commentEdit.addTextChangedListener(editorWatcher);

            InputMethodUtils.showSoftInputFromEditText(commentEdit);
            shareBtnView.setVisibility(View.GONE);
        } else {
            editorLayout.setVisibility(View.GONE);
            InputMethodUtils.hideSoftInputFromActivity(this);
        }
    }

    /**
     * Skips the page show-callback on the first resume, which comes right after creation, and on
     * resumes while the app is in the background, so only returns from other in-app screens notify
     * the page.
     */
    boolean firstResume = true;

    @Override
    protected void onResume() {
        if (!firstResume && !LifecycleMonitor.isInBackground) {
            WebInterfaceHelper.checkShowCallBack(webView, WebInterfaceHelper.getCallbackTag(hashCode()), hashCode());
        }
        firstResume = false;
        super.onResume();
        // A creator-center URL turns on the upload progress bar used by
        // showSendVideoTopicProgress; nothing in this class turns it off again.
        if (!TextUtils.isEmpty(url) && url.contains("authorCenter/creatorCenter.html")) {
            showProgress = true;
        }
        LogsManager.log("WebActivity", "onResume -- url = " + url + ", isShowProgress = " + showProgress);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reloading a video page on every pause discards the page's current state, playback
        // included.
        if (videoPage) {
            webView.reload();
        }
        WebInterfaceHelper.checkHideCallBack(webView, WebInterfaceHelper.getCallbackName(hashCode()), hashCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unSubscribe();
        }

        try {
            destroyWebView();
            WeChatMiniLauncher.removeCallback(this);
            BroadcastManager.unregisterReceiver(this, refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing for a null context or an empty URL. Pages opened this way get their share
     * button hidden through IS_HIDE_SHAREBTN.
     */
    public static void startWebActivity(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("STR_MSG_EVENT_URL", url);
        intent.putExtra("STR_MSG_EVENT_TITLE", title);
        intent.putExtra("IS_HIDE_SHAREBTN", true);
        context.startActivity(intent);
    }

    class WebActivityViewClient extends ReportX5CoreWebViewClient {

        /**
         * needShowError was set by onReceivedError earlier in the same load, so a failed load
         * keeps the error page up instead of being replaced by content here. The action bar slides
         * out after load when the intent asked for no action bar or for full screen.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (loadingCat != null) {
                loadingCat.hide();
            }

            if (needShowError) {
                showErrorPage();
            } else {
                showWebContent();
                webView.loadImages();
            }

            if (hideActionBar || fullScreen) {
                actionBar.startAnimation(outAnimation);
            }

            if (!hideShareBtn) {
                rightButton.setVisibility(View.VISIBLE);
            }

            LogUtil.debug("WebActivity", "onPageFinished: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resetting lastClickTime means a tap made before the navigation is not counted as a
            // click for bridge calls from the new page. The page id comes from the _page_id
            // parameter with any "#" fragment dropped ("detail#top" becomes "detail"), and it
            // defaults to "WebPage" when empty.
            super.onPageStarted(view, url, favicon);
            lastClickTime = 0;
            String pageId = getStyleValue(url, "_page_id").split("#")[0];
            if (TextUtils.isEmpty(pageId)) {
                pageId = "WebPage";
            }
            reportPageInfo.put(url, new Pair<>(pageId, getReportPageRefer()));
        }

        /**
         * Sets the flag that makes onPageFinished keep the error page; reloadPage clears it at the
         * start of the next load.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            needShowError = true;
            showErrorPage();
        }

        /**
         * Returning true tells the platform that the crash of the render process was handled, so
         * the app process is not killed; the dead WebView passed in is detached and destroyed.
         */
        @Override
        public boolean onRenderProcessGone(WebView webView, WebViewClient.RenderProcessGoneDetail detail) {
            super.onRenderProcessGone(webView, detail);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringFormatUtils.isEmptyOrNull(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (FeedbackLogManager.INSTANCE.isAiseeLink(url)) {
                return true;
            }
            try {
                applyPageStyle(url);

                WebActivity.this.shareCallback = null;
                WebActivity.this.shareImageUrl = "https://img.comic.example/app-icon.png";
                WebActivity.this.shareContent = (String) view.getContentDescription();
                WebActivity.this.shareTitle = "";
                WebActivity.this.sharePageUrl = url;
                WebActivity.this.shareInfo = new ShareActivities();
                WebActivity.this.shareInfo.imgurl = WebActivity.this.shareImageUrl;
                WebActivity.this.shareInfo.title = WebActivity.this.shareTitle;
                WebActivity.this.shareInfo.content = WebActivity.this.shareContent;
                WebActivity.this.shareInfo.pageurl = WebActivity.this.sharePageUrl;

                isVideoShare = false;
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                // An .apk path, or any scheme other than http/https (for example an app deep
                // link), is handed to the system as ACTION_VIEW. The navigation is consumed even
                // when no app can handle it, so the WebView never tries to load it.
                if (path != null && path.endsWith(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        return true;
                    }
                } else {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Referer", view.getUrl());
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    class WebActivityChromeClient extends ReportX5CoreWebChromeClient {

        /**
         * Callback from the X5 core for the current full-screen video view; onHideCustomView tells
         * it the view was hidden.
         */
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        /**
         * The core is notified first, even when no custom view is shown. When a view is shown, it
         * is removed and the normal layout, orientation and window flags are restored.
         */
        @Override
        public void onHideCustomView() {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            webContainer.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            fullscreenContainer.setVisibility(View.GONE);
            // 退出全屏后恢复由用户决定屏幕方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            restoreWindowFlags();
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (StringFormatUtils.isEmptyOrNull(message)) {
                result.confirm();
                return true;
            }
            if (message.startsWith("txcomicin://")) {
                try {
                    Uri uri = Uri.parse(message);
                    String scheme = uri.getScheme();
                    if (scheme != null && !scheme.equals("txcomicin")) {
                        result.confirm();
                        return true;
                    }
                    String name = uri.getHost();
                    int port = uri.getPort();
                    if (port <= 0) {
                        result.confirm();
                        return true;
                    }
                    handleJsBridge(url, uri, name, false);
                    result.confirm();
                } catch (Exception e) {
                    result.confirm();
                }
            } else {
                result.confirm();
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        /**
         * A page title fills shareInfo.title only when no title is set yet; the empty title set by
         * shouldOverrideUrlLoading counts as unset.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (shareInfo != null && TextUtils.isEmpty(shareInfo.title)) {
                shareInfo.title = title;
            }

            if (!StringFormatUtils.isEmptyOrNull(webView.getTitle())) {
                titleView.setText(webView.getTitle());
            }

            // Resolves the hook armed by reload(): the back callback of the page now shown is
            // looked up by the MD5 hash of its URL, and onDiscarded runs and the hook is cleared
            // whether or not onLoaded ran.
            if (pageCallback != null && !StringFormatUtils.isEmptyOrNull(jsCallbacks.get(Md5Utils2.hashString(webView.getUrl())))) {
                pageCallback.onLoaded();
                pageCallback.onDiscarded();
                pageCallback = null;
            } else if (pageCallback != null) {
                pageCallback.onDiscarded();
                pageCallback = null;
            }
        }

        /**
         * Moves the video view into the full-screen container and hides the page and the action
         * bar until onHideCustomView reverses these steps.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            customViewCallback = callback;
            customView = view;
            fullscreenContainer.addView(customView);
            fullscreenContainer.setVisibility(View.VISIBLE);
            fullscreenContainer.bringToFront();
            webContainer.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            // 全屏视频以横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullScreen();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier unanswered request is completed with a one-element array holding null
            // before it is replaced, so each chooser request is answered once.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(new Uri[1]);
                fileCallback = null;
            }
            fileCallback = filePathCallback;
            try {
                // A null intent still returns true and leaves the callback pending; when no
                // chooser activity exists, the page gets an answer right away and false tells the
                // WebView the chooser was not shown.
                Intent intent = fileChooserParams.createIntent();
                if (intent != null) {
                    startActivityForResult(intent, PICKFILE_REQUEST_CODE);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(new Uri[1]);
                }
                fileCallback = null;
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == PICKFILE_REQUEST_CODE) {
            if (null == fileCallback) {
                return;
            }

            if (null != intent) {
                ClipData clipData = null;
                try {
                    clipData = intent.getClipData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Uri[] uris = null;
                if (null != clipData) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                } else {
                    uris = new Uri[1];
                    uris[0] = intent.getData();
                    if (null == uris[0]) {
                        uris[0] = Uri.parse("");
                    }
                }

                fileCallback.onReceiveValue(uris);
                fileCallback = null;
            } else {        // 未返回数据时回传空 Uri
                Uri[] uris = new Uri[1];
                uris[0] = Uri.parse("");
                fileCallback.onReceiveValue(uris);
                fileCallback = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Callbacks registered with the back dispatcher take priority over the activity's own back
        // handling.
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        super.onBackPressed();
        reload();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                getOnBackPressedDispatcher().onBackPressed();
                return true;
            }
            if (shareBtnView.getVisibility() == View.VISIBLE) {
                shareBtnView.setVisibility(View.GONE);
                return true;
            }

            if (isVideoShare) {
                sendBackKey();
                return true;
            }
            reload();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private boolean videoPage = false;

    /**
     * Only hosts containing the app's cookie domain are touched, and the match is a substring
     * test. Session cookies are removed first, then the login cookie is set when a user is logged
     * in. The environment cookie takes the proxy prefix up to the first underscore and drops its
     * last character, so a prefix "dev1_x" gives "dev"; an empty prefix sets nothing. Max-Age=3600
     * keeps it for one hour.
     */
    public void syncCookies(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.contains("comic.example")) {
            return;
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        String uin = LoginManager.INSTANCE.isLogin() ?
                "uin=o" + LoginManager.INSTANCE.getUin() + ";Domain=.comic.example" : "";
        if (!TextUtils.isEmpty(uin)) {
            cookieManager.setCookie(".comic.example", uin);
        }

        String env = NetProxyManager.INSTANCE.getEnvPrefix().split("_")[0];
        if (!TextUtils.isEmpty(env)) {
            cookieManager.setCookie(".comic.example", "h5_env=" + env.substring(0, env.length() - 1) + ";Domain=.comic.example;Max-Age=3600");
        }

        CookieSyncManager.getInstance().sync();
    }

    private void loadInitialPage() {
        if (url == null) {
            finish();
            return;
        }

        if (!NetworkStateManager.getInstance().isConnected()) {
            showErrorPage();
            return;
        }

        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && scheme.trim().toLowerCase().equals("file")) {
            finish();
            return;
        }

        if (this.title != null && this.title.startsWith("file://")) {
            finish();
            return;
        }

        titleView.setText(title);

        syncCookies(this.url);

        webView.resetState(userAgent, true);

        // presenter is created in readIntent whenever showFeedback is set, before any path can
        // reach this call.
        if (showFeedback) {
            presenter.markFeedBackRead();
        }

        reloadPage();

        if (!ignoreLoading) {
            if (loadingCat.isHidden()) {
                loadingCat.show();
            }
        }
    }

    public void onRetry() {
        showErrorPage();
    }

    protected void showWebContent() {
        if (webView != null && placeholderError != null) {
            webView.setVisibility(View.VISIBLE);
            placeholderError.setVisibility(View.GONE);
        }
    }

    /**
     * When the action bar is hidden it slides back in, so the user keeps a back button on the
     * error page; when the bar is already shown, the error page's own back icon is hidden instead.
     */
    protected void showErrorPage() {
        loadingCat.hide();
        webView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        placeholderError.setVisibility(View.VISIBLE);

        if (actionBar.getVisibility() == View.GONE) {
            actionBar.startAnimation(inAnimation);
        } else {
            errorBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases: a pending URL is checked, loaded and cleared; a WebView that already holds a
     * valid URL is reloaded; otherwise the checked url is loaded, and "video=true" in it marks a
     * video page, a flag this class never clears. The style is then applied from url in all three
     * cases.
     */
    private void reloadPage() {
        needShowError = false;
        if (webView != null) {
            if (!StringFormatUtils.isEmptyOrNull(pendingUrl)) {
                url = pendingUrl;
                url = WebViewUtil.INSTANCE.checkUrl(url);
                webView.loadUrl(url);
                pendingUrl = null;
            } else {
                if (webView.hasValidUrl()) {
                    webView.reload();
                } else {
                    url = WebViewUtil.INSTANCE.checkUrl(url);
                    webView.loadUrl(url);
                    if (url != null && url.contains("video=true")) {
                        videoPage = true;
                    }
                }
            }
        }
        applyPageStyle(url);
    }

    private void readIntent() {
        // Runs from onNewCreate and from onNewIntent, so every field here is overwritten with the
        // newest intent's extras; any exception closes the activity. In feedback mode without a
        // URL, loading waits for the presenter, which later calls showFeedbackUrl.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            url = intent.getStringExtra("STR_MSG_EVENT_URL");
            feedbackSource = intent.getStringExtra("FEED_BACK_SOURCE");
            title = intent.getStringExtra("STR_MSG_EVENT_TITLE");
            userAgent = intent.getStringExtra("NOW_USER_AGENT");

            hideActionBar = intent.getBooleanExtra("IS_HIDE_ACTIONBAR", false);
            hideShareBtn = intent.getBooleanExtra("IS_HIDE_SHAREBTN", false);
            showFeedback = intent.getBooleanExtra("SHOW_FEED_BACK_PAGE", false);
            appealFeedback = intent.getBooleanExtra("IS_APPEAL_FEED_BACK", false);
            referrer = intent.getStringExtra("refer");
            contextId = intent.getStringExtra("context_id");
            this.fullScreen = intent.getBooleanExtra("ACTIVITY_FULLSCREEN", false);
            if (!hideShareBtn) {
                rightButton.setVisibility(View.VISIBLE);
            }
            if (this.fullScreen) {
                actionBar.setVisibility(View.GONE);

                // ImmersionBar hides the status bar so that a full-screen page uses the whole
                // window.
                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();

            }

            if (showFeedback) {
                this.title = "示例漫画";
                presenter = new FeedBackPresenter(this);
                if (StringFormatUtils.isEmptyOrNull(url)) {
                    presenter.requestFeedBack(feedbackSource);
                } else {
                    loadInitialPage();
                }
            } else {
                loadInitialPage();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /** The feedback URL request failed: the page closes, as it does on an answer without data. */
    @Override
    public void onFeedbackSent() {
        finish();
    }

    @Override
    public void showFeedbackUrl(FeedBackUrlResponse feedBackUrlResponse) {
        if (feedBackUrlResponse == null || feedBackUrlResponse.getData() == null) {
            finish();
            return;
        }

        if (appealFeedback) {
            url = feedBackUrlResponse.getData().getAppealUrl();
        } else {
            url = feedBackUrlResponse.getData().getUrl();
        }

        if (!TextUtils.isEmpty(url)) {
            url = UrlParamAppender.INSTANCE.addAppParamsToUrl(url);

            if (showFeedback && !appealFeedback && "feedback.partner.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
                fullScreen = true;
                actionBar.setVisibility(View.GONE);

                ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
            }
        }

        loadInitialPage();
    }

    @Override
    public void showSendVideoTopicProgress() {
        super.showSendVideoTopicProgress();
        if (showProgress) {
            if (topicProgress == null) {
                topicProgress = new TopicSendProgress(this);
                topicProgress.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                ViewGroup viewGroup = findViewById(android.R.id.content);
                viewGroup.addView(topicProgress);
            }

            if (topicProgress != null && topicProgress.getVisibility() == View.GONE) {
                topicProgress.setVisibility(View.VISIBLE);
                topicProgress.setProgress(0);
            }
        }
    }

    @Override
    public void uploadTopicVideo(int progress) {
        // Progress only moves forward: after 40, a report of 30 leaves the bar at 40.
        super.uploadTopicVideo(progress);
        if (topicProgress != null && topicProgress.getVisibility() == View.VISIBLE) {
            if (progress > topicProgress.getProgress()) {
                topicProgress.setProgress(progress);
            }
        }
    }

    @Override
    public void uploadTopicVideoFinish(boolean ok) {
        super.uploadTopicVideoFinish(ok);
        if (topicProgress != null) {
            topicProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Window in milliseconds after a recorded tap in which a teen-restricted bridge call is
     * attributed to the user and a toast is shown.
     */
    private static final int CLICK_INTERVAL = 1000;
    private float downX;
    private float downY;
    private boolean touchMoved;
    private long lastClickTime;
    private Bitmap cachedBitmap;

    /**
     * Detects a tap. ACTION_DOWN records the start, a second pointer or a cancel disqualifies the
     * gesture, and movement beyond the touch slop on either axis marks it as moved. An up event
     * with no movement, within the long-press timeout, stamps lastClickTime; with a slop of 16 px,
     * lifting 10 px away still counts as a tap.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastClickTime = 0;
                downX = event.getX();
                downY = event.getY();
                touchMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                touchMoved = true;
                lastClickTime = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                touchMoved |= Math.abs(event.getX() - downX) > slop
                        || Math.abs(event.getY() - downY) > slop;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !touchMoved
                        && event.getEventTime() - event.getDownTime() <= ViewConfiguration.getLongPressTimeout()) {
                    lastClickTime = SystemClock.uptimeMillis();
                }
                break;
        }
        return false;
    }

    /**
     * && binds tighter than ||, so this matches Action/Go, or Client with any method starting with
     * "CallUp".
     */
    private boolean isTeenAction(String action, String param) {
        return "Action".equals(action) && "Go".equals(param)
                || "Client".equals(action) && param != null && param.startsWith("CallUp");
    }

    /**
     * True only for the User/HasLogin call made from one specific activity page path on either of
     * two hosts, judged by currentUrl.
     */
    private boolean isTeenLogin(String action, String param) {
        Uri uri = Uri.parse(currentUrl);
        return ("act.comic.example".equals(uri.getHost()) || "act2.comic.example".equals(uri.getHost()))
                && "/act/page1/index.html".equals(uri.getPath())
                && ("User".equals(action) && "HasLogin".equals(param));
    }

    /**
     * The key joins host and path: host "Action" with path "/Go" gives "Action/Go", split into
     * action "Action" and method "Go". These are stored per hashCode() in WebInterfaceHelper so
     * later callbacks can find them. With an empty path the split gives one element; the action is
     * still stored, the method lookup throws, and the method entry is removed.
     */
    private void handleJsBridge(String url, Uri uri, String name, boolean fromExternal) {
        currentUrl = url;
        String path = uri.getPath();
        Set<String> ps = uri.getQueryParameterNames();
        String key = name + path;
        try {
            String[] keys = key.split("/");
            WebInterfaceHelper.callbackArgs1.put(hashCode(), keys[0]);
            WebInterfaceHelper.callbackArgs2.put(hashCode(), keys[1]);
        } catch (Exception e) {
            e.printStackTrace();
            WebInterfaceHelper.callbackArgs2.remove(hashCode());
        }

        if (fromExternal) {
            // 外部调用要求处于白名单，否则抛弃
            if (!HybridWhitelist.INSTANCE.getPaths().contains(key)) {
                return;
            }
        }

        String action = WebInterfaceHelper.callbackArgs1.get(hashCode());
        JSONObject params = new JSONObject();

        // Each query value is parsed as a JSON object when possible; a value such as "abc" that
        // fails to parse is kept as the raw string.
        for (String k : ps) {
            String v = uri.getQueryParameter(k);
            Object o;
            try {
                o = JSON.parseObject(v);
            } catch (Exception e) {
                o = v;
            }
            params.put(k, o);
        }
        // In teen mode every bridge call stops here. A restricted call that follows a tap within
        // CLICK_INTERVAL shows a toast once, and lastClickTime is reset so the same tap does not
        // trigger it again. When this is the only activity, the teen home screen opens.
        if (TeenManager.INSTANCE.isTeenMode()) {
            String method = WebInterfaceHelper.callbackArgs2.get(hashCode());
            boolean teenAction = isTeenAction(action, method);
            boolean teenLogin = isTeenLogin(action, method);
            if (!fromExternal && (teenAction || teenLogin) && lastClickTime > 0 && SystemClock.uptimeMillis() - lastClickTime <= CLICK_INTERVAL) {
                lastClickTime = 0;
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.teen_not_support));
            }
            if (ActivitiesManager.getActivityCount() == 1) {
                JumpHelper.openTeenHome(this);
            }
            return;
        }

        // The page URL and host must be allowed to call "action/method", the same pair that was
        // split from the key above.
        if (!WebPermissionController.INSTANCE.checkApiPath(url, Uri.parse(url).getHost(), action + "/" + WebInterfaceHelper.callbackArgs2.get(hashCode()))) {
            return;
        }

        switch (action) {
            case "Action":
                String type = WebInterfaceHelper.callbackArgs2.get(hashCode());
                // Action/Go also keeps the raw "params" query string under this activity's
                // hashCode() for the handler.
                if ("Go".equals(type)) {
                    String s = uri.getQueryParameter("params");
                    WebInterfaceHelper.callbackArgs3.put(hashCode(), s);
                }
                try {
                    HybridBridgeFactory.INSTANCE.create(action).switchEvent(
                            WebInterfaceHelper.callbackArgs2.get(hashCode()),
                            params,
                            HybridParams.builder()
                                    .attachActivity(this)
                                    .attachHost(this)
                                    .port(uri.getPort())
                                    .webView(webView)
                                    .context(this)
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Client calls go to the router with the raw parameter names and the external flag,
            // not with the parsed JSON params.
            case "Client":
                HybridCallRouter.INSTANCE.dispatchCall(
                        this,
                        ps,
                        WebInterfaceHelper.callbackArgs2.get(hashCode()),
                        uri,
                        webView,
                        fromExternal
                );
                break;
            default:
                try {
                    HybridBridgeFactory.INSTANCE.create(action).switchEvent(
                            WebInterfaceHelper.callbackArgs2.get(hashCode()),
                            params,
                            HybridParams.builder()
                                    .attachActivity(this)
                                    .attachHost(this)
                                    .port(uri.getPort())
                                    .webView(webView)
                                    .context(this)
                                    .build()
                    );
                } catch (Exception e) {
                    // Failures of other bridges are reported as caught exceptions with the action
                    // and the method, while Action failures are only printed.
                    CrashReportManager.INSTANCE.reportCaughtException(
                            new HybridException(e),
                            "WebActivity name=" + action + ",params=" + WebInterfaceHelper.callbackArgs2.get(hashCode())
                    );
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hybridePage(HybridePageEvent event) {
        WebInterfaceHelper.Companion.dispatchEvent(webView, event, hashCode());
    }

    @Override
    public void onPayResponse(MidasPayResponse response) {
        try {
            response.build(response.resultCode, response.resultMsg);
            if (!StringFormatUtils.isEmptyOrNull(WebInterfaceHelper.callbackSubtitles.get(hashCode()))) {
                String extra = "";
                switch (response.resultCode) {
                    case 0:
                        extra = "2";
                        break;
                    case 2:
                        extra = "1";
                        break;
                    case -1:
                        extra = "1";
                        break;
                }
                webView.loadUrl("javascript:" + WebInterfaceHelper.callbackSubtitles.get(hashCode()) + "('" + extra + "');");
                WebInterfaceHelper.callbackSubtitles.remove(hashCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayCancel() {
        if (!StringFormatUtils.isEmptyOrNull(WebInterfaceHelper.callbackSubtitles.get(hashCode()))) {
            webView.loadUrl("javascript:" + WebInterfaceHelper.callbackSubtitles.get(hashCode()) + "('1');");
            WebInterfaceHelper.callbackSubtitles.remove(hashCode());
        }
    }

    public String getStyleValue(String url, String name) {
        return StringFormatUtils.getQueryParam(url, name);
    }

    /**
     * Style parameters have any "#" fragment dropped. ac_ignoreLoading=2 suppresses the loading
     * overlay and ac_hideShare=2 hides the share button. Colors need an underscore: only the part
     * before the first one is used, parsed as a decimal int.
     */
    private void applyPageStyle(String url) {
        String navColorText = getStyleValue(url, "ac_navColor").split("#")[0];
        String lightStatusBar = getStyleValue(url, "ac_ignoreDark").split("#")[0];
        String[] navColors = null;
        if (navColorText != null && navColorText.contains("_")) {
            navColors = navColorText.split("_");
        }
        String fontColorText = getStyleValue(url, "ac_fontColor").split("#")[0];
        String ignoreLoadingText = getStyleValue(url, "ac_ignoreLoading").split("#")[0];
        ignoreLoading = TextUtils.equals("2", ignoreLoadingText);
        LogUtil.info("WebActivity", "resetWebViewUI: ignoreLoading=" + ignoreLoadingText);

        String[] fontColors = null;
        if (fontColorText != null && fontColorText.contains("_")) {
            fontColors = fontColorText.split("_");
        }

        String hideShareText = getStyleValue(url, "ac_hideShare").split("#")[0];
        if ("2".equals(hideShareText)) {
            hideShareBtn = true;
            rightButton.setVisibility(View.GONE);
        }

        // actionbar

        try {
            // The mask forces full alpha: "255_0" gives 255 | 0xFF000000, opaque blue. With no
            // usable value bg is -1, which stays -1 after the OR and becomes opaque white, so
            // without ac_navColor the action bar turns white and loses its theme color.
            long bg = navColors != null && navColors.length > 0 ?
                    Integer.parseInt(navColors[0]) : -1;
            long mask = 0xFF << 24;
            bg = bg | mask;
            actionBar.setThemeEnabled(false);
            actionBar.setBackgroundColor((int) bg);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 标题、返回
        try {
            // When ac_fontColor has no underscore, fontColors stays null and this line throws into
            // the catch, so the title and the back icon keep their theme colors.
            long c = Integer.parseInt(fontColors[0]);
            long mask = 0xFF << 24;
            c = c | mask;
            titleView.setReady(false);
            titleView.setTextColor((int) c);

            // icon
            backIcon.setThemeEnabled(false);
            backIcon.setIconColor((int) c);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bg_color
        applyBackgroundColor(url);
    }

    /**
     * Dropping the cached capture makes the next captureScreen redraw the page, and clearing the
     * data ends any pending image share.
     */
    private void clearShareBitmap() {
        cachedBitmap = null;
        shareBitmapData = null;
        FrameLayout webView = this.webView;
        if (webView != null) {
            webView.destroyDrawingCache();
        }
    }

    /**
     * Draws the WebView's current content into a new RGB_565 bitmap at two bytes per pixel, so a
     * 1080 by 1920 view takes about 4 MB.
     */
    private Bitmap captureWebView() {
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Reports "-1" to the page's share callback, then releases the share bitmaps.
     */
    @Override
    public void onCancel() {
        try {
            if (!TextUtils.isEmpty(shareCallback)) {
                webView.loadUrl("javascript:" + shareCallback + "('-1');");
            }
            clearShareBitmap();
            ToastHelper.showErrorToast("分享取消");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel2() {
        if (webView != null && hasShareContent()
                && shareInfo != null && !TextUtils.isEmpty(shareInfo.callback)) {
            webView.loadUrl("javascript:" + shareInfo.callback + "('2');");
        }
        clearShareBitmap();
    }

    @Override
    public void onDismiss() {
        isBitmapShare = false;
        isImageShare = false;
    }

    @Override
    public void onSuccess(String extra) {
        try {
            if (!TextUtils.isEmpty(shareCallback)) {
                webView.loadUrl("javascript:" + shareCallback + "('2');");
            }
            clearShareBitmap();
            ToastHelper.showDefaultToast("分享成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String extra) {
        if (!TextUtils.isEmpty(shareCallback)) {
            webView.loadUrl("javascript:" + shareCallback + "('1');");
        }
        clearShareBitmap();
        ToastHelper.showNoticeToast("分享失败");
    }

    private static void onBitmapReady(WebImageUtils.WebImageCallback callback, Bitmap bitmap) {
        callback.onImageLoaded(bitmap);
    }

    private static void onBitmapError(WebImageUtils.WebImageCallback callback, Throwable throwable) {
        callback.onImageError(throwable.getMessage());
    }

    /**
     * Runs on an io thread; it decodes the shareBitmapData field rather than a parameter and emits
     * one bitmap.
     */
    private void createShareBitmap(Subscriber<? super Bitmap> subscriber) {
        subscriber.onNext(WebImageUtils.decodeBase64Image(shareBitmapData));
    }

    /**
     * Null data is reported through onImageError right away. Base64 data is decoded off the main
     * thread and delivered on the main thread through the callback, with errors passed on as their
     * message.
     */
    private void loadShareBitmap(String data, final WebImageUtils.WebImageCallback callback) {
        if (data == null) {
            callback.onImageError("empty data");
            return;
        }
        // 非 Base64 数据时直接下载图片
        if (WebImageUtils.isNotBase64DataUrl(data)) {
            WebImageUtils.downloadBitmap(this, data, callback);
            return;
        }
        Observable.create((Observable.OnSubscribe<Bitmap>) this::createShareBitmap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmap -> onBitmapReady(callback, bitmap),
                        throwable -> onBitmapError(callback, throwable)
                );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNewUser(UserCenterEvent event) {
        PubJumpType.INSTANCE.startToJump(WebActivity.this, new ViewAction("welfare/index", null, null), null, "");
        finish();
    }

    /**
     * Undoes enterFullScreen's window state by clearing the full-screen bit and the no-limits
     * layout flag.
     */
    private void restoreWindowFlags() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Called after a video view enters full screen; the status bar is hidden until
     * onHideCustomView restores the window flags.
     */
    private void enterFullScreen() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
        onDayNightModeChanged(this, false);
    }

    /**
     * Lets the page's JavaScript handle back on video share pages; nothing happens once the
     * WebView is destroyed.
     */
    private void sendBackKey() {
        if (webView != null) {
            webView.loadUrl("javascript:H5.forApp.onKeyBackClicked();");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hybrideSendMessageCancelAccount(UserCancellationEvent event) {
        LoginManager.INSTANCE.logout();
    }

    /**
     * With history, the URL being left is captured before goBack() and a hook is armed. Once the
     * previous page reports its title, a back callback registered by that page is called with the
     * left URL as a JSON string, as fn("<left url>"). Without history, the activity finishes,
     * first bringing MainActivity to the front when this is the only activity.
     */
    @Override
    public void reload() {
        if (webView == null) {
            return;
        }

        if (webView.canGoBack()) {
            final String url = webView.getUrl();
            webView.goBack();
            pageCallback = new PageLoadCallback() {

                @Override
                public void onLoaded() {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!StringFormatUtils.isEmptyOrNull(url)) {
                                if (!StringFormatUtils.isEmptyOrNull(jsCallbacks.get(Md5Utils2.hashString(webView.getUrl())))) {
                                    webView.evaluateJavascript(jsCallbacks.get(Md5Utils2.hashString(webView.getUrl())) + "(" + JSON.toJSONString(url) + ")", null);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onDiscarded() {

                }
            };
        } else {
            if (ActivitiesManager.getActivityCount() == 1) {
                Intent intent = new Intent();
                intent.setClass(WebActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * captureScreen caches the bitmap here, so a later bitmap share reuses this capture until
     * clearShareBitmap runs.
     */
    public void refreshShareButton() {
        //设置分享所需的数据
        shareBtnView.setShareBtnClickListener(WebActivity.this, getSharePageUrl());
        //显示分享按钮
        shareBtnView.setVisibility(View.VISIBLE);
        //隐藏下方的输入框
        editorLayout.setVisibility(View.GONE);
        //截取当前 WebView
        captureScreen();
    }

    /**
     * 设置屏幕横竖屏
     *
     * @param portrait
     */
    @Override
    public void setOrientation(boolean portrait) {
        // Portrait clears the same window flags as restoreWindowFlags; landscape sets only
        // FLAG_FULLSCREEN.
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            onDayNightModeChanged(this,false);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            onDayNightModeChanged(this,false);

        }
    }

    /**
     * @return 浏览器当前页面地址
     */
    @Override
    @Nullable
    public String getTopBarType() {
        return currentUrl;
    }

    @Override
    public void setTopBarType(String type) {
        if ("1".equals(type)) {
            actionBar.setVisibility(View.GONE);
        }
        if ("2".equals(type)) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWebBackCallback(@Nullable String callback) {
        pageKey = callback;
        jsCallbacks.put(Md5Utils2.hashString(currentUrl), pageKey);
    }

    @Override
    public void onQqShare() {
        if (!hasShareContent()) return;
        if (isBitmapShare) {
            Bitmap bitmap = captureScreen();
            if (bitmap != null) {
                WeChatMiniLauncher.shareImageToQQ(this, null, bitmap);
            }
        } else if (isImageShare) {
            if (shareBitmapData != null) {
                loadShareBitmap(shareBitmapData, new WebImageUtils.WebImageCallback() {

                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        WeChatMiniLauncher.shareImageToQQ(WebActivity.this, null, bitmap);
                    }

                    @Override
                    public void onImageError(String tips) {

                    }
                });
            }
        } else {
            WeChatMiniLauncher.shareActivityToQQ(this, shareInfo);
        }

    }

    @Override
    public void onQzoneShare() {
        if (!hasShareContent()) return;
        if (isBitmapShare) {
            WeChatMiniLauncher.shareBitmapToQQ(this, captureScreen());
        } else if (isImageShare) {
            if (shareBitmapData != null) {
                loadShareBitmap(
                        shareBitmapData,
                        new WebImageUtils.WebImageCallback() {

                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                WeChatMiniLauncher.shareBitmapToQQ(WebActivity.this, bitmap);
                            }

                            @Override
                            public void onImageError(String tips) {

                            }
                        });
            }
        } else {
            WeChatMiniLauncher.shareActivityToQzone(this, shareInfo);
        }
    }

    @Override
    public void onWeiboShare() {
        if (shareInfo == null) return;
        if (!hasShareContent()) return;
        if (StringFormatUtils.getStringWidth(shareInfo.content) + StringFormatUtils.getStringWidth(shareInfo.title) > 110) {
            shareInfo.content = "";
        }
        if (isBitmapShare) {
            WeChatMiniLauncher.shareTextImageToWeibo(this, captureScreen(), "我分享了一张图片，来自#示例漫画#", false);
        } else if (isImageShare) {
            if (shareBitmapData != null) {
                loadShareBitmap(
                        shareBitmapData,
                        new WebImageUtils.WebImageCallback() {

                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                WeChatMiniLauncher.shareTextImageToWeibo(WebActivity.this, bitmap, "我分享了一张图片，来自#示例漫画#", false);
                            }

                            @Override
                            public void onImageError(String tips) {

                            }
                        });
            }
        } else {
            WeChatMiniLauncher.shareActivityToWeibo(this, shareInfo, null);
        }
    }

    @Override
    public void onWechatFriendShare() {
        if (!hasShareContent()) return;
        if (isBitmapShare) {
            Bitmap bitmap = captureScreen();
            if (bitmap != null) {
                WeChatMiniLauncher.shareImageToWxSession(this, null, bitmap);
            }
        } else if (isImageShare) {
            if (shareBitmapData != null) {
                loadShareBitmap(
                        shareBitmapData,
                        new WebImageUtils.WebImageCallback() {

                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                WeChatMiniLauncher.shareImageToWxSession(WebActivity.this, null, bitmap);
                            }

                            @Override
                            public void onImageError(String tips) {

                            }
                        });
            }
        } else {
            WeChatMiniLauncher.shareActivityToWx(this, shareInfo, true, false, null);
        }
    }

    @Override
    public void onMomentsShare() {
        if (!hasShareContent()) return;
        if (isBitmapShare) {
            // Both calls return the same cached bitmap, so the page is drawn only once.
            if (captureScreen() != null) {
                WeChatMiniLauncher.shareImageToWxTimeline(this, null, captureScreen());
            }
        } else if (isImageShare) {
            if (shareBitmapData != null) {
                loadShareBitmap(
                        shareBitmapData,
                        new WebImageUtils.WebImageCallback() {

                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                WeChatMiniLauncher.shareImageToWxTimeline(WebActivity.this, null, bitmap);
                            }

                            @Override
                            public void onImageError(String tips) {

                            }
                        });
            }
        } else {
            WeChatMiniLauncher.shareActivityToWx(this, shareInfo, false, false, null);
        }
    }

    @Override
    public void onExtBtnClick() {

    }

    /**
     * 获取当前分享的url
     *
     * @return
     */
    public String getSharePageUrl() {
        // Empty when no share info exists yet, which happens before the first overridden
        // navigation or setShareInfo call.
        if (shareInfo != null) {
            return shareInfo.pageurl;
        } else {
            return "";
        }
    }

    /**
     * 判断是否有分享内容数据
     *
     * @return
     */
    public boolean hasShareContent() {
        // The image modes count as content without share info; a link share needs pageurl, title
        // and content to be non-null, and empty strings count.
        if (isBitmapShare || isImageShare || (shareInfo != null && shareInfo.pageurl != null
                && shareInfo.title != null && shareInfo.content != null)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap captureScreen() {
        if (cachedBitmap == null) {
            cachedBitmap = captureWebView();
        }
        return cachedBitmap;
    }

    @Override
    public void setBitmapShare(boolean isOnlyImg) {
        isBitmapShare = isOnlyImg;
        refreshShareButton();
    }

    /**
     * Set by overridden navigations and setShareInfo; read by every share target.
     */
    private ShareActivities shareInfo = null;
    private String shareBitmapData = null;
    private boolean isBitmapShare = false;

    /**
     * 控制secure标志
     *
     * @param secure
     */
    public void setSecureFlag(boolean secure) {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        if (secure) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void setShareInfo(@Nullable String imgurl, @Nullable String title, @Nullable String content, @Nullable String pageurl, String callback) {
        ShareActivities shareInfo = new ShareActivities();
        shareInfo.imgurl = imgurl;
        shareInfo.content = content;
        shareInfo.pageurl = pageurl;
        shareInfo.title = title;
        this.shareCallback = callback;
        this.shareInfo = shareInfo;
    }

    /** The image menu's share option: the long-pressed image becomes the page's image share. */
    @Override
    public void onFlagImage(String bookId) {
        setImageShare(bookId);
    }

    /**
     * 设置点击分享对图片分享
     *
     * @param data
     */
    @Override
    public void setImageShare(String data) {
        // The image data is kept until a share target uses it or a finished share clears it.
        isImageShare = true;
        shareBtnView.setShareBtnClickListener(WebActivity.this, getSharePageUrl());
        //显示分享按钮
        shareBtnView.setVisibility(View.VISIBLE);
        //隐藏下方的输入框
        editorLayout.setVisibility(View.GONE);

        shareBitmapData = data;
    }

    private boolean ignoreLoading = false;
    private boolean showProgress = false;

    private BroadcastReceiver refreshReceiver;

    @NotNull
    @Override
    public String getReportPageId() {
        if (!TextUtils.isEmpty(pageId)) {
            return pageId;
        }
        if (webView == null) {
            return "WebPage";
        }
        String url = webView.getUrl();
        Pair<String, String> pair = reportPageInfo.get(url);
        if (pair != null) {
            return TextUtils.isEmpty(pair.first) ? "WebPage" : pair.first;
        } else {
            return "WebPage";
        }
    }

    @NotNull
    @Override
    public String getReportPageRefer() {
        if (webView == null) {
            return "WebPage";
        }
        String url = webView.getUrl();
        Pair<String, String> pair = reportPageInfo.get(url);
        if (pair != null) {
            return TextUtils.isEmpty(pair.second) ? "" : pair.second;
        } else {
            return PageParamsUtil.getPrePageId(this);
        }
    }

    @Override
    public JSONObject getTabTestReport() {
        JSONObject json = new JSONObject();
        Object lastExp = PageParamsUtil.getLastReport(this);
        try {
            JSONObject reportJson = new JSONObject();
            if (lastExp != null) {
                reportJson.put("exp_group", lastExp.toString());
            }
            Map<String, ItemTypeBean> ruleMap = ReportActionRuleMapUtil.INSTANCE.fetchRuleMap();
            if (ruleMap != null) {
                JSONObject ruleJson = new JSONObject();
                for (String key : ruleMap.keySet()) {
                    ruleJson.put(key, JSON.parseObject(JsonUtils.toJson(ruleMap.get(key))));
                }
                reportJson.put("rule", ruleJson);
            }
            if (reportJson.size() != 0) {
                json.put("report", reportJson);
            }
            json.put("refer", referrer == null ? getReportPageRefer() : referrer);
            json.put("context_id", contextId == null ? "" : contextId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onDataChanged() {
        finish();
    }

    @Override
    public String getRefer() {
        return "";
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
