/*
 * Models a subject page response as a banner carousel and a topic list, each holding a count and a
 * list of detail items. All four types are non-static inner classes, so each instance needs its
 * enclosing object, and TopicListDetail also extends Entity. Both item types sort ascending by
 * their private localIndex.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public SubjectBanner banner;
    public TopicList topicList;

    public class SubjectBanner implements Serializable {
        public int count;
        public ArrayList<SubjectBannerDetail> data;

        public class SubjectBannerDetail implements Comparable<SubjectBannerDetail>,
                Serializable {

            private static final long serialVersionUID = 1L;

            public String banner_url;
            public int banner_id;
            public String banner_title;
            public String special_event_url;

            private int localIndex;

            /**
             * Subtracting gives ascending order: localIndex 3 against 1 returns 2, so this banner
             * sorts after the other.
             */
            @Override
            public int compareTo(SubjectBannerDetail another) {
                /* 结果小于0，则说明该对象小 */
                return this.localIndex - another.localIndex;
            }
        }
    }

    public class TopicList implements Serializable {
        public int count;
        public ArrayList<TopicListDetail> data;

        public class TopicListDetail extends Entity implements Comparable<TopicListDetail>,
                Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * An int here, while ComicShow keeps its topic_type as a String.
             */
            public int topic_type;//话题类型 0原生话题 1网页话题
            public String topic_title;//话题标题
            public String topic_url;//原生跳转网址
            public String special_event_url;//外部跳转网址
            public String create_time;//话题添加更新时间

            private int localIndex;

            @Override
            public int compareTo(TopicListDetail another) {
                /* 结果小于0，则说明该对象小 */
                return this.localIndex - another.localIndex;
            }
        }
    }
}
