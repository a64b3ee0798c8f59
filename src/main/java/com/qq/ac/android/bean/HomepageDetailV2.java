/*
 * Models the home page payload: each field at the end is one section, and most section types pair
 * a count with a data list of items, often with a title or image fields. The many Comic fields
 * share one shape, so a feed is told apart only by the field it fills. Item types with a private
 * localIndex implement Comparable to sort ascending by it. Every nested type except GuessItem is
 * an inner class, so creating one needs an enclosing instance.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomepageDetailV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public class LightComic extends Basic implements Serializable {

        /**
         * Nested inside an inner class, so an instance needs a LightComic, which itself needs a
         * HomepageDetailV2.
         */
        public class LightComicData implements Serializable, Comparable<LightComicData> {
            public String img_url;
            public String comic_id;
            public String title;
            public String artist_name;
            public String brief_intrd;
            //用于本地排序
            private int localIndex;

            /**
             * Orders ascending by localIndex: 2 compared with 5 gives -3, so the item with 2 sorts
             * first; equal indexes give 0.
             */
            @Override
            public int compareTo(LightComicData another) {
                return this.localIndex - another.localIndex;
            }
        }
        public int count;
        public String title;
        public String f_img_url;
        public String m_img_url;
        /**
         * Only LightComic among the sections carries a more_event_url.
         */
        public String more_event_url;
        public ArrayList<LightComicData> data;

    }

    public class Cartoon extends Basic implements Serializable {

        public class CartoonData implements Serializable, Comparable<CartoonData> {
            private static final long serialVersionUID = 1L;
            public String img_url;
            public String title;
            public String sub_title;
            public String cartoon_id;
            public String seq_no;
            public String vid;
            //用于本地排序
            private int localIndex;

            /**
             * Same ascending localIndex ordering as LightComicData.
             */
            @Override
            public int compareTo(CartoonData another) {
                return this.localIndex - another.localIndex;
            }
        }
        public int count;
        public String title;
        public String f_img_url;
        public String m_img_url;
        public ArrayList<CartoonData> data;

    }

    /**
     * Has no title, only a count and banner entries; it is the type of index_ads, ad and
     * comic_theme.
     */
    public class Advice extends Basic implements Serializable {
        public int count;
        public ArrayList<BannerDetail> data;
    }

    /**
     * Honor and FloatAd reuse BannerDetail for their items, so those items carry JumpType jump
     * data.
     */
    public class Honor extends Basic {
        public int count;
        public String title;
        public ArrayList<BannerDetail> data;
    }

    /**
     * Keeps lated_seqno as a String, whereas ComicContent keeps it as an int.
     */
    public class ComicDetails implements Serializable, Comparable<ComicDetails> {
        private static final long serialVersionUID = 1L;
        public String comic_id;
        public String title;
        public String lated_seqno;//最新章节
        public int is_strip;//上下拖动,1
        public int is_japan;//漫画国家地区
        public String cover_url;
        //用于本地排序
        private int localIndex;

        @Override
        public int compareTo(ComicDetails another) {
            return this.localIndex - another.localIndex;
        }
    }

    public class FloatAd extends Basic {
        public int count;
        public String title;
        public String home_more_flag;
        public String img_url;
        public String color_small;
        public String color_big;
        public ArrayList<BannerDetail> data;
    }

    /**
     * Shared shape for every themed comic feed below; the field a section lands in is what
     * separates book, hot, love and the rest.
     */
    public class Comic extends Basic implements Serializable {
        public int count;
        public String title;
        public String f_img_url;
        public String m_img_url;
        public String home_more_flag;
        public ArrayList<ComicContent> data;
    }

    /**
     * Item type for Comic sections and GuessItem slots; besides display text it carries a jump
     * type and URL, ad tracking and state flags.
     */
    public class ComicContent implements Serializable, Comparable<ComicContent> {
        private static final long serialVersionUID = 1L;
        public String comic_id;
        public String title;
        public String icon;
        public String cover_url;
        public String short_desc;
        public String brief_intrd;//描述
        public String desc;//漫画简要(字符串,后台的配置,包括是否完结,最新章节等信息)
        public int jump_type;//跳转类型
        public String special_event_url;//跳转页面地址
        public String trace_id;//广告打点
        public String artist_name;//作者
        public int lated_seqno;//最新章节
        public int is_strip;//条漫
        public int is_japan;
        public String pgv_count;//pgv聚合
        public String banner_id;//填充BannerId
        public String adpos;//填充自首页关注bannerId
        public String type;//关注居中卡片中用来区分作者/漫画/本地true
        public int wait_state;//等待状态
        public int limit_free_state;
        public int recommend_flag;
        public String first_flag;
        //用于本地排序
        private int localIndex;

        @Override
        public int compareTo(ComicContent another) {
            return this.localIndex - another.localIndex;
        }
    }

    public class Top extends Basic {
        public int count;
        public String title;
        public String f_img_url;
        public String m_img_url;
        public ArrayList<TopData> data;
    }

    /**
     * comic_id is an int here but a String in ComicContent and ComicDetails, so ids must be
     * converted when passed between them.
     */
    public class TopData implements Serializable, Comparable<TopData> {
        private static final long serialVersionUID = 1L;
        public int comic_id;
        public String title;
        public String cover_url;
        public String img_url;
        public String type;
        public String hot_degree;
        //用于本地排序
        private int localIndex;

        @Override
        public int compareTo(TopData another) {
            return this.localIndex - another.localIndex;
        }
    }

    /**
     * The only static nested type, so it can be created without an enclosing HomepageDetailV2; it
     * holds two ComicContent slots for one position in a module.
     */
    public static class GuessItem extends Basic implements Serializable {
        public String module;
        public int position;
        public int showModelTitle;
        /**
         * ComicContent is an inner class, so filling comic1 or comic2 still needs a
         * HomepageDetailV2 instance even though GuessItem does not.
         */
        public ComicContent comic1;
        public ComicContent comic2;
    }

    /**
     * Section fields start as null and stay null unless a value is assigned to them.
     */
    public Advice index_ads;
    public Advice ad;
    public Advice comic_theme;
    public Honor honor;
    public FloatAd float_ad;
    /**
     * banner and top_tab are plain BannerDetail lists rather than section objects, so they carry
     * no count or title.
     */
    public ArrayList<BannerDetail> banner;
    public ArrayList<BannerDetail> top_tab;
    public Comic book;
    public Comic wait;
    public Comic hot;
    public Comic finish;
    public Comic passion;
    public Comic science;
    public Comic suspense;
    public Comic love;
    public Comic fresh;
    public Comic city;
    public Comic campus;
    public Comic japan;
    public Comic funny;
    public Comic foreign;
    public Comic novel;
    public Comic suggest;
    /**
     * reserve1 to reserve5 share the Comic shape; nothing in this class gives them a theme.
     */
    public Comic reserve1;
    public Comic reserve2;
    public Comic reserve3;
    public Comic reserve4;
    public Comic reserve5;
    public Comic vip;
}
