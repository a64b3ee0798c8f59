/*
 * Shows a recommended-apps web page under a title bar with a back button. onInit sets the layout,
 * wires the back button to onBackPressed, and loads a fixed page address into the WebView. It
 * turns on JavaScript, plugins, wide viewport, overview mode and built-in zoom first.
 */
package com.qq.ac.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qq.ac.android.R;

public class RecommendAppActivity extends BaseActivity
{
	private WebView mWebView;
	
	@Override
	public void onInit(Bundle savedInstanceState)
	{
		setContentView(R.layout.recommendapp);
		((TextView)findViewById(R.id.tv_title)).setText(R.string.setting_recommendapp);
		ImageButton backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				onBackPressed();				
			}
		});
		String url = "http://appwall.example/resources/appwall.htm?releasePlatformId=13&appListTypeId=10020&channelId=76208";
		mWebView = (WebView)findViewById(R.id.wb_recommend);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setPluginsEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport with overview mode opens the page zoomed out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		mWebView.loadUrl(url);
	}
}
