/*
 * Holds a topic_id and an optional BlackMsg that carries two message strings.
 */
package com.qq.ac.android.http.api;

/**
 * 社区 新贴(发帖)Response
 */
public class TopicAddResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public String topic_id;
    public BlackMsg data;

    class BlackMsg{
        public String msg;
        public String free_msg;
    }

    /**
     * Gives an empty string when data is null, but null when data exists and its msg is null.
     */
    public String getMsg() {
        return data != null ? data.msg : "";
    }

    /**
     * Follows the same rule as getMsg, applied to free_msg.
     */
    public String getFree_msg(){
        return data != null ? data.free_msg : "";
    }
}
