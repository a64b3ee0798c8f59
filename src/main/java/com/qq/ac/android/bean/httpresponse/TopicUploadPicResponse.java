/*
 * Unwraps the result of a picture upload: getMsg and getPicUrl both read from the UploadResult
 * payload and return null when it is missing.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class TopicUploadPicResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    public UploadResult data;

    /**
     * Replaces the inherited message with the payload's msg, so a reply with a payload but no msg
     * key yields null here.
     */
    @Override
    public String getMsg() {
        if (data != null) {
            return data.getMsg();
        } else {
            return null;
        }
    }

    public String getPicUrl() {
        if (data != null) {
            return data.getPicUrl();
        } else {
            return null;
        }
    }

    /**
     * Its setters let code build an UploadResult directly, as well as receive one filled from the
     * msg and pic_url keys.
     */
    public static class UploadResult {

        public String msg;
        @SerializedName("pic_url")
        public String picUrl;

        public String getMsg() {
            return msg;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
