/*
 * Serializable record of one topic, with author fields, counters, attached pictures and optional
 * vote data, all as public fields. The nested types hold the picture and vote parts. Each is an
 * inner class rather than a static one, so any instance of it belongs to an enclosing
 * TopicDetails.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nick_name;
    public String date;
    public String content;
    public int is_artist;
    public int is_vip;
    public int level;
    public int good_count;
    public int comment_count;
    public String from;
    public String from_id;
    public int pink_state;
    public String qq_head;
    public int hot_state;
    public int topic_id;
    public int top_state;
    public String from_title;
    public String host_qq;
    public int is_talent;
    public int target_type;
    public String fans;

    public String topic_title;

    public VoteData extra_info; // 投票信息
    public ArrayList<AttachData> attach; // 帖子带的图片数据

    /**
     * As an inner class, each AttachData keeps a hidden reference to its TopicDetails, and Java
     * serialization writes that enclosing object along with it.
     */
    public class AttachData implements Comparable<AttachData>, Serializable{
        private static final long serialVersionUID = 1L;

        public int height;
        public int width;
        public String pic_url; // 图片地址

        /**
         * 本地临时参数
         */
        private int localIndex;

        @Override
        public int compareTo(AttachData another) {
            // Sorts ascending by localIndex: indexes 2 and 5 give 2 - 5 = -3, so the first comes
            // before.
            return this.localIndex - another.localIndex;
        }
    }

    public class VoteData implements Serializable {
        public String vid; // 投票ID
        public int vote_flag;

        public VoteInfo vote_info; // 投票信息
        public ArrayList<String> vote_option_id_list; // 选择ID
        public ArrayList<VoteDetail> option_info; // 投票结果、选项
    }

    public class VoteInfo implements Serializable {
        public String topic_id; // 话题ID
        public String vote_id; // 投票ID
        public String vote_type; // 投票类型
        public int remaining_time; // 投票剩余时间
        public String vote_uin_cnt; // 投票人数
    }

    public class VoteDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        public String option_id; // 选项ID
        public String option_desc; // 选项内容
        public String vote_cnt; // 投票数量
        public int vote_rate;
    }
    
    public RedirectInfo redirect;
}
