/*
 * Paged reply of the notice state in the message centre, exposing a new flag and a type.
 */
package com.qq.ac.android.http.api;

/**
 * 消息中心公告的Response
 */
public class MessageNoticeResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;
    private Notice data;

    public Notice getData() {
        // A missing notice gives a new Notice with both fields 0, never null.
        return data == null ? new Notice() : data;
    }

    public class Notice {
        int new_flag;
        int type;

        public int getNew_flat() {
            return new_flag;
        }

        public int getType() {
            return type;
        }
    }

}
