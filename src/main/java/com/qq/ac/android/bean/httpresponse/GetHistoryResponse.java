/*
 * Paged response with a total count and a history list whose getter returns a fresh empty list
 * when none was parsed.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.History;

import java.util.ArrayList;
import java.util.List;

public class GetHistoryResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    public int total_count;
    private List<History> data;

    public List<History> getHistoryList() {
        return data == null ? new ArrayList<History>() : data;
    }
}
