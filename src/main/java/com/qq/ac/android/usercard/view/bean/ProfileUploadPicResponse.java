/*
 * Maps the reply to a profile picture upload: Gson fills data, and both getters read from it,
 * returning null when the reply carries no data.
 */
package com.qq.ac.android.usercard.view.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class ProfileUploadPicResponse extends ApiResponse {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    private UploadResult data;

    @Override
    public String getMsg() {
        return data == null ? null : data.msg;
    }

    public String getPicUrl() {
        return data == null ? null : data.qqHead;
    }

    public static class UploadResult {
        private String msg;

        @SerializedName("qq_head")
        private String qqHead;
    }
}
