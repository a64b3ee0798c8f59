package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ComicRankClass;

public class ComicRankClassResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Returned as parsed; null when the response has no data.
     */
    private ComicRankClass data;

    public ComicRankClass getComicRankClass() {
        return data;
    }
}
