/*
 * Serializable model of a VIP channel page, split into sections: a banner head, a promotion block,
 * an update list, a rank list, three cover-book blocks (finish, gm, jump) and a suggest block.
 * Each section extends Basic and holds a data list; all except Head also carry a title and a
 * count. Every item type except HeadData has a private localIndex, and its compareTo orders items
 * ascending by it, so a data list can be sorted into that order. The sections and items are inner
 * (non-static) classes, so each instance keeps a reference to its enclosing instance.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VipChannelDetail implements Serializable {

    /**
     * Fixed stream version id; the nested item classes declare the same value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The banner field holds the Head section type.
     */
    public Head banner;

    public Promotion ad;

    public Update update;

    public Rank rank;

    /**
     * The finish, gm and jump sections share the CoverBook shape and differ only by the field that
     * holds them.
     */
    public CoverBook finish;

    public CoverBook gm;

    public CoverBook jump;

    public Suggest suggest;

    /**
     * Banner section with a data list but no title or count.
     */
    public class Head extends Basic {
        public ArrayList<HeadData> data;

        /**
         * Banner item; it has no localIndex, so unlike the other item types it is not Comparable.
         */
        public class HeadData implements Serializable {
            private static final long serialVersionUID = 1L;
            public int comic_id;
            public int type;
            public String cover_url;
            public String url;
        }

    }

    public class Suggest extends Basic {
        public String title;
        public ArrayList<SuggestData> data;
        public int count;

        public class SuggestData implements Serializable, Comparable<SuggestData> {
            private static final long serialVersionUID = 1L;
            public int comic_id;
            public String short_desc;
            public String title;
            public String img_url;
            /**
             * Private with no setter here, so it defaults to 0; items that all hold 0 compare as
             * equal and keep their relative order under a stable sort.
             */
            private int localIndex;

            @Override
            public int compareTo(SuggestData another) {
                // Ascending by localIndex through subtraction, e.g. 3 against 5 gives -2, so the
                // item with index 3 sorts first.
                return localIndex - another.localIndex;
            }
        }
    }

    /**
     * Cover-grid section; besides the list and count it carries a category_id.
     */
    public class CoverBook extends Basic {
        public String title;
        public ArrayList<CoverBookData> data;
        public int count;
        public int category_id;

        public class CoverBookData implements Serializable, Comparable<CoverBookData> {
            private static final long serialVersionUID = 1L;
            public int comic_id;
            public String cover_url;
            public String title;
            public int lated_seqno;
            private int localIndex;
            /**
             * A String here, unlike the int type fields in HeadData and PromotionData.
             */
            public String type;

            @Override
            public int compareTo(CoverBookData another) {
                return localIndex - another.localIndex;
            }
        }
    }

    /**
     * Rank section whose items refer to categories by category_id rather than to comics.
     */
    public class Rank extends Basic {
        public String title;
        public ArrayList<RankData> data;
        public int count;

        public class RankData implements Serializable, Comparable<RankData> {
            private static final long serialVersionUID = 1L;
            public int category_id;
            public String img_url;
            public String title;
            private int localIndex;

            @Override
            public int compareTo(RankData another) {
                return localIndex - another.localIndex;
            }
        }
    }

    /**
     * Update section; its items have the same fields as CoverBookData without type.
     */
    public class Update extends Basic {
        public String title;
        public ArrayList<UpdateData> data;
        public int count;

        public class UpdateData implements Serializable, Comparable<UpdateData> {
            private static final long serialVersionUID = 1L;
            public int comic_id;
            public String cover_url;
            public String title;
            public int lated_seqno;
            private int localIndex;

            @Override
            public int compareTo(UpdateData another) {
                return localIndex - another.localIndex;
            }
        }
    }

    /**
     * Promotion section; more_event_url is a link at section level, separate from the per-item url
     * fields.
     */
    public class Promotion extends Basic {
        public String title;
        public ArrayList<PromotionData> data;
        public int count;
        public String more_event_url;

        /**
         * Items carry both a comic_id and a url together with an int type.
         */
        public class PromotionData implements Serializable, Comparable<PromotionData> {
            private static final long serialVersionUID = 1L;
            public int type;
            public int comic_id;
            public String img_url;
            public String url;
            private int localIndex;

            @Override
            public int compareTo(PromotionData another) {
                return localIndex - another.localIndex;
            }
        }
    }

}
