/*
 * Keeps a key-value cache in one SQLite table with a text key, a text value and an update time,
 * reached through a lazily created singleton. Every read and write opens the shared database
 * through the base class and releases it in a finally block, so each open is paired with one
 * release. Writes go through save, which drops input without a key, then through upsert, which
 * calls exists to choose between update and insert. Failures are printed and swallowed, so callers
 * get false, null or no change instead of an exception.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@Deprecated
public class CacheDao extends DbHelperBase {

    /**
     * Holder idiom: the JVM initializes INSTANCE only when getInstance first touches this class,
     * and class initialization is thread-safe, so no explicit locking is needed.
     */
    static class InstanceHolder {

        public static final CacheDao INSTANCE = new CacheDao();
    }

    public static CacheDao getInstance() {
        return CacheDao.InstanceHolder.INSTANCE;
    }

    private static final String TABLE_NAME = "cache";

    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Used by DatabaseOpenHelper on create and upgrade; "if not exists" leaves an existing table
     * untouched, so running it again does nothing.
     */
    public String getCreateTableSql() {
        final String[] columns = {
                "key VARCHAR(64) PRIMARY KEY",
                "value TEXT",
                "update_time LONG"
        };
        StringBuffer buffer = new StringBuffer();
        buffer.append("CREATE TABLE if not exists ").append(TABLE_NAME).append(" (");
        // Joins the three column definitions with commas and puts none after the last, giving
        // "CREATE TABLE if not exists cache (key VARCHAR(64) PRIMARY KEY,value TEXT,update_time
        // LONG);"; the bound 2 must change if a column is added.
        for (int i = 0; i <= 2; i++) {
            if (i != 2) {
                buffer.append(columns[i]).append(",");
            } else {
                buffer.append(columns[i]);
            }
        }
        buffer.append(");");
        return buffer.toString();
    }

    public void save(ContentValues values) {
        // upsert needs the key for its existence check and its WHERE clause, so input without one
        // is ignored.
        if (values == null || values.get("key") == null) {
            return;
        }
        upsert(values);
    }

    /**
     * 判断一条记录是否已存在
     *
     * @param key 缓存的key
     */
    public boolean exists(String key) {
        Cursor cursor = null;
        SQLiteDatabase db = this.openDatabase();
        boolean result = false;
        try {
            cursor =
                    db.rawQuery("SELECT value FROM cache WHERE (key=?)",
                            new String[] {
                                    key
                            });
            // key is the primary key, so the count is 0 or 1; if the query throws, result stays
            // false, which upsert reads as "insert".
            result = cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed before the release, as the base class requires.
            if (cursor != null) {
                cursor.close();
            }
            this.releaseDatabase();
        }
        return result;
    }

    /**
     * 清空缓存
     */
    public synchronized void clear() {
        SQLiteDatabase db = this.openDatabase();
        try {
            db.execSQL("DELETE FROM cache");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.releaseDatabase();
        }
    }

    /**
     * 删除指定的value
     *
     * @param key 缓存的key
     */
    public synchronized void delete(String key) {
        SQLiteDatabase db = this.openDatabase();
        try {
            // getWritableDatabase can return null when both open attempts fail; then nothing is
            // deleted, but the release in finally still balances the open.
            if (db != null) {
                try {
                    db.execSQL("DELETE FROM cache WHERE (key=?)",
                            new String[] {
                                    key
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            this.releaseDatabase();
        }
    }

    /**
     *
     * @param key 缓存的key
     * @return ContentValues
     */
    public ContentValues getRow(String key) {
        SQLiteDatabase db = this.openDatabase();
        ContentValues contentValues = null;
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery("SELECT * FROM cache WHERE (key=?)",
                            new String[] {
                                    key
                            });
            // Returns null when no row matches or the query fails; SELECT * is read by position 0,
            // 1, 2, so this depends on the column order in getCreateTableSql.
            if (cursor.moveToFirst()) {
                contentValues = new ContentValues();
                contentValues.put("key", cursor.getString(0));
                contentValues.put("value", cursor.getString(1));
                contentValues.put("update_time", Long.valueOf(cursor.getLong(2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.releaseDatabase();
        }
        return contentValues;
    }

    /**
     *
     * @param key 缓存的key
     * @return String
     */
    public String getValue(String key) {
        SQLiteDatabase db = this.openDatabase();
        String value = null;
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery("SELECT value FROM cache WHERE (key=?)",
                            new String[] {
                                    key
                            });
            if (cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.releaseDatabase();
        }
        return value;
    }

    /**
     *
     * @param values ContentValues 需要插入或更新的内容
     */
    private synchronized void upsert(ContentValues values) {
        // The key must be a String; this cast sits outside the try, so a ClassCastException would
        // reach the caller.
        String key = (String) values.get("key");
        SQLiteDatabase db = null;
        try {
            db = this.openDatabase();
            // exists opens and releases the database itself inside this open, so the reference
            // count goes 1 to 2 and back to 1 and the connection stays open for the update or
            // insert.
            if (this.exists(key)) {
                // update changes only the columns present in values.
                db.update(getTableName(), values, "key=?", new String[] {
                        key
                });
            } else {
                db.insert(getTableName(), null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.releaseDatabase();
        }
    }
}
