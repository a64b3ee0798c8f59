/*
 * Cloud add/delete request that stores st and the action type and flattens the list into one
 * comic_info_list string.
 */
package com.qq.ac.android.http.api;

import java.util.ArrayList;

/**
 * 云端删除、添加
 *
 */
public class SetCloudRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "st")
    String st;

    @ApiField(paramName = "action_type")
    int action_type;

    @ApiField(paramName = "comic_info_list")
    String comic_info_list;

    public SetCloudRequest(String st, int type, ArrayList<String> comic_info_list) {
        super();
        this.st = st;
        action_type = type;

        // Joins entries with '|' only between them: ["a","b"] gives "a|b", an empty list gives "",
        // and a null list throws at size().
        StringBuffer s = new StringBuffer();
        int size = comic_info_list.size();
        for (int i = 0; i < size; i++) {
            s.append(comic_info_list.get(i));
            if (i != size - 1) {
                s.append('|');
            }
        }
        this.comic_info_list = s.toString();
    }
}
