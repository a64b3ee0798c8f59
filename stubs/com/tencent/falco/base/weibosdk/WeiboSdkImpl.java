package com.tencent.falco.base.weibosdk;

import android.content.Context;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;

/**
 * Stand-in for the live SDK's Weibo service (the Weibo SDK is not served): it keeps the host's adapter
 * until it is destroyed; nothing is shared from the live room here.
 */
public class WeiboSdkImpl implements WeiboSdkInterface {
    private WeiboSdkAdapter adapter;

    public WeiboSdkImpl(WeiboSdkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
        adapter = null;
    }
}
