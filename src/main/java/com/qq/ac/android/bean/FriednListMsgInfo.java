/*
 * Groups a list of QQInfo entries with ticket give and remaining counts, a rate and an expiry
 * string.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FriednListMsgInfo implements Serializable {
    public int remain_rate;
    public int ticket_give_num;
    public int remain_num;
    public ArrayList<QQInfo> uin_list;
    public String expire_time;
}
