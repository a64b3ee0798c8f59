/*
 * Keeps one reading-history row per comic in the history table through a shared instance. save
 * drops records without comic_id and passes the rest to upsert, which checks for the row and
 * updates or inserts it inside a transaction. getAllHistory reads every row back into HistoryPO
 * objects by column position.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.database.entity.HistoryPO;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HistoryDao extends BaseDao {

	public static HistoryDao getInstance() {
		return SingleTone.INSTANCE;
	}

	@Override
	public String getTableName() {
		return "history";
	}

	public String createTable() {
		String historyColumns[] = new String[] {"comic_id INTEGER PRIMARY KEY", "read_chapter_id INTEGER", "read_seqno INTEGER", "read_image_index INTEGER", "read_time LONG", "op_flag INTEGER", "last_report_seqno INTEGER", "picture_count INTEGER", "chapter_title VARCHAR(64)", "chapter_url  VARCHAR(64)"};
		StringBuffer sbHistoryTable = new StringBuffer();
		sbHistoryTable.append("CREATE TABLE " + getTableName() + " (");
		for (int i = 0; i < historyColumns.length; i++) {
			if (i == historyColumns.length - 1) {
				sbHistoryTable.append(historyColumns[i]);
			} else {
				sbHistoryTable.append(historyColumns[i]);
				sbHistoryTable.append(",");
			}
		}
		sbHistoryTable.append(");");
		return sbHistoryTable.toString();
	}

	/**
	 * A missing comic_id returns early, before any transaction starts; finally still runs and
	 * closes the database.
	 */
	public final synchronized void upsert(ContentValues values) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		try {
			Integer comicId = (Integer)values.get("comic_id");
			if (comicId == null) {
				return;
			}

			// The check and the write share one transaction, so they commit together or not at
			// all.
			db.beginTransaction();

			cursor = db.rawQuery("SELECT comic_id FROM history WHERE (comic_id=?)", new String[] {String.valueOf(comicId)});
			boolean exists = cursor.getCount() > 0;
			if (exists) {
				db.update(getTableName(), values, "comic_id=?", new String[] {String.valueOf(comicId)});
			} else {
				db.insert(getTableName(), null, values);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// When the query or the write throws, setTransactionSuccessful is skipped and
			// endTransaction rolls the write back. Errors during this cleanup are ignored.
			try {
				if (db != null && db.inTransaction()) {
					db.endTransaction();
				}

				if (cursor != null) {
					cursor.close();
				}
				closeDatabase();
			} catch (Exception e1) {

			}
		}
		return;
	}

	public void save(ContentValues values) {
		if (values == null || values.get("comic_id") == null) {
			return;
		}
		upsert(values);
	}

	/**
	 * A failure of the delete propagates to the caller after finally closes the database.
	 */
	public synchronized void clearAll() {
		SQLiteDatabase db = getDatabase();
		try {
			db.execSQL("DELETE FROM history");
		} finally {
			closeDatabase();
		}
	}

	public static class SingleTone {
		public static final HistoryDao INSTANCE = new HistoryDao();
	}

	public List<HistoryPO> getAllHistory() {
		List<HistoryPO> historyList = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery("SELECT * FROM history", new String[0]);
			if (cursor.moveToFirst()) {
				do {
					// Columns are read by position, so they must stay in createTable order:
					// comic_id, read_chapter_id, read_seqno, read_image_index, read_time, op_flag,
					// last_report_seqno, picture_count, chapter_title, chapter_url. The first
					// argument is always 0.
					HistoryPO history =
							new HistoryPO(0, cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3),
									cursor.getLong(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getString(8),
									cursor.getString(9));
					historyList.add(history);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// The error is printed, and the rows read before it are returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase();
		}
		return historyList;
	}
}
