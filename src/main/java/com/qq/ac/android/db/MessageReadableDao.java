/*
 * Caches messages as JSON, per user id (uin) and message type, together with a numeric message id
 * (mid) and a read marker. The cache lets messages be paged, counted as unread and marked read
 * locally. The table has no primary key; addRecord avoids duplicate (uin, type, mid) rows by
 * calling isExist before inserting. Every method gets the database through BaseDao's getDb and
 * calls closeDB afterwards, and no method except getInstance is synchronized.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.qq.ac.android.bean.Message;
import com.qq.ac.android.library.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读消息DAO
 */
public class MessageReadableDao extends BaseDao {
    /**
     * Lazily created singleton; getInstance is synchronized, so only one instance is built.
     */
    private static MessageReadableDao mInstance;

    public synchronized static MessageReadableDao getInstance() {
        if (mInstance == null) {
            mInstance = new MessageReadableDao();
        }
        return mInstance;
    }

    @Override
    public String getTableName() {
        return "message_history";
    }

    @Override
    public String getCreateTableSqlCommend() {
        // Reads by position rely on this order: is_read is column 3 and json_info is column 4.
        String[] strs = new String[]{"uin INTEGER", "type INTEGER",
                "mid INTEGER", "is_read INTEGER", "json_info TEXT"};
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE " + getTableName() + " (");
        int k = strs.length - 1;
        for (int i = 0; i <= k; i++) {
            if (i != k) {
                sb.append(strs[i]).append(",");
            } else
                sb.append(strs[i]);
        }
        sb.append(");");
        return sb.toString();
    }

    /**
     * Pages backwards by mid, returning up to 20 messages with mid below beginIndex, highest
     * first. Example: beginIndex 500 gives the 20 highest mids under 500; the next page passes the
     * smallest mid returned. classOfT must produce Message instances, since each one is cast to
     * set its read state. Any exception ends the loop, and the rows gathered so far are returned.
     */
    public <T> List<T> getOldList(String uin, Class<T> classOfT, int type, long beginIndex) {
        Cursor cursor = null;
        ArrayList<T> list = null;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE (uin=?) and (type = ?) and (mid < ?) "
                    + "ORDER BY mid DESC LIMIT 20 ", new String[]{uin, type + "", beginIndex + ""});
            list = new ArrayList<T>();
            if (cursor.moveToFirst()) {
                do {
                    boolean isRead = cursor.getInt(3) == 2;//2:read, anything else: unread
                    String msgJson = cursor.getString(4);
                    T t = new Gson().fromJson(msgJson, classOfT);
                    ((Message) t).setIsRead(isRead);
                    list.add(t);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return list;
    }

    /**
     * Inserts each message through addRecord. Since addRecord always returns true, the result is
     * true for any non-empty list and false only for a null or empty one.
     */
    public boolean addList(String uin, int type, List<Message> list) {
        if (list == null || list.size() < 1) {
            return false;
        }
        boolean flag = false;
        for (Message mess : list) {
            flag = addRecord(uin, type, mess.getId(), mess);
        }
        return flag;
    }

    /**
     * Counts every row whose is_read is not 2, so 0 and any other value count as unread; errors
     * give 0.
     */
    public int getUnreadCount(int type, String uin) {
        Cursor cursor = null;
        int unReadCount = 0;
        try {
            SQLiteDatabase db = this.getDb();
            cursor = db.rawQuery("SELECT COUNT(*) FROM  " + getTableName() + " WHERE (uin=?) and (type = ?) "
                    + "AND is_read != 2 ", new String[]{uin, type + ""});
            if (cursor.moveToFirst()) {
                unReadCount = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return unReadCount;
    }

    /**
     * Returns the largest mid stored for this uin and type, or 0 if the cursor has no row.
     */
    public int getMaxTime(int type, String uin) {
        SQLiteDatabase db = this.getDb();
        Cursor cursor = db.rawQuery("SELECT MAX(mid) FROM  " + getTableName() + " WHERE (uin=?) and (type = ?)",
                new String[]{uin, type + ""});
        int max = 0;
        if (cursor.moveToFirst()) {
            max = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDB();
        return max;
    }

    /**
     * Returns false when no row matches the uin, type and mid. A row that is already read still
     * counts as matched.
     */
    public boolean setIsRead(String uin, int type, long mid) {
        boolean success = true;
        ContentValues values = new ContentValues();
        values.put("is_read", 2);//2:read
        SQLiteDatabase db = getDb();
        try {
            int row = db.update(getTableName(), values,
                    "(uin=?) and (type = ?) AND (mid = ?)",
                    new String[]{uin, type + "", mid + ""});
            if (row < 1) {
                success = false;
            }
        } finally {
            closeDB();
        }
        return success;
    }

    /**
     * Marks every message of this uin and type with mid up to and including currentMaxRead. The
     * result is false only if no such row exists.
     */
    public boolean setAllRead(String uin, int type, long currentMaxRead) {
        boolean success = true;
        ContentValues values = new ContentValues();
        values.put("is_read", 2);//2:read
        SQLiteDatabase db = getDb();
        try {
            int row = db.update(getTableName(), values,
                    "(uin=?) and (type = ?) AND (mid <= ?)",
                    new String[]{uin, type + "", currentMaxRead + ""});
            if (row < 1) {
                success = false;
            }
        } finally {
            closeDB();
        }
        return success;
    }

    /**
     * Query errors are swallowed and reported as false.
     */
    public boolean isExist(String uin, int mtype, long mid) {
        boolean success = false;
        Cursor cursor = null;
        SQLiteDatabase db = getDb();
        try {
            cursor = db.rawQuery("SELECT * FROM " + getTableName() + " WHERE (uin=?) and (type=?) and (mid=?) ",
                    new String[]{uin, mtype + "", mid + ""});
            if (cursor.getCount() > 0) {
                success = true;
            } else {
                success = false;
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
        return success;
    }

    /**
     * Check-then-insert: the message is inserted, serialized with GsonUtil, only when no row with
     * this uin, type and mid exists. The method returns true either way, so the result does not
     * tell whether a row was added. The check and the insert are separate calls with no lock
     * between them.
     */
    public boolean addRecord(String uin, int mtype, long mid, Message message) {
        if (!isExist(uin, mtype, mid)) {
            ContentValues values = new ContentValues();
            values.put("uin", uin);
            values.put("type", mtype);
            values.put("mid", mid);
            values.put("is_read", message.isRead() ? 2 : 0);//0:unread,2:read
            values.put("json_info", GsonUtil.toJson(message));
            try {
                SQLiteDatabase db = getDb();
                db.insert(getTableName(), null, values);
            } finally {
                closeDB();
            }
        }
        return true;
    }

    /**
     * Deletes every cached message of this uin across all types. Returns the number of rows
     * deleted, or 0 if the delete throws.
     */
    public int emptyDatasByUin(String uin) {
        boolean hasCursor = false;
        Cursor cursor = null;
        SQLiteDatabase db = getDb();
        int u = 0;
        try {
            u = db.delete(getTableName(), "(uin=?)", new String[]{uin});
        } catch (Exception e) {

        } finally {
            if (hasCursor) {
                cursor.close();
            }
            closeDB();
        }
        return u;
    }
}
