/*
 * Maps a task_info reply onto five named task slots. Each slot holds a reward, progress counts,
 * state codes, an id and a description.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class UserTaskInfo2 extends ApiResponse {
    @SerializedName("task_info")
    public TaskInfos taskInfo;

    public class TaskInfos {
        public Task view;
        public Task share;
        public Task animate;
        public Task prpr;
        public Task girl;
    }

    /**
     * One shape shared by every slot in TaskInfos; finishCount read against needCount gives the
     * task's progress.
     */
    public class Task {
        public int exp;
        public int bonus;
        @SerializedName("need_count")
        public int needCount;
        @SerializedName("finish_count")
        public int finishCount;
        /**
         * Starts at 1 rather than 0 when a Task is constructed; a prize_state in the reply
         * overwrites it.
         */
        @SerializedName("prize_state")
        public int prizeState = 1;
        @SerializedName("finish_state")
        public int finishState;
        public long id;
        public String desc;
    }
}
