package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post as PrprListResponse and PrprDetailResponse carry it. Counts come as strings; the list
 * and detail pages read them through StringUtil.toInt and write them back as strings.
 */
public class PrprInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String content;
    /** "1" for a picture post, "2" for a video post. */
    public String type;
    public String img_big;
    public List<prprDetailPicInfo> img_info;
    public String video_id;
    public String good_count;
    public String comment_count;
    public boolean isPraised;
    public String host_qq;
    public String nick_name;
    public String qqhead;
    public String date;
    public int is_artist;
    public int is_vip;
    public int level;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getImg_big() {
        return img_big;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getHost_qq() {
        return host_qq;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getQqhead() {
        return qqhead;
    }

    public String getDate() {
        return date;
    }
}
