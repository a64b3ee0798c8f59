/*
 * Hosts a WebView for the URL given in the "url" extra, below a code-built title bar with a back
 * button. onCreate builds the views, reads the host version and the URL host, configures the
 * WebView and its user agent, and removes three JavaScript interfaces. It then plants cookies for
 * qq.com pages and loads the URL. MyWebViewClient loads http, https and file links itself, and it
 * turns jsbridge links from pages on the starting host into NowLive actions. mWebChromeClient
 * swaps in a full-screen landscape view for custom content and puts page titles into the bar.
 */
package com.tencent.intervideo.nowproxy.proxyinner.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.intervideo.nowproxy.NowLive;
import com.tencent.intervideo.nowproxy.R;
import com.tencent.proxyinner.log.XLog;

public class WebActivity extends Activity
{

    TextView mTitle;
    ImageView mBackBtn;
    private RelativeLayout mTitlebarLayout;
    private FrameLayout mWebContentView;
    private WebView mWebView;
    /**
     * Next id to hand to a built view; each use post-increments it, so the title gets 1 and the
     * back button gets 2.
     */
    private int mLayoutID = 0x01;
	String mHostVersion;
	String mHost;


    @Override
    public void setTitle(CharSequence title)
    {
        if (mTitle != null)
        {
            mTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Called before any content view is set, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initUI();
        String url = getIntent().getStringExtra("url");
		mHostVersion = getIntent().getStringExtra("hostversion");
		// Host of the first URL, and later the only host whose pages may issue jsbridge commands;
		// null when no URL extra was given.
		mHost = url == null ? null : Uri.parse(url).getHost();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
		// getUserAgent reads mHostVersion, so this call must come after that extra is read above.
		mWebView.getSettings().setUserAgentString(getUserAgent());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{ 
			mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		} 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.setWebChromeClient(new mWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());

        // Called after the clients are set and before loadUrl, so the first page load already runs
        // without these interfaces.
        safeCheck();

	// Cookies are planted and synced before loadUrl so that the first request can carry them.
	plantCookie(url,"qq.com");
        mWebView.loadUrl(url);
        
    }

    protected void onStop()
    {
        super.onStop();
        // The WebView is paused only once the activity stops, and it resumes in onResume.
        mWebView.onPause();
    }

    protected void onResume()
    {
        super.onResume();
        mWebView.onResume();
    }

    protected void initUI()
    {
        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);
        // Vertical column holding a 49 dp title bar on top and the web content frame below it.
        LinearLayout.LayoutParams lay_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lay.setBackgroundColor(Color.parseColor("#ffffff"));
        setContentView(lay, lay_params);

        mTitlebarLayout = new RelativeLayout(this);
        mTitlebarLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        LinearLayout.LayoutParams titlebar_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dp2px(49));
        lay.addView(mTitlebarLayout, titlebar_params);
        initTitleBar();

        mWebContentView = new FrameLayout(this);
        LinearLayout.LayoutParams web_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lay.addView(mWebContentView, web_params);

        FrameLayout.LayoutParams webview_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        mWebView = new WebView(this);
        mWebContentView.addView(mWebView, webview_params);
	
	mWebView.setSoundEffectsEnabled(false);
    }

    protected void initTitleBar()
    {
        RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitle = new TextView(this);
        mTitle.setId(mLayoutID++);
        mTitle.setText("NOW直播");
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mTitle.setTextColor(Color.parseColor("#000000"));
        mTitle.setIncludeFontPadding(false);
        mTitle.setVisibility(View.VISIBLE);
	mTitle.setSoundEffectsEnabled(false);
        mTitlebarLayout.addView(mTitle, title_params);

        RelativeLayout.LayoutParams back_params = new RelativeLayout.LayoutParams(dp2px(24), dp2px(36));
        back_params.addRule(RelativeLayout.ALIGN_LEFT);
        back_params.addRule(RelativeLayout.CENTER_VERTICAL);
        back_params.leftMargin = dp2px(15);
        mBackBtn = new ImageView(this);
        mBackBtn.setId(mLayoutID++);
        mBackBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Drawable backDrawable = getResources().getDrawable(R.drawable.back);
        mBackBtn.setImageDrawable(backDrawable);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        mBackBtn.setVisibility(View.VISIBLE);
	mBackBtn.setSoundEffectsEnabled(false);
        mTitlebarLayout.addView(mBackBtn, back_params);
    }

    private final int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 49 dp at density 3.0 gives 147 + 0.5 = 147.5,
        // truncated to 147, and at density 1.5 it gives 73.5 + 0.5 = 74.
        return (int) (dpValue * scale + 0.5f);
    }

    private void handleJsBridge(String cmd, String subCmd, String params)
    {
        // Only the now/openroom pair, compared case-insensitively, triggers an action; params is
        // the still-encoded query, passed unchanged to NowLive.doAction.
        if (cmd.equalsIgnoreCase("now") && subCmd.equalsIgnoreCase("openroom"))
        {
            NowLive.doAction(params);
        }
    }
	private void plantCookie(String url,String domain)
	{
		// Suffix appended to each cookie value, which scopes the cookie to the given domain and
		// the root path.
		String cookieInfo = ";Domain="+domain+";Path=/;";
		CookieSyncManager.createInstance(this);
		CookieManager cookieMgr = CookieManager.getInstance();
		// Every existing cookie is cleared before the new ones are added, so cookies from earlier
		// sessions do not remain.
		cookieMgr.removeAllCookie();
		cookieMgr.setAcceptCookie(true);
		Bundle bundle = getIntent().getExtras();
		bundle.getByteArray("A2");
		bundle.getByteArray("ST");
		byte[] skey = bundle.getByteArray("SKEY");
		bundle.getByteArray("STKEY");
		bundle.getLong("WTAPPID", 0);
		// A value of 0 means the extra is absent, and no uin cookie is written in that case.
		long QQ = bundle.getLong("QQ", 0);
		boolean hostInDomain = isHostInDomain(url, domain);

		// Both cookies are written only when the URL's host is the domain itself or a subdomain of
		// it. A QQ value of 12345 becomes "uin=o12345;Domain=qq.com;Path=/;".
		if(hostInDomain && QQ != 0) {
			cookieMgr.setCookie(url, "uin=o" + QQ + cookieInfo);
			XLog.i("nowsdk|webactivity","setCookie uin="+QQ);
		}
		if(hostInDomain && skey != null){
			XLog.i("nowsdk|webactivity","setCookie skey");
			// The bytes become a string in the platform's default charset.
			cookieMgr.setCookie(url, "skey="+ new String(skey) + cookieInfo);
		}		
		cookieMgr.removeExpiredCookie();
		CookieSyncManager.getInstance().sync();
	}
	/**
	 * Matches case-insensitively on whole labels: "M.QQ.com" matches "qq.com" through the
	 * ".qq.com" suffix, while "xqq.com" does not, because the dot is required. A null URL, domain
	 * or parsed host gives false.
	 */
	private static boolean isHostInDomain(String url, String domain)
	{
		if (url == null || domain == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		String d = domain.toLowerCase();
		return host.equals(d) || host.endsWith("." + d);
	}
	private void safeCheck() {
        // removeJavascriptInterface exists from API 11 (HONEYCOMB), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
	    mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    public class mWebChromeClient extends WebChromeClient 
    {
	private Bitmap xdefaltvideo;
	    private View xprogressvideo;
	    private View mCustomView;
	    private CustomViewCallback mCustomViewCallback;
	    private int mOriginalOrientation;
			    @Override 
			    public void onShowCustomView(View view,final CustomViewCallback callback){ 
		    	// Only one custom view is shown at a time; a second request is turned down at once
		    	// by telling its callback that the view is hidden.
		    	if (mCustomView != null) {
		    		callback.onCustomViewHidden();
		    		return;
		    	}
		    	mCustomView = view;
		    	mCustomViewCallback = callback;
		    	// The current orientation is saved here and restored in onHideCustomView.
		    	mOriginalOrientation = getRequestedOrientation();
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mWebView.setVisibility(View.GONE);
				// The custom view fills the same frame as the hidden WebView, so the title bar
				// stays visible above it.
				mWebContentView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
				}

    @Override 
			public void onHideCustomView() { 
				// A hide request with nothing shown is ignored.
				if (mCustomView == null) {
					return;
				}
				mWebContentView.removeView(mCustomView);
				mCustomView = null;
				mWebView.setVisibility(View.VISIBLE);
				setRequestedOrientation(mOriginalOrientation);
				// The callback is told only after the view is removed and the orientation
				// restored, then cleared so the next custom view starts fresh.
				mCustomViewCallback.onCustomViewHidden();
				mCustomViewCallback = null;
			} 

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
                if (!title.startsWith("http://") && !title.startsWith("https://") && !title.startsWith("now.qq.com"))
                {
                    setTitle(title);
                }
        }

    }

    final class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true for every non-null URL keeps WebView from loading it on its own.
            // http, https and file links are loaded explicitly here, and any other scheme,
            // jsbridge included, is never loaded as a page. A null URL returns false.
            boolean ok = true;
            if (url == null)
            {
                ok = false;
            }
            else
            {
                if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))
                {
                    mWebView.loadUrl(url);
                }
                else if (url.startsWith("jsbridge://"))
                {
                    String cmd = "";
                    String subCmd = "";
                    String params = "";

                    Uri uri = Uri.parse(url);
                    cmd = uri.getAuthority();
                    subCmd = uri.getPath();
                    // A command counts only when the current page's host equals mHost or is a
                    // subdomain of it; a null mHost makes isHostInDomain return false.
                    if (cmd != null && subCmd != null && subCmd.length() > 0 && isHostInDomain(view.getUrl(), mHost))
                    {
                        subCmd = subCmd.substring(1, subCmd.length());
                        params = uri.getEncodedQuery();
                        handleJsBridge(cmd, subCmd, params);
                    }
                }
            }

            return ok;
        }
    }
    /**
     * Appends the app label, host version and SDK tag to the WebView's default agent. With the
     * label "Demo" and version "1.2" that is default + " Demo/1.2 nowsdk/0.0.1"; a missing version
     * extra appends "null". If the package lookup fails, only the SDK tag is appended, after two
     * spaces.
     */
    private String getUserAgent() {
		String ua = mWebView.getSettings().getUserAgentString();
		StringBuffer sb = new StringBuffer();
		try{
			PackageManager manager = getPackageManager();
			ApplicationInfo appinfo = manager.getApplicationInfo(getPackageName(), 0);
			String appName = (String) manager.getApplicationLabel(appinfo);
			sb.append(appName+"/"+mHostVersion);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		sb.append(" ");
        sb.append("nowsdk/");
		sb.append("0.0.1");
		ua += " "+sb.toString();
		return ua;
	}

}
