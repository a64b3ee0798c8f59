/*
 * Banner data for a channel window: id, image URL, index and window type, plus the inherited jump
 * fields.
 */
package com.qq.ac.android.bean;

public class ChannelWindowInfo extends JumpType {
    //banner的唯一id;
    public String banner_id;
    public String banner_url;
    // banner的index；
    public int banner_index;
    public int window_type;
}
