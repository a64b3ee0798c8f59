/*
 * Response holding a list of SubjectDetail.TopicList.TopicListDetail and a public int count.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.SubjectDetail;

import java.util.ArrayList;

/**
 * 专题列表返回
 *
 */
public class SubjectListResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private ArrayList<SubjectDetail.TopicList.TopicListDetail> data;
    /**
     * Public, with no getter; defaults to 0 unless set.
     */
    public int count;

    public ArrayList<SubjectDetail.TopicList.TopicListDetail> getSubjectDetail(){
    	return data;
    }
}
