/*
 * Pairs a list of weekday tabs with a paged list of comics held inside the nested ComicInfo;
 * getComics and setComics reach through comic to its data list.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class StripChannelInfo implements Serializable {

    ComicInfo comic;

    List<Weekday> days;

    public List<Weekday> getDays() {
        return days;
    }

    public List<GirlChannelDetail> getComics() {
        return comic == null? null : comic.data;
    }

    public ComicInfo getComic() {
        return comic;
    }

    public void setDays(List<Weekday> days) {
        this.days = days;
    }

    /**
     * Unlike getComics, this has no null check, so comic must already be set.
     */
    public void setComics(List<GirlChannelDetail> comics) {
        comic.data = comics;
    }

    public class ComicInfo implements Serializable {
        int end_of_list;

        List<GirlChannelDetail> data;

        public List<GirlChannelDetail> getData() {
            return data;
        }

        /**
         * Only 2 marks the end of the list; any other value, including the default 0, reports more
         * pages.
         */
        public boolean hasMore() {
            return end_of_list != 2;
        }
    }

    public class Weekday implements Serializable {
        String title;
        int seq;

        public Weekday(String title, int seq) {
            super();
            this.title = title;
            this.seq = seq;
        }

        public String getTitle() {
            return title;
        }
    }
}
