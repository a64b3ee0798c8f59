/*
 * Paged response whose data splits Tag items into two lists, tag_type and tag_content.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Tag;

import java.util.ArrayList;

public class TipsListResponse extends BasePageApiResponse {
    public Data data;

    public class Data {
        public ArrayList<Tag> tag_type;
        public ArrayList<Tag> tag_content;
    }
}
