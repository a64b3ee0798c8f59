package com.tencent.okweb.debug;

/** Stand-in for the web container SDK's debug switches (outside SDK, not served): all off. */
public class DebugSetting {
    public static boolean sDisableX5;
    public static boolean sDebugMode;
    public static String sDevAuthority;
}
