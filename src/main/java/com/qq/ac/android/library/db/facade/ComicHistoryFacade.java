/*
 * Reads and writes a comic app's local reading history, favourites and comic metadata in an
 * ObjectBox store, converting between the stored HistoryPO, FavoritePO and ComicPO rows and the
 * History and Comic beans the rest of the app uses. Each row type is keyed by its comicId field,
 * and every write first looks up the existing row by comicId and copies its row id so that put
 * replaces it instead of adding a duplicate. History rows carry an opFlag: -1 marks a soft-deleted
 * entry that paged reads skip until removeDeletedHistory purges it, and 1 marks a pending entry
 * that getPendingHistory lists and resetPendingHistory clears to 0. Saving a history entry or
 * favourite also stores the comic row if none exists yet, so later reads can join comic details.
 */
package com.qq.ac.android.library.db.facade;

import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.database.entity.ComicPO;
import com.qq.ac.database.entity.ComicPO_;
import com.qq.ac.database.entity.FavoritePO;
import com.qq.ac.database.entity.FavoritePO_;
import com.qq.ac.database.entity.HistoryPO;
import com.qq.ac.database.entity.HistoryPO_;

import app.database.model.BoxStoreHolder;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComicHistoryFacade {

    /**
     * Starts from the history row and then joins the comic row; a history without a stored comic
     * still returns, with title, cover and the other comic fields left at History's defaults. Ids
     * of zero or below return null without touching the store. The lookup ignores opFlag, so a
     * soft-deleted record is still returned here.
     */
    public static History getHistory(long comicId) {
        if (comicId <= 0) {
            return null;
        }
        History history = null;
        HistoryPO historyPO = findHistoryPO(comicId);
        if (historyPO != null) {
            history = new History();
            history.setId(String.valueOf(historyPO.getComicId()));
            history.setLastReadChapter(ParseHelper.Companion.longToInt(historyPO.getReadChapterId()));
            history.setLastReadSeqno(historyPO.getReadSeqNo());
            history.setRead_image_index(historyPO.getReadImageIndex());
            history.setLastReadTime(historyPO.getReadTime());
            history.setLastReportSeqno(historyPO.getLastReportSeqNo());
            history.setPictureCount(historyPO.getPictureCount());
            history.setChapterTitle(historyPO.getChapterTitle());
            history.setChapterUrl(historyPO.getChapterUrl());
            ComicPO comicPO = findComicPO(comicId);
            if (comicPO != null) {
                history.setTitle(comicPO.getTitle());
                history.setCoverUrl(comicPO.getBookCover());
                history.setLatedSeqNo(comicPO.getLastSeqo());
                history.setIsStrip(comicPO.getStrip());
                history.setIsJapan(comicPO.getJapan());
                history.setValidState(comicPO.getValidState());
                history.setExtraCoverUrl(comicPO.getExtraCoverUrl());
                history.setTargetType(comicPO.getTargetType());
                history.setComicDetailUrl(comicPO.getComicDetailUrl());
                history.setShowDanmu(comicPO.getShowDanmu());
                // Nullable wrapper fields on ComicPO are mapped to 0 or an empty string so that
                // unboxing cannot throw.
                history.setWelrotorState(comicPO.getWelroTorState() == null ? 0 : comicPO.getWelroTorState());
                history.setPayType(comicPO.getPayType() == null ? 0 : comicPO.getPayType());
                history.setTagId(comicPO.getTagId() == null ? "" : comicPO.getTagId());
            }
        }
        return history;
    }

    /**
     * pageNo is 1-based, as findHistoryPOPage computes the offset from it; soft-deleted rows are
     * excluded. Each row costs one extra comic query for the join.
     */
    public static ArrayList<History> getHistoryPage(int pageNo, int pageSize) {
        ArrayList<History> list = new ArrayList<History>();

        // The null check returns an empty list instead of null.
        List<HistoryPO> historyPOS = findHistoryPOPage(pageNo, pageSize);
        if (historyPOS == null) {
            return list;
        }
        int size = historyPOS.size();
        for (int i = 0; i < size; i++) {
            History comic = new History();
            HistoryPO historyPO = historyPOS.get(i);
            long comicId = historyPO.getComicId();
            comic.setId(String.valueOf(comicId));
            comic.setLastReadChapter(ParseHelper.Companion.longToInt(historyPO.getReadChapterId()));
            comic.setLastReadSeqno(historyPO.getReadSeqNo());
            comic.setRead_image_index(historyPO.getReadImageIndex());
            comic.setLastReadTime(historyPO.getReadTime());
            comic.setLastReportSeqno(historyPO.getLastReportSeqNo());
            comic.setPictureCount(historyPO.getPictureCount());
            comic.setChapterTitle(historyPO.getChapterTitle());
            comic.setChapterUrl(historyPO.getChapterUrl());
            ComicPO comicPO = findComicPO(comicId);
            if (comicPO != null) {
                comic.setTitle(comicPO.getTitle());
                comic.setCoverUrl(comicPO.getBookCover());
                comic.setLatedSeqNo(comicPO.getLastSeqo());
                comic.setIsStrip(comicPO.getStrip());
                comic.setIsJapan(comicPO.getJapan());
                comic.setValidState(comicPO.getValidState());
                comic.setExtraCoverUrl(comicPO.getExtraCoverUrl());
                comic.setTargetType(comicPO.getTargetType());
                comic.setComicDetailUrl(comicPO.getComicDetailUrl());
                comic.setShowDanmu(comicPO.getShowDanmu());
                comic.setWelrotorState(comicPO.getWelroTorState() == null ? 0 : comicPO.getWelroTorState());
                comic.setPayType(comicPO.getPayType() == null ? 0 : comicPO.getPayType());
                comic.setTagId(comicPO.getTagId() == null ? "" : comicPO.getTagId());
            }
            list.add(comic);
        }
        return list;
    }

    // 查询最近阅读漫画的方法
    public static ArrayList<History> getRecentHistory(long cacheTime) {
        ArrayList<History> list = new ArrayList<History>();
        List<HistoryPO> historyPos = findHistoryPOPage(1, 10);
        int size = historyPos.size();
        for (int i = 0; i < size; i++) {
            HistoryPO historyPO = historyPos.get(i);
            History comic = new History();
            comic.setId(String.valueOf(historyPO.getComicId()));
            comic.setLastReadChapter(ParseHelper.Companion.longToInt(historyPO.getReadChapterId()));
            comic.setLastReadSeqno(historyPO.getReadSeqNo());
            comic.setRead_image_index(historyPO.getReadImageIndex());
            comic.setLastReadTime(historyPO.getReadTime());
            if (comic.getLastReadTime() > 0
                    && System.currentTimeMillis() / 1000 - comic.getLastReadTime() <= cacheTime) {
                list.add(comic);
            }
        }
        return list;
    }

    /**
     * findFirst yields the first matching row or null; a fresh query is built on every call,
     * whatever the opFlag.
     */
    private static HistoryPO findHistoryPO(long comicId) {
        Box<HistoryPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class);
        return box.query().equal(HistoryPO_.comicId, comicId).build().findFirst();
    }

    private static List<HistoryPO> findHistoryPOsByFlag(int opFlag) {
        Box<HistoryPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class);
        return box.query().equal(HistoryPO_.opFlag, opFlag).build().find();
    }

    /**
     * Offset is (pageIndex - 1) * pageSize, so page 3 of size 20 skips 40 rows and returns up to
     * 20. No sort order is set on the query, and rows with opFlag -1 are filtered out.
     */
    private static List<HistoryPO> findHistoryPOPage(int pageIndex, int pageSize) {
        Box<HistoryPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class);
        long opFlag = -1L;
        return box.query().notEqual(HistoryPO_.opFlag, opFlag).build().find((pageIndex - 1) * pageSize, pageSize);
    }

    /**
     * 获取该漫画记录的最后阅读时间
     *
     * @param comicId 漫画id
     * @return 时间
     */
    public static long getComicLastReadTime(long comicId) {
        // Reads the comic row's lastActiveTime, which touchComic refreshes, not the history's read
        // time; 0 when no comic is stored.
        ComicPO comicPO = findComicPO(comicId);
        return comicPO != null ? comicPO.getLastActiveTime() : 0;
    }

    /**
     * 获取该漫画的最新章节编号
     *
     * @param comicId 漫画id
     * @return 漫画的编号
     */
    public static int getComicLatedSeqNo(long comicId) {
        ComicPO comicPO = findComicPO(comicId);
        return comicPO != null ? comicPO.getLastSeqo() : 0;
    }

    /**
     * Unlike getComicLastReadTime this goes through the history row, so it returns 0 for ids
     * without history or for ids of zero or below.
     */
    public static long getHistoryLastReadTime(long comicId) {
        History history = getHistory(comicId);
        return history != null ? history.getLastReadTime() : 0;
    }

    public static int getComicTargetType(long comicId) {
        ComicPO comicPO = findComicPO(comicId);
        return comicPO != null ? comicPO.getTargetType() : 0;
    }

    /**
     * Only favouriteState 2, which setFavorite(id, true) writes, counts; a record in any other
     * state returns false, unlike hasFavorite.
     */
    public static boolean isFavorite(long comicId) {
        FavoritePO favoritePO = findFavoritePO(comicId);
        // 特别注意这个只管喜欢状态
        return favoritePO != null && favoritePO.getFavoriteState() == 2;
    }

    private static boolean hasComic(long comicId) {
        return findComicPO(comicId) != null;
    }

    /**
     * 查询该章节是否已经读过(与图像无关)
     *
     * @param comicId   漫画id
     * @param chapterId 章节id
     * @param sectionNo 章节序号
     * @return 是否读过
     */
    public static boolean isChapterRead(long comicId, String chapterId, String sectionNo) {
        // Checks two ways: a matching chapter id string, or the last read sequence number rendered
        // as a decimal string equal to sectionNo, so seqno 5 matches "5" but not "05". A stored
        // seqno of 0 never matches. Any exception during the lookup is printed and treated as not
        // read.
        try {
            History comic = getHistory(comicId);
            if (comic != null) {
                if (comic.getChapterId() != null && comic.getChapterId().equals(chapterId)) {
                    return true;
                } else if (comic.getLastReadSeqno() != 0 && (comic.getLastReadSeqno() + "").equals(sectionNo)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for any favourite row for the comic, whatever its favouriteState.
     */
    public static boolean hasFavorite(long comicId) {
            Box<FavoritePO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class);
        return box.query().equal(FavoritePO_.comicId, comicId).build().findFirst() != null;
    }

    /**
     * Whatever favouriteState the caller set is always replaced by the stored record's, so only a
     * brand-new record keeps its own. The stored row id is copied, so the put replaces the existing
     * row.
     */
    private static void saveFavorite(FavoritePO favoritePO) {
        if (favoritePO == null) {
            return;
        }
        FavoritePO historyOne = findFavoritePO(favoritePO.getComicId());
        if (historyOne != null) {
            favoritePO.setId(historyOne.getId());
            favoritePO.setFavoriteState(historyOne.getFavoriteState());
        }
        BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).put(favoritePO);
    }

    /**
     * Soft delete: the row stays with opFlag -1, so getHistoryPage skips it, getDeletedHistoryIds
     * reports it, and removeDeletedHistory later removes it. Nothing happens when no row exists.
     */
    public static void removeHistory(long comicId) {
        HistoryPO historyPO = findHistoryPO(comicId);
        if (historyPO != null) {
            historyPO.setOpFlag(-1);
            BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPO);
        }
    }

    /**
     * Takes the id as a string; a value that cannot be parsed becomes 0 via parseLongOrZero. Only
     * an existing comic row is changed, by setting its famous-comic flag to true.
     */
    public static void markComicDeleted(String id) {
        Box<ComicPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class);
        ComicPO comicPO = box.query().equal(ComicPO_.comicId, ParseHelper.Companion.parseLongOrZero(id)).build().findFirst();
        if (comicPO != null) {
            comicPO.setFamousComic(true);
            box.put(comicPO);
        }
    }

    /**
     * Only updates an existing record and never creates one: true writes state 2, false writes
     * state 1. Use removeFavorite to delete the row.
     */
    public static void setFavorite(long comicId, boolean favorite) {
        FavoritePO favoritePO = findFavoritePO(comicId);
        if (favoritePO != null) {
            if (favorite) {
                favoritePO.setFavoriteState(2);
            } else {
                favoritePO.setFavoriteState(1);
            }
            BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).put(favoritePO);
        }
    }

    /**
     * 更新漫画历史记录的上报章节序号
     *
     * @param comicId    漫画id
     * @param readStatus 上报章节序号
     */
    public static void updateHistoryStatus(long comicId, int readStatus) {
        // The stored value survives later addHistory, addHistoryEntry and saveHistories calls,
        // which each copy lastReportSeqNo from the old row.
        HistoryPO historyPO = findHistoryPO(comicId);
        if (historyPO != null) {
            historyPO.setLastReportSeqNo(readStatus);
            BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPO);
        }
    }

    /**
     * Stamps the comic row with the current time in seconds; calcFavoriteState treats this as one
     * of the local activity times compared with the server.
     */
    public static void touchComic(long comicId) {
        ComicPO comicPO = findComicPO(comicId);
        if (comicPO != null) {
            comicPO.setLastActiveTime(TimeUtils2.getCurrentTimeSeconds());
            BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class).put(comicPO);
        }
    }

    /**
     * The new time is written through saveFavorite, which copies the stored id and favouriteState,
     * so only the create time changes.
     */
    public static void touchFavorite(long comicId) {
        FavoritePO favoritePO = findFavoritePO(comicId);
        if (favoritePO != null) {
            favoritePO.setCreateTime(TimeUtils2.getCurrentTimeSeconds());
            saveFavorite(favoritePO);
        }
    }

    /**
     * Rebuilds the whole comic row from the bean, so every stored field is overwritten by the
     * bean's values, including lastActiveTime, which newComicPO sets to 0. The old id is reused so
     * the put replaces the existing row.
     */
    public static void saveComic(Comic comic) {
        ComicPO old = findComicPO(ParseHelper.Companion.parseLongOrZero(comic.getId()));
        ComicPO comicPO = newComicPO(comic);
        if (old != null) {
            comicPO.setId(old.getId());
        }
        BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class).put(comicPO);
    }

    /**
     * 加入收藏
     *
     * @param op_flag 操作类型
     */
    public static void addFavorite(Comic comic, int op_flag) {
        // A null comic is ignored. The favourite is built before the comic row may be written, so
        // newFavoritePO compares against the comic as it was stored before this call.
        if (comic == null) {
            return;
        }

        // The id is parsed as an int here but as a long inside newFavoritePO; an existing comic
        // row is left as it is and is not refreshed from the bean.
        int comicId = StringFormatUtils.toInt(comic.getId());
        FavoritePO favoritePO = newFavoritePO(comic, op_flag);
        saveFavorite(favoritePO);
        if (!hasComic(comicId)) {
            saveComic(comic);
        }
    }

    /**
     * Merges server collection entries into local comic and favourite rows and writes each kind in
     * one batch put. Favourites are written before comics, but both are computed first, so
     * calcFavoriteState sees the merged comic in memory rather than the stored one.
     */
    public static void saveCollections(List<CollectionDetailInfo> collectionDetailInfos) {
        if (collectionDetailInfos == null || collectionDetailInfos.isEmpty()) {
            return;
        }

        ArrayList<ComicPO> comicPOs = new ArrayList<>();
        ArrayList<FavoritePO> favoritePOs = new ArrayList<>();
        int i = 0;
        for (int count = collectionDetailInfos.size(); i < count; i++) {
            CollectionDetailInfo collection = collectionDetailInfos.get(i);
            // mergeComicPO returns either the updated stored row or a new row with id 0, so the
            // batch put updates or inserts accordingly.
            ComicPO comicPO = mergeComicPO(collection);
            comicPOs.add(comicPO);
            FavoritePO favoritePO = toFavoritePO(collection, calcFavoriteState(collection, comicPO));
            favoritePOs.add(favoritePO);
        }
        BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).put(favoritePOs);
        BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class).put(comicPOs);
    }

    /**
     * Records the current read position, stamped with the current time in seconds.
     * Integer.parseInt throws NumberFormatException for a non-numeric comic id. The return value
     * is the row id that put assigns or keeps.
     */
    public static long addHistory(Comic comic, int chapterId, int seqno, int readImageIndex, int picCount, String chapterTitle) {
        long comicId = Integer.parseInt(comic.getId());
        if (!hasComic(comicId)) {
            saveComic(comic);
        }
        // The row starts with id 0, so without the old-row branch the put would insert a second
        // history row for the same comic.
        HistoryPO historyPO = new HistoryPO(0, comicId, ParseHelper.Companion.intToLong(chapterId), seqno, readImageIndex, System.currentTimeMillis() / 1000, 0, 0, picCount, chapterTitle, null);
        HistoryPO old = findHistoryPO(comicId);
        if (old != null) {
            // 保持id一致
            historyPO.setId(old.getId());
            // lastReportSeqNo and chapterUrl are carried over from the old row because the caller
            // does not supply them; every other field takes the new values.
            historyPO.setLastReportSeqNo(old.getLastReportSeqNo());
            historyPO.setChapterUrl(old.getChapterUrl());
        }
        return BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPO);
    }

    /**
     * Imports a list of History beans. Each history row is put at once, while comic rows are
     * collected and written in one batch at the end. The read time comes from the bean, not from
     * the clock, and chapterUrl is taken from the bean; only lastReportSeqNo is kept from an
     * existing row.
     */
    public static void saveHistories(List<History> histories) {
        if (histories == null || histories.isEmpty()) {
            return;
        }
        ArrayList<ComicPO> comicPOs = new ArrayList<>();

        int i = 0;
        for (int count = histories.size(); i < count; i++) {
            History history = histories.get(i);
            // parseIntOrZero turns a non-numeric id into comic id 0.
            long comicId = ParseHelper.Companion.parseIntOrZero(history.getId());
            HistoryPO historyPO = new HistoryPO(0, comicId, ParseHelper.Companion.intToLong(history.getLastReadChapter()),
                    history.getReadNo(), history.getRead_image_index(), history.getLastReadTime(), 0, 0,
                    history.pictureCount, history.chapterTitle, history.chapterUrl);
            HistoryPO old = findHistoryPO(comicId);
            if (old != null) {
                // 保持id一致
                historyPO.setId(old.getId());
                historyPO.setLastReportSeqNo(old.getLastReportSeqNo());
            }
            BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPO);
            // A stored comic only gets targetType and showDanmu refreshed from the bean; a missing
            // one is built from the History bean passed as a Comic.
            if (!hasComic(comicId)) {
                comicPOs.add(newComicPO(history));
            } else {
                ComicPO comicPO = findComicPO(comicId);
                comicPO.setTargetType(history.targetType);
                comicPO.setShowDanmu(history.showDanmu);
                comicPOs.add(comicPO);
            }
        }
        BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class).put(comicPOs);
    }

    /**
     * Same as addHistory, except that report_flag is passed in the constructor slot where
     * addHistory passes 0.
     */
    public static long addHistoryEntry(Comic comic, int chapterId, int seqno, int readImageIndex, int picCount, String chapterTitle, int report_flag) {
        long comicId = Integer.parseInt(comic.getId());
        if (!hasComic(comicId)) {
            saveComic(comic);
        }

        HistoryPO historyPO = new HistoryPO(0, comicId, ParseHelper.Companion.intToLong(chapterId),
                seqno, readImageIndex, System.currentTimeMillis() / 1000, report_flag, 0, picCount, chapterTitle, null);

        HistoryPO old = findHistoryPO(comicId);
        if (old != null) {
            // 保持id一致
            historyPO.setId(old.getId());
            historyPO.setLastReportSeqNo(old.getLastReportSeqNo());
            historyPO.setChapterUrl(old.getChapterUrl());
        }
        return BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPO);
    }

    /**
     * 将所有pending的历史记录恢复
     */
    public static void resetPendingHistory() {
        // Pending rows carry opFlag 1; setting them to 0 puts them back among normal history while
        // keeping them visible to paged reads.
        List<HistoryPO> historyPOs = findHistoryPOsByFlag(1);
        if (historyPOs == null || historyPOs.isEmpty()) {
            return;
        }
        Iterator<HistoryPO> iterator = historyPOs.iterator();
        while (iterator.hasNext()) {
            HistoryPO historyPO = iterator.next();
            historyPO.setOpFlag(0);
        }

        BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).put(historyPOs);
    }

    /**
     * 将所有已删除的历史记录删除掉
     */
    public static void removeDeletedHistory() {
        // Purges the rows that removeHistory marked with opFlag -1.
        Box<HistoryPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class);
        box.query().equal(HistoryPO_.opFlag, -1L).build().remove();
    }

    /**
     * Removes every favourite row whatever its state; comic rows are kept.
     */
    public static void clearFavorites() {
        BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).removeAll();
    }

    /**
     * Removes all history rows, soft-deleted and pending ones included.
     */
    public static void clearHistory() {
        BoxStoreHolder.INSTANCE.getStore().boxFor(HistoryPO.class).removeAll();
    }

    /**
     * Null in, null out, so getComic returns null for an unknown id.
     */
    private static Comic toComic(ComicPO comicPO) {
        if (comicPO == null) {
            return null;
        }
        Comic comic = new Comic();
        comic.setId("" + comicPO.getComicId());
        comic.setTitle(comicPO.getTitle());
        comic.setAuthor(comicPO.getAuthor());
        comic.setGrade(comicPO.getGrade());
        comic.setPopularity(comicPO.getPopularity());
        comic.setLatedSeqNo(comicPO.getLastSeqo());
        comic.setBookStatus(comicPO.getFinishState());
        comic.setVipState(comicPO.getVipState());
        comic.setVip_Free_State(comicPO.getNationState());
        comic.setUpdateDate(comicPO.getUpdateDate());
        comic.setCoverUrl(comicPO.getBookCover());
        comic.setIntroduction(comicPO.getIntroduction());
        comic.setIsStrip(comicPO.getStrip());
        comic.setIsJapan(comicPO.getJapan());
        comic.setValidState(comicPO.getValidState());
        comic.setExtraCoverUrl(comicPO.getExtraCoverUrl());
        comic.setTargetType(comicPO.getTargetType());
        comic.setComicDetailUrl(comicPO.getComicDetailUrl());
        comic.setShowDanmu(comicPO.getShowDanmu());
        comic.setWelrotorState(comicPO.getWelroTorState() == null ? 0 : comicPO.getWelroTorState());
        comic.setPayType(comicPO.getPayType() == null ? 0 : comicPO.getPayType());
        comic.setTagId(comicPO.getTagId() == null ? "" : comicPO.getTagId());
        // isFamousComic is a public field and is copied directly.
        comic.isFamousComic = comicPO.isFamousComic();
        return comic;
    }

    /**
     * Only four fields are merged into an existing row, and only when the server sends a
     * meaningful value: a non-null cover, and a non-zero latest seqno, finish state or valid
     * state. For example a latedSeqno of 0 leaves a stored value of 30 unchanged. Without a stored
     * row, a full row is built from the collection's comic.
     */
    private static ComicPO mergeComicPO(CollectionDetailInfo collection) {
        ComicPO comicPO = findComicPO(ParseHelper.Companion.parseLongOrZero(collection.getTargetId()));
        if (comicPO != null) {
            // 能合并的字段
            // 封面,恢复漫画的删除,漫画状态
            if (collection.getCoverUrl() != null) {
                comicPO.setBookCover(collection.getCoverUrl());
            }
            if (collection.getLatedSeqno() != 0) {
                comicPO.setLastSeqo(collection.getLatedSeqno());
            }
            if (collection.getFinishState() != 0) {
                comicPO.setFinishState(collection.getFinishState());
            }
            if (collection.getValidState() != 0) {
                // 合并恢复
                comicPO.setValidState(collection.getValidState());
            }
        } else {
            comicPO = newComicPO(collection.getComic());
        }
        return comicPO;
    }

    /**
     * Row id 0 makes put insert a new row unless the caller copies an existing id. The finish
     * state uses getBookStatus when it is non-zero and falls back to the finishState field.
     */
    private static ComicPO newComicPO(Comic comic) {
        return new ComicPO(0, ParseHelper.Companion.parseLongOrZero(comic.getId()), comic.getTitle(), comic.getAuthor(),
                comic.getGrade(), comic.getPopularity(), comic.getLastUpdateCount(),
                comic.getBookStatus() != 0 ? comic.getBookStatus() : comic.finishState,
                comic.getVipState(),
                comic.getVipFreeState(), comic.getUpdateDate(), comic.getCoverUrl(), comic.getIntroduction(),
                comic.getIsStrip(), comic.getIsJapan(), comic.getValidState(), comic.getExtraCoverUrl(),
                comic.getShowDanmu(), comic.targetType, comic.comicDetailUrl, comic.welroTorState,
                comic.getPayType(), comic.getTagId(), 0, comic.isFamousComic);
    }

    /**
     * Sets the new-chapter flag to 2 when the comic is already stored with a positive latest seqno
     * and the bean reports more chapters, for example stored 30 and lastUpdateCount 32; otherwise
     * it is 0. A new favourite starts with favouriteState 0, and an existing record's state is
     * kept.
     */
    private static FavoritePO newFavoritePO(Comic comic, int opFlag) {
        long comicId = ParseHelper.Companion.parseLongOrZero(comic.getId());
        ComicPO comicPO = findComicPO(comicId);
        int favFlag = 0;
        if (comicPO != null && comicPO.getLastSeqo() > 0 && comic.getLastUpdateCount() > comicPO.getLastSeqo()) {
            favFlag = 2;
        }
        FavoritePO favoritePO = new FavoritePO(0, comicId, favFlag, comic.targetType, 0, 0,
                System.currentTimeMillis() / 1000, opFlag);
        FavoritePO old = findFavoritePO(comicId);
        if (old != null) {
            // 保持状态
            favoritePO.setFavoriteState(old.getFavoriteState());
        }
        return favoritePO;
    }

    /**
     * favFlag comes from calcFavoriteState. The server's favouriteState is used only for a comic
     * with no stored record; otherwise the id and favouriteState come from the stored record.
     * opFlag is always 0.
     */
    private static FavoritePO toFavoritePO(CollectionDetailInfo collection, int favFlag) {
        long comicId = ParseHelper.Companion.parseLongOrZero(collection.getTargetId());
        FavoritePO old = findFavoritePO(comicId);
        FavoritePO favoritePO = new FavoritePO(0, comicId, favFlag, collection.getTargetType(),
                collection.getFavouriteState(), collection.getReadTime(), collection.getCollectTime(),
                0);
        if (old != null) {
            favoritePO.setId(old.getId());
            favoritePO.setFavoriteState(old.getFavoriteState());// 保留不受影响的字段
        }
        return favoritePO;
    }

    /**
     * Hard delete of every favourite row for the comic, unlike setFavorite(id, false), which keeps
     * the row in state 1.
     */
    public static void removeFavorite(long comicId) {
        BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).query().equal(FavoritePO_.comicId, comicId).build().remove();
    }

    /**
     * 获取所有 opFlag 为 1 的历史记录，注意要和其它地方返回的数据结构是同一个，所以比较繁琐
     *
     * @return 历史记录
     */
    public static ArrayList<History> getPendingHistory() {
        // Only opFlag 1 rows that have a positive seqno or chapter id are returned; rows with
        // neither are skipped but stay pending.
        ArrayList<History> list = new ArrayList<>();
        List<HistoryPO> historyPOS = findHistoryPOsByFlag(1);
        int i = 0;
        for (int count = historyPOS.size(); i < count; i++) {
            HistoryPO historyPO = historyPOS.get(i);
            History history = new History();
            history.setId(String.valueOf(historyPO.getComicId()));
            history.setLastReadChapter(ParseHelper.Companion.longToInt(historyPO.getReadChapterId()));
            history.setLastReadSeqno(historyPO.getReadSeqNo());
            history.setRead_image_index(historyPO.getReadImageIndex());
            history.setLastReadTime(historyPO.getReadTime());
            if (historyPO.getReadSeqNo() > 0 || historyPO.getReadChapterId() > 0) {
                list.add(history);
            }
        }
        return list;
    }

    public static List<String> getFavoriteIds() {
        // The query has no conditions, so ids of every favourite row are returned, whatever their
        // favouriteState.
        Query<FavoritePO> query = BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).query().build();
        return getFavoriteIdsFromQuery(query);
    }

    public static Comic getComic(long comicId) {
        return toComic(findComicPO(comicId));
    }

    /**
     * An id of 0 returns null without querying; negative ids are still looked up.
     */
    public static String getComicTitle(long comicId) {
        if (comicId == 0) {
            return null;
        }

        ComicPO comic = BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class).query().equal(ComicPO_.comicId, comicId).build().findFirst();
        return comic != null ? comic.getTitle() : null;
    }

    /**
     * Returns 2 when the server's update time is later than all local activity, and 1 otherwise.
     * Local activity is the latest of the collection's read time, the local history's readTime and
     * the comic's lastActiveTime. For example a server time of 1000 against local times 900, 950
     * and 800 gives a maximum of 950, so the result is 2; if the history time were 1000 the result
     * would be 1, since equal times count as local.
     */
    private static int calcFavoriteState(CollectionDetailInfo collection, ComicPO comicPO) {
        int state;
        long serverTime = collection.getUpdateTime();
        long favTime = collection.getReadTime();
        long historyTime = 0;
        History history = getHistory(ParseHelper.Companion.parseLongOrZero(collection.getTargetId()));
        if (history != null) {
            historyTime = history.readTime;
        }
        long comicTime = comicPO.getLastActiveTime();
        // 本地最近的时间早于服务器更新时间时为 2，否则为 1
        long maxLocalTime = Math.max(Math.max(favTime, historyTime), comicTime);
        if (maxLocalTime < serverTime) {
            state = 2;
        } else {
            state = 1;
        }
        return state;
    }

    private static ComicPO findComicPO(long comicId) {
        Box<ComicPO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(ComicPO.class);
        return box.query().equal(ComicPO_.comicId, comicId).build().findFirst();
    }

    /**
     * The opposite join to getHistory: a comic row is required and the history row is optional, so
     * a stored comic that was never read still returns with read fields at their defaults.
     * Soft-deleted history rows are joined as well.
     */
    public static History getComicWithHistory(long comicId) {
        History comic = null;
        ComicPO comicPO = findComicPO(comicId);
        if (comicPO != null) {
            comic = new History();
            comic.setId("" + comicPO.getComicId());
            comic.setTitle(comicPO.getTitle());
            comic.setAuthor(comicPO.getAuthor());
            comic.setGrade(comicPO.getGrade());
            comic.setPopularity(comicPO.getPopularity());
            comic.setLatedSeqNo(comicPO.getLastSeqo());
            comic.setBookStatus(comicPO.getFinishState());
            comic.setVipState(comicPO.getVipState());
            comic.setVip_Free_State(comicPO.getNationState());
            comic.setUpdateDate(comicPO.getUpdateDate());
            comic.setCoverUrl(comicPO.getBookCover());
            comic.setIntroduction(comicPO.getIntroduction());
            comic.setIsStrip(comicPO.getStrip());
            comic.setIsJapan(comicPO.getJapan());
            comic.setExtraCoverUrl(comicPO.getExtraCoverUrl());
            comic.setTargetType(comicPO.getTargetType());
            comic.setComicDetailUrl(comicPO.getComicDetailUrl());
            comic.setShowDanmu(comicPO.getShowDanmu());
            comic.setWelrotorState(comicPO.getWelroTorState() == null ? 0 : comicPO.getWelroTorState());
            comic.setPayType(comicPO.getPayType() == null ? 0 : comicPO.getPayType());
            comic.setTagId(comicPO.getTagId() == null ? "" : comicPO.getTagId());

            HistoryPO historyPO = findHistoryPO(comicId);
            if (historyPO != null) {
                comic.setLastReadChapter(ParseHelper.Companion.longToInt(historyPO.getReadChapterId()));
                comic.setLastReadSeqno(historyPO.getReadSeqNo());
                comic.setRead_image_index(historyPO.getReadImageIndex());
                comic.setLastReadTime(historyPO.getReadTime());
                comic.setLastReportSeqno(historyPO.getLastReportSeqNo());
                comic.setPictureCount(historyPO.getPictureCount());
                comic.setChapterTitle(historyPO.getChapterTitle());
                comic.setChapterUrl(historyPO.getChapterUrl());
            }
        }
        return comic;
    }

    public static ArrayList<String> getDeletedHistoryIds() {
        // Returns the comic ids of soft-deleted history rows as strings, and an empty list rather
        // than null when there are none.
        List<HistoryPO> historyPOs = findHistoryPOsByFlag(-1);

        ArrayList<String> list = new ArrayList<>();
        if (historyPOs == null || historyPOs.isEmpty()) {
            return list;
        }
        for (HistoryPO historyPO : historyPOs) {
            long comicId = historyPO.getComicId();
            list.add(comicId + "");
        }
        return list;
    }

    /**
     * Runs the query and converts each comic id to a string; an empty or null result gives an
     * empty list.
     */
    private static List<String> getFavoriteIdsFromQuery(Query<FavoritePO> query) {
        List<FavoritePO> list = query.find();

        List<String> comicIds = new ArrayList<String>();
        if (list != null && !list.isEmpty()) {
            for (FavoritePO favoritePO : list) {
                comicIds.add(favoritePO.getComicId() + "");
            }
        }
        return comicIds;
    }

    /**
     * Every favourite lookup and write in this class goes through comicId; when several rows
     * match, only the first is used.
     */
    private static FavoritePO findFavoritePO(long comicId) {
        Box<FavoritePO> box = BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class);
        return box.query().equal(FavoritePO_.comicId, comicId).build().findFirst();
    }

    /**
     * Sets the favourite's new-chapter flag (2 for an update, 0 once seen, as newFavoritePO sets
     * it); nothing happens without a favourite record.
     */
    public static void setUpdateState(long comicId, boolean hasUpdate) {
        FavoritePO favoritePO = findFavoritePO(comicId);
        if (favoritePO != null) {
            favoritePO.setHasNewChapter(hasUpdate ? 2 : 0);
            BoxStoreHolder.INSTANCE.getStore().boxFor(FavoritePO.class).put(favoritePO);
        }
    }
}
