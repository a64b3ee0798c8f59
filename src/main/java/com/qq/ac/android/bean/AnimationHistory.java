/*
 * Holds one record of animation playback progress (which animation, season and episode, where
 * playback stood, and the skip points) in a form that Java serialization can store and Gson can
 * map, with season_title and seq_no read from snake_case keys.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 动画播放历史
 */

public class AnimationHistory implements Serializable {
    private static final long SERIAL_VERSION_U_I_D = 0x1L;
    private static final long serialVersionUID = SERIAL_VERSION_U_I_D;


    public String animationId;//漫画id

    public String title;//漫画名称

    @SerializedName("season_title")
    public String seasonTitle;
    public String cid;//章节id

    public String vid;//动画id

    public String videoId;

    public int season;

    public int seasonNo;

    @SerializedName("seq_no")
    public String seqNo;//第几话

    public long duration;//当前章节时长

    public long skipStart;

    public long skipEnd;

    public int contentType;

    public boolean isPaidVideo;

    public float position;
}
