package com.qq.ac.android.library.db.dao;

import android.database.Cursor;

import com.qq.ac.android.bean.QQInfo;
import com.qq.ac.android.library.db.tables.BaseDao;

/**
 * The friends kept for a comic's gift, one row a comic: the gift-sending page asks for a comic's
 * friend when the list offers fewer than three.
 */
public class GiftFriendDao extends BaseDao {
    private static final GiftFriendDao instance = new GiftFriendDao();

    @Override
    public String getTableName() {
        return "gift_friend";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return "CREATE TABLE " + getTableName() + " (comic_id INTEGER PRIMARY KEY, uin VARCHAR(24),"
                + " qq_head TEXT, nick_name TEXT, last_login_time VARCHAR(24));";
    }

    /**
     * The friend kept for the comic, or null when none is kept (or the table can't be read).
     */
    public static QQInfo query(int comicId) {
        Cursor cursor = null;
        try {
            cursor = instance.getDatabase().query(instance.getTableName(), null, "comic_id = ?",
                    new String[]{String.valueOf(comicId)}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            QQInfo info = new QQInfo();
            info.uin = cursor.getString(cursor.getColumnIndex("uin"));
            info.qq_head = cursor.getString(cursor.getColumnIndex("qq_head"));
            info.nick_name = cursor.getString(cursor.getColumnIndex("nick_name"));
            info.last_login_time = cursor.getString(cursor.getColumnIndex("last_login_time"));
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            instance.closeDatabase();
        }
    }
}
