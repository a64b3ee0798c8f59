/*
 * Gson-mapped account snapshot with no logic of its own: each field is filled from the JSON key in
 * its SerializedName, so renaming a Java field is harmless but editing an annotation changes what
 * gets read. Keys missing from a response leave the defaults, 0 for the numbers and null for the
 * strings.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field stops older serialized copies from loading.
 */
public class BaseAccount implements Serializable {


    public int level;
    @SerializedName("look_count")
    public int lookCount;


    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("nick_name")
    public String nickName;



    @SerializedName("db_amt")
    public int dbAmt;
    @SerializedName("coin_amt")
    public int coinAmt;
    @SerializedName("read_bag_count")
    public int readBagCount;
    @SerializedName("read_bag_expired_time")
    public long readBagExpiredTime;
    @SerializedName("is_first_recharge")
    public int isFirstRecharge;
    @SerializedName("is_talent")
    public int isTalent;
    @SerializedName("user_type")
    public int userType;




    @SerializedName("month_ticket")
    public int monthTicket;

    /**
     * 畅读券时长 单位s  svip有
     */
    @SerializedName("read_ticket")
    public int readTicket;

    /**
     * 兑换比例
     */
    @SerializedName("vip_discount")
    public int vipDiscount;

    /**
     * 回馈轮数
     */
    @SerializedName("month_ticket_piece")
    public int monthTicketPiece;

    /**
     * 上月阅币消费数
     */
    @SerializedName("yd_count_last_month")
    public int ydCountLastMonth;

    @SerializedName("month_ticket_expired_time")
    public long monthTicketExpiredTime;

    @SerializedName("vip_expired_time")
    public long vipExpiredTime;


    @SerializedName("recharge_desc")
    public String rechargeDesc;


    /**
     * This balance stands apart from dbAmt and coinAmt, because no field or method here adds the
     * three together.
     */
    @SerializedName("read_point_amt")
    public int readPointAmt; //阅点


    /**
     * 用户等级与会员状态 –2/4 体验1天，1/2 会员
     */
    @SerializedName("user_vip_state")
    public int userVipState;

    /** vclub会员index */
    @SerializedName("video_right_state")
    public int videoRightState;



    /**
     * 影视会员状态-tab 权益状态
     * 0:没有是会员但没领取    1：领取但没激活   2：领取且激活
     * 3/-1蓝钻过期
     */
    @SerializedName("v_topic_right_state")
    public int vTopicRightState;


}
