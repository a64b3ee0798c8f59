package miverix;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;

/**
 * Stand-in for the MiveRix engine's web view (an outside renderer, see MiveRixEngine): the X5
 * stand-in view itself, with the engine's calls. The interceptor answers whether a request may
 * load; a refused request gets an empty answer. start() prepares no session, as none runs here.
 */
public class MiveRixWebView extends WebView {

    /** Whether a request may load. */
    public interface Interceptor {
        boolean isAllowed(WebResourceRequest request);
    }

    private Interceptor interceptor;

    public MiveRixWebView(Context context) {
        super(context);
    }

    /** The view the page shows in: this one. */
    public WebView getWebView() {
        return this;
    }

    /** Moves the view to the activity, when its context allows it. */
    public void bindActivity(Activity activity) {
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(activity);
        }
    }

    public void setChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setViewClient(WebViewClient client) {
        setWebViewClient(new Gate(client));
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** The engine's session start; no session engine is here, so nothing is prepared. */
    public void start() {
    }

    /** The app's page client, with the interceptor asked first for each request. */
    private final class Gate extends WebViewClient {
        private final WebViewClient client;

        Gate(WebViewClient client) {
            this.client = client;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (interceptor != null && !interceptor.isAllowed(request)) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return client.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return client.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            client.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return client.onRenderProcessGone(view, detail);
        }
    }
}
