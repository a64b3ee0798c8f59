/*
 * BaseResponse holding a GradeInfo in data, with a getter but no setter.
 */
package com.qq.ac.android.bean.httpresponse;

public final class ComicLastUserGradeResponse extends BaseResponse {
    private GradeInfo data;

    public final GradeInfo getData() {
        return this.data;
    }
}
