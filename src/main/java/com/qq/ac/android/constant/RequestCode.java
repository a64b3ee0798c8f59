/*
 * Integer request codes from 0 through 13, each distinct, passed with dialog or activity requests
 * so the result or button callback can tell which request it is answering.
 */
package com.qq.ac.android.constant;

public interface RequestCode {
    /**
     * Request Code about {@code DialogFragment}
     */
    public final int REQUEST_CODE_DIALOG_CONFIRM = 0;
    /**
     * Interface fields are implicitly public static final, so the codes declared without static
     * are constants just like the later ones.
     */
    public final int REQUEST_CODE_DIALOG_NOTIFY = 1;
    public final int REQUEST_CODE_DIALOG_LIST = 2;
    public final int REQUEST_CODE_DIALOG_SELECT = 3;
    public final int REQUEST_CODE_DOWNLOAD_NEW_VERSION = 4;    // 下载新版本apk
    public final int REQUEST_CODE_INSTALL_NEW_VERSION = 5;  // 安装新版本apk
    public final int REQUEST_CODE_BIND_VENDOR = 6;
    public static final int REQUEST_CODE_DIALOG_BUY = 7;
    public static final int REQUEST_CODE_LOGIN = 8;
    public static final int REQUEST_CODE_GUESS = 9;
    public static final int REQUEST_CODE_PATH = 10;
    public static final int REQUEST_CODE_DIALOG_SHARE_CONFIRM = 11;
    public static final int REQUEST_CODE_DIALOG_DISCLAIMER = 12;
    public static final int REQUEST_CODE_DIALOG_MONTHLYTICKET = 13;
}
