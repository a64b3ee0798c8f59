/*
 * Response body for the wait page. It extends the paged API response, and its data holds a
 * background image URL, today's recommended comics and a list of activity cards.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CardActivity;
import com.qq.ac.android.bean.CardComic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 等待页
 */
public class WaitListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    public WaitList data;

    public static class WaitList implements Serializable {
        public String background_img; // 背景图地址
        public ArrayList<CardComic> today_view; // 今日推荐漫画
        public ArrayList<CardActivity> card_list; // 活动数组
    }
}
