/*
 * Paged reply for the list of system messages in the message centre, with a setter to replace the
 * list.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的->消息中心返回结构
 */
public class SystemMessageResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private List<SystemMessage> data;

    public List<SystemMessage> getData() {
        // Never returns null: when the list is unset, each call builds a new empty list, so adding
        // to it stores nothing.
        return data == null ? new ArrayList<SystemMessage>() : data;
    }

    public void setData(List<SystemMessage> data) {
        this.data = data;
    }

}
