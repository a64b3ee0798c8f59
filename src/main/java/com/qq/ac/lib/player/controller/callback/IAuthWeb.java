/*
 * Gives the auth flow the WebView it works with.
 */
package com.qq.ac.lib.player.controller.callback;

import com.tencent.smtt.sdk.WebView;

public interface IAuthWeb {
    WebView getWebView();
}
