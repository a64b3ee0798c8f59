/*
 * API response whose data payload is a PicDetail, read through getPicDetail.
 */
package com.qq.ac.android.reader.comic.data.bean;

import com.qq.ac.android.bean.httpresponse.ApiResponse;

public class PicListDetailResponse extends ApiResponse {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    private PicDetail data;

    /**
     * Returns null when no data was parsed.
     */
    public PicDetail getPicDetail() {
        return data;
    }
}
