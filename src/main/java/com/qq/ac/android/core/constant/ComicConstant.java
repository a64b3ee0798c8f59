/*
 * Shared integer constants: negative error codes and one comic status value; interface fields are
 * implicitly public static final.
 */
package com.qq.ac.android.core.constant;

public interface ComicConstant {

    int ERROR_CODE_READ_TICKET = -111;
    int ERROR_CODE_COMIC_CHAPTER_NOT_AVAILABLE = -100;
    int ERROR_CODE_COMIC_NOT_AVAILABLE = -101;
    int NEVER_READ_BUT_NO_PERMISSION = -120;
    int ERROR_CODE_COMIC_PICTURE_NO_AUTH = -118;
    int ERROR_CODE_SYSTEM_DENY = -116;
    int ERROR_CODE_AUTHOR_DENY = -117;
    int ERROR_CODE_MULTI_LOGIN = -114; // 多个人登录错误码
    int ALREADLY_READ_BUT_NO_PERMISSION = -119;
    /**
     * Every error code in this set is distinct, so each can be matched alone.
     */
    int ERROR_UPLOAD_PIC_EMPTY = -1;
    int ERROR_UPLOAD_PIC_FAILURE = -98;
    int ERROR_UPLOAD_PIC_DENY = -113;
    int ERROR_CODE_SKEY = -1003; // skey错误
    int ERROR_CODE_LOGIN = -1002;// 未登录
    int ERROR_CODE_QD_NOT_ENOUGH = -1104;// 鹅点不足

    /**
     * The only positive value here, so it cannot clash with an error code.
     */
    int COMIC_STATUS_FINISHED = 2;
}
