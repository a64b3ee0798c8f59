/*
 * Picture data for a chapter: the picture list, title, counts, auto-buy state and reading tips,
 * plus optional ad settings, a GDT ad and a dynamic event view. Ad settings split into one Sticker
 * and a list of Circle markers, each with a jump target and an image id.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Private and read through getImageInfos; no setter is declared.
     */
    private ArrayList<Picture> picture_list;
    public int auto_buy_state;
    public String chapter_title;
    public int total_picture_count;
    public GDTADBean gdt_ad;
    public AdsConf ads_conf;
    public DynamicViewData event;
    public String read_tips; // 阅读提示

    /**
     * Inner, not static: each instance holds a reference to its enclosing PicDetail, so
     * serializing one also serializes that PicDetail.
     */
    public class AdsConf implements Serializable {

        public Sticker sticker;
        public List<Circle> circle;
    }

    public class Sticker implements Serializable {

        public String title;
        public String keyword;
        public String desc;
        public String pic_url;
        public JumpType jump_info;
        public String chapter_id;
        public int img_id;
        public Comic comic;
    }

    public class Circle implements Serializable {

        public String title;
        public int img_id;
        public JumpType jump_info;
        /**
         * x and y are floats whose units or scale are not defined in this class.
         */
        public float x;
        public float y;
    }

    public ArrayList<Picture> getImageInfos() {
        return picture_list;
    }
}
