/*
 * Holds one chapter's reading and payment data decoded from JSON. It covers the chapter's place in
 * the book (sequence number, word counts, ids of the neighbouring chapters), where its content
 * lives, and its purchase state, such as prices, balances and intercept flags. Two predicates
 * classify the chapter by publishType, and toString prints only the identifying fields.
 */
package com.qq.ac.android.readengine.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class NovelChapter {
    @SerializedName("chapter_id")
    public String chapterId;
    public int seqno;
    @SerializedName("chapter_title")
    public String chapterTitle;
    @SerializedName("chapter_words")
    public int chapterWords;
    @SerializedName("words_offset")
    public int wordsOffset;
    /**
     * totalWords is a string while chapterWords and wordsOffset are ints, so it must be parsed
     * before it can be used in arithmetic with them.
     */
    @SerializedName("total_words")
    public String totalWords;
    @SerializedName("prev_chapter_id")
    public String prevChapterId;
    @SerializedName("next_chapter_id")
    public String nextChapterId;
    @SerializedName("chapter_price")
    public String chapterPrice;
    @SerializedName("valid_state")
    public int validState;
    @SerializedName("login_state")
    public int loginState;
    @SerializedName("first_pay_state")
    public int firstPayState;
    @SerializedName("dq_count")
    public int dqCount; //点券余额
    @SerializedName("coin_enough_state")
    public int coinEnoughState;//金币充足状态

    @SerializedName("charge_state")
    public int chargeState; // 章节正文收费状态
    @SerializedName("content_path")
    public String contentPath;
    @SerializedName("json_path")
    public String jsonPath;

    @SerializedName("icon_type")
    public String iconType;
    @SerializedName("preview_content")
    public String previewContent;

    public String code;
    public String url;
    public String md5;
    @SerializedName("buy_total_tips")
    public String buyTotalTips;
    @SerializedName("pay_price")                    // 单章金币价格
    public String payPrice;
    @SerializedName("novel_price")                  // 全本点券价格
    public String novelPrice;
    @SerializedName("recharge_price")               // 全本金币价格
    public String rechargePrice;
    @SerializedName("yd_count")
    public int ydCount;;
    @SerializedName("pay_intercept")
    public boolean payIntercept = false;
    public boolean isWelroTorPayIntercept = false; //  非超级特权用户章节被拦截

    @SerializedName("new_state")
    public int newState;

    @SerializedName("publish_type")
    public int publishType;

    @SerializedName("skey_invalid")
    public boolean skeyInvalid;

    public int payPermissionType; // 章节支付状态

    @SerializedName("novel_id")
    public String novelId;

    @SerializedName("read_tips")
    public String readTips;

    public int readTipsStyle;  // 控制提示显示样式

    /**
     * Only the values 1 and 2 are tested, so for any other publishType both isNormalNovel and
     * isPublishNovel return false.
     */
    public boolean isNormalNovel() {
        return publishType == 1;
    }

    public boolean isPublishNovel() {
        return publishType == 2;
    }

    @Override
    @NonNull
    public String toString() {
        // Only novelId, chapterId and chapterTitle are printed, and a null field prints as the
        // text null.
        return "NovelChapter{" +
                "novelId='" + novelId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", chapterTitle='" + chapterTitle + '\'' +
                '}';
    }
}
