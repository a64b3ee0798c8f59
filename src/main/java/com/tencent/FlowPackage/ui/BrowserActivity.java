/*
 * Hosts a WebView that opens the page URL from the "param_page_info" intent extra, under a title
 * bar with a back button and a progress bar, and shows a refresh panel instead when no URL can be
 * read. onCreate inflates the layout by resource name, adds a WebView built in code to the
 * container, sets up WebSettings and the user agent, attaches BrowserWebViewClient and
 * BrowserWebChromeClient, and then loads the page. The two clients read and write this activity's
 * package-visible fields directly (progressBar, progress, progressHandler, pageInfo, titleView,
 * jsBridge, jsCode). SubscribeUrlHandler passes a network result back through a weak reference to
 * loadSubscribeUrl or clearSubscribeUrl.
 */
package com.tencent.FlowPackage.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.FlowPackage.base.BaseActivity;
import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.bridge.JsBridge;
import com.tencent.FlowPackage.cache.CacheUtils;
import com.tencent.FlowPackage.model.PageInfo;
import com.tencent.FlowPackage.model.SubscribeUrlInfo;
import com.tencent.FlowPackage.util.Logger;
import com.tencent.FlowPackage.util.SdkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 浏览界面
 */
public class BrowserActivity extends BaseActivity {
	private static final String TAG = "BrowserActivity";
	private static final String BRIDGE_SCHEME = "flowPackage";

	// 进度条消息
	static final int MSG_PROGRESS = 1;
	static final int MSG_PROGRESS_DONE = 2;
	
	// 根布局
	private LinearLayout rootLayout;
	// 组件
	ProgressBar progressBar;
	LinearLayout containerLayout;
	TextView titleView;
	private LinearLayout backLayout;
	private TextView refreshView;
	LinearLayout refreshLayout;
	// 浏览器
	WebView webView;
	
	PageInfo pageInfo;
	String jsCode;
	int progress = 0;
	
	JsBridge jsBridge;

	/**
	 * A Handler built with no Looper binds to the thread that constructs it, here the activity's
	 * UI thread, so BrowserWebChromeClient's worker thread can post here to touch the progress
	 * bar. MSG_PROGRESS reads the shared progress field when the message is handled, not when it
	 * was sent.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS: {
				progressBar.setProgress(progress);
			}
				break;
			case MSG_PROGRESS_DONE: {
				progressBar.setProgress(100);
				progressBar.setVisibility(View.INVISIBLE);
			}
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout and view ids are resolved from a resource type and name at runtime, not from R
		// constants.
		int id = SdkUtils.getResourceId(mContext, "layout", "flow_layout_browser");
		Logger.debug("BrowserActivity", id + "");
		rootLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(id, null);
		setContentView(rootLayout);

		webView = new WebView(mContext);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		
		int pb_id = SdkUtils.getResourceId(mContext, "id", "pb_progressBar");
		int container_id = SdkUtils.getResourceId(mContext, "id", "container_lay");
		int title_id = SdkUtils.getResourceId(mContext, "id", "tv_title");
		int needRefresh_id = SdkUtils.getResourceId(mContext,"id", "ll_refresh");
		int top_back_id = SdkUtils.getResourceId(mContext,"id", "ll_title_back");
		int refresh_id = SdkUtils.getResourceId(mContext,"id", "tv_refresh");

		progressBar = (ProgressBar) rootLayout.findViewById(pb_id);
		containerLayout = (LinearLayout) rootLayout.findViewById(container_id);
		containerLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		titleView = (TextView) rootLayout.findViewById(title_id);
		refreshLayout = (LinearLayout)rootLayout.findViewById(needRefresh_id);
		backLayout = (LinearLayout)rootLayout.findViewById(top_back_id);
		refreshView = (TextView)rootLayout.findViewById(refresh_id);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
        // setAllowUniversalAccessFromFileURLs exists only from API 16, so the guard keeps older
        // devices from failing on a missing method.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
        	settings.setAllowUniversalAccessFromFileURLs(false);
        }
        
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setDomStorageEnabled(true);
		
		// Keeps the default agent and appends a marker, e.g. "... Mobile Safari/537.36" becomes
		// "... Mobile Safari/537.36 origin/tcflowsdk".
		final String ua = settings.getUserAgentString();
		final String flowUa = ua + " origin/tcflowsdk";
		settings.setUserAgentString(flowUa);
				
		webView.setWebViewClient(new BrowserWebViewClient(this));

		webView.setWebChromeClient(new BrowserWebChromeClient(this));
		
		// 防止js注入
		removeSearchBoxBridge();
		

		Intent intent = getIntent();
		if (null != intent) {
			String info = intent.getStringExtra("param_page_info");
			try {
	
				// A parse failure is only logged and pageInfo stays null, which sends the screen
				// to the refresh panel below.
				pageInfo = PageInfo.parse(info);
			} catch (Exception e) {
				Logger.error(TAG, "", e);
			}
			// Refresh reloads pageInfo.url and does nothing while there is still no URL, because
			// pageInfo is parsed only once, here.
			refreshView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null == pageInfo || TextUtils.isEmpty(pageInfo.url)) {
						return;
					}
					containerLayout.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
					webView.loadUrl(pageInfo.url);
				}
			});
			if (null == pageInfo || TextUtils.isEmpty(pageInfo.url)) {
				containerLayout.setVisibility(View.GONE);
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				containerLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				webView.loadUrl(pageInfo.url);
			}
		}
	
		// The bridge is assigned after the first loadUrl. BrowserWebViewClient reads
		// activity.jsBridge only when it intercepts a flowPackage URL.
		jsBridge = new JsBridge((Activity) mContext, webView, "");
	}


	/**
	 * Repeats the setup done in onCreate, but returns early on a null intent and removes the
	 * search-box bridge inline. rootLayout must already be inflated, and every call adds one more
	 * new WebView to containerLayout.
	 */
	private void initView() {
		
		webView = new WebView(mContext);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		
		int pb_id = SdkUtils.getResourceId(mContext, "id", "pb_progressBar");
		int container_id = SdkUtils.getResourceId(mContext, "id", "container_lay");
		int title_id = SdkUtils.getResourceId(mContext, "id", "tv_title");
		int needRefresh_id = SdkUtils.getResourceId(mContext,"id", "ll_refresh");
		int top_back_id = SdkUtils.getResourceId(mContext,"id", "ll_title_back");
		int refresh_id = SdkUtils.getResourceId(mContext,"id", "tv_refresh");

		progressBar = (ProgressBar) rootLayout.findViewById(pb_id);
		containerLayout = (LinearLayout) rootLayout.findViewById(container_id);
		containerLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		titleView = (TextView) rootLayout.findViewById(title_id);
		refreshLayout = (LinearLayout)rootLayout.findViewById(needRefresh_id);
		backLayout = (LinearLayout)rootLayout.findViewById(top_back_id);
		refreshView = (TextView)rootLayout.findViewById(refresh_id);
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
        	settings.setAllowUniversalAccessFromFileURLs(false);
        }
        
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setDomStorageEnabled(true);
		
		final String ua = settings.getUserAgentString();
		final String flowUa = ua + " origin/tcflowsdk";
		settings.setUserAgentString(flowUa);
				
		webView.setWebViewClient(new BrowserWebViewClient(this));

		webView.setWebChromeClient(new BrowserWebChromeClient(this));
		
		// 防止js注入
		try {  
            
            // java反射机制   
            
            Method method=webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});  
           
            if(null!=method){    
                method.invoke(webView, new Object[]{"searchBoxJavaBridge_"});  
            }   
        } catch (NoSuchMethodException e) {  
            e.printStackTrace();  
        } catch (InvocationTargetException e) {  
            e.printStackTrace();  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
        }catch (Exception e) {  
            e.printStackTrace();  
        } 

		Intent intent = getIntent();
		if (null == intent) {
			return;
		}
		String info = intent.getStringExtra("param_page_info");
		try {
	
			pageInfo = PageInfo.parse(info);
		} catch (Exception e) {
			Logger.error(TAG, "", e);
		}
		refreshView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null == pageInfo || TextUtils.isEmpty(pageInfo.url)) {
					return;
				}
				containerLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				webView.loadUrl(pageInfo.url);
			}
		});
		if (null == pageInfo || TextUtils.isEmpty(pageInfo.url)) {
			containerLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			return;
		}
		containerLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		webView.loadUrl(pageInfo.url);
	
	}
	
	/**
	 * Overwrites the order URL that loadSubscribeUrl cached under "subscribe_url_key" with an
	 * empty string.
	 */
	private void clearSubscribeUrl() {
		
		CacheUtils.putCache(mContext, "subscribe_url_key", "");
	}
	
	/**
	 * removeJavascriptInterface is looked up by reflection, so this code links on any API level.
	 * Any lookup or invocation failure is printed and ignored, and the WebView keeps working with
	 * the interface still registered.
	 */
	private void removeSearchBoxBridge() {
		// 防止js注入
		try {  
            
            // java反射机制   
            
            Method method=webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});  
           
            if(null!=method){    
                method.invoke(webView, new Object[]{"searchBoxJavaBridge_"});  
            }   
        } catch (NoSuchMethodException e) {  
            e.printStackTrace();  
        } catch (InvocationTargetException e) {  
            e.printStackTrace();  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
        }catch (Exception e) {  
            e.printStackTrace();  
        } 
	}

	
	/**
	 * Returns at once for null or for info that fails checkValid. It caches the order URL,
	 * switches back to the page view, appends channel and rpKey and loads the result. pageInfo
	 * must be non-null here, since its url field is overwritten.
	 */
	private void loadSubscribeUrl(SubscribeUrlInfo info) {
		if(null == info || !info.checkValid()) {
			
			return;
		}
		
		CacheUtils.putCache(mContext, "subscribe_url_key", info.getOrderUrl());
		
		containerLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		pageInfo.url = info.url + (TextUtils.isEmpty(info.url)
				|| TextUtils.isEmpty(Uri.parse(info.url).getQuery()) ? "?" : "&")
				+ "channel=" + SdkUtils.getChannel() + "&rpKey=" + info.rpKey;
		webView.loadUrl(pageInfo.url);
	}
	
	/**
	 * Holds the activity only through a WeakReference, so a pending network reply does not keep it
	 * reachable. Each callback returns quietly once the activity has been collected.
	 */
	private static class SubscribeUrlHandler extends NetHandlerNoLeak<BrowserActivity>{
			
		
		public SubscribeUrlHandler(WeakReference<BrowserActivity> weakReference) {
			super(weakReference);
			
		}
		
		@Override
		protected void handleResultOfNetSucc(android.os.Message msg) {
			
			SubscribeUrlInfo info;
			// An object of the wrong type fails the cast and is logged and dropped. A null obj
			// passes the cast, and loadSubscribeUrl then rejects it.
			try {
				info = (SubscribeUrlInfo) msg.obj;

			} catch (Exception e) {

				Logger.debug(TAG, "orderUrl error");
				return;
			}
			
			if (null == getWeakReference() || null == getWeakReference().get()) {
				return;
			}
			BrowserActivity activity = getWeakReference().get();
			activity.loadSubscribeUrl(info);

		}
		
		@Override
		protected void handleResultOfNet() {
			// After the base class's handling, the cached subscribe URL is cleared if the activity
			// is still reachable.
			super.handleResultOfNet();
			
			if (null == getWeakReference() || null == getWeakReference().get()) {
				return;
			}
			
			BrowserActivity activity = getWeakReference().get();
			
			activity.clearSubscribeUrl();
			
		}
		
	}
}
