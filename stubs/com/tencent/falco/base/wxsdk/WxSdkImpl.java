package com.tencent.falco.base.wxsdk;

import android.content.Context;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;

/**
 * Stand-in for the live SDK's WeChat service (outside SDK, not served): it keeps the host's adapter
 * until it is destroyed; nothing is shared from the live room here.
 */
public class WxSdkImpl implements WxSdkInterface {
    private WxSdkAdapter adapter;

    public WxSdkImpl(WxSdkAdapter adapter) {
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
