/*
 * Supplies the WebView container for H5 features through getWebView.
 */
package app.webbridge;

import com.tencent.smtt.sdk.WebView;

/**
 * 设计H5功能并提供WebView容器
 */
public interface WebViewProvider {

    WebView getWebView();
}
