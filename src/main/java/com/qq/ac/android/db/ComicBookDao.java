/*
 * Stores per-comic state in one table keyed by the unique book_id. Each row holds catalogue
 * fields, bookshelf and favourite flags, and the reading position, and a last_read_time above 0
 * means the book is in read history. A single instance is reached through getInstance, and most
 * methods synchronize on it so a status check and the write that follows stay together. Rows are
 * mapped back by column position, so the readers depend on the column order in CMD_CREATE_TABLE.
 * Adding a book goes through updateOrInsertBook, which inserts a missing row and updates an
 * existing one.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.data.ReadHistory;
import com.qq.ac.android.util.CollectionUtil;

import java.util.Collection;
import java.util.List;

public class ComicBookDao extends BaseDao {

    /**
     * Holder idiom: the JVM creates the instance when ComicBookDaoContainer is first initialized,
     * which is on the first call here, without explicit locking.
     */
    public static ComicBookDao getInstance() {
        return ComicBookDaoContainer.instance;
    }

    private final static String TABLE_NAME = "book";

    /**
     * The positions used by the cursor readers follow this order: _id 0, last_read_time 1,
     * last_read_chapter 2, last_read_image 3, is_favorite 4, is_in_bookshelf 5, book_id 6, through
     * update_date at 18. Inserting a column anywhere but the end would shift every index read
     * after SELECT *.
     */
    private final static String CMD_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY"
            + ",last_read_time INTEGER"
            + ",last_read_chapter TEXT"
            + ",last_read_image INTEGER"
            + ",is_favorite INTEGER"
            + ",is_in_bookshelf INTEGER"
            + ",book_id TEXT UNIQUE"
            + ",book_name TEXT"
            + ",book_cover TEXT"
            + ",new_chapter_count INTEGER"
            + ",popularity INTEGER"
            + ",grade INTEGER"
            + ",last_read_chapter_name TEXT"
            + ",is_offline INTEGER"
            + ",author TEXT"
            + ",introduction TEXT"
            + ",nation_state INTEGER"
            + ",book_status TEXT"
            + ",update_date TEXT"
            + ");";
    public final static int COMIC_SHELF_DOWNLOAD_SHOW_NO = 0;
    public final static int COMIC_SHELF_DOWNLOAD_SHOW_YES = 1;
    // 默认的书架个数
    private static final int DEFAUL_BOOK_SHELF_COUNT = 15;
    private static class ComicBookDaoContainer {
        private static ComicBookDao instance = new ComicBookDao();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }

    /**
     * Reads catalogue fields by position from a SELECT * row. The reading-position columns (2, 3,
     * 12, 13) and is_favorite (4) are not copied into the plain ComicBook.
     */
    private ComicBook createComicBook(Cursor cursor) {
        long lastReadTime = cursor.getLong(1);
        int is_in_bookshelf = cursor.getInt(5);
        String bookId = cursor.getString(6);
        String bookName = cursor.getString(7);
        String bookCover = cursor.getString(8);
        int newChapterCount = cursor.getInt(9);
        long popularity = cursor.getLong(10);
        int grade = cursor.getInt(11);
        String author = cursor.getString(14);
        String introduction = cursor.getString(15);
        int nationState = cursor.getInt(16);
        String bookStatus = cursor.getString(17);
        String updateDate = cursor.getString(18);

        ComicBook book = new ComicBook();
        book.setId(bookId);
        book.setTitle(bookName);
        book.setCoverUrl(bookCover);
        book.setLastUpdateCount(newChapterCount);
        book.setPopularity(popularity);
        book.setGrade(grade);
        book.setLastReadTime(lastReadTime);
        book.setAuthor(author);
        book.setIntroduction(introduction);
        book.setNationState(nationState);
        book.setBookStatus(bookStatus);
        book.setUpdateDate(updateDate);
        book.setIs_in_bookshelf(is_in_bookshelf);
        return book;
    }

    public static class ComicStatus {

        /**
         * A row counts as removable only when it is neither favourite, nor on the shelf, nor in
         * history; lastReadChapterName plays no part.
         */
        boolean canDelete() {
            return !isFavorite && !isInBookShelf && !isReadBefore;
        }

        public boolean isReadBefore;
        public boolean isFavorite;
        public boolean isInBookShelf;
        public String lastReadChapterName;
    }

    @VisibleForTesting
    synchronized ComicStatus getComicBookStatus(String comicId) {
        Cursor cursor = getDb().rawQuery(
                "SELECT last_read_time,is_favorite,is_in_bookshelf,last_read_chapter_name FROM " + TABLE_NAME + " WHERE (book_id=?)",
                new String[]{comicId});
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

    @VisibleForTesting
    synchronized ComicBook getComicBook(String comicId) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (book_id=?)", new String[]{comicId});
        ComicBook comicBook = null;
        if (cursor.moveToFirst()) {
            comicBook = createComicBook(cursor);
        }
        cursor.close();
        return comicBook;
    }

    /**
     * Unsynchronized entry point; the lock is taken inside getComicBookStatus.
     */
    public ComicStatus getComicStatus(String comicId) {
        return getComicBookStatus(comicId);
    }

    public synchronized List<ComicBook> getBookShelf() {
        return getBookShelf(true);
    }

    /**
     * Rows are ordered by _id and walked from last to first, so the highest _id comes first. With
     * needFake, empty ComicBook placeholders pad the list up to DEFAUL_BOOK_SHELF_COUNT: for
     * example, 4 real books get 11 placeholders, while 15 or more get none.
     */
    public synchronized List<ComicBook> getBookShelf(boolean needFake) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (is_in_bookshelf>0) ORDER BY _id", null);
        List<ComicBook> comicBooks = Lists.newArrayList();
        if (cursor.moveToLast()) {
            do {
                comicBooks.add(createComicBook(cursor));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        if (needFake) {
            int size = comicBooks.size();
            if (size < DEFAUL_BOOK_SHELF_COUNT) {
                int count =  DEFAUL_BOOK_SHELF_COUNT - size;
                for (int i = 0; i < count; i++) {
                    ComicBook comicBook = new ComicBook();
                    comicBooks.add(comicBook);
                }
            }
        }
        return comicBooks;
    }

    /**
     * Runs in memory only, without touching the database. It picks the book with the largest
     * lastReadTime above 0, and a tie keeps the earlier book. The result is null if no time is
     * positive, or if the collection is null or empty.
     */
    public synchronized ComicBook findLastReadbook(Collection<ComicBook> comicCollection) {
        if (CollectionUtil.isNullOrEmpty(comicCollection)) {
            return null;
        } else {
            long time = 0;
            ComicBook lastComicBook = null;
            for (ComicBook comicBook : comicCollection) {
                long temp = comicBook.getLastReadTime();
                if (temp > time) {
                    lastComicBook = comicBook;
                    time = temp;
                }
            }
            return lastComicBook;
        }
    }

    public synchronized boolean isBookShelfEmpty() {
        // count(*) returns a single row, so the default true is used only if that cursor is
        // somehow empty.
        Cursor cursor = getDb().rawQuery("SELECT count(*) FROM " + TABLE_NAME + " WHERE (is_in_bookshelf>0)", null);
        boolean isEmpty = true;
        if (cursor.moveToFirst()) {
            isEmpty = (cursor.getInt(0) == 0);
        }
        cursor.close();
        return isEmpty;
    }

    public synchronized List<ComicBook> getFavorite() {
        // Sorted ascending by last_read_time and then read backwards, so the most recently read
        // favourite comes first.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (is_favorite>0) ORDER BY last_read_time", null);
        List<ComicBook> comicBooks = Lists.newArrayList();
        if (cursor.moveToLast()) {
            do {
                comicBooks.add(createComicBook(cursor));
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return comicBooks;
    }

    /**
     * Unlike createComicBook, this also reads the reading position (columns 2, 3, 12, 13). It does
     * not set is_in_bookshelf (5) or book_status (17).
     */
    private ReadHistory createReadHistory(Cursor cursor) {
        String bookId = cursor.getString(6);
        String bookName = cursor.getString(7);
        String bookCover = cursor.getString(8);
        int newChapterCount = cursor.getInt(9);
        long popularity = cursor.getLong(10);
        int grade = cursor.getInt(11);
        String author = cursor.getString(14);
        String introduction = cursor.getString(15);
        int nationState = cursor.getInt(16);

        String updateDate, lastReadChapter;
        long lastReadTime;
        int lastReadImageIndex;
        String lastReadChapterName;
        boolean isOffline;

        updateDate = cursor.getString(18);

        lastReadTime = cursor.getLong(1);
        lastReadChapter = cursor.getString(2);
        lastReadImageIndex = cursor.getInt(3);
        lastReadChapterName = cursor.getString(12);
        // is_offline is written from a boolean, which ContentValues stores as 1 or 0, so any
        // positive value reads back as true.
        isOffline = cursor.getInt(13) > 0;

        ReadHistory readhistory = new ReadHistory();
        readhistory.setId(bookId);
        readhistory.setTitle(bookName);
        readhistory.setCoverUrl(bookCover);
        readhistory.setLastUpdateCount(newChapterCount);
        readhistory.setLastReadTime(lastReadTime);
        readhistory.setLastReadChapter(lastReadChapter);
        readhistory.setLastReadChapterName(lastReadChapterName);
        readhistory.setPopularity(popularity);
        readhistory.setGrade(grade);
        readhistory.setAuthor(author);
        readhistory.setIntroduction(introduction);
        readhistory.setLastReadImageIndex(lastReadImageIndex);
        readhistory.setIsOffline(isOffline);
        readhistory.setNationState(nationState);
        readhistory.setUpdateDate(updateDate);
        return readhistory;
    }

    public synchronized List<ReadHistory> getReadHistory() {
        // Rows are walked newest first. The loop stops once count exceeds 10, so at most 11
        // entries come back: after the 11th add, count is 11 and 11 <= 10 fails.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (last_read_time>0) ORDER BY last_read_time", null);
        List<ReadHistory> readHistories = Lists.newArrayList();
        int count = 0;
        if (cursor.moveToLast()) {
            do {
                readHistories.add(createReadHistory(cursor));
                count++;
            } while (count <= 10 && cursor.moveToPrevious());
        }
        cursor.close();
        return readHistories;
    }

    public synchronized ReadHistory getReadHistory(String comicId) {
        // Only a book still in history is returned; a row whose last_read_time was reset to 0
        // gives null even though it exists.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE (last_read_time>0 AND book_id=?)",
                new String[]{comicId});
        ReadHistory readHistory = null;
        if (cursor.moveToFirst()) {
            readHistory = createReadHistory(cursor);
        }
        cursor.close();
        return readHistory;
    }

    // 构造漫画信息content value
    private final ContentValues createComicContentValues(ComicBook comicBook, boolean addNewInfo) {
        // Builds the catalogue columns shared by insert and update. The shelf and favourite flags
        // are included only when addNewInfo is true, so an update without it leaves them
        // untouched, and an insert without it leaves them NULL, which reads as not set.
        ContentValues comicBookValues = new ContentValues();
        comicBookValues.put("book_id", comicBook.getId());
        comicBookValues.put("book_name", comicBook.getTitle());
        comicBookValues.put("book_cover", comicBook.getCoverUrl());
        comicBookValues.put("new_chapter_count", comicBook.getLastUpdateCount());
        comicBookValues.put("popularity", comicBook.getPopularity());
        comicBookValues.put("grade", comicBook.getGrade());
        comicBookValues.put("author", comicBook.getAuthor());
        comicBookValues.put("introduction", comicBook.getIntroduction());
        comicBookValues.put("nation_state", comicBook.getNationState());
        comicBookValues.put("book_status", comicBook.getBookStatus());
        comicBookValues.put("update_date", comicBook.getUpdateDate());
        if (addNewInfo) {
            comicBookValues.put("is_in_bookshelf", comicBook.getIs_in_bookshelf());
            comicBookValues.put("is_favorite", comicBook.getIs_favorite());
        }
        return comicBookValues;
    }

    /**
     * addNewInfo decides whether the book's own shelf and favourite values overwrite the stored
     * ones.
     */
    public synchronized void addComicBook(ComicBook comicBook, boolean addNewInfo) {
        updateOrInsertBook(comicBook, createComicContentValues(comicBook, addNewInfo), addNewInfo);
    }

    /**
     * Update only; returns the number of rows changed, which is 0 when the book is not stored.
     */
    public synchronized int updateLastReadTime(String comicId, long time) {
        ContentValues values = new ContentValues();
        values.put("last_read_time", time);
        return getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
    }

    /**
     * Removes the whole row, including shelf, favourite and history state, and returns the number
     * of rows deleted.
     */
    public synchronized int deleteComicBook(String comicId) {
        return getDb().delete(getTableName(), "book_id=?", new String[]{comicId});
    }

    /**
     * Checks status first and writes only when the flag is set, so a missing row or an already
     * cleared flag causes no update; the row itself is kept.
     */
    public synchronized void removeFromBookShelf(String comicId) {
        ComicStatus comicStatus = getComicBookStatus(comicId);
        if (comicStatus != null) {
            if (comicStatus.isInBookShelf) {
                ContentValues bookShelfValues = new ContentValues();
                bookShelfValues.put("is_in_bookshelf", 0);
                getDb().update(getTableName(), bookShelfValues, "book_id=?", new String[]{comicId});
            }
        }
    }

    public synchronized void removeFromFavorite(String comicId) {
        ComicStatus comicStatus = getComicBookStatus(comicId);
        if (comicStatus != null) {
            if (comicStatus.isFavorite) {
                ContentValues bookShelfValues = new ContentValues();
                bookShelfValues.put("is_favorite", 0);
                getDb().update(getTableName(), bookShelfValues, "book_id=?", new String[]{comicId});
            }
        }
    }

    /**
     * Leaving history means setting last_read_time to 0; the chapter, chapter name and image
     * columns keep their old values.
     */
    public synchronized void removeFromReadHistory(String comicId) {
        ComicStatus comicStatus = getComicBookStatus(comicId);
        if (comicStatus != null) {
            if (comicStatus.isReadBefore) {
                ContentValues values = new ContentValues();
                values.put("last_read_time", 0);
                getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
            }
        }
    }

    /**
     * Private and unsynchronized: it relies on a synchronized caller so the existence check and
     * the write are not interleaved with another thread. The caller's extra values are merged with
     * the catalogue values, and on a clashing key the catalogue value wins because putAll runs
     * second.
     */
    private void updateOrInsertBook(ComicBook comicBook, ContentValues values, boolean addNewInfo) {
        Preconditions.checkNotNull(values);
        String comicId = comicBook.getId();
        ComicStatus comicStatus = getComicBookStatus(comicId);
        values.putAll(createComicContentValues(comicBook, addNewInfo));
        if (comicStatus == null) {
            // The status lookup above decides insert or update, which keeps the UNIQUE constraint
            // on book_id from being hit for an existing book.
            getDb().insert(getTableName(), null, values);
        } else {
            getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
        }
    }

    /**
     * addNewInfo is false, so only is_favorite = 1 from here is written. The book's own shelf flag
     * is not stored, and a fresh insert leaves is_in_bookshelf NULL.
     */
    public synchronized void addToFavorite(ComicBook comicBook) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 1);
        updateOrInsertBook(comicBook, values, false);
    }

    /**
     * Update only: if the book has no row yet nothing happens, so it must be stored first, for
     * example through addComicBook.
     */
    public synchronized void addToBookShelf(String comicId) {
        ContentValues bookShelfValues = new ContentValues();
        bookShelfValues.put("is_in_bookshelf", 1);
        getDb().update(getTableName(), bookShelfValues, "book_id=?", new String[]{comicId});
    }

    public synchronized void addToReadHistory(ComicBook comicBook, String lastReadChapter, String lastReadChapterName, int lastReadImageIndex, boolean isOffline) {
        ContentValues values = new ContentValues();
        // The current time in milliseconds serves as both the history marker and the sort key; any
        // value above 0 puts the book in read history.
        long bk_id = System.currentTimeMillis();
        values.put("last_read_time", bk_id);
        values.put("last_read_chapter", lastReadChapter);
        values.put("last_read_chapter_name", lastReadChapterName);
        values.put("last_read_image", lastReadImageIndex);
        values.put("is_offline", isOffline);
        values.put("nation_state", comicBook.getNationState());
        values.put("update_date", comicBook.getUpdateDate());

        updateOrInsertBook(comicBook, values, false);
        // 添加阅读记录
        UserBehaviorDao.getInstance().add(2, comicBook.getId(), (int) (System.currentTimeMillis() / 1000));

    }

    /**
     * Clears history only while the stored position is still this chapter, so removing an older
     * chapter does not wipe a newer reading position.
     */
    public synchronized void removeFromReadHistory(String comicId, String last_read_chapter) {
        Cursor cursor = getDb().rawQuery(
                "SELECT last_read_chapter FROM " + TABLE_NAME + " WHERE (book_id=? AND last_read_chapter=?)",
                new String[]{comicId, last_read_chapter});

        if (cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("last_read_time", 0);
            getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
        }
        cursor.close();
    }

    /**
     * This and addToUpdateNotification only update an existing row; nothing is inserted for an
     * unknown id.
     */
    public synchronized void addToUpdateDate(String comicId, String mUpdate_date) {
        ContentValues values = new ContentValues();
        values.put("update_date", mUpdate_date);
        getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
    }

    public synchronized void addToUpdateNotification(String comicId, String mUpdate_date, int updateCount) {
        ContentValues values = new ContentValues();
        values.put("update_date", mUpdate_date);
        values.put("new_chapter_count", updateCount);
        getDb().update(getTableName(), values, "book_id=?", new String[]{comicId});
    }

    /**
     * Returns every row, including books that are not in history or on the shelf, each mapped as a
     * ReadHistory in cursor order.
     */
    public synchronized List<ReadHistory> getAllComicBooks() {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NAME, null);
        List<ReadHistory> results = Lists.newArrayList();
        if (cursor.moveToFirst()) {
            do {
                results.add(createReadHistory(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return results;
    }

    /**
     * Moves a stored book to new_id. If old_cid is given and a last read chapter is stored, the
     * chapter is renamed as well, but only a row whose last_read_chapter equals old_cid matches,
     * so a different stored chapter gives 0 updates. Otherwise only book_id changes. Because
     * book_id is UNIQUE, a new_id that already exists makes the update fail.
     */
    public synchronized int updateId(String old_id, String new_id, String old_cid, String new_cid) {
        int updateCount;
        ContentValues values = new ContentValues();
        if (old_cid != null && getLastReadChapter(old_id) != null) {
            values.put("last_read_chapter", new_cid);
            values.put("book_id", new_id);
            updateCount = getDb().update(getTableName(), values, "book_id=? and last_read_chapter=?", new String[]{old_id, old_cid});
        } else {
            values.put("book_id", new_id);
            updateCount = getDb().update(getTableName(), values, "book_id=?", new String[]{old_id});
        }
        return updateCount;
    }

    /**
     * At most one row matches, so the backward loop ends holding that row's value. The result is
     * null when the book is absent or the column is NULL.
     */
    public synchronized String getLastReadChapter(String comicId) {
        Cursor cursor = getDb().rawQuery("SELECT last_read_chapter FROM " + TABLE_NAME
                + " WHERE book_id = ?", new String[]{comicId});
        String last_read_chapter = null;
        if (cursor.moveToLast()) {
            do {
                last_read_chapter = cursor.getString(0);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        return last_read_chapter;
    }
}
