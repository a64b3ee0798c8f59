package com.tencent.livesdk.soentry;

/** Stand-in for the live SDK's native library check listener base (outside SDK, not served): progress is not followed. */
public abstract class CheckResultAdapter implements ICheckResult {
    @Override
    public void progress(String url, int percent) {
    }
}
