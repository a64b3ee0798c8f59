/*
 * Holds the counters of the daily sign-in task reply for viewing, signing, commenting, sharing,
 * topics and prpr. Each counter is a plain int field, returned as it is.
 */
package com.qq.ac.android.http.api;

/**
 * 每日签到任务的返回信息
 */
public class DailyTaskInfo extends ApiResponse {

    private static final long serialVersionUID = 1L;
    private int view;
    private int sign;
    private int comment;
    private int share;
    private int topic;
    private int prpr;

    public int getView() {
        return view;
    }

    public int getSign() {
        return sign;
    }

    public int getComment() {
        return comment;
    }

    public int getShare() {
        return share;
    }

    public int getTopic() {
        return topic;
    }

    public int getPrpr() {
        return prpr;
    }
}
