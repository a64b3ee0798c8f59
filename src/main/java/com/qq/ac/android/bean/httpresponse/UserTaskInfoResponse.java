/*
 * Holds two reply shapes in one type: a private growth record read through getters, and public
 * task and reward lists filled from task_info and reward_info. isFinish and the four growth
 * getters return false or 0 when data is absent, while getDescription reads data directly. The
 * lists use snake_case field names so they match their keys without annotations.
 */
package com.qq.ac.android.bean.httpresponse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserTaskInfoResponse extends ApiResponse {

    /**
     * Only finish_state needs an annotation; the other fields match their JSON keys by name.
     */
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

    /** The task centre's rows and experience bar in the same reply (read by UserTaskActivity). */
    public TaskList task_info;
    public RewardList reward_info;

    public static class TaskList {
        public Task view;
        public Task animate;
        public Task prpr;
        public Task girl;
        public Task share;
    }

    public static class Task {
        public int exp;
        public int bonus;
        public int finish_state;
        public int finish_count;
        public int need_count;
        public String desc;
    }

    /**
     * reward_info carries only an exp entry, with total and got counts.
     */
    public static class RewardList {
        public Reward exp;
    }

    public static class Reward {
        public int total;
        public int got;
    }


    /**
     * True only for finish_state 2; a missing data object gives false instead of an exception.
     */
    public boolean isFinish() {
        return data != null && data.finishState == 2;
    }

    /**
     * Turns a null or empty description into an empty string, but unlike the other getters it
     * needs data to be non-null.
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
