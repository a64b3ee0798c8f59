/*
 * Response wrapper holding a list of Solution objects, which, unlike the other responses here,
 * setData can replace.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Solution;

import java.util.List;

public class SolutionResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;
    private List<Solution> data;

    public List<Solution> getData() {
        return data;
    }

    public void setData(List<Solution> data) {
        this.data = data;
    }
}
