/*
 * Singleton holder of the comic_read_time table schema; reading, saving and deleting run in the
 * separate task classes, which lock this instance.
 */
package com.qq.ac.android.library.db.tables;

public final class ComicReadTimeDao extends BaseDao {
    public static final ComicReadTimeDao INSTANCE;

    private ComicReadTimeDao() {
    }

    @Override
    public String getTableName() {
        return "comic_read_time";
    }

    public String createTable() {
        // raw_id is autoincremented, so each insert gets its own id for the delete task to match
        // on.
        String[] columns = new String[]{"raw_id INTEGER PRIMARY KEY AUTOINCREMENT", "comic_id VARCHAR(32)", "chapter_id VARCHAR(32)", "du LONG", "start_time LONG", "end_time LONG"};
        StringBuffer sb = new StringBuffer("CREATE TABLE comic_read_time (");
        int i = 0;

        // Appends a comma after every column but the last: six columns give five commas, then the
        // closing ");".
        for (int last = columns.length - 1; i <= last; ++i) {
            if (i == last) {
                sb.append(columns[i]);
            } else {
                sb.append(columns[i]);
                sb.append(",");
            }
        }

        sb.append(");");
        return sb.toString();
    }

    static {
        ComicReadTimeDao instance = new ComicReadTimeDao();
        INSTANCE = instance;
    }

    public interface IDBCallback<E> {
        void onSuccess(E data);

        void error();
    }
}
