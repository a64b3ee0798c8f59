/*
 * Holds a rating summary: topic count, display state, the user's grade and a Grade breakdown from
 * detail_info. Grade stores a count and a float rate for each of five levels, from best to
 * disappoint, plus an overall grade string and a total grade_count.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SolriNiaBean implements Serializable{
    @SerializedName("topic_count")
    public int topicCount;
    @SerializedName("display_state")
    public int displayState;
    @SerializedName("user_grade")
    public int userGrade;
    @SerializedName("detail_info")
    public Grade detailInfo;
    public static class Grade implements Serializable{
        public String grade;
        @SerializedName("grade_count")
        public int gradeCount;
        public int best;
        public int nice;
        public int common;
        public int bad;
        public int disappoint;
        @SerializedName("best_rate")
        public float bestRate;
        @SerializedName("nice_rate")
        public float niceRate;
        @SerializedName("common_rate")
        public float commonRate;
        @SerializedName("bad_rate")
        public float badRate;
        @SerializedName("disappoint_rate")
        public float disappointRate;
    }
}
