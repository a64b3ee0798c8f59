/*
 * Stores rental records in a SQLite table named rent, with one row per addRent call holding the
 * user, comic id and a start value, and reads them back as rent rows or as book entries. As with
 * the pay table, a lazily built single instance serves callers and each public method is
 * synchronized on it. Cursors are walked from the last row to the first. The mappers read columns
 * by fixed position against the rent layout and the book table's layout.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.RentBook;
import com.qq.ac.android.util.Base64;

import java.util.List;

public class RentBookDao extends BaseDao{

	/**
	 * createRentBook reads uin, comic_id and start at indices 1 to 3, with _id at 0.
	 */
	private static final String CMD_CREATE_TABLE =
			"CREATE TABLE rent ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "uin INTEGER,"
					+ "comic_id TEXT,"
					+ "start TEXT);" ;

	/**
	 * The holder is initialized, and the instance created, only when getInstance first touches it.
	 */
	private static class RentBookDaoContainer {
    private static RentBookDao instance = new RentBookDao();
  }

	@Override
	public String getTableName() {
		return "rent";
	}

	@Override
	public String getCreateTableSqlCommend() {
		return CMD_CREATE_TABLE;
	}

  public static RentBookDao getInstance() {
    return RentBookDaoContainer.instance;
  }

	/**
	 * 添加租借记录
	 * @param uin
	 * @param comic_id
	 * @param start
	 */
	public synchronized void addRent(long uin, String comic_id, String start) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("uin", uin);
		contentValues.put("comic_id", comic_id);
		contentValues.put("start", start);
		
		Preconditions.checkNotNull(contentValues);
		// Always inserts a new row, even when the user already has one for this comic; deleteRent
		// removes all such rows at once.
		getDb().insert(getTableName(), null, contentValues);
	}

	/**
	 * 删除 租借信息
	 * @param uin
	 * @param comic_id
	 * @return
	 */
	public synchronized int deleteRent(long uin, String comic_id) {
		String whereClause = "uin=? and "
				+ "comic_id=?";
		String[] whereArgs = new String[] { String.valueOf(uin), comic_id };
		return getDb().delete(getTableName(), whereClause, whereArgs);
	}

	/**
	 * 获取所有租借过的漫画
	 * @param uin
	 * @return
	 */
	public synchronized List<ComicBook> getRent(long uin) {

		// Selects plain book rows whose book_id is among this user's rented comic ids; duplicate
		// rent rows still yield one book each, and with no ORDER BY the list is the cursor's order
		// reversed.
		String sql = "SELECT * FROM book"
				+ " WHERE book_id IN "
				+ "(SELECT comic_id FROM rent"
				+ " WHERE uin=?)";
		Cursor cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin) });
		List<ComicBook> comicBooks = Lists.newArrayList();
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
	 * 获取某个开通时间
	 * @param uin
	 * @param comic_id
	 * @return
	 */
	public synchronized String getStartTime(long uin, String comic_id){
		String sql = "SELECT start"
				+ " FROM rent"
				+ " WHERE (uin=? and comic_id=?)";
		Cursor cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin), comic_id });
		String start = "";
		// With several matching rows, the backward walk leaves the first row's start in the
		// variable.
		if (cursor.moveToLast()) {
			do {
				start = cursor.getString(0);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		// The stored start text is passed through Base64.decodeFast here, while getRentBook hands
		// the same column back undecoded.
		return new String(Base64.decodeFast(start));
	}

	public synchronized List<RentBook> getRentBook(long uin){
		Cursor cursor;
		// A negative uin lists every rental row without filtering by user.
		if(uin < 0){
			String sql = "SELECT * FROM rent";
			cursor = getDb().rawQuery(sql, null);
		}
		else {
			String sql = "SELECT * FROM rent"
					+ " WHERE (uin=?)";
			cursor = getDb().rawQuery(sql, new String[] { String.valueOf(uin) });
		}
		List<RentBook> rentBooks = Lists.newArrayList();
		if (cursor.moveToLast()) {
			do {
				RentBook rentBook = createRentBook(cursor);
				rentBooks.add(rentBook);
			} while (cursor.moveToPrevious());
		}
		cursor.close();
		return rentBooks;
	}

	private RentBook createRentBook(Cursor cursor) {					//注意顺序
		long uin = cursor.getLong(1);
		String comic_id = cursor.getString(2);
		String start = cursor.getString(3);

		RentBook rentBook = new RentBook();
		rentBook.setUin(uin);
		rentBook.setComic_id(comic_id);
		rentBook.setStart(start);

		return rentBook;
	}

	/**
	 * Uses the same fixed indices as the pay table's mapper, here on plain SELECT * rows from
	 * book; indices 12 and 13 are skipped, and the mapping breaks if the column order of book
	 * changes.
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
