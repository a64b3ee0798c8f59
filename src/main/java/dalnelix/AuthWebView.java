/*
 * Adapts a WebView to the payment SDK's IVideoAuthWebView interface, forwarding user agent,
 * script, URL and background calls to the wrapped view and ignoring them when it is null. The
 * constructor binds a custom WebViewClient and WebChromeClient. The client intercepts URL loads:
 * it hands bridge URLs to the handler set through setJsbridgeHandler and opens a few app schemes
 * through an external Intent. URL loads are issued from the callback given to the SDK's cookie
 * sync.
 */
package dalnelix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tencent.paysdk.AuthSDK;
import com.tencent.paysdk.api.IVideoAuthWebView;
import com.tencent.paysdk.jsbridge.api.ITVAJsbridgeHandler;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AuthWebView implements IVideoAuthWebView {
    private WebView webView;
    private ITVAJsbridgeHandler jsbridgeHandler;
    private AuthWebViewClient webClient;


    public AuthWebView(WebView webView) {
        this.webView = webView;
        bindClients();
    }


    private void bindClients() {
        // The client is created even when webView is null, so setJsbridgeHandler can always pass
        // the handler on to it.
        webClient = new AuthWebViewClient();
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new AuthChromeClient());
    }

    @Override
    public void appendUserAgent(@NotNull String userAgent) {
        if (webView == null) {
            return;
        }
        // Appends to the current string, so repeated calls accumulate: a default agent A becomes
        // "A X" after appending X.
        String defaultUA = webView.getSettings().getUserAgentString();
        StringBuilder stringBuilder = new StringBuilder(defaultUA);
        stringBuilder.append(" ").append(userAgent);
        webView.getSettings().setUserAgentString(stringBuilder.toString());
    }

    @Override
    public void clear() {
        if (webView == null) {
            return;
        }
        webView.destroy();
    }

    @Override
    public void evaluateJavascript(@Nullable String script, @Nullable ValueCallback callback) {
        if (webView == null) {
            return;
        }
        // With a callback, the evaluated value is forwarded to it. Without one, the script goes to
        // loadUrl, so it must be a string loadUrl accepts, such as a javascript: URL.
        if (callback != null) {
            webView.evaluateJavascript(script, value -> callback.onReceiveValue(value));
            return;
        }

        webView.loadUrl(script);
    }


    @Nullable
    @Override
    public ITVAJsbridgeHandler getJsbridgeHandler() {
        return jsbridgeHandler;
    }


    @NotNull
    @Override
    public View getPracticalView() {
        return webView;
    }


    @Override
    public void loadUrl(@Nullable String url, @Nullable Map<String, String> headers) {
        // Does nothing for a null url or view. The load runs inside the callback passed to
        // synCookies, so its timing is set by that call.
        if (url != null && webView != null) {
            AuthSDK.get().webviewDelegater().synCookies(() -> {
                loadUrlInternal(url);
            });
        }
    }

    private void loadUrlInternal(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setBgTransparent() {
        if (webView == null) {
            return;
        }
        // Zero is the ARGB value 0x00000000, a fully transparent color.
        webView.setBackgroundColor(0);
    }

    @Override
    public void setJsbridgeHandler(@Nullable ITVAJsbridgeHandler handler) {
        // Kept for getJsbridgeHandler and also given to the client, which routes bridge URLs to
        // it.
        this.jsbridgeHandler = handler;
        webClient.setJsbridge(handler);
    }


    /**
     * Only the String overload of shouldOverrideUrlLoading adds behavior; every other callback
     * here delegates to the base class.
     */
    public static final class AuthWebViewClient extends WebViewClient {

        private ITVAJsbridgeHandler jsbridge;

        public void setJsbridge(ITVAJsbridgeHandler bridge) {
            this.jsbridge = bridge;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String errorUrl, String url) {
            super.onReceivedError(webView, i, errorUrl, url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        /**
         * This request-based overload does no bridge or scheme handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
            // Bridge URLs are checked first, so they never reach the scheme or default handling;
            // returning true keeps the WebView from loading them.
            if (jsbridge != null && jsbridge.isTvaJsbridge(url)) {
                jsbridge.handleJsbridge(
                        url);
                return true;
            }
            if (url != null && (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://"))) {
                // These schemes open in another app via ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK lets
                // startActivity run from a context that may not be an Activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles the URL, a short toast asks the user to install the
                    // matching app, while sms URLs fail silently. Either way true is returned, so
                    // the WebView never tries to load these schemes itself.
                    if (url.startsWith("weixin://")) {
                        Toast.makeText(webView.getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                    } else if (url.startsWith("mqqapi://")) {
                        Toast.makeText(webView.getContext(), "请先安装QQ", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            // Every other URL, including null, gets the default handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Both callbacks only delegate to the base class.
     */
    public static final class AuthChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }
}
