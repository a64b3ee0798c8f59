/*
 * Supplies the h5cache table name and schema through a shared instance; the table holds one value
 * per h5key, along with its domain and type.
 */
package com.qq.ac.android.library.db.tables;

public class H5CacheDao extends BaseDao {

    public static H5CacheDao getInstance() {
        return SingleTone.INSTANCE;
    }

    @Override
    public String getTableName() {
        return "h5cache";
    }

    public String createTable() {
        // h5key is the primary key, so each key appears at most once, and IF NOT EXISTS lets the
        // statement run again on an existing table without error.
        String caches[] = new String[] {
                "h5key VARCHAR(64) PRIMARY KEY",
                "domain VARCHAR(32)",
                "value TEXT",
                "type INTEGER"};
        StringBuffer sbCacheTable = new StringBuffer();
        sbCacheTable.append("CREATE TABLE IF NOT EXISTS " + getTableName() + " (");
        for (int i = 0; i < caches.length; i++) {
            if (i == caches.length - 1) {
                sbCacheTable.append(caches[i]);
            } else {
                sbCacheTable.append(caches[i]);
                sbCacheTable.append(",");
            }
        }
        sbCacheTable.append(");");
        return sbCacheTable.toString();
    }


    public static class SingleTone {
        public static final H5CacheDao INSTANCE = new H5CacheDao();
    }
}
