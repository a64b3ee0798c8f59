/*
 * Stores cartoon history rows in the cartoon_history SQLite table through one shared instance of
 * this BaseDao subclass. buildCreateTableSql builds the table schema with one row per cartoon_id.
 * getAllHistory reads every row back into CartoonHistoryPO objects, and clearHistory deletes them
 * all. Each read closes both its cursor and the database in a finally block.
 */
package com.qq.ac.android.library.db;

import android.database.Cursor;

import com.qq.ac.database.entity.CartoonHistoryPO;
import com.qq.ac.android.library.db.tables.BaseDao;
import com.qq.ac.android.utils.DataTypeCastUtil;

import java.util.ArrayList;
import java.util.List;

public final class CartoonHistoryDao extends BaseDao {
    /**
     * The only instance; the private constructor prevents creating others.
     */
    public static final CartoonHistoryDao instance = new CartoonHistoryDao();

    /**
     * The create statement reads this name through getTableName, but getAllHistory names the table
     * literally, so both must stay in step if this changes.
     */
    public static String tableName = "cartoon_history";

    private CartoonHistoryDao(){}

    @Override
    public String getTableName() {
        return tableName;
    }

    // 全部删除
    public final void clearHistory() {
        deleteAll();
    }

    public final List<CartoonHistoryPO> getAllHistory(){
        List<CartoonHistoryPO> result = new ArrayList<>();
        Cursor cursor = null;
        // No WHERE or ORDER BY clause, so every row is returned in the order SQLite yields them.
        String sql = "SELECT * FROM cartoon_history";
        try{
            cursor = getDatabase().rawQuery(sql, new String[]{});
            // An empty table makes moveToFirst return false, so an empty list is returned.
            if (cursor.moveToFirst()){
               do {
                   // getColumnIndex returns -1 for a missing column, so the read throws and ends
                   // up in the catch block below.
                   String cartoonId = cursor.getString(cursor.getColumnIndex("cartoon_id"));
                   String type = cursor.getString(cursor.getColumnIndex("type"));
                   String title = cursor.getString(cursor.getColumnIndex("title"));
                   String pic = cursor.getString(cursor.getColumnIndex("pic"));
                   String updateInfo = cursor.getString(cursor.getColumnIndex("update_info"));
                   String playInfo = cursor.getString(cursor.getColumnIndex("play_info"));
                   String playVid = cursor.getString(cursor.getColumnIndex("play_vid"));

                   // These columns are declared as VARCHAR, so they are read as text and converted
                   // to numbers with DataTypeCastUtil.
                   Float playTime = DataTypeCastUtil.Companion.toFloat(cursor.getString(cursor.getColumnIndex("play_time")));
                   Long length = DataTypeCastUtil.Companion.toLong(cursor.getString(cursor.getColumnIndex("length")));
                   Long lastPlayTime = DataTypeCastUtil.Companion.toLong(cursor.getString(cursor.getColumnIndex("last_play_time")));
                   String seqNo = cursor.getString(cursor.getColumnIndex("seq_no"));
                   String seasonNo = cursor.getString(cursor.getColumnIndex("season_no"));
                   String seasonTitle = cursor.getString(cursor.getColumnIndex("season_title"));
                   String id = cursor.getString(cursor.getColumnIndex("id"));

                   Integer finishState = cursor.getInt(cursor.getColumnIndex("finish_state"));
                   Integer validState = cursor.getInt(cursor.getColumnIndex("valid_state"));
                   // play_state is declared INTEGER but is read as a string and converted, unlike
                   // the getInt reads beside it.
                   Integer playState = DataTypeCastUtil.Companion.toInt(cursor.getString(cursor.getColumnIndex("play_state")));
                   Integer opFlag = cursor.getInt(cursor.getColumnIndex("op_flag"));

                   // The leading 0L and the trailing null, null, -1, null arguments are fixed
                   // values and are not read from the row.
                   CartoonHistoryPO historyPO = new CartoonHistoryPO(0L, cartoonId, type, title, pic, updateInfo, playInfo, playVid, playTime, length, lastPlayTime, seqNo, seasonNo, seasonTitle, id, finishState, validState, playState, opFlag, null, null, -1, null);
                   result.add(historyPO);
               }while (cursor.moveToNext());
            }
        }catch (Exception e){
            // Any failure is only printed, and the rows collected before it are still returned, so
            // callers can get a partial list with no error.
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
            // The database is closed after every read, including a failed one, so each call
            // reopens it through getDatabase.
            closeDatabase();
        }
        return result;
    }

    public String buildCreateTableSql() {
        // The entries are kept in the same column order that getAllHistory reads; cartoon_id as
        // the primary key allows at most one row per cartoon.
        String[] sqls = {
                "cartoon_id VARCHAR(64)  PRIMARY KEY",
                "type VARCHAR(64)",
                "title TEXT",
                "pic TEXT",
                "update_info VARCHAR(64)",
                "play_info VARCHAR(64)",
                "play_vid VARCHAR(64)",
                "play_time VARCHAR(64)",
                "length VARCHAR(64)",
                "last_play_time VARCHAR(64)",
                "seq_no VARCHAR(64)",
                "season_no VARCHAR(64)",
                "season_title VARCHAR(64)",
                "id VARCHAR(64)",
                "finish_state INTEGER",
                "valid_state INTEGER",
                "play_state INTEGER",
                "op_flag INTEGER",
        };

        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS " + getTableName() + " (");
        // A comma is added after every entry except the last, giving for example "CREATE TABLE IF
        // NOT EXISTS cartoon_history (cartoon_id VARCHAR(64)  PRIMARY KEY,type
        // VARCHAR(64),...,op_flag INTEGER);".
        for (int i = 0; i <= sqls.length - 1; i++) {
            if (i != sqls.length - 1) {
                sb.append(sqls[i]);
                sb.append(",");
            } else {
                sb.append(sqls[i]);
            }
        }
        sb.append(");");
        return sb.toString();
    }

}
