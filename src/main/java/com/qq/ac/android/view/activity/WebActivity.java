/*
 * Hosts a web page in a WebViewEx and lets the page drive native screens, login, payment, sharing
 * and HTTP requests through JavaScript prompts. Start-up runs initView, bindEvent, whitelist
 * loading, intent parsing and then the first load, in that order, because each step reads views or
 * fields that an earlier one set. Pages call in through onJsPrompt. Messages with the txcomicin
 * scheme name an event and a numeric callback port that is answered later through loadCallback.
 * Other messages are JSON calls answered at once through the prompt result. Share, payment and
 * callback state lives in fields that the prompt handler, click listeners, share and payment
 * callbacks and lifecycle methods all read and overwrite, and delayed replies reach the page as
 * javascript: URLs loaded into the view.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.main.MainActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadBagInfo;
import com.qq.ac.android.bean.ReadBagMsg;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.GetReadBagMsgResponse;
import com.qq.ac.android.bean.httpresponse.GetReadIdResponse;
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse;
import com.qq.ac.android.bean.httpresponse.WatchResponse;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.common.WebInterfaceHelper;
import com.qq.ac.android.library.common.WebInterfaceHelper2;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.DesUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.BookshelfModel;
import com.qq.ac.android.model.LeagueModel;
import com.qq.ac.android.model.buy.BuyDataSourceImpl;
import com.qq.ac.android.model.buy.IBuyData;
import com.qq.ac.android.presenter.MidasPresenter;
import com.qq.ac.android.view.ContainsEmojiEditText;
import com.qq.ac.android.view.WebViewEx;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.stat.StatConfig;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements IPayCallback so that payment dialogs opened from the page report back here through
 * MidasPayNeedLogin and MidasPayCallBack. It also implements OnSharedCallBackListener so that
 * share results reach onCancel, onSuccess and onError, which forward them to the page's share
 * callback as string codes.
 */
public class WebActivity extends BaseActionBarActivity implements IPayCallback, ShareUtil.OnSharedCallBackListener {

    /**
     * Address of the page to load. It comes from the intent extra or from an external deep link in
     * parseUrl, and checkUrl replaces it when its host is outside the allowed domain.
     * setShareConfig reads it again as the default share link and for the live-host check.
     */
    private String url;
    private String title;

    private View mView_ActionBar;
    private LinearLayout mLin_Actionbar_back;
    private TextView mTv_Actionbar_Title;
    private LinearLayout mBtn_Share; // 右上角分享按钮
    private View mLayout_Editor; //底部输入框
    private TextView mTv_Send_Comment; //发表按钮
    private EditText mTv_Editor_Comment; //输入框

    private LinearLayout placeholder_error;
    private TextView netDectBtn;
    private ImageView iv_error_back; //加载失败页的返回按钮
    private LinearLayout mLin_Share;
    private LinearLayout mLin_Wechat_Friend;
    private LinearLayout mLin_Wechat_Circle;
    private LinearLayout mLin_QQ_Friend;
    private LinearLayout mLin_QQ_Zone;
    private LinearLayout mLin_Sina_Weibo;
    private TextView mTv_Cancel_Share;

    private WebViewEx mWebView;
    /**
     * Receives weibo share results that arrive as a broadcast. It is registered in bindEvent and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver weiboShareReceiver;
    private Animation inFromTop;
    private Animation outToTop;
    private RelativeLayout mWebContainer;
    private RelativeLayout mWebviewContainer; //承载WebView的容器
    private FrameLayout fullscreen_container; // 承载全屏Video的容器
    /**
     * Full-screen video view held between onShowCustomView and onHideCustomView. It is null while
     * no video is full screen, which is how onHideCustomView knows there is nothing to restore.
     */
    private View customView;
    /**
     * Current share content, read by every share button and by the share callbacks. It is replaced
     * by page calls (Share/SetConfig, appShare, setShareInfo), by the default in setShareConfig()
     * and by each link navigation. The default only applies while it is still null.
     */
    private ShareActivities shareObj = null;
    /**
     * Becomes true once the page reports through event_check_key_back that it handles back itself.
     * onKeyUp and the action-bar back button then call the page instead of navigating. Every link
     * navigation resets it to false, so each new page must declare it again.
     */
    private boolean isHaveKeyBack = false;
    /**
     * Set by onReceivedError and cleared at the start of each loadPage. onPageFinished reads it to
     * show the error placeholder instead of the content for a failed load.
     */
    private boolean isUrlLoadFail = false;
    /**
     * Taken from the IS_HIDE_ACTIONBAR extra. When true, the action bar slides out after each
     * finished page load, not only the first.
     */
    private boolean isHideActionBar = false;
    /**
     * Taken from the IS_HIDE_SHAREBTN extra. Every path that would reveal the action-bar share
     * button checks it first, but the share panel itself can still be opened by the page.
     */
    private boolean isHideShareBtn = false;
    /**
     * True only for the default share built by setShareConfig(). The wechat and weibo buttons then
     * attach a screenshot of this screen; otherwise they pass a null bitmap.
     */
    private boolean shareFromSnapshoot = false;
    /**
     * Set when the first loaded URL contains video=true. onPause then reloads the page every time
     * the activity pauses.
     */
    private boolean isReloadOnPause = false;
    private View night_cover;
    /**
     * Optional user agent from the NOW_USER_AGENT extra, handed to WebViewEx.init in parseUrl.
     */
    private String userAgent = null;

    /**
     * Callback port of the page call that opened the latest payment flow: Pay/VipDialog,
     * Pay/PointTicketDialog or Pay/ReadBagDialog. Payment and read-bag results go to this port. A
     * value of 0 means no page is waiting and results are dropped. It is not reset after use, so
     * later payment results still go to the last port stored.
     */
    private int mdsCallBackPort = 0;
    /**
     * Screenshot shared by all snapshot shares of the same page. onPageFinished sets it back to
     * null so the next share captures the new page.
     */
    private Bitmap bm;
    /**
     * Keyed by event name. Most entries hold a callback port as a decimal string and are read
     * through getCallBackPort. The WebView/PopNativeEditor and old_callback_methor entries instead
     * hold JavaScript function names, so they must never be read through getCallBackPort, which
     * would fail to parse them.
     */
    private HashMap<String, String> callBackMap = new HashMap<String, String>();
    /**
     * Pending URL that the next loadPage loads in place of a reload and then clears. It is set by
     * the WebView/OpenUrl event and by external deep links in outerCall.
     */
    private String open_url;
    /**
     * Volley tag on the comic detail request, so onDestroy can remove that request from the shared
     * queue.
     */
    private String mRequestTAG = "ComicDetailReq";
    /**
     * JavaScript function name registered through WebView/SetAppearConfig. checkCallBack calls it
     * with the last event's category and name after the user returns from a native page.
     */
    private String OnResumeCallback;
    /**
     * Category of the most recent txcomicin event, split from host plus path in onJsPrompt.
     * checkCallBack passes it to the page and clears it together with the name below.
     */
    private String CallBackActionName;
    private String CallBackFutionName;

    //混合方案
    String shareCallBack;
    /**
     * These four fields and shareCallBack above hold the last share data sent by Share/SetConfig.
     * shouldOverrideUrlLoading overwrites them with generic values on every link navigation, and
     * onCancel, onSuccess, onError and the weibo receiver report results only to shareCallBack.
     */
    private String shareImgurl;
    private String shareTitle;
    private String shareContent;
    private String sharePageurl;
    /**
     * Hosts that inWhiteList matches exactly, split from a semicolon-separated list. It stays null
     * if getWhiteListForH5Token finds no list, and then every whitelist test fails.
     */
    private String[] whiteDomainList;

    /**
     * The order matters. initView creates the views that bindEvent wires and that parseUrl writes
     * the title into. The whitelist is read before any page can prompt. parseUrl sets url and
     * open_url, which loadPage reads. parseUrl may call finish(), which does not stop the
     * remaining calls here.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        initView();
        bindEvent();
        getWhiteListForH5Token();
        parseUrl();
        loadPage();
    }

    /**
     * On every resume, first re-invokes any stored old-protocol callback, such as one left by
     * appLogin before the login screen opened. Then, if a native page was opened from the web
     * page, it notifies the page through its appear callback.
     */
    @Override
    protected void onResume() {

        super.onResume();


        loadOldCallBack();

        checkCallBack();
    }

    /**
     * Acts only when WebInterfaceHelper.isGoNative was set, and clears it so one return produces
     * one call. If the last event was User/Login and an appear callback fn exists, the page runs
     * fn('User','Login'). Both names are then cleared, so a second resume without a new event
     * sends nothing.
     */
    private void checkCallBack() {
        if (WebInterfaceHelper.isGoNative) {
            WebInterfaceHelper.isGoNative = false;
            if (!StringUtil.isEmpty(OnResumeCallback)) {
                if (!StringUtil.isEmpty(CallBackActionName)
                        && !StringUtil.isEmpty(CallBackFutionName)) {
                    mWebView.loadUrl("javascript:" + OnResumeCallback + "('"
                            + CallBackActionName + "','" + CallBackFutionName + "');");
                    CallBackActionName = null;
                    CallBackFutionName = null;
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Restricts what the view loads on a fresh load. A non-empty url whose host is neither the
     * allowed domain nor a sub-host of it is replaced by the fixed mobile home page. Null or empty
     * urls are left alone. The reload branch of loadPage never calls this.
     */
    private void checkUrl() {
        if (!StringUtil.isNullOrEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (!isHostOf(uri.getHost(), "portal.example")) {
                url = "http://mobile.comics.portal.example";
            }
        }
    }

    /**
     * Reads the start URL from one of two sources. A data string beginning with txcomicout is an
     * external deep link handed to outerCall, which may open a native screen and sets url only in
     * some cases. Otherwise url, title and the two hiding flags come from the extras. Any
     * exception while parsing finishes the activity.
     */
    private void parseUrl() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String temp = intent.getDataString();
                if (temp != null && temp.startsWith("txcomicout")) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        outerCall(uri);
                    }
                } else {
                    url = intent.getStringExtra("STR_MSG_EVENT_URL");
                    title = intent.getStringExtra("STR_MSG_EVENT_TITLE");
                    isHideActionBar = intent.getBooleanExtra("IS_HIDE_ACTIONBAR", false);
                    isHideShareBtn = intent.getBooleanExtra("IS_HIDE_SHAREBTN", false);
                }

                if (url == null || (url != null && url.startsWith("file://"))
                        || (title != null && title.startsWith("file://"))) {
                    finish();
                    return;
                }

                // Cookies for the live and billing hosts are written before the first load, so the
                // first request already carries them.
                setUserCookies(url);

                //设置Title
                mTv_Actionbar_Title.setText(title);

                userAgent = intent.getStringExtra("NOW_USER_AGENT");
                // The extra may be absent, in which case null is passed to init.
                mWebView.init(userAgent);
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Creates the web view in code and inserts it at index 0 of its container, so later children
     * of that container draw above it. Both clients are attached before any load. Every lookup
     * here must run before bindEvent and parseUrl, which use these fields directly.
     */
    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Hardware acceleration is requested on the window only from API 14 upward; older devices
        // keep the window default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        mWebContainer = (RelativeLayout) findViewById(R.id.web_container);
        mView_ActionBar = findViewById(R.id.actionbar);
        fullscreen_container = (FrameLayout) findViewById(R.id.fullscreen_container);
        mWebviewContainer = (RelativeLayout) findViewById(R.id.webview_container);
        night_cover = findViewById(R.id.night_cover);
        // The night cover overlay stays visible only when the current theme is theme_night; any
        // other theme hides it.
        if (!ThemeManager.getInstance().getCurrentTheme().equals("theme_night")) {
            night_cover.setVisibility(View.GONE);
        }

        mWebView = new WebViewEx(this);
        mWebviewContainer.addView(mWebView, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(lp);

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        //增加对视频的支持
        if (mWebView.getX5WebViewExtension() != null) { //如果X5内核被加载了
            // These video settings are only sent when getX5WebViewExtension returns an extension;
            // with no extension the block is skipped.
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true); // true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false); // false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1);
            // 1：以页面内开始播放，2：以全屏开始播放
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        // Lets media start without a user tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        placeholder_error = (LinearLayout) findViewById(R.id.placeholder_error);
        netDectBtn = (TextView) findViewById(R.id.test_netdetect);
        // Underlines the network-detection link text.
        netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        iv_error_back = (ImageView) findViewById(R.id.iv_error_back);
        mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mBtn_Share = (LinearLayout) findViewById(R.id.btn_actionbar_right);
        mLin_Share = (LinearLayout) findViewById(R.id.lin_share);
        mLin_Wechat_Friend = (LinearLayout) findViewById(R.id.wechat_friend);
        mLin_Wechat_Circle = (LinearLayout) findViewById(R.id.wechat_circle);
        mLin_QQ_Friend = (LinearLayout) findViewById(R.id.qq_friend);
        mLin_QQ_Zone = (LinearLayout) findViewById(R.id.qq_zone);
        mLin_Sina_Weibo = (LinearLayout) findViewById(R.id.weibo_circle);
        mTv_Cancel_Share = (TextView) findViewById(R.id.cancel_share);
        mLayout_Editor = findViewById(R.id.editor_layout);
        // These two lookups go through ButterKnife.findById instead of findViewById, but the views
        // come from the same layout.
        mTv_Send_Comment = ButterKnife.findById(WebActivity.this, R.id.send_comment);
        mTv_Editor_Comment = ButterKnife.findById(WebActivity.this, R.id.comment_edit);

        // The animations themselves do not change visibility; the listeners below set it when each
        // animation ends.
        outToTop = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
        outToTop.setAnimationListener(actionBarOutAnimationListener);
        inFromTop = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        inFromTop.setAnimationListener(actionBarInAnimationListener);
        mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
    }

    /**
     * Hides the bar when the slide-out ends. View animations leave visibility unchanged, so
     * without this the bar would reappear in place after the animation.
     */
    public Animation.AnimationListener actionBarOutAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mView_ActionBar.setVisibility(View.GONE); // 动画播放完成后设置隐藏

        }
    };

    /**
     * Counterpart of the out listener: the bar becomes VISIBLE only once the slide-in has
     * finished. showErrorIndicator starts this animation when the bar is hidden.
     */
    public Animation.AnimationListener actionBarInAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mView_ActionBar.setVisibility(View.VISIBLE); // 动画播放完成后设置显示
        }
    };

    /**
     * Wires the action bar, comment editor, share panel and error placeholder. It also registers
     * the receiver for weibo share results, which onDestroy unregisters together with the share
     * listener.
     */
    private void bindEvent() {
//返回
        mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the hardware back key: a page that declared its own back handling
                // gets H5.forApp.onKeyBackClicked. Otherwise the web history is popped, or the
                // activity closes.
                if (isHaveKeyBack) {
                    sendKeyBack();
                } else {
                    goBackAction();
                }
            }
        });

//发送评论按钮
        mTv_Send_Comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text does nothing. Text containing emoji is refused with a toast and left
                // in the box so the user can edit it.
                String content = mTv_Editor_Comment.getText().toString();
                if (!StringUtil.isNullOrEmpty(content)) {
                    if (ContainsEmojiEditText.containsEmoji(content)) {
                        ToastUtil.showToast("不支持输入Emoji表情");
                        return;
                    }

                    // Backslashes are doubled before quotes are escaped. In the other order, the
                    // backslash added in front of each quote would be doubled too. For example a\b
                    // becomes a\\b and it's becomes it\'s, so the text fits inside the
                    // single-quoted argument built below.
                    content = content.replace("\\", "\\\\").replace("'", "\\'"); //避免评论带单引号，js解析出错
                    // The stored value is the function name the page supplied with
                    // WebView/PopNativeEditor, not a port. The box is cleared even when no
                    // function was registered, so the text is then lost.
                    String callback = callBackMap.get("WebView/PopNativeEditor");
                    if (!StringUtil.isNullOrEmpty(callback)) {
                        mWebView.loadUrl("javascript:" + callback + "('" + content + "')");
                    }
                    mTv_Editor_Comment.setText("");
                }
            }
        });

        mBtn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the share panel hides the comment editor, so the two bottom panels never
                // show at once.
                mLin_Share.setVisibility(View.VISIBLE);
                mLayout_Editor.setVisibility(View.GONE);
                MtaUtil.OnShareAction(6, 1, 5, 0);
            }
        });

        placeholder_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error placeholder retries. With no pending open_url and a page
                // already in the view, this reloads the page.
                loadPage();
            }
        });
        netDectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showActivity(WebActivity.this, NetDetectActivity.class);
            }
        });
        mLin_Wechat_Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes first. In snapshot mode the screenshot is captured once and
                // reused by later shares of the same page. The third argument true marks the
                // friend share; the circle button passes false, and the fourth tells whether a
                // bitmap is attached.
                mLin_Share.setVisibility(View.GONE);
                if (shareFromSnapshoot) {
                    if (bm == null) {
                        bm = takeScreenshot();
                    }
                    ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, true, true, bm);
                } else {
                    ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, true, false, null);
                }
                MtaUtil.OnShareAction(6, 2, 5, 0);
            }
        });
        mLin_Wechat_Circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLin_Share.setVisibility(View.GONE);
                // Same flow as the friend button; only the third argument differs, false here.
                if (shareFromSnapshoot) {
                    if (bm == null) {
                        bm = takeScreenshot();
                    }
                    ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, false, true, bm);
                } else {
                    ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, false, false, null);
                }
                MtaUtil.OnShareAction(6, 3, 5, 0);
            }
        });
        mLin_QQ_Friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ and Qzone shares take only shareObj and never attach the screenshot, even
                // in snapshot mode.
                ShareUtil.shareActivitiesToQQ(WebActivity.this, shareObj);
                mLin_Share.setVisibility(View.GONE);
                MtaUtil.OnShareAction(6, 4, 5, 0);
            }
        });
        mLin_QQ_Zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.shareActivitiesToQzone(WebActivity.this, shareObj);
                mLin_Share.setVisibility(View.GONE);
                MtaUtil.OnShareAction(6, 5, 5, 0);
            }
        });
        mLin_Sina_Weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If title plus content exceed 110 UTF-8 bytes, the content is dropped and only
                // the title is shared. For example, 60 + 60 = 120 clears the content while 50 + 50
                // = 100 keeps it. The change is made on shareObj itself, so it also affects later
                // shares from other buttons.
                if (StringUtil.utf8Length(shareObj.content) + StringUtil.utf8Length(shareObj.title) > 110) {
                    shareObj.content = ""; //文案过长时清空内容
                }
                mLin_Share.setVisibility(View.GONE);
                if (shareFromSnapshoot) {
                    if (bm == null) {
                        bm = takeScreenshot();
                    }
                    ShareUtil.shareActivitiesToWeibo(WebActivity.this, shareObj, bm);
                } else {
                    ShareUtil.shareActivitiesToWeibo(WebActivity.this, shareObj, null);
                }
                MtaUtil.OnShareAction(6, 6, 5, 0);
            }
        });
        mTv_Cancel_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reports code '2' to the callback carried inside the share object,
                // which is only present when the page sent one with appShare or setShareInfo. It
                // does not use shareCallBack.
                if (mWebView != null && shareObj != null && shareObj.callback != null && !shareObj.callback.equals("")) {
                    mWebView.loadUrl("javascript:" + shareObj.callback + "('2');");
                }
                mLin_Share.setVisibility(View.GONE);
                MtaUtil.OnShareAction(6, 7, 5, 0);
            }
        });
        // Result path for weibo shares, which arrive as a broadcast rather than through onSuccess.
        // It mirrors onSuccess: it answers shareCallBack with '2', records live-room shares by
        // their roomid query parameter, and logs the statistic. Exceptions are swallowed.
        weiboShareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (!TextUtils.isEmpty(shareCallBack)) {
                        mWebView.loadUrl("javascript:" + shareCallBack + "('2');");
                    }
                    if (shareObj != null && shareObj.pageurl.startsWith("http://mobile.comics.portal.example/event/QTLive201608")) {
                        Uri uri = Uri.parse(shareObj.pageurl);
                        String roomId = uri.getQueryParameter("roomid");
                        BehaviorFacade.saveShareLiveRecord(roomId);
                    }
                    MtaUtil.OnShareAction(6, 0, 0, 5);
                } catch (Exception e) {

                }
            }
        };
        BroadcastManager.registerWeiboShareReceiver(this, weiboShareReceiver);
    }

    /**
     * Chooses between three loads. A pending open_url is checked, loaded and cleared. Otherwise,
     * if the view already holds a URL (as when a failed load is retried from the placeholder), the
     * page is reloaded without re-checking. Otherwise url is checked and loaded for the first
     * time. The failure flag is cleared first, so onPageFinished judges only this attempt.
     */
    private void loadPage() {
        isUrlLoadFail = false;
        if (mWebView != null) {
            if (!StringUtil.isNullOrEmpty(open_url)) {
                url = open_url;
                checkUrl();
                mWebView.loadUrl(url);
                open_url = null;
            } else if (mWebView.getUrl() != null) {
                mWebView.reload();
            } else {
                checkUrl();
                mWebView.loadUrl(url);
                // Only the first-load branch looks for the video marker, so URLs loaded through
                // open_url never turn reload-on-pause on.
                if (url != null && url.contains("video=true")) {
                    isReloadOnPause = true;
                }
            }
        }
    }

    /**
     * When reload-on-pause is on, the current page is reloaded every time the activity pauses,
     * including when a native screen opened from the page covers it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(isReloadOnPause) {
            mWebView.reload();
        }
    }

    /**
     * Removes the pending comic detail request by tag, destroys the web view, and detaches this
     * activity as share listener and receiver. Any failure during this cleanup is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ComicApplication.getRequestQueue().removeRequest(mRequestTAG);
        try {
            clearWebView();

            ShareUtil.removeCallBackListener(this);
            BroadcastManager.unregisterReceiver(this, weiboShareReceiver);
            finish();

        } catch (Exception e) {

        }
    }

    /**
     * The view is detached from its parent and its clients are removed before destroy. The field
     * is then set to null, so loadCallback, sendKeyBack and the posted runnables, which check
     * mWebView, do nothing afterwards. A view without a parent is left untouched.
     */
    private void clearWebView() {
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * For the back key with page-side handling, this returns true without calling super.
     * Activity's own onKeyUp is what triggers onBackPressed, so skipping it leaves the decision
     * entirely to the page script.
     */
    @Override
    public boolean onKeyUp(int keycode, KeyEvent e) {
        boolean ret;
        switch (keycode) {
            case KeyEvent.KEYCODE_BACK:
                if (isHaveKeyBack) {
                    sendKeyBack();
                    ret = true;
                } else {
                    ret = super.onKeyUp(keycode, e);
                }
                break;

            default:
                ret = super.onKeyUp(keycode, e);
                break;
        }
        return ret;
    }

    /**
     * Default back behaviour: web history first, then close or return to the main screen, as done
     * in goBackAction.
     */
    @Override
    public void onBackPressed() {
        goBackAction();
    }

    //------------------------------------充值回调------------------------------------
    @Override
    public void MidasPayNeedLogin() {
        // Payment needed a login. The waiting page gets the not-logged-in payload with data.haspay
        // set to 1. Without a stored port nothing is sent.
        if (mdsCallBackPort > 0) {
            try {
                JSONObject obj = WebInterfaceHelper.getUnloginParams();
                JSONObject data = new JSONObject();
                data.put("haspay", 1);
                obj.put("data", data);
                loadCallback(mdsCallBackPort, obj);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Maps the payment result code onto the page protocol. -1 becomes an error payload with haspay
     * 1 and a toast of the result message. 0 becomes status 2 with haspay 2 and a toast. 2 becomes
     * a user-cancelled error with haspay 1. Any other code sends an empty object. A reply goes out
     * only when mdsCallBackPort is positive.
     */
    @Override
    public void MidasPayCallBack(MidasPayResponse response) {
        try {
            response.build(response.resultCode, response.resultMsg);
            if (mdsCallBackPort > 0) {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                switch (response.resultCode) {
                    case -1: //失败
                        obj = WebInterfaceHelper.getErrorParams("支付失败");
                        data.put("haspay", 1);
                        obj.put("data", data);
                        if (!StringUtil.isNullOrEmpty(response.resultMsg)) {
                            ToastUtil.showToast(response.resultMsg);
                        }
                        break;
                    case 0: //成功
                        obj.put("status", 2);
                        obj.put("msg", "支付成功");
                        data.put("haspay", 2);
                        obj.put("data", data);
                        if (!StringUtil.isNullOrEmpty(response.resultMsg)) {
                            ToastUtil.showToast(response.resultMsg);
                        }
                        break;
                    case 2: //取消
                        obj = WebInterfaceHelper.getErrorParams("用户取消支付");
                        data.put("haspay", 1);
                        obj.put("data", data);
                        break;
                }
                loadCallback(mdsCallBackPort, obj);
            }
        } catch (Exception e) {

        }
    }

    //------------------------------------QQ分享回调------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 10103 are handed to Tencent.onActivityResultData with
        // ShareUtil's QQ listener. Every result still reaches super.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    //分享回调方法

    @Override
    public void onCancel() {
        // Share results reach the page as string codes on shareCallBack: '-1' for a cancel here,
        // '2' for success and '1' for an error. Nothing is sent while no share callback is set.
        try {
            if (!TextUtils.isEmpty(shareCallBack)) {
                mWebView.loadUrl("javascript:" + shareCallBack + "('-1');");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccess(String success) {
        try {
            if (!TextUtils.isEmpty(shareCallBack)) {
                mWebView.loadUrl("javascript:" + shareCallBack + "('2');");
            }
            if (shareObj != null && shareObj.pageurl.startsWith("http://mobile.comics.portal.example/event/QTLive201608")) {
                Uri uri = Uri.parse(shareObj.pageurl);
                String roomId = uri.getQueryParameter("roomid");
                BehaviorFacade.saveShareLiveRecord(roomId);
            }
            MtaUtil.OnShareAction(6, 0, 0, 5);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other share callbacks, this one has no try block around the page call.
     */
    @Override
    public void onError(String error) {
        if (!TextUtils.isEmpty(shareCallBack)) {
            mWebView.loadUrl("javascript:" + shareCallBack + "('1');");
        }
    }

    /**
     * Supplies page titles for the share object, hosts full-screen video and carries the
     * prompt-based bridge from page scripts to native code.
     */
    class MyWebChromeClient extends WebChromeClient {

        /**
         * The page title fills the share title only when the current share object has none. That
         * is the case after each link navigation, because shouldOverrideUrlLoading sets the title
         * to an empty string.
         */
        @Override
        public void onReceivedTitle(WebView webView, String receivedTitle) {
            super.onReceivedTitle(webView, receivedTitle);
            if (shareObj != null && TextUtils.isEmpty(shareObj.title)) {
                shareObj.title = receivedTitle;
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        /**
         * Full-screen video. The engine's view is added to fullscreen_container and brought to the
         * front, the page and action bar are hidden, and the activity is forced to landscape with
         * the full-screen window flag. The callback is kept so onHideCustomView can tell the
         * engine when the view goes away.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            customViewCallback = callback;
            customView = view;
            fullscreen_container.addView(customView);
            fullscreen_container.setVisibility(View.VISIBLE);
            fullscreen_container.bringToFront();
            //隐藏掉Web和actionbar
            mWebContainer.setVisibility(View.GONE);
            mView_ActionBar.setVisibility(View.GONE);
            //切换成横屏并全屏
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        }

        /**
         * Set by onShowCustomView and used only by onHideCustomView.
         */
        IX5WebChromeClient.CustomViewCallback customViewCallback;

        /**
         * Undoes onShowCustomView. The engine is notified first. The layout is restored only while
         * a custom view is still held, so a repeated call only notifies again. Orientation returns
         * to the user's choice rather than to portrait.
         */
        @Override
        public void onHideCustomView() {
            //停止播放并从fullscreen_container中移除
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            if (customView != null) {
                customView.setVisibility(View.GONE);
                fullscreen_container.removeView(customView);
                customView = null;
                //显示Web和actionbar
                mWebContainer.setVisibility(View.VISIBLE);
                mView_ActionBar.setVisibility(View.VISIBLE);
                fullscreen_container.setVisibility(View.GONE);
                //恢复由用户决定屏幕方向
                WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                quitFullScreen();
            }
        }

        /**
         * Entry point of the bridge. A prompt from a page whose host is outside the allowed domain
         * is cancelled, so the script receives null. txcomicin messages are event calls answered
         * later through a numeric port. Any other non-empty message is either the literal
         * isAppLogin or a JSON call answered at once through the prompt's return value. Every path
         * returns true, so the engine never shows a prompt dialog.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            if (url == null || !isHostOf(Uri.parse(url).getHost(), "portal.example")) {
                result.cancel();
                return true;
            }
            if (!StringUtil.isNullOrEmpty(message)) {
                if (message.startsWith("txcomicin://")) {
                    //解析为方法调用
                    try {
                        Uri uri = Uri.parse(message);
                        String scheme = uri.getScheme();
                        if (scheme.equals("txcomicin")) {
                            String host = uri.getHost();//接口分类
                            int port = uri.getPort();//获取端口，即js端的回调api
                            if (port <= 0) {
                                result.confirm();
                                return true;
                            }
                            String path = uri.getPath();//接口名称
                            Set<String> queryKeys = uri.getQueryParameterNames();
                            String event = host + path;

                            // The event is split into category and name for checkCallBack. For an
                            // event without a slash, the category is still updated but reading the
                            // second element throws and is caught, so the previous name stays.
                            try {
                                String[] event_list = event.split("/");
                                CallBackActionName = event_list[0];
                                CallBackFutionName = event_list[1];
                            }catch (Exception e){}
                            // Each case either fills obj for an immediate reply on this port, or
                            // leaves it null because an asynchronous step later replies on the
                            // port stored in callBackMap.
                            JSONObject obj = null;
                            switch (event) {
                                //--------------------------标准接口-------------------------
                                case "User/HasLogin"://判断用户是否登录
                                    // HasLogin replies itself through hasLoginCallback, which
                                    // appends a dated key and a third argument, so obj stays null
                                    // here.
                                    callBackMap.put("User/HasLogin", String.valueOf(port));
                                    hasLoginCallback();
                                    break;
                                case "User/Login"://唤起登录界面或悬浮框
                                    int login_show_type = 0;
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("login_type")) {
                                            // login_type defaults to 0. A non-numeric value
                                            // throws, and the prompt is then confirmed with no
                                            // reply.
                                            login_show_type = Integer.parseInt(uri.getQueryParameter("login_type"));
                                        }
                                    }
                                    obj = WebInterfaceHelper.appLogin(WebActivity.this, login_show_type);
                                    break;
                                case "User/VisitorCenter"://访问个人中心
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("uin")) {
                                            String uin = uri.getQueryParameter("uin");
                                            obj = WebInterfaceHelper.goVisitorCenter(WebActivity.this, uin);
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "User/UserCenter"://进入个人中心
                                    obj = WebInterfaceHelper.goUserCenter(WebActivity.this);
                                    break;
                                case "User/HasReadComic"://判断用户是否阅读图文
                                    // For these presence checks, a missing expected key passes
                                    // null to the helper instead of producing the empty-parameters
                                    // reply.
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("comic_id")) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        obj = WebInterfaceHelper.hasReadComic(comic_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasReadComic(null);
                                    }
                                    break;
                                case "User/HasWatchAnimation"://判断用户是否观看动画
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("animation_id")) {
                                        String animation_id = uri.getQueryParameter("animation_id");
                                        obj = WebInterfaceHelper.hasWatchAnimation(animation_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasWatchAnimation(null);
                                    }
                                    break;
                                case "User/HasSign"://判断用户是否签到
                                    obj = WebInterfaceHelper.hasSignin();
                                    break;
                                case "User/HasCommentInComic"://判断用户是否在图文中发表评论
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("topic_id")) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.hasCommentInComic(topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasCommentInComic(null);
                                    }
                                    break;
                                case "User/HasCommentInLeague"://判断用户是否在社团中发表评论
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("topic_id")) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.hasCommentInLeague(topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasCommentInLeague(null);
                                    }
                                    break;
                                case "User/HasCommentInPRPR"://判断用户是否在PRPR中发表观点
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("topic_id")) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.hasCommentInPRPR(topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasCommentInPRPR(null);
                                    }
                                    break;
                                case "User/HasTopicInComic"://判断用户是否在图文中发表话题
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("target_id")) {
                                        String target_id = uri.getQueryParameter("target_id");
                                        obj = WebInterfaceHelper.hasTopicInComic(target_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasTopicInComic(null);
                                    }
                                    break;
                                case "User/HasTopicInLeague"://判断用户是否在社团中发表话题
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("target_id")) {
                                        String target_id = uri.getQueryParameter("target_id");
                                        obj = WebInterfaceHelper.hasTopicInLeague(target_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasTopicInLeague(null);
                                    }
                                    break;
                                case "User/HasWatchLive"://判断用户是否观看直播
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("room_id")) {
                                        String room_id = uri.getQueryParameter("room_id");
                                        obj = WebInterfaceHelper.hasWatchLive(room_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasWatchLive(null);
                                    }
                                    break;
                                case "User/HasShareComic"://判断用户是否分享图文
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("comic_id")) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        obj = WebInterfaceHelper.hasShareComic(comic_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasShareComic(null);
                                    }
                                    break;
                                case "User/HasShareLive"://判断用户是否分享直播
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("room_id")) {
                                        String room_id = uri.getQueryParameter("room_id");
                                        obj = WebInterfaceHelper.hasShareLive(room_id);
                                    } else {
                                        obj = WebInterfaceHelper.hasShareLive(null);
                                    }
                                    break;
                                case "User/HasFollowLeague"://判断用户是否关注社团
                                    // Needs league_id and a logged-in user. Only then is the port
                                    // stored and the server asked. Otherwise the reply is
                                    // immediate: not-logged-in when the key is present, or empty
                                    // parameters when it is missing.
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("league_id")) {
                                            if (LoginManager.getInstance().isLogin()) {
                                                String league_id = uri.getQueryParameter("league_id");
                                                callBackMap.put("User/HasFollowLeague", String.valueOf(port));
                                                hasFollowLeague(league_id);
                                            } else {
                                                obj = WebInterfaceHelper.getUnloginParams();
                                            }
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Same shape as HasFollowLeague: the port is stored only when a
                                // server query actually starts, and the answer arrives later from
                                // hasCollect.
                                case "User/HasCollect"://判断用户是否在收藏中
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("comic_id")) {
                                            if (LoginManager.getInstance().isLogin()) {
                                                String comic_id = uri.getQueryParameter("comic_id");
                                                callBackMap.put("User/HasCollect", String.valueOf(port));
                                                hasCollect(comic_id);
                                            } else {
                                                obj = WebInterfaceHelper.getUnloginParams();
                                            }
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "User/GetCollect"://获取收藏
                                    obj = WebInterfaceHelper.getCollect();
                                    break;
                                // Adds to the server bookshelf only for a logged-in user with a
                                // comic_id; addCollect replies later on the stored port.
                                case "User/AddCollect"://收藏图文
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("comic_id")) {
                                            if (LoginManager.getInstance().isLogin()) {
                                                String comic_id = uri.getQueryParameter("comic_id");
                                                callBackMap.put("User/AddCollect", String.valueOf(port));
                                                addCollect(comic_id);
                                            } else {
                                                obj = WebInterfaceHelper.getUnloginParams();
                                            }
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Unlike AddCollect and HasCollect, removal does not check login
                                // before calling the server.
                                case "User/RemoveCollect"://取消收藏图文
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("comic_id")) {
                                            String comic_id = uri.getQueryParameter("comic_id");
                                            callBackMap.put("User/RemoveCollect", String.valueOf(port));
                                            removeCollect(comic_id);
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "User/GetReadDuration"://获取阅读时长
                                    obj = WebInterfaceHelper.getReadDuration();
                                    break;
                                case "User/PopUpSignDialog"://弹出签到弹窗
                                    obj = WebInterfaceHelper.popUpSignDialog(WebActivity.this);
                                    break;
                                case "Client/CallUpComicDetail"://打开图文详情页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("comic_id")) {
                                            String comic_id = uri.getQueryParameter("comic_id");
                                            obj = WebInterfaceHelper.callUpComicDetail(WebActivity.this, comic_id);
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Only a non-empty query is required here; a missing comic_id or
                                // chapter_id reaches the helper as null.
                                case "Client/CallUpComicViewChapter"://打开图文章节阅读页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        String chapter_id = uri.getQueryParameter("chapter_id");
                                        obj = WebInterfaceHelper.callUpComicViewChapter(WebActivity.this, comic_id, chapter_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpComicViewNew"://打开最新章节阅读页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        obj = WebInterfaceHelper.callUpComicViewNew(WebActivity.this, comic_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpComicViewContinue"://打开续看阅读页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        obj = WebInterfaceHelper.callUpComicViewContinue(WebActivity.this, comic_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpAnimationView"://打开动画播放页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        // All three numbers must parse. A missing or non-numeric
                                        // value becomes an empty-parameters reply rather than an
                                        // exception.
                                        try {
                                            int animation_id = Integer.parseInt(uri.getQueryParameter("animation_id"));
                                            int season = Integer.parseInt(uri.getQueryParameter("season_id"));
                                            int seq_no = Integer.parseInt(uri.getQueryParameter("seq_no"));
                                            obj = WebInterfaceHelper.callUpAnimationView(WebActivity.this, animation_id, season, seq_no);
                                        } catch (NumberFormatException nfe) {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpAnimationList"://打开动画列表页
                                    obj = WebInterfaceHelper.callUpHomeOfAnimation(WebActivity.this);
                                    break;
                                // Opens the live page with room_id and info_id, either of which
                                // may be null if absent from a non-empty query.
                                case "Client/CallUpLiveQT"://打开直播页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String room_id = uri.getQueryParameter("room_id");
                                        String info_id = uri.getQueryParameter("info_id");
                                        obj = WebInterfaceHelper.callUpLiveQT(WebActivity.this, room_id, info_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpLiveNow"://打开NOW直播页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String room_id = uri.getQueryParameter("room_id");
                                        obj = WebInterfaceHelper.callUpLiveNow(WebActivity.this, room_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpLeagueDetail"://打开社团详情页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String target_id = uri.getQueryParameter("target_id");
                                        obj = WebInterfaceHelper.callUpLeagueDetail(WebActivity.this, target_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpTopicInComic"://打开通过图文ID打开话题页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.callUpTopicInComic(WebActivity.this, topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpTopicInLeague"://打开通过社团ID打开话题页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.callUpTopicInLeague(WebActivity.this, topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Client/CallUpTopicInPRPR"://打开通过PRPRID打开话题页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String topic_id = uri.getQueryParameter("topic_id");
                                        obj = WebInterfaceHelper.callUpTopicInPRPR(WebActivity.this, topic_id);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // These navigation events take no parameters and reply with
                                // whatever the helper returns.
                                case "Client/CallUpCategory"://打开分类页
                                    obj = WebInterfaceHelper.callUpCategory(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfRank"://打开排行榜首页
                                    obj = WebInterfaceHelper.callUpHomeOfRank(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfRecommend"://打开推荐页
                                    obj = WebInterfaceHelper.callUpHomeOfRecommend(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfBoy"://打开少年页
                                    obj = WebInterfaceHelper.callUpHomeOfBoy(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfGirl"://打开少女页
                                    obj = WebInterfaceHelper.callUpHomeOfGirl(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfLive"://打开直播首页
                                    obj = WebInterfaceHelper.callUpHomeOfLive(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfVip"://打开VIP首页
                                    obj = WebInterfaceHelper.callUpHomeOfVip(WebActivity.this);
                                    break;
                                case "Client/CallUpHomeOfAnimation"://打开动画首页
                                    obj = WebInterfaceHelper.callUpHomeOfAnimation(WebActivity.this);
                                    break;
                                case "Client/CallUpBookshelfOfCollect"://打开收藏页
                                    obj = WebInterfaceHelper.callUpBookshelfOfCollect(WebActivity.this);
                                    break;
                                case "Client/CallUpBookshelfOfHistory"://打开历史页
                                    obj = WebInterfaceHelper.callUpBookshelfOfHistory(WebActivity.this);
                                    break;
                                case "Client/CallUpBookshelfOfDownload"://打开缓存页
                                    obj = WebInterfaceHelper.callUpBookshelfOfDownload(WebActivity.this);
                                    break;
                                case "Client/CallUpGroundLeagueSquare"://打开社团广场页
                                    obj = WebInterfaceHelper.callUpGroundLeagueSquare(WebActivity.this);
                                    break;
                                case "Client/CallUpGroundMyLeague"://打开我的社团页
                                    obj = WebInterfaceHelper.callUpGroundMyLeague(WebActivity.this);
                                    break;
                                case "Client/CallUpGroundPRPR"://打开PRPR首页
                                    obj = WebInterfaceHelper.callUpGroundPRPR(WebActivity.this);
                                    break;
                                case "Client/CallUpUserTodayTask"://打开每日任务页
                                    obj = WebInterfaceHelper.callUpUserTodayTask(WebActivity.this);
                                    break;
                                case "Client/CallUpUserMyTopic"://打开我的话题页
                                    obj = WebInterfaceHelper.callUpUserMyTopic(WebActivity.this);
                                    break;
                                case "Client/CallUpUserMessage"://打开消息中心页
                                    obj = WebInterfaceHelper.callUpUserMessage(WebActivity.this);
                                    break;
                                // rank_id is optional; without any query the helper gets null.
                                case "Client/CallUpRank"://打开排行榜页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String rank_id = uri.getQueryParameter("rank_id");
                                        obj = WebInterfaceHelper.callUpRank(WebActivity.this, rank_id);
                                    } else {
                                        obj = WebInterfaceHelper.callUpRank(WebActivity.this, null);
                                    }
                                    break;
                                // The VIP page opens with aid when any query is present, otherwise
                                // with null.
                                case "Pay/VipPage"://打开VIP充值页
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String aid = uri.getQueryParameter("aid");
                                        obj = WebInterfaceHelper.vipPgae(WebActivity.this, aid);
                                    } else {
                                        obj = WebInterfaceHelper.vipPgae(WebActivity.this, null);
                                    }
                                    break;
                                case "Pay/PointTicketPage":
                                    obj = WebInterfaceHelper.pointTicketPage(WebActivity.this);
                                    break;
                                case "Pay/ReadBagPage":
                                    obj = WebInterfaceHelper.readBagPage(WebActivity.this);
                                    break;
                                // The payment dialog receives this activity twice, as context and
                                // as IPayCallback. The port is stored so that MidasPayCallBack and
                                // MidasPayNeedLogin can answer this call later, in addition to the
                                // helper's immediate reply.
                                case "Pay/VipDialog"://唤起VIP支付浮层
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String aid = uri.getQueryParameter("aid");
                                        String month = uri.getQueryParameter("month");
                                        obj = WebInterfaceHelper.vipDialog(WebActivity.this, WebActivity.this, aid, month);
                                    } else {
                                        obj = WebInterfaceHelper.vipDialog(WebActivity.this, WebActivity.this, null, null);
                                    }
                                    mdsCallBackPort = port; //成功后回到H5的方法号
                                    break;
                                case "Pay/PointTicketDialog"://唤起点券支付浮层
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String aid = uri.getQueryParameter("aid");
                                        String count = uri.getQueryParameter("count");
                                        obj = WebInterfaceHelper.pointTicketDialog(WebActivity.this, WebActivity.this,aid, count);
                                    } else {
                                        obj = WebInterfaceHelper.pointTicketDialog(WebActivity.this, WebActivity.this,null, null);
                                    }
                                    mdsCallBackPort = port; //成功后回到H5的方法号
                                    break;
                                // The read-bag flow sends no immediate reply. Its results come
                                // from the read-bag chain through mdsCallBackPort.
                                case "Pay/ReadBagDialog":
                                    if (queryKeys != null && !queryKeys.isEmpty()) { //唤起卡券支付浮层
                                        String type = uri.getQueryParameter("type");
                                        startCallReadBag(type);
                                        mdsCallBackPort = port;
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Stores the share fields and, when one is given, the share result
                                // callback. setShareConfig then builds shareObj from them and
                                // reveals the share button unless it is hidden. A missing callback
                                // keeps the previous shareCallBack.
                                case "Share/SetConfig"://设置分享内容
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        shareImgurl = uri.getQueryParameter("imgurl");
                                        shareTitle = uri.getQueryParameter("title");
                                        shareContent = uri.getQueryParameter("content");
                                        sharePageurl = uri.getQueryParameter("pageurl");
                                        if (!StringUtil.isEmpty(uri.getQueryParameter("callback"))) {
                                            shareCallBack = uri.getQueryParameter("callback");
                                        }
                                        obj = setShareConfig(shareImgurl, shareTitle, shareContent, sharePageurl);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Only opens the panel with the existing shareObj; no reply is
                                // sent because obj stays null.
                                case "Share/PopUp"://弹出分享浮层
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        callUpShare();
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // visible_type 1 hides the action bar; any other value, including
                                // a missing one, shows it. No reply is sent.
                                case "WebView/PopTopBar"://隐藏和显示ActionBar
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String type = uri.getQueryParameter("visible_type");
                                        showActionBar(!"1".equals(type));
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // visible_type 1 hides the editor; anything else shows and focuses
                                // it. The callback stored here is the function the send button
                                // later calls with the typed text.
                                case "WebView/PopNativeEditor"://唤起native输入框
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String type = uri.getQueryParameter("visible_type");
                                        String callback = uri.getQueryParameter("callback");
                                        showNativeEditor(!"1".equals(type));
                                        callBackMap.put("WebView/PopNativeEditor", callback);
                                        obj = WebInterfaceHelper.getSuccessParams("呼起成功");
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // screen_type 2 requests landscape; any other value, including a
                                // missing one, requests portrait. No reply is sent.
                                case "WebView/ChangeOrientation"://横竖屏切换
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        String type = uri.getQueryParameter("screen_type");
                                        changeOrientation(!"2".equals(type));
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // The URL is only stored in open_url, where a later loadPage picks
                                // it up. The helper's return value is the reply.
                                case "WebView/OpenUrl"://页面跳转
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        open_url = uri.getQueryParameter("url");
                                        obj = WebInterfaceHelper.openUrl(open_url);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Closes without replying, so the page gets no callback for this
                                // event.
                                case "WebView/Close"://关闭当前页
                                    finishAction();
                                    break;
                                case "WebView/Back"://返回上一页（只在当前webview内返回，如果当前webview已无上一页，不会关闭当前页）
                                    if (mWebView.canGoBack()) {
                                        mWebView.goBack();
                                        obj = WebInterfaceHelper.getSuccessParams("返回成功");
                                    } else {
                                        obj = WebInterfaceHelper.getErrorParams("没有上一页");
                                    }
                                    break;
                                // HTTP request on behalf of the page. The port is stored before
                                // httpGet reads it, and the reply comes from a worker thread
                                // through loadCallback2.
                                case "Connect/Get":
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("params")) {
                                            String params = uri.getQueryParameter("params");
                                            callBackMap.put("Connect/Get",
                                                    String.valueOf(port));
                                            httpGet(params);
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // As Connect/Get, but httpPost may add login and device fields,
                                // depending on flags inside params.
                                case "Connect/Post":
                                    if (queryKeys != null && !queryKeys.isEmpty()) {
                                        if (queryKeys.contains("params")) {
                                            String params = uri.getQueryParameter("params");
                                            callBackMap.put("Connect/Post",
                                                    String.valueOf(port));
                                            httpPost(params);
                                        } else {
                                            obj = WebInterfaceHelper.getEmptyParams();
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Replies with the helper's list of supported interfaces.
                                case "WebView/SupportList":
                                    obj = WebInterfaceHelper.supportList();
                                    break;

                                // Registers the function that checkCallBack calls after the user
                                // returns from a native page, and confirms at once with status 2.
                                case "WebView/SetAppearConfig":
                                    obj = new JSONObject();
                                    obj.put("status", 2);
                                    obj.put("msg", "获取成功");
                                    OnResumeCallback = uri.getQueryParameter("callback");
                                    break;

                                //--------------------------输入源类接口-------------------------
                                case "User/AddTopicInComic"://在图文中发表话题
                                    // Needs comic_id, title and content. The port is stored before
                                    // the login check, so a user who is not logged in is answered
                                    // on the same port through callBackH5NotLogin. The trailing
                                    // "1" here and "3" for leagues are passed to the helpers as
                                    // given.
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("comic_id")
                                            && queryKeys.contains("title")
                                            && queryKeys.contains("content")) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        String comic_title = uri.getQueryParameter("title");
                                        String comic_content = uri.getQueryParameter("content");
                                        callBackMap.put("User/AddTopicInComic", String.valueOf(port));
                                        if (LoginManager.getInstance().isLogin()) {
                                            obj = WebInterfaceHelper.addToTopicInComic(WebActivity.this, comic_id, comic_title, comic_content, "1");
                                        } else {
                                            callBackH5NotLogin(String.valueOf(getCallBackPort("User/AddTopicInComic")));
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "User/AddTopicInLeague"://在社团中发表话题
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("league_id")
                                            && queryKeys.contains("title")
                                            && queryKeys.contains("content")) {
                                        String league_id = uri.getQueryParameter("league_id");
                                        String league_title = uri.getQueryParameter("title");
                                        String league_content = uri.getQueryParameter("content");
                                        callBackMap.put("User/AddTopicInLeague", String.valueOf(port));
                                        if (LoginManager.getInstance().isLogin()) {
                                            obj = WebInterfaceHelper.addToTopicInLeague(WebActivity.this, league_id, league_title, league_content, "3");
                                        } else {
                                            callBackH5NotLogin(String.valueOf(getCallBackPort("User/AddTopicInLeague")));
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // The three gift pages share one helper and differ only in the
                                // integer passed: 0, 1 or 2.
                                case "Client/CallUpDailyGift": //礼包界面
                                    obj = WebInterfaceHelper.callUpDailyGift(WebActivity.this, 0);
                                    break;
                                case "Client/CallUpSpecialGift":
                                    obj = WebInterfaceHelper.callUpDailyGift(WebActivity.this, 1);
                                    break;
                                case "Client/CallUpFriendsGift":
                                    obj = WebInterfaceHelper.callUpDailyGift(WebActivity.this, 2);
                                    break;
                                // Needs type and key. title is optional and may reach the helper
                                // as null.
                                case "Client/CallUpComicList": //跳转漫画列表界面
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("type") && queryKeys.contains("key")) {
                                        String type = uri.getQueryParameter("type");
                                        String key = uri.getQueryParameter("key");
                                        String title = uri.getQueryParameter("title");
                                        obj = WebInterfaceHelper.callUpCallUpComicList(WebActivity.this, type, key, title);
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // The comic is looked up locally first. comic_id must be numeric,
                                // or the parse throws and the prompt is confirmed with no reply. A
                                // comic missing from the local store is fetched by
                                // startComicInfoRequest, which opens the page when the data
                                // arrives. Meanwhile the page is told at once that the call
                                // succeeded.
                                case "Client/CallUpComicMonthTicketDetail": //月票赞赏页
                                    if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("comic_id")) {
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        int id = Integer.parseInt(comic_id);
                                        Comic comic = ComicFacade.getComic(id);
                                        if (comic != null) {
                                            String title = comic.getTitle();
                                            String coverUrl = comic.getCoverUrl();
                                            obj = WebInterfaceHelper.callUpComicMonthTicketDetail(WebActivity.this, comic_id, title, coverUrl);
                                        } else { //发起网络请求
                                            startComicInfoRequest(comic_id);
                                            obj = WebInterfaceHelper.getSuccessParams("呼起成功");
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // The pay pages need their listed keys and store the port before
                                // the login check, so the not-logged-in reply goes to the same
                                // port as a normal one.
                                case "Pay/ReadTicketPage"://阅读券充值
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("source") && queryKeys.contains("comic_id")) {
                                        String source = uri.getQueryParameter("source");
                                        String comic_id = uri.getQueryParameter("comic_id");
                                        callBackMap.put("Pay/ReadTicketPage", String.valueOf(port));
                                        if (LoginManager.getInstance().isLogin()) {
                                            obj = WebInterfaceHelper.callUpReadTicketPage(WebActivity.this, comic_id, source);
                                        } else {
                                            callBackH5NotLogin(String.valueOf(getCallBackPort("Pay/ReadTicketPage")));
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Pay/CoinPage"://腾币充值
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("source")) {
                                        String source = uri.getQueryParameter("source");
                                        callBackMap.put("Pay/CoinPage", String.valueOf(port));
                                        if (LoginManager.getInstance().isLogin()) {
                                            obj = WebInterfaceHelper.callUpCoinPage(WebActivity.this, source);
                                        } else {
                                            callBackH5NotLogin(String.valueOf(getCallBackPort("Pay/CoinPage")));
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                case "Pay/MonthTicketPage"://月票充值
                                    if (queryKeys != null && !queryKeys.isEmpty()
                                            && queryKeys.contains("source")) {
                                        String source = uri.getQueryParameter("source");
                                        callBackMap.put("Pay/MonthTicketPage", String.valueOf(port));
                                        if (LoginManager.getInstance().isLogin()) {
                                            obj = WebInterfaceHelper.callUpMonthTicketPage(WebActivity.this, source);
                                        } else {
                                            callBackH5NotLogin(String.valueOf(getCallBackPort("Pay/MonthTicketPage")));
                                        }
                                    } else {
                                        obj = WebInterfaceHelper.getEmptyParams();
                                    }
                                    break;
                                // Unknown events get status -2 with an interface-missing message
                                // on their port.
                                default:
                                    try {
                                        obj = new JSONObject();
                                        obj.put("status", -2);
                                        obj.put("msg", "接口不存在");
                                    } catch (Exception x) {

                                    }
                                    break;
                            }
                            // The prompt is confirmed before the reply is posted. The page's
                            // prompt call therefore returns first, and the result arrives later
                            // through ek.app.inform.
                            result.confirm();
                            if (obj != null) {
                                loadCallback(port, obj);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while handling an event, such as a bad number or a JSON
                        // error, still confirms the prompt but sends no reply.
                        result.confirm();
                    }
                } else {
                    // Old protocol: the message is JSON with interface, callback and data, and the
                    // reply is the prompt's return string. A message that is not JSON, or that
                    // lacks interface so that the switch receives null, lands in the catch and
                    // returns ok.
                    try {
                        // A plain-text probe answered with a fixed string rather than JSON.
                        if (message.equals("isAppLogin")) {
                            result.confirm("updatedVersion");
                        } else {
                            JSONObject jsonObject = new JSONObject(message);
                            String event = null;
                            String callback = null;
                            JSONObject data = null;
                            if (jsonObject.has("interface")) {
                                event = jsonObject.getString("interface");
                            }
                            if (jsonObject.has("callback")) {
                                callback = jsonObject.getString("callback");
                            }
                            if (jsonObject.has("data")) {
                                data = jsonObject.getJSONObject("data");
                            }
                            JSONObject obj = null;
                            switch (event) {
                                case "isLogin":
                                    // This url is the prompt's page address, not the activity
                                    // field, so the whitelist test applies to the page that asked.
                                    // Whitelisted hosts get the helper's variant with false.
                                    if (inWhiteList(url)) {
                                        obj = WebInterfaceHelper2.isLogin(false);
                                    } else {
                                        obj = WebInterfaceHelper2.isLogin();
                                    }
                                    result.confirm(obj.toString());
                                    break;
                                case "appLogin":
                                    if (inWhiteList(url)) {
                                        obj = WebInterfaceHelper2.appLogin(WebActivity.this, false);
                                    } else {
                                        obj = WebInterfaceHelper2.appLogin(WebActivity.this);
                                    }

                                    // The callback is kept only when the user is not logged in
                                    // yet, so loadOldCallBack calls it on the resume after the
                                    // login screen closes.
                                    if (!LoginManager.getInstance().isLogin()) {
                                        callBackMap.put("old_callback_methor", callback);
                                    }
                                    result.confirm(obj.toString());
                                    break;
                                // app_relogin always keeps the callback for the next resume.
                                // login_show_type is read from the top level of the message, not
                                // from data.
                                case "app_relogin"://重新登录
                                    int login_show_type = 0;
                                    if (jsonObject.has("login_show_type")) {
                                        login_show_type = jsonObject.getInt("login_show_type");
                                    }
                                    obj = WebInterfaceHelper2.appRelogin(WebActivity.this, login_show_type);
                                    callBackMap.put("old_callback_methor", callback);
                                    result.confirm(obj.toString());
                                    break;
                                // The navigation helpers get the raw data object and return the
                                // JSON that becomes the prompt result.
                                case "goComicDetail":
                                    obj = WebInterfaceHelper2.goComicDetail(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goReadActivity":
                                    obj = WebInterfaceHelper2.goReadActivity(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "payVip":
                                    obj = WebInterfaceHelper2.payVip(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "payDq":
                                    obj = WebInterfaceHelper2.payDq(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goTopicDetail":
                                    obj = WebInterfaceHelper2.goTopicDetail(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goTopicPublish":
                                    obj = WebInterfaceHelper2.goTopicPublish(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goHistory":
                                    obj = WebInterfaceHelper2.goHistory(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                // For these payment prompts the callback is kept only when the
                                // user is already logged in, which is the reverse of appLogin.
                                case "goMidasDq"://充值点券提示框
                                    if (LoginManager.getInstance().isLogin()) {
                                        callBackMap.put("old_callback_methor", callback);
                                    }
                                    obj = WebInterfaceHelper2.goMidasDq(WebActivity.this, WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goMidasVIP"://充值VIP提示框
                                    if (LoginManager.getInstance().isLogin()) {
                                        callBackMap.put("old_callback_methor", callback);
                                    }
                                    obj = WebInterfaceHelper2.goMidasVIP(WebActivity.this, WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                // visible_type 2 shows and focuses the editor and hides the share
                                // panel; 1 hides it; other values change nothing. Whenever data is
                                // present, the callback is kept for the next resume.
                                case "event_editor":
                                    if (data != null) {
                                        callBackMap.put("old_callback_methor", callback);
                                        int visible = 0;
                                        if (data.has("visible_type")) {
                                            visible = data.getInt("visible_type");
                                        }
                                        if (visible == 2) {
                                            mLayout_Editor.setVisibility(View.VISIBLE);
                                            //让输入框获取焦点
                                            mTv_Editor_Comment.setFocusable(true);
                                            mTv_Editor_Comment.setFocusableInTouchMode(true);
                                            mTv_Editor_Comment.requestFocus();
                                            ScreenUtils.showInputKeyboard(mTv_Editor_Comment);
                                            mLin_Share.setVisibility(View.GONE);
                                        } else if (visible == 1) {
                                            mLayout_Editor.setVisibility(View.GONE);
                                            ScreenUtils.hideInputKeyBoard(WebActivity.this);
                                        }
                                    }
                                    result.confirm("ok");
                                    break;
                                // Shows or hides the bar and immediately calls the page's callback
                                // with the new state, 2 for shown and 1 for hidden; other values
                                // send nothing.
                                case "event_topBarState":
                                    callBackMap.put("old_callback_methor", callback);
                                    int visible = 0;
                                    if (data.has("visible_type")) {
                                        visible = data.getInt("visible_type");
                                    }
                                    if (visible == 2) {//显示
                                        mView_ActionBar.setVisibility(View.VISIBLE);
                                        mWebView.loadUrl("javascript:" + callback + "(2);");
                                    } else if (visible == 1) {//隐藏
                                        mView_ActionBar.setVisibility(View.GONE);
                                        mWebView.loadUrl("javascript:" + callback + "(1);");
                                    }
                                    result.confirm("ok");
                                    break;
                                // screen_type 2 forces landscape and 1 forces portrait, each
                                // echoed to the callback with the same number. Other values change
                                // nothing and send no callback.
                                case "event_orientation"://屏幕切换
                                    int screen_type = 0;
                                    if (data.has("screen_type")) {
                                        screen_type = data.getInt("screen_type");
                                    }
                                    if (screen_type == 2) {//横屏
                                        WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        mWebView.loadUrl("javascript:" + callback + "(2);");
                                    } else if (screen_type == 1) {//竖屏
                                        WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        mWebView.loadUrl("javascript:" + callback + "(1);");
                                    }
                                    result.confirm("ok");
                                    break;
                                // Builds the share object from data, with the callback name merged
                                // into it, and opens the share panel at once. Snapshot mode is
                                // turned off, so no screenshot is attached.
                                case "appShare":
                                    obj = new JSONObject();
                                    if (data != null) {
                                        if (callback != null) {
                                            data.put("callback", callback);
                                        }
                                        shareObj = new ShareActivities();
                                        shareObj.parseJson(data);
                                        ShareUtil.addCallBackListener(WebActivity.this);
                                        mLin_Share.setVisibility(View.VISIBLE);
                                        mLayout_Editor.setVisibility(View.GONE);
                                        shareFromSnapshoot = false;
                                    } else {
                                        obj.put("ret", "0");
                                        obj.put("msg", "noParams");
                                    }
                                    result.confirm(obj.toString());
                                    break;
                                // Same parsing as appShare, but instead of opening the panel it
                                // reveals the action-bar share button, unless the intent hid it.
                                case "setShareInfo":
                                    obj = new JSONObject();
                                    if (data != null) {
                                        if (callback != null) {
                                            data.put("callback", callback);
                                        }
                                        shareObj = new ShareActivities();
                                        shareObj.parseJson(data);
                                        ShareUtil.addCallBackListener(WebActivity.this);
                                        shareFromSnapshoot = false;
                                        if (!isHideShareBtn) {
                                            mBtn_Share.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        obj.put("ret", "0");
                                        obj.put("msg", "noParams");
                                    }
                                    result.confirm(obj.toString());
                                    break;
                                // Records whether the page handles back itself. Only an explicit
                                // isHaveKeyBack value changes the flag.
                                case "event_check_key_back":
                                    //设置是否有自定义返回事件
                                    if (data.has("isHaveKeyBack")) {
                                        isHaveKeyBack = data.getBoolean("isHaveKeyBack");
                                    }
                                    result.confirm("");
                                    break;
                                // Buys the bag with the given id directly, without the type lookup
                                // of the new protocol. The stored callback runs on the next
                                // resume.
                                case "read_bag_purchase"://卡券支付
                                    callBackMap.put("old_callback_methor", callback);
                                    if (data.has("read_bag_id")) {
                                        String read_bag_id = data.getString("read_bag_id");
                                        startBuyReadBagRequest(read_bag_id);
                                    }
                                    result.confirm("ok");
                                    break;
                                // VIP list payment passes this activity as the payment callback
                                // too, but sets no port, so MidasPayCallBack replies only if an
                                // earlier call left one.
                                case "goMidasVIPList"://vip列表支付
                                    obj = WebInterfaceHelper2.goMidasVIPList(WebActivity.this, WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "device_info"://获取设备信息
                                    obj = WebInterfaceHelper2.deviceInfo(data);
                                    result.confirm(obj.toString());
                                    break;
                                // The prompt is confirmed before finishing, so the page's call
                                // returns.
                                case "web_finish"://关闭当前界面
                                    result.confirm("");
                                    finishAction();
                                    break;
                                case "goComicUpdateTime"://漫画更新时间表
                                    obj = WebInterfaceHelper2.goComicUpdateTime(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "getAppNetWorkState"://获取网络状态
                                    obj = WebInterfaceHelper2.getAppNetWorkState();
                                    result.confirm(obj.toString());
                                    break;
                                // Opens a new link through the helper instead of loading it in
                                // this view.
                                case "web_open_newone"://新链接打开
                                    obj = WebInterfaceHelper2.webOpenNewone(WebActivity.this, data);
                                    result.confirm(obj.toString());
                                    break;
                                case "collectComic"://收藏图文
                                    obj = WebInterfaceHelper2.collectComic(data);
                                    result.confirm(obj.toString());
                                    break;
                                case "isComicCollected"://对图文收藏判断
                                    obj = WebInterfaceHelper2.isComicCollected(data);
                                    result.confirm(obj.toString());
                                    break;
                                case "cancelComicCollected"://取消收藏
                                    obj = WebInterfaceHelper2.cancelComicCollected(data);
                                    result.confirm(obj.toString());
                                    break;
                                case "getReadHistory"://获取阅读记录
                                    obj = WebInterfaceHelper2.getReadHistory(data);
                                    result.confirm(obj.toString());
                                    break;
                                // These helpers return the reply string themselves rather than a
                                // JSON object.
                                case "userViewTask"://阅读任务
                                    result.confirm(WebInterfaceHelper2.userViewTask(WebActivity.this));
                                    break;
                                case "userShareTask"://分享任务
                                    result.confirm(WebInterfaceHelper2.userShareTask(WebActivity.this));
                                    break;
                                // Triggers a refresh of account info and answers ok without
                                // waiting for it.
                                case "refreshUserCenter"://刷新用户中心
                                    LoginManager.getInstance().startGetAccountInfo();
                                    result.confirm("ok");
                                    break;
                                case "read_bag_page"://跳转至阅读卡页面
                                    callBackMap.put("old_callback_methor", callback);
                                    result.confirm(WebInterfaceHelper2.readBagPage(WebActivity.this));
                                    break;
                                case "goUserCenter"://跳转至用户中心
                                    obj = WebInterfaceHelper2.goUserCenter(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "goGround"://跳转至广场首页
                                    obj = WebInterfaceHelper2.goGround(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "goVisitorCenter"://查看用户主页
                                    obj = WebInterfaceHelper2.goVisitorCenter(WebActivity.this,data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goLeague"://跳转至指定社团
                                    obj = WebInterfaceHelper2.goLeague(WebActivity.this,data);
                                    result.confirm(obj.toString());
                                    break;
                                case "goLive"://跳转到直播首页
                                    obj = WebInterfaceHelper2.goToLive(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "goHomePage"://跳转至首页
                                    obj = WebInterfaceHelper2.goHomePage(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "goSignin"://跳转到签到
                                    obj = WebInterfaceHelper2.goSignin(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasReadhistory"://是否阅读图文
                                    obj = WebInterfaceHelper2.hasReadhistory(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasFavorite"://是否收藏
                                    obj = WebInterfaceHelper2.hasFavorite(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasAnimationHistory"://是否看过动画
                                    obj = WebInterfaceHelper2.hasAnimationHistory(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasSignin"://是否签到
                                    obj = WebInterfaceHelper2.hasSignin(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasTopic"://是否发表过话题
                                    obj = WebInterfaceHelper2.hasTopic(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "hasReply"://是否评论过
                                    obj = WebInterfaceHelper2.hasReply(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                case "doReply"://发表评论
                                    obj = WebInterfaceHelper2.doReply(WebActivity.this);
                                    result.confirm(obj.toString());
                                    break;
                                // Unknown old-protocol interfaces still get ok.
                                default:
                                    result.confirm("ok");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        result.confirm("ok");
                    }
                }
            } else {
                // Empty messages are confirmed with no value.
                result.confirm();
            }
            return true;
        }
    }


    /**
     * Starts a read-bag purchase for a buy type. A logged-in user's bag list is fetched on an IO
     * thread and handled on the main thread in onReadBagMsg. Anyone else gets the login screen
     * and, when a port is stored, a not-logged-in reply.
     */
    private void startCallReadBag(String buyType) {
        if (LoginManager.getInstance().isLogin()) {
            IBuyData model = new BuyDataSourceImpl();
            model.getReadBagMsg()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onReadBagMsg(buyType), buyReadBagErrorAction());
        } else {
            UIHelper.showActivity(this, LoginActivity.class);
            if (mdsCallBackPort > 0) {
                try {
                    JSONObject obj = WebInterfaceHelper.getUnloginParams();
                    loadCallback(mdsCallBackPort, obj);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Chooses which bag to buy: type 1010 takes the first bag and type 8040 the second, each only
     * when its read_bag_purchase_right is 2. For example, type 1010 with a first bag of right 2
     * and id r1 leads to buyReadBag(r1). With no chosen id the page gets an error reply. An
     * unsuccessful response or an empty list becomes the purchase failure reply.
     */
    private rx.functions.Action1<GetReadBagMsgResponse> onReadBagMsg(final String buyType) {
        return new Action1<GetReadBagMsgResponse>() {
            @Override
            public void call(GetReadBagMsgResponse response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    ReadBagMsg data = response.getData();
                    List<ReadBagInfo> bag_list = data.getBagList();
                    if (!bag_list.isEmpty()) {
                        String read_bag_id = null;
                        if ("1010".equals(buyType)
                                && bag_list.get(0).read_bag_purchase_right == 2) {
                            read_bag_id = bag_list.get(0).read_bag_id;
                        }

                        if ("8040".equals(buyType)) {
                            if (bag_list.get(1).read_bag_purchase_right == 2) {
                                read_bag_id = bag_list.get(1).read_bag_id;
                            }
                        }

                        if (!StringUtil.isNullOrEmpty(read_bag_id)) {
                            IBuyData model = new BuyDataSourceImpl();
                            model.buyReadBag(read_bag_id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(onBuyReadBag(read_bag_id), buyReadBagErrorAction());
                        } else if (mdsCallBackPort > 0) {
                            try {
                                JSONObject obj = WebInterfaceHelper.getErrorParams("已经购买过");
                                loadCallback(mdsCallBackPort, obj);
                            } catch (Exception x) {
                            }
                        }
                    } else {
                        loadPayFailureCallBack();
                    }
                } else {
                    loadPayFailureCallBack();
                }
            }
        };
    }

    /**
     * After a successful order, the url_params from the server are handed to MidasPresenter to
     * start payment, whose outcome comes back through MidasPayCallBack. Otherwise the page gets
     * the purchase failure reply.
     */
    private Action1<GetReadIdResponse> onBuyReadBag(final String read_bag_id) {
        return new Action1<GetReadIdResponse>() {
            @Override
            public void call(GetReadIdResponse response) {
                if (response != null && response.isSuccess()) {
                    MidasPresenter.buildMidasPay(WebActivity.this).getReadBag(
                            WebActivity.this, read_bag_id, response.url_params, WebActivity.this);
                } else {
                    loadPayFailureCallBack();
                }
            }
        };
    }

    /**
     * A thrown error at either step of the read-bag chain becomes the same failure reply.
     */
    private Action1<Throwable> buyReadBagErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadPayFailureCallBack();
            }
        };
    }

    /**
     * Sends the purchase-failed error to the payment port; does nothing when no port is stored.
     */
    private void loadPayFailureCallBack() {
        if (mdsCallBackPort > 0) {
            try {
                JSONObject obj = WebInterfaceHelper.getErrorParams("购买失败");
                loadCallback(mdsCallBackPort, obj);
            } catch (Exception x) {
            }
        }
    }

    /**
     * Calls the stored old-protocol callback with no arguments. The entry is not removed here, so
     * the same function runs on every later resume until another event overwrites it.
     */
    protected void loadOldCallBack() {
        String callback = callBackMap.get("old_callback_methor");
        if (!StringUtil.isNullOrEmpty(callback)) {
            mWebView.loadUrl("javascript:" + callback + "();");
        }
    }

    /**
     * If this is the only activity left, MainActivity is brought to the front first so that
     * closing does not leave the app. The web activity finishes in both cases.
     */
    private void finishAction() {
        if (ActivitiesManager.getActivityNum() == 1) { // 只有WebActivity一个页面时，回到首页
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Pops web history when there is some. Otherwise it closes like finishAction. With no view
     * nothing happens, so the activity stays open.
     */
    private void goBackAction() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                if (ActivitiesManager.getActivityNum() == 1) { // 只有WebActivity一个页面时，回到首页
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
    }

    /**
     * Switches visibility directly, without the slide animations that page-load hiding uses.
     */
    private void showActionBar(boolean show) {
        if (show) {
            mView_ActionBar.setVisibility(View.VISIBLE);
        } else {
            mView_ActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * true requests portrait and false landscape. WebView/ChangeOrientation passes true for every
     * screen_type except 2.
     */
    private void changeOrientation(boolean isDefault) {
        if (isDefault) {
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            WebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Showing the editor also hides the share panel, so only one bottom panel is visible. Hiding
     * it also hides the keyboard.
     */
    private void showNativeEditor(boolean show) {
        if (show) {
            mLayout_Editor.setVisibility(View.VISIBLE);
            //让输入框获取焦点
            mTv_Editor_Comment.setFocusable(true);
            mTv_Editor_Comment.setFocusableInTouchMode(true);
            mTv_Editor_Comment.requestFocus();
            ScreenUtils.showInputKeyboard(mTv_Editor_Comment);
            mLin_Share.setVisibility(View.GONE);
        } else {
            mLayout_Editor.setVisibility(View.GONE);
            ScreenUtils.hideInputKeyBoard(WebActivity.this);
        }
    }

    /**
     * Replaces the share object with the page's fields and turns snapshot mode off. The returned
     * status-2 object is the reply for Share/SetConfig. It is null when it cannot be built, and
     * then no reply is sent.
     */
    private JSONObject setShareConfig(String imgurl, String title, String content, String pageurl) {
        shareObj = new ShareActivities();
        shareObj.imgurl = imgurl;
        shareObj.title = title;
        shareObj.content = content;
        shareObj.pageurl = pageurl;
        ShareUtil.addCallBackListener(WebActivity.this);
        shareFromSnapshoot = false;
        if (!isHideShareBtn) {
            mBtn_Share.setVisibility(View.VISIBLE);
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("status", 2);
            obj.put("msg", "配置成功");
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }

    /**
     * Opens the share panel with whatever shareObj currently holds and turns snapshot mode off.
     */
    private void callUpShare() {
        mLin_Share.setVisibility(View.VISIBLE);
        mLayout_Editor.setVisibility(View.GONE);
        shareFromSnapshoot = false;
    }

    /**
     * 设置缺省参数
     */
    private void setShareConfig() {
        // Default share, applied from onPageFinished only when nothing has set shareObj yet and
        // the title is not empty. Pages on the live host get fixed live texts; others use the
        // title as both title and content. The image is a fixed icon and the link is the current
        // url. Snapshot mode is turned on, so the wechat and weibo buttons attach a capture of
        // this screen.
        if (shareObj == null && !StringUtil.isNullOrEmpty(title)) {
            JSONObject data = new JSONObject();
            try {
                if (url.contains("live.portal.example")) { //默认直播参数
                    data.put("title", "二次元直播来袭");
                    data.put("content", "寂寞无聊，快来和主播一起做不可描述的事吧！");
                } else {
                    data.put("title", title);
                    data.put("content", title);
                }
                data.put("imgurl", "http://static.cdn.example/h5/public/images/share-icon.png?v=54661c9c1c4b5bfb");
                data.put("pageurl", url);
            } catch (JSONException e) {

            }
            shareObj = new ShareActivities();
            shareObj.parseJson(data);
            ShareUtil.addCallBackListener(WebActivity.this);
            if (!isHideShareBtn) {
                mBtn_Share.setVisibility(View.VISIBLE);
            }
            shareFromSnapshoot = true;
        }
    }

    /**
     * Delivers a reply as ek.app.inform(port, json): for port 12 and {"status":2}, the page runs
     * ek.app.inform(12,{"status":2}). Nothing is sent without a view or for a port of 0 or less.
     * The load is posted to the view, so callers on worker threads, such as httpGet, end up
     * running it on the view's thread.
     */
    public void loadCallback(int port, JSONObject callbackParams) {
        if (mWebView == null) {
            return;
        }
        if (port <= 0) {
            return;
        }
        final StringBuffer callback = new StringBuffer();
        callback.append("javascript:ek.app.inform");
        callback.append("(").append(port).append(",");
        callback.append(callbackParams.toString());
        callback.append(");");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(callback.toString());
                }
            }
        });

    }

    /**
     * Same as loadCallback but adds a third argument, the object literal {from_server:true}.
     */
    public void loadCallback2(int port, JSONObject callbackParams) {
        if (mWebView == null) {
            return;
        }
        if (port <= 0) {
            return;
        }
        final StringBuffer callback = new StringBuffer();
        callback.append("javascript:ek.app.inform");
        callback.append("(").append(port).append(",");
        callback.append(callbackParams.toString()).append(",");
        callback.append("{from_server:true}");
        callback.append(");");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(callback.toString());
                }
            }
        });

    }

    //未登录状态下回调H5
    public void callBackH5NotLogin(String jsCallback) {
        // The port arrives as a string, and the not-logged-in payload is appended through its
        // string form. A missing view or an empty port sends nothing.
        if (mWebView == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(jsCallback)) {
            return;
        }
        final StringBuffer callback = new StringBuffer();
        callback.append("javascript:ek.app.inform");
        callback.append("(").append(jsCallback).append(",");
        callback.append(WebInterfaceHelper.getUnloginParams());
        callback.append(");");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(callback.toString());
                }
            }
        });
    }

    public void hasLoginCallback() {
        // Answers User/HasLogin on its stored port. The second argument is
        // WebInterfaceHelper.isLogin with a key, the MD5 of "User|HasLogin|uin|date". The third is
        // {"from_server":true}. The key therefore changes with the user and the date string.
        String jsCallback = String.valueOf(getCallBackPort("User/HasLogin"));
        if (mWebView == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(jsCallback)) {
            return;
        }
        final StringBuffer callback = new StringBuffer();
        callback.append("javascript:ek.app.inform");
        callback.append("(").append(jsCallback).append(",");
        String key = Md5Utils.getMD5("User|HasLogin|" + LoginManager.getInstance().getUin() + "|"
                + UserTaskHelper.getDateStr());
        callback.append(WebInterfaceHelper.isLogin(key).toString()).append(",");
        try {
            JSONObject obj = new JSONObject();
            obj.put("from_server", true);
            callback.append(obj.toString());
        } catch (Exception e) {
        }
        callback.append(");");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(callback.toString());
                }
            }
        });
    }

    /**
     * The response text is inserted verbatim as the second argument, so it must already be a valid
     * script expression such as JSON. httpGet passes the raw body, while httpPost re-serialises a
     * parsed object.
     */
    public void loadCallback2(String calback, String response) {
        if (mWebView == null) {
            return;
        }
        if (StringUtil.isNullOrEmpty(calback)) {
            return;
        }
        final StringBuffer callback = new StringBuffer();
        callback.append("javascript:ek.app.inform");
        callback.append("(").append(calback).append(",");
        callback.append(response).append(",");
        callback.append("{from_server:true}");
        callback.append(");");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl(callback.toString());
                }
            }
        });
    }

    /**
     * Returns 0 when the key has no entry, which loadCallback treats as no port. Values are parsed
     * as integers, so only keys that hold ports may be read here.
     */
    private int getCallBackPort(String key) {
        int port = 0;
        String p = callBackMap.get(key);
        if (!StringUtil.isNullOrEmpty(p)) {
            port = Integer.parseInt(p);
        }
        return port;
    }

    /**
     * Adds the comic to the server bookshelf and replies on the User/AddCollect port. That port is
     * read when the result arrives, so if the page makes a second call before the first returns,
     * both replies go to the newer port. Success carries the comic id and an MD5 key of
     * "User|AddCollect|uin|date"; an unsuccessful response or an error sends the same error reply.
     */
    private void addCollect(final String comicId) {
        BookshelfModel bsModel = new BookshelfModel();
        bsModel.addCollection(comicId, "5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                               @Override
                               public void call(BaseResponse response) {
                                   try {
                                       JSONObject obj = new JSONObject();
                                       if (response != null
                                               && response.isSuccess()) {
                                           obj.put("status", 2);
                                           obj.put("msg", "收藏成功");
                                           JSONObject data = new JSONObject();
                                           data.put("comic_id", comicId);
                                           String key = Md5Utils
                                                   .getMD5("User|AddCollect|"
                                                           + LoginManager
                                                           .getInstance()
                                                           .getUin()
                                                           + "|"
                                                           + UserTaskHelper
                                                           .getDateStr());
                                           data.put("key", key);
                                           obj.put("data", data);
                                       } else {
                                           obj = WebInterfaceHelper
                                                   .getErrorParams("收藏失败");
                                       }
                                       WebActivity.this
                                               .loadCallback(
                                                       getCallBackPort("User/AddCollect"),
                                                       obj);
                                   } catch (Exception e) {

                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            JSONObject obj = WebInterfaceHelper
                                    .getErrorParams("收藏失败");
                            WebActivity.this
                                    .loadCallback(
                                            getCallBackPort("User/AddCollect"),
                                            obj);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Works like addCollect. The local favorite record is deleted whenever a response arrives,
     * successful or not, while a thrown error leaves it in place. Replies go to the
     * User/RemoveCollect port.
     */
    private void removeCollect(final String comicId) {
        BookshelfModel bsModel = new BookshelfModel();
        bsModel.removeCollection(comicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                               @Override
                               public void call(BaseResponse response) {
                                   try {
                                       JSONObject obj = new JSONObject();
                                       if (response != null
                                               && response.isSuccess()) {
                                           obj.put("status", 2);
                                           obj.put("msg", "删除成功");
                                           JSONObject data = new JSONObject();
                                           data.put("comic_id", comicId);
                                           String key = Md5Utils
                                                   .getMD5("User|RemoveCollect|"
                                                           + LoginManager
                                                           .getInstance()
                                                           .getUin()
                                                           + "|"
                                                           + UserTaskHelper
                                                           .getDateStr());
                                           data.put("key", key);
                                           obj.put("data", data);
                                       } else {
                                           obj = WebInterfaceHelper
                                                   .getErrorParams("删除失败");
                                       }
                                       ComicFacade.deleteFavorite(comicId);
                                       WebActivity.this
                                               .loadCallback(
                                                       getCallBackPort("User/RemoveCollect"),
                                                       obj);
                                   } catch (Exception e) {

                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        try {
                            JSONObject obj = WebInterfaceHelper
                                    .getErrorParams("删除失败");
                            WebActivity.this
                                    .loadCallback(
                                            getCallBackPort("User/RemoveCollect"),
                                            obj);
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * A response that is unsuccessful or not a favorite gives the empty-data reply rather than an
     * error. Only a thrown error gives the query-failed error. The success key is the MD5 of
     * "User|HasCollect|uin|date".
     */
    private void hasCollect(final String comicId) {
        BookshelfModel bsModel = new BookshelfModel();
        bsModel.hasCollection(comicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserComicInfoResponse>() {
                               @Override
                               public void call(UserComicInfoResponse response) {
                                   try {
                                       JSONObject obj = new JSONObject();
                                       if (response != null
                                               && response.isSuccess()
                                               && response.isFavorite()) {
                                           obj.put("status", 2);
                                           obj.put("msg", "已在收藏中");
                                           JSONObject data = new JSONObject();
                                           data.put("comic_id", comicId);
                                           String key = Md5Utils
                                                   .getMD5("User|HasCollect|"
                                                           + LoginManager
                                                           .getInstance()
                                                           .getUin()
                                                           + "|"
                                                           + UserTaskHelper
                                                           .getDateStr());
                                           data.put("key", key);
                                           obj.put("data", data);
                                       } else {
                                           obj = WebInterfaceHelper
                                                   .getEmptyData("暂未收藏");
                                       }
                                       WebActivity.this
                                               .loadCallback(
                                                       getCallBackPort("User/HasCollect"),
                                                       obj);
                                   } catch (Exception e) {
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            JSONObject obj = WebInterfaceHelper
                                    .getErrorParams("查询失败");
                            WebActivity.this
                                    .loadCallback(
                                            getCallBackPort("User/HasCollect"),
                                            obj);
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Same scheme as hasCollect for league membership. The answer depends on hasWatch in the
     * response, and the success key is the MD5 of "User|HasFollowLeague|uin|date".
     */
    private void hasFollowLeague(final String league_id) {
        LeagueModel model = new LeagueModel();
        model.HasJoinLeague(league_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WatchResponse>() {
                               @Override
                               public void call(WatchResponse response) {
                                   try {
                                       JSONObject obj = new JSONObject();
                                       if (response != null
                                               && response.isSuccess()
                                               && response.hasWatch()) {
                                           obj.put("status", 2);
                                           obj.put("msg", "已关注社团");
                                           JSONObject data = new JSONObject();
                                           data.put("league_id", league_id);
                                           String key = Md5Utils
                                                   .getMD5("User|HasFollowLeague|"
                                                           + LoginManager
                                                           .getInstance()
                                                           .getUin()
                                                           + "|"
                                                           + UserTaskHelper
                                                           .getDateStr());
                                           data.put("key", key);
                                           obj.put("data", data);
                                       } else {
                                           obj = WebInterfaceHelper
                                                   .getEmptyData("未关注社团");
                                       }
                                       WebActivity.this
                                               .loadCallback(
                                                       getCallBackPort("User/HasFollowLeague"),
                                                       obj);
                                   } catch (Exception e) {
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            JSONObject obj = WebInterfaceHelper
                                    .getErrorParams("查询失败");
                            WebActivity.this
                                    .loadCallback(
                                            getCallBackPort("User/HasFollowLeague"),
                                            obj);
                        } catch (Exception e) {

                        }
                    }
                });

    }

    /**
     * Swaps the page for the error placeholder. If the action bar is hidden it slides back in, so
     * its back button can be used. Otherwise the placeholder's own back image is hidden, leaving
     * the action-bar back as the only one.
     */
    protected void showErrorIndicator() {
        mWebView.setVisibility(View.GONE);
        placeholder_error.setVisibility(View.VISIBLE);
        if (mView_ActionBar.getVisibility() == View.GONE) { //如果已经隐藏了ActionBar，则显示ActionBar
            mView_ActionBar.startAnimation(inFromTop);
        } else { //没隐藏
            iv_error_back.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showErrorIndicator for the page area, but leaves the action bar and the placeholder
     * back image as they are.
     */
    protected void showContent() {
        if (mWebView != null && placeholder_error != null) {
            mWebView.setVisibility(View.VISIBLE);
            placeholder_error.setVisibility(View.GONE);
        }
    }


    /**
     * Decides where navigations go, and after each load chooses between content and the error
     * view, then refreshes the title and share defaults.
     */
    class MyWebViewClient extends WebViewClient {

        /**
         * Every navigation the page starts resets the share state to a generic object for the new
         * URL and clears shareCallBack and the page's back handling, so the next page must
         * configure them again. Empty URLs are blocked. Paths ending in .apk and non-http schemes
         * go to the system through ACTION_VIEW. http and https load in place by returning false,
         * and live-host URLs are also passed to NowUtil. A failure, such as no app for the intent,
         * is swallowed and the URL stays blocked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtil.isNullOrEmpty(url)) {
                return true;
            }

            try {
                shareCallBack = null;
                shareImgurl = "https://images.comics.portal.example/h5_hd/appTestNew201703/images/app-icon.png?v=fd2606df5f8461f9";
                // The cast assumes the view's content description is a String or null; any other
                // CharSequence would throw and end up in the catch below.
                shareContent = (String) view.getContentDescription();
                shareTitle = "";
                sharePageurl = url;
                shareObj = new ShareActivities();
                shareObj.imgurl = shareImgurl;
                shareObj.title = shareTitle;
                shareObj.content = shareContent;
                shareObj.pageurl = sharePageurl;
                isHaveKeyBack = false;
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (path != null && path.endsWith(".apk")) {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(mIntent);
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", view.getUrl());
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        if (url.contains("live.portal.example")) {
                            NowUtil.webCallBack(url);
                        }
                        return false;
                    } else { //非http链接交给系统处理
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(mIntent);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
            super.onPageStarted(webView, pageUrl, favicon);

        }

        /**
         * Runs after every load, successful or not. A failed load keeps the error placeholder. A
         * good one shows the page, resets the view settings and takes the page's non-empty title.
         * Afterwards the bar slides out if hiding was requested, the cached screenshot is dropped,
         * and default share data is applied when none exists.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (!isUrlLoadFail) {
                showContent();
                mWebView.resetSetting();
                if (!StringUtil.isNullOrEmpty(mWebView.getTitle())) {
                    mTv_Actionbar_Title.setText(mWebView.getTitle());
                }
            } else {
                showErrorIndicator();
            }

            if (isHideActionBar) { //隐藏ActionBar
                mView_ActionBar.startAnimation(outToTop);
            }
            bm = null;
            setShareConfig();
        }


        /**
         * Marks the load as failed before showing the error, so the onPageFinished that follows
         * keeps the placeholder instead of revealing the page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isUrlLoadFail = true;
            showErrorIndicator();
        }
    }

    /**
     * Full-screen only sets the window flag. quitFullScreen clears it together with
     * FLAG_LAYOUT_NO_LIMITS.
     */
    private void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the full-screen flag through the window attributes and also clears
     * FLAG_LAYOUT_NO_LIMITS, returning the window to normal layout after the video.
     */
    private void quitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Hands the back press to the page's H5.forApp.onKeyBackClicked function. Once the view has
     * been destroyed, nothing happens.
     */
    private void sendKeyBack() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:H5.forApp.onKeyBackClicked();");
        }
    }

    /**
     * 截屏
     *
     * @return 截屏图片
     */
    public Bitmap takeScreenshot() {
        // Uses the drawing cache of the window's root view, so the bitmap covers the whole window
        // as last drawn. Caching is left enabled, and the returned bitmap is the view's cache
        // object rather than a separate copy.
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    private String decodeURIComponent(String s) {
        if (s == null) {
            return null;
        }

        String result = null;

        try {
            result = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            result = s;
        }

        return result;
    }

    /**
     * Only two hosts get cookies. For the live host, session cookies are cleared and, for a QQ
     * login, uin (prefixed with o), skey and a client-type cookie are set for that host. For the
     * billing host the same clearing happens, and uin and skey are set for the whole parent
     * domain. Any other host is left untouched. createInstance precedes getInstance on the sync
     * manager, and sync pushes the cookies before the first load.
     */
    public void setUserCookies(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host.contains("live.portal.example")){
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            if(LoginManager.getInstance().isQQLogin()) {
                String target = ";Domain=live.portal.example;Path=/;";
                cookieManager.setCookie(url, "uin=o" + LoginManager.getInstance().getUin() + target);
                cookieManager.setCookie(url, "skey=" + LoginManager.getInstance().getSkey() + target);
                cookieManager.setCookie(url, "__client_type=16050" + target);
            }
            CookieSyncManager.getInstance().sync();
        } else if (host.contains("billing.portal.example")){
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            if(LoginManager.getInstance().isQQLogin()) {
                String target = ";Domain=.portal.example";
                cookieManager.setCookie(".portal.example", "uin=o" + LoginManager.getInstance().getUin() + target);
                cookieManager.setCookie(".portal.example", "skey=" + LoginManager.getInstance().getSkey() + target);
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    private void getWhiteListForH5Token(){
        // A non-empty remote config value named white_list_h5 overwrites the stored list, so the
        // last value received survives restarts. If nothing was ever stored, the two default hosts
        // are used. The semicolon-separated text is split into whiteDomainList, so "a;b" gives [a,
        // b].
        String whitePage = StatConfig.getCustomProperty("white_list_h5", "");
        if (!StringUtil.isNullOrEmpty(whitePage)) {
            SharedPreferencesUtil.saveString("H5_TOKEN_WHITELIST", whitePage);
        }
        whitePage = SharedPreferencesUtil.readString("H5_TOKEN_WHITELIST", "play.portal.example;play-api.portal.example");
        if (!StringUtil.isNullOrEmpty(whitePage)) {
            whiteDomainList = whitePage.split(";");
        }
    }

    /**
     * Matches the URL's host exactly against the list. Unlike isHostOf, a sub-host of a listed
     * host does not match. Empty input, no list or an unparsable URL all give false.
     */
    public boolean inWhiteList(String localUrl) {
        if (StringUtil.isNullOrEmpty(localUrl) || whiteDomainList == null || whiteDomainList.length <= 0) {
            return false;
        }
        URL url = null;
        try {
            url = new URL(localUrl);
        } catch (MalformedURLException e) {
            return false;
        }
        String host = url.getHost();
        for (String white: whiteDomainList) {
            if (host.equals(white)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The port is read on the calling thread before the request runs on the shared executor, so a
     * later Connect/Get cannot change where this reply goes. params must be JSON with a url. The
     * body is passed to the page unparsed. Any failure, including a missing url, sends the
     * request-failed error. Empty params return without any reply.
     */
    private void httpGet(final String params) {
        final int port = getCallBackPort("Connect/Get");
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNullOrEmpty(params)) {
                    return;
                }
                try {
                    JSONObject paramsObj = new JSONObject(params);
                    String url = paramsObj.getString("url");
                    OkHttpClient client = RequestClientManager.getOkClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Response response = client.newCall(request).execute();
                    loadCallback2(String.valueOf(port), response.body().string());
                } catch (Exception e) {
                    loadCallback2(port,
                            WebInterfaceHelper.getErrorParams("请求失败"));
                }
            }
        });
    }

    /**
     * Sends a form POST for the page. params holds url, a data object and optional boolean flags.
     * _UserLoginInfo adds login credentials and an ac_token for hosts in the allowed domain.
     * _DeviceInfo adds the device id, the MAC address and a DES-encrypted id_mac key for the
     * comics sub-domain. Every value in data becomes a form field.
     */
    private void httpPost(final String params) {
        // The user agent is read here on the caller's thread, because web view calls belong on the
        // UI thread while the request runs on a worker thread.
        final String ua = mWebView.getSettings().getUserAgentString();
        final int port = getCallBackPort("Connect/Post");
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.isNullOrEmpty(params)) {
                    return;
                }
                try {
                    JSONObject paramsObj = new JSONObject(params);
                    String urlPost = paramsObj.getString("url");
                    Uri tempUri = Uri.parse(urlPost);
                    JSONObject upObj = paramsObj.getJSONObject("data");
                    String tempHost = tempUri.getHost();
                    // ac_token is getToken of the skey for QQ logins and of the access token for
                    // WX logins. Neither token is added for other login kinds.
                    if (isHostOf(tempHost, "portal.example") && paramsObj.has("_UserLoginInfo") && paramsObj.getBoolean("_UserLoginInfo")) {
                        if (LoginManager.getInstance().isQQLogin()) {
                            upObj.put("uin", LoginManager.getInstance().getUin());
                            upObj.put("skey", LoginManager.getInstance().getSkey());
                            upObj.put("login_type", "1");
                            upObj.put("ac_token", getToken(LoginManager.getInstance().getSkey()));
                        } else if (LoginManager.getInstance().isWXLogin()) {
                            upObj.put("open_id", LoginManager.getInstance().getOpenId());
                            upObj.put("access_token", LoginManager.getInstance().getAccessToken());
                            upObj.put("login_type", "2");
                            upObj.put("ac_token", getToken(LoginManager.getInstance().getAccessToken()));
                        }

                    }
                    if (isHostOf(tempHost, "comics.portal.example") && paramsObj.has("_DeviceInfo") && paramsObj.getBoolean("_DeviceInfo")) {
                        upObj.put("imei", DeviceManager.getInstance().getDeviceId());
                        upObj.put("mac", DeviceManager.getInstance().getWifiMacAddress());
                        upObj.put("key", DesUtil.encryptMode(DeviceManager.getInstance().getDeviceId() + "_" + DeviceManager.getInstance().getWifiMacAddress()));
                    }
                    // Every key of data, including any added above, becomes a form field;
                    // getString turns numbers and booleans into text.
                    FormBody.Builder builder = new FormBody.Builder();
                    Iterator<String> iterator = upObj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = upObj.getString(key);
                        builder.add(key, value);
                    }
                    RequestBody body = builder.build();
                    Request request;
                    // Applies to sub-hosts of the domain (the bare domain lacks the leading dot)
                    // with a QQ login. When data has no uin, the uin, skey and login_type fields
                    // are appended and the body is rebuilt. The request also gets separate uin and
                    // skey cookie headers, with skey prefixed by @.
                    if (tempHost != null && tempHost.endsWith(".portal.example") && LoginManager.getInstance().isQQLogin()) {
                        if (!upObj.has("uin")) {
                            builder.add("uin", String.valueOf(LoginManager.getInstance().getUin()));
                            builder.add("skey", LoginManager.getInstance().getSkey());
                            builder.add("login_type", "1");
                            body = builder.build();
                        }
                        request = new Request.Builder()
                                .url(urlPost)
                                .post(body)
                                .addHeader("User-Agent", ua)
                                .addHeader("Cookie", "uin=o" + LoginManager.getInstance().getUin())
                                .addHeader("Cookie", "skey=@" + LoginManager.getInstance().getSkey())
                                .build();
                    } else {
                        request = new Request.Builder()
                                .url(urlPost)
                                .post(body)
                                .addHeader("User-Agent", ua)
                                .build();
                    }
                    OkHttpClient client = RequestClientManager.getOkClient();
                    Response response = client.newCall(request).execute();
                    // The response body must be JSON; anything else becomes the request-failed
                    // error instead of being passed through.
                    try {
                        JSONObject resObj = new JSONObject(response.body().string());
                        loadCallback2(String.valueOf(port),
                                resObj.toString());
                    } catch (JSONException e) {
                        loadCallback2(port,
                                WebInterfaceHelper.getErrorParams("请求失败"));
                    }
                } catch (Exception e) {
                    loadCallback2(port,
                            WebInterfaceHelper.getErrorParams("请求失败"));
                }
            }
        });
    }

    /**
     * True when host equals domain or ends with a dot plus domain. With domain b.c, the hosts b.c
     * and a.b.c match, while ab.c does not. A null host never matches.
     */
    private static boolean isHostOf(String host, String domain) {
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * djb2 string hash: start at 5381 and, for each character c, set h = h * 33 + c, wrapping on
     * int overflow, then clear the sign bit. For "a" (97): 5381 * 33 + 97 = 177670. For "ab":
     * 177670 * 33 + 98 = 5863208.
     */
    private int getToken(String skey){
        int hashkey = 5381;
        for(int i = 0, len = skey.length(); i < len; ++i)
        {
            hashkey += (hashkey << 5) + skey.charAt(i);
        }
        return hashkey & 0x7fffffff;
    }

    /**
     * Read-bag purchase for the old protocol: orders the given bag, then starts payment with the
     * returned url_params. Payment results come back through MidasPayCallBack. A thrown error only
     * shows a connection toast and sends nothing to the page.
     */
    private void startBuyReadBagRequest(final String read_bag_id) {
        IBuyData buyData = new BuyDataSourceImpl();
        buyData.buyReadBag(read_bag_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetReadIdResponse>() {
                    @Override
                    public void call(GetReadIdResponse getReadIdResponse) {
                        MidasPresenter payHelper = MidasPresenter.buildMidasPay(WebActivity.this);
                        payHelper.getReadBag(WebActivity.this, read_bag_id,
                                getReadIdResponse.url_params, WebActivity.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showToast(R.string.connect_fail);
                    }
                });
    }

    /**
     * Handles external deep links. Any url query parameter takes priority: it becomes both url and
     * open_url, with the optional title, so loadPage opens it here. Otherwise host plus path picks
     * a native destination, as in the page bridge. Only Client/CallUpLiveQT also sets url,
     * building a live-room page from room_id and info_id. Every other case leaves url null, so
     * parseUrl then finishes this activity.
     */
    private void outerCall(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        Set<String> queryKeys = uri.getQueryParameterNames();
        //解析queryKeys（在所有自定义协议的query参数名称中，如果包含url参数，则使用WebView直接打开url）
        if (queryKeys != null && !queryKeys.isEmpty() && queryKeys.contains("url")) {
            url = uri.getQueryParameter("url");
            title = uri.getQueryParameter("title");
            open_url = url;
        } else {
            String event = host + path;
            switch (event) {
                // No dialog is shown here. A preference flag is saved and MainActivity is brought
                // forward with GO_HOME_PAGE set.
                case "User/PopUpSignDialog":
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("GO_HOME_PAGE", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SharedPreferencesUtil.saveBoolean("SHOW_SIGNIN_DIALOG", true);
                    UIHelper.showActivityWithIntent(this, intent);
                    break;
                case "Client/CallUpComicDetail":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        if (queryKeys.contains("comic_id")) {
                            String comic_id = uri.getQueryParameter("comic_id");
                            WebInterfaceHelper.callUpComicDetail(this, comic_id);
                        }
                    }
                    break;
                case "Client/CallUpComicViewChapter":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String comic_id = uri.getQueryParameter("comic_id");
                        String chapter_id = uri.getQueryParameter("chapter_id");
                        WebInterfaceHelper.callUpComicViewChapter(this, comic_id, chapter_id);
                    }
                    break;
                case "Client/CallUpComicViewContinue":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String comic_id = uri.getQueryParameter("comic_id");
                        WebInterfaceHelper.callUpComicViewContinue(this, comic_id);
                    }
                    break;
                case "Client/CallUpAnimationView":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        // Unlike the page bridge, a non-numeric value here throws out of outerCall
                        // into parseUrl, which finishes the activity.
                        int animation_id = Integer.parseInt(uri.getQueryParameter("animation_id"));
                        int season = Integer.parseInt(uri.getQueryParameter("season_id"));
                        int seq_no = Integer.parseInt(uri.getQueryParameter("seq_no"));
                        WebInterfaceHelper.callUpAnimationView(this, animation_id, season, seq_no);
                    }
                    break;
                case "Client/CallUpLiveQT":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String room_id = uri.getQueryParameter("room_id");
                        String info_id = uri.getQueryParameter("info_id");
                        url = "http://mobile.comics.portal.example/event/QTLive201608/event.html?roomid=" + room_id + "&infoid=" + info_id;
                        title = "直播间";
                    }
                    break;
                case "Client/CallUpLiveNow":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String room_id = uri.getQueryParameter("room_id");
                        WebInterfaceHelper.callUpLiveNow(this, room_id);
                    }
                    break;
                case "Client/CallUpLeagueDetail":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String target_id = uri.getQueryParameter("target_id");
                        WebInterfaceHelper.callUpLeagueDetail(this, target_id);
                    }
                    break;
                case "Client/CallUpTopicInComic":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String topic_id = uri.getQueryParameter("topic_id");
                        WebInterfaceHelper.callUpTopicInComic(this, topic_id);
                    }
                    break;
                case "Client/CallUpTopicInLeague":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String topic_id = uri.getQueryParameter("topic_id");
                        WebInterfaceHelper.callUpTopicInLeague(this, topic_id);
                    }
                    break;
                case "Client/CallUpTopicInPRPR":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String topic_id = uri.getQueryParameter("topic_id");
                        WebInterfaceHelper.callUpTopicInPRPR(this, topic_id);
                    }
                    break;
                case "Client/CallUpCategory":
                    WebInterfaceHelper.callUpCategory(this);
                    break;
                case "Client/CallUpHomeOfRank":
                    WebInterfaceHelper.callUpHomeOfRank(this);
                    break;
                case "Client/CallUpHomeOfRecommend":
                    WebInterfaceHelper.callUpHomeOfRecommend(this);
                    break;
                case "Client/CallUpHomeOfBoy":
                    WebInterfaceHelper.callUpHomeOfBoy(this);
                    break;
                case "Client/CallUpHomeOfGirl":
                    WebInterfaceHelper.callUpHomeOfGirl(this);
                    break;
                case "Client/CallUpHomeOfLive":
                    WebInterfaceHelper.callUpHomeOfLive(this);
                    break;
                case "Client/CallUpHomeOfVip":
                    WebInterfaceHelper.callUpHomeOfVip(this);
                    break;
                case "Client/CallUpHomeOfAnimation":
                    WebInterfaceHelper.callUpHomeOfAnimation(this);
                    break;
                case "Client/CallUpBookshelfOfCollect":
                    WebInterfaceHelper.callUpBookshelfOfCollect(this);
                    break;
                case "Client/CallUpBookshelfOfHistory":
                    WebInterfaceHelper.callUpBookshelfOfHistory(this);
                    break;
                case "Client/CallUpBookshelfOfDownload":
                    WebInterfaceHelper.callUpBookshelfOfDownload(this);
                    break;
                case "Client/CallUpGroundLeagueSquare":
                    WebInterfaceHelper.callUpGroundLeagueSquare(this);
                    break;
                case "Client/CallUpGroundMyLeague":
                    WebInterfaceHelper.callUpGroundMyLeague(this);
                    break;
                case "Client/CallUpGroundPRPR":
                    WebInterfaceHelper.callUpGroundPRPR(this);
                    break;
                case "Client/CallUpUserMyTopic":
                    WebInterfaceHelper.callUpUserMyTopic(this);
                    break;
                case "Client/CallUpUserMessage":
                    WebInterfaceHelper.callUpUserMessage(this);
                    break;
                case "Client/CallUpRank":
                    if (queryKeys != null && !queryKeys.isEmpty()) {
                        String rank_id = uri.getQueryParameter("rank_id");
                        WebInterfaceHelper.callUpRank(this, rank_id);
                    } else {
                        WebInterfaceHelper.callUpRank(this, null);
                    }
                    break;
                //跳转URL外链
                case "WebView/OpenUrl":
                    // Only open_url is set, with url still null, so parseUrl finishes the activity
                    // after the helper has been called.
                    if (queryKeys != null && !queryKeys.isEmpty()){
                        open_url = uri.getQueryParameter("url");
                        WebInterfaceHelper.openUrl(open_url);
                    }
                    break;
            }
        }
    }

    /**
     * Fallback for the month-ticket page when the comic is not stored locally. It fetches comic
     * details through Volley, with caching off and the activity's tag so onDestroy can remove the
     * request, and opens the page with the returned title and cover. Errors and incomplete
     * responses are ignored.
     */
    private void startComicInfoRequest(final String comic_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/comicDetail", params);
        GsonRequest<ComicResponse> request = new GsonRequest<ComicResponse>(url, ComicResponse.class,
                new com.android.volley.Response.Listener<ComicResponse>() {
                    @Override
                    public void onResponse(ComicResponse response) {
                        if (response != null && response.getData() != null && response.isSuccess()) {
                            ComicInfoBean comicInfoBean = response.getData();

                            if (comicInfoBean != null && comicInfoBean.getComic() != null) {
                                WebInterfaceHelper.callUpComicMonthTicketDetail(WebActivity.this, comic_id,
                                        comicInfoBean.getComic().getTitle(), comicInfoBean.getComic().getCoverUrl());
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setShouldCache(false);
        request.setTag(mRequestTAG);
        ComicApplication.getRequestQueue().add(request);
    }

}
