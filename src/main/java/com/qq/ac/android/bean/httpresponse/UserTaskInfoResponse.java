package com.qq.ac.android.bean.httpresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserTaskInfoResponse extends ApiResponse {

    class TaskData {
        @SerializedName("finish_state")
        public int finishState;
        public String description;
    }

    private TaskData data;


    /**
     * False when data is missing. Only finish_state 2 counts as finished.
     */
    public boolean isFinish() {
        return data != null && data.finishState == 2;
    }

    /**
     * Unlike isFinish, this assumes data is present. It returns "" for a null or empty
     * description.
     */
    public String getDescription() {
        return TextUtils.isEmpty(data.description)? "":data.description;
    }
}
