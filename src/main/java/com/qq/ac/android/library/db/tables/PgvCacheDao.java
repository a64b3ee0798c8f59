/*
 * Describes the pgvcache table for BaseDao: one shared instance, the table name, and SQL that
 * creates an integer key plus a 64-character eid column.
 */
package com.qq.ac.android.library.db.tables;

@Deprecated
public class PgvCacheDao extends BaseDao {
    public static class SingleTone {
        public static final PgvCacheDao instance = new PgvCacheDao();
    }

    public static PgvCacheDao getInstance() {
        return SingleTone.instance;
    }

    public String getCreateTableSql() {
        String[] sqls = new String[]{
                "_id INTEGER PRIMARY KEY",
                "eid VARCHAR(64)"
        };
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE if not exists pgvcache (");
        // Joins the column definitions with commas and no trailing comma, giving CREATE TABLE if
        // not exists pgvcache (_id INTEGER PRIMARY KEY,eid VARCHAR(64));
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

    @Override
    public String getTableName() {
        return "pgvcache";
    }
}
