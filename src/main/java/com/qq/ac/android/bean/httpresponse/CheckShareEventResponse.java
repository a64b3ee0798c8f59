/*
 * ApiResponse subclass wrapping a ShareEvent whose only state is an int show value, read and
 * written through final accessors.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;

public final class CheckShareEventResponse extends ApiResponse {
    private ShareEvent data;

    public final ShareEvent getData() {
        return data;
    }

    public final void setData(ShareEvent data) {
        this.data = data;
    }

    public static final class ShareEvent implements Serializable {
        /**
         * Holds 0 until it is set or populated.
         */
        private int show;

        public final int getShow() {
            return show;
        }

        public final void setShow(int show) {
            this.show = show;
        }
    }
}
