/*
 * Serializable bean grouping a timing config, two gift entries and a banner detail.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class WaitBubble implements Serializable {
    public BubbleConf conf;
    public BubbleGift friends_gift;
    public BubbleGift special_gift;
    public BannerDetail banner;

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing WaitBubble.
     */
    public class BubbleConf implements Serializable {
        public long pull_time;
        public long show_time;
    }

    public class BubbleGift implements Serializable {
        public String gift_title;
        public String qq_head;
        public int gift_id;
    }
}
