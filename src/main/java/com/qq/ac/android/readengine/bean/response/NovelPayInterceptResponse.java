/*
 * Models the API reply sent when reading a chapter is blocked for payment. Its data payload
 * extends PayPermission and adds single-chapter and whole-book prices, coupon and other balances,
 * first-payment, login and coin states, a purchase tip, preview text and a reading-position block.
 * These fields use the same JSON keys as the matching payment fields in NovelChapter.
 */
package com.qq.ac.android.readengine.bean.response;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.PayPermission;
import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class NovelPayInterceptResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null when the reply has no data key, and getData returns it without checking.
     */
    private NovelPayIntercept data;

    public NovelPayIntercept getData() {
        return data;
    }

    /**
     * The payload also carries every field PayPermission declares, so the fields listed here are
     * not its full set.
     */
    public class NovelPayIntercept extends PayPermission {
        @SerializedName("read_info")
        public ReadInfo readInfo;
        @SerializedName("novel_price")
        public String novelPrice;
        @SerializedName("recharge_price")
        public String rechargePrice;
        @SerializedName("pay_price")
        public String payPrice;
        @SerializedName("first_pay_state")
        public int firstPayState;
        @SerializedName("dq_count")
        public int dqCount;
        @SerializedName("yd_count")
        public int ydCount;
        @SerializedName("chapter_price")
        public String chapterPrice;
        @SerializedName("buy_total_tips")
        public String buyTotalTips;
        @SerializedName("preview_content")
        public String previewContent;
        @SerializedName("login_state")
        public int loginState;
        @SerializedName("coin_enough_state")
        public int coinEnoughState;
        @SerializedName("publish_type")
        public int publishType;
    }

    /**
     * This ReadInfo is a separate class from NovelContentResponse.ReadInfo and has no chargeState,
     * validState or seqno, so a pay-intercept reply carries no charge state or sequence number in
     * its reading info.
     */
    public class ReadInfo {
        @SerializedName("chapter_title")
        public String chapterTitle;
        @SerializedName("prev_chapter_id")
        public String prevChapterId;
        @SerializedName("next_chapter_id")
        public String nextChapterId;
        @SerializedName("total_words")
        public String totalWords;
        @SerializedName("chapter_words")
        public int chapterWords;
        @SerializedName("words_offset")
        public int wordsOffset;
    }

}
