/*
 * A count plus a list of Ranks entries; each Ranks extends Entity, carries comic details and has a
 * private localIndex that alone decides its sort order.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RankList implements Serializable {

    private static final long serialVersionUID = 1L;
    public int count;
    public ArrayList<Ranks> data;

    public class Ranks extends Entity implements Serializable, Comparable<Ranks> {

        private static final long serialVersionUID = 1L;
        public int comic_id;
        public int is_strip;
        public String title;
        public String cover_url;
        public String brief_intrd;// 简介
        public int trend;// 趋势 正 负
        public String lated_seqno;// 最大跟新话
        public String type;// 类型
        public int is_japan;// 是否日本站
        private int localIndex; // 本地的排序序号

        @Override
        public int compareTo(Ranks another) {
            // Sorts ascending by localIndex: index 3 against 5 gives -2, so the first goes ahead;
            // equal indexes give 0.
            int result = this.localIndex - another.localIndex;
            return result;
        }
    }
}
