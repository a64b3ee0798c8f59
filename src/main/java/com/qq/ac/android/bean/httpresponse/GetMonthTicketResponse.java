/*
 * ApiResponse whose data is a MonthTicketInfo bundling counts, titles and award values with a
 * fans_rank list of FansRankInfo entries. Each entry holds a QQ number, head image, nickname and
 * count.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

/**
 * 获取月票榜
 */
public class GetMonthTicketResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public MonthTicketInfo data;

    public class FansRankInfo {
        public long host_qq;
        public String qq_head;
        public String nick_name;
        public int mt_num;
    }

    public class MonthTicketInfo {
        public ArrayList<FansRankInfo> fans_rank;
        public int mt_more_than_next;
        public int mt_less_than_prev;
        public String prev_title;
        public int prev_award;
        public int week_mt_num;
        /**
         * This rank arrives as a string, as does discount_cash, unlike the neighbouring int
         * counts.
         */
        public String week_mt_rank;
        public String discount_cash;
        public int my_vote_num;
        public int user_mt_num;
        public int rank_remain_time;
        public int award_num;
        public String next_title;
    }
}
