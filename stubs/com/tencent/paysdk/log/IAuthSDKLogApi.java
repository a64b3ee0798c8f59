package com.tencent.paysdk.log;

/**
 * Stand-in for the video payment SDK's log hook (outside code, not served by any registry): the
 * host hands the SDK one of these to receive its log lines, by level.
 */
public interface IAuthSDKLogApi {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
