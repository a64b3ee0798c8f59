/*
 * Keeps one SQLite row per downloaded comic chapter, keyed by comic and chapter, and answers
 * status-based counts and lookups over those rows. Callers share the single instance from
 * getInstance; each method that runs a statement gets the database from getDb and calls closeDB in
 * a finally block afterwards. Writers change status codes for one chapter, one comic or every row,
 * while readers copy rows into ContentValues by column position. The column order in the create
 * statement must therefore match the indexes 0 to 10 used by every reader. Write methods are
 * synchronized on the instance, but read methods are not.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.qq.ac.android.bean.DetailId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 下载状态: 1 暂停, 2 完成, 3 下载中, 4 等待中
public class DownloadDao extends BaseDao {
    /**
     * Shared instance, created on the first call to getInstance and kept for the life of the
     * process.
     */
    private static DownloadDao mInstance;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build
     * their own instance.
     */
    public static synchronized DownloadDao getInstance() {
        if(null==mInstance)
        	mInstance = new DownloadDao();
		return mInstance;
	}
    
	@Override
    public String getTableName() {
	     return "download";
	}

	@Override
	public String getCreateTableSqlCommend() {
		// The composite primary key allows at most one row per comic and chapter pair, which
		// updateOrInsert and the single-row readers depend on. The position of each column here is
		// the index that the readers later pass to getInt and getString.
		String[] sqls = {
				"comic_id INTEGER",
				"chapter_id INTEGER",
				"seq_no INTEGER",
				"status INTEGER",
				"progress INTEGER",
				"total INTEGER",
				"local_index INTEGER",
				"size INTEGER",
				"download_url VARCHAR(64)",
				"local_path VARCHAR(64)",
				"download_time LONG",
				"PRIMARY KEY (comic_id,chapter_id)"};
		StringBuffer ret = new StringBuffer();
		ret.append("CREATE TABLE download (");
		// size is the last index, 11 for these 12 entries, so a comma follows entries 0 to 10 and
		// none follows the PRIMARY KEY clause. This yields "CREATE TABLE download (comic_id
		// INTEGER,...,PRIMARY KEY (comic_id,chapter_id));".
		for(int i=0,size=sqls.length-1;i<=size;i++){
			if(i!=size)
			  ret.append(sqls[i]).append(",");
			else
			  ret.append(sqls[i]);
		}
		ret.append(");");
		return ret.toString();
	}
	 
	/**
	 * 当无数据时添加数据 否则更新
	 */
	public void addDownloadInfo(ContentValues values) {
		// 漫画ID和话ID不能为空
		if (values != null && values.get("comic_id") != null
				&& values.get("chapter_id") != null) {
			// When either key is missing, the values are dropped without any write or error.
			updateOrInsert(values);
		}
	}

	/**
	 * Each entry goes through updateOrInsert one at a time, without a shared transaction, so a
	 * failure partway leaves the earlier entries already written.
	 */
	public synchronized void batchAddDownloadInfo(ArrayList<ContentValues> list) {
		Iterator<ContentValues> iterator = list.iterator();
		while (iterator.hasNext()) {
			ContentValues values = iterator.next();
			updateOrInsert(values);
		}
	}
	
	/**
	 * Upsert by hand: it checks for an existing row first, then updates that row or inserts a new
	 * one. Being synchronized keeps another writer from inserting the same pair between the check
	 * and the write.
	 */
	private synchronized void updateOrInsert(ContentValues values) {
		// comic_id and chapter_id must be stored as Integer; another boxed type makes these casts
		// throw, and a null makes the unboxing call to isExist throw.
		Integer comicId = (Integer) values
				.get("comic_id");
		Integer chapterId = (Integer) values
				.get("chapter_id");
		try {
			SQLiteDatabase db = getDb();
			// For example, with comic_id 5 and chapter_id 12 already stored, the other columns in
			// values overwrite that row where comic_id="5" and chapter_id="12". Otherwise a new
			// row is inserted.
			if (isExist(comicId, chapterId)) {
				db.update(getTableName(), values,
						"comic_id=? AND chapter_id=?",
						new String[] { String.valueOf(comicId),
								String.valueOf(chapterId) });
			} else {
				// The inserted row holds only the columns present in values; the rest are left
				// null.
				db.insert(getTableName(), null, values);
			}
		} finally {
			closeDB();
		}
	}

	/**
	 * Returns true when the query finds at least one row, and false both when there is none and
	 * when the query throws.
	 */
	public boolean isExist(int comicId, int chapterId) {
		Cursor cursor = null;
		boolean result = false;
		try {
			String sql = "SELECT comic_id,chapter_id FROM download WHERE (comic_id=? AND chapter_id=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(comicId),
							String.valueOf(chapterId) });
			if (cursor.getCount() > 0) {
				result = true;
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}	
	
	/**
	 * 具体某一话 更新
	 */
	public synchronized void updateDownloadInfo(ContentValues values) {
		// 漫画ID和话ID不能为空
		if (values != null && values.get("comic_id") != null
				&& values.get("chapter_id") != null) {

			// The same Integer casts as updateOrInsert; the guard above has already ruled out null
			// keys.
			Integer comicId = (Integer) values
					.get("comic_id");
			Integer chapterId = (Integer) values
					.get("chapter_id");
			// Update only: when no row matches, nothing is inserted. A full disk is swallowed and
			// the change is lost, while other exceptions still reach the caller.
			try {
				SQLiteDatabase db = getDb();
				db.update(getTableName(), values,
						"comic_id=? AND chapter_id=?",
						new String[] { String.valueOf(comicId),
								String.valueOf(chapterId) });
			} catch (SQLiteFullException e) {

			} finally {
				closeDB();
			}
		}
	}
	
	/**
	 * 更新某一漫画所有未完成章节的状态
	 */
	public synchronized void batchUpdateStatus(String comicId,
			int downloadState){
		// Every row of the comic except completed ones (status 2) gets the new status. For
		// example, rows with statuses 1, 2 and 3 and downloadState 4 become 4, 2 and 4.
		String sql = "UPDATE download SET status=? WHERE (comic_id=? AND status!=?)";
		try {
			SQLiteDatabase db = getDb();
			db.execSQL(sql,new String[] {
					String.valueOf(downloadState), comicId, String.valueOf(2) });
		} finally {
			closeDB();
		}
	}
	
	/**
	 * 删除下载的某一部漫画
	 */
	public synchronized void deleteDownloadComic(int comicId) {

		try {
			// Removes every chapter row of the comic in a single statement, whatever its status.
			String sql = "DELETE FROM download WHERE (comic_id=?)";
			SQLiteDatabase db = getDb();
			db.execSQL(sql, new String[] { String.valueOf(comicId) });
		} finally {
			closeDB();
		}

	}

	/**
	 * 更新某一漫画下载中和等待中章节的状态
	 */
	public synchronized void updateDownloadStatus(int comicId, int downloadState) {

		try {
			// Only downloading (3) and waiting (4) rows change, so paused and completed rows keep
			// their status. For example, with downloadState 1, statuses 3, 4 and 2 become 1, 1 and
			// 2.
			String sql = "UPDATE download SET status=? WHERE comic_id=? AND (status=? OR status=?)";
			SQLiteDatabase db = getDb();
			db.execSQL(
							sql,
							new String[] {
									String.valueOf(downloadState),String.valueOf(comicId),
									String.valueOf(3),
									String.valueOf(4) });
		} finally {
			closeDB();
		}
	}

	/**
	 * 更新某一部漫画某一章节的进度
	 */
	public synchronized void updateProgress(String comicId, String chapterId) {
		try {
			// Adds one to progress per call, in SQL so no value is read first. The statement
			// places no upper bound on progress, so callers decide when a chapter is finished.
			String sql = "UPDATE download SET progress=progress+1 WHERE (comic_id=? AND chapter_id=?)";
			SQLiteDatabase db = getDb();
			db.execSQL(sql, new String[] { comicId, chapterId });
		} finally {
			closeDB();
		}
	}

	/**
	 * 更新该章节已经完成
	 */
	public synchronized void updateCompleteState(String comicId,
			String chapterId) {
		try {
			// Setting progress to total and status to 2 in one statement keeps the two columns
			// consistent for a finished chapter.
			String sql = "UPDATE download SET progress=total,status=? WHERE (comic_id=? AND chapter_id=?)";

			SQLiteDatabase db = getDb();
			String status = String.valueOf(2);
			db.execSQL(sql, new String[] { status, comicId, chapterId });
		} finally {
			closeDB();
		}
	}

	/**
	 * 暂停所有下载的 状态为下载中+等待中
	 */
	public synchronized void pauseAll() {
		try {
			// Applies to every comic at once: downloading and waiting rows become paused, and
			// paused and completed rows are left as they are.
			String sql = "UPDATE download SET status=? WHERE (status=? OR status=?)";
			SQLiteDatabase db = getDb();
			db.execSQL(
							sql,
							new String[] { String.valueOf(1),
									String.valueOf(3),
									String.valueOf(4) });
		} finally {
			closeDB();
		}
	}
	
	/**
	 * 批量删除
	 */
	public synchronized void deleteDownloadChapters(
			ArrayList<DetailId> chapterList) {
		// A null or empty list returns before the database is opened.
		if (null == chapterList || chapterList.size() == 0) {
			return;
		}
		// Declared outside try so that finally can end the transaction; it stays null if getDb
		// throws, and the null check below covers that case.
		SQLiteDatabase db = null;
		try {
			int size = chapterList.size();
			db = getDb();
			// All deletes share one transaction, so the batch is applied together or not at all.
			db.beginTransaction();
			for (int i = 0; i < size; i++) {
				DetailId detailId = chapterList.get(i);
				db.delete(getTableName(),
						"comic_id=? AND chapter_id=?",
						new String[] { detailId.getComicId(),
								detailId.getChapterId() });
			}
			// Reached only if every delete succeeded. If any delete throws, endTransaction runs
			// without this mark and rolls back the whole batch.
			db.setTransactionSuccessful();
		} finally {
			if (null != db) {
				db.endTransaction();
			}
			closeDB();
		}
	}
	 
	public List<Integer> getDownloadComicIds() {
		Cursor cursor = null;
		// Stays null when the query throws before the list is created, so callers can get null as
		// well as an empty list.
		List<Integer> comicIds = null;
		try {
			// DISTINCT gives one id per comic even when the comic has many chapter rows.
			String sql = "SELECT DISTINCT(comic_id) FROM download";
			cursor = getDb().rawQuery(sql, null);
			comicIds = new ArrayList<Integer>();
			if (cursor.moveToFirst()) {
				do {
					int comicId = cursor.getInt(0);
					comicIds.add(comicId);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return comicIds;
	}

	/**
	 * 获取某一部漫画下载的总话数
	 */
	public int getDownloadChapterCount(int comicId) {
		// Counts every row of the comic, whatever its status.
		Cursor cursor = null;
		// Both zero matching rows and a failed query leave the result at 0; the same holds for the
		// other count methods below.
		int result = 0;
		try {
			String sql = "SELECT count(*) FROM download where comic_id=?";
			cursor = getDb().rawQuery(sql,
					new String[] { String.valueOf(comicId) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	 
	/**
	 * 获取某一漫画已经下载完成的话数
	 */
	public int getDownloadedChapterCount(int comicId) {
		Cursor cursor = null;
		int result = 0;
		try {
			// Only completed rows (status 2) are counted.
			String sql = "SELECT count(*) FROM download where (comic_id=? AND status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(comicId),
							String.valueOf(2) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
 
	/**
	 * 获取某一漫画正在下载的话数
	 */
	public int getDownloadingChapterCount(int comicId) {
		Cursor cursor = null;
		int result = 0;
		try {
			String sql = "SELECT count(*) FROM download WHERE (comic_id=? AND status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(comicId),
							String.valueOf(3) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * Counts waiting rows (status 4) for the comic.
	 */
	public int getWaitingChapterCount(int comicId) {
		Cursor cursor = null;
		int result = 0;
		try {
			String sql = "SELECT count(*) FROM download WHERE (comic_id=? AND status=?)";
			cursor = getDb().rawQuery(sql,
					new String[] { String.valueOf(comicId),String.valueOf(4) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 获取某一漫画已经暂停的话数
	 */
	public int getPausedChapterCount(int comicId) {
		Cursor cursor = null;
		int result = 0;
		try {
			String sql = "SELECT count(*) FROM download WHERE (comic_id=? AND status=?)";
			cursor = getDb().rawQuery(sql, new String[] { String.valueOf(comicId),String.valueOf(1)} );
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 返回所有没有下载的章节个数
	 */
	public int getUnDownloadChapterCount() {
		Cursor cursor = null;
		int result = 0;
		try {
			// Counts every row in the table that is not completed (status 1, 3 or 4), across all
			// comics.
			String sql = "SELECT count(*) FROM download WHERE (status=? OR status=? OR status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(1),
							String.valueOf(3),
							String.valueOf(4) });
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
  
	/**
	 * 是否已经下载完成
	 */
	public boolean isComicChapterDownloaded(String comicId, String chapterId) {
		Cursor cursor = null;
		boolean result = false;
		try {
			String sql = "SELECT *  FROM download WHERE (comic_id=? AND chapter_id=? AND status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { comicId, chapterId,
							String.valueOf(2) });

			// A single completed row for the pair is enough to return true.
			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;

	}
 
	/**
	 * 判断某一章的下载状态
	 */
	public int getDownloadStatus(String comicId, String chapterId) {
		Cursor cursor = null;
		// Stays 0 when no row exists. Since 0 is not one of the four status codes, callers can
		// tell a missing chapter from a known state.
		int result = 0;
		try {
			String sql = "SELECT status FROM download WHERE (comic_id=? AND chapter_id=?)";
			cursor = getDb().rawQuery(sql,new String[] { comicId, chapterId });

			if (null != cursor && cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;

	}
  
	/**
	 * 获取某一部漫画已经下载完成的第一话
	 */
	public ContentValues getFirstDownloadedChapter(String comicId) {
		Cursor cursor = null;
		ContentValues result = null;
		try {
			// Picks the completed row with the lowest chapter_id, which is not ordered by seq_no,
			// and reads only that row.
			String sql = "SELECT * FROM download WHERE comic_id=? AND status=? ORDER BY chapter_id asc limit 0,1";
			cursor = getDb().rawQuery(sql,
					new String[] { comicId,String.valueOf(2) });
			if (cursor.moveToFirst()) {
				result = new ContentValues();
				// Columns are read by position in table order; a change to the create statement's
				// column order would shift every value here and in the other readers.
				result.put("comic_id", cursor.getInt(0));
				result.put("chapter_id", cursor.getInt(1));
				result.put("seq_no", cursor.getInt(2));
				result.put("status", cursor.getInt(3));
				result.put("progress", cursor.getInt(4));
				result.put("total", cursor.getInt(5));
				result.put("local_index", cursor.getInt(6));
				result.put("size", cursor.getInt(7));
				result.put("download_url", cursor.getString(8));
				result.put("local_path",cursor.getString(9));
				// download_time is read as a string and stored as a String in the ContentValues,
				// even though the column is declared LONG.
				result.put("download_time",cursor.getString(10));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
 
	/**
	 * 是否是完成的任务
	 */
	public boolean isComicTaskCompleted(String comicId) {
		Cursor cursor = null;
		// Starts as true, so a comic with no rows, or a query that throws, counts as completed. It
		// becomes false only when some chapter is downloading or waiting.
		boolean result = true;
		try {
			String sql = "SELECT * FROM download WHERE comic_id=? AND (status=? OR status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { comicId,
							String.valueOf(3),
							String.valueOf(4) });
			if (cursor.getCount() > 0) {
				result = false;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
 
	 
	/**
	 * 获取某一部漫画下载的所有章节
	 */
	public ArrayList<ContentValues> getDownloadChapters(int comicId) {

		Cursor cursor = null;
		ArrayList<ContentValues> result = null;
		try {
			// Returns all of the comic's chapters in reading order by seq_no. The list is empty
			// when there are none, and null if the query fails.
			String sql = "SELECT * FROM download WHERE (comic_id=?) ORDER BY seq_no ASC";
			cursor = getDb().rawQuery(sql,
					new String[] { String.valueOf(comicId)});
			result = new ArrayList<ContentValues>();
			if (cursor.moveToFirst()) {
				do {
					ContentValues values = new ContentValues();
					values.put("comic_id",cursor.getInt(0));
					values.put("chapter_id",cursor.getInt(1));
					values.put("seq_no", cursor.getInt(2));
					values.put("status",cursor.getInt(3));
					values.put("progress",cursor.getInt(4));
					values.put("total",cursor.getInt(5));
					values.put("local_index", cursor.getInt(6));
					values.put("size",cursor.getInt(7));
					values.put("download_url", cursor.getString(8));
					values.put("local_path",cursor.getString(9));
					values.put("download_time",cursor.getString(10));
					result.add(values);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	public ArrayList<ContentValues> getUnDownloadChapters(int comicId) {

		Cursor cursor = null;
		ArrayList<ContentValues> result = null;
		try {
			// Includes paused, downloading and waiting rows. There is no ORDER BY, so the order of
			// the rows is whatever SQLite returns.
			String sql = "SELECT * FROM download WHERE comic_id=? AND (status=? OR status=? OR status=?)";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(comicId),
							String.valueOf(3),
							String.valueOf(4),
							String.valueOf(1) });

			result = new ArrayList<ContentValues>();

			if (cursor.moveToFirst()) {
				do {
					ContentValues values = new ContentValues();
					values.put("comic_id",
							cursor.getInt(0));
					values.put("chapter_id",
							cursor.getInt(1));
					values.put("seq_no", cursor.getInt(2));
					values.put("status",
							cursor.getInt(3));
					values.put("progress",
							cursor.getInt(4));
					values.put("total",
							cursor.getInt(5));
					values.put("local_index", cursor.getInt(6));
					values.put("size",
							cursor.getInt(7));
					values.put("download_url", cursor.getString(8));
					values.put("local_path",
							cursor.getString(9));
					values.put("download_time",
							cursor.getString(10));

					result.add(values);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	public ArrayList<ContentValues> getDownloadedChapters(int comicId) {

		Cursor cursor = null;
		ArrayList<ContentValues> result = null;
		try {
			// Only completed rows, with no ORDER BY, so callers that need reading order must sort
			// the list themselves.
			String sql = "SELECT * FROM download WHERE (comic_id=? AND status=? )";
			cursor = getDb().rawQuery(
					sql,
					new String[] { String.valueOf(comicId),
							String.valueOf(2) });

			result = new ArrayList<ContentValues>();

			if (cursor.moveToFirst()) {
				do {
					ContentValues values = new ContentValues();
					values.put("comic_id",
							cursor.getInt(0));
					values.put("chapter_id",
							cursor.getInt(1));
					values.put("seq_no", cursor.getInt(2));
					values.put("status",
							cursor.getInt(3));
					values.put("progress",
							cursor.getInt(4));
					values.put("total",
							cursor.getInt(5));
					values.put("local_index", cursor.getInt(6));
					values.put("size",
							cursor.getInt(7));
					values.put("download_url", cursor.getString(8));
					values.put("local_path",
							cursor.getString(9));
					values.put("download_time",
							cursor.getString(10));

					result.add(values);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
 
	/**
	 * 获取某一漫画的某一章内容
	 */
	public ContentValues getDownloadChapter(int comicId,int chapterId){
		Cursor cursor = null;
		ContentValues result = null;
		try {
			// The primary key allows at most one matching row. The method returns null when the
			// pair is absent or the query fails.
			String sql = "SELECT * FROM download WHERE (comic_id=? AND chapter_id=?)";
			cursor = getDb().rawQuery(
					sql,new String[] { String.valueOf(comicId),String.valueOf(chapterId)});

			if (cursor.moveToFirst()) {
				result = new ContentValues();
				result.put("comic_id",cursor.getInt(0));
				result.put("chapter_id",cursor.getInt(1));
				result.put("seq_no", cursor.getInt(2));
				result.put("status",cursor.getInt(3));
				result.put("progress",cursor.getInt(4));
				result.put("total",cursor.getInt(5));
				result.put("local_index", cursor.getInt(6));
				result.put("size",cursor.getInt(7));
				result.put("download_url", cursor.getString(8));
				result.put("local_path",cursor.getString(9));
				result.put("download_time",
						cursor.getString(10));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	 
	}

	/**
	 * 获取某一漫画处于指定状态的某一章
	 */
	public ContentValues getDownloadChapter(int comicId,int chapterId,int state){
		Cursor cursor = null;
		ContentValues result = null;
		try {
			// Returns null when the chapter exists but is in a different state, so this doubles as
			// a check that the chapter has that state.
			String sql = "SELECT * FROM download WHERE (comic_id=? AND chapter_id=? AND status=?)";
			cursor = getDb().rawQuery(
					sql,new String[] {String.valueOf(comicId),String.valueOf(chapterId),String.valueOf(state)});

			if (cursor.moveToFirst()) {
				result = new ContentValues();
				result.put("comic_id",cursor.getInt(0));
				result.put("chapter_id",cursor.getInt(1));
				result.put("seq_no", cursor.getInt(2));
				result.put("status",cursor.getInt(3));
				result.put("progress",cursor.getInt(4));
				result.put("total",cursor.getInt(5));
				result.put("local_index", cursor.getInt(6));
				result.put("size",cursor.getInt(7));
				result.put("download_url", cursor.getString(8));
				result.put("local_path",cursor.getString(9));
				result.put("download_time",
						cursor.getString(10));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	 
	}
	
	/**
	 * seq_no is not part of the key, so when several rows share it, only the first row SQLite
	 * returns is copied.
	 */
	public ContentValues getDownloadChapterBySeqNo(int comicId,int seqNo,int state){
		Cursor cursor = null;
		ContentValues result = null;
		try {
			String sql = "SELECT * FROM download WHERE (comic_id=? AND seq_no=? AND status=?)";
			cursor = getDb().rawQuery(
					sql,new String[] {String.valueOf(comicId),String.valueOf(seqNo),String.valueOf(state)});

			if (cursor.moveToFirst()) {
				result = new ContentValues();
				result.put("comic_id",cursor.getInt(0));
				result.put("chapter_id",cursor.getInt(1));
				result.put("seq_no", cursor.getInt(2));
				result.put("status",cursor.getInt(3));
				result.put("progress",cursor.getInt(4));
				result.put("total",cursor.getInt(5));
				result.put("local_index", cursor.getInt(6));
				result.put("size",cursor.getInt(7));
				result.put("download_url", cursor.getString(8));
				result.put("local_path",cursor.getString(9));
				result.put("download_time",
						cursor.getString(10));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
	
	/**
	 * Total number of chapter rows across all comics and statuses.
	 */
	public int getRecordCount(){
		Cursor cursor = null;
		int result = 0;
		try {
			String sql = "SELECT count(*) FROM download";
			cursor = getDb().rawQuery(
					sql,null);

			if (cursor.moveToFirst()) {
				result =  cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}
	
	public int getDownloadTime(int comicId){
		Cursor cursor = null;
		int result = 0;
		try {
			// The largest download_time among the comic's rows is taken as the time of its latest
			// download.
			String sql = "SELECT max(download_time) FROM download WHERE (comic_id=?)";
			cursor = getDb().rawQuery(
					sql,new String[] {String.valueOf(comicId)});

			if (cursor.moveToFirst()) {
				result =  cursor.getInt(0);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

	/**
	 * 获取下一个可以下载的章节
	 */
	public ContentValues getNextDownloadChapter(String comicId){
		Cursor cursor = null;
		ContentValues result = null;
		try {
			// Among the comic's waiting rows, the one with the smallest local_index is next. Only
			// that first row is copied, and null means nothing is waiting for the comic.
			String sql = "SELECT * FROM download WHERE (comic_id=? AND status=?) ORDER BY local_index ASC";
			cursor = getDb().rawQuery(
					sql,new String[] {String.valueOf(comicId),String.valueOf(4)});

			if (cursor.moveToFirst()) {
				result = new ContentValues();
				result.put("comic_id",cursor.getInt(0));
				result.put("chapter_id",cursor.getInt(1));
				result.put("seq_no", cursor.getInt(2));
				result.put("status",cursor.getInt(3));
				result.put("progress",cursor.getInt(4));
				result.put("total",cursor.getInt(5));
				result.put("local_index", cursor.getInt(6));
				result.put("size",cursor.getInt(7));
				result.put("download_url", cursor.getString(8));
				result.put("local_path",cursor.getString(9));
				result.put("download_time",
						cursor.getString(10));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
		
	}
	
	/**
	 * Returns the comic of the first waiting row SQLite returns, as a String to suit
	 * getNextDownloadChapter, or null when no row anywhere is waiting. With no ORDER BY, which
	 * comic comes first among several is not fixed.
	 */
	public String getNextDownloadComicId(){
		Cursor cursor = null;
		String result = null;
		try {
			String sql = "SELECT comic_id FROM download WHERE (status=?)";
			cursor = getDb().rawQuery(sql,new String[] { String.valueOf(4)});
			if (cursor.moveToFirst()) {
				result = String.valueOf(cursor.getInt(0));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDB();
		}
		return result;
	}

}
