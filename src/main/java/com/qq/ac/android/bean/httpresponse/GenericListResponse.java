/*
 * Response carrying a typed list of items plus an end_of_list flag; the element class is passed at
 * construction and kept in mClass.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.List;

public class GenericListResponse<T> extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<T> data;
    private Class<T> mClass;

    // 是否还有更多数据。
    private int end_of_list;

    public GenericListResponse(Class <T> tClass) {
        mClass = tClass;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * True only when end_of_list equals 1; 0 or any other value gives false.
     */
    public boolean hasMore() {
        return end_of_list == 1;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
