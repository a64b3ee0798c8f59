package com.tencent.avflow.blackBox;

/**
 * Stand-in for the AV pipeline library's trace output (outside SDK, not served): one tip with its
 * level, code, tag and message.
 */
public interface ITip {
    void onTip(int level, int code, String tag, String message);
}
