package com.youzan.androidsdkx5.plugin;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

/** Stand-in for the shop SDK's page client (outside SDK): the X5 page client, for the shop pages. */
public class WebClientWrapper extends WebViewClient {
    public WebClientWrapper(Context context) {
    }
}
