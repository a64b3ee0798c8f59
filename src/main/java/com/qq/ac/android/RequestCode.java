/*
 * Lists the request codes, 0 through 12 with no gaps or repeats, used to tag started requests so
 * that returning results can be told apart. A new code needs a value outside 0 to 12 to stay
 * distinguishable.
 */
package com.qq.ac.android;

public interface RequestCode {
	public static final int REQUEST_CODE_DIALOG_CONFIRM = 0;
	public static final int REQUEST_CODE_DIALOG_NOTIFY = 1;
	public static final int REQUEST_CODE_DIALOG_LIST = 2;
	public static final int REQUEST_CODE_DIALOG_SELECT = 3;
	public static final int REQUEST_CODE_DOWNLOAD_NEW_VERSION = 4;
	public static final int REQUEST_CODE_INSTALL_NEW_VERSION = 5;
	public static final int REQUEST_CODE_BIND_VENDOR = 6;
	public static final int REQUEST_CODE_DIALOG_BUY = 7;
	public static final int REQUEST_CODE_LOGIN = 8;
	public static final int REQUEST_CODE_GUESS = 9;
	public static final int REQUEST_CODE_PATH = 10;
	public static final int REQUEST_CODE_DIALOG_SHARE_CONFIRM = 11;
	public static final int REQUEST_CODE_DIALOG_DISCLAIMER = 12;
}
