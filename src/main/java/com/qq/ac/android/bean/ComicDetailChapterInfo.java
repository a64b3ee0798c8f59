/*
 * Gson-mapped chapter payload of a comic detail page. It bundles the chapter list, the volume
 * list, the linked animation and a PayInfo block about buying and waiting. PayInfo is a static
 * nested class, while WaitInfo is an inner class reached through PayInfo.waitInfo. Every class in
 * the tree is Serializable, so the whole object can be serialized together.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.reader.comic.data.ComicVolumeInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ComicDetailChapterInfo implements Serializable {

    public static class PayInfo implements Serializable {
        @SerializedName("comic_read_tips")
        public String comicReadTips;

        /**
         * 购买类型，1为整本购买
         */
        @SerializedName("comic_buy_type")
        public int comicBuyType;

        /**
         * 购买提示语
         */
        @SerializedName("comic_buy_tips")
        public String comicBuyTips;

        /**
         * 已购买章节
         */
        @SerializedName("buy_chapter_count")
        public int buyChapterCount;

        /**
         * 等待信息
         */
        @SerializedName("wait_info")
        public WaitInfo waitInfo;

        @SerializedName("ticket_count")
        public int ticketCount;

        /**
         * True only for comicBuyType 1. Any other code, including the default 0 when
         * comic_buy_type is absent, gives false.
         */
        public boolean isPackageBuy() {
            return comicBuyType == 1;
        }
    }

    /**
     * Non-static inner class, so a WaitInfo built with new is tied to an enclosing
     * ComicDetailChapterInfo instance.
     */
    public class WaitInfo implements Serializable {
        /**
         * 限时提示语
         */
        @SerializedName("wait_tips")
        public String waitTips;

        /**
         * 限时剩余时间(秒)
         */
        @SerializedName("left_seconds")
        public long leftSeconds;

        /**
         * 限时总时间(秒)
         */
        @SerializedName("total_seconds")
        public long totalSeconds;

        /**
         * 需要支付的章节数
         */
        @SerializedName("need_pay_chapter_count")
        public int needPayChapterCount;

        /**
         * 用户等待提示语
         */
        @SerializedName("user_wait_tips")
        public String userWaitTips;

        /**
         * 漫画等待提示语
         */
        @SerializedName("comic_wait_tips")
        public String comicWaitTips;

        /**
         * 等待天数
         */
        @SerializedName("wait_day")
        public String waitDay;
    }

    @SerializedName("chapter_list")
    public ArrayList<Chapter> chapterList;

    @SerializedName("pay_info")
    public PayInfo payInfo;

    @SerializedName("binding_animation")
    public ComicAnimationInfo bindingAnimation;

    @SerializedName("volume_info")
    public ArrayList<ComicVolumeInfo> comicVolumeInfoList;
}
