/*
 * Serializable state of a reading intercept: picture count, discount, ticket counts and states, a
 * red-packet flag, wait, expire and ready states, a wait-time text and a pay event view.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;

public class TryEvroVikIntercept implements Serializable {
    public int total_picture_count;
    public int discount;
    public int coll_ticket_count;
    public int borrow_ticket_state;
    public int borrow_ticket_count;
    public boolean isGetRedPacket; // 判断是否获取红包
    public int yd_count;
    public int dq_count;

    /*1- 等待：开始等待
      2-可领取： 可领取
      3-过期：
    */
    public int wait_state;
    public int expire_state; // 0关闭 1-开启
    public String wait_time_text; // 等待时间
    public int ready_state; // 1-不显示额度 2- 显示额度

    public DynamicViewData pay_event;
}
