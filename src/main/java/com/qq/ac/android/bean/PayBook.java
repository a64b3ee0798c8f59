/*
 * Record of a comic purchase: comic id, count, auto-buy flag, pay time and buyer uin. Gson names
 * map the snake_case keys, and each field has a plain getter and setter.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

public class PayBook {
    @SerializedName("comic_id")private String comicId;

    private int count;
    /**
     * The auto-buy flag is a String, not a boolean, so callers compare it as text.
     */
    @SerializedName("is_auto_buy")private String isAutoBuy;
    /**
     * No unit or range is enforced for payTime here.
     */
    @SerializedName("pay_time")private long payTime;
    private long uin;

    public String getComicId() {
        return this.comicId;
    }

    public int getCount() {
        return this.count;
    }

    public String getIsAutoBuy() {
        return this.isAutoBuy;
    }

    public long getPayTime() {
        return this.payTime;
    }

    public long getUin() {
        return this.uin;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsAutoBuy(String isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }
}
