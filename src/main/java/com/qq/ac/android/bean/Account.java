/*
 * Serializable holder for one user's identity, session keys and VIP and balance figures.
 * setAccount refreshes only the VIP and balance fields from another Account, and the two key
 * getters give an empty string in place of an unset key.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.library.util.StringUtil;

import java.io.Serializable;

public class Account implements Serializable{
    private static final long serialVersionUID = 1L;
    public long uid;
    public String nickName;
    public String qqheader_url;
    public String ticket;
    public String sid;
    public String skey;
    public String lskey;
    public byte[] st;
    public byte[] a2;
    public long lastlogintime = 0;
    public boolean vip;
    public String user_vip_state;
    public String vip_expired_time;
    public String vip_discount;
    public String dq_count;
    public String db_count;
    public String yd_count;
    public String yd_count_last_month;
    public String yd_expired_time;
    public String month_ticket;
    public String month_ticket_expired_time;
    public int level;
    public int is_artist;
    public int is_talent;
    public int look_count;
    public int read_bag_count;
    public String read_bag_expired_time;

    /**
     * Copies the VIP and balance fields from account but leaves uid, nickName, qqheader_url,
     * ticket, sid, the keys, st, a2 and lastlogintime untouched; account must be non-null. VIP
     * status is normalised: only a user_vip_state of exactly "2" keeps vip true along with the
     * expiry, while any other value, null included, becomes state "0" with an empty expiry.
     */
    public void setAccount(Account account) {
        if(account.user_vip_state!=null&&account.user_vip_state.equals("2")){
            vip = true;
            user_vip_state =  "2";
            vip_expired_time = account.vip_expired_time;
        }else{
            vip = false;
            user_vip_state =  "0";
            vip_expired_time = "";
        }
        vip_discount = account.vip_discount;
        dq_count=account.dq_count;
        db_count = account.db_count;
        yd_count = account.yd_count;
        yd_count_last_month = account.yd_count_last_month;
        yd_expired_time = account.yd_expired_time;
        month_ticket = account.month_ticket;
        level = account.level;
        is_artist = account.is_artist;
        is_talent = account.is_talent;
        look_count = account.look_count;
        read_bag_count = account.read_bag_count;
        read_bag_expired_time = account.read_bag_expired_time;
        month_ticket_expired_time = account.month_ticket_expired_time;
    }

    /**
     * Gives "" whenever StringUtil.isEmpty reports skey empty, otherwise skey itself; getLskey
     * below does the same for lskey.
     */
    public String getSkey() {
        return StringUtil.isEmpty(skey)?"":skey;
    }

    public String getLskey() {
        return StringUtil.isEmpty(lskey)?"":lskey;
    }
}
