/*
 * Holds one topic record as an ObjectBox entity: a long id, the topic text, image and video paths
 * and ids, a tag list kept as a single string, and three nullable Integer codes. The constructor
 * sets all twelve fields, and every field has a getter, but only id, serverVideoId, statue,
 * targetId and topicImgPaths have setters. Equality, hashing and the text form all use all twelve
 * fields, with nulls allowed in any field but id. TopicBoxPOCursor reads the getters to store an
 * object and calls setId with the id the store returns.
 */
package com.qq.ac.android.library.db.objectbox.entity;

import io.objectbox.annotation.Entity;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class TopicBoxPO {

    // base param
    private long id;
    private String targetId; // 目标ID
    private String topicContent;

    // img
    private String topicImgPaths;
    /**
     * Like the other String fields here, may be null; the cursor then passes it with property id
     * 0.
     */
    private String topicImgIds;

    // video
    private String topicVideoPath;
    private String topicVideoId;
    private String serverVideoId;

    // tag
    private String tagList; // taglist 需要序列化再存。

    /**
     * Boxed so that a missing value stays null; the cursor stores it, and unboxes it, only when it
     * is non-null.
     */
    private Integer extraType;
    private Integer statue;
    private Integer contentType;

    /**
     * Parameters follow the same order as TopicBoxPO_.__ALL_PROPERTIES, and each argument is
     * stored as given, with no null checks.
     */
    public TopicBoxPO(long id, String targetId, String topicContent, String topicImgPaths, String topicImgIds, String topicVideoPath, String topicVideoId, String serverVideoId, String tagList, Integer extraType, Integer statue, Integer contentType) {
        super();
        this.id = id;
        this.targetId = targetId;
        this.topicContent = topicContent;
        this.topicImgPaths = topicImgPaths;
        this.topicImgIds = topicImgIds;
        this.topicVideoPath = topicVideoPath;
        this.topicVideoId = topicVideoId;
        this.serverVideoId = serverVideoId;
        this.tagList = tagList;
        this.extraType = extraType;
        this.statue = statue;
        this.contentType = contentType;
    }

    public final Integer getContentType() {
        return this.contentType;
    }

    public final Integer getExtraType() {
        return this.extraType;
    }

    /**
     * Stays 0 until the object is first put; TopicBoxPOCursor.put then replaces it with the id it
     * gets back.
     */
    public final long getId() {
        return this.id;
    }

    public final String getServerVideoId() {
        return this.serverVideoId;
    }

    public final Integer getStatue() {
        return this.statue;
    }

    public final String getTagList() {
        return this.tagList;
    }

    public final String getTargetId() {
        return this.targetId;
    }

    public final String getTopicContent() {
        return this.topicContent;
    }

    public final String getTopicImgIds() {
        return this.topicImgIds;
    }

    public final String getTopicImgPaths() {
        return this.topicImgPaths;
    }

    public final String getTopicVideoId() {
        return this.topicVideoId;
    }

    public final String getTopicVideoPath() {
        return this.topicVideoPath;
    }


    /**
     * Since id takes part in equals and hashCode, changing it, including through a put, changes
     * the object's hash, so an unsaved object held in a hash-based set or map is no longer found
     * there after saving.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setServerVideoId(String serverVideoId) {
        this.serverVideoId = serverVideoId;
    }

    public final void setStatue(Integer statue) {
        this.statue = statue;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final void setTopicImgPaths(String topicImgPaths) {
        this.topicImgPaths = topicImgPaths;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; otherwise the other object must be a TopicBoxPO
        // with every field equal.
        if (this != o) {
            if (o instanceof TopicBoxPO) {
                TopicBoxPO other = (TopicBoxPO) o;
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the
                // first value, so a null field matches only another null field.
                if (this.id == other.id && Intrinsics.areEqual(this.targetId, other.targetId) && Intrinsics.areEqual(this.topicContent, other.topicContent) && Intrinsics.areEqual(this.topicImgPaths, other.topicImgPaths) && Intrinsics.areEqual(this.topicImgIds, other.topicImgIds) && Intrinsics.areEqual(this.topicVideoPath, other.topicVideoPath) && Intrinsics.areEqual(this.topicVideoId, other.topicVideoId) && Intrinsics.areEqual(this.serverVideoId, other.serverVideoId) && Intrinsics.areEqual(this.tagList, other.tagList) && Intrinsics.areEqual(this.extraType, other.extraType) && Intrinsics.areEqual(this.statue, other.statue) && Intrinsics.areEqual(this.contentType, other.contentType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its upper and lower halves; for id 1 the
        // result is 1.
        int idHash = Long.hashCode(this.id);
        String text = this.targetId;
        // Starts at 0 so a null contentType needs no else branch, matching how every other null
        // field hashes to 0.
        int contentTypeHash = 0;
        int targetIdHash;
        if (text != null) {
            targetIdHash = text.hashCode();
        } else {
            targetIdHash = 0;
        }

        text = this.topicContent;
        int topicContentHash;
        if (text != null) {
            topicContentHash = text.hashCode();
        } else {
            topicContentHash = 0;
        }

        text = this.topicImgPaths;
        int topicImgPathsHash;
        if (text != null) {
            topicImgPathsHash = text.hashCode();
        } else {
            topicImgPathsHash = 0;
        }

        text = this.topicImgIds;
        int topicImgIdsHash;
        if (text != null) {
            topicImgIdsHash = text.hashCode();
        } else {
            topicImgIdsHash = 0;
        }

        text = this.topicVideoPath;
        int topicVideoPathHash;
        if (text != null) {
            topicVideoPathHash = text.hashCode();
        } else {
            topicVideoPathHash = 0;
        }

        text = this.topicVideoId;
        int topicVideoIdHash;
        if (text != null) {
            topicVideoIdHash = text.hashCode();
        } else {
            topicVideoIdHash = 0;
        }

        text = this.serverVideoId;
        int serverVideoIdHash;
        if (text != null) {
            serverVideoIdHash = text.hashCode();
        } else {
            serverVideoIdHash = 0;
        }

        text = this.tagList;
        int tagListHash;
        if (text != null) {
            tagListHash = text.hashCode();
        } else {
            tagListHash = 0;
        }

        Integer number = this.extraType;
        int extraTypeHash;
        if (number != null) {
            extraTypeHash = number.hashCode();
        } else {
            extraTypeHash = 0;
        }

        number = this.statue;
        int statueHash;
        if (number != null) {
            statueHash = number.hashCode();
        } else {
            statueHash = 0;
        }

        number = this.contentType;
        if (number != null) {
            contentTypeHash = number.hashCode();
        }

        // Standard 31-based polynomial over the fields in declaration order, with int overflow
        // wrapping silently. With id 0 and every field null except statue = 1, statue's 1 is
        // multiplied by 31 once, for contentType, giving 31.
        return ((((((((((idHash * 31 + targetIdHash) * 31 + topicContentHash) * 31 + topicImgPathsHash) * 31 + topicImgIdsHash) * 31 + topicVideoPathHash) * 31 + topicVideoIdHash) * 31 + serverVideoIdHash) * 31 + tagListHash) * 31 + extraTypeHash) * 31 + statueHash) * 31 + contentTypeHash;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with nulls printed as null.
        return "TopicBoxPO(id=" + this.id + ", targetId=" + this.targetId + ", topicContent=" + this.topicContent + ", topicImgPaths=" + this.topicImgPaths + ", topicImgIds=" + this.topicImgIds + ", topicVideoPath=" + this.topicVideoPath + ", topicVideoId=" + this.topicVideoId + ", serverVideoId=" + this.serverVideoId + ", tagList=" + this.tagList + ", extraType=" + this.extraType + ", statue=" + this.statue + ", contentType=" + this.contentType + ')';
    }
}
