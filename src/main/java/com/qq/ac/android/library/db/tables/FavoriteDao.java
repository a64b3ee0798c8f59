/*
 * Stores favorites in the favorite table, one row per comic_id, through a shared instance. save
 * rejects records without comic_id and passes the rest to upsert, which inserts a new comic or
 * updates an existing one without overwriting a creation time that is already set. getAllFavorites
 * reads every row back into FavoritePO objects. Each database method closes the database in
 * finally.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.ac.database.entity.FavoritePO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao extends BaseDao {

    public static FavoriteDao getInstance() {
        return SingleTone.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "favorite";
    }

    public String createTable() {
        // comic_id is the primary key, so a comic has at most one row, and the check in upsert
        // keeps a second insert from happening.
        String categoryColumns[] = new String[] {"comic_id INTEGER PRIMARY KEY", "has_new_chapter INTEGER", "target_type INTEGER", "favourite_state INTEGER", "last_read_time LONG", "create_time LONG", "op_flag INTEGER"};
        StringBuffer sbCategoryTable = new StringBuffer();
        sbCategoryTable.append("CREATE TABLE " + getTableName() + " (");
        for (int i = 0; i < categoryColumns.length; i++) {
            if (i == categoryColumns.length - 1) {
                sbCategoryTable.append(categoryColumns[i]);
            } else {
                sbCategoryTable.append(categoryColumns[i]);
                sbCategoryTable.append(",");
            }
        }
        sbCategoryTable.append(");");
        return sbCategoryTable.toString();
    }

    /**
     * The int cast unboxes comic_id, so a missing key throws NullPointerException; save checks for
     * it first. Synchronized so the check and write of one call cannot interleave with another
     * upsert.
     */
    public final synchronized void upsert(ContentValues values) {
        int comicId = (Integer) values.get("comic_id");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getDatabase();
            cursor = db.rawQuery("SELECT comic_id,create_time FROM favorite WHERE (comic_id=?)", new String[] {String.valueOf(comicId)});
            if (cursor.getCount() > 0) {
                // Keep the original creation time of an existing favorite
                if (cursor.moveToFirst() && cursor.getLong(1) > 0 && values.containsKey("create_time")) {
                    // This also changes the caller's ContentValues. Example: a stored create_time
                    // of 1000 and a new one of 2000 keeps 1000, while a stored 0 takes 2000.
                    values.remove("create_time");
                }
                db.update(getTableName(), values, "comic_id=?", new String[] {String.valueOf(comicId)});
            } else {
                db.insert(getTableName(), null, values);
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked after finally has closed the cursor and the
            // database.
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        return;
    }

    public void save(ContentValues values) {
        // Null values or a missing comic_id return without writing.
        if (values == null || values.get("comic_id") == null) {
            return;
        }

        upsert(values);
    }

    public void clearAll() {
        try {
            getDatabase().execSQL("DELETE FROM favorite");
        } finally {
            closeDatabase();
        }
    }

    public static class SingleTone {
        public static final FavoriteDao INSTANCE = new FavoriteDao();
    }

    public List<FavoritePO> getAllFavorites() {
        List<FavoritePO> comicFovs = new ArrayList<FavoritePO>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM " + getTableName(), null);
            if (cursor.moveToFirst()) {
                do {
                    // comic_id is read as a string and parsed with stringToLong, the other fields
                    // are read by column name, and the first argument is always 0.
                    FavoritePO favorite =
                            new FavoritePO(0, DataTypeCastUtil.Companion.stringToLong(cursor.getString(cursor.getColumnIndex("comic_id"))), cursor.getInt(cursor.getColumnIndex("has_new_chapter")),
                                    cursor.getInt(cursor.getColumnIndex("target_type")), cursor.getInt(cursor.getColumnIndex("favourite_state")), cursor.getLong(cursor.getColumnIndex("last_read_time")),
                                    cursor.getLong(cursor.getColumnIndex("create_time")), cursor.getInt(cursor.getColumnIndex("op_flag")));
                    comicFovs.add(favorite);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
        // Never null: the list is empty when the table is empty or the query fails, and it holds
        // the rows mapped so far if a later row fails.
        return comicFovs;
    }
}
