/*
 * Reply whose data is a list of TabInfo; getTabInfo returns it, or null when absent.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.TabInfo;

import java.util.ArrayList;

public class GetTabInfoResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private ArrayList<TabInfo> data;

    public ArrayList<TabInfo> getTabInfo() {
        return data;
    }
}
