/*
 * Hosts an H5 page in an embedded browser view and connects it to native login, payment, sharing,
 * navigation and comment features. The URL and title come from a push-click payload, a
 * custom-scheme deep link, saved instance state or intent extras. The view tree and browser are
 * built on the first window focus, and the page loads then. Pages call native code through JS
 * prompt messages carrying an interface name, a callback name and data. MyWebChromeClient answers
 * these at once, or stores appCallBack, eventName and appCallBackParams so onResume can call the
 * page back after a login, payment or read-bag flow returns. MyWebViewClient tracks load success
 * and failure, and builds default share data when the page supplied none.
 */
package com.qq.ac.android.ui;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.model.buy.BuyDataSourceImpl;
import com.qq.ac.android.model.buy.IBuyData;
import com.qq.ac.android.http.api.GetReadIdResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.common.WebInterfaceHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.presenter.MidasPresenter;
import com.qq.ac.android.view.ContainsEmojiEditText;
import com.qq.ac.android.view.WebViewEx;
import com.tencent.android.tpush.XGPushManager;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements IPayCallback so payment outcomes arrive in MidasPayNeedLogin and MidasPayCallBack.
 * Implements the share listener so each share outcome is forwarded to the page's share callback as
 * a javascript: call.
 */
public class WebActivity extends BaseActionBarActivity implements IPayCallback,ShareUtil.OnSharedCallBackListener{
	private String url, title; //webView链接, 标题
	private WebViewEx mWebView;  //WebView的视窗
	private View customView; // 视频视窗
    private FrameLayout fullscreen_container; //<!-- 视频播放所需的Layout -->
	private LinearLayout mWebviewContainer;
    private RelativeLayout mWebContainer;
	private LinearLayout placeholder_error;
	private TextView netDectBtn;
	private LinearLayout mLin_Actionbar_back;
	private LinearLayout mBtn_Share;
	private LinearLayout mLin_Share;
	public LinearLayout mLin_Wechat_Friend;
	public LinearLayout mLin_Wechat_Circle;
	public LinearLayout mLin_QQ_Friend;
	public LinearLayout mLin_QQ_Zone;
	public LinearLayout mLin_Sina_Weibo;
	public TextView mTv_Cancel_Share;
	public View mLayout_Editor;
	private TextView mTv_Send_Comment;
	private EditText mTv_Editor_Comment;
	private Bitmap bm;
	private View mView_ActionBar;  //ActionBar
	private TextView mTv_Actionbar_Title; //ActionBar的title
	/**
	 * Consumed once by loadJavascriptInterface, which resets it to an empty string so a later
	 * onResume does not call the same function again.
	 */
	private String appCallBack = null;  //H5的回调函数名
	private String editorCallBack = null;  //评论编辑器的回调函数名
	/**
	 * Filled by PayOpenServiceCallBack, MidasPayNeedLogin, onActivityResult or
	 * loadAppCallBackParams. It is passed to appCallBack as one quoted string argument, or left
	 * out when empty.
	 */
	private String appCallBackParams = null;  //给H5回调的参数
	/**
	 * Records which pending flow appCallBack belongs to; MidasPayNeedLogin, PayOpenServiceCallBack
	 * and loadAppCallBackParams branch on it.
	 */
	private String eventName = null;  //事件名称
	private ShareActivities shareObj = null;  //分享接口的数据
	/**
	 * Set from the page's own probe injected in onPageFinished, and reset on every navigation in
	 * shouldOverrideUrlLoading. While true, back presses go to the page's handler instead of
	 * browser history.
	 */
	private boolean isHaveKeyBack = false; //是否需要点击back事件
	private boolean isUrlLoadFinish = false; //url是否加载完成
	private boolean isUrlLoadFail = false; //url是否加载失败
	private boolean isHideActionBar = false;  //控制是否隐藏ActionBar
	private boolean isHideShareBtn = false;  //是否隐藏分享按钮
	/**
	 * True only for the default share data built in onPageFinished, where WeChat and Weibo shares
	 * attach a screenshot. Share data supplied by the page sets it back to false.
	 */
	private boolean shareFromSnapshoot = false; //分享的数据是否来自截图
	private boolean isReloadOnPause = false ; //onPause时刷新
	/**
	 * Guards initViewAndLoad so that later focus changes do not rebuild the views or reload the
	 * page.
	 */
	private boolean isInitView = false;//View是否初始化
	private String userAgent =null;  //WebView的UserAgent
	/**
	 * Hosts taken from a semicolon-separated list. inWhiteList requires an exact host match, so
	 * each subdomain needs its own entry.
	 */
	String[] whiteDomainList ;  //H5Token的白名单

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
		mTv_Actionbar_Title = (TextView) findViewById(R.id.tv_actionbar_title);
		// Runs first and may set url from the push payload. intentParse only runs when that left
		// url null, so a push URL takes priority over intent data.
		getXgClickInfo();
		if(url == null){
			intentParse(savedInstanceState);
		}
	}

	/**
	 * Intent解析
	 * @param savedInstanceState
     */
	private void intentParse(Bundle savedInstanceState){
		Intent intent = getIntent();
		try {
			if(intent != null){
				String temp = intent.getDataString();
				// Deep-link branch: url and title come from query parameters of the data URI, and
				// a target whose scheme is file finishes the activity at once.
				if(temp !=null && temp.startsWith("txcomic")){
					Uri uri = intent.getData();
					if (uri != null) {
						url = uri.getQueryParameter("url");
                        title = uri.getQueryParameter("title");
						String scheme = url == null ? null : Uri.parse(url).getScheme();
						if ("file".equalsIgnoreCase(scheme)) {
							finish();
							return;
						}
					}
				}else{
					// After a rotation or process restart, the URL saved in onSaveInstanceState
					// wins, so the user returns to the page they had navigated to. The original
					// extra is the fallback when nothing was saved.
					if(savedInstanceState!=null) {
						String cacheUrl = savedInstanceState.getString("SCREEN_CHANGE_SAVE_URL");
						if (StringUtil.isNullOrEmpty(cacheUrl)) {
							cacheUrl = intent.getStringExtra("STR_MSG_EVENT_URL");
						}
						url = cacheUrl;
					}else
						url = intent.getStringExtra("STR_MSG_EVENT_URL");

					title = intent.getStringExtra("STR_MSG_EVENT_TITLE");
					isHideActionBar = intent.getBooleanExtra("IS_HIDE_ACTIONBAR",false);
					isHideShareBtn = intent.getBooleanExtra("IS_HIDE_SHAREBTN",false);
					if(url == null||(url != null && url.startsWith("file://"))) {
						finish();
						return;
					}
					if(title != null && title.startsWith("file://")) {
						finish();
						return;
					}
					//给H5请求设置用户相关的Cookies
					if (url.equals("http://pay.qq.com/h5/active/myservice.shtml?services=MHVIP")) {
						setUserCookies(url);
					}
					if (url.contains("now.qq.com")) {
						setNowCookies(url);
					}
				}
				// The user agent read here is handed to WebViewEx.init later, in initViewAndLoad.
				mTv_Actionbar_Title.setText(title);
				userAgent = intent.getStringExtra("NOW_USER_AGENT");
			}
		}catch (Exception e){
			// Any exception while parsing the intent finishes the activity instead of leaving an
			// empty page.
			finish();
		}
	}

	//得到信鸽传递的扩展信息中的url
	private void getXgClickInfo(){
		// Reads the custom content of a push click. When it is JSON with a "content" key, that
		// value replaces url. Malformed JSON or a missing key is swallowed and leaves url
		// unchanged. onResume calls this again, but onResume itself never reloads the page.
		xgClick = XGPushManager.onActivityStarted(this);
		if(xgClick != null){
			String xgInfo = xgClick.getCustomContent();
			if(xgInfo != null && xgInfo.length() != 0)
				try {
					JSONObject obj = new JSONObject(xgInfo);
					url =obj.getString("content");
				} catch (JSONException e) {
				}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Setup is deferred to the first focus gain; isInitView makes every later focus change a
		// no-op.
		if (hasFocus) {
			initViewAndLoad();
		}
	}

	/**
	 * 做一些初始化的动作,同时加载页面
	 */
	private void initViewAndLoad(){
		if(!isInitView) {
			//启动硬件加速,透明必须加上
	        getWindow().setFormat(PixelFormat.TRANSLUCENT);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
	                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	        }
	        mWebContainer = (RelativeLayout) findViewById(R.id.web_container);
	        mView_ActionBar = findViewById(R.id.actionbar);
	        fullscreen_container = (FrameLayout) findViewById(R.id.fullscreen_container);
			mWebviewContainer = (LinearLayout) findViewById(R.id.webview_container);
			// The browser view is created in code and added to the container, then sized to fill
			// it.
			mWebView = new WebViewEx(this);
			mWebviewContainer.addView(mWebView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mWebView.setLayoutParams(params);

			//初始化WebViewEx
			mWebView.init(userAgent);

			//更换WebView的ChromeClient和WebViewClient
    		mWebView.setWebChromeClient(new MyWebChromeClient());
    		mWebView.setWebViewClient(new MyWebViewClient());

    		//设置X5全屏播放
    		if (mWebView.getX5WebViewExtension() != null) {
    		    // Applied only when the extension object is present; the keys and values are
    		    // handed unchanged to invokeMiscMethod.
    		    Bundle data = new Bundle();
    		    data.putBoolean("standardFullScreen", true);
    		    data.putBoolean("supportLiteWnd", false);
    		    data.putInt("DefaultVideoScreen", 1);
    		    mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    		 }
			//支持视频自动播放
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

			placeholder_error = (LinearLayout) findViewById(R.id.placeholder_error);
			//网络诊断按钮
			netDectBtn = (TextView) findViewById(R.id.test_netdetect);
			// Adds the underline flag to the text paint so the diagnose link looks like a link.
			netDectBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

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
			mTv_Send_Comment = (TextView) ButterKnife.findById(this, R.id.send_comment);
			mTv_Editor_Comment = (EditText) ButterKnife.findById(this, R.id.comment_edit);

			//加载动画:向上滑动的进出
			outToTop = AnimationUtils.loadAnimation(this, R.anim.out_to_top);
			outToTop.setAnimationListener(actionBarOutAnimationListener);

			inFromTop = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
			inFromTop.setAnimationListener(actionBarInAnimationListener);

			mLin_Actionbar_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing as the hardware back key, except that onKeyUp also requires the
					// page to have finished loading.
					if(isHaveKeyBack) {
						sendKeyBack();
					} else {
						goBackAction();
					}
				}
			});

			mTv_Send_Comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = mTv_Editor_Comment.getText().toString();
					// Empty input is ignored. Input containing emoji is rejected with a toast and
					// left in the field. Only sent text clears it. Backslashes are doubled before
					// quotes are escaped, so the added escapes are not escaped again: a'b becomes
					// a\'b and the call reads cb('a\'b');, whereas the reverse order would give
					// a\\'b and end the JS string early.
					if(!StringUtil.isNullOrEmpty(content)){
						if (ContainsEmojiEditText.containsEmoji(content)){
							ToastUtil.showToast("不支持输入Emoji表情");
						}else {
							//转义反斜杠和单引号,避免破坏JS字符串
							content = content.replace("\\", "\\\\").replace("'", "\\'");
							mWebView.loadUrl("javascript:" + editorCallBack + "('" + content + "');");
							mTv_Editor_Comment.setText("");
						}
					}
				}
			});

			mBtn_Share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening the share panel hides the comment editor so the two never show
					// together.
					mLin_Share.setVisibility(View.VISIBLE);
					mLayout_Editor.setVisibility(View.GONE);
					MtaUtil.OnShareAction(6, 1, 5, 0);
				}
			});

			//错误重试按钮
			placeholder_error.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retrying goes through loadDatas, which also clears the load flags and
					// refreshes the whitelist.
					loadDatas();
				}
			});

			//网络诊断
			if (netDectBtn != null) {
					netDectBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UIHelper.showActivity(getActivity(), NetDetectActivity.class);
						}
					});
			}

			//微信朋友
			mLin_Wechat_Friend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mLin_Share.setVisibility(View.GONE);
					// The screenshot is taken once and cached in bm, so later snapshot shares
					// reuse the first capture.
					if (shareFromSnapshoot) {
						if(bm == null)
							bm = takeScreenshot();
						ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, true, true, bm);
					} else {
						ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, true, false,null);
					}
					MtaUtil.OnShareAction(6, 2, 5, 0);
				}
			});

			//微信朋友圈
			mLin_Wechat_Circle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mLin_Share.setVisibility(View.GONE);
					if (shareFromSnapshoot) {
						if(bm == null)
							bm = takeScreenshot();
						ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, false, true, bm);
					} else {
						ShareUtil.shareActivitiesToWX(WebActivity.this, shareObj, false, false,null);
					}
					MtaUtil.OnShareAction(6, 3, 5, 0);
				}
			});

			//QQ分享
			mLin_QQ_Friend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShareUtil.shareActivitiesToQQ(WebActivity.this, shareObj);
					mLin_Share.setVisibility(View.GONE);
					MtaUtil.OnShareAction(6, 4, 5, 0);
				}
			});

			//QQ空间
			mLin_QQ_Zone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShareUtil.shareActivitiesToQzone(WebActivity.this,shareObj);
					mLin_Share.setVisibility(View.GONE);
					MtaUtil.OnShareAction(6, 5, 5, 0);
				}
			});

			//微博分享
			mLin_Sina_Weibo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Weibo shares drop the content when the UTF-8 lengths of content and title
					// together exceed 110. For example, a 30-byte title plus 90 bytes of content
					// is 120, so content becomes empty and only the title is sent. The change is
					// made on shareObj itself and persists.
					if(StringUtil.utf8Length(shareObj.content) + StringUtil.utf8Length(shareObj.title) > 110) {
						shareObj.content = "";
					}
					mLin_Share.setVisibility(View.GONE);
					if (shareFromSnapshoot) {
						if(bm == null)
							bm = takeScreenshot();
						ShareUtil.shareActivitiesToWeibo(WebActivity.this, shareObj, bm);
					} else {
						ShareUtil.shareActivitiesToWeibo(WebActivity.this, shareObj, null);
					}
					MtaUtil.OnShareAction(6, 6, 5, 0);
				}
			});

			//取消分享
			mTv_Cancel_Share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Closing the panel reports '2' to the page's share callback, the same code
					// onCancel uses.
					if (mWebView != null && shareObj != null && shareObj.callback != null && !shareObj.callback.equals("")) {
						mWebView.loadUrl("javascript:" + shareObj.callback + "('2');");
					}
					mLin_Share.setVisibility(View.GONE);
					MtaUtil.OnShareAction(6, 7, 5, 0);
				}
			});
			// Registered through BroadcastController and unregistered in onDestroy. Each broadcast
			// posts the share task for this activity.
			weiboShareReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					UserTaskHelper.postShareTask(getActivity());
				}
			};
			BroadcastController.registerWeiboShareReceiver(this, weiboShareReceiver);
			//有url时才加载
			if(url != null && url.length() > 0) {
				loadDatas();
			}
			isInitView = true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//缓存当前Activity显示的url
		if(mWebView != null){
			// Saves the URL currently shown, not the starting one, so intentParse can restore the
			// navigated page.
			String current_url = mWebView.getUrl();
			if(current_url != null)
				outState.putString("SCREEN_CHANGE_SAVE_URL", current_url);
		}
		super.onSaveInstanceState(outState);
	}

	//按UTF-8进行URL解码
	public static String decodeURIComponent(String s) {
		// Null in gives null out. UTF-8 is always supported, so the catch only keeps the input as
		// is. URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
		// malformed percent escape.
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
	 * 加载H5页面
	 */
	protected void loadDatas() {
		try{
			//获取H5Token白名单
			getWhiteListForH5Token();
			setTitle(title);
			//请求数据
			if(!StringUtil.isNullOrEmpty(url)) {
				// Both flags are cleared before loading, so a failure on an earlier attempt does
				// not hide the new page in onPageFinished.
				isUrlLoadFinish = false;
				isUrlLoadFail = false;
				mWebView.loadUrl(url);
				// Once the URL contains "video=true", every onPause reloads the page; nothing
				// clears this flag afterwards.
				if(url.contains("video=true")){
					isReloadOnPause = true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取H5Token的白名单
	 */
	private void getWhiteListForH5Token(){
		// A non-empty remote config value overwrites the stored list. The stored list, or a
		// built-in default, is then read back, so the last non-empty remote value survives later
		// launches. For example, "a.example;b.example" becomes two entries.
		String whitePage = StatConfig.getCustomProperty("white_list_h5","");
		if(!StringUtil.isNullOrEmpty(whitePage)){
			SharedPreferencesUtil.saveString("H5_TOKEN_WHITELIST" ,whitePage);
		}
		whitePage = SharedPreferencesUtil.readString("H5_TOKEN_WHITELIST","m.888.qq.com;qs.888.qq.com");
		if(!StringUtil.isNullOrEmpty(whitePage)){
			whiteDomainList = whitePage.split(";");
		}
	}

	/**
	 * 显示错误页面
	 */
	protected void showErrorIndicator() {
		mWebView.setVisibility(View.GONE);
		placeholder_error.setVisibility(View.VISIBLE);
		// If the action bar had slid away, it slides back in so the user can still leave the error
		// page.
		if(mView_ActionBar.getVisibility() == View.GONE){
			mView_ActionBar.startAnimation(inFromTop);
		}
	}

	/**
	 * 隐藏错误页面
	 */
	protected void hideErrorIndicator() {
		placeholder_error.setVisibility(View.GONE);
	}

	/**
	 * 显示WebView
	 */
	protected void showView() {
		mWebView.setVisibility(View.VISIBLE);
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getXgClickInfo();
		// A pending callback fires only after the views exist. Prompt handlers set appCallBack
		// before handing off to login, payment or read-bag screens, so returning here reports the
		// outcome to the page.
		if(!StringUtil.isNullOrEmpty(appCallBack) && isInitView) {
			loadAppCallBackParams();
			loadJavascriptInterface();
		}
	}

	/**
	 * 分发事件给H5
	 */
	protected void loadJavascriptInterface(){
		if(!StringUtil.isNullOrEmpty(appCallBackParams)) {
			// Example: appCallBack "cb" with params "1" runs javascript:cb('1');. With empty
			// params it runs javascript:cb();.
			mWebView.loadUrl("javascript:" + appCallBack + "('" + appCallBackParams + "');");
		}else {
			mWebView.loadUrl("javascript:" + appCallBack + "();");
		}
		appCallBack = "";
		appCallBackParams = "";
	}

	/**
	 * 准备给H5回调的参数
	 */
	protected void loadAppCallBackParams(){
		if(StringUtil.isNullOrEmpty(eventName)){return;}
		// For the two login events, the params are rebuilt from the current login state. Other
		// events keep whatever a payment or activity result stored. If the JSON cannot be built,
		// the params stay unchanged.
		if("appLogin".equals(eventName) || "app_relogin".equals(eventName)) {
			try {
				JSONObject obj = LoginManager.getInstance().getObjForH5();
				appCallBackParams = obj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(isReloadOnPause){
			mWebView.reload();
		}
		// Pairs with XGPushManager.onActivityStarted, which getXgClickInfo calls.
		XGPushManager.onActivityStoped(this);
	}


	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(mWebView != null){
			mWebView.destroy();
		}
		// Failures here are ignored, for example when focus never arrived, initViewAndLoad never
		// ran and the receiver was never registered.
		try{
			ShareUtil.removeCallBackListener(this);
			unregisterReceiver(weiboShareReceiver);
		}catch(Exception e){
			//do nothing
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
		// Codes 10001 and 10002 are ignored. For 10003, the READ_BAG_RESULT_CODE extra maps -1 to
		// ret "0" (with an optional toast), 0 to "1", and 2 or a missing extra to "2". Other
		// values leave the params alone, and a null intent ends in the catch. Every other code
		// goes to the QQ SDK with the share listener.
		if(requestCode == 10001 || requestCode == 10002){
			//这两个请求码无需处理
		}else if(requestCode == 10003){
			try{
				JSONObject obj = new JSONObject();
				switch(data.getIntExtra("READ_BAG_RESULT_CODE",2)){
					case -1:
						if(data.getStringExtra("RESULT_MSG") != null){
							ToastUtil.showToast(data.getStringExtra("RESULT_MSG"));
						}
						obj.put("ret","0");
						appCallBackParams = obj.toString();
						break;
					case 0:
						obj.put("ret","1");
						appCallBackParams = obj.toString();
						break;
					case 2:
						obj.put("ret","2");
						appCallBackParams = obj.toString();
						break;
				}
			}catch(Exception ex){
				//do nothing
			}
		}else {
			Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener);
		}
	}

	@Override
	public void onCancel() {
		// Share outcomes map to codes for the page callback: cancel sends '2', success '1', error
		// '0'.
		if (mWebView != null && shareObj.callback != null && !shareObj.callback.equals("")) {
			mWebView.loadUrl("javascript:" + shareObj.callback + "('2');");
		}
	}

	@Override
	public void onSuccess(String response) {
		if (mWebView != null && shareObj.callback != null && !shareObj.callback.equals("")) {
			mWebView.loadUrl("javascript:" + shareObj.callback + "('1');");
		}
		// Success also records a statistics event; cancel and error do not.
		MtaUtil.OnShareAction(6, 0, 0, 5);
	}

	@Override
	public void onError(String msg) {
		if (mWebView != null && shareObj.callback != null && !shareObj.callback.equals("")) {
			mWebView.loadUrl("javascript:" + shareObj.callback + "('0');");
		}
	}

	/**
	 * Finish动作
	 */
	private void finishAction() {
		// When this is the only activity counted by ActivitiesManager, MainActivity is brought to
		// the front (an existing instance is reused) before finishing, so leaving does not close
		// the app.
		if (ActivitiesManager.getActivityNum() == 1) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 返回动作
	 */
	private void goBackAction() {
		// Back from the starting URL goes through finishAction. Otherwise it steps back in
		// history, or finishes when there is none. Before the browser view exists, back presses do
		// nothing.
		if(mWebView != null) {
			if(mWebView.getUrl() != null && mWebView.getUrl().equals(url)){
				finishAction();
			} else {
				if(mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The page's own back handler is reached through onKeyUp, not here.
		goBackAction();
	}

	/**
	 * 购买阅读券
	 */
	private void startBuyReadBagRequest(final String read_bag_id) {
		// The read-bag request runs on the io scheduler and is observed on the main thread. Its
		// url_params go to MidasPresenter with this activity as the IPayCallback, so the payment
		// result arrives in MidasPayCallBack. A failure only shows a toast.
		IBuyData buyData = new BuyDataSourceImpl();
		buyData.buyReadBag(read_bag_id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GetReadIdResponse>() {
					@Override
					public void call(GetReadIdResponse getReadIdResponse) {
						MidasPresenter.buildMidasPay(WebActivity.this).getReadBag(WebActivity.this,read_bag_id,
								getReadIdResponse.url_params,WebActivity.this);
					}
				},new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						ToastUtil.showToast(R.string.connect_fail);
					}
				});
	}

	/**
	 * 切换全屏
	 */
    private void setFullScreen() {
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        // 声明当前屏幕状态的参数并获取
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Masking with the complement clears FLAG_FULLSCREEN while keeping every other window flag
        // bit.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

	/**
	 * Handles fullscreen video views and the JS prompt bridge that is the page's main channel into
	 * native code.
	 */
	class MyWebChromeClient extends WebChromeClient {
		IX5WebChromeClient.CustomViewCallback customViewCallback;

		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
		    // The callback is kept so onHideCustomView can tell the engine the view was dismissed.
		    // The page container and action bar are hidden while the video fills the screen in
		    // landscape.
		    customViewCallback = callback;
		    customView = view;
	   	    fullscreen_container.addView(customView);
		    fullscreen_container.setVisibility(View.VISIBLE);
		    fullscreen_container.bringToFront();

		    // 设置横屏
		    mWebContainer.setVisibility(View.GONE);
			mView_ActionBar.setVisibility(View.GONE);
	   	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    setFullScreen();
		}

		@Override
		public void onHideCustomView() {
			// The engine is notified even when no custom view is held; the layout is restored only
			// when one is. The steps of onShowCustomView are reversed, and orientation goes back
			// to user choice.
			if (customViewCallback != null) {
			    customViewCallback.onCustomViewHidden();
		    }

		    if (customView == null) {
		        return;
		    }
	   	    customView.setVisibility(View.GONE);
		    fullscreen_container.removeView(customView);
		    customView = null;
	   	    mWebContainer.setVisibility(View.VISIBLE);
			mView_ActionBar.setVisibility(View.VISIBLE);
	   	    fullscreen_container.setVisibility(View.GONE);
		    // 恢复由用户决定屏幕方向
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		    quitFullScreen();
		}

		//处理JS界面请求的事件处理
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,String defaultValue, JsPromptResult result) {
			if (message != null) {
				// This legacy probe gets a plain string reply, not JSON.
				if (message.equals("isAppLogin")) {
					result.confirm("updatedVersion");
				} else {
					try{
						// Messages are JSON of the form {"interface": name, "callback": function
						// name, "data": object}, and each key is optional.
						JSONObject jsonObject = new JSONObject(message);
						String event = null;
						String callback = null;
						JSONObject data = null;
						if(jsonObject.has("interface")){
							event = jsonObject.getString("interface");
						}
						if(jsonObject.has("callback")){
							callback = jsonObject.getString("callback");
						}
						if(jsonObject.has("data")) {
							data = jsonObject.getJSONObject("data");
						}
						switch (event) {
							case "isLogin": //登录状态
								// Pages whose host is in whiteDomainList get the isLogin(false)
								// variant; all others get the no-argument one.
								if(inWhiteList(url)){
									result.confirm(WebInterfaceHelper.isLogin(false).toString());
								}else {
									result.confirm(WebInterfaceHelper.isLogin().toString());
								}
								break;
							case "appLogin": //去登录
								JSONObject obj = null;
								if(inWhiteList(url)) {
									obj = WebInterfaceHelper.appLogin(WebActivity.this, false);
								}else {
									obj = WebInterfaceHelper.appLogin(WebActivity.this);
								}
								// The callback is stored only when not yet logged in, so onResume
								// can report the login state after the login screen returns. Its
								// name is echoed back under "callBack".
								if(!LoginManager.getInstance().isLogin()) {
									appCallBack = callback;
									eventName = "appLogin";
									obj.put("callBack",appCallBack);
								}
								result.confirm(obj.toString());
								break;
							case "app_relogin": {
								// login_show_type is read from the top-level message, not from
								// data, and defaults to 0. Unlike appLogin, the callback is always
								// stored.
								int type = 0;
								if( jsonObject!=null && jsonObject.has("login_show_type")) {
									type = jsonObject.getInt("login_show_type");
								}
								obj = WebInterfaceHelper.appRelogin(WebActivity.this,type);
								appCallBack = callback;
								eventName = "app_relogin";
								obj.put("callBack", appCallBack);
								result.confirm(obj.toString());
								break;
							}
							case "goComicDetail": //去漫画详情
								result.confirm(WebInterfaceHelper.goComicDetail(WebActivity.this, data).toString());
								break;
							case "goReadActivity": //去阅读页
								result.confirm(WebInterfaceHelper.goReadActivity(WebActivity.this, data).toString());
								break;
							case "payVip": //MHVIP
								result.confirm(WebInterfaceHelper.payVip(WebActivity.this, data).toString());
								break;
							case "payDq": //充值点券
								result.confirm(WebInterfaceHelper.payDq(WebActivity.this, data).toString());
								break;
							case "goTopicDetail": //去话题详情
								result.confirm(WebInterfaceHelper.goTopicDetail(WebActivity.this, data).toString());
								break;
							case "goHistory":
								result.confirm(WebInterfaceHelper.goHistory(WebActivity.this).toString());
								break;
							case "goMidasDq": //充值点券
								// The callback is stored only when logged in. The payment result
								// later fills appCallBackParams through PayOpenServiceCallBack.
								if(LoginManager.getInstance().isLogin()){
									appCallBack = callback;
									eventName = "goMidasDq";
								}
								result.confirm(WebInterfaceHelper.goMidasDq(WebActivity.this,WebActivity.this,data).toString());
								break;
							case "goMidasVIP": //MHVIP
								if (LoginManager.getInstance().isLogin()) {
									appCallBack = callback;
									eventName = "goMidasVIP";
								}
								result.confirm(WebInterfaceHelper.goMidasVIP(WebActivity.this,WebActivity.this,data).toString());
								break;
							case "event_editor":
								// visible_type 2 shows the editor, focuses it, opens the keyboard
								// and hides the share panel. 1 hides the editor and the keyboard,
								// and any other value changes nothing. The callback later receives
								// the typed text.
								if(data != null) {
									editorCallBack = callback;
									int visible = 0;
									if (data.has("visible_type")) {
										visible = data.getInt("visible_type");
									}
									if (visible == 2) {
										mLayout_Editor.setVisibility(View.VISIBLE);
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
							case "event_topBarState":
								// The callback is answered at once with 2 or 1. It is also stored
								// in appCallBack, so the next onResume calls it again, with no
								// argument unless params were set.
								appCallBack = callback;
								int visible = 0;
								if (data.has("visible_type")) {
									visible = data.getInt("visible_type");
								}
								if (visible == 2) {
									mView_ActionBar.setVisibility(View.VISIBLE);
									mWebView.loadUrl("javascript:" + callback + "(2);");
								} else if (visible == 1) {
									mView_ActionBar.setVisibility(View.GONE);
									mWebView.loadUrl("javascript:" + callback + "(1);");
								}
								result.confirm("ok");
								break;
							case "event_orientation":
								int screen_type =0;
								if(data.has("screen_type")){
									screen_type = data.getInt("screen_type");
								}
								// 2 forces landscape and 1 portrait. Any other value keeps the
								// orientation and skips the callback.
								if (screen_type == 2) {
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									mWebView.loadUrl("javascript:" + callback + "(2);");
								} else if (screen_type == 1) {
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									mWebView.loadUrl("javascript:" + callback + "(1);");
								}
								result.confirm("ok");
								break;
							case "appShare": //分享
								// The callback name is copied into data before parsing, so the
								// share object carries it for onSuccess, onError and onCancel.
								// Without data the reply is {"ret":"0","msg":"noParams"};
								// otherwise it is an empty object.
								obj = new JSONObject();
								if(data != null) {
									if (callback != null) {
										data.put("callback", callback);
									}
									shareObj = new ShareActivities();
									shareObj.parseJson(data);
									ShareUtil.addCallBackListener(WebActivity.this);
									mLin_Share.setVisibility(View.VISIBLE);
									mLayout_Editor.setVisibility(View.GONE);
									shareFromSnapshoot = false;
								}else{
									obj.put("ret","0");
									obj.put("msg","noParams");
								}
								result.confirm(obj.toString());
								break;
							case "setShareInfo": //设置分享信息
								obj = new JSONObject();
								if(data != null) {
									if (callback != null) {
										data.put("callback", callback);
									}
									shareObj = new ShareActivities();
									shareObj.parseJson(data);
									ShareUtil.addCallBackListener(WebActivity.this);
									shareFromSnapshoot = false;
									// Unlike appShare, only the action-bar share button is shown,
									// unless the intent asked to hide it.
									if(!isHideShareBtn) {
										mBtn_Share.setVisibility(View.VISIBLE);
									}
								}else{
									obj.put("ret","0");
									obj.put("msg","noParams");
								}
								result.confirm(obj.toString());
								break;
							case "event_check_key_back":
								// onPageFinished injects this same message itself, to learn
								// whether the page defines a back handler.
								if(data.has("isHaveKeyBack")) {
									isHaveKeyBack = data.getBoolean("isHaveKeyBack");
								}
								result.confirm("");
								break;
							case "read_bag_purchase":
								// The callback and event name are stored even when no id is given,
								// and the purchase itself runs asynchronously.
								appCallBack = callback;
								eventName = "read_bag_purchase";
								if(data.has("read_bag_id")){
									String read_bag_id = data.getString("read_bag_id");
									startBuyReadBagRequest(read_bag_id);
								}
								result.confirm("ok");
								break;
							case "goMidasVIPList":
								result.confirm(WebInterfaceHelper.goMidasVIPList(WebActivity.this,WebActivity.this,data).toString());
								break;
							case "device_info":
								result.confirm(WebInterfaceHelper.deviceInfo(data).toString());
								break;
							case "web_finish": //关闭当前界面
								// The prompt is confirmed before finishing so the page's prompt
								// call returns.
								result.confirm("");
								finishAction();
								break;
							case "goComicUpdateTime":
								result.confirm(WebInterfaceHelper.goComicUpdateTime(WebActivity.this).toString());
								break;
							case "getAppNetWorkState":
								result.confirm(WebInterfaceHelper.getAppNetWorkState().toString());
								break;
							case "web_open_newone": //打开新的H5界面
								result.confirm(WebInterfaceHelper.webOpenNewone(WebActivity.this, data).toString());
								break;
							case "collectComic": //收藏动漫
								result.confirm(WebInterfaceHelper.collectComic(data).toString());
								break;
							case "isComicCollected":
								result.confirm(WebInterfaceHelper.isComicCollected(data).toString());
								break;
							case "cancelComicCollected"://取消收藏
								result.confirm(WebInterfaceHelper.cancelComicCollected(data).toString());
								break;
							case "getReadHistory":
								result.confirm(WebInterfaceHelper.getReadHistory(data).toString());
								break;
							case "setReadHistory":
								result.confirm(WebInterfaceHelper.setReadHistory(data).toString());
								break;
							case "userViewTask":
								result.confirm(WebInterfaceHelper.userViewTask(WebActivity.this));
								break;
							case "userShareTask":
								result.confirm(WebInterfaceHelper.userShareTask(WebActivity.this));
								break;
							case "refreshUserCenter":
								LoginManager.getInstance().startGetAccountInfo();
								result.confirm("ok");
								break;
							case "read_bag_page":
								// Only the callback is stored here; eventName keeps its previous
								// value.
								appCallBack = callback;
								result.confirm(WebInterfaceHelper.readBagPage(WebActivity.this));
								break;
							case "goUserCenter":
								result.confirm(WebInterfaceHelper.goUserCenter(WebActivity.this).toString());
								break;
							case "goGround":
								result.confirm(WebInterfaceHelper.goGround(WebActivity.this).toString());
								break;
							case "goVisitorCenter":
								result.confirm(WebInterfaceHelper.goVisitorCenter(WebActivity.this,data).toString());
								break;
							case "goLeague":
								result.confirm(WebInterfaceHelper.goLeague(WebActivity.this,data).toString());
								break;
							case "goLive":
								result.confirm(WebInterfaceHelper.goToLive(WebActivity.this).toString());
								break;
							case "goHomePage":
								result.confirm(WebInterfaceHelper.goHomePage(WebActivity.this).toString());
								break;
							case "goAnimationList":
								result.confirm(WebInterfaceHelper.goAnimationList(WebActivity.this).toString());
								break;
							case "goSignin":
								result.confirm(WebInterfaceHelper.goSignin(WebActivity.this).toString());
								break;
							case "hasReadhistory":
								result.confirm(WebInterfaceHelper.hasReadhistory(WebActivity.this).toString());
								break;
							case "hasFavorite":
								result.confirm(WebInterfaceHelper.hasFavorite(WebActivity.this).toString());
								break;
							case "hasAnimationHistory":
								result.confirm(WebInterfaceHelper.hasAnimationHistory(WebActivity.this).toString());
								break;
							case "hasSignin":
								result.confirm(WebInterfaceHelper.hasSignin(WebActivity.this).toString());
								break;
							case "hasTopic":
								result.confirm(WebInterfaceHelper.hasTopic(WebActivity.this).toString());
								break;
							case "hasReply":
								result.confirm(WebInterfaceHelper.hasReply(WebActivity.this).toString());
								break;
							case "doReply":
								result.confirm(WebInterfaceHelper.doReply(WebActivity.this).toString());
								break;
							default:
								// Unknown interfaces still get "ok", so the page's prompt call
								// never hangs on them.
								result.confirm("ok");
								break;
						}
					}catch (Exception e){
						// Any exception in a handler, including a missing interface name or
						// missing data for handlers that read it, also confirms "ok".
						result.confirm("ok");
						e.printStackTrace();
					}
				}
			}
			return true;
		}
	}

	/**
	 * 发送BackKey给H5
	 */
	private void sendKeyBack() {
		if(mWebView != null) {
			// Calls the same function whose presence onPageFinished checks before setting
			// isHaveKeyBack.
			mWebView.loadUrl("javascript:H5.forApp.onKeyBackClicked();");
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is routed to the page only after a load finished and the page defined a handler;
		// returning true consumes the key. Otherwise the default handling applies, which normally
		// ends in onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && isUrlLoadFinish) {
			if(isHaveKeyBack) {
				sendKeyBack();
				return true;
			} else {
				return super.onKeyUp(keyCode, event);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(!StringUtil.isNullOrEmpty(url)) {//检查资源是否合法
				// Every navigation resets the load flag and forgets the previous page's back
				// handler until the new page reports again.
				isUrlLoadFinish = false;
				isHaveKeyBack = false;
				Uri uri = Uri.parse(url);
				String path = uri.getPath();
				// Paths ending in .apk and non-http(s) schemes are handed to the system with a
				// VIEW intent, and failures are ignored. Returning true keeps the browser from
				// loading them. An empty URL is also swallowed.
				if (path != null && path.endsWith(".apk")) {
					try {
						Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(viewIntent);
					}catch (Exception e){
						//donothing
					}
				} else {
					Map<String, String> extraHeaders = new HashMap<>();
					extraHeaders.put("Referer", view.getUrl());
					if (url.startsWith("http://") || url.startsWith("https://")) {
						// Returning false lets the browser load http(s) URLs itself. URLs
						// containing the checked domain are first reported to NowUtil.
						if(url.contains("now.qq.com")){
							NowUtil.webCallBack(url);
						}
						return false;
					}else{
						try{
							Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(viewIntent);
						}catch (Exception e){
							//donothing
						}
					}
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			isUrlLoadFinish = true;
			// isUrlLoadFail, set by onReceivedError during this load, picks between the page and
			// the error placeholder. The injected script makes the page answer through prompt
			// whether H5.forApp.onKeyBackClicked exists, which comes back as event_check_key_back.
			if (!isUrlLoadFail) {
				showView();
				hideErrorIndicator();
				mWebView.resetSetting();
				mWebView.loadUrl("javascript:void(prompt('{\"interface\": \"event_check_key_back\", \"data\": { \"isHaveKeyBack\": ' + ((window.H5 && H5.forApp && H5.forApp.onKeyBackClicked) ? true : false) + ' } }'));");
				if (isHideActionBar){
					mView_ActionBar.startAnimation(outToTop);
				}
			} else {
				showErrorIndicator();
			}

			// With no title from the intent, the page title is used, then a fixed default. The
			// title set here is kept for later pages.
			if (title == null || title.equals("")) {
				title = view.getTitle();
				if (title == null || title.equals("")) {
					title = "腾讯动漫";
				}
				if (title != null) {
					mTv_Actionbar_Title.setText(title);
				}
			}

			// Default share data is built only when the page has set none. Pages on the checked
			// domain get fixed text; others use the title for both title and content. Because
			// shareObj is non-null afterwards, this runs at most once unless the page replaces it.
			if (shareObj == null && title != null && !title.equals("")) {
				JSONObject data = new JSONObject();
				try {
					if (url.contains("now.qq.com")) {
						data.put("title", "二次元直播来袭");
						data.put("content", "寂寞无聊，快来和主播一起做不可描述的事吧！");
					} else {
						data.put("title", title);
						data.put("content", title);
					}
					data.put("imgUrl", "http://ac.gtimg.com/h5/public/images/share-icon.png?v=54661c9c1c4b5bfb");
					data.put("pageurl", url);
				} catch (JSONException e) {
					e.printStackTrace();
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

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only loadDatas clears this flag, so later pages keep showing the error placeholder
			// until a retry.
			isUrlLoadFail = true;
			showErrorIndicator();
		}
	}

	public Animation outToTop; //向上滑出
	public Animation inFromTop; //向上滑进
	/**
	 * View animations only move what is drawn, so this listener makes the bar really GONE when the
	 * slide-out ends.
	 */
	public AnimationListener actionBarOutAnimationListener = new AnimationListener() {  //向上滑出动画监听
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mView_ActionBar.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};
	/**
	 * Sets the bar VISIBLE when the slide-in ends, completing the return started by
	 * showErrorIndicator.
	 */
	public AnimationListener actionBarInAnimationListener = new AnimationListener() {  //向上滑进动画监听
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mView_ActionBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	//微博分享回调的接收器
	BroadcastReceiver weiboShareReceiver ;

	//MIDAS充值
	@Override
	public void MidasPayNeedLogin() {
		// Marks a login-required payment with code "3" for the pending page callback.
		if(eventName.equals("goMidasDq")||eventName.equals("goMidasVIP")||eventName.equals("read_bag_purchase")){
			appCallBackParams = "3";
		}
	}

	@Override
	public void MidasPayCallBack(MidasPayResponse response) {
		// The response is rebuilt from its code and message before being handled by
		// PayOpenServiceCallBack.
		PayOpenServiceCallBack(new MidasPayResponse().build(response.resultCode,response.resultMsg));
	}

	/**
	 * MIDAS支付结果的处理
	 */
	public void PayOpenServiceCallBack(MidasPayResponse result){
		try{
			JSONObject obj = new JSONObject();
			// For goMidasDq and goMidasVIP the params are "1", "2" or "0" for success, cancel or
			// failure; read_bag_purchase gets JSON, such as {"ret":"1"}. For any other event,
			// success shows a toast, opens the account page and finishes, and failure only shows a
			// toast. Codes are delivered on the next onResume.
			switch(result.resultCode){
				case 0: //支付成功
					if(eventName.equals("goMidasDq") || eventName.equals("goMidasVIP")||eventName.equals("read_bag_purchase")){
						if(eventName.equals("read_bag_purchase")) {
							obj.put("ret", "1");
							appCallBackParams = obj.toString();
						}
						else
							appCallBackParams = "1";
					}else{
						if(result.resultMsg != null && !result.resultMsg.equals("")){
							ToastUtil.showToast(result.resultMsg);
						}
						//跳转到用户账户页
						UIHelper.showActivity(this, UserAccountActivity.class);
						finish();
					}
					break;
				case 2: //取消支付
					if(eventName.equals("goMidasDq") || eventName.equals("goMidasVIP")||eventName.equals("read_bag_purchase")){
						if(eventName.equals("read_bag_purchase")) {
							obj.put("ret", "2");
							appCallBackParams = obj.toString();
						}
						else
							appCallBackParams = "2";
					}
					break;
				case -1: //支付失败
					if(eventName.equals("goMidasDq") || eventName.equals("goMidasVIP")||eventName.equals("read_bag_purchase")){
						if(eventName.equals("read_bag_purchase")) {
							obj.put("ret", "0");
							appCallBackParams = obj.toString();
						}
						else
							appCallBackParams = "0";
					}else{
						if(result.resultMsg != null && !result.resultMsg.equals("")) {
							ToastUtil.showToast(result.resultMsg);
						}
					}
					break;
				default:
					break;
			}
		}catch(Exception ex){
			//do nothing
		}
	}

	/**
	 * 得到当前屏幕的截图
	 *
	 * @return
	 */
	public Bitmap takeScreenshot() {
		// Enables the root view's drawing cache and returns its bitmap. The bitmap belongs to the
		// view's cache, and the cache stays enabled.
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		return rootView.getDrawingCache();
	}

	/**
	 * 给H5请求设置用户相关的Cookies
	 * @param url 加载的URL
     */
	public void setUserCookies(String url){
		//创建浏览器Cookie同步管理器
		CookieSyncManager.createInstance(this);
		// The url argument is not used; both cookies go to the parent domain written in dm.
		// Session cookies are cleared first, and cookies are only written for QQ logins, with the
		// uin prefixed by "o".
		CookieManager cookieManager = CookieManager.getInstance();
		//设置浏览器接受Cookies
		cookieManager.setAcceptCookie(true);
		//移除会话Cookie
		cookieManager.removeSessionCookie();
		//设置用户相关的Cookies
		if (LoginManager.getInstance().isQQLogin()) {
			String dm = ";Domain=.qq.com";
			cookieManager.setCookie(".qq.com","uin=o" + LoginManager.getInstance().getUin()+dm);
			cookieManager.setCookie(".qq.com", "skey=" + LoginManager.getInstance().getSkey()+dm);
		}
		CookieSyncManager.getInstance().sync();
	}


	/**
	 * 设置NOW用户相关的Cookies
	 * @param url NOW 中的URL
     */
	public void setNowCookies(String url){
		//创建浏览器Cookie同步管理器
		CookieSyncManager.createInstance(this);
		// Unlike setUserCookies, cookies are set against the given URL with domain and path
		// attributes, and a client-type cookie is added.
		CookieManager cookieManager = CookieManager.getInstance();
		//设置浏览器接受Cookies
		cookieManager.setAcceptCookie(true);
		//移除会话Cookie
		cookieManager.removeSessionCookie();
		//设置用户相关的Cookies
		if (LoginManager.getInstance().isQQLogin()) {
			String dm = ";Domain=now.qq.com;Path=/;";
			cookieManager.setCookie(url,"uin=o" + LoginManager.getInstance().getUin()+dm);
			cookieManager.setCookie(url, "skey=" + LoginManager.getInstance().getSkey()+dm);
			cookieManager.setCookie(url, "__client_type=16050"+dm);
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * URL是否在白名单中
	 *
	 * @param localUrl 需要检查URL
	 * @return
	 */
	public boolean inWhiteList(String localUrl) {
		boolean flag = false;
		if (StringUtil.isNullOrEmpty(localUrl)||(whiteDomainList == null || whiteDomainList.length<=0)) {
			return flag;

		} else {
			String domain = null;
			try {
				domain = (new URL(localUrl)).getHost();
			} catch (MalformedURLException e) {
				return flag;
			}

			for (String white : whiteDomainList) {
				if (domain.equals(white)) {
					return true;
				}
			}
		}

		return flag;
	}
}
