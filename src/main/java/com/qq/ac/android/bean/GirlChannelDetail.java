/*
 * One channel entry adding banner, cover, chapter, author, tag and like-count fields to the jump
 * data inherited from JumpType.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class GirlChannelDetail extends JumpType implements Serializable {
    public String banner_url;
    public int banner_id;
    public int banner_index;
    public String cover_url;
    /**
     * Kept as free text; nothing here checks that it holds one of the two listed values.
     */
    public String type;//线上线下-offline,online
    public String chapter_title;
    public String title;
    public String artist_name;
    public String short_desc;
    public String artist_uin;//作者uin
    public String tag;    //标签
    public int good_count;    //点赞数
    public int lated_seqno;

}
