/*
 * Integer codes: negative values are business and upload error codes, while COMIC_STATUS_FINISHED
 * is a positive status.
 */
package com.qq.ac.android.constant;

public interface ComicConstant {
    /*
	业务错误码
	*/
    int ERROR_CODE_COMIC_CHAPTER_NOT_AVAILABLE = -100;
    int ERROR_CODE_COMIC_NOT_AVAILABLE = -101;
    int ERROR_CODE_COMIC_CHAPTER_NO_AUTH = -113;
    int ERROR_CODE_MULTI_LOGIN = -114;
    int ERROR_CODE_SYSTEM_DENY = -116;
    int ERROR_CODE_AUTHOR_DENY = -117;
    int ERROR_CODE_COMIC_PICTURE_NO_AUTH = -118;
    int ERROR_CODE_LOGIN = -1002;
    int ERROR_CODE_SKEY = -1003; // h5功能刷新skey

    int ERROR_UPLOAD_PIC_FAILURE = -98; // 上传图片服务器错误
    /**
     * Shares -113 with ERROR_CODE_COMIC_CHAPTER_NO_AUTH, so one switch cannot list both as cases.
     */
    int ERROR_UPLOAD_PIC_DENY = -113; // 禁止用户访问
    int ERROR_UPLOAD_PIC_EMPTY = -1; // 上传图片为空

    int COMIC_STATUS_FINISHED = 2;
}
