package com.tencent.stat;

/**
 * Stand-in for the MTA analytics SDK's send strategy (outside SDK, not served).
 */
public enum StatReportStrategy {
    INSTANT
}
