/*
 * Reply whose data is a plain list of id strings, returned as is by getList.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

public class FollowIdListResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public ArrayList<String> data;

    public ArrayList<String> getList() {
        return data;
    }

}
