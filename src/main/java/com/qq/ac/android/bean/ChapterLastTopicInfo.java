/*
 * Holds the topic summary for the end of a chapter as parsed from JSON keys, pairing a
 * server-reported topic count with an optional topic list. The count starts at -1 so that
 * isNotSet, isTrueEmpty and isFakeEmptey can tell three cases apart: a count that was never
 * reported, a real zero, and a positive count whose list is missing or empty.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterLastTopicInfo implements Serializable {

    @SerializedName("chapter_topic_num")
    public int chapterTopicNum = -1;

    @SerializedName("tag_id")
    private String tagId;

    @SerializedName("chapter_topic_list")
    private List<Topic> chapterTopicList;

    @SerializedName("chapter_good_num")
    public int chapterGoodNum;

    @SerializedName("comic_collection_num")
    public int comicCollectionNum;

    public boolean isLoading = false;
    public boolean isPraised;

    /**
     * Does nothing while the list is null, so createTopicList or parsed data must supply a list
     * first; position follows List.add index rules.
     */
    public void addTopic(int position, Topic topic){
        if (chapterTopicList != null) {
            chapterTopicList.add(position, topic);
        }
    }

    public void addTopic(Topic topic){
        if (chapterTopicList != null) {
            chapterTopicList.add(topic);
        }
    }

    /**
     * Replaces any existing list and drops topics already added to it.
     */
    public void createTopicList(){
        chapterTopicList = new ArrayList<>();
    }

    public List<Topic> getChapterTopicList() {
        return chapterTopicList;
    }

    public String getTagId() {
        return tagId;
    }

    public boolean isShowTopic() {
        return chapterTopicList != null && chapterTopicList.size() != 0;
    }

    public boolean isNotSet(){
        return chapterTopicNum == -1;
    }

    public boolean isTrueEmpty(){
        return chapterTopicNum == 0;
    }
    public boolean isFakeEmptey(){
        return !isShowTopic() && chapterTopicNum > 0;
    }

}
