/*
 * Wraps a ComicInfoBean read from data and offers a shortcut to the comic inside it.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicInfoBean;

public class ComicInfoResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private ComicInfoBean data;

    /**
     * Dereferences data directly, so data must be set, by parsing or by setData, before this is
     * called.
     */
    public Comic getComic() {
        return data.getComic();
    }

    public ComicInfoBean getData() {
        return data;
    }

    public void setData(ComicInfoBean data) {
        this.data = data;
    }



    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
