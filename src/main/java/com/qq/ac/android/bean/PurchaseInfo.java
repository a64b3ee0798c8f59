/*
 * Holds a purchase's prices, count and to-pay pairs for yd, dq and bags, the available read bags,
 * prize and discount values, and its background picture.
 */
package com.qq.ac.android.bean;

import java.util.List;

/**
 * 类功能：购买信息类
 */

public class PurchaseInfo {
    public int chapter_price;
    public int comic_price;
    public int yd_count;
    public int yd_to_pay;
    public int dq_count;
    public int dq_to_pay;
    public int bag_count;
    public int bag_to_pay;
    public int is_enough_to_pay;
    public int auto_buy_flag;
    public List<ReadBagInfo> bag_list;
    public int prize_type;
    public int prize_rate;
    public int prize_id;
    public int vip_discount;
    public PurchaseBackgroundPic picture;
}
