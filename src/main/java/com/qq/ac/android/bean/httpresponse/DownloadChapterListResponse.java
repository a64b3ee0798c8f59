/*
 * Reply for chapters offered for download. Data pairs the chapter list with the user's payment
 * state, and both are read from snake_case keys.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Chapter;

import java.io.Serializable;
import java.util.List;

public class DownloadChapterListResponse extends TeltaNixResponse<DownloadChapterListResponse.DownloadChapterInfo> {
    private static final long serialVersionUID = 1L;

    /**
     * Static and Serializable, so it is built without an outer instance and can be written with
     * the response by Java serialization.
     */
    public static class PayInfo implements Serializable {

        /**
         * 硬币
         */
        @SerializedName("coll_ticket_count")
        public int collTicketCount;

        /**
         * 租借卡个数
         */
        @SerializedName("borrow_ticket_count")
        public int borrowTicketCount;

        /**
         * 租借卡状态，1 - 有效，2- 已过期，3 - 失效（充值同属租借券类型，用户可以多充值一次后恢复效力）
         */
        @SerializedName("borrow_ticket_state")
        public int borrowTicketState;

        /**
         * 登录状态，1 - 未登录，2 - 已登录
         */
        @SerializedName("login_state")
        public int loginState;
    }

    /**
     * The codes in PayInfo are plain ints; nothing here checks that they fall within the
     * documented values.
     */
    public static class DownloadChapterInfo implements Serializable {

        /**
         * 章节信息
         */
        @SerializedName("chapter_list")
        public List<Chapter> chapterList;

        /**
         * 用户付费信息
         */
        @SerializedName("pay_info")
        public PayInfo payInfo;
    }
}
