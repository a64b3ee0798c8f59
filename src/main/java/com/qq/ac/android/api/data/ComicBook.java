/*
 * Serializable comic book record used by the response classes, with id access through the WithId
 * interface. Most fields are plain values read and written through getters and setters, and
 * several of these use names that differ from the fields they touch: getPopularity reads
 * pgv_count, and setLastUpdateCount writes lated_seqno. Identity rests on comic_id alone. equals,
 * hashCode and isFakeBook look only at that field, so two books with the same id but different
 * other data count as the same book.
 */
package com.qq.ac.android.api.data;

import com.google.common.base.Objects;
import com.qq.ac.android.util.StringUtil;

import java.io.Serializable;

public class ComicBook implements Serializable, WithId<String> {

    private static final long serialVersionUID = 1L;

    /**
     * 漫画介绍设置行数
     */
    public static final int COMIC_INTRO_LINES = 2;

    /**
     * 漫画类型
     */
    public static final int COMIC_TYPE_EPUB = 12;

    /**
     * 漫画id
     */
    private String comic_id;

    /**
     * 漫画标题
     */
    private String title;

    /**
     * 漫画封面，方块型
     */
    private String cover_url;

    /**
     * 漫画封面，横向的
     */
    private String poster_cover_url;

    /**
     * 作者名
     */
    private String artist_name;

    /**
     * 评分
     */
    private int grade;

    /**
     * 漫画类型
     */
    private String type;

    /**
     * 最新一话
     */
    private int lated_seqno;

    /**
     * 热度（pgv）
     */
    private long pgv_count;

    /**
     * 最近更新章节名称
     */
    private String lastup_title;

    /**
     * 漫画简介
     */
    private String brief_intrd;

    /**
     * 一级标签，例如:搞笑，青春，热血
     */
    private String theme_title1;

    /**
     * 二级标签，例如:搞笑，青春，热血
     */
    private String theme_title2;

    /**
     * 一级分类，例如:国内，港台，韩日
     */
    private String classify_title1;

    /**
     * 二级分类，例如:搞笑，青春，热血
     */
    private String classify_title2;

    /**
     * 下载数
     */
    private int download_cnt;

    /**
     * 漫画更新日期
     */
    private String update_date;

    /**
     * 漫画更新内容
     */
    private String lastup;

    // 推荐广告字段：广告url
    private String ad_logoURL;

    // 书架里面的书是否更新
    private String book_status;

    // 书架里面的书类型
    private int nation_state;

    // 书架里面的书是否租借
    private int rent_flag;

    // 书架里面的书否在书架里
    private int is_in_bookshelf;

    // 书架里面的书是否收藏
    private int is_favorite;

    // 购买时间
    private int buy_time;

    // 付费章节购买数
    private int chapter_buy_cnt;

    // 漫画最后阅读时间
    private long lastReadTime;

    // 漫画价格
    private int comic_price;

    /**
     * Writes comic_id, which equals and hashCode depend on, so changing the id of a book already
     * held in a hash set or map changes its hash while it sits there.
     */
    @Override
    public void setId(String id) {
        this.comic_id = id;
    }

    public String getThemeTitle1() {
        return theme_title1;
    }

    public String getThemeTitle2() {
        return theme_title2;
    }

    /**
     * Reads classify_title1.
     */
    public String getClassityTitle1() {
        return classify_title1;
    }

    public String getClassityTitle2() {
        return classify_title2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        return comic_id;
    }

    /**
     * Stores into lated_seqno, the same field getLastUpdateCount reads.
     */
    public void setLastUpdateCount(int lastUpdateCount) {
        this.lated_seqno = lastUpdateCount;
    }

    /**
     * Reads lastup, not lastup_title; getLastUpdateTitle returns that one.
     */
    public String getLastUpdateContent() {
        return lastup;
    }

    public void setCoverUrl(String coverUrl) {
        this.cover_url = coverUrl;
    }

    public String getCoverUrl() {
        return cover_url;
    }

    public String getPosterCoverUrl() {
        return poster_cover_url;
    }

    /**
     * Stores into artist_name, which getAuthor reads back.
     */
    public void setAuthor(String author) {
        this.artist_name = author;
    }

    public String getAuthor() {
        return artist_name;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return grade;
    }

    public String getType() {
        return type;
    }

    public int getLastUpdateCount() {
        return lated_seqno;
    }

    /**
     * Backed by pgv_count.
     */
    public void setPopularity(long popularity) {
        this.pgv_count = popularity;
    }

    public long getPopularity() {
        return pgv_count;
    }

    public String getLastUpdateTitle() {
        return lastup_title;
    }

    public void setIntroduction(String introduction) {
        this.brief_intrd = introduction;
    }

    public String getIntroduction() {
        return brief_intrd;
    }

    public int getDownLoadCount() {
        return download_cnt;
    }

    public void setUpdateDate(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdateDate() {
        return update_date;
    }

    public String getLogoURL() {
        return ad_logoURL;
    }

    /**
     * True when comic_id is null or empty, as StringUtil.isNullOrEmpty judges it, for example a
     * book built without setId; such a book also never equals another book under equals.
     */
    public boolean isFakeBook() {
        return StringUtil.isNullOrEmpty(comic_id);
    }

    public String getBookStatus() {
        return book_status;
    }

    public void setBookStatus(String book_status) {
        this.book_status = book_status;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getNationState() {
        return nation_state;
    }

    public void setNationState(int nation_state) {
        this.nation_state = nation_state;
    }

    /**
     * Price is kept as an int, while RentRequestForPost sends comic_price as a string.
     */
    public int getComic_price() {
        return comic_price;
    }

    public void setComic_price(int comic_price) {
        this.comic_price = comic_price;
    }

    public int getRent_flag() {
        return rent_flag;
    }

    public void setRent_flag(int rent_flag) {
        this.rent_flag = rent_flag;
    }

    public int getIs_in_bookshelf() {
        return is_in_bookshelf;
    }

    public void setIs_in_bookshelf(int is_in_bookshelf) {
        this.is_in_bookshelf = is_in_bookshelf;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(int buy_time) {
        this.buy_time = buy_time;
    }

    public int getChapter_buy_cnt() {
        return chapter_buy_cnt;
    }

    public void setChapter_buy_cnt(int chapter_buy_cnt) {
        this.chapter_buy_cnt = chapter_buy_cnt;
    }

    @Override
    public boolean equals(Object obj) {
        // Starts false, so a null argument, a non-ComicBook or a null id on either side gives
        // false.
        boolean bool = false;
        if (obj != null && obj instanceof ComicBook) {
            ComicBook other = (ComicBook)obj;
            // Both ids must be non-null. For example, ids "a" and "a" give true, while a book with
            // a null id is unequal to every book, itself included.
            if (null != comic_id && null != other.comic_id) {
                bool = comic_id.equals(other.comic_id);
            }
        }
        return bool;
    }

    @Override
    public int hashCode() {
        // Hashes only comic_id, matching equals; Guava's Objects.hashCode accepts a null id
        // without throwing.
        return Objects.hashCode(comic_id);
    }
}
