/*
 * Holds a comic's chapter list together with a chapter count, and defines ComicChapter, one entry
 * of that list. The count is stored apart from the list, and setChapterCount changes it alone, so
 * getChapterCount need not equal the list size. ComicChapter keeps its id in cid for the WithId
 * interface and sorts by localIndex. Every chapter's localIndex starts at 0, so the caller must
 * set it before sorting.
 */
package com.qq.ac.android.api.data;

import java.io.Serializable;
import java.util.List;

public class ComicChapterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int chapter_cnt;

    private List<ComicChapter> chapters;

    /**
     * Keeps the passed list itself, so later changes to the caller's list show up through
     * getChapters.
     */
    public ComicChapterInfo(int chapterCount, List<ComicChapter> comicChapters) {
        chapter_cnt = chapterCount;
        chapters = comicChapters;
    }

    public void setChapterCount(int count) {
        chapter_cnt = count;
    }

    public int getChapterCount() {
        return chapter_cnt;
    }

    public List<ComicChapter> getChapters() {
        return chapters;
    }

    public static class ComicChapter implements Comparable<ComicChapter>, WithId<String>, Serializable {

        private static final long serialVersionUID = 1L;

        private String cid;

        private String btn_str;

        /**
         * this cid epub size
         */
        private int size;

        /**
         * 本地序号，用于排序
         */
        private int localIndex;

        /**
         * chapter 是否收费
         */
        private int vip_state;

        /**
         * 卷号
         */
        private int volume_no;

        /**
         * 该章节的size
         */
        private int epub_size;

        /**
         * chapter price
         */
        private int chapter_price;

        /**
         * chapter buy state
         */
        private int buy_state;

        /**
         * chapter free state
         */
        private int limit_free_state;

        /**
         * 章节序号
         */
        private int seq_no;

        /**
         * Sets only cid, size, button text and download URL; vip, price, buy, free, volume,
         * sequence and localIndex stay 0 until their setters run.
         */
        public ComicChapter(String cid, int size, String buttonTex, String downloadUrl) {
            this.cid = cid;
            // size is a separate field from epub_size; getSize and getEpub_size read different
            // values.
            this.size = size;
            this.btn_str = buttonTex;
            this.chapter_epub_url = downloadUrl;
        }

        /**
         * Writes cid, the same field getId reads.
         */
        @Override
        public void setId(String id) {
            this.cid = id;
        }

        @Override
        public String getId() {
            return this.cid;
        }

        /**
         * Set only through the constructor; there is no setter.
         */
        private String chapter_epub_url;

        public String getChapterEpubUrl() {
            return chapter_epub_url;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return this.size;
        }

        public String getButtonText() {
            return btn_str;
        }

        public void setButtonText(String btn_str) {
            this.btn_str = btn_str;
        }

        @Override
        public int compareTo(ComicChapter another) {
            // Ascending by localIndex: indexes 3 and 5 give -2, so 3 sorts first, and equal
            // indexes give 0.
            return localIndex - another.localIndex;
        }

        public int getLocalIndex() {
            return localIndex;
        }

        /**
         * Changing this after sorting leaves an already sorted list out of order until it is
         * sorted again.
         */
        public void setLocalIndex(int localIndex) {
            this.localIndex = localIndex;
        }

        public int getVipState() {
            return vip_state;
        }

        public void setVipState(int vip_state) {
            this.vip_state = vip_state;
        }

        public int getVolume_no() {
            return volume_no;
        }

        public void setVolume_no(int volume_no) {
            this.volume_no = volume_no;
        }

        public int getEpub_size() {
            return epub_size;
        }

        public void setEpub_size(int epub_size) {
            this.epub_size = epub_size;
        }

        public int getChapter_price() {
            return chapter_price;
        }

        public void setChapter_price(int chapter_price) {
            this.chapter_price = chapter_price;
        }

        public int getBuy_state() {
            return buy_state;
        }

        public void setBuy_state(int buy_state) {
            this.buy_state = buy_state;
        }

        public int getLimit_free_state() {
            return limit_free_state;
        }

        public void setLimit_free_state(int limit_free_state) {
            this.limit_free_state = limit_free_state;
        }

        public int getSeq_no() {
            return seq_no;
        }

        public void setSeq_no(int seq_no) {
            this.seq_no = seq_no;
        }

    }

}
