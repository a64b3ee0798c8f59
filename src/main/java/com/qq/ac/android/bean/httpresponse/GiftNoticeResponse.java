/*
 * Carries three integer notice fields of a gift notice reply, each bound by Gson to a snake_case
 * JSON key; a key absent from the JSON leaves its field at 0.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftNoticeResponse extends ApiResponse{
    private static final long serialVersionUID = 1L;
    public GiftNotice data;

    public static class GiftNotice implements Serializable{

        @SerializedName("special_notice")
        public int specialNotice;
        @SerializedName("friends_notice")
        public int friendsNotice;
        @SerializedName("daily_notice")
        public int dailyNotice;

    }
}
