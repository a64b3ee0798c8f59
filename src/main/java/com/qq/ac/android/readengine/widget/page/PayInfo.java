/*
 * Carries a chapter's purchase details as Gson maps them: price texts before and after a discount,
 * recharge price, discount and balance, and whether the account covers the cost. It also holds
 * prompt texts and a first-payment state code. discount and balance have no annotation, so their
 * JSON keys match the field names.
 */
package com.qq.ac.android.readengine.widget.page;

import com.google.gson.annotations.SerializedName;

public class PayInfo {
    @SerializedName(value = "chapter_price")
    public String chapterPrice;
    @SerializedName(value = "recharge_price")
    public String rechargePrice;
    @SerializedName(value = "price_before")
    public String priceBefore;
    @SerializedName(value = "price_after")
    public String priceAfter;
    public float discount;
    public float balance;
    @SerializedName(value = "is_account_enough")
    public boolean isAccountEnough;
    @SerializedName(value = "auto_buy_tips")
    public String autoBuyTips;
    @SerializedName(value = "buy_total_tips")
    public String buyTotalTips;
    @SerializedName(value = "thanks_tips")
    public String thanksTips;
    @SerializedName(value = "first_pay_state")
    public int firstPayState;
}
