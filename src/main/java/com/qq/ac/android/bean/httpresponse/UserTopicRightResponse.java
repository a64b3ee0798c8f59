/*
 * ApiResponse holding per-topic-kind states for three kinds, each a RightInfo with int states and
 * video size and length limits. Each of the six has*Right checks tests one kind and one media
 * type, and returns true only when that state equals 2. A missing data object or section counts as
 * having no right.
 */
package com.qq.ac.android.bean.httpresponse;

import java.io.Serializable;

public class UserTopicRightResponse extends ApiResponse {
    public class RightInfo implements Serializable {
        public int topic_right_state;
        public int image_upload_right_state;
        public int video_upload_right_state;
        public int video_max_size;
        public int video_max_length;
        public int video_min_size;
        public int video_min_length;
    }

    public class AllRightInfo implements Serializable {
        public RightInfo topic_v;
        public RightInfo topic_work;
        public RightInfo topic_zq;
    }

    public AllRightInfo data;

    public boolean hasZQPictureRight() {
        // Example: an image_upload_right_state of 0 or 1 yields false, and only 2 yields true. The
        // null checks run first, so a missing section never throws.
        return data != null && data.topic_zq != null && data.topic_zq.image_upload_right_state == 2;
    }

    public boolean hasZQVideoRight() {
        return data != null && data.topic_zq != null && data.topic_zq.video_upload_right_state == 2;
    }

    public boolean hasVPictureRight() {
        return data != null && data.topic_v != null && data.topic_v.image_upload_right_state == 2;
    }

    public boolean hasVVideoRight() {
        return data != null && data.topic_v != null && data.topic_v.video_upload_right_state == 2;
    }

    public boolean hasWorkPictureRight() {
        return data != null && data.topic_work != null && data.topic_work.image_upload_right_state == 2;
    }

    public boolean hasWorkVideoRight() {
        return data != null && data.topic_work != null && data.topic_work.video_upload_right_state == 2;
    }
}
