/*
 * Reads and empties the SQLite cartoon_collect table through one eagerly created instance, the
 * public static field, since the constructor is private. getAllCartoonCollections maps every row
 * to a CartoonCollectPO, clearTable hands off to the inherited deleteAll, and createTableSql
 * builds a fifteen-column schema. The read path pairs getDatabase with closeDatabase in a finally
 * block.
 */
package com.qq.ac.android.library.db.tables;

import android.database.Cursor;

import com.qq.ac.database.entity.CartoonCollectPO;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

public final class CartoonCollectionDao extends BaseDao {
    public static final CartoonCollectionDao instance = new CartoonCollectionDao();

    private CartoonCollectionDao() {
    }


    public final void clearTable() {
        deleteAll();
    }

    public final List<CartoonCollectPO> getAllCartoonCollections() {
        ArrayList<CartoonCollectPO> result = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("SELECT * FROM cartoon_collect", new String[] {});
            // On an empty table moveToFirst is false, so an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    // Each column index is looked up by name on every row, so the table's physical
                    // column order does not matter. cartoon_id is declared VARCHAR(32) yet read
                    // with getInt and widened to long by intToLong. The leading 0L does not come
                    // from the table.
                    CartoonCollectPO CartoonCollectPO = new CartoonCollectPO(
                        0L,
                        DataTypeCastUtil.INSTANCE.intToLong(cursor.getInt(cursor.getColumnIndex("cartoon_id"))),
                        cursor.getString(cursor.getColumnIndex("type")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("cover_url")),
                        cursor.getInt(cursor.getColumnIndex("lated_seqno")),
                        cursor.getString(cursor.getColumnIndex("update_info")),
                        cursor.getString(cursor.getColumnIndex("play_info")),
                        cursor.getString(cursor.getColumnIndex("play_vid")),
                        cursor.getLong(cursor.getColumnIndex("play_time")),
                        cursor.getInt(cursor.getColumnIndex("has_new")),
                        cursor.getInt(cursor.getColumnIndex("favourite_state")),
                        cursor.getInt(cursor.getColumnIndex("valid_state")),
                        cursor.getLong(cursor.getColumnIndex("last_play_time")),
                        cursor.getLong(cursor.getColumnIndex("collect_time")),
                        cursor.getInt(cursor.getColumnIndex("op_flag"))
                    );
                    result.add(CartoonCollectPO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // On any failure the rows already added are kept and returned.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }

        return result;
    }

    @Override
    public String getTableName() {
        return "cartoon_collect";
    }

    public String createTableSql() {
        String[] columns = new String[] {"cartoon_id VARCHAR(32) PRIMARY KEY", "type VARCHAR(64)", "title VARCHAR(64)", "cover_url VARCHAR(64)", "lated_seqno INTEGER", "update_info VARCHAR(64)", "play_info VARCHAR(64)", "play_vid VARCHAR(64)", "play_time INTEGER", "has_new INTEGER", "favourite_state INTEGER", "valid_state INTEGER", "last_play_time LONG", "collect_time LONG", "op_flag INTEGER"};
        // Columns are joined with commas, giving "CREATE TABLE cartoon_collect (cartoon_id
        // VARCHAR(32) PRIMARY KEY,type VARCHAR(64),...,op_flag INTEGER);". Without IF NOT EXISTS,
        // SQLite rejects it when the table already exists.
        StringBuffer sb = new StringBuffer("CREATE TABLE cartoon_collect (");

        for(int i = 0; i < columns.length; ++i) {
            if (i == columns.length - 1) {
                sb.append(columns[i]);
            } else {
                sb.append(columns[i]);
                sb.append(",");
            }
        }

        String sql = sb.append(");").toString();
        return sql;
    }
}
