/*
 * Describes what the server returns when chapters must be paid for before reading. It carries
 * limits and counts, the borrow and collection tickets the user can apply, payment and discount
 * tips, an optional waiting schedule, and rule and event details. Gson fills most fields from
 * snake_case keys. TicketInfo adds per-ticket pricing and view state such as gift and focus.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReadTicketBuyIntercept extends PayPermission implements Serializable {

    /**
     * These counts come straight from JSON and stay 0 when their key is absent, because Gson
     * leaves primitive fields at their default.
     */
    @SerializedName("max_count")
    public int maxCount;

    @SerializedName("first_pay_state")
    public int firstPayState;

    @SerializedName("dq_count")
    public int dqCount;

    //能用的借阅券列表
    @SerializedName("borrow_ticket")
    public List<TicketInfo> borrowTicket;
    //能用的劵列表
    @SerializedName("coll_ticket")
    public List<TicketInfo> collTicket;

    @SerializedName("borrow_ticket_state")
    public int borrowTicketState;
    @SerializedName("borrow_ticket_count")
    public int borrowTicketCount;
    @SerializedName("coll_ticket_count")
    public int collTicketCount;

    /**
     * String fields stay null when their key is missing, so display code must check them.
     */
    @SerializedName("user_pay_tips")
    public String userPayTips;
    @SerializedName("wait_info")
    public WaitInfo waitInfo;
    @SerializedName("discount_tips")
    public String discountTips;

    @SerializedName("interrupt_info")
    public Interrupt interruptInfo;

    @SerializedName("user_to_pay_chapter_count")
    public int userToPayChapterCount;
    @SerializedName("yd_count")
    public int ydCount;
    /**
     * event and title carry no SerializedName, so Gson matches JSON keys spelled exactly event and
     * title.
     */
    public EventInfo event;
    public String title;
    /**
     * 预约信息
     **/
    public class WaitInfo implements Serializable {
        @SerializedName("need_pay_chapter_count")
        public int needPayChapterCount;
        @SerializedName("user_wait_tips")
        public String userWaitTips;
        @SerializedName("total_seconds")
        public long totalSeconds;
        @SerializedName("left_seconds")
        public long leftSeconds;
        @SerializedName("wait_day")
        public String waitDay;
    }

    /**
     * Static, unlike the other nested classes here, so a TicketInfo can be built or parsed without
     * an enclosing intercept object.
     */
    public static class TicketInfo implements Serializable {
        public int count;
        @SerializedName("choose_count")
        public int chooseCount;
        public float discount;
        public String tips;
        @SerializedName("pay_dq")
        public String payDq;
        @SerializedName("pay_rmb")
        public String payRmb;
        @SerializedName("recharge_coin")
        public int rechargeCoin;
        @SerializedName("discount_type")
        public String discountType;
        @SerializedName("discount_price")
        public String discountPrice;
        @SerializedName("discount_plan_tips")
        public String discountPlanTips;
        @SerializedName("discount_attention")
        public String discountAttention;
        @SerializedName("discount_card_id")
        public String discountCardId;
        @SerializedName("discount_text")
        public String discountText;
        public String price;
        //是否最小单位
        @SerializedName("last_state")
        public int lastState;
        /** 是否借阅券  **/
        @SerializedName("ticket_type")
        public int ticketType;

        //剩余额度是否够
        @SerializedName("enough_state")
        public int enoughState;
        /** 1新手首单 2 其他  **/
        @SerializedName("icon_type")
        public int iconType;
        /** Gift tickets added to the chosen count (ChooseReadTicketAdapter shows "+gift"). */
        public int gift;
        /** Whether this item's count field has the input focus in the choose list (view state). */
        public transient boolean focus;

        /**
         * These state flags treat only 2 as yes, so 0 or 1 both read as no; isBorrowTicket and
         * needShowFirstDiscountIcon instead test for 1.
         */
        public boolean isLast() {
            return lastState == 2;
        }

        public boolean isEnough() {
            return enoughState == 2;
        }
        public boolean isBorrowTicket() { return ticketType == 1;}
        public boolean needShowFirstDiscountIcon() {
            return iconType == 1;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing intercept object, and Java
     * serialization of it writes that outer object too.
     */
    public class EventInfo implements Serializable {
        public String title;
        @SerializedName("friends_gift_id")
        public String friendsGiftId;
    }

    /**
     * Carries only the url of the rule description page linked to the interruption.
     */
    public class Interrupt implements Serializable {
        @SerializedName("rule_desc_url")
        public String ruleDescUrl;
    }

    /** The comic the screen loaded these tickets for (set by ReadTicketSelectActivity). */
    public String comicId;
}
