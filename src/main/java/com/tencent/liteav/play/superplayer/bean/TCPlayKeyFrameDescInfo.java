package com.tencent.liteav.play.superplayer.bean;

//打点信息
public class TCPlayKeyFrameDescInfo {
    /**
     * Public mutable fields. Neither the time nor the content is validated here.
     */
    public float time; //打点的时间
    public String content; //打点的内容描述
}
