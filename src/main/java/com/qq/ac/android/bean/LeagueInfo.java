/*
 * Plain serializable record of a league: ids, name, icons, description, administrator, topic and
 * watch counts and a create time string.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class LeagueInfo implements Serializable, Comparable {
    public String league_id;
    public String comic_id;
    public String name;
    public String icon;
    public String extra_icon;
    public String description;
    public String administrator;
    public int topic_count;
    public int watch_count;
    public String create_time;

    @Override
    public int compareTo(Object o) {
        return 0;
    }
}
