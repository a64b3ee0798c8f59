package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StringIds {
    public static final int shared_to_weibo = R.string.shared_to_weibo;
    public static final int weibo_share_cancel = R.string.weibo_share_cancel;
    public static final int weibo_share_fail = R.string.weibo_share_fail;
    public static final int weibosdk_demo_toast_auth_canceled = R.string.weibosdk_demo_toast_auth_canceled;
    public static final int weibosdk_demo_toast_auth_success = R.string.weibosdk_demo_toast_auth_success;

    private StringIds() {
    }
}
