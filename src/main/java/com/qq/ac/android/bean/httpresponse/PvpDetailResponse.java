/*
 * Paged response whose data holds a PvpInfo with name and icon, plus a top_topic list of TopicInfo
 * entries.
 */
package com.qq.ac.android.bean.httpresponse;

import java.util.ArrayList;

public class PvpDetailResponse extends BasePageApiResponse {
    public Data data;

    public class Data {
        public PvpInfo pvp_info;
        public ArrayList<TopicInfo> top_topic;
    }

    public class PvpInfo {
        public String name;
        public String icon;
    }

    /**
     * Unrelated to com.qq.ac.android.bean.TopicInfo even though it shares that simple name.
     */
    public class TopicInfo {
        public String topic_id;
        public String target_type;
        public String title;
    }
}
