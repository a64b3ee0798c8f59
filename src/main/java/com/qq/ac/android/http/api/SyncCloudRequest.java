/*
 * Cloud sync request that stores st and joins the given strings into one comic_info_list
 * parameter.
 */
package com.qq.ac.android.http.api;

import java.util.ArrayList;

/**
 * 云端同步请求。
 *
 */
public class SyncCloudRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;

    @ApiField(paramName = "comic_info_list")
    String comic_info_list;

    public SyncCloudRequest(String st, ArrayList<String> array) {
        super();
        this.st = st;
        // Puts '|' only between entries: ["x","y"] gives "x|y", ["x"] gives "x", an empty list
        // gives "".
        StringBuffer s = new StringBuffer();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            s.append(array.get(i));
            if (i != size - 1) {
                s.append('|');
            }
        }
        this.comic_info_list = s.toString();
    }
}
