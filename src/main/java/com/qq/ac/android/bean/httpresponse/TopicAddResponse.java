/*
 * Unwraps the result of adding a topic. The AddTopic payload holds the new topic id, messages,
 * poster details and creator ids, and the outer getters read from it with fallbacks for a missing
 * payload: getTopicId falls back to null, but getMsg and getFree_msg fall back to an empty string.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicAddResponse extends ApiResponse {


    private static final long serialVersionUID = 1L;
    public TopicAddResponse.AddTopic data;

    public String getTopicId() {

        if (data != null) {
            return data.topicId;
        } else {
            return null;
        }
    }

    /**
     * Reads data.msg instead of calling the inherited getMsg; when a payload exists but has no msg
     * key, this returns null rather than the empty-string fallback.
     */
    @Override
    public String getMsg() {
        if (data != null) {
            return data.msg;
        } else {
            return "";
        }
    }

    public String getFree_msg() {
        if (data != null) {
            return data.freeMsg;
        } else {
            return "";
        }
    }



    public static class AddTopic implements Serializable {


        public ArrayList<Topic.Attach> attach;
        @SerializedName("topic_id")
        public String topicId;
        @SerializedName("qq_head")
        public String qqHead;
        @SerializedName("nick_name")
        public String nickName;
        public String msg;
        @SerializedName("free_msg")
        public String freeMsg;
        @SerializedName("host_qq")
        public String hostQq;
        @SerializedName("chapter_id")
        public String chapterId;
        @SerializedName("comic_fans_action")
        public ViewAction comicFansAction;
        @SerializedName("creator_uins")
        private List<String> creatorUins;

        /**
         * Returns the first creator id, or an empty string when creatorUins is null or empty; for
         * example, ["a","b"] gives "a".
         */
        public String getComicAuthor() {
            if (creatorUins != null && !creatorUins.isEmpty()) {
                return creatorUins.get(0);
            }
            return "";
        }

    }


}
