/*
 * Plain data holder for one video quality option; index defaults to -1.
 */
package com.tencent.liteav.play.superplayer.view;

public class TCVideoQuality {
    public String url;
    public int index = -1;

    public long size;

    public String level_title;
    public String level_p;
}
