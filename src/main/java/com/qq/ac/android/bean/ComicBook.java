/*
 * Carries one comic's data: cover urls, author, tags, rating, update and purchase state, and local
 * timestamps, read and written through plain getters and setters. Some accessors use other names
 * than their fields: author for artist_name, popularity for pgv_count, last update count for
 * lated_seqno. Identity rests on comic_id alone: getId/setId, isFakeBook, equals and hashCode all
 * read it, so hash-based collections of books dedupe by id. ComicBookmark and ReadHistory extend
 * this class and inherit that identity.
 */
package com.qq.ac.android.bean;

import com.qq.ac.android.library.util.StringUtil;

import java.io.Serializable;
import java.util.Objects;

public class ComicBook extends Entity implements Serializable, WithId<String> {
    /**
     * Public constant of 2, named for the number of intro lines; this class itself never reads it.
     */
    public static final int COMIC_INTRO_LINES = 2;

    private static final long serialVersionUID = 1L;

    private String comic_id;
    private String title;
    private String cover_url;
    private String poster_cover_url;
    // 作者
    private String artist_name;
    // 标签
    private String type;
    private int grade;
    //赠送的月票数量
    private String month_ticket;
    // 简介
    private String brief_intrd;

    // 最新章节，最后更新时间
    private String lastup;
    /**
     * Read and written as getLastUpdateCount/setLastUpdateCount, not under its own name.
     */
    private int lated_seqno;
    private String lastup_title;
    // 下载章节数
    private int download_cnt;
    // 人气
    private long pgv_count;
    /**
     * Like download_cnt and lastup_title, this field has a getter but no setter here, so it stays
     * null unless something other than these methods fills it.
     */
    private String ad_logoURL;
    // 书书下架状态
    private String book_status;
    // 最后一次阅读时间（数据缓存用.）
    private long lastReadTime;

    private int nation_state;
    // 原生漫画单话价格，如果为0就是免费，如果大于0则为收费
    private int comic_price;
    // 章节最后更新时间
    private String update_date;
    // 当前用户是否免费包月
    private int rent_flag;
    // 1表示已经关注，0表示没有
    private int is_in_bookshelf;
    private int is_favorite;

    // 已购买的单话数
    private int buy_time;
    // 连续购买章节数
    private int chapter_buy_cnt;
    private int user_vip_state;

    //漫画评分
    private String grade_ave;
    private long addShelfLocalTime;//收藏发生本地时间

    private String read_no;//记录用户做小阅读到那一话

    private String vip_state;

    // 标记，表示漫画是否获得日漫动画授权，“1”表示是，该字段为空或不存在表示否
    private String shueisha_flag;

    //小编推荐阅读的漫画 章节id
    private String chapter_id;

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public long getAddShelfLocalTime() {
        return addShelfLocalTime;
    }

    public void setAddShelfLocalTime(long addShelfLocalTime) {
        this.addShelfLocalTime = addShelfLocalTime;
    }

    public String getRead_no() {
        return read_no;
    }

    public void setRead_no(String read_no) {
        this.read_no = read_no;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }


    /**
     * Implements WithId<String> by storing the id in comic_id, which equals, hashCode and
     * isFakeBook also read; changing it on a book already used as a HashMap key or HashSet element
     * leaves it in the wrong bucket.
     */
    @Override
    public void setId(String comicId) {
        this.comic_id = comicId;
    }

    @Override
    public String getId() {
        return this.comic_id;
    }


    public void setLastUpdateCount(int lastUpdateCount) {
        this.lated_seqno = lastUpdateCount;
    }

    public String getLastUpdateContent() {
        return lastup;
    }

    public void setLastUpdateContent(String lastUpdate) {
        this.lastup = lastUpdate;
    }


    public void setCoverUrl(String coverUrl) {
        this.cover_url = coverUrl;
    }

    public String getCoverUrl() {
        return this.cover_url;
    }

    public String getPosterCoverUrl() {
        return this.poster_cover_url;
    }

    public void setPosterCoverUrl(String poster_cover_url) {
        this.poster_cover_url = poster_cover_url;
    }

    public void setAuthor(String author) {
        this.artist_name = author;
    }


    public String getAuthor() {
        return this.artist_name;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getGrade() {
        return this.grade;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLastUpdateCount() {
        return this.lated_seqno;
    }

    public void setPopularity(long popularity) {
        this.pgv_count = popularity;
    }

    public long getPopularity() {
        return this.pgv_count;
    }


    public String getLastUpdateTitle() {
        return this.lastup_title;
    }


    public void setIntroduction(String introduction) {
        this.brief_intrd = introduction;
    }


    public String getIntroduction() {
        return this.brief_intrd;
    }


    public int getDownLoadCount() {
        return download_cnt;
    }

    public void setUpdateDate(String update_date) {
        this.update_date = update_date;
    }

    public String getUpdateDate() {
        return this.update_date;
    }

    public String getLogoURL() {
        return ad_logoURL;
    }

    /**
     * Returns whatever StringUtil.isNullOrEmpty reports for comic_id; a book built without a setId
     * call has a null comic_id.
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

    /**
     * ReadHistory overrides this pair with its own field, so for a ReadHistory these two methods
     * never touch this field.
     */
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

    public int getUser_vip_state() {
        return user_vip_state;
    }

    public void setUser_vip_state(int user_vip_state) {
        this.user_vip_state = user_vip_state;
    }

    public String getMonth_ticket() {
        return month_ticket;
    }

    public void setMonth_ticket(String month_ticket) {
        this.month_ticket = month_ticket;
    }

    public String getGrade_ave() {
        return grade_ave;
    }

    public void setGrade_ave(String grade_ave) {
        this.grade_ave = grade_ave;
    }

    public String getVip_state() {
        return vip_state;
    }

    public void setVip_state(String vip_state) {
        this.vip_state = vip_state;
    }

    public String getShueisha_flag() {
        return shueisha_flag;
    }

    public void setShueisha_flag(String shueisha_flag) {
        this.shueisha_flag = shueisha_flag;
    }

    /**
     * Equal only when other is a ComicBook, including subclasses such as ComicBookmark or
     * ReadHistory, and both comic_ids are non-null and equal; all other fields are ignored, so two
     * books with id "123" but different titles are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other != null && other instanceof ComicBook
                && this.comic_id != null && ((ComicBook) other).comic_id != null
                && this.comic_id.equals(((ComicBook) other).comic_id);
    }

    /**
     * Objects.hashCode gives 0 for a null id, and equal ids give equal hashes, which matches
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(comic_id);
    }
}
