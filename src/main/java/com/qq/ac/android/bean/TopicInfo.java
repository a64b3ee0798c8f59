/*
 * A serializable data holder for one topic: author details, content, counts, vote extras, the
 * chapter it came from and its attached pictures. Several int flags use 2 to mean yes, and the is*
 * helpers turn them into booleans. The nested classes are inner, non-static classes, so each
 * instance keeps a reference to the TopicInfo that encloses it.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicInfo implements Serializable {
    public String topic_id;// 话题id
    public String topic_title;
    public String content;// 话题内容
    public String host_qq;
    public String date;// 发表话题的时间
    public String from;// 来源
    public String qq_head;// qq头像
    public String avatar_box;
    public String nick_name;// 用户昵称
    public String target_id;
    public int target_type;
    public ChapterInfo chapter_info;// 来源为章节需求对象
    public String target_title;
    public String fans;// 用户的关注数量
    public String vid;
    public int grade;// 用户的化圈等级
    public String grade_text;// 用户的化圈等级信息
    public int good_count;// 顶的数量
    public int comment_count;// 评论的数量

    public int level;// 用户等级
    public int god_state;// 是否已经共鸣
    public int is_show_on_playground;// 是否在漫画广场显示
    public String v_pic;
    public ArrayList<String> tag_list;

    /**
     * A client-side praised flag, kept apart from the server's god_state field.
     */
    public boolean isPraised;
    public ExtraInfo extra_info;// 额外信息（投票）的对象
    public int extra_type;
    public int top_state;// 2:话题置顶
    public int pink_state;// 2:应援话题
    public int is_artist;// 是否是漫画家 2:是
    public int is_talent;// 是否是网红 2:是
    public int is_vip;// 是否是vip 2:是
    public ArrayList<AttachData> attach;
    public String prize_desc;// 驱散幽灵获得的奖品
    public int warrior_index;// 第几位驱散幽灵的勇士

    /**
     * Vote extras; option_info can be read through the public field or through the getter.
     */
    public class ExtraInfo implements Serializable{
        public String grade;

        public ArrayList<VoteDetail> getOption_info() {
            return option_info;
        }

        public ArrayList<VoteDetail> option_info;
        public ArrayList<String> vote_option_id_list;
        public int vote_flag;
        public VoteInfo vote_info;
        public String vid;

    }

    /**
     * The vote's header data; the option rows are held separately in VoteDetail.
     */
    public class VoteInfo implements Serializable {
        public String vote_id;
        public String vote_type;
        public String topic_id;
        public int vote_uin_cnt;
        public int remaining_time;
    }

    public class VoteDetail implements Serializable{
        public String option_id;
        public String option_desc;
        public int vote_cnt;// 票数
        public int vote_rate;// 占比
    }

    public class ChapterInfo implements Serializable {
        public String comic_id;
        public String chapter_id;
        public String chapter_title;

        /**
         * True only when all three fields are non-null; empty strings still count as present.
         */
        public boolean isCanShow() {
            return comic_id != null && chapter_id != null && chapter_title != null;
        }
    }

    /**
     * Each flag helper returns true only when the value is exactly 2; 0, 1 or any other value
     * means no.
     */
    public boolean isArtist() {
        return is_artist == 2;
    }

    public boolean isTalent() {
        return is_talent == 2;
    }

    public boolean isVip() {
        return is_vip == 2;
    }

    public boolean isTopState() {
        return top_state == 2;
    }

    public boolean isPinkState() {
        return pink_state == 2;
    }

    /**
     * compareTo returns 0 for every pair, so sorting attachments keeps their current order, and a
     * TreeSet would keep only the first one added.
     */
    public class AttachData implements Serializable, Comparable<AttachData> {
        /**
         * A fixed serialVersionUID, so serialized attachments stay readable as long as the fields
         * are compatible.
         */
        private static final long serialVersionUID = 1L;
        public String pic_url;
        public int height;
        public int width;

        @Override
        public int compareTo(AttachData eachObject) {
            return 0;
        }
    }
}
