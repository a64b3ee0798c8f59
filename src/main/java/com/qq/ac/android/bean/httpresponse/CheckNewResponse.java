/*
 * Reply with a data object holding a user state number, plus a top-level timestamp.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckNewResponse extends ApiResponse {
    /**
     * Serializable, so a Java-serialized response can include its data field.
     */
    public static class ActData implements Serializable {
        @SerializedName("user_state")
        public int userState;
    }

    private static final long serialVersionUID = 1l;
    public ActData data;
    public long timestamp;
}
