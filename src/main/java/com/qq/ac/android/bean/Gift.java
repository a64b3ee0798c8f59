/*
 * Describes one gift as Gson reads it, with giftType taking one of the GIFT_TYPE codes and
 * isLimitGift deciding from the description alone.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gift extends Entity implements Serializable {
	private static final long SERIAL_VERSION_U_I_D = 1L;
	/**
	 * Java serialization reads this field as the class version, so changing its value makes Gift
	 * objects serialized before the change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = SERIAL_VERSION_U_I_D;
    public static final int GIFT_TYPE_EMPTY = 9;
    public static final int GIFT_TYPE_ERR = 8;
    public static final int GIFT_TYPE_LOADING = 7;
    public static final int GIFT_TYPE_JIEYUE = 1;
    public static final int GIFT_TYPE_YUEDIAN_1 = 2;
    public static final int GIFT_TYPE_YUEDIAN_3 = 3;
    public static final int GIFT_TYPE_YUEDIAN_7 = 4;
    /**
     * Shares the value 4 with GIFT_TYPE_YUEDIAN_7, so a giftType of 4 matches both constants and a
     * check on either cannot tell them apart.
     */
    public static final int GIFT_TYPE_LIMIT_FREE_GIFT = 4;
    public static final int GIFT_TYPE_RELOGIN = 11;
    public static final int GIFT_TYPE_UNLOGIN = 10;
	public static final int GIFT_TYPE_PLACEHOLDER = 12;
	
    @SerializedName("cover_url")
    public String coverUrl;
    public String title;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("short_desc")
    public String shortDesc;
    public String description;
    @SerializedName("special_gift_id")
    public String specialGiftId;
    public int state;

    public int num;
    @SerializedName("gift_type")
    public int giftType;
    @SerializedName("ticket_give_num")
    public int ticketGiveNum;
    @SerializedName("comic_id")
    public String comicId;
    @SerializedName("friends_gift_give_id")
    public int friendsGiftGiveId;
    @SerializedName("valid_day")
    public String validDay;
    @SerializedName("wait_state")
    public int waitState;
    @SerializedName("expire_time")
    public String expireTime;

    /**
     * Returns true for any non-empty description, whatever giftType is; a null or empty
     * description gives false.
     */
    public boolean isLimitGift() {
        return !TextUtils.isEmpty(description);
    }
}
