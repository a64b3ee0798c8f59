package com.tencent.qqlive.whitecrash.info;

import java.util.List;

/**
 * Stand-in for the white-crash guard's whitelist entry (part of the SDK kept in the tree), with the
 * fields RDWhiteCrashConfig fills and RDWhiteCrashManger matches: the crash's class name and message,
 * the device and app versions it applies to (null: every device), the expected stack frames from the
 * top, and what to do when it is caught.
 */
public class WhiteCrashInfo {
    public String crashName;
    public String crashMessage;
    public DeviceInfo deviceInfo;
    public List<String> stackTraceInfoList;
    public StatusInfo statusInfo;
}
