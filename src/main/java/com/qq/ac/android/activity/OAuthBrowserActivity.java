/*
 * Runs an OAuth authorization in a WebView for the vendor given as an intent extra, and finishes
 * at once if none was passed. After clearing cookies it loads the vendor's authorize URL and
 * watches page loads for the vendor's redirect URL. The redirect's code parameter, plus openid and
 * openkey for QQ, is handed to AccessTokenThread. That thread posts to the access-token URL, reads
 * the reply and binds the vendor account through OauthManager. Its handler then sets RESULT_OK on
 * success, dismisses the waiting dialog and finishes the activity in either case.
 */
package com.qq.ac.android.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.data.VendorAccount;
import com.qq.ac.android.manager.OauthManager;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OAuthBrowserActivity extends BaseActivity {

	private static final LogUtil logUtil = LogUtil.newLog(OAuthBrowserActivity.class);

	private static final int BIND_SUCCESS = 1;
	private static final int BIND_FAILED = 2;

	private VendorAccount.Vendor vendor;

	private ProgressDialog progressDialog;
	private ProgressBar progressBar;
	private WebView webView;

	@Override
	public void onInit(Bundle savedInstanceState) {

		setContentView(R.layout.oauth_browser);

		vendor = (VendorAccount.Vendor) getIntent().getSerializableExtra("OBJ_MSG_VENDOR");
        // Without a vendor no URL can be built, so the activity closes before any view is wired.
        if (vendor == null)
        {
            finish();
            return;
        }

		progressDialog = RequestManager.getInstance().createProgressDialog(RequestProgressConfig.requestWaiting(this));
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // SINA gets its own title; every other vendor shows the QQ title.
        if (VendorAccount.Vendor.SINA == vendor) {
        	tvTitle.setText(R.string.weibo_sina);
        } else {
        	tvTitle.setText(R.string.weibo_qq);
        }

        ImageButton ibtnLeft = (ImageButton) findViewById(R.id.btn_back);
        ibtnLeft.setVisibility(View.VISIBLE);
        ibtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.oauth_progress_bar);
		webView = (WebView) findViewById(R.id.web);

		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// 设置支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// 让WebView获取焦点
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The bar shows while a page loads and hides at 100 percent; the progress value is
				// set either way.
				if (progress != 100) {
					progressBar.setVisibility(View.VISIBLE);
				} else {
					progressBar.setVisibility(View.GONE);
				}
				progressBar.setProgress(progress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			// Makes sure the redirect is handled once, since both shouldOverrideUrlLoading and
			// onPageStarted may see the same redirect URL.
			private boolean isRedirectProcessed;

			private void processRedirectUrl(String url) {
				if (!isRedirectProcessed) {

					isRedirectProcessed = true;

					// 获得授权码
					Uri uri = Uri.parse(url);
					String code = uri.getQueryParameter("code");

					VendorAccount vendorAccount;

					// QQ accounts take openid and openkey from the redirect; every other vendor
					// gets a SINA account with no extra values.
					if (VendorAccount.Vendor.QQ == vendor) {
						String openId = uri.getQueryParameter("openid");
						String openKey = uri.getQueryParameter("openkey");
						vendorAccount = VendorAccount.qq(openId, openKey);
					} else {
						vendorAccount = VendorAccount.sina();
					}

					// The token exchange runs off the UI thread, and the waiting dialog stays up
					// until the handler dismisses it.
					new AccessTokenThread(code, vendorAccount).start();

					progressDialog.show();
				}
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				logUtil.i("shouldOverrideUrlLoading: " + url);

				// Always returns true, so the WebView never follows a URL by itself: redirect URLs
				// are consumed without loading, and any other URL is loaded explicitly.
				if (url.startsWith(OauthManager.getInstance().getRedirectUrl(vendor))) {
					processRedirectUrl(url);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				logUtil.i("onReceivedError: " + description);

				super.onReceivedError(view, errorCode, description, failingUrl);
				// A load error only hides the progress bar; the page stays open so the user can go
				// back.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				logUtil.i("onPageStarted: " + url);

				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				if (url.startsWith(OauthManager.getInstance().getRedirectUrl(vendor))) {
					processRedirectUrl(url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				logUtil.i("onPageFinished: " + url);

				progressBar.setVisibility(View.GONE);
			}
		});


        // 清除Cookie
        CookieSyncManager.createInstance(OAuthBrowserActivity.this);
        CookieManager.getInstance().removeAllCookie();

        // 打开授权页面
        String authorizeUrl = OauthManager.getInstance().getAuthorizeUrl(vendor);
        webView.loadUrl(authorizeUrl);

	}

	@Override
	public void onBackPressed() {
		// Hides the soft keyboard from the WebView before the activity closes.
		hideInputKeyBoard(webView);
		finish();
	}

	private class AccessTokenThread extends Thread {

		private String code;
		private VendorAccount vendorAccount;

		public AccessTokenThread(String code, VendorAccount vendorAccount) {
			this.code = code;
			this.vendorAccount = vendorAccount;
		}

		/**
		 * Fills a single 1024-byte buffer until the stream ends or the buffer is full, so at most
		 * 1024 bytes are decoded as UTF-8. A read of zero bytes just loops again.
		 */
		private String readInputStream(InputStream is) throws IOException {
			byte[] buff = new byte[1024];
			int total = 0;
			int read = 0;
			while(read != -1 && total < buff.length) {
				read = is.read(buff, total, buff.length-total);
				if(read > 0) {
					total += read;
				}
			}
			return new String(buff, 0, total, "UTF-8");
		}

		public void run() {

			VendorAccount.Vendor vendor = vendorAccount.getVendor();

			HttpURLConnection connection = null;
			InputStream inputStream = null;

			try {
				// The code goes into the access-token URL built by OauthManager, and the request
				// is a POST with no body.
				URL url = new URL(OauthManager.getInstance().getAccessTokenUrl(vendor, code));
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Accept", "*/*");
				connection.setDoInput(true);
				connection.connect();

				inputStream = connection.getInputStream();
				String json = readInputStream(inputStream);

				// bindVendor receives the raw response text. Any exception from it or from the
				// network ends in BIND_FAILED.
				OauthManager.getInstance().bindVendor(vendorAccount, json);

				// 回调成功
				handler.sendEmptyMessage(BIND_SUCCESS);
			} catch (Exception e) {

				// 回调失败
				handler.sendEmptyMessage(BIND_FAILED);
			} finally {
				// Cleanup runs on both paths, and a failure to close is ignored.
				if (connection != null) {
					connection.disconnect();
				}
				if(inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		/**
		 * Created along with the thread object, so it uses the looper of the thread that builds
		 * AccessTokenThread, which is the WebView callback thread. handleMessage therefore runs
		 * there rather than on the network thread.
		 */
		private Handler handler = new Handler() {

			public void handleMessage(Message msg) {

				// Only BIND_SUCCESS sets RESULT_OK; on failure the result is left as it is. Both
				// cases dismiss the dialog and finish.
				switch (msg.what) {
					case BIND_SUCCESS:
						setResult(RESULT_OK);
						break;
				}

				progressDialog.dismiss();

				finish();
			}
		};
	}
}
