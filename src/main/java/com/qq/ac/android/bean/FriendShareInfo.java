/*
 * Share title with the ticket give count and remaining give count.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class FriendShareInfo implements Serializable {
    public String title;
    public int ticket_give_num;
    public int remain_give_num;
}
