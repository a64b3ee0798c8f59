package com.tencent.liteav.play.superplayer.bean;

/**
 * One stream of a video's play info: its quality name and its address.
 */
public class TCPlayInfoStream {
    public String name;
    public String url;
}
