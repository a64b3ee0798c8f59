/*
 * Carries a GradeInfo payload on top of BaseResponse and exposes it only through a read-only
 * getter.
 */
package com.qq.ac.android.reader.comic.comiclast.data;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GradeInfo;

import kotlin.i;

@i
public final class ComicLastUserGradeResponse extends BaseResponse {
    private GradeInfo data;

    public final GradeInfo getData() {
        return this.data;
    }
}
