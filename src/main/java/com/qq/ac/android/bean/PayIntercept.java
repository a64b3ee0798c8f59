/*
 * Serializable pay-intercept bean of public fields with no logic: counts, states, a locally set
 * red-packet flag, nested auto-buy and red-packet objects, and a DynamicViewData event.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;

/**
 * @describe 买断拦截框
 */
public class PayIntercept implements Serializable{

    public int type;

    public int discount;

    public int dq_count;
    public int yd_count;
    public int borrow_ticket_state;
    public int borrow_ticket_count;
    public int coll_ticket_count;

    public int ready_state;
    public boolean isGetRedPacket;//本地标示是否领取过/分享过红包
    /**
     * AutoBuy and RedPacket are inner, non-static classes, so each instance keeps a reference to
     * an enclosing PayIntercept; both are Serializable, so auto_buy and red_packet serialize along
     * with it.
     */
    public class AutoBuy implements Serializable{
        public int state;//是否开启自动购买
        public int ticket_type;//自动带的券类型
    }

    public class RedPacket implements Serializable{
        public String give_desc;//红包文案
        public int give_amt;//红包面值
        public int type;//红包类型
        public String red_word;//头部显示文字
        public int expire_day;//该红包的有效期(单位为天)
    }

    public class Event{
        public String friends_gift_id;//跳转用
        public String title;//显示用
    }

    public AutoBuy auto_buy;
    public RedPacket red_packet;
    public DynamicViewData pay_event;

    public int wait_state;
    public String wait_time_text;//等免时间

}
