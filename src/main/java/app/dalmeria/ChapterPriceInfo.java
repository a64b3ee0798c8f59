/*
 * Gson-mapped chapter price details: price strings, discount rates, a balance-sufficient flag, tip
 * texts, a first-pay state and a publish type.
 */
package app.dalmeria;

import com.google.gson.annotations.SerializedName;

/**
 * Title: ChapterPriceInfo
 */

public class ChapterPriceInfo {

    @SerializedName("chapter_price")
    public String chapterPrice;

    @SerializedName("recharge_price")
    public String rechargePrice;

    @SerializedName("price_before")
    public String priceBefore;

    @SerializedName("price_after")
    public String priceAfter;

    public float discountRate;

    public float rechargeDiscountRate;

    @SerializedName("is_account_enough")
    public boolean isAccountEnough;

    @SerializedName("auto_buy_tips")
    public String autoBuyTips;

    @SerializedName("buy_total_tips")
    public String buyTotalTips;

    @SerializedName("thanks_tips")
    public String thanksTips;     // 感谢文案

    @SerializedName("first_pay_state")
    public int firstPayState;

    @SerializedName("publish_type")
    public int publishType;

    /**
     * publishType 2 is special; any other value, the default 0 included, is normal, so exactly one
     * of these two checks holds.
     */
    public boolean isPublishTypeNormal() {
        return publishType != 2;
    }

    public boolean isPublishTypeSpecial() {
        return publishType == 2;
    }
}
