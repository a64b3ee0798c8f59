/*
 * ApiResponse whose data extends TopicInfo with an extra list of tag strings, and getData returns
 * it unchanged.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.TopicInfo;

import java.util.ArrayList;

public class TopicDetailResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public TopicData data;

    public class TopicData extends TopicInfo {
        public ArrayList<String> tag_info;
    }

    public TopicData getData() {
        return data;
    }
}
