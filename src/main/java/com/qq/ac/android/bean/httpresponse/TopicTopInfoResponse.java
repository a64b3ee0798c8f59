/*
 * Unwraps the top section of a topic page, with a list of top topics, a title and a picture,
 * through getters that tolerate a missing payload.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.bean.Topic;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicTopInfoResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    private TopicTopInfo data;

    public TopicTopInfo getData() {
        return data;
    }

    public ArrayList<Topic> getTopTopicList() {
        return data != null ? data.topTopicList : null;
    }

    /**
     * Falls back to an empty string, unlike getTopTopicList, which falls back to null.
     */
    public String getTopicTitle() {
        return data != null ? data.title : "";
    }

    /**
     * True only when a payload exists and pinkTopicState is 2; any other state, including a
     * missing key read as 0, gives false.
     */
    public boolean isHotExist(){
        return data != null && data.pinkTopicState == 2;
    }

    public static class TopicTopInfo implements Serializable {

        @SerializedName("pink_topic_state")
        public int pinkTopicState;
        public String pic;
        public String title;
        @SerializedName("top_topic_list")
        public ArrayList<Topic> topTopicList;
    }
}
