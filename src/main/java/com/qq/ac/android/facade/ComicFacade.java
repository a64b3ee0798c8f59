/*
 * Bridges the Comic and History beans and three local tables (comic, history and favourite) by
 * turning beans into ContentValues for the DAO singletons and rebuilding beans from the rows they
 * return. Reading-history and favourite records hold only per-comic state such as reading
 * position, time and flags, while title, cover and other display fields come from the shared comic
 * table keyed by comic_id. Most read paths therefore query the history or favourite table first,
 * then fetch the matching comic rows and merge the two. An op_flag column marks each record:
 * writes set it to 0, the delete-flag setters set it to -1, and the added/deleted list and clear
 * methods expose and reset these marked rows. Comic ids travel as strings in the beans but are
 * parsed to int for every table key, so a non-numeric id throws NumberFormatException.
 */
package com.qq.ac.android.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.tables.ComicDao;
import com.qq.ac.android.db.FavoriteDao;
import com.qq.ac.android.db.HistoryDao;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ComicFacade {

	/**
	 * Always calls the DAO's addComic with the converted values, without first checking whether
	 * the comic row already exists; the history and favourite paths do that check themselves.
	 */
	public static void addComic(Comic comic) {
		ContentValues values = getComicContentValues(comic);
		ComicDao.getInstance().addComic(values);
	}
	
	/**
	 * Leaves out any string field that is null and any int field that is 0, so the map holds only
	 * the fields the bean actually carries. For example, a bean with a title and grade 0 yields
	 * title but no grade key. show_danmu is the one optional value written unconditionally. The
	 * DAO call decides what an absent key means for a stored row.
	 */
	private static ContentValues getComicContentValues(Comic comic) {
		ContentValues values = new ContentValues();
		values.put("comic_id", Integer.parseInt(comic.getId()));
		if(comic.getTitle() != null) {
			values.put("title", comic.getTitle());
		}
		if(comic.getAuthor() != null) {
			values.put("author", comic.getAuthor());
		}
		if(comic.getGrade() != 0) {
			values.put("grade", comic.getGrade());
		}
		if(comic.getPopularity() != 0) {
			values.put("popularity", comic.getPopularity());
		}
		if(comic.getLastUpdateCount() != 0) {
			values.put("lated_seqno", comic.getLastUpdateCount());
		}
		if(comic.getBookStatus() != 0) {
			values.put("finish_state", comic.getBookStatus());
		}
		if(comic.getVipState() != 0) {
			values.put("vip_state", comic.getVipState());
		}
		if(comic.getNationState() != 0) {
			values.put("nation_state", comic.getNationState());
		}
		if(comic.getUpdateDate() != null) {
			values.put("update_date", comic.getUpdateDate());
		}
		if(comic.getCoverUrl() != null) {
			values.put("book_cover", comic.getCoverUrl());
		}
		if(comic.getIntroduction() != null) {
			values.put("introduction", comic.getIntroduction());
		}
		if(comic.getIsStrip()!= 0) {
			values.put("is_strip", comic.getIsStrip());
		}
		if(comic.getIsJapan() != null) {
			values.put("is_japan", comic.getIsJapan());
		}
		if (comic.getValidState() != 0)  {
			values.put("valid_state", comic.getValidState());
		}
		if (comic.getExtraCoverUrl() != null) {
			values.put("extra_cover_url", comic.getExtraCoverUrl());
		}
		values.put("show_danmu", comic.getShowDanmu());
		return values;
	}
	
	/**
	 * Returns null when the comic table has no row for the id; otherwise copies the columns back
	 * onto a new Comic, mapping lated_seqno to setLatedSeqNo and finish_state to setBookStatus.
	 * valid_state and show_danmu are not copied here.
	 */
	public static Comic getComic(int id) {
		ContentValues values = ComicDao.getInstance().getComic(id);
		Comic comic = null;
		if(values != null) {
			comic = new Comic();
			comic.setId(String.valueOf(values.getAsInteger("comic_id")));
			comic.setTitle(values.getAsString("title"));
			comic.setAuthor(values.getAsString("author"));
			comic.setGrade(values.getAsInteger("grade"));
			comic.setPopularity(values.getAsInteger("popularity"));
			comic.setLatedSeqNo(values.getAsInteger("lated_seqno"));
			comic.setBookStatus(values.getAsInteger("finish_state"));
			comic.setVipState(values.getAsInteger("vip_state"));
			comic.setNationState( values.getAsInteger("nation_state"));
			comic.setUpdateDate(values.getAsString("update_date"));
			comic.setCoverUrl(values.getAsString("book_cover"));
			comic.setIntroduction(values.getAsString("introduction"));
			comic.setIsStrip(values.getAsInteger("is_strip"));
			comic.setIsJapan(values.getAsString("is_japan"));
			comic.setExtraCoverUrl(values.getAsString("extra_cover_url"));		
		}
		return comic;
	}
	
	public static String getComicNameById(int id){
		return ComicDao.getInstance().getComicNameById(id);
	}
	
	/**
	 * Returns without writing when comicId or seqno is null or empty. No read_time or
	 * read_image_index is set, so only the chapter, seqno and op_flag 0 are handed to addHistory.
	 */
	public static void addHistoryWithoutTime(String comicId, String chapterId, String seqno) {
		if (StringUtil.isNullOrEmpty(comicId) || StringUtil.isNullOrEmpty(seqno))
			return;
		
		ContentValues values = new ContentValues();
		values.put("comic_id", Integer.parseInt(comicId));
		values.put("read_chapter_id", chapterId);
		values.put("read_seqno", seqno);
		values.put("op_flag", 0);
		HistoryDao.getInstance().addHistory(values);
	}
	
	/**
	 * Makes sure a comic row exists before recording the position, so history reads can later join
	 * title and cover from it. An existing comic row is left as it is. read_time is stored in
	 * seconds, e.g. 1700000000123 ms becomes 1700000000.
	 */
	public static void addToHistory(Comic book, int lastReadChapter, int lastReadSeqno, int lastReadImageIndex) {
		int id = Integer.parseInt(book.getId());
		if(!ComicDao.getInstance().isExist(id)) {
			addComic(book);
		}
		ContentValues values = new ContentValues();
		values.put("comic_id", id);
		values.put("read_chapter_id", lastReadChapter);
		values.put("read_seqno", lastReadSeqno);
		values.put("read_image_index", lastReadImageIndex);
		values.put("read_time", System.currentTimeMillis()/1000);
		values.put("op_flag", 0);
		HistoryDao.getInstance().addHistory(values);
	}
	
	/**
	 * Merges incoming history beans with local rows one at a time, then writes all comic rows in
	 * one batch after the loop. Each book costs one getHistory lookup, which also reads the comic
	 * table.
	 */
	public static void addToHistory(List<History> books) {
		if(books == null || books.isEmpty()) {
			return;
		}
		
		ArrayList<ContentValues> comics = new ArrayList<ContentValues>();
		for(int i = 0, j= books.size(); i < j; i++) {
			History book = books.get(i);
			int bookId = Integer.parseInt(book.getId());
			History history = getHistory(bookId);
			ContentValues values = new ContentValues();
			values.put("comic_id", bookId);
			// The incoming position wins when there is no local record or when its time is equal
			// or newer. Example: local read_time 1000 and incoming 900 leave only comic_id and
			// op_flag 0 in the values, so no reading fields are passed for that comic.
			if(history == null || (book.getLastReadTime() >= history.getLastReadTime())) {
				values.put("read_chapter_id", book.getLastReadChapter());
				values.put("read_seqno", book.getReadNo());
				values.put("read_time", book.getLastReadTime());
			}
			values.put("op_flag", 0);
			
			HistoryDao.getInstance().addHistory(values);
			// History extends or is accepted as Comic here, so the same converter builds its comic
			// row; the comic data is queued for every book whether or not its reading position was
			// used.
			ContentValues c = getComicContentValues(book);
			comics.add(c);
			
		}
		
		ComicDao.getInstance().batchAddComics(comics);
	}

	/**
	 * Same steps as addToHistory, except the caller chooses op_flag instead of 0, e.g. -1 to match
	 * setDeleteHistoryFlag.
	 */
	public static void addToHistoryWithFlag(Comic book, int lastReadChapter, int lastReadSeqno, int lastReadImageIndex, int flag) {
		int id = Integer.parseInt(book.getId());
		if(!ComicDao.getInstance().isExist(id)) {
			addComic(book);
		}
		ContentValues values = new ContentValues();
		values.put("comic_id", id);
		values.put("read_chapter_id", lastReadChapter);
		values.put("read_seqno", lastReadSeqno);
		values.put("read_image_index", lastReadImageIndex);
		values.put("read_time", System.currentTimeMillis()/1000);
		values.put("op_flag", flag);
		HistoryDao.getInstance().addHistory(values);
	}
	
	/**
	 * 直接设定历史,上报从该章开始
	 */
	public static void setLastReportSeqno(int comicId, int seqno) {
		// Only comic_id and last_report_seqno are passed, so updateHistoryInfo receives no reading
		// position or op_flag for this call.
		ContentValues values = new ContentValues();
		values.put("comic_id", comicId);
		values.put("last_report_seqno", seqno);
		HistoryDao.getInstance().updateHistoryInfo(values);
	}
	
	/**
	 * Returns null when the history table has no row for the id. When a history row exists but the
	 * comic row does not, the History still comes back, with only its reading fields filled and no
	 * title or cover.
	 */
	public static History getHistory(int id) {
		History hitory = null;
		ContentValues values = HistoryDao.getInstance().getHistory(id);
		if(values != null) {
			hitory = new History();
			hitory.setId(String.valueOf(values.getAsInteger("comic_id")));
			hitory.setLastReadChapter(values.getAsInteger("read_chapter_id"));
			hitory.setLastReadSeqno(values.getAsInteger("read_seqno"));
			hitory.setRead_image_index(values.getAsInteger("read_image_index"));
			hitory.setLastReadTime(values.getAsLong("read_time"));
			hitory.setLastReportSeqno(values.getAsInteger("last_report_seqno"));
			ContentValues comics = ComicDao.getInstance().getComic(id);
			if (comics != null) {
				hitory.setTitle(comics.getAsString("title"));
				hitory.setCoverUrl(comics.getAsString("book_cover"));
				hitory.setLatedSeqNo(comics.getAsInteger("lated_seqno"));
				hitory.setIsStrip(comics.getAsInteger("is_strip"));
				hitory.setIsJapan(comics.getAsString("is_japan"));
				hitory.setValidState(comics.getAsInteger("valid_state"));
				hitory.setExtraCoverUrl(comics.getAsString("extra_cover_url"));
			}
		}
		return hitory;
	}
	
	/**
	 * Returns null, not an empty list, when the DAO returns null. Comic rows for the whole page
	 * are fetched with one getComicList call using the page's ids as strings. Each history row is
	 * kept in DAO order, even when no comic row matches it.
	 */
	public static List<History> getHistoryList(int curPage, int pageNumber) {
		List<History> list = new ArrayList<History>();
		ArrayList<ContentValues> values = HistoryDao.getInstance().getHistoryList(curPage, pageNumber);
		if(values == null) {
			return null;
		}
		
		int size = values.size();
		String[] params = new String[size];
		for(int i = 0; i < size; i++) {
			params[i] = values.get(i).getAsInteger("comic_id") + "";
		}
		
		HashMap<Integer, ContentValues> comics = ComicDao.getInstance().getComicList(params);
		
		for(int i = 0, j = values.size(); i < j; i++) {
			History hitory = new History();
			ContentValues v = values.get(i);
			int bookId = v.getAsInteger("comic_id");
			hitory.setId(String.valueOf(bookId));
			hitory.setLastReadChapter(v.getAsInteger("read_chapter_id"));
			hitory.setLastReadSeqno(v.getAsInteger("read_seqno"));
			hitory.setRead_image_index(v.getAsInteger("read_image_index"));
			hitory.setLastReadTime(v.getAsInteger("read_time"));
			hitory.setLastReportSeqno(v.getAsInteger("last_report_seqno"));
			ContentValues comic = comics.get(bookId);
			if (comic != null) {
				hitory.setTitle(comic.getAsString("title"));
				hitory.setCoverUrl(comic.getAsString("book_cover"));
				hitory.setLatedSeqNo(comic.getAsInteger("lated_seqno"));
				hitory.setIsStrip(comic.getAsInteger("is_strip"));
				hitory.setIsJapan(comic.getAsString("is_japan"));
				hitory.setValidState(comic.getAsInteger("valid_state"));
				hitory.setExtraCoverUrl(comic.getAsString("extra_cover_url"));
			}
			list.add(hitory);
		}
		return list;
	}
	
	/**
	 * Ids that are 0 or negative are sent to both DAOs as null entries in params. The result map
	 * holds only ids that have both a history row and a comic row: the continue skips the put when
	 * the comic row is missing. For example, ids [5, 7] where 7 has no comic row yield a map
	 * containing only 5.
	 */
	public static HashMap<Integer, History> getHistoryList(List<Integer> bookIds) {
		if(bookIds == null){
			return null;
		}
		
		int size = bookIds.size();
		String[] params = new String[size];
		for(int i = 0; i < size; i++) {
			params[i] = bookIds.get(i) > 0 ? (bookIds.get(i) + "") : null;
		}
		
		HashMap<Integer, ContentValues> values = HistoryDao.getInstance().getHistoryList(params);
		HashMap<Integer, ContentValues> comics = ComicDao.getInstance().getComicList(params);
		HashMap<Integer, History> list = new HashMap<Integer, History>();
		Iterator<Integer> it = bookIds.iterator();
		while(it.hasNext()) {
			int id = it.next();
			History hitory = new History();
			ContentValues v = values.get(id);
			if(v != null) {
				hitory.setId(String.valueOf(id));
				hitory.setLastReadChapter(v.getAsInteger("read_chapter_id"));
				hitory.setLastReadSeqno(v.getAsInteger("read_seqno"));
				hitory.setRead_image_index(v.getAsInteger("read_image_index"));
				hitory.setLastReadTime(v.getAsInteger("read_time"));
				hitory.setLastReportSeqno(v.getAsInteger("last_report_seqno"));
				ContentValues comic = comics.get(id);
				if (comic == null) {
					continue;
				}
				hitory.setTitle(comic.getAsString("title"));
				hitory.setCoverUrl(comic.getAsString("book_cover"));
				hitory.setLatedSeqNo(comic.getAsInteger("lated_seqno"));
				hitory.setIsStrip(comic.getAsInteger("is_strip"));
				hitory.setIsJapan(comic.getAsString("is_japan"));
				hitory.setValidState(comic.getAsInteger("valid_state"));
				hitory.setExtraCoverUrl(comic.getAsString("extra_cover_url"));
				list.put(id, hitory);
			}
		}
		
		return list;
	}
	
	/**
	 * Reads rows from getAddedHistoryList and turns each into a History without comic fields such
	 * as title or cover.
	 */
	public static List<History> getAddedHistoryList() {
		List<History> list = new ArrayList<History>();
		ArrayList<ContentValues> values = HistoryDao.getInstance().getAddedHistoryList();
		for(int i = 0, j = values.size(); i < j; i++) {
			ContentValues v = values.get(i);
			History hitory = new History();
			hitory.setId(String.valueOf(v.getAsInteger("comic_id")));
			hitory.setLastReadChapter(v.getAsInteger("read_chapter_id"));
			hitory.setLastReadSeqno(v.getAsInteger("read_seqno"));
			hitory.setRead_image_index(v.getAsInteger("read_image_index"));
			hitory.setLastReadTime(v.getAsLong("read_time"));
			// A record whose read_seqno and read_chapter_id are both 0 or less is dropped. For
			// example, seqno 0 with chapter 12 is kept, while seqno 0 with chapter 0 is skipped.
			if((v.getAsInteger("read_seqno") <= 0 && (v.getAsInteger("read_chapter_id") <= 0))){
				continue;
			}
			list.add(hitory);
		}
		return list;
	}
	
	public static ArrayList<String> getDeletedHistoryList() {
		return HistoryDao.getInstance().getDeletedHistoryList();
	}
	
	public static void deleteHistory(int bookId) {
		HistoryDao.getInstance().deleteHistory(bookId);
	}
	
	/**
	 * Checks the chapter id first and, failing that, compares the stored seqno as a decimal string
	 * with last_read_seqno. Example: stored seqno 5 with "5" gives true and with "05" gives false.
	 * A stored seqno of 0 never matches. Any exception, including a non-numeric id, gives false.
	 */
	public static boolean isHasHistory(String id, String last_read_chapter, String last_read_seqno) {
		try {
			History history = getHistory(Integer.parseInt(id));
			if (history == null) {
				return false;
			}
			if(history.getChapterId() != null && history.getChapterId().equals(last_read_chapter)){
				return true;
			}else if(history.getLastReadSeqno() == 0) {
				return false;
			}else if(("" + history.getLastReadSeqno()).equals(last_read_seqno)) {
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		
	}
	
	public static void clearAddedHistory() {
		HistoryDao.getInstance().clearAddedHistory();
	}

	public static void clearDeletedHistory() {
		HistoryDao.getInstance().clearDeletedHistory();
	}

	public static void clearHistory() {
		HistoryDao.getInstance().clearHistory();
	}
	
	/**
	 * Marks the history row with op_flag -1 through an update instead of removing it;
	 * deleteHistory is the call that removes it.
	 */
	public static void setDeleteHistoryFlag(int bookId) {
		ContentValues values = new ContentValues();
		values.put("comic_id", bookId);
		values.put("op_flag", -1);
		HistoryDao.getInstance().updateHistoryInfo(values);
	}
	
	
	
	// 以下是收藏对应商务

	public static boolean isInFavorite(int comicId) {
		return FavoriteDao.getInstance().isExist(comicId);
	}

	/**
	 * A null comic is ignored. has_new_chapter is set only when the comic table already has a
	 * positive lated_seqno lower than the server count, e.g. local 10 and server 12 gives 1. A
	 * local value of 0 leaves it unset. The favourite row is written before the comic row, which
	 * is added only when absent, so an existing comic row keeps its old lated_seqno.
	 */
	public static void addToFavorite(Comic comic, int opFlag) {
		if (comic == null) {
			return;
		}
		int id = Integer.parseInt(comic.getId());
		ContentValues values = new ContentValues();
		values.put("comic_id", id);

		int serverSeqNo = comic.getLastUpdateCount();
		int localSeqno = ComicDao.getInstance().getLatedSeqno(id);
		if(localSeqno > 0 && serverSeqNo >localSeqno){
			values.put("has_new_chapter", 1);
		}
		values.put("create_time", System.currentTimeMillis()/1000);
		values.put("op_flag", opFlag);
		FavoriteDao.getInstance().addFavorite(values);
		
		
		if(!ComicDao.getInstance().isExist(id)) {
			addComic(comic);
		}
	}

	/**
	 * Each comic's has_new_chapter is computed against the lated_seqno stored before this call.
	 * The favourite batch goes first and the comic batch after it. create_time comes from each
	 * bean, unlike addToFavorite, which uses the current time.
	 */
	public static void addToFavorites(List<Comic> favorites) {
		if (favorites == null || favorites.size() == 0) {
			return;
		}

		ArrayList<ContentValues> comics = new ArrayList<ContentValues>();
		ArrayList<ContentValues> compareFavorites = new ArrayList<ContentValues>();
		for (int i = 0, j = favorites.size(); i < j; i++) {
			ContentValues c = getComicContentValues(favorites.get(i));
			comics.add(c);
			
			ContentValues values = new ContentValues();
			values.put("comic_id", Integer.parseInt(favorites.get(i).getId()));
			
			int serverSeqNo = favorites.get(i).getLastUpdateCount();
			int localSeqno = ComicDao.getInstance().getLatedSeqno(Integer.parseInt(favorites.get(i).getId()));
			if(localSeqno > 0 && serverSeqNo >localSeqno){
				values.put("has_new_chapter", 1);
			}
			values.put("create_time", favorites.get(i).getCreateTime());
			values.put("op_flag", 0);
			compareFavorites.add(values);
			
		}

		FavoriteDao.getInstance().batchAddFavorite(compareFavorites);
		ComicDao.getInstance().batchAddComics(comics);
	}

	/**
	 * Returns an empty list when the DAO returns null. Any favourite row whose comic row is
	 * missing is skipped, so the list can be shorter than the page. has_new_chapter comes from the
	 * favourite row and the display fields from the comic row.
	 */
	public static List<Comic> getFavoriteList(int curPage, int pageNumber) {
		List<Comic> list = new ArrayList<Comic>();
		ArrayList<ContentValues> values = FavoriteDao.getInstance()
				.getFavoriteList(curPage, pageNumber);
		if(values == null) {
			return list;
		}
		
		int size = values.size();
		String[] params = new String[size];
		for(int i = 0; i < size; i++) {
			params[i] = values.get(i).getAsInteger("comic_id") + "";
		}
		HashMap<Integer, ContentValues> comics = ComicDao.getInstance().getComicList(params);
		
		for (int i = 0, j = values.size(); i < j; i++) {
			Comic comic = new Comic();
			ContentValues v = values.get(i);
			int id = v.getAsInteger("comic_id");
			ContentValues c = comics.get(id);
			if (c == null) {
				continue;
			}
			comic.setId(String.valueOf(id));
			comic.setHasNewChapter(v
					.getAsInteger("has_new_chapter"));
			comic.setTitle(c.getAsString("title"));
			comic.setCoverUrl(c.getAsString("book_cover"));
			comic.setLatedSeqNo(c.getAsInteger("lated_seqno"));
			comic.setIsStrip(c.getAsInteger("is_strip"));
			comic.setIsJapan(c.getAsString("is_japan"));
			comic.setValidState(c.getAsInteger("valid_state"));
			comic.setExtraCoverUrl(c.getAsString("extra_cover_url"));
			list.add(comic);
		}

		return list;
	}
	
	public static ArrayList<String> getFavoriteIdList() {
		return FavoriteDao.getInstance().getFavoriteIdList();
	}

	public static ArrayList<String> getAddedFavoriteList() {
		return FavoriteDao.getInstance().getAddedFavoriteList();
	}

	public static ArrayList<String> getDeletedFavoriteList() {
		return FavoriteDao.getInstance().getDeletedFavoriteList();
	}

	public static void clearAddedFavorite() {
		FavoriteDao.getInstance().clearAddedFavorite();
	}

	public static void clearDeletedFavorite() {
		FavoriteDao.getInstance().clearDeletedFavorite();
	}

	/**
	 * As in the history map lookup, non-positive ids become null entries in the params sent to the
	 * DAO.
	 */
	public static HashMap<Integer, Boolean> getHasNewChapterList(List<Integer> bookIds) {
		int size = bookIds.size();
		String[] params = new String[size];
		for(int i = 0; i < size; i++) {
			params[i] = bookIds.get(i) > 0 ? (bookIds.get(i) + "") : null;
		}
		return FavoriteDao.getInstance().getHasNewChapterList(params);
	}

	/**
	 * The boolean is stored as 1 or 0 in has_new_chapter, with no other fields changed by this
	 * call.
	 */
	public static void setHasNewChapter(int bookId, boolean isHasNewChapter) {
		ContentValues values = new ContentValues();
		values.put("comic_id", bookId);
		if (isHasNewChapter) {
			values.put("has_new_chapter", 1);
		} else {
			values.put("has_new_chapter", 0);
		}
		FavoriteDao.getInstance().updateFavoriteInfo(values);
	}

	public static void deleteFavorite(String comicId) {
		FavoriteDao.getInstance().deleteFavorite(comicId);
	}

	/**
	 * Marks the favourite row with op_flag -1 through an update instead of deleting it;
	 * deleteFavorite is the call that removes it.
	 */
	public static void setDeleteFavoriteFlag(int bookId) {
		ContentValues values = new ContentValues();
		values.put("comic_id", bookId);
		values.put("op_flag", -1);
		FavoriteDao.getInstance().updateFavoriteInfo(values);
	}

	public static void clearFavorite() {
		FavoriteDao.getInstance().clearFavorite();
	}

	/** Whether the favourite comic has a new chapter, as the favourite table marks it. */
	public static boolean getHasNewChapter(int comicId) {
		return FavoriteDao.getInstance().getHasNewChapter(comicId);
	}
}
