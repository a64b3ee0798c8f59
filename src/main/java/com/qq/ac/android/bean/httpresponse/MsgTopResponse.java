/*
 * Carries the reply's data as a list of top message entries, each with a type, title, detail, an
 * unread count from unread_num and a creation time kept as the raw create_time string.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgTopResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public ArrayList<MsgTopDetail> data;

    public class MsgTopDetail {

        public int type;
        public String title;
        public String detail;
        @SerializedName("unread_num")
        public int unreadNum;
        @SerializedName("create_time")
        public String createTime;
    }
}
