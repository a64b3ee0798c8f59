package com.qq.ac.android.library.db.facade;

import android.text.TextUtils;

import app.database.model.BoxStoreHolder;

import com.qq.ac.android.bean.DetailId;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.PictureCacheUtils;
import com.qq.ac.android.utils.TimeUtils2;
import com.qq.ac.database.entity.DownloadPO;
import com.qq.ac.database.entity.DownloadPO_;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载章节 DAO
 */
public class DownloadDbFacade {

    /**
     * Fetches the DownloadPO box from the shared store in BoxStoreHolder on each call; every query
     * and put in this class starts here.
     */
    private static io.objectbox.Box<DownloadPO> getBox() {
        return BoxStoreHolder.INSTANCE.getStore().boxFor(DownloadPO.class);
    }

    /**
     * A null id gives null. Both string ids go through parseLongOrZero before findChapter, and a
     * missing row also ends as null through toChapter.
     */
    public static DownloadChapter getChapter(DetailId id) {
        if (id == null) {
            return null;
        }
        return toChapter(findChapter(
                ParseHelper.Companion.parseLongOrZero(id.getComicId()),
                ParseHelper.Companion.parseLongOrZero(id.getChapterId())
        ));
    }

    /**
     * Null in, null out. A null l() becomes 0 before it reaches setWelroTorState, so a row without
     * that value still converts.
     */
    private static DownloadChapter toChapter(DownloadPO po) {
        if (po == null) {
            return null;
        }
        // The numeric ids are turned back into strings by concatenation, so a comicId of 123
        // becomes "123".
        DownloadChapter chapter = new DownloadChapter(new DetailId("" + po.getComicId(),
                "" + po.getChapterId()));
        chapter.setSeqNo(po.getSeqNo());
        chapter.setChapterName(po.getChapterTitle());
        chapter.setStatus(po.getStatus());
        chapter.setProgress(po.getProgress());
        chapter.setTotal(po.getTotal());
        chapter.setSize(po.getSize());
        chapter.setLocalPath(po.getLocalPath());
        chapter.setDownloadTime(po.getDownloadTime());
        chapter.setValidTime(po.getValidTime());
        chapter.setWelroTorState(po.getWelroTorState() == null ? 0 : po.getWelroTorState());
        return chapter;
    }

    /**
     * Returns a new list, never null, with one bean per row in the rows' order; null and empty
     * input both give an empty list.
     */
    private static List<DownloadChapter> toChapters(List<DownloadPO> pos) {
        List<DownloadChapter> list = new ArrayList<>();
        if (pos == null || pos.isEmpty()) {
            return list;
        }
        for (DownloadPO po : pos) {
            list.add(toChapter(po));
        }
        return list;
    }

    /**
     * Each call does one findChapter lookup. The object starts with 0L in its first slot. When a
     * row already matches this comic and chapter, the match's id replaces that default through
     * setId(). Without this step, saveChapters carries nothing over from the stored row.
     */
    private static DownloadPO toDownloadPO(DownloadChapter chapter) {
        // chapter.getId() is dereferenced without a check, so callers must pass chapters with a
        // non-null id.
        long comicIdLong = ParseHelper.Companion.parseLongOrZero(chapter.getId().getComicId());
        long chapterIdLong = ParseHelper.Companion.parseLongOrZero(chapter.getId().getChapterId());
        DownloadPO po = new DownloadPO(
                0L,
                comicIdLong,
                chapterIdLong,
                chapter.getChapterName(),
                chapter.getSeqNo(),
                chapter.getStatus(),
                chapter.getProgress(),
                chapter.getTotal(),
                chapter.getSize(),
                chapter.getLocalPath(),
                chapter.getDownloadTime(),
                chapter.getValidTime(),
                chapter.getWelroTorState()
        );
        // With the stored id copied in, ObjectBox's put updates that row in place; an id of 0
        // makes put insert a new row.
        DownloadPO existing = findChapter(comicIdLong, chapterIdLong);
        if (existing != null) {
            po.setId(existing.getId());
        }
        return po;
    }

    /**
     * Converts each row's chapterId to a decimal string in result order; for example, rows with
     * chapterIds 5 and 9 give ["5", "9"].
     */
    private static List<String> toChapterIds(List<DownloadPO> pos) {
        List<String> chapterIds = new ArrayList<>();
        if (pos == null || pos.isEmpty()) {
            return chapterIds;
        }
        Iterator<DownloadPO> it = pos.iterator();
        while (it.hasNext()) {
            chapterIds.add("" + it.next().getChapterId());
        }
        return chapterIds;
    }

    /**
     * Keeps the array's own order and drops repeats by first occurrence; it does no sorting. For
     * example, [7, 3, 7] gives ["7", "3"], and null gives an empty list.
     */
    private static List<String> distinctIdsAscending(long[] ids) {
        List<String> decodedIds = new ArrayList<>();
        if (ids == null) {
            return decodedIds;
        }
        for (long id : ids) {
            String decodedId = "" + id;
            if (!decodedIds.contains(decodedId)) {
                decodedIds.add(decodedId);
            }
        }
        return decodedIds;
    }

    /**
     * Walks the array from the last element to the first and keeps the first string seen for each
     * id. For example, [1, 2, 1, 3] is visited as 3, 1, 2, 1 and gives ["3", "1", "2"].
     */
    private static List<String> distinctIdsDescending(long[] ids) {
        List<String> decodedIds = new ArrayList<>();
        if (ids == null) {
            return decodedIds;
        }
        for (int index = ids.length; index > 0; index--) {
            String decodedId = "" + ids[index - 1];
            if (!decodedIds.contains(decodedId)) {
                decodedIds.add(decodedId);
            }
        }
        return decodedIds;
    }

    /**
     * Returns null when no row has this comic and chapter pair; when several rows share the pair,
     * only one of them is returned to the caller.
     */
    private static DownloadPO findChapter(long comicId, long chapterId) {
        return getBox().query()
                .equal(DownloadPO_.comicId, comicId)
                .equal(DownloadPO_.chapterId, chapterId)
                .build()
                .findFirst();
    }

    /**
     * Matches on comic and seqNo rather than chapterId, so it depends on seqNo being set on stored
     * rows.
     */
    private static DownloadPO findChapterBySeqNo(long comicId, int seqNo) {
        return getBox().query()
                .equal(DownloadPO_.comicId, comicId)
                .equal(DownloadPO_.seqNo, seqNo)
                .build()
                .findFirst();
    }

    private static List<DownloadPO> findChaptersByComicId(long comicId) {
        return getBox().query().equal(DownloadPO_.comicId, comicId).build().find();
    }

    /**
     * Runs the same query as getChapterList: every row of the comic, converted, or an empty list
     * when there are none.
     */
    public static List<DownloadChapter> getChaptersByComicId(String comicId) {
        return toChapters(findChaptersByComicId(ParseHelper.Companion.parseLongOrZero(comicId)));
    }

    public static List<DownloadChapter> getChapterList(String comicId) {
        return toChapters(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .build()
                .find());
    }

    /**
     * 根据 章节下载状态 返回的章节 ID(String) 列表
     */
    public static List<String> getFinishedChapterIds(String comicId) {
        // Uses in() with a one-element array, which selects the same status-2 rows as
        // equal(status, 2) in countFinishedChapters.
        return toChapterIds(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .in(DownloadPO_.status, new int[]{2}).build()
                .find());
    }

    /**
     * A row must have both status 2 and welroTorState 2 to be listed.
     */
    public static List<String> getVipFinishedChapterIds(String comicId) {
        return toChapterIds(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 2L)
                .equal(DownloadPO_.welroTorState, 2L)
                .build()
                .find());
    }

    public static List<String> getValidFinishedChapterIds(String comicId) {
        // validTime is compared with the current time in seconds, and both bounds are strict. A
        // validTime of 0, or one exactly equal to currentTime, is left out.
        long currentTime = TimeUtils2.getCurrentTimeSeconds();
        return toChapterIds(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 2L)
                .greater(DownloadPO_.validTime, 0L)
                .less(DownloadPO_.validTime, currentTime)
                .build()
                .find());
    }

    /**
     * The long count from the query is narrowed to int through longToInt; the same holds for every
     * count method below.
     */
    public static int countFinishedChapters(String comicId) {
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 2L)
                .build()
                .count());
    }

    /**
     * Uses the same validTime window as getValidFinishedChapterIds but has no status filter, so
     * rows of any status are counted.
     */
    public static int countValidChapters(String comicId) {
        long currentTime = TimeUtils2.getCurrentTimeSeconds();
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .less(DownloadPO_.validTime, currentTime)
                .greater(DownloadPO_.validTime, 0L)
                .build()
                .count());
    }

    public static int countPausedChapters(String comicId) {
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 3L)
                .build()
                .count());
    }

    public static int countWaitingChapters(String comicId) {
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 1L)
                .build()
                .count());
    }

    /**
     * Counts across all comics, with no comicId filter. It covers rows whose status is 4, 3 or 1,
     * the same set that getUnfinishedChapterIds uses.
     */
    public static int countUnfinishedChapters() {
        return ParseHelper.Companion.longToInt(getBox().query()
                .in(DownloadPO_.status, new int[]{4, 3, 1})
                .build()
                .count());
    }

    public static int countDownloadingChapters(String comicId) {
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 4L)
                .build()
                .count());
    }

    public static int countChapters(String comicId) {
        return ParseHelper.Companion.longToInt(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .build()
                .count());
    }

    /**
     * 漫画 id(String) 列表
     */
    public static List<String> getAllComicIds() {
        // The query already asks for distinct comicIds, so distinctIdsAscending only converts them
        // to strings in the order findLongs returns them.
        return distinctIdsAscending(getBox().query().build().property(DownloadPO_.comicId).distinct().findLongs());
    }

    public static List<String> getUnfinishedChapterIds(String comicId) {
        List<DownloadPO> pos;
        // TextUtils.isEmpty is true for both null and "", and in that case the status filter runs
        // over all comics.
        if (TextUtils.isEmpty(comicId)) {
            pos = getBox().query().in(DownloadPO_.status, new int[]{4, 3, 1}).build().find();
        } else {
            pos = getBox().query()
                    .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                    .in(DownloadPO_.status, new int[]{4, 3, 1})
                    .build()
                    .find();
        }
        return toChapterIds(pos);
    }

    public static List<String> getDownloadingChapterIds(String comicId) {
        // Takes statuses 4 and 3 only, a subset of the three statuses used by
        // getUnfinishedChapterIds.
        return toChapterIds(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .in(DownloadPO_.status, new int[]{4, 3})
                .build()
                .find());
    }

    /**
     * 正在下载的漫画 id 列表
     */
    public static List<String> getDownloadingComicIds() {
        // Returns the distinct comic ids of rows with status 4 or 3, in findLongs order, with no
        // sort applied.
        return distinctIdsAscending(getBox().query()
                .in(DownloadPO_.status, new int[]{4, 3})
                .build()
                .property(DownloadPO_.comicId)
                .distinct()
                .findLongs());
    }

    /**
     * 下载过的漫画 id 列表，按下载时间降序
     */
    public static List<String> getDownloadedComicIds() {
        // Rows are ordered by downloadTime ascending without distinct, so a comic appears once per
        // row. Reading the array backwards and keeping first sightings puts each comic at the
        // position of its latest row. For example, comics A, B, A with times 10, 20, 30 give ["A",
        // "B"].
        return distinctIdsDescending(getBox().query()
                .order(DownloadPO_.downloadTime)
                .build()
                .property(DownloadPO_.comicId)
                .findLongs());
    }

    public static String getDownloadingComicId() {
        io.objectbox.Box<DownloadPO> box;
        // If getting the box throws IllegalStateException, this method returns null instead of
        // letting the exception out; the other methods do not catch it.
        try {
            box = getBox();
        } catch (IllegalStateException e) {
            return null;
        }
        // The query is ordered by comicId, so when several rows have status 4 or 3, the smallest
        // comic id among them is returned.
        DownloadPO po = box.query()
                .in(DownloadPO_.status, new int[]{4, 3})
                .order(DownloadPO_.comicId)
                .build()
                .findFirst();
        if (po != null) {
            return "" + po.getComicId();
        }
        return null;
    }

    public static boolean hasFinishedChapter(String comicId, String chapterId) {
        // Null or empty ids return false before any query runs.
        if (comicId == null || comicId.equals("") || chapterId == null || chapterId.equals("")) {
            return false;
        }
        DownloadPO po = getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.chapterId, ParseHelper.Companion.parseLongOrZero(chapterId))
                .equal(DownloadPO_.status, 2L)
                .build()
                .findFirst();
        return po != null;
    }

    public static boolean isChapterDownloaded(String comicId, String chapterId) {
        // The finished check runs first, so the parsing below only sees non-empty ids. They must
        // also be valid int text, because Integer.parseInt throws NumberFormatException otherwise.
        if (hasFinishedChapter(comicId, chapterId)) {
            DownloadChapter chapter = getFinishedChapter(
                            Integer.parseInt(comicId),
                            Integer.parseInt(chapterId)
                    );
            if(chapter == null)
                return false;
            // A finished row is not enough on its own: the chapter's directory from
            // PictureCacheUtils must also exist on disk.
            String path = PictureCacheUtils.getChapterDir(chapter.getId());
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the row in place and only sets its validTime to 999; this method removes nothing from
     * the box or from disk.
     */
    public static void markChapterDeleted(String comicId, String chapterId) {
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(comicId),
                ParseHelper.Companion.parseLongOrZero(chapterId)
        );
        if (po != null) {
            po.setValidTime(999L);
            getBox().put(po);
        }
    }

    public static void updateChapterStatus(DetailId id, int status) {
        if (id == null) {
            return;
        }
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(id.getComicId()),
                ParseHelper.Companion.parseLongOrZero(id.getChapterId())
        );
        if (po != null) {
            // The status argument is stored with setTotal; the row's status field keeps its
            // previous value.
            po.setTotal(status);
            getBox().put(po);
        }
    }

    public static void finishChapter(DetailId id, int chapterSize) {
        if (id == null) {
            return;
        }
        finishChapterById(id.getComicId(), id.getChapterId(), chapterSize);
    }

    public static void finishChapterById(String comicId, String chapterId, int size) {
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(comicId),
                ParseHelper.Companion.parseLongOrZero(chapterId)
        );
        if (po != null) {
            // Sets status 2, the value tested by the finished queries and getFinishedChapter. It
            // also records the size that getDownloadedSize and getFinishedTotalSize add up.
            po.setStatus(2);
            po.setSize(size);
            getBox().put(po);
        }
    }

    public static void setChapterValidForever(String comicId, String chapterId) {
        // The string is parsed by parseLongOrZero in updateChapterValidTime. 9999999999 is above
        // the int range, so it relies on validTime being read as a long.
        updateChapterValidTime(comicId, chapterId, "9999999999");
    }

    public static void updateChapterValidTime(String comicId, String chapterId, String validTime) {
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(comicId),
                ParseHelper.Companion.parseLongOrZero(chapterId)
        );
        if (po != null) {
            po.setValidTime(ParseHelper.Companion.parseLongOrZero(validTime));
            getBox().put(po);
        }
    }

    public static long getDownloadedSize(String comicId) {
        // Adds up size over the comic's status-2 rows in Java. For example, sizes 100 and 250 give
        // 350, and no rows give 0.
        List<DownloadPO> chapters = getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.status, 2L)
                .build()
                .find();

        if(chapters == null || chapters.isEmpty()) {
            return 0;
        }

        long size = 0;
        for (DownloadPO po : chapters) {
            size += po.getSize();
        }
        return size;
    }

    public static void setChapterTotal(DetailId id, int totalPages) {
        if (id == null) {
            return;
        }
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(id.getComicId()),
                ParseHelper.Companion.parseLongOrZero(id.getChapterId())
        );
        if (po != null) {
            // totalPages is written with setProgress.
            po.setProgress(totalPages);
            getBox().put(po);
        }
    }

    public static void setChapterSize(String comicId, String chapterId, int size) {
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(comicId),
                ParseHelper.Companion.parseLongOrZero(chapterId)
        );
        if (po != null) {
            // The size argument is written with setSeqNo, which changes which row
            // findChapterBySeqNo matches for that comic.
            po.setSeqNo(size);
            getBox().put(po);
        }
    }

    public static void setChapterProgress(DetailId id, int progress) {
        if (id == null) {
            return;
        }
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(id.getComicId()),
                ParseHelper.Companion.parseLongOrZero(id.getChapterId())
        );
        if (po != null) {
            // progress is written with setSize, the field that getDownloadedSize and
            // getFinishedTotalSize add up.
            po.setSize(progress);
            getBox().put(po);
        }
    }

    public static void deleteChapter(String comicId, String chapterId) {
        // Removes every row with this comic and chapter pair, not just the first.
        getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .equal(DownloadPO_.chapterId, ParseHelper.Companion.parseLongOrZero(chapterId))
                .build()
                .remove();
    }

    public static void saveChapters(List<DownloadChapter> chapters) {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        // Each conversion runs its own findChapter query, so n chapters cost n lookups before the
        // single put. Rows whose pair is not stored yet keep id 0 and are inserted.
        ArrayList<DownloadPO> pos = new ArrayList<>();
        int size = chapters.size();
        for (int i = 0; i < size; i++) {
            pos.add(toDownloadPO(chapters.get(i)));
        }
        try {
            // One put writes the whole list. Any exception from it is printed and swallowed, so
            // callers get no signal that the save failed.
            getBox().put(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteChapters(ArrayList<DownloadChapter> chapters) {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        int size = chapters.size();
        // Runs one query and remove per chapter, each as a separate operation, so an exception
        // partway leaves the earlier chapters already removed.
        for (int i = 0; i < size; i++) {
            DetailId id = chapters.get(i).getId();
            getBox().query()
                    .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(id.getComicId()))
                    .equal(DownloadPO_.chapterId, ParseHelper.Companion.parseLongOrZero(id.getChapterId()))
                    .build()
                    .remove();
        }
    }

    public static void deleteByComicId(int comicId) {
        // Takes an int comic id, widens it with intToLong, and removes all of that comic's rows.
        getBox().query().equal(DownloadPO_.comicId, ParseHelper.Companion.intToLong(comicId)).build().remove();
    }

    public static void updateChapterStatusAndNotify(String comicId, String chapterId, int status) {
        DownloadPO po = findChapter(
                ParseHelper.Companion.parseLongOrZero(comicId),
                ParseHelper.Companion.parseLongOrZero(chapterId)
        );
        if (po != null) {
            po.setStatus(status);
            getBox().put(po);
        }
        // The event is posted even when no row matched and nothing was written.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadChangedEvent());
    }

    /**
     * The isEmpty check only skips the loop. put(list) and the event still run when nothing matched,
     * and list is used without a null check.
     */
    public static void updateFinishedChaptersStatus(String comicId, int status) {
        // Selects the comic's rows whose status is anything other than 2, so rows already at
        // status 2 keep their status.
        List<DownloadPO> list = getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .notEqual(DownloadPO_.status, 2L)
                .build()
                .find();

        if(!list.isEmpty()) {
            for (DownloadPO dl : list) {
                dl.setStatus(status);
            }
        }

        getBox().put(list);

        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadChangedEvent());
    }

    /**
     * 章节下载状态更新后发送的事件
     */
    public static class DownloadChangedEvent {
    }

    /**
     * findFirst picks one row for the comic and seqNo. If that row is not status 2, the result is
     * null even when another row with the same seqNo is.
     */
    public static DownloadChapter getFinishedChapterBySeqNo(long comicId, int chapterSeqNo) {
        DownloadPO po = findChapterBySeqNo(comicId, chapterSeqNo);
        if (po == null || po.getStatus() != 2) {
            return null;
        }
        return toChapter(po);
    }

    /**
     * The int ids are widened to long for findChapter. A row that exists but is not status 2 gives
     * null, just like a missing row.
     */
    public static DownloadChapter getFinishedChapter(int comicId, int chapterId) {
        DownloadPO po = findChapter(comicId, chapterId);
        if (po == null || po.getStatus() != 2) {
            return null;
        }
        return toChapter(po);
    }

    /**
     * id must be non-null and both of its ids must be valid int text, because Integer.parseInt
     * throws NumberFormatException otherwise.
     */
    public static DownloadChapter getFinishedChapterById(DetailId id) {
        return getFinishedChapter(
                Integer.parseInt(id.getComicId()),
                Integer.parseInt(id.getChapterId())
        );
    }

    public static DownloadChapter getFirstChapter(String comicId) {
        // Ordered by chapterId ascending, so the row with the smallest chapter id is returned
        // whatever its seqNo; the result is null when the comic has no rows.
        return toChapter(getBox().query()
                .equal(DownloadPO_.comicId, ParseHelper.Companion.parseLongOrZero(comicId))
                .order(DownloadPO_.chapterId)
                .build()
                .findFirst());
    }

    public static List<DownloadChapter> getFinishedChapters() {
        // Returns every status-2 row across all comics.
        return toChapters(getBox().query().equal(DownloadPO_.status, 2L).build().find());
    }

    public static long getFinishedTotalSize() {
        // Adds up the size property of all status-2 rows inside the query; it is the all-comic
        // counterpart of getDownloadedSize.
        return getBox().query()
                .equal(DownloadPO_.status, 2L)
                .build()
                .property(DownloadPO_.size)
                .sum();
    }
}
