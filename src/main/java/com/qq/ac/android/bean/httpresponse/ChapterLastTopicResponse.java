/*
 * Wraps a single ChapterLastTopicInfo read from the data key. getData returns it, or null when the
 * key is absent.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ChapterLastTopicInfo;

public class ChapterLastTopicResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private ChapterLastTopicInfo data;

    public ChapterLastTopicInfo getData() {
        return data;
    }
}
