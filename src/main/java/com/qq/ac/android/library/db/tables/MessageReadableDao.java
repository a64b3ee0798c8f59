/*
 * Keeps per-user message read state in a SQLite table, where each row is keyed by uin, type and
 * mid and is_read set to 2 marks the row as read. One lazily created shared instance supplies the
 * table name and CREATE TABLE statement to BaseDao. It also runs counts, maximum lookups,
 * read-marking updates, existence checks and deletes. On its normal path each operation gets the
 * database from getDb and calls closeDB when done.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageReadableDao
  extends BaseDao
{
  private static MessageReadableDao mInstance;
  
  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized MessageReadableDao getInstance()
  {
    if (mInstance == null) {
      mInstance = new MessageReadableDao();
    }
    return mInstance;
  }
  
  @Override
  public String getTableName()
  {
    return "message_history";
  }
  
  @Override
  public String getCreateTableSqlCommend()
  {
    // Joins the fields with a comma between each pair, giving "CREATE TABLE message_history (uin
    // INTEGER,type INTEGER,mid INTEGER,is_read INTEGER,json_info TEXT);".
    String[] fields = { "uin INTEGER", "type INTEGER", "mid INTEGER", "is_read INTEGER", "json_info TEXT" };
    StringBuffer sb = new StringBuffer("CREATE TABLE " + getTableName() + " (");
    int j = fields.length - 1;
    int i = 0;
    while (i <= j)
    {
      if (i != j) {
        sb.append(fields[i]).append(",");
      } else {
        sb.append(fields[i]);
      }
      i += 1;
    }
    sb.append(");");
    return sb.toString();
  }
  
  public int getUnreadCount(int type, String uin)
  {
    int result = 0;
    Cursor cursor = null;
    try
    {
      SQLiteDatabase db = getDb();
      // Counts the rows for this uin and type whose is_read is not 2; by SQL rules a NULL is_read
      // fails the test and is not counted.
      cursor = db.rawQuery("SELECT COUNT(*) FROM " + " " + getTableName() + " " + "WHERE (uin=?) and (type = ?)" + " AND is_read != " + 2 + " ", new String[] { uin, "" + type });
      if (cursor.moveToFirst()) {
        result = cursor.getInt(0);
      }
    }
    catch (Exception e)
    {
      // A failed query yields 0, unless the count was already read, and the finally block still
      // closes the cursor and database.
      return result;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      closeDB();
    }
    return result;
  }
  
  public int getMaxTime(int type, String uin)
  {
    SQLiteDatabase db = getDb();
    // When no row matches, MAX still returns one row holding NULL, so moveToFirst succeeds.
    Cursor cursor = db.rawQuery("SELECT MAX(mid) FROM " + " " + getTableName() + " " + "WHERE (uin=?) and (type = ?)", new String[] { uin, "" + type });
    int result = 0;
    if (cursor.moveToFirst()) {
      result = cursor.getInt(0);
    }
    if (cursor != null) {
      cursor.close();
    }
    closeDB();
    return result;
  }
  
  public boolean setIsRead(String uin, int type, long mid)
  {
    ContentValues values = new ContentValues();
    values.put("is_read", Integer.valueOf(2));
    SQLiteDatabase db = getDb();
    try
    {
      // Marks only the row with this exact mid, and returns false when no row matched.
      int row = db.update(getTableName(), values, "(uin=?) and (type = ?)" + " AND (" + "mid" + " = ?)", new String[] { uin, "" + type, "" + mid });
      if (row < 1) {
        return false;
      }
      return true;
    }
    finally
    {
      closeDB();
    }
  }
  
  public boolean setAllRead(String uin, int type, long maxId)
  {
    ContentValues values = new ContentValues();
    values.put("is_read", Integer.valueOf(2));
    SQLiteDatabase db = getDb();
    try
    {
      // Marks every row at or below maxId; for example, maxId 50 marks mids 10, 30 and 50 but
      // leaves 51 unread.
      int row = db.update(getTableName(), values, "(uin=?) and (type = ?)" + " AND (" + "mid" + " <= ?)", new String[] { uin, "" + type, "" + maxId });
      if (row < 1) {
        return false;
      }
      return true;
    }
    finally
    {
      closeDB();
    }
  }
  
  public boolean isExist(String uin, int mtype, long mid)
  {
    Cursor cursor = null;
    boolean exist = false;
    SQLiteDatabase db = getDb();
    try
    {
      cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE (" + "uin" + "=?) and (" + "type" + "=?) and (" + "mid" + "=?) ", new String[] { uin, "" + mtype, "" + mid });
      if (cursor.getCount() > 0) {
        exist = true;
      } else {
        exist = false;
      }
    }
    catch (Exception e)
    {
      return exist;
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
      closeDB();
    }
    return exist;
  }
  
  public int emptyDatasByUin(String uin)
  {
    int i = 0;
    Cursor cursor = null;
    int count = 0;
    SQLiteDatabase db = getDb();
    try
    {
      // Returns the number of rows deleted for the uin, or 0 if the delete throws.
      count = db.delete(getTableName(), "(uin=?)", new String[] { uin });
    }
    catch (Exception e)
    {
      return count;
    }
    finally
    {
      if (i != 0) {
        cursor.close();
      }
      closeDB();
    }
    return count;
  }
}
