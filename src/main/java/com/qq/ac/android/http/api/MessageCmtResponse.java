/*
 * Paged reply of comment messages for the message centre.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心评论消息的Response
 */
public class MessageCmtResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private List<Message> data;

    public List<Message> getData() {
        // Returns a new empty list instead of null when no data came back.
        return data == null ? new ArrayList<Message>() : data;
    }

}
