/*
 * Holds a Comic list together with count and update_info, both of which are kept as strings rather
 * than numbers.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.Comic;

import java.util.List;

public class GuessResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private String count;

    private List<Comic> data;

    private String update_info;

    public String getCount() {
        return count;
    }

    /**
     * The getter name has an underscore and a capital I, and callers must use it exactly as
     * spelled.
     */
    public String getUpdate_Info() {
        return update_info;
    }

    public List<Comic> getData() {
        return data;
    }
}
