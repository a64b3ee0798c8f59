/*
 * Serializable record of one animation entry (identity, title, cover, play and update details);
 * play_count arrives as text while the flags and season count are ints.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class AnimationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cartoon_id;
    public String title;

    public String play_count;
    public String type;

    public String cover_url;

    public int finish_flag;
    public int season_count;
    public String update_info;
    public String play_info;

    public String play_vid;
    public int play_vid_type;

    public int update_flag;

}
