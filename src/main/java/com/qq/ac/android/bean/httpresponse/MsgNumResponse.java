/*
 * Carries message counts from a reply: unsystemUnreadNum is a count, while systemUnreadState is a
 * state code whose known values are the two style constants declared above it, 1 and 2.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class MsgNumResponse extends BaseResponse {

    /**
     * 系统通知全部已读
     */
    public static final int SYSTEM_ALLREAD_STYLE = 2;
    /**
     * 系统通知未读
     */
    public static final int SYSTEM_UNREAD_STYLE = 1;
    private static final long serialVersionUID = 1L;

    public MsgNum data;

    public class MsgNum {

        @SerializedName("unsystem_unread_num")
        public int unsystemUnreadNum;
        @SerializedName("system_unread_state")
        public int systemUnreadState;
    }
}
