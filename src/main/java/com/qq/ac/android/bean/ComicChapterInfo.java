/*
 * Holds one comic's detail fields and its chapter list, and turns them into a flat JSONObject or
 * rebuilds them from one. toJson writes each scalar field under its key, then adds the chapters as
 * an array built from each Chapter's own toJson. parseJson reads the same keys back. For each
 * field it passes the current value to the helper along with the key, and it rebuilds the chapter
 * list from scratch. The chapter count and the list are stored separately, and neither method
 * derives one from the other.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comic detail record with its chapter list. toJson and parseJson map fields to JSON keys of the
 * same name through the ParentInfo put/get helpers.
 */
public class ComicChapterInfo extends ParentInfo implements Serializable {


	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String comic_id;
	private String title;
	private String cover_url;
	private String artist_name;
	private int grade;
	private String type;
	private int lated_seqno;
	private long pgv_count;  //人气
	private String lastup;   //最近更新
	private String brief_intrd;
	private String book_status;
	private String update_date;
	private int nation_state;
	private String poster_cover_url;
	private int comic_price;
	private String theme_title1;
	private String theme_title2;
	private String classify_title1;
	private String classify_title2;

	private int month_ticket;
	private String grade_ave;

	private String vip_state;
	private String is_japan;
	/**
	 * auto_buy_flag, like vip_free_state and vip_discount below, is neither written by toJson nor
	 * read by parseJson, so it is carried only through setters or Java serialization.
	 */
	private String auto_buy_flag;
	private int shelf_state;
	public String getAuto_buy_flag() {
		return auto_buy_flag;
	}

	public void setAuto_buy_flag(String auto_buy_flag) {
		this.auto_buy_flag = auto_buy_flag;
	}

	public int getUser_vip_state() {
		return user_vip_state;
	}

	public void setUser_vip_state(int user_vip_state) {
		this.user_vip_state = user_vip_state;
	}

	public int getShelf_state() {
		return shelf_state;
	}

	public void setShelf_state(int shelf_state) {
		this.shelf_state = shelf_state;
	}

	/**
	 * Declared here, after its accessors, but it is included in both toJson and parseJson.
	 */
	private int user_vip_state;
	
	/**
	 * Chapter count as given by the JSON or the constructor; it is stored on its own and never
	 * checked against chapters.size().
	 */
	private int chapter_cnt;
	private List<Chapter> chapters;

	/**
	 * Like auto_buy_flag, these two are left out of toJson and parseJson.
	 */
	private int vip_free_state;
	private int vip_discount;


	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * in getChapters and toJson. The count is taken as given, so passing 5 with a two-element list
	 * stores 5.
	 */
	public ComicChapterInfo(int chapter_cnt, List<Chapter> chapters){
		this.chapter_cnt = chapter_cnt;
		this.chapters = chapters;
	}
	
	/**
	 * Changes only the count; the chapter list is untouched, so the two can disagree.
	 */
	public void setChapterCount(int count){
		chapter_cnt = count;
	}
	
	public int getChapterCount(){
		return chapter_cnt;
	}
	
	/**
	 * Returns the live list, not a copy. It is null if the constructor got null and parseJson has
	 * not run since, because parseJson replaces it with a new ArrayList.
	 */
	public List<Chapter> getChapters(){
		return chapters;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getComic_id() {
		return comic_id;
	}

	public void setComic_id(String comic_id) {
		this.comic_id = comic_id;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getArtist_name() {
		return artist_name;
	}

	public void setArtist_name(String artist_name) {
		this.artist_name = artist_name;
	}
	
	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getLated_seqno() {
		return lated_seqno;
	}

	public void setLated_seqno(int lated_seqno) {
		this.lated_seqno = lated_seqno;
	}

	public long getPgv_count() {
		return pgv_count;
	}

	public void setPgv_count(long pgv_count) {
		this.pgv_count = pgv_count;
	}

	public String getLastup() {
		return lastup;
	}

	public void setLastup(String lastup) {
		this.lastup = lastup;
	}

	public String getBrief_intrd() {
		return brief_intrd;
	}

	public void setBrief_intrd(String brief_intrd) {
		this.brief_intrd = brief_intrd;
	}

	public String getBook_status() {
		return book_status;
	}

	public void setBook_status(String book_status) {
		this.book_status = book_status;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public int getNation_state() {
		return nation_state;
	}

	public void setNation_state(int nation_state) {
		this.nation_state = nation_state;
	}

	public String getPoster_cover_url() {
		return poster_cover_url;
	}

	public void setPoster_cover_url(String poster_cover_url) {
		this.poster_cover_url = poster_cover_url;
	}

	public int getComic_price() {
		return comic_price;
	}

	public void setComic_price(int comic_price) {
		this.comic_price = comic_price;
	}

	public String getTheme_title1() {
		return theme_title1;
	}

	public void setTheme_title1(String theme_title1) {
		this.theme_title1 = theme_title1;
	}

	public String getTheme_title2() {
		return theme_title2;
	}

	public void setTheme_title2(String theme_title2) {
		this.theme_title2 = theme_title2;
	}

	public String getClassify_title1() {
		return classify_title1;
	}

	public void setClassify_title1(String classify_title1) {
		this.classify_title1 = classify_title1;
	}

	public String getClassify_title2() {
		return classify_title2;
	}

	public void setClassify_title2(String classify_title2) {
		this.classify_title2 = classify_title2;
	}

	public int getMonth_ticket() {
		return month_ticket;
	}

	public void setMonth_ticket(int month_ticket) {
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

	public String getIs_japan() {
		return is_japan;
	}

	public void setIs_japan(String is_japan) {
		this.is_japan = is_japan;
	}


	/**
	 * Builds a new JSONObject on each call; pgv_count is the only field that goes through putLong,
	 * because it is a long.
	 */
	public JSONObject toJson() 
	{
		JSONObject json = new JSONObject();
		putInt(this.chapter_cnt, "chapter_cnt", json);
		putInt(this.user_vip_state, "user_vip_state", json);
		putString(title, "title", json);
		putString(comic_id, "comic_id", json);
		putString(cover_url, "cover_url", json);
		putString(artist_name, "artist_name", json);
		putInt(grade, "grade", json);
		putString(type, "type", json);
		putInt(lated_seqno, "lated_seqno", json);
		putLong(pgv_count, "pgv_count", json);
		putString(lastup, "lastup", json);
		putString(brief_intrd, "brief_intrd", json);
		putString(book_status, "book_status", json);
		putString(update_date, "update_date", json);
		putInt(nation_state, "nation_state", json);
		putString(poster_cover_url, "poster_cover_url", json);
		putInt(comic_price, "comic_price", json);
		putString(theme_title1, "theme_title1", json);
		putString(theme_title2, "theme_title2", json);
		putString(classify_title1, "classify_title1", json);
		putString(classify_title2, "classify_title2", json);
		putInt(month_ticket, "month_ticket", json);
		putString(grade_ave, "grade_ave", json);
		putString(vip_state, "vip_state", json);
		putString(is_japan, "is_japan", json);
		putInt(shelf_state, "shelf_state", json);
		// The chapters key is left out when the list is null or empty, so both cases give the same
		// output; three chapters yield a three-element array in list order.
		if(this.chapters != null && this.chapters.size() > 0)
		{
			JSONArray json_array = new JSONArray();
			for (Chapter chapter : chapters)
			{
				putJSONObject(chapter.toJson(), json_array);
			}
			putJsonArray(json_array, "chapters", json);
		}
		return json;
	}




	/**
	 * Overwrites the fields of this object in place rather than returning a new one; each helper
	 * gets the field's current value with the key, and its result replaces the field.
	 */
	public void parseJson(JSONObject json)
	{
		int i = 0;
		JSONArray json_array = null;
		JSONObject json_object = null;
		// The count comes from its own key and is not recomputed from the parsed chapters array.
		chapter_cnt = getInt(chapter_cnt, "chapter_cnt", json);
		user_vip_state = getInt(user_vip_state, "user_vip_state", json);
		title = getString(title, "title", json);
		comic_id = getString(comic_id, "comic_id", json);
		cover_url = getString(cover_url, "cover_url", json);
		artist_name = getString(artist_name, "artist_name", json);
		grade = getInt(grade, "grade", json);
		type = getString(type, "type", json);
		lated_seqno = getInt(lated_seqno, "lated_seqno", json);
		pgv_count = getLong(pgv_count, "pgv_count", json);
		lastup = getString(lastup, "lastup", json);
		brief_intrd = getString(brief_intrd, "brief_intrd", json);
		book_status = getString(book_status, "book_status", json);
		update_date = getString(update_date, "update_date", json);
		nation_state = getInt(nation_state, "nation_state", json);
		poster_cover_url = getString(poster_cover_url, "poster_cover_url", json);
		comic_price = getInt(comic_price, "comic_price", json);
		theme_title1 = getString(theme_title1, "theme_title1", json);
		theme_title2 = getString(theme_title2, "theme_title2", json);
		classify_title1 = getString(classify_title1, "classify_title1", json);
		classify_title2 = getString(classify_title2, "classify_title2", json);
		month_ticket = getInt(month_ticket, "month_ticket", json);
		grade_ave = getString(grade_ave, "grade_ave", json);
		vip_state = getString(vip_state, "vip_state", json);
		is_japan = getString(is_japan, "is_japan", json);
		shelf_state = getInt(shelf_state, "shelf_state", json);
		json_array = new JSONArray();
		// The old list is replaced before any entry is read, so earlier chapters are dropped even
		// when the input yields none.
		chapters = new ArrayList<Chapter>();
		getJsonArray(json_array, "chapters", json);
		// A null or empty array skips the loop and leaves chapters as the new empty list.
		if(json_array != null && json_array.length() > 0)
		{
			for (i = 0; i < json_array.length(); i++) 
			{
				// A JSONException at one index, such as an element that is not an object, is
				// printed and only that entry is skipped. With three entries where index 1 fails,
				// chapters ends with the entries from indexes 0 and 2.
				try
				{
					Chapter chapter = new Chapter();
					json_object = json_array.getJSONObject(i);
					chapter.parseJson(json_object);
					chapters.add(chapter);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public int getVip_free_state() {
		return vip_free_state;
	}

	public void setVip_free_state(int vip_free_state) {
		this.vip_free_state = vip_free_state;
	}

	public int getVip_discount() {
		return vip_discount;
	}

	public void setVip_discount(int vip_discount) {
		this.vip_discount = vip_discount;
	}
}
