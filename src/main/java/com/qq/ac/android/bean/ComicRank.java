/*
 * Describes one ranking tab: its id, title, normal and selected icons, a style type and a list of
 * rank types. The position-based helpers guard against a null list and return null or 0 instead of
 * failing.
 */
package com.qq.ac.android.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ComicRank implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @SerializedName("rank_id")
    public int rankId;
    
    public String title;
    
    public String icon;
    
    @SerializedName("selected_icon")
    public String selectIcon;

    @SerializedName("style_type")
    public int styleType;

    public List<RankType> list;

    /**
     * Returns null when the list is null or position is not below its size; with three entries,
     * position 3 gives null and position 2 gives the last one.
     */
    @Nullable
    public RankType getRankType(int position) {
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    public int getRankTypeSize() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Nullable
    public String getType(int position) {
        RankType rankType = getRankType(position);
        if (rankType != null) {
            return rankType.type;
        }
        return null;
    }

    public class RankType implements Serializable {
        
        public String title;
        
        public String type;
        @SerializedName("rule_desc")
        public String ruleDesc;
        @SerializedName("time_desc")
        public String timeDesc;
    }
}
