/*
 * Maps a JSON reply whose data object carries one message string, reached through getData and then
 * getMsg.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class AddScoreResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null if the JSON has no data key, so check getData before calling getMsg on the
     * result.
     */
    @SerializedName("data")
    private AddScoreInfo data;

    public AddScoreInfo getData() {
        return data;
    }

    public class AddScoreInfo {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

}
