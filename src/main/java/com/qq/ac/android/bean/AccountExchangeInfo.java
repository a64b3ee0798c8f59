/*
 * Carries the outcome of an account exchange: a state code plus a detail object with the voucher,
 * point, pack and VIP expiry values it reports.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class AccountExchangeInfo implements Serializable {

    public class ExchangeDetail implements Serializable {
        public int dq_num;          //动漫券数量
        public int read_point_num;  //阅点数量
        public String vip_expire;   //vip过期时间
        public int read_bag_num;    //阅包数量
        public int new_read_point_num;//新阅点数量
    }

    public int state;
    public ExchangeDetail detail;
}
