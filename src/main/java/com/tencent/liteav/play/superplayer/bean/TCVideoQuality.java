/*
 * Mutable holder for one video quality option, with its URL, an index, a size, level labels and a
 * VIP flag.
 */
package com.tencent.liteav.play.superplayer.bean;

public class TCVideoQuality {

    public static final int TVK_QUALITY_VIP = 1;

    public String url;
    /**
     * Starts at -1 until a caller assigns an index.
     */
    public int index = -1;
    public String mDefn;
    public long size;
    public String levelP;
    public String levelTitle;
    public int isVip;

    public boolean isVip() {
        // Only the value 1 counts as VIP; any other number, including the default 0, gives false.
        return isVip == TVK_QUALITY_VIP ? true : false;
    }
}
