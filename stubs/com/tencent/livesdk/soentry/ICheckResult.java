package com.tencent.livesdk.soentry;

/** Stand-in for the live SDK's native library check listener (outside SDK, not served): the check's result and a download's progress. */
public interface ICheckResult {
    void result(boolean check, String msg);

    void progress(String url, int percent);
}
