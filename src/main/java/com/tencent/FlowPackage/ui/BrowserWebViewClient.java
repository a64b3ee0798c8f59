/*
 * Handles navigation in the WebView. URLs with the flowPackage scheme are decoded as JSON bridge
 * calls, dispatched to JsBridge, and answered by calling the page's handleMessage function, and
 * every other URL is loaded in the same WebView. The scheme and host of the first page to start
 * are recorded, and bridge calls are honored only while the current page has that same origin.
 * After each page finishes, the activity's jsCode is run in the page.
 */
package com.tencent.FlowPackage.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.FlowPackage.bridge.JsBridge;
import com.tencent.FlowPackage.log.LogUtils;
import com.tencent.FlowPackage.util.Logger;
import com.tencent.FlowPackage.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

class BrowserWebViewClient extends WebViewClient {

	final BrowserActivity activity;

	private String trustedOrigin;

	private static String originOf(String url) {
		if (url == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		return uri.getScheme() + "://" + uri.getHost();
	}

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Set once, from the first page that starts, and not updated by later navigations.
		if (trustedOrigin == null) {
			trustedOrigin = originOf(url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		/** 接口调用 **/
		if (UrlUtils.matchScheme(url, "flowPackage")) {
			// With no recorded origin, or when the current page's origin differs (compared
			// ignoring case), the call is consumed by returning true and nothing runs.
			if (trustedOrigin == null || !trustedOrigin.equalsIgnoreCase(originOf(view.getUrl()))) {
				return true;
			}
			try {
				final JsBridge g = activity.jsBridge;

				/** jsbridge调用 **/
				Logger.debug("JsBridge", "url: " + url);
				try {

					// The payload's "type", "info" and "callbackId" come through optString, which
					// yields an empty string for a missing key, so an unknown or missing type
					// matches no branch.
					final String param = UrlUtils.getParam(url);
					final JSONObject jsonObject = new JSONObject(param);
					final String function;
					final String functionParam;
					final String callbackId;
					try {
						function = jsonObject.optString("type");
						functionParam = jsonObject.optString("info");
						callbackId = jsonObject.optString("callbackId");

					} catch (Exception e) {
						Logger.error("JsBridge", "communicate", e);
						return true;
					}
					// The call is logged as a success before dispatch, whatever the handler then
					// returns.
					LogUtils.getInstance(g.activity).uploadLogSdkJsApi(g.activity, url, param, "0", "success");
					JSONObject jsonResult = null;
					try {
						// "close", "unSubscribe" and unknown types leave jsonResult null, and the
						// reply is still sent with that null responseData.
						if ("channel".equalsIgnoreCase(function)) {
							jsonResult = JsBridge.getChannel();
						} else if ("imei".equalsIgnoreCase(function)) {
							jsonResult = g.getImei();
						} else if ("version".equalsIgnoreCase(function)) {
							jsonResult = g.getVersion();
						} else if ("close".equalsIgnoreCase(function)) {
							if (null != g.activity) {

								g.activity.finish();
							}
						} else if ("getUserInfo".equalsIgnoreCase(function)) {
							jsonResult = g.getUserInfo();
						} else if ("getToken".equalsIgnoreCase(function)) {
							jsonResult = g.getToken(functionParam);
						} else if ("getTicketToken".equalsIgnoreCase(function)) {
							jsonResult = g.getTicketToken(functionParam);
						} else if ("saveUserTicketInfo".equalsIgnoreCase(function)) {
							jsonResult = g.saveUserTicketInfo(functionParam);
						} else if ("unSubscribe".equalsIgnoreCase(function)) {
							// 不做处理
						}
					} catch (Exception e) {
						Logger.error("JsBridge", "parseParam", e);
					}
					/** 返回结果 **/
					if (g.webView != null) {
						JSONObject value = new JSONObject();
						try {
							value.put("callbackId", callbackId);
							value.put("responseData", jsonResult);
							// 结果作为转义后的js字符串传入
							g.webView.loadUrl("javascript:handleMessage(" + JSONObject.quote(value.toString()) + ");");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return true;
					}
					return true;
				} catch (Exception e) {
					// Payloads that fail to parse as JSON end here and are uploaded with status
					// "1" and the exception message.
					Logger.error("JsBridge", "communicate", e);
					LogUtils.getInstance(g.activity).uploadLogSdkJsApi(g.activity, url, "", "1", e.getMessage());
				}
				return true;
			} catch (Exception e) {
				Logger.error("BrowserActivity", "shouldOverrideUrlLoading", e);
			}
			return true;
		}
		// Non-bridge URLs are loaded in this WebView, and returning true stops the default
		// handling.
		view.loadUrl(url);

		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// activity.jsCode is run as a javascript: URL after every page load, including pages
		// reached by in-page navigation.
		view.loadUrl("javascript:" + activity.jsCode);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
