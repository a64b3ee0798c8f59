/*
 * Stores string values by key in one SQLite cache table whose schema comes from getCreateTableSql.
 * Every accessor opens the shared database through getDatabase and calls release in a finally
 * block, so each open is matched by one release. Writes go through save, which calls upsert;
 * upsert asks exists first and then either updates or inserts the row. Errors are printed and
 * swallowed, so reads return null or false on failure and writes do nothing.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@Deprecated
public class CacheDao extends DbAccessBase {

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, only
     * on the first getInstance call.
     */
    private static class InstanceHolder {
        public static final CacheDao instance = new CacheDao();
    }

    /**
     * 获取本类的单例
     *
     * @return instance
     */
    public static CacheDao getInstance() {
        return InstanceHolder.instance;
    }

    private synchronized void upsert(ContentValues contentValues) {
        final String key = (String) contentValues.get("key");
        try {
            final SQLiteDatabase db = getDatabase();
            // exists opens and releases its own reference while upsert still holds one, so the
            // count never reaches zero and the database stays open for the update or insert. If
            // exists fails it returns false and an insert is tried.
            if (exists(key)) {
                db.update(getTableName(), contentValues, "key=?",
                        new String[]{key});
            } else {
                db.insert(getTableName(), null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }

    public String getTableName() {
        return "cache";
    }

    public synchronized void clear() {
        SQLiteDatabase db = getDatabase();
        try {
            db.execSQL("DELETE FROM cache");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }

    public synchronized void remove(String key) {
        SQLiteDatabase db = getDatabase();
        try {
            // If opening failed and db is null, only the release runs.
            if (db != null) {
                try {
                    db.execSQL("DELETE FROM cache WHERE (key=?)",
                            new String[]{key});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            release();
        }
    }

    public String getCreateTableSql() {
        String[] columns = new String[]{
                "key VARCHAR(64) PRIMARY KEY",
                "value TEXT",
                "update_time LONG"};
        StringBuffer buffer = new StringBuffer("CREATE TABLE if not exists " + getTableName() + " (");
        // Joins the three column definitions with a comma after each but the last, giving CREATE
        // TABLE if not exists cache (key VARCHAR(64) PRIMARY KEY,value TEXT,update_time LONG);
        for (int i = 0; i <= 2; i++) {
            if (i != 2) {
                buffer.append(columns[i]);
                buffer.append(",");
            } else {
                buffer.append(columns[i]);
            }
        }
        buffer.append(");");
        return buffer.toString();
    }

    public ContentValues getRow(String key) {
        final SQLiteDatabase db = getDatabase();
        ContentValues result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + getTableName()
                    + " WHERE (key=?)", new String[]{key});
            if (cursor.moveToFirst()) {
                result = new ContentValues();
                // Columns are read by position, which relies on SELECT * returning them in the
                // key, value, update_time order of the create statement. The result stays null
                // when no row matches or the query fails.
                result.put("key", cursor.getString(0));
                result.put("value", cursor.getString(1));
                result.put("update_time", cursor.getLong(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return result;
    }

    public String getValue(String key) {
        final SQLiteDatabase db = getDatabase();
        String result = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT value FROM " + getTableName()
                    + " WHERE (key=?)", new String[]{key});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return result;
    }

    public boolean exists(String key) {
        final SQLiteDatabase db = getDatabase();
        boolean existed = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT value FROM " + getTableName()
                    + " WHERE (key=?)", new String[]{key});
            // A matching row counts even when its value column is null.
            existed = cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            release();
        }
        return existed;
    }

    public void save(ContentValues contentValues) {
        // Values without a key are ignored, since upsert matches rows by key.
        if (contentValues != null && contentValues.get("key") != null) {
            upsert(contentValues);
        }
    }
}
