/*
 * Reply to a chapter purchase; its nested data object carries the expiry time read from
 * expire_time.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class BuyChapterResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the JSON lacks a data key, so check it before reading expireTime.
     */
    public BuyChapterData data;

    public static class BuyChapterData {
        @SerializedName("expire_time")
        public long expireTime;
    }
}
