/*
 * Models a strip-comic page payload as plain public fields: an update block, lists of rank, rise
 * and suggest items, and an event block. Most item classes extend StripBasic to share a comic id,
 * title and cover URL, then add their own display fields. Every nested class is an inner,
 * non-static class, so creating one needs an enclosing StripComicInfo instance.
 */
package com.qq.ac.android.bean;

import java.util.List;

public class StripComicInfo {

    public StripUpdataInfo update;
    public List<StripRank> rank;
    public List<StripRise> rise;
    public List<StripSuggest> suggest;
    public StripEventInfo event;

    /**
     * Besides its list of updates, this block carries the StripBasic fields itself.
     */
    public class StripUpdataInfo extends StripBasic {
        public List<StripUpdate> data;
        public String more_event_url;
    }

    public class StripBasic {
        public int comic_id;
        public String title;
        public String cover_url;
    }

    public class StripUpdate extends StripBasic {
        public String artist_name;
        public String chapter_title;
        public int lated_seqno;
    }

    public class StripRank extends StripBasic {
        public String artist_name;
        public int lated_seqno;
    }

    public class StripRise extends StripBasic {
        public String artist_name;
        public String grade_ave;
    }

    public class StripSuggest extends StripBasic {
        public String pgv_count;
        public String short_desc;
    }

    /**
     * Unlike the item classes, this holder does not extend StripBasic.
     */
    public class StripEventInfo {
        public List<StripBannerEvent> data;
        public String more_event_url;
    }

    public class StripBannerEvent extends StripBasic {
        public String desc;
        public String url;
    }

}
