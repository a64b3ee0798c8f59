/*
 * Reports whether a skin payload is usable: getIsValid is true only when a payload exists and its
 * validState equals 2.
 */
package com.qq.ac.android.bean.httpresponse;

import com.google.gson.annotations.SerializedName;

public class SkinInfoResponse extends TeltaNixResponse<SkinInfoResponse.SkinData> {

    private static final long serialVersionUID = 1L;

    public boolean getIsValid() {
        boolean res = false;
        if (getData() != null) {
            res = getData().validState == 2;
        }
        return res;
    }

    public class SkinData {
        /**
         * A payload without valid_state has validState 0, which getIsValid treats as invalid.
         */
        @SerializedName("valid_state")
        public int validState = 0;
        public String download;
        public String md5;
    }
}
