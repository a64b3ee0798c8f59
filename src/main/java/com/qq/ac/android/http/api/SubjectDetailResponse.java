/*
 * Response wrapping one SubjectDetail in data, returned as stored by getSubjectDetail.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.SubjectDetail;

public class SubjectDetailResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private SubjectDetail data;

    public SubjectDetail getSubjectDetail(){
        return data;
    }
}
