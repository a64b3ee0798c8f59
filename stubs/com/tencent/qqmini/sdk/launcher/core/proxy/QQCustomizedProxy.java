package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the mini-program SDK's host proxy type (outside SDK, not served): a host that opens
 * the browser page itself answers whether it did.
 */
public abstract class QQCustomizedProxy {
    public abstract boolean startBrowserActivity(Context context, Intent intent);
}
