/*
 * Stores one row per comic in a SQLite table named "book" and turns rows into ComicBook and
 * ReadHistory objects. A single row carries the shelf flag, the favorite flag, reading progress
 * (last_read_time, chapter, image, offline flag) and metadata such as title, cover and author.
 * Bookshelf, favorites and read history are therefore views of the same rows, chosen by flags or
 * by a positive last_read_time. Writes either update a flag or progress on an existing row, or go
 * through updateOrInsertBook, which merges metadata and inserts the row if it is missing. All
 * public methods lock on the one shared instance, so reads and read-then-write steps do not
 * interleave across threads.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.library.util.CollectionUtil;
import com.qq.ac.android.service.CheckComicUpdateService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BookDao extends BaseDao {

    /**
     * Created lazily by getInstance; the static synchronized accessor ensures only one instance is
     * ever made.
     */
    private static BookDao mInstance = null;

    public static final int COMIC_SHELF_DOWNLOAD_SHOW_NO = 0;
    public static final int COMIC_SHELF_DOWNLOAD_SHOW_YES = 1;

    public static synchronized BookDao getInstance() {
        if (mInstance == null) {
            mInstance = new BookDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "book";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }

    /**
     * Readers fetch columns by position after SELECT *, so the order here fixes the indexes: 0
     * _id, 1 last_read_time, 2 last_read_chapter, 3 last_read_image, 4 is_favorite, 5
     * is_in_bookshelf, 6 book_id, up to 19 add_shelf_time. A new column must go at the end, or
     * every index below shifts. Because book_id is UNIQUE, a lookup by book_id yields at most one
     * row.
     */
    private static final String CMD_CREATE_TABLE =
            "CREATE TABLE book (_id"
                    + " INTEGER PRIMARY KEY,"
                    + "last_read_time INTEGER,"
                    + "last_read_chapter TEXT,"
                    + "last_read_image INTEGER,"
                    + "is_favorite INTEGER,"
                    + "is_in_bookshelf INTEGER,"
                    + "book_id TEXT UNIQUE,"
                    + "book_name TEXT,"
                    + "book_cover TEXT,"
                    + "new_chapter_count INTEGER,"
                    + "popularity INTEGER,"
                    + "grade INTEGER,"
                    + "last_read_chapter_name TEXT,"
                    + "is_offline INTEGER,"
                    + "author TEXT,"
                    + "introduction TEXT,"
                    + "nation_state INTEGER,"
                    + "book_status TEXT,"
                    + "update_date TEXT,"
                    + "add_shelf_time INTEGER"
                    + ");";

    /**
     * Reads metadata, last_read_time (index 1) and the shelf flag (index 5) from the current
     * cursor row, using the positions set by CMD_CREATE_TABLE. The cursor must already be on a
     * row.
     */
    private ComicBook createComicBook(Cursor cursor) {

        long last_read_time = cursor.getLong(1);
        int is_in_bookshelf = cursor.getInt(5);
        String book_id = cursor.getString(6);
        String book_name = cursor.getString(7);
        String book_cover = cursor.getString(8);
        int new_chapter_count = cursor
                .getInt(9);

        long popularity = cursor.getLong(10);
        int grade = cursor.getInt(11);
        String author = cursor.getString(14);
        String introduction = cursor.getString(15);

        int nContry = cursor.getInt(16);

        String book_status = cursor.getString(17);
        String update_date = cursor.getString(18);

        ComicBook comicBook = new ComicBook();
        comicBook.setId(book_id);
        comicBook.setTitle(book_name);
        comicBook.setCoverUrl(book_cover);
        comicBook.setLastUpdateCount(new_chapter_count);
        comicBook.setPopularity(popularity);
        comicBook.setGrade(grade);
        comicBook.setLastReadTime(last_read_time);
        comicBook.setAuthor(author);
        comicBook.setIntroduction(introduction);
        comicBook.setNationState(nContry);
        comicBook.setBookStatus(book_status);
        comicBook.setUpdateDate(update_date);
        comicBook.setIs_in_bookshelf(is_in_bookshelf);
        return comicBook;
    }

    /**
     * Returns null when no row has this book_id; callers use that null to tell an insert from an
     * update. isReadBefore is true only when last_read_time is above zero, so setting the time to
     * 0 makes the book count as unread.
     */
    synchronized ComicStatus getComicBookStatus(String book_id) {
        Cursor cursor = getDb().rawQuery(
                "SELECT last_read_time,is_favorite,is_in_bookshelf,last_read_chapter_name FROM book"
                        + " WHERE (book_id"
                        + "=?)", new String[]{book_id});

        ComicStatus comicStatus = null;
        if (cursor.moveToFirst()) {
            comicStatus = new ComicStatus();
            comicStatus.isReadBefore = cursor.getLong(0) > 0;
            comicStatus.isFavorite = cursor.getInt(1) > 0;
            comicStatus.isInBookShelf = cursor.getInt(2) > 0;
            comicStatus.lastReadChapterName = cursor.getString(3);
        }
        cursor.close();
        return comicStatus;
    }

    /**
     * Yields 0 when no row matches. updateAddShelfTimeList uses a 0 result to mean that no shelf
     * time has been recorded.
     */
    public synchronized long getAddShelfTime(String book_id) {
        long time = 0;
        Cursor cursor = getDb().rawQuery(
                "SELECT add_shelf_time FROM book"
                        + " WHERE (book_id"
                        + "=?)", new String[]{book_id});

        if (cursor.moveToFirst()) {
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;
    }

    /**
     * Uses SELECT * so createComicBook's positional reads line up with the table layout.
     */
    public synchronized ComicBook getComicBook(String book_id) {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (book_id"
                        + "=?)", new String[]{book_id});

        ComicBook comicBook = null;
        if (cursor.moveToFirst()) {
            comicBook = createComicBook(cursor);
        }
        cursor.close();
        return comicBook;
    }

    /**
     * A snapshot of one row's flags. It is not kept in sync with later writes.
     */
    public static class ComicStatus {

        public boolean isReadBefore;
        public boolean isFavorite;
        public boolean isInBookShelf;
        public String lastReadChapterName; //最后阅读章节名字

        /**
         * True only when the book is neither favorited, on the shelf, nor read. An example is a
         * row whose last_read_time was reset to 0 and whose two flags are 0.
         */
        boolean canDelete() {
            return !isFavorite && !isInBookShelf && !isReadBefore;
        }
    }

    /**
     * Public entry to the package-level getComicBookStatus, with the same null-for-no-row result.
     */
    public ComicStatus getComicStatus(String book_id) {
        return getComicBookStatus(book_id);
    }

    /**
     * Takes rows that are on the shelf or favorited, in ascending _id order, and walks them
     * backward so the highest _id comes first. For rows with _id 3, 7 and 9, the list is 9, 7, 3.
     */
    public synchronized List<ComicBook> getBookShelf() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (is_in_bookshelf>0"
                        + " or is_favorite>0)"
                        + " ORDER BY _id", null);

        List<ComicBook> comicBooks = new ArrayList<ComicBook>();
        if (cursor.moveToLast()) {
            do {
                ComicBook comicBook = createComicBook(cursor);
                comicBooks.add(comicBook);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return comicBooks;
    }

    /**
     * Filters on is_in_bookshelf alone, so rows that are only favorited are left out. It uses the
     * same reverse _id walk as getBookShelf.
     */
    public synchronized List<ComicBook> getDownloadedComics() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE is_in_bookshelf>0"
                        + " ORDER BY _id", null);

        List<ComicBook> comicBooks = new ArrayList<ComicBook>();
        if (cursor.moveToLast()) {
            do {
                ComicBook comicBook = createComicBook(cursor);
                comicBooks.add(comicBook);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return comicBooks;
    }

    /**
     * Works only on the given objects and never queries the table. A book replaces the current
     * pick only when its time is strictly greater, so the first book among equal times wins. Since
     * the maximum starts at 0, a null or empty collection, or one where every time is 0 or less,
     * returns null. For times 5, 9 and 9, the first book with 9 is returned.
     */
    public synchronized ComicBook findLastReadbook(Collection<ComicBook> mCheckedComicBooks) {
        ComicBook lastReadComicBook = null;
        long lastReadTimeMax = 0;
        if (CollectionUtil.isNullOrEmpty(mCheckedComicBooks)) {
            return null;
        }
        Iterator<ComicBook> iterator = mCheckedComicBooks.iterator();
        while (iterator.hasNext()) {
            ComicBook comicBook = iterator.next();
            long time = comicBook.getLastReadTime();
            if (time > lastReadTimeMax) {
                lastReadComicBook = comicBook;
                lastReadTimeMax = time;
            }
        }
        return lastReadComicBook;
    }

    /**
     * count(*) always returns one row, so moveToFirst succeeds. The result is empty exactly when
     * no row has is_in_bookshelf above 0.
     */
    public synchronized boolean isBookShelfEmpty() {
        Cursor cursor = getDb().rawQuery(
                "SELECT count(*) FROM book"
                        + " WHERE (is_in_bookshelf>0)", null);

        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);

            if (count == 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        }

        cursor.close();
        return isEmpty;
    }


    /**
     * The query sorts ascending by last_read_time and the walk runs backward, so the most recently
     * read favorite comes first.
     */
    public synchronized List<ComicBook> getFavorite() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (is_favorite>0)"
                        + " ORDER BY last_read_time", null);

        List<ComicBook> comicBooks = new ArrayList<ComicBook>();
        if (cursor.moveToLast()) {
            do {
                ComicBook comicBook = createComicBook(cursor);
                comicBooks.add(comicBook);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return comicBooks;
    }

    /**
     * Adds the reading-progress columns that createComicBook leaves out: chapter id at 2, image
     * index at 3, chapter name at 12 and the offline flag at 13. The flag is stored as an integer,
     * and any value above 0 reads as true.
     */
    private ReadHistory createReadHistory(Cursor cursor) {
        String book_id = cursor.getString(6);
        String book_name = cursor.getString(7);
        String book_cover = cursor.getString(8);
        int new_chapter_count = cursor
                .getInt(9);
        long popularity = cursor.getLong(10);
        int grade = cursor.getInt(11);
        String author = cursor.getString(14);
        String introduction = cursor.getString(15);
        int nContry = cursor.getInt(16);
        String update_date = cursor.getString(18);


        long last_read_time = cursor
                .getLong(1);
        String last_read_chapter = cursor
                .getString(2);
        int last_read_image = cursor
                .getInt(3);
        String last_read_chapterName = cursor.
                getString(12);
        boolean is_offline = cursor.getInt(13) > 0;

        ReadHistory reHistory = new ReadHistory();
        reHistory.setId(book_id);
        reHistory.setTitle(book_name);
        reHistory.setCoverUrl(book_cover);
        reHistory.setLastUpdateCount(new_chapter_count);
        reHistory.setLastReadTime(last_read_time);
        reHistory.setLastReadChapter(last_read_chapter);
        reHistory.setLastReadChapterName(last_read_chapterName);
        reHistory.setPopularity(popularity);
        reHistory.setGrade(grade);
        reHistory.setAuthor(author);
        reHistory.setIntroduction(introduction);
        reHistory.setLastReadImageIndex(last_read_image);
        reHistory.setIsOffline(is_offline);
        reHistory.setNationState(nContry);
        reHistory.setUpdateDate(update_date);
        return reHistory;
    }

    /**
     * Walks from the newest read time to the oldest. The counter is raised after each add, and the
     * loop breaks once it passes 10, so at most 11 entries are returned. After the 11th add i
     * becomes 11, and 11 > 10 stops the loop.
     */
    public synchronized List<ReadHistory> getReadHistory() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (last_read_time>0)"
                        + " ORDER BY last_read_time", null);

        List<ReadHistory> reHistories = new ArrayList<ReadHistory>();
        int i = 0;
        if (cursor.moveToLast()) {
            do {
                ReadHistory readhistory = createReadHistory(cursor);
                reHistories.add(readhistory);

                i++;
                if (i > 10) {
                    break;
                }
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return reHistories;
    }

    /**
     * The count is joined straight into the LIMIT clause, and descending order puts the newest
     * first. A count of 3 returns the three most recently read books, and 0 returns an empty list.
     */
    public synchronized List<ReadHistory> getReadHistory(int id) {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (last_read_time>0)"
                        + " ORDER BY last_read_time"
                        + " desc limit 0," + id, null);

        List<ReadHistory> reHistories = new ArrayList<ReadHistory>();
        if (cursor.moveToFirst()) {
            do {
                ReadHistory readhistory = createReadHistory(cursor);
                reHistories.add(readhistory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reHistories;
    }

    /**
     * Returns null both when the book has no row and when its last_read_time is 0 or less.
     */
    public synchronized ReadHistory getReadHistory(String id) {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book"
                        + " WHERE (last_read_time>0"
                        + " AND book_id=?)"
                , new String[]{id});
        ReadHistory reHistory = null;
        if (cursor.moveToFirst()) {
            reHistory = createReadHistory(cursor);
        }
        cursor.close();
        return reHistory;
    }

    /**
     * Holds only metadata columns, so an update built from it leaves progress and flags untouched.
     * The shelf and favorite flags are copied from the bean only when isRecovery is true.
     */
    private final ContentValues createComicContentValues(final ComicBook comicBook,
                                                         boolean isRecovery) {
        ContentValues values = new ContentValues();
        values.put("book_id", comicBook.getId());
        values.put("book_name", comicBook.getTitle());
        values.put("book_cover", comicBook.getCoverUrl());
        values.put("new_chapter_count", comicBook.getLastUpdateCount());
        values.put("popularity", comicBook.getPopularity());
        values.put("grade", comicBook.getGrade());
        values.put("author", comicBook.getAuthor());
        values.put("introduction", comicBook.getIntroduction());
        values.put("nation_state", comicBook.getNationState());
        values.put("book_status", comicBook.getBookStatus());
        values.put("update_date", comicBook.getUpdateDate());
        if (isRecovery) {//恢复上次的书架与收藏状态
            values.put("is_in_bookshelf", comicBook.getIs_in_bookshelf());
            values.put("is_favorite", comicBook.getIs_favorite());
        }
        return values;
    }

    //合并数据成为toUpdateValues,插入该记录或更新该记录
    public synchronized void addComicBook(ComicBook comicBook,
                                          boolean isRecovery) {
        // updateOrInsertBook merges createComicContentValues again with the same arguments. The
        // second merge writes the same keys and values, so the stored row is unchanged by it.
        ContentValues values = createComicContentValues(comicBook, isRecovery);
        updateOrInsertBook(comicBook, values, isRecovery);
    }

    /**
     * Returns the number of rows changed. That is 0 when no row has this book_id, because update
     * never inserts.
     */
    public synchronized int updateLastReadTime(String book_id, long last_read_time) {
        ContentValues values = new ContentValues();
        values.put("last_read_time", last_read_time);

        int cout = getDb().update(getTableName(), values, "book_id=?",
                new String[]{book_id});
        return cout;
    }

    /**
     * Like updateLastReadTime, this only updates an existing row and returns 0 when none matches.
     */
    public synchronized int updateAddShelfTime(String book_id, long add_shelf_time) {
        ContentValues values = new ContentValues();
        values.put("add_shelf_time", add_shelf_time);

        int cout = getDb().update(getTableName(), values, "book_id=?",
                new String[]{book_id});
        return cout;
    }

    /**
     * Every book in this batch gets the same timestamp, taken once before the loop. Books that
     * already have a non-zero shelf time keep it, and books with no row are inserted with the time
     * and their metadata. The transaction commits the whole batch together. The nested
     * synchronized calls are fine because the lock is reentrant.
     */
    public synchronized void updateAddShelfTimeList(ArrayList<ComicBook> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDb().beginTransaction();

        ContentValues values = new ContentValues();
        values.put("add_shelf_time", CheckComicUpdateService.getTime());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            long time = getAddShelfTime(list.get(i).getId());
            if (time == 0) {
                // The shared values object picks up each book's metadata through putAll. The keys
                // are the same on every pass, so one book's values overwrite the previous book's.
                updateOrInsertBook(list.get(i), values, false);
            }
        }
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * Removes the whole row, including reading progress, and returns the number of rows deleted.
     */
    public synchronized int deleteComicBook(String book_id) {
        int cout = getDb().delete(getTableName(), "book_id=?",
                new String[]{book_id});

        return cout;
    }

    /**
     * Clears only is_favorite. is_in_bookshelf and reading progress are left as they are.
     */
    public synchronized int removeComicBookFromBookShelf(String book_id) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 0);

        int cout = getDb().update(getTableName(), values,
                "book_id=?", new String[]{book_id});

        return cout;
    }

    /**
     * Does nothing when the row is missing or already off the shelf. Otherwise only the flag is
     * cleared and the row stays.
     */
    public synchronized void removeFromBookShelf(String book_id) {
        ComicStatus comicStatus = getComicBookStatus(book_id);
        if (comicStatus == null || !comicStatus.isInBookShelf) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_in_bookshelf", 0);
        getDb().update(getTableName(), values,
                "book_id=?",
                new String[]{book_id});
    }

    /**
     * Follows the same check-then-clear pattern as removeFromBookShelf, for the favorite flag.
     */
    public synchronized void removeFromFavorite(String book_id) {
        ComicStatus comicStatus = getComicBookStatus(book_id);
        if (comicStatus == null || !comicStatus.isFavorite) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_favorite", 0);

        getDb().update(getTableName(), values, "book_id=?",
                new String[]{book_id});

    }

    /**
     * Resets last_read_time to 0 rather than deleting the row, which drops the book from history
     * queries. The last chapter, image and offline columns keep their old values.
     */
    public synchronized void removeFromReadHistory(String book_id) {
        ComicStatus comicStatus = getComicBookStatus(book_id);
        if (comicStatus == null || !comicStatus.isReadBefore) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("last_read_time", 0);

        getDb().update(getTableName(), values,"book_id=?",
                        new String[]{book_id});
    }

    /**
     * The caller's toUpdateValues is changed in place by the merge. Metadata from comicBook
     * overwrites any matching key the caller set; for example, nation_state and update_date from
     * addToReadHistory are replaced with the same bean values. Keys the caller set that are not
     * metadata, such as a flag or last_read_time, survive. The status lookup comes before the
     * write, so a row missing at lookup is inserted and an existing one is updated by book_id.
     */
    private void updateOrInsertBook(ComicBook comicBook,
                                    ContentValues toUpdateValues, boolean isRecovery) {
        if (toUpdateValues == null) {
            return;
        }
        String book_id = comicBook.getId();
        ComicStatus status = getComicBookStatus(book_id);
        toUpdateValues.putAll(createComicContentValues(comicBook, isRecovery));
        if (status == null) { // 尚无该记录
            getDb().insert(getTableName(), null, toUpdateValues);
        } else {
            getDb().update(getTableName(), toUpdateValues,
                    "book_id=?", new String[] { book_id });
        }
    }

    /**
     * Also creates the row with metadata when the book has none, so favoriting works for books
     * never seen before.
     */
    public synchronized void addToFavorite(ComicBook comicBook) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 1);
        updateOrInsertBook(comicBook, values, false);
    }

    /**
     * Each book is inserted or updated with is_favorite 1 within one transaction.
     */
    public synchronized void updateToFavoriteList(ArrayList<ComicBook> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        getDb().beginTransaction();

        ContentValues values = new ContentValues();
        values.put("is_favorite", 1);

        for (int i = 0; i < list.size(); i++) {
            updateOrInsertBook(list.get(i), values, false);
        }
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    /**
     * A plain update, so a book with no row is not added. The row must already exist, for example
     * from addComicBook or addToReadHistory.
     */
    public synchronized void addToBookShelf(String book_id) {
        ContentValues values = new ContentValues();
        values.put("is_in_bookshelf", 1);

        getDb().update(getTableName(), values,
                "book_id=?",
                new String[]{book_id});

    }

    /**
     * Stamps the current wall-clock time in milliseconds, which makes this book the newest entry
     * in every read-history query. It creates the row if needed. The boolean isOffline is stored
     * as an integer, and createReadHistory turns it back into a boolean with > 0.
     */
    public synchronized void addToReadHistory(ComicBook comicBook,
                                              String chapterId, String chapterName,
                                              int imageIndex,
                                              boolean isOffline) {
        ContentValues values = new ContentValues();
        values.put("last_read_time", System.currentTimeMillis());
        values.put("last_read_chapter", chapterId);
        values.put("last_read_chapter_name", chapterName);
        values.put("last_read_image", imageIndex);
        values.put("is_offline", isOffline);
        values.put("nation_state", comicBook.getNationState());
        values.put("update_date", comicBook.getUpdateDate());
        updateOrInsertBook(comicBook, values, false);
    }

    /**
     * Clears the read time only when the stored last chapter equals chapter_id. A request for an
     * older chapter leaves the history entry in place.
     */
    public synchronized void removeFromReadHistory(String book_id, String chapter_id) {

        Cursor cursor = getDb().rawQuery(
                "SELECT last_read_chapter FROM "
                        + "book"
                        + " WHERE (book_id"
                        + "=? AND last_read_chapter"
                        + "=?)", new String[]{book_id, chapter_id});

        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("last_read_time", 0);

            getDb().update(getTableName(), values,
                    "book_id=?", new String[]{book_id});
        }

        cursor.close();
    }

    /**
     * Updates one column on an existing row and does nothing when no row matches.
     */
    public synchronized void addToUpdateDate(String book_id, String update_date) {
        ContentValues values = new ContentValues();
        values.put("update_date", update_date);

        getDb().update(getTableName(), values,
                "book_id=?",
                new String[]{book_id});
    }

    /**
     * Sets the stored count of new chapters on an existing row only.
     */
    public synchronized void addToUpdateCount(String book_id, int new_update_count) {
        ContentValues values = new ContentValues();
        values.put("new_chapter_count", new_update_count);

        getDb().update(getTableName(), values,
                "book_id=?",
                new String[]{book_id});
    }

    /**
     * Writes both the date and the count in one update, so readers never see one changed without
     * the other.
     */
    public synchronized void addToUpdateNotification(String book_id, String update_date, int new_update_count) {
        ContentValues values = new ContentValues();
        values.put("update_date", update_date);
        values.put("new_chapter_count", new_update_count);

        getDb().update(getTableName(), values,
                "book_id=?",
                new String[]{book_id});
    }

    /**
     * Returns every row as a ReadHistory, including rows with a read time of 0. There is no ORDER
     * BY, so the order is whatever SQLite returns.
     */
    public synchronized List<ReadHistory> getAllComicBooks() {
        Cursor cursor = getDb().rawQuery(
                "SELECT * FROM book", null);

        List<ReadHistory> reHistories = new ArrayList<ReadHistory>();
        if (cursor.moveToFirst()) {
            do {
                ReadHistory readhistory = createReadHistory(cursor);
                reHistories.add(readhistory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return reHistories;
    }

    /**
     * When old_cid is null or old_id has no stored last chapter, only book_id is renamed.
     * Otherwise the rename also replaces the chapter id, but only if the stored chapter equals
     * old_cid; when it differs, the result is 0 and nothing changes. book_id is UNIQUE, so new_id
     * must not already belong to another row.
     */
    public synchronized int updateId(String old_id, String new_id,
                                     String old_cid, String new_cid) {
        ContentValues values = new ContentValues();
        int cout = 0;
        if (old_cid == null || getLastReadChapter(old_id) == null) {
            values.put("book_id", new_id);

            cout = getDb().update(getTableName(), values,
                    "book_id=?",
                    new String[]{old_id});
        } else {
            values.put("last_read_chapter", new_cid);
            values.put("book_id", new_id);

            cout = getDb().update(getTableName(), values,
                    "book_id=? and " +
                            "last_read_chapter=?",
                    new String[]{old_id, old_cid});
        }

        return cout;
    }

    /**
     * Returns null when id is null, when no row matches, or when the column is null.
     */
    public synchronized String getLastReadChapter(String id) {
        String last_read_chapter = null;
        // a null id matches no row
        if (id == null) {
            return last_read_chapter;
        }
        Cursor cursor = getDb().rawQuery(
                "SELECT last_read_chapter FROM "
                        + "book"
                        + " WHERE "
                        + "book_id = ?", new String[]{id});
        // The backward walk ends on the first row. Since book_id is unique there is at most one
        // row, and its value is the result.
        if (cursor.moveToLast()) {
            do {
                last_read_chapter = cursor.getString(0);
            } while (cursor.moveToPrevious());
        }

        cursor.close();
        return last_read_chapter;
    }
}
