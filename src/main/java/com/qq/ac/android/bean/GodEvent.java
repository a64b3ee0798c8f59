/*
 * Event entry with banner id, picture URL, title and list position, usable as a BaseTopic.
 */
package com.qq.ac.android.bean;

public class GodEvent extends JumpType implements BaseTopic {
    public String banner_id;
    public String pic_url;
    public String title;
    public int position;
}
