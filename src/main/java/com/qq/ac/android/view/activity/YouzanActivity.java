/*
 * Hosts a Youzan mall page in a YouzanBrowser and wires the page to the app's login, sharing and
 * file-chooser flows. onNewCreate initializes the SDK if it is not ready, reads the target URL and
 * title from the intent, subscribes the browser to share, auth and chooser events, and then loads
 * the page through refreshPage. Login state reaches the page through sdkToken: fetchLoginInfo
 * fills it from the server and syncs it into the SDK and browser, and the auth event reuses it
 * when it is set. Share data captured from the page's share event feeds the share-channel
 * callbacks. YouzanWebClient toggles the share button by URL prefix and hands site and member URLs
 * to the app's own web page.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.httpresponse.YouzanLoginInfoResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.utils.ShareUtil;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.TraceUtil;
import com.qq.ac.android.view.ShareBtnView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.youzan.androidsdkx5.plugin.WebClientWrapper;

import app.dialog2.ApiClient;
import app.dialog2.JumpHelper;

import app.event3.LoginEvent;

import java.net.URL;
import java.util.HashMap;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import toast.ToastUtil2;


public class YouzanActivity extends BaseActionBarActivity implements ShareBtnView.ShareListener, ShareUtil.ShareListener {
    /**
     * Static, so all instances share it; the chooser event overwrites the initial 18 with its own
     * code, and onActivityResult only forwards results whose code matches it.
     */
    private static int requestCode = 18;

    private String pageUrl;
    private String pageTitle;

    private LinearLayout backButton;
    private LinearLayout closeButton;
    private LinearLayout shareButton;
    private RelativeLayout errorView;
    private View retryButton;

    private TextView titleView;

    private ShareActivities shareActivities;
    private YouzanBrowser browser;

    private YouzanWebClient webClient;
    private ShareBtnView shareBtnView;

    /**
     * Remains null until fetchLoginInfo succeeds; the auth event syncs it into the browser once it
     * is set.
     */
    private YouzanToken sdkToken;

    /**
     * These six prefixes decide where the share button shows; onPageFinished and
     * shouldOverrideUrlLoading both test the URL against them.
     */
    private String showcaseUrl = "https://h5.youzan.com/v2/showcase/";
    private String homeUrl = "https://h5.youzan.com/v2/home/";
    private String goodsUrl = "https://h5.youzan.com/v2/goods/";
    private String featureUrl = "https://h5.youzan.com/v2/feature/";
    private String wscFeatureUrl  = "https://h5.youzan.com/wscshop/feature/";
    private String wscHomeUrl = "https://h5.youzan.com/wscshop/home/";
    /**
     * Hosts whose links, including any subdomain, leave this screen and open in the app's web page
     * instead.
     */
    private String siteHost = "m.comic.example";
    private String vipHost = "games.member.example";

    /**
     * Returns null only to satisfy the Unit-returning lambda that traceSection expects.
     */
    private static Unit initSdk(){
        YouzanSDK.init(FrameworkApplication.getInstance(), "YOUR_YOUZAN_CLIENT_ID", new YouZanSDKX5Adapter());
        return null;
    }

    /**
     * With no network the page is not loaded and only the error view is shown; the retry button
     * calls this again.
     */
    private void refreshPage() {
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            browser.loadUrl(pageUrl);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The request runs on the io scheduler and the result is handled on the main thread, so the
     * browser can be touched safely in the success action. A null or unsuccessful response
     * completes without emitting, so the success action never runs and sdkToken is left as it was;
     * a thrown exception only prints a stack trace.
     */
    private void fetchLoginInfo() {
        Observable.create(new Observable.OnSubscribe<YouzanLoginInfoResponse>() {

            @Override
            public void call(Subscriber<? super YouzanLoginInfoResponse> actionSubscriber) {
                HashMap<String, String> param = new HashMap<>();
                String url = ApiClient.buildUrl("YzMall/getYzLoginInfo", param);
                try {
                    YouzanLoginInfoResponse response = ApiClient.executeGet(url, YouzanLoginInfoResponse.class);

                    if(response != null && response.isSuccess()){
                        actionSubscriber.onNext(response);
                    }else{
                        actionSubscriber.onCompleted();
                    }
                } catch (Exception e) {
                    actionSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<YouzanLoginInfoResponse>() {

            @Override
            public void call(YouzanLoginInfoResponse response) {

                sdkToken = new YouzanToken();
                YouzanLoginInfoResponse.YZLoginInfo loginInfo = response.getData();
                if(loginInfo != null) {
                    sdkToken.setAccessToken(loginInfo.getAccessToken());
                    sdkToken.setCookieKey(loginInfo.getCookieKey());
                    sdkToken.setCookieValue(loginInfo.getCookieValue());

                    // The token is synced into the SDK first and then into the live browser, which
                    // can already be gone after onDestroy.
                    YouzanSDK.sync(getApplicationContext(), sdkToken);

                    // 同步 H5
                    if (browser != null) {
                        browser.sync(sdkToken);
                    }
                }
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void subscribeEvents() {

        // 有赞选择文件事件，用于拉取系统文件
        browser.subscribe(new ChooserEventHandler());
    }

    /**
     * Saves the chooser's code before it starts the picker, so onActivityResult can tell which
     * result belongs to the page.
     */
    private class ChooserEventHandler extends AbsChooserEvent {
        @Override
        public void call(Context context, Intent intent, int code) throws ActivityNotFoundException {
            // 保存requestCode
            requestCode = code;
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onWechatFriendShare() {
        // Each share channel does nothing until the page's share event has filled in both a page
        // URL and an image URL.
        if (shareActivities != null && !StringUtils2.isEmpty(shareActivities.pageurl) && !StringUtils2.isEmpty(shareActivities.imgurl)) {
            ShareUtil.shareActivityToWx(this, shareActivities, true, false, null);
        }
    }

    @Override
    public void onWeiboShare() {
        if (shareActivities != null && !StringUtils2.isEmpty(shareActivities.pageurl) && !StringUtils2.isEmpty(shareActivities.imgurl)) {
            ShareUtil.shareActivityToWeibo(this, shareActivities, null);
        }
    }

    @Override
    public void onQzoneShare() {
        if (shareActivities != null && !StringUtils2.isEmpty(shareActivities.pageurl) && !StringUtils2.isEmpty(shareActivities.imgurl)) {
            ShareUtil.shareActivityToQzone(this, shareActivities);
        }
    }

    @Override
    public void onCancel2() {

    }

    @Override
    public void onMomentsShare() {
        if (shareActivities != null && !StringUtils2.isEmpty(shareActivities.pageurl) && !StringUtils2.isEmpty(shareActivities.imgurl)) {
            ShareUtil.shareActivityToWx(this, shareActivities, false, false, null);
        }
    }

    // qq分享
    @Override
    public void onQqShare() {
        if (shareActivities != null && !StringUtils2.isEmpty(shareActivities.pageurl) && !StringUtils2.isEmpty(shareActivities.imgurl)) {
            ShareUtil.shareActivityToQQ(this, shareActivities);
        }
    }

    /**
     * 响应LoginEvent 处理登录、退出等事件
     *
     * @param event LoginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        // State 0 fetches and syncs a fresh token, -1 calls browser.syncNot(), and 1 logs the user
        // out of the SDK; any other state is ignored.
        switch (event.getState()) {
            case 0:
                // 获取有赞登陆信息
                fetchLoginInfo();
                break;
            case -1:
                browser.syncNot();
                break;
            case 1:
                // 登出有赞SDK
                YouzanSDK.userLogout(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int ctrCode, int resultCode, Intent data) {
        super.onActivityResult(ctrCode, resultCode, data);
        // Results for any other request code pass through untouched.
        if (ctrCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // 有赞文件上传回调
                browser.receiveFile(ctrCode, data);
            } else {
                // A cancelled or failed pick still reports back with null data, so the page's
                // pending file request gets an answer.
                browser.receiveFile(ctrCode, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is walked back first; the activity only closes once the browser has no
        // earlier page.
        if (browser.canGoBack()) {
            browser.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCancel() {
        ToastUtil2.showToast("分享取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The browser is detached from its parent and its clients are cleared before destroy; this
        // only runs while it is still attached.
        if (browser != null && browser.getParent() != null) {
            ((ViewGroup) browser.getParent()).removeView(browser);
            browser.setWebViewClient(null);
            browser.setWebChromeClient(null);
            browser.clearHistory();
            browser.destroy();
            browser = null;
        }
        // Undoes the EventBus registration and share-listener registration made in onNewCreate.
        EventBus.getDefault().unregister(this);
        ShareUtil.removeShareListener(this);
    }

    @Override
    public void onError(String s) {
        ToastUtil2.showToast("分享失败");
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The SDK is initialized once per process; later screens skip it once isReady reports
        // true.
        if(!YouzanSDK.isReady()){
            TraceUtil.INSTANCE.traceSection("YouzanSDK", () ->{
                return initSdk();
            });
        }

        setContentView(LayoutRes2.activity_youzan);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        backButton = (LinearLayout) this.findViewById(ViewIds.btn_actionbar_back);
        closeButton = (LinearLayout) this.findViewById(ViewIds.btn_actionbar_close);
        shareButton = (LinearLayout) this.findViewById(ViewIds.btn_actionbar_share);
        titleView = (TextView) this.findViewById(ViewIds.tv_actionbar_title);
        browser = (YouzanBrowser) findViewById(ViewIds.view);
        // Fixes text zoom at 100 percent, so page text does not follow the system font scale.
        browser.getSettings().setTextZoom(100);
        shareBtnView = this.findViewById(ViewIds.view_share);
        errorView = this.findViewById(ViewIds.placeholder_error);
        retryButton = this.findViewById(ViewIds.retry_button);
        if (getIntent() != null) {
            pageUrl = getIntent().getStringExtra("YOUZAN_PAGE_URL");
            pageTitle = getIntent().getStringExtra("YOUZAN_PAGE_TITLE");
            // A missing or empty title falls back to a default label, and an empty URL falls back
            // to a default shop home page.
            if (StringUtils2.isEmpty(pageTitle)) {
                pageTitle = "周边商城";
            }

            titleView.setText(pageTitle);

            if(StringUtils2.isEmpty(pageUrl)){
                pageUrl = "https://shop.example/home";
            }
        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sharePage asks the page for its share data, which comes back through the
                // AbsShareEvent handler and fills shareActivities.
                browser.sharePage();
                shareBtnView.setShareBtnClickListener(YouzanActivity.this, browser.getUrl());
                shareBtnView.setVisibility(View.VISIBLE);
            }
        });

        // 分享事件，保存分享信息
        browser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel data) {

                // A new object replaces the previous share data on each event, so the latest
                // page's details are what gets shared.
                shareActivities = new ShareActivities();
                shareActivities.title = data.getTitle();
                shareActivities.content = data.getDesc();
                shareActivities.pageurl = data.getLink();
                shareActivities.imgurl = data.getImgUrl();
            }
        });

        // 绑定授权事件
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean forceLogin) {
                // A cached token is synced straight away; with no token, only a forced login does
                // anything, and a login that is not forced is ignored.
                if (sdkToken != null) {
                    browser.sync(sdkToken);
                } else if (forceLogin) {
                    // Not logged in sends the user to the login screen; the later LoginEvent with
                    // state 0 then fetches the token.
                    if(!LoginManager.INSTANCE.isLogin()) {
                        // 引导用户重新登录
                        JumpHelper.openLogin(getActivity());
                        return;
                    }
                    fetchLoginInfo();
                }
            }
        });

        subscribeEvents();

        // Event handlers and the web client are attached before refreshPage starts the first load,
        // so events and page-finish callbacks from that page reach them.
        webClient = new YouzanWebClient(this);
        browser.setWebViewClient(webClient);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(YouzanActivity.this)) {
            EventBus.getDefault().register(YouzanActivity.this);
        }
        refreshPage();
        ShareUtil.addShareListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss() {
    }

    // 分享成功
    @Override
    public void onSuccess(String s) {
        ToastUtil2.showSuccessToast("分享成功");
    }

    // 其他保留
    @Override
    public void onExtBtnClick() {
    }

    /**
     * Inner class so it can read the URL prefixes and host fields and change the activity's share
     * button.
     */
    public class YouzanWebClient extends WebClientWrapper {

        public YouzanWebClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The share button is shown only when the finished URL starts with one of the six
            // prefixes; for example a URL under the goods prefix shows it, and any other path
            // hides it.
            super.onPageFinished(webView, url);

            // 只有在周边商城详情,首页和列表页的页面显示分享按钮
            if (!(url.startsWith(showcaseUrl) || url.startsWith(homeUrl)|| url.startsWith(goodsUrl) || url.startsWith(featureUrl)
                    || url.startsWith(wscFeatureUrl) ||  url.startsWith(wscHomeUrl))) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returning true tells the WebView the lost render process was handled, after the dead
         * view is detached and destroyed.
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
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            try {
                URL url = new URL(s);
                String host = url.getHost();
                // The dot prefix makes a subdomain such as "a.m.comic.example" match while
                // "xm.comic.example" does not; a null host never matches.
                boolean isOpenByWeb = host != null && (host.equals(siteHost) || host.endsWith("." + siteHost)
                        || host.equals(vipHost) || host.endsWith("." + vipHost));
                if (isOpenByWeb) {
                    JumpHelper.openWebPage(getActivity(), s, null);
                    // Returning true cancels the load here, because the link has been handed to
                    // the app's own web page.
                    return true;
                }

                // 只有在周边商城详情,首页和列表页的页面显示分享按钮
                if (s.startsWith(showcaseUrl) || s.startsWith(homeUrl) || s.startsWith(goodsUrl) || s.startsWith(featureUrl) ||
                        s.startsWith(wscFeatureUrl) ||  s.startsWith(wscHomeUrl)) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Malformed URLs throw inside the try, skip the share-button update, and fall through
            // to the default handling.
            return super.shouldOverrideUrlLoading(webView, s);
        }
    }

    /**
     * Fixed page id used for reporting this screen.
     */
    @NotNull
    @Override
    public String getReportPageId() {
        return "YouzanPage";
    }

    @Override
    public void onUserInteraction() {
        // The monitor is told of each user interaction before the default handling runs.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
