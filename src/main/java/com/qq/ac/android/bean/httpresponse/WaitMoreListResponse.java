/*
 * Paged response for the wait "more" list. Comics go in data, and theme id/name pairs go in
 * banner_type, whose non-static inner WaitTheme class ties each instance to an enclosing response.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 等待更多页
 */
public class WaitMoreListResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    public ArrayList<Comic> data; // 列表
    public ArrayList<WaitTheme> banner_type;

    public class WaitTheme implements Serializable {

        public String theme_id;
        public String theme_name;
    }
}
