/*
 * Gives singleton access to the counter table: its schema, created only if absent, and a full read
 * of its rows into CounterPO objects. getAllCounters gets the database from the base class, reads
 * every row, then closes the cursor and the database. releaseResources calls releaseDatabase.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;

import com.qq.ac.database.entity.CounterPO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

public class CounterDao extends BaseDao {

	public static CounterDao getInstance() {
		return CounterDao.SingleTone.INSTANCE;
	}

	@Override
	public String getTableName() {
		return "counter";
	}

	public String createTable() {
		String counterColumns[] = new String[] {
				"primary_id INTEGER",
				"second_id INTEGER",
				"good_count INTEGER",
				"good_state INTEGER",
				"type INTEGER",
				"comment_count INTEGER",
				"timeStamp INTEGER",
				"uin VARCHAR(32)"};

		StringBuffer sbCounterTable = new StringBuffer();
		sbCounterTable.append("CREATE TABLE if not exists " + getTableName() + " (");
		for (int i = 0; i < counterColumns.length; i++) {
			if (i == counterColumns.length - 1) {
				sbCounterTable.append(counterColumns[i]);
			} else {
				sbCounterTable.append(counterColumns[i]);
				sbCounterTable.append(",");
			}
		}
		sbCounterTable.append(");");
		return sbCounterTable.toString();
	}

	/**
	 * The instance is built when this holder class is first initialized, such as on the first
	 * getInstance call.
	 */
	public static class SingleTone {
		public static final CounterDao INSTANCE = new CounterDao();
	}

	public void releaseResources() {
		releaseDatabase();
	}

	public List<CounterPO> getAllCounters() {
		List<CounterPO> counters = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery("SELECT * FROM " + getTableName(), new String[0]);
			if (cursor.moveToFirst()) {
				do {
					// The first five values are read by position, which matches only the
					// createTable column order (primary_id, second_id, good_count, good_state,
					// type), and the rest by name. second_id is read as an int and widened to
					// long.
					CounterPO gameRecentUpdateBean =
							new CounterPO(0, cursor.getLong(0), DataTypeCastUtil.Companion.intToLong(cursor.getInt(1)),
									cursor.getInt(2),
									cursor.getInt(3), cursor.getInt(4),
									cursor.getInt(cursor.getColumnIndex("comment_count")),
									cursor.getLong(cursor.getColumnIndex("timeStamp")), cursor.getString(cursor.getColumnIndex("uin")));
					counters.add(gameRecentUpdateBean);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// The error is printed, and the rows read before it are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			closeDatabase();
		}
		return counters;
	}
}
