/*
 * Holds the fields of one response payload: a finish tip, an ad in two forms (GDTADBean and
 * DySubViewActionBase), a recommendation list, a topic tag with topic and user counts, creator
 * info and a hot-icon state. Fields marked with @SerializedName map snake_case JSON keys onto
 * camelCase names. Getters and setters only read and write their field. The one exception is
 * isHot, which derives a flag from hotIconState.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.GDTADBean;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.List;

public final class ComicLastInfo {
    @SerializedName("finish_tip")
    private String finishTip;

    @SerializedName("gdt_ad")
    private GDTADBean gdtAd;

    /**
     * Read as a raw int code; only the value 2 is given meaning here, through isHot.
     */
    @SerializedName("hot_icon_state")
    private int hotIconState;

    /**
     * Stays null when the key is absent, so callers of getRecommendList must handle null as well
     * as an empty list.
     */
    @SerializedName("recommend_list")
    private List<DySubViewActionBase> recommendList;

    @SerializedName("tag_id")
    private String tagId;

    /**
     * Stored as long so large counts do not overflow; an absent key leaves 0.
     */
    @SerializedName("topic_count")
    private long topicCount;

    @SerializedName("topic_user_count")
    private long topicUserCount;

    private CreatorInfData creator;

    /**
     * Distinct from gdtAd: this ad uses the same DySubViewActionBase type as the recommend_list
     * items, and it binds by its field name, ad.
     */
    private DySubViewActionBase ad;

    public final DySubViewActionBase getAd() {
        return this.ad;
    }

    public final CreatorInfData getCreator() {
        return this.creator;
    }

    public final String getFinishTip() {
        return this.finishTip;
    }

    public final GDTADBean getGdtAd() {
        return this.gdtAd;
    }

    public final int getHotIconState() {
        return this.hotIconState;
    }

    public final List<DySubViewActionBase> getRecommendList() {
        return this.recommendList;
    }

    public final String getTagId() {
        return this.tagId;
    }

    public final long getTopicCount() {
        return this.topicCount;
    }

    public final long getTopicUserCount() {
        return this.topicUserCount;
    }

    /**
     * True only when hotIconState is exactly 2. With 0, 1, 3 or any other value it is false. A
     * missing hot_icon_state leaves the int default 0, so that also gives false.
     */
    public final boolean isHot() {
        return this.hotIconState == 2;
    }

    public final void setAd(DySubViewActionBase ad) {
        this.ad = ad;
    }

    public final void setCreator(CreatorInfData creator) {
        this.creator = creator;
    }

    public final void setFinishTip(String finishTip) {
        this.finishTip = finishTip;
    }

    public final void setGdtAd(GDTADBean gdtAd) {
        this.gdtAd = gdtAd;
    }

    public final void setHotIconState(int hotIconState) {
        this.hotIconState = hotIconState;
    }

    public final void setRecommendList(List<DySubViewActionBase> recommendList) {
        this.recommendList = recommendList;
    }

    public final void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public final void setTopicCount(long topicCount) {
        this.topicCount = topicCount;
    }

    public final void setTopicUserCount(long topicUserCount) {
        this.topicUserCount = topicUserCount;
    }
}
