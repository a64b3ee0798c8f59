/*
 * Paged response whose data carries two lists, banners and live rooms. Each Live entry describes
 * one room with anchor name, avatar, picture, description and tags, plus numeric type, state and
 * pin values, an online figure and a url.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BasePageApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveListResponse extends BasePageApiResponse {

    /**
     * Explicit serial version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    public LiveList data;

    public LiveList getData() {
        return data;
    }

    public static class LiveList implements Serializable {

        public ArrayList<BannerDetail> banner;
        public ArrayList<Live> live;
    }

    public static class Live implements Serializable {

        public String room_id;
        public String anchor_nick;
        public String anchor_head;
        public String anchor_pic;
        public String anchor_desc;
        public int live_type;
        public int live_state;
        public int top_state;
        public int online;
        public String url;
        public ArrayList<String> anchor_tag;
    }
}
