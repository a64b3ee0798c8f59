/*
 * Holds one guess as mapped from JSON by Gson annotations: title, cover, content, start, end and
 * draw times, an end flag, a gear config and a map of options keyed by string. Each nested Option
 * carries a description, odds, probability and join count, and GearConfig carries from, to,
 * default and option strings. Instances come either from deserialization or from the constructors,
 * which fill only the id, text and end-time fields; the option map is then supplied by addOption
 * or setOption.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GuessBean {
    @SerializedName("guess_id")
    String guessId;
    @SerializedName("guess_title")
    String guessTitle;
    @SerializedName("cover_url")
    String coverUrl;
    @SerializedName("guess_content")
    String desc;
    @SerializedName("start_time")
    long startTime;
    @SerializedName("end_time")
    long endTime;
    @SerializedName("redirectUrl")
    String guessWebUrl;
    @SerializedName("topic_url")
    String moreUrl;
    @SerializedName("gear_config")
    GearConfig config;
    @SerializedName("draw_time")
    long drawTime;
    @SerializedName("is_end")
    boolean isEnd;
    /**
     * Stays null until deserialization, the second constructor, setOption or addOption fills it,
     * so callers of getOption must handle null.
     */
    Map<String, Option> options;

    public GuessBean() {
    }

    /**
     * Assigns only id, title, cover, description and end time; startTime, drawTime, isEnd, config
     * and the option map keep their Java defaults.
     */
    public GuessBean(String guessId, String guessTitle, String coverUrl, String desc, long endTime, int totalNum, String[] options) {
        this.guessId = guessId;
        this.guessTitle = guessTitle;
        this.coverUrl = coverUrl;
        this.desc = desc;
        this.endTime = endTime;
    }

    /**
     * Stores optionMap by reference, so later changes to that map show through getOption.
     */
    public GuessBean(String guessId, String guessTitle, String coverUrl, String desc, long endTime, int totalNum, String[] options, Map<String, Option> optionMap) {
        this.guessId = guessId;
        this.guessTitle = guessTitle;
        this.coverUrl = coverUrl;
        this.desc = desc;
        this.endTime = endTime;
        this.options = optionMap;
    }

    /**
     * Creates the map lazily, then stores under the fixed key "A", so each call replaces the
     * previous option rather than adding another. Odds become text by string concatenation, so
     * 1.5f gives "1.5".
     */
    public void addOption(String desc, float odds) {
        if (options == null) {
            options = new HashMap<>();
        }
        options.put("A", new Option(desc, "" + odds));
    }

    public GearConfig getConfig() {
        return config;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGuessId() {
        return guessId;
    }

    public String getGuessTitle() {
        return guessTitle;
    }

    public String getGuessWebUrl() {
        return guessWebUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    /**
     * Returns the live map, or null if none was ever set.
     */
    public Map<String, Option> getOption() {
        return options;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setConfig(GearConfig config) {
        this.config = config;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGuessId(String guessId) {
        this.guessId = guessId;
    }

    public void setGuessTitle(String guessTitle) {
        this.guessTitle = guessTitle;
    }

    public void setGuessWebUrl(String guessWebUrl) {
        this.guessWebUrl = guessWebUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setOption(Map<String, Option> options) {
        this.options = options;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public static class GearConfig {
        String from;
        String to;
        /**
         * The JSON key "default" needs this mapping because default is a reserved word in Java and
         * cannot be a field name.
         */
        @SerializedName("default")
        String defaultOption;
        String option;

        public String getDefaultOption() {
            return defaultOption;
        }

        public String getFrom() {
            return from;
        }

        public String getOption() {
            return option;
        }

        public String getTo() {
            return to;
        }
    }


    public static class Option {
        /**
         * The JSON "desc" value lands in choose, which getChoose returns.
         */
        @SerializedName("desc")
        String choose;
        String odds;
        String probability;
        int joinNum;
        int state;

        /**
         * Sets only choose and odds; probability stays null and joinNum and state stay 0 unless
         * deserialization fills them.
         */
        public Option(String choose, String odds) {
            this.choose = choose;
            this.odds = odds;
        }

        public String getChoose() {
            return choose;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public String getOdds() {
            return odds;
        }

        public String getProbability() {
            return probability;
        }
    }
}
