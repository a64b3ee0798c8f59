/*
 * Static helpers that map between the Comic and History beans and ContentValues rows for three DAO
 * singletons: comic metadata, reading history and favorites. Each read method fetches history or
 * favorite rows and then joins comic metadata by comic_id. Single lookups go to ComicDao.getComic,
 * and page lookups fetch one id-keyed map for the whole page. Each write method builds a
 * ContentValues with an op_flag: 0 from most add paths, -1 from the setDelete…Flag methods, or a
 * value the caller passes. Several write methods also insert the comic row when ComicDao has none.
 * Bean ids are strings and are turned into int keys with Integer.parseInt, which throws
 * NumberFormatException on non-numeric ids.
 */
package com.qq.ac.android.library.db.facade;

import android.content.ContentValues;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.library.db.tables.ComicDao;
import com.qq.ac.android.library.db.tables.FavoriteDao;
import com.qq.ac.android.library.db.tables.HistoryDao;
import com.qq.ac.android.library.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComicFacade {

    /**
     * The row comes from getComicContentValues, so null strings and zero numbers are left out and
     * only the set fields reach ComicDao.addComic.
     */
    public static void addComic(Comic comic) {
        ContentValues values = getComicContentValues(comic);
        ComicDao.getInstance().addComic(values);
    }

    /**
     * Returns null when ComicDao has no row for the id; otherwise each column is copied into a new
     * Comic, with the integer comic_id turned back into a string id (for example 42 becomes "42").
     */
    public static Comic getComic(int comicId) {
        ContentValues values = ComicDao.getInstance().getComic(comicId);
        Comic comic = null;
        if (values != null) {
            comic = new Comic();
            comic.setId(String.valueOf(values.getAsInteger("comic_id")));
            comic.setTitle(values.getAsString("title"));
            comic.setAuthor(values.getAsString("author"));
            comic.setGrade(values.getAsInteger("grade"));
            comic.setPopularity(values.getAsInteger("popularity"));
            comic.setLatedSeqNo(values.getAsInteger("lated_seqno"));
            comic.setBookStatus(values.getAsInteger("finish_state"));
            comic.setVip_state(values.getAsInteger("vip_state"));
            comic.setVip_Free_State(values.getAsInteger("nation_state"));
            comic.setUpdateDate(values.getAsString("update_date"));
            comic.setCoverUrl(values.getAsString("book_cover"));
            comic.setIntroduction(values.getAsString("introduction"));
            comic.setIs_strip(values.getAsInteger("is_strip"));
            comic.setIs_japan(values.getAsString("is_japan"));
            comic.setExtraCoverUrl(values.getAsString("extra_cover_url"));
            comic.setShowDanmu(values.getAsInteger("show_danmu"));
        }
        return comic;
    }

    /**
     * Builds a History from the comic row first and overlays the reading position only when a
     * history row also exists. With no comic row the result is null even if a history row exists;
     * with no history row the reading fields keep the History defaults.
     */
    public static History getComicWithHistory(int comicId) {
        History history = null;
        ContentValues comicValue = ComicDao.getInstance().getComic(comicId);
        if (comicValue != null) {
            history = new History();
            history.setId(String.valueOf(comicValue.getAsInteger("comic_id")));
            history.setTitle(comicValue.getAsString("title"));
            history.setAuthor(comicValue.getAsString("author"));
            history.setGrade(comicValue.getAsInteger("grade"));
            history.setPopularity(comicValue.getAsInteger("popularity"));
            history.setLatedSeqNo(comicValue.getAsInteger("lated_seqno"));
            history.setBookStatus(comicValue.getAsInteger("finish_state"));
            history.setVip_state(comicValue.getAsInteger("vip_state"));
            history.setVip_Free_State(comicValue.getAsInteger("nation_state"));
            history.setUpdateDate(comicValue.getAsString("update_date"));
            history.setCoverUrl(comicValue.getAsString("book_cover"));
            history.setIntroduction(comicValue.getAsString("introduction"));
            history.setIs_strip(comicValue.getAsInteger("is_strip"));
            history.setIs_japan(comicValue.getAsString("is_japan"));
            history.setExtraCoverUrl(comicValue.getAsString("extra_cover_url"));
            history.setShowDanmu(comicValue.getAsInteger("show_danmu"));

            ContentValues historyValue = HistoryDao.getInstance().getHistory(comicId);
            if (historyValue != null) {
                history.setLastReadChapter(historyValue.getAsInteger("read_chapter_id"));
                history.setLastReadSeqno(historyValue.getAsInteger("read_seqno"));
                history.setRead_image_index(historyValue.getAsInteger("read_image_index"));
                history.setLastReadTime(historyValue.getAsLong("read_time"));
                history.setLast_report_seqno(historyValue.getAsInteger("last_report_seqno"));
                history.setPicture_count(historyValue.getAsInteger("picture_count"));
                history.setChapter_title(historyValue.getAsString("chapter_title"));
            }
        }
        return history;
    }

    public static String getComicNameById(int comicId) {
        return ComicDao.getInstance().getComicNameById(comicId);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //历史表操作
    /**
     * 添加不带阅读时间的历史
     */
    public static void addHistoryWithoutTime(String bookId, String ChapterId, String comicSeqno) {
        // Returns without writing when the book id or seqno is null or empty; ChapterId is not
        // checked. No read_time is put, and chapter and seqno are stored as the strings given.
        if (StringUtil.isNullOrEmpty(bookId) || StringUtil.isNullOrEmpty(comicSeqno)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("comic_id", Integer.parseInt(bookId));
        values.put("read_chapter_id", ChapterId);
        values.put("read_seqno",    comicSeqno);
        // Uses the same op_flag value of 0 that addToHistory writes.
        values.put("op_flag", 0);
        HistoryDao.getInstance().addHistory(values);
    }

    /**
     * 添加历史记录到db中
     */
    public static void addToHistory(Comic comic, int lastReadChapter, int lastReadSeqno, int lastReadImage,int pictureCount,String chapterTitle) {
        // Makes sure a comic row exists before writing history, so getHistory and getHistoryList
        // can later join title and cover. An existing comic row is not rewritten here, so newer
        // metadata in comic is not saved by this call.
        int comicId = Integer.parseInt(comic.getId());
        if (!ComicDao.getInstance().isExist(comicId)) {
            addComic(comic);
        }

        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        values.put("read_chapter_id", lastReadChapter);
        values.put("read_seqno",    lastReadSeqno);
        values.put("read_image_index",lastReadImage);
        // read_time is stored in whole seconds; for example 1700000000123 ms becomes 1700000000.
        values.put("read_time", System.currentTimeMillis() / 1000);
        values.put("picture_count",pictureCount);
        values.put("chapter_title",chapterTitle);
        values.put("op_flag", 0);
        HistoryDao.getInstance().addHistory(values);
    }

    /***
     * 批量将历史漫画加入历史Table
     * @param comics 历史漫画list
     */
    public static void addToHistory(List<History> comics) {
        // A null or empty list returns at once, before any DAO call.
        if (comics == null || comics.isEmpty()) {
            return;
        }
        ArrayList<ContentValues> comicsList = new ArrayList<>();
        int size = comics.size();
        for (int i = 0; i < size; i++) {
            History comic = comics.get(i);
            int comicId = Integer.parseInt(comic.getId());
            // An entry is skipped only when the stored read_time is strictly later than the
            // incoming one. With a stored 200, an incoming 150 is skipped, while an incoming 200
            // or 250 is written.
            boolean isExits = HistoryDao.getInstance().getLastReadTime(comicId) > comic.getLastReadTime();

            if (isExits) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put("comic_id", comicId);
            values.put("read_chapter_id", comic.getLastReadChapter());
            // The seqno comes from getRead_no, and no read_image_index is put for batch entries.
            values.put("read_seqno", comic.getRead_no());
            values.put("read_time", comic.getLastReadTime());
            values.put("picture_count", comic.picture_count);
            values.put("chapter_title", comic.chapter_title);
            values.put("op_flag", 0);
            // History rows are written one at a time inside the loop, while comic rows are
            // collected and written in one batch afterwards. A skipped entry adds neither.
            HistoryDao.getInstance().addHistory(values);
            comicsList.add(getComicContentValues(comic));
        }
        // Reached even when every entry was skipped, in which case an empty list is passed.
        ComicDao.getInstance().batchAddComics(comicsList);
    }

    /**
     * 添加历史记录到db中
     *
     * @param comic            漫画
     * @param lastReadChapter  最后阅读章节ID
     * @param lastReadSeqno    最后阅读章节顺序
     * @param lastReadImage    最后阅读图片ID
     * @param pictureCount     图片数量
     * @param chapterTitle     章节标题
     * @param flag             操作标识
     */
    public static void addToHistoryWithFlag(Comic comic, int lastReadChapter, int lastReadSeqno, int lastReadImage, int pictureCount, String chapterTitle, int flag) {
        // Same steps as the single addToHistory, except that op_flag is whatever the caller passes
        // instead of 0.
        int comicId = Integer.parseInt(comic.getId());
        if (!ComicDao.getInstance().isExist(comicId)) {
            addComic(comic);
        }

        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        values.put("read_chapter_id", lastReadChapter);
        values.put("read_seqno", lastReadSeqno);
        values.put("read_image_index", lastReadImage);
        values.put("read_time", System.currentTimeMillis() / 1000);
        values.put("picture_count", pictureCount);
        values.put("chapter_title",chapterTitle);
        values.put("op_flag", flag);
        HistoryDao.getInstance().addHistory(values);
    }

    /**
     * 保存最后上报的章节顺序
     */
    public static void setLastReportSeqno(int comicId, int last_report_seqno) {
        // Only comic_id and last_report_seqno are put, so updateHistoryInfo receives the key plus
        // this single column and no other history fields.
        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        values.put("last_report_seqno", last_report_seqno);
        HistoryDao.getInstance().updateHistoryInfo(values);
    }

    /**
     * 从DB中获取最后阅读记录
     */
    public static History getHistory(int comicId) {
        // History-first lookup: returns null when there is no history row, and adds a subset of
        // comic columns (title, cover, latest seqno, flags, valid_state) only when the comic row
        // also exists.
        History history = null;
        ContentValues values = HistoryDao.getInstance().getHistory(comicId);
        if (values != null) {
            history = new History();
            history.setId(String.valueOf(values.getAsInteger("comic_id")));
            history.setLastReadChapter(values.getAsInteger("read_chapter_id"));
            history.setLastReadSeqno(values.getAsInteger("read_seqno"));
            history.setRead_image_index(values.getAsInteger("read_image_index"));
            history.setLastReadTime(values.getAsLong("read_time"));
            history.setLast_report_seqno(values.getAsInteger("last_report_seqno"));
            history.setPicture_count(values.getAsInteger("picture_count"));
            history.setChapter_title(values.getAsString("chapter_title"));

            ContentValues comicValues = ComicDao.getInstance().getComic(comicId);
            if (comicValues != null) {
                history.setTitle(comicValues.getAsString("title"));
                history.setCoverUrl(comicValues.getAsString("book_cover"));
                history.setLatedSeqNo(comicValues.getAsInteger("lated_seqno"));
                history.setIs_strip(comicValues.getAsInteger("is_strip"));
                history.setIs_japan(comicValues.getAsString("is_japan"));
                history.setValid_state(comicValues.getAsInteger("valid_state"));
                history.setExtraCoverUrl(comicValues.getAsString("extra_cover_url"));
                history.setShowDanmu(comicValues.getAsInteger("show_danmu"));
            }
        }
        return history;
    }

    /**
     * 从DB中分页获取阅读记录
     */
    public static List<History> getHistoryList(int page, int page_size) {
        List<History> histories = new ArrayList<>();
        ArrayList<ContentValues> valuesList = HistoryDao.getInstance().getHistoryList(page, page_size);
        // A null from the DAO gives null here, but an empty DAO list gives an empty list, so
        // callers have to handle both.
        if (valuesList == null) {
            return null;
        }
        int size = valuesList.size();
        String[] comicIds = new String[size];
        for (int i = 0; i < size; i++) {
            // Ids are collected as strings for getComicList, for example 42 becomes "42".
            comicIds[i] = valuesList.get(i).getAsInteger("comic_id") + "";
        }
        // One map lookup for the whole page replaces one ComicDao query per history row. The map
        // is keyed by Integer, which matches the unboxed comic_id used below.
        HashMap<Integer, ContentValues> comicValuesMap = ComicDao.getInstance().getComicList(comicIds);

        for (int i = 0, j = valuesList.size(); i < j; i++) {
            History history = new History();

            ContentValues valuesHis = valuesList.get(i);
            int comicId = valuesHis.getAsInteger("comic_id");
            history.setId(String.valueOf(comicId));
            history.setLastReadChapter(valuesHis.getAsInteger("read_chapter_id"));
            history.setLastReadSeqno(valuesHis.getAsInteger("read_seqno"));
            history.setRead_image_index(valuesHis.getAsInteger("read_image_index"));
            history.setLastReadTime(valuesHis.getAsInteger("read_time"));
            history.setLast_report_seqno(valuesHis.getAsInteger("last_report_seqno"));
            history.setPicture_count(valuesHis.getAsInteger("picture_count"));
            history.setChapter_title(valuesHis.getAsString("chapter_title"));

            //漫画
            ContentValues valuesCom = comicValuesMap.get(comicId);
            // When the comic row is missing, the entry is still added with only its reading
            // fields, so title and cover stay unset.
            if (valuesCom != null) {
                history.setTitle(valuesCom.getAsString("title"));
                history.setCoverUrl(valuesCom.getAsString("book_cover"));
                history.setLatedSeqNo(valuesCom.getAsInteger("lated_seqno"));
                history.setIs_strip(valuesCom.getAsInteger("is_strip"));
                history.setIs_japan(valuesCom.getAsString("is_japan"));
                history.setValid_state(valuesCom.getAsInteger("valid_state"));
                history.setExtraCoverUrl(valuesCom.getAsString("extra_cover_url"));
                history.setShowDanmu(valuesCom.getAsInteger("show_danmu"));
            }
            // Results keep the order the DAO returned the page in.
            histories.add(history);
        }
        return histories;
    }

    /**
     * 从DB中获取新增的阅读记录
     */
    public static List<History> getAddedHistoryList() {
        // Collects rows from HistoryDao.getAddedHistoryList into History beans that carry only the
        // id and reading position.
        List<History> histories = new ArrayList<>();
        ArrayList<ContentValues> valuesList = HistoryDao.getInstance().getAddedHistoryList();

        for (int i = 0, j = valuesList.size(); i < j; i++) {
            ContentValues values = valuesList.get(i);
            History history = new History();
            history.setId(values.getAsInteger("comic_id") + "");
            history.setLastReadChapter(values.getAsInteger("read_chapter_id"));
            history.setLastReadSeqno(values.getAsInteger("read_seqno"));
            history.setRead_image_index(values.getAsInteger("read_image_index"));
            history.setLastReadTime(values.getAsLong("read_time"));
            // A row is kept only when read_seqno or read_chapter_id is positive. Seqno 0 with
            // chapter 0 is dropped, while seqno 0 with chapter 17 is kept. The History is built
            // before this test, so dropped rows are simply discarded.
            if ((values.getAsInteger("read_seqno") > 0) || (values.getAsInteger("read_chapter_id") > 0)) {
                histories.add(history);
            }
        }
        return histories;
    }

    /**
     * 从DB中获取删除记录列表
     */
    public static ArrayList<String> getDeletedHistoryList() {
        // Passes HistoryDao's list straight through.
        return HistoryDao.getInstance().getDeletedHistoryList();
    }

    /**
     * 删除历史记录
     */
    public static void deleteHistory(int comicId) {
        // Delegates straight to HistoryDao.deleteHistory; setDeleteHistoryFlag below is the
        // separate path that writes op_flag -1 instead.
        HistoryDao.getInstance().deleteHistory(comicId);
    }

    /**
     * 清除本地添加历史记录列表
     */
    public static void clearAddedHistory() {
        // Delegates to HistoryDao.clearAddedHistory.
        HistoryDao.getInstance().clearAddedHistory();
    }

    /**
     * Delegates to HistoryDao.clearDeletedHistory.
     */
    public static void clearDeletedHistory() {
        HistoryDao.getInstance().clearDeletedHistory();
    }

    /**
     * 清除本地历史记录
     */
    public static void clearHistory() {
        // Delegates to HistoryDao.clearHistory.
        HistoryDao.getInstance().clearHistory();
    }

    /**
     * True when the stored chapter id equals chapter_id. Otherwise it is true only when the stored
     * seqno is non-zero and its decimal text equals seq_no: stored 5 matches "5" but not "05". A
     * missing history row, or any exception such as a non-numeric comic_id, gives false.
     */
    public static boolean isHasHistory(String comic_id, String chapter_id, String seq_no) {
        try {
            History history = getHistory(Integer.parseInt(comic_id));
            if (history != null) {
                if (history.getChapter_id() == null || !history.getChapter_id().equals(chapter_id)) {
                    // A stored seqno of 0 counts as having no position, so it never matches.
                    if (history.getLastReadSeqno() == 0) {
                        return false;
                    }
                    return ("" + history.getLastReadSeqno()).equals(seq_no);
                }
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * 设置删除历史标识
     */
    public static void setDeleteHistoryFlag(int comicId) {
        // Writes op_flag -1 through updateHistoryInfo instead of calling deleteHistory.
        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        values.put("op_flag", -1);
        HistoryDao.getInstance().updateHistoryInfo(values);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //收藏表操作
    /**
     * 是否已收藏
     */
    public static boolean isInFavorite(int comicId) {
        // Delegates to FavoriteDao.isExist.
        return FavoriteDao.getInstance().isExist(comicId);
    }

    /**
     * 将漫画添加到收藏表中
     */
    public static void addToFavorite(Comic comic, int isFavorite) {
        // A null comic is ignored without any DAO call.
        if (comic == null) {
            return;
        }
        int comicId = Integer.parseInt(comic.getId());
        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        // Reads the comic's stored latest seqno before the comic row may be added below, so the
        // comparison uses what was already stored.
        int localSeqNo = ComicDao.getInstance().getLatedSeqno(comicId);
        // has_new_chapter is put only when a stored seqno exists (greater than 0) and the comic
        // reports a higher count. With stored 30 and incoming 32 it is set to 1; with stored 0 the
        // key is left out rather than written as 0.
        if (localSeqNo > 0 && comic.getLastUpdateCount() > localSeqNo) {//有更新
            values.put("has_new_chapter", 1);
        }
        // create_time is the current time in seconds, unlike the batch path, which takes it from
        // the bean.
        values.put("create_time", System.currentTimeMillis() / 1000);
        // The caller's isFavorite value is stored directly as op_flag.
        values.put("op_flag", isFavorite);
        FavoriteDao.getInstance().addFavorite(values);

        // The comic row is added after the favorite and only when missing, so an existing row
        // keeps its old metadata.
        if (!ComicDao.getInstance().isExist(comicId)) {
            addComic(comic);
        }
    }

    /**
     * 将漫画批量添加到收藏表中
     */
    public static void addToFavorites(List<History> comics) {
        // A null or empty list returns before any DAO call.
        if (comics == null || comics.size() == 0) {
            return;
        }
        ArrayList<ContentValues> comicLists = new ArrayList<>();
        ArrayList<ContentValues> favoriteLists = new ArrayList<>();

        int size = comics.size();
        for (int i = 0; i < size; i++) {

            //合并漫画数据到漫画表
            ContentValues comicValues = getComicContentValues(comics.get(i));
            // Each entry is queued for the comic table whether or not a row already exists, which
            // differs from addToFavorite.
            comicLists.add(comicValues);

            //添加收藏
            ContentValues favoriteValues = new ContentValues();
            favoriteValues.put("comic_id", Integer.parseInt(comics.get(i).getId()));
            // The has_new_chapter test follows the same rule as addToFavorite, and it runs before
            // the batch comic write, so it sees the seqno stored before this call.
            int localSeqNo = ComicDao.getInstance().getLatedSeqno(Integer.parseInt(comics.get(i).getId()));
            if (localSeqNo > 0 && comics.get(i).getLastUpdateCount() > localSeqNo) {//有更新
                favoriteValues.put("has_new_chapter", 1);
            }
            // create_time is copied from the bean, and op_flag is fixed at 0.
            favoriteValues.put("create_time", comics.get(i).getCreate_time());
            favoriteValues.put("op_flag", 0);
            favoriteLists.add(favoriteValues);

        }

        //将list批量操作db
        FavoriteDao.getInstance().batchAddFavorite(favoriteLists);
        // Comic rows are written in one batch after the favorite batch.
        ComicDao.getInstance().batchAddComics(comicLists);
    }

    /**
     * 从收藏表中分页获取收藏列表
     * @param page      起始页
     * @param page_size 页大小
     */
    public static List<History> getFavoriteList(int page, int page_size) {
        // A null from the DAO gives an empty list here, not null as in getHistoryList.
        List<History> historyList = new ArrayList<>();
        ArrayList<ContentValues> favorites = FavoriteDao.getInstance().getFavoriteList(page, page_size);

        if (favorites != null) {
            int size = favorites.size();
            String[] comicIds = new String[size];
            for (int i = 0; i < size; i++) {
                comicIds[i] = favorites.get(i).getAsInteger("comic_id") + "";
            }
            HashMap<Integer, ContentValues> comicValues = ComicDao.getInstance().getComicList(comicIds);
            // Reading positions for the same page of ids are fetched as one map, keyed by comic id
            // like the comic map.
            HashMap<Integer, ContentValues> hisValues = HistoryDao.getInstance().getHistoryListForFav(comicIds);

            for (int i = 0, j = favorites.size(); i < j; i++) {
                History comic = new History();
                ContentValues comicValue = favorites.get(i);
                int id = comicValue.getAsInteger("comic_id");
                ContentValues comicValuesE = comicValues.get(id);
                // Favorites with no comic row are dropped entirely, so the result can hold fewer
                // entries than the favorite page.
                if (comicValuesE != null) {
                    comic.setId(String.valueOf(id));
                    // has_new_chapter comes from the favorite row; every other field comes from
                    // the comic or history row.
                    comic.setHas_new_chapter(comicValue.getAsInteger("has_new_chapter"));
                    comic.setTitle(comicValuesE.getAsString("title"));
                    comic.setCoverUrl(comicValuesE.getAsString("book_cover"));
                    comic.setLatedSeqNo(comicValuesE.getAsInteger("lated_seqno"));
                    comic.setIs_strip(comicValuesE.getAsInteger("is_strip"));
                    comic.setIs_japan(comicValuesE.getAsString("is_japan"));
                    comic.setValid_state(comicValuesE.getAsInteger("valid_state"));
                    comic.setExtraCoverUrl(comicValuesE.getAsString("extra_cover_url"));
                    comic.setShowDanmu(comicValuesE.getAsInteger("show_danmu"));
                    //阅读历史
                    ContentValues valuesHis = hisValues.get(id);
                    // Only seqno and chapter id are taken from history; the image index and read
                    // time are not.
                    if (valuesHis != null) {
                        comic.setLastReadSeqno(valuesHis.getAsInteger("read_seqno"));
                        comic.setLastReadChapter(valuesHis.getAsInteger("read_chapter_id"));
                    }

                    historyList.add(comic);
                }
            }
        }
        return historyList;
    }

    /**
     * 获取收藏漫画的ID列表
     */
    public static ArrayList<String> getFavoriteIdList() {
        // Delegates to FavoriteDao.getFavoriteIdList.
        return FavoriteDao.getInstance().getFavoriteIdList();
    }

    /**
     * 从收藏表中获取添加收藏列表
     */
    public static ArrayList<String> getAddedFavoriteList() {
        // Delegates to FavoriteDao.getAddedFavoriteList.
        return FavoriteDao.getInstance().getAddedFavoriteList();
    }

    /**
     * 从收藏表中获取删除收藏列表
     */
    public static ArrayList<String> getDeletedFavoriteList() {
        // Delegates to FavoriteDao.getDeletedFavoriteList.
        return FavoriteDao.getInstance().getDeletedFavoriteList();
    }

    /**
     * 清除本地添加收藏列表
     */
    public static void clearAddedFavorite() {
        // Delegates to FavoriteDao.clearAddedFavorite.
        FavoriteDao.getInstance().clearAddedFavorite();
    }

    /**
     * 清除本地删除收藏列表
     */
    public static void clearDeletedFavorite() {
        // Delegates to FavoriteDao.clearDeletedFavorite.
        FavoriteDao.getInstance().clearDeletedFavorite();
    }

    public static boolean hasNewChapter(int comicId) {
        // Delegates to FavoriteDao.getHasNewChapter.
        return FavoriteDao.getInstance().getHasNewChapter(comicId);
    }

    public static void setHasNewChapter(int comicId, boolean hasNewChapter) {
        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        // Writes 0 or 1 explicitly, so unlike the add paths, which only ever put 1, this method
        // can clear the flag.
        if (hasNewChapter) {
            values.put("has_new_chapter", 1);
        } else {
            values.put("has_new_chapter", 0);
        }
        FavoriteDao.getInstance().updateFavoriteInfo(values);
    }

    public static void deleteFavorite(String comic_id) {
        // Takes the id as a string and passes it on unparsed, unlike the int-keyed methods around
        // it.
        FavoriteDao.getInstance().deleteFavorite(comic_id);
    }

    /**
     * 设置删除收藏标识
     */
    public static void setDeleteFavoriteFlag(int comicId) {
        ContentValues values = new ContentValues();
        values.put("comic_id", comicId);
        // Same -1 op_flag as setDeleteHistoryFlag, written to the favorite row through
        // updateFavoriteInfo.
        values.put("op_flag", -1);
        FavoriteDao.getInstance().updateFavoriteInfo(values);
    }

    /**
     * 清除本地收藏列表
     */
    public static void clearFavorite() {
        // Delegates to FavoriteDao.clearFavorite.
        FavoriteDao.getInstance().clearFavorite();
    }

    /**
     * Only comic_id and show_danmu are always put; each other field is left out when it is null or
     * 0. A bean with grade 0 and popularity 1200 yields a popularity key but no grade key, so a 0
     * in those columns cannot be written through this method.
     */
    private static ContentValues getComicContentValues(Comic comic) {
        ContentValues comicValues = new ContentValues();
        comicValues.put("comic_id", Integer.parseInt(comic.getId()));
        if (comic.getTitle() != null) {
            comicValues.put("title", comic.getTitle());
        }
        if (comic.getAuthor() != null) {
            comicValues.put("author", comic.getAuthor());
        }
        if (comic.getGrade() != 0) {
            comicValues.put("grade", comic.getGrade());
        }
        if (comic.getPopularity() != 0) {
            comicValues.put("popularity", comic.getPopularity());
        }
        if (comic.getLastUpdateCount() != 0) {
            // lated_seqno is taken from getLastUpdateCount, the same value that the favorite
            // methods compare with the stored seqno.
            comicValues.put("lated_seqno", comic.getLastUpdateCount());
        }
        if (comic.getBookStatus() != 0) {
            comicValues.put("finish_state", comic.getBookStatus());
        }
        if (comic.getVip_state() != 0) {
            comicValues.put("vip_state", comic.getVip_state());
        }
        if (comic.getVip_free_state() != 0) {
            comicValues.put("nation_state", comic.getVip_free_state());
        }
        if (comic.getUpdateDate() != null) {
            comicValues.put("update_date", comic.getUpdateDate());
        }
        if (comic.getCoverUrl() != null) {
            comicValues.put("book_cover", comic.getCoverUrl());
        }
        if (comic.getIntroduction() != null) {
            comicValues.put("introduction", comic.getIntroduction());
        }
        if (comic.getIs_strip() != 0) {
            comicValues.put("is_strip", comic.getIs_strip());
        }
        if (comic.getIs_japan() != null) {
            comicValues.put("is_japan", comic.getIs_japan());
        }
        if (comic.getValid_state() != 0) {
            comicValues.put("valid_state", comic.getValid_state());
        }
        if (comic.getExtraCoverUrl() != null) {
            comicValues.put("extra_cover_url", comic.getExtraCoverUrl());
        }
        // show_danmu is put even when it is 0, unlike the numeric fields above.
        comicValues.put("show_danmu", comic.getShowDanmu());
        return comicValues;
    }

    public static int getLatedSeqno(String comicId){
        // Parses the string id and returns ComicDao's stored latest seqno.
        return ComicDao.getInstance().getLatedSeqno(Integer.parseInt(comicId));
    }
}
