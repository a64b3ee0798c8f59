/*
 * Reply to a fan check; isFans turns the numeric is_fans flag inside data into a boolean.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class CheckFansResponse extends TeltaNixResponse<CheckFansResponse.CheckFansData> {
    private static final long serialVersionUID = 1L;

    class CheckFansData {
        /**
         * 是否是粉丝，非1即2，2为true
         */
        @SerializedName("is_fans")
        public int isFans;
    }

    /**
     * False when data is missing or when is_fans is anything but 2, for example 1 or 0.
     */
    public boolean isFans() {
        boolean result = getData() != null && getData().isFans == 2;
        return result;
    }
}
