/*
 * Reads the reply to a profile picture upload. Both getters look inside the nested data object and
 * return null when it was not parsed.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class ProfileUploadPicResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private UploadResult data;

    public String getPicUrl() {
        if (data != null) {
            return data.qqHead;
        }
        return null;
    }

    @Override
    public String getMsg() {
        if (data != null) {
            return data.msg;
        }
        return null;
    }

    public static class UploadResult {
        @SerializedName("qq_head")
        private String qqHead;
        private String msg;
    }
}
