/*
 * Keeps purchase records in a SQLite table named pay, with a purchase count, last pay time and
 * auto-buy flag for each user and comic, and reads them back as pay rows or as joined book
 * entries. addPay inserts a row for a new user and comic pair and otherwise updates the existing
 * one. A single lazily built instance serves callers, and every public method is synchronized on
 * it, so addPay's getCount read and the insert or update that follows run under one lock. Readers
 * walk cursors from the last row to the first. The two row mappers read columns by fixed position.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.PayBook;

import java.util.List;

public class PayBookDao extends BaseDao{

	/**
	 * Column order here is what createPayBook relies on: _id sits at index 0, then uin, comic_id,
	 * count, pay_time and is_auto_buy at 1 to 5.
	 */
	private static final String CMD_CREATE_TABLE =
			"CREATE TABLE pay ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "uin INTEGER,"
					+ "comic_id TEXT,"
					+ "count INTEGER,"
					+ "pay_time INTEGER,"
					+ "is_auto_buy TEXT);" ;

	/**
	 * The JVM initializes this holder, and so builds the instance, only on the first getInstance
	 * call.
	 */
	private static class PayDaoContainer {
    private static PayBookDao instance = new PayBookDao();
  }

	@Override
	public String getTableName() {
		return "pay";
	}

	@Override
	public String getCreateTableSqlCommend() {
		return CMD_CREATE_TABLE;
	}

  public static PayBookDao getInstance() {
    return PayDaoContainer.instance;
  }

	/**
	 * 用户支付动作
	 * @param uin
	 * @param comic_id
	 * @param pay_time
	 * @param is_auto_buy
	 */
	public synchronized void addPay(long uin, String comic_id, long pay_time, String is_auto_buy) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("uin", uin);
		contentValues.put("comic_id", comic_id);
		contentValues.put("pay_time", pay_time);
		contentValues.put("is_auto_buy", is_auto_buy);
		// getCount returns -1 when no row matches, which selects the insert branch with count 1; a
		// stored count of 2 instead makes the update write 3.
		int count = getCount(uin, comic_id);
		Preconditions.checkNotNull(contentValues);
		if(count < 0){
			//  comic_id未支付，添加
			contentValues.put("count", 1);
			getDb().insert(getTableName(), null, contentValues);
		}
		else{
			//	comic_id已经支付，修改
			count++;
			contentValues.put("count", count);
			String whereClause = "uin=? and comic_id=?";
			String[] whereArgs = new String[] {String.valueOf(uin), comic_id};
			// The update also rewrites uin, comic_id, pay_time and is_auto_buy, so the latest
			// call's pay time and auto-buy flag replace the old values on every matching row.
			getDb().update(getTableName(), contentValues, whereClause, whereArgs);
		}
	}

	/**
	 * 删除 付费信息
	 * @param uin
	 * @param comic_id
	 * @return
	 */
	public synchronized int deletePay(long uin, String comic_id) {
		String whereClause = "uin=? and "
				+ "comic_id=?";
		String[] whereArgs = new String[] { String.valueOf(uin), comic_id };
		return getDb().delete(getTableName(), whereClause, whereArgs);
	}

	/**
	 * 获取所有付费过的漫画
	 * @param uin
	 * @return
	 */
	public synchronized List<ComicBook> getPay(long uin) {
		// Joins book rows with this user's pay rows on book_id equal to comic_id; a.* comes first,
		// so the book columns keep their own indices and pay_time is appended after them.
		String sql = "SELECT a.*, b.pay_time FROM book a, "
					+ "(SELECT * FROM pay"
					+ " WHERE uin=?" + ") b "
					+ "WHERE a.book_id = b.comic_id "
					+ "order by b.pay_time";
		Cursor cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin) });
		List<ComicBook> comicBooks = Lists.newArrayList();
		// Walking backward turns the ascending pay_time order into newest-first; an empty result
		// leaves the list empty.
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
	 * 获取某个的是否自动购买
	 * @param uin
	 * @param comic_id
	 * @return
	 */
	public synchronized String getIsAutoBuy(long uin, String comic_id){
		String sql = "SELECT is_auto_buy"
				+ " FROM pay"
				+ " WHERE (uin=? and comic_id=?)";
		Cursor cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin), comic_id });
		String is_auto_buy = null;
		// When several rows match, the backward walk ends on the first row in cursor order, so
		// that row's value wins; no match returns null.
		if (cursor.moveToLast()) {
			do {
				is_auto_buy = cursor.getString(0);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return is_auto_buy;
	}

	/**
	 * 获取有没有支付过某一部漫画，没付过费返回-1
	 * @param uin
	 * @param comic_id
	 * @return Integer
	 */
	public synchronized int getCount(long uin, String comic_id){
		String sql = "SELECT count"
				+ " FROM pay"
				+ " WHERE (uin=? and comic_id=?)";
		Cursor cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin), comic_id });
		// -1 is the not-paid marker addPay tests for; as in getIsAutoBuy, the first matching row's
		// value is the one kept.
		int count = -1;
		if (cursor.moveToLast()) {
			do {
				count = cursor.getInt(0);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return count;
	}

	public synchronized List<PayBook> getPayBook(long uin){
		Cursor cursor;
		// A negative uin means no user filter, so every row in the table is returned.
		if(uin < 0){
			String sql = "SELECT * FROM pay";
			cursor = getDb().rawQuery(sql, null);
		}
		else {
			String sql = "SELECT * FROM pay"
					+ " WHERE (uin=?)";
			cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin) });
		}
		List<PayBook> payBooks = Lists.newArrayList();
		if (cursor.moveToLast()) {
			do {
				PayBook payBook = createPayBook(cursor);
				payBooks.add(payBook);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return payBooks;
	}

	/**
	 * Reads indices 1 to 5 in the order of CMD_CREATE_TABLE, skipping _id at 0.
	 */
	private PayBook createPayBook(Cursor cursor) {					//注意顺序
		long uin = cursor.getLong(1);
		String comic_id = cursor.getString(2);
		int count = cursor.getInt(3);
		long pay_time = cursor.getLong(4);
		String is_auto_buy = cursor.getString(5);

		PayBook payBook = new PayBook();
		payBook.setUin(uin);
		payBook.setComic_id(comic_id);
		payBook.setCount(count);
		payBook.setPay_time(pay_time);
		payBook.setIs_auto_buy(is_auto_buy);

		return payBook;
	}

	/**
	 * Reads by position from a row whose leading columns are the book table's, as getPay's a.*
	 * produces; indices 12 and 13 are not read, and adding or reordering a column in book shifts
	 * every value here.
	 */
	private ComicBook createComicBook(Cursor cursor) {				//注意顺序

		long lastReadTime = cursor.getLong(1);
		String id = cursor.getString(6);
		String title = cursor.getString(7);
		String coverUrl = cursor.getString(8);
		int lastUpdateCount = cursor.getInt(9);
		long popularity = cursor.getLong(10);
		int grade = cursor.getInt(11);

		String author = cursor.getString(14);
		String introduction = cursor.getString(15);
		int nationState = cursor.getInt(16);
		String bookStatus = cursor.getString(17);
		String updateDate = cursor.getString(18);

		ComicBook book = new ComicBook();
		book.setId(id);
		book.setTitle(title);
		book.setCoverUrl(coverUrl);
		book.setLastUpdateCount(lastUpdateCount);
		book.setPopularity(popularity);
		book.setGrade(grade);
		book.setLastReadTime(lastReadTime);
		book.setAuthor(author);
		book.setIntroduction(introduction);
		book.setNationState(nationState);
		book.setBookStatus(bookStatus);
		book.setUpdateDate(updateDate);

		return book;
	}
}
