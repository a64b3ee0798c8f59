package com.qq.ac.android.bean.httpresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserTaskInfoResponse extends ApiResponse {

    class TaskData {
        @SerializedName("finish_state")
        public int finishState;
        public String description;
        public int exp;
        public int pre_exp;
        public int next_exp;
        public int need;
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

    /** The growth values of Task/getGrowInfo's reply; 0 when data is missing. */
    public int getExp() {
        return data == null ? 0 : data.exp;
    }

    public int getPre_exp() {
        return data == null ? 0 : data.pre_exp;
    }

    public int getNext_exp() {
        return data == null ? 0 : data.next_exp;
    }

    public int getNeed() {
        return data == null ? 0 : data.need;
    }
}
