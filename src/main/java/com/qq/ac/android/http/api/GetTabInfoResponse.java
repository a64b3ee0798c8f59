/*
 * Holds a list of TabInfo entries, returned unchanged and possibly null by getTabInfo.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TabInfo;

import java.util.ArrayList;

public class GetTabInfoResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private ArrayList<TabInfo> data;

    public ArrayList<TabInfo> getTabInfo() {
        return data;
    }
}
