/*
 * Models a top-channel page as a set of typed sections held in public fields, several of which
 * repeat one type in numbered slots, such as three Advertise blocks and three Rank blocks. The seq
 * field holds a list of strings next to these sections. Artist, Advertise, TopTopic, Rank and
 * TopView extend Basic and pair a title with their data, while AdvertiseData, RankData and
 * TopDetailData declare their own serialVersionUID. The intelligent section reuses
 * TopIntelligentDetail from its own file.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopChannelDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public Advertise ad;
    public TopView comic;
    public ArrayList<String> seq;
    public Advertise ad1;
    public Rank suggest;
    public TopTopic topic;
    public TopIntelligentDetail intelligent;
    public Rank suggest1;
    public Artist artist;
    public Rank suggest2;
    public Advertise ad2;

    /**
     * Unlike the other sections, its data is a single object rather than a list.
     */
    public class Artist extends Basic{
        public ArtistData data;
        public String title;

        public class ArtistData{
            public String cover_url;
            /**
             * Uses TopicInfo, the same element type that TopTopic keeps in its data list.
             */
            public TopicInfo topic;
        }
    }

    public class Advertise extends Basic{
        public ArrayList<AdvertiseData> data;
        public String title;

        public class AdvertiseData implements Serializable{
            private static final long serialVersionUID = 1L;

            public String cover_url;
            public String title;
            public int type;
            public String event_info;
        }
    }

    public class TopTopic extends Basic{
        public ArrayList<TopicInfo> data;
        public TopicMore more;
        public String title;

        public class TopicMore{
            public int type;
            /**
             * Here event_info is an int, while the other data classes hold event_info as a String.
             */
            public int event_info;
        }
    }

    public class Rank extends Basic{
        public ArrayList<RankData> data;
        public String title;

        public class RankData implements Serializable{
            private static final long serialVersionUID = 1L;

            public String title;
            public String cover_url;
            public int type;
            public String event_info;
            public String short_desc;
        }
    }

    /**
     * Wraps a single TopDetail rather than a list.
     */
    public class TopView extends Basic{
        public TopDetail data;
        public String title;
    }

    public class TopDetail{
        public int type;
        public String event_info;
        public String cover_url;
        public String update_info;
        public String artist_name;
        public int lated_seqno; //已更新至X话

        public ArrayList<TopDetailData> chapter; //推送章节
    }

    /**
     * Declared as a sibling inner class of TopDetail, not nested inside it, and used as
     * TopDetail's chapter element type.
     */
    public class TopDetailData implements Serializable{
        private static final long serialVersionUID = 1L;

        public String cover_url; //章节cover
        public String title;
        public int type;
        public String event_info;
    }
}
