/*
 * Public-field record of one list entry, extending Basic: most counts and flags are Strings, but
 * hot_state, extra_type, is_talent and target_type are ints. isPraised starts false, and pic_list
 * stays null until assigned.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroundList extends Basic implements Serializable {

    private static final long serialVersionUID = 1L;

    public String nick_name;
    public String create_time;
    public String content;
    public String is_artist;
    public String is_vip;
    public String level;
    public String good_count;
    public String comment_count;
    public String from_id;
    public String pink_state;
    public String qq_head;
    public int hot_state;
    public String topic_id;
    public String top_state;
    public String from_title;
    public int extra_type;
    public String host_qq;
    public int is_talent;
    public int target_type;
    public String vid;
    public String hottime;
    public String title;
    public boolean isPraised = false;

    public ArrayList<String> pic_list;

}
