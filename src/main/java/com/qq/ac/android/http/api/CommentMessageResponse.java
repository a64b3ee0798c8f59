/*
 * Paged reply carrying a list of comment messages, with a setter to replace it.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.CommentMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论消息返回体
 */
public class CommentMessageResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private List<CommentMessage> data;

    public List<CommentMessage> getData() {
        // Never returns null: a missing list gives a new empty list on each call, so additions to
        // it are not kept here.
        return data == null ? new ArrayList<CommentMessage>() : data;
    }

    public void setData(List<CommentMessage> data) {
        this.data = data;
    }

}
