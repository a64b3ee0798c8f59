package com.tencent.connect.common;

/**
 * Stand-in for the QQ connect SDK's sign-in parameter names (outside SDK, no registry serves it):
 * the keys of the parameter map handed to {@code Tencent.login}.
 */
public final class Constants {
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_QRCODE = "qrcode";
    public static final String KEY_RESTORE_LANDSCAPE = "restore_landscape";
    public static final String KEY_ENABLE_SHOW_DOWNLOAD_URL = "enable_show_download_url";

    private Constants() {
    }
}
