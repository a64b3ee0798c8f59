/*
 * Response for one video series. VideoDetail holds title, cover, counts and share text, a fragment
 * list and grouped episode lists, plus relate, ad and mall jump blocks, a related cartoon and a
 * comic. Episodes are Cartoon entries, grouped into CartoonList sections that carry their own
 * finish flag and update text. Count figures such as coll_count and play_count are strings, while
 * lated_seqno is an int.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import java.util.ArrayList;

public class VideoDetailResponse extends BaseResponse {

    public VideoDetail data;

    public static class VideoDetail {
        public String cartoon_id;
        public String title;
        public String cover_url;
        public String tag;
        public String coll_count;
        public int coll_flag;
        public String play_count;
        public String share_title;
        public String share_desc;
        public String type;
        public String state;
        public int season_count;
        public ArrayList<Cartoon> fragment_list;
        public ArrayList<CartoonList> cartoon;
        public int lated_seqno;
        public int is_flag;
        public String update_info;
        public String extra_info;
        public String related_comic;
        public Jumptype relate;
        public Jumptype ad;
        public Jumptype mall;
        public RelatedCartoon related_cartoon;
        public Comic comic;
    }

    public static class CartoonList {
        public int finish_flag;
        public String title;
        public int show_desc;
        public String update_info;
        public ArrayList<Cartoon> cartoon_list;
    }

    /**
     * seq_no, id and length are all strings, so numeric ordering or arithmetic on them needs
     * parsing first.
     */
    public static class Cartoon {
        public String seq_no;
        public String id;
        public String vid;
        public String vid_title;
        public String vid_desc;
        public String length;
        public int is_flag;
        public String cover_url;
        public String fake_comic_id;
        public int rp_lock;
    }

    /**
     * Inner class, not static, so an instance needs an enclosing VideoDetailResponse; it pairs a
     * module id with dynamic-view child actions.
     */
    public class Jumptype {
        public String module_id;
        public ArrayList<DySubViewActionBase> children;
    }

    public class RelatedCartoon {
        public String cartoon_id;
        public String title;
        public String cover_url;
        public String module_title;
    }
}
