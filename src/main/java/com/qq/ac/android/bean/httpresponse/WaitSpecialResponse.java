/*
 * Response for the wait page's special section. Unlike the other wait responses it is not paged,
 * and data holds one discount topic card plus a list of event cards.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CardActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 等待页
 */
public class WaitSpecialResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public WaitSpecial data;

    public static class WaitSpecial implements Serializable {
        public CardActivity today_special; // 今日特惠专题
        public ArrayList<CardActivity> event_special; // 活动数组
    }
}
