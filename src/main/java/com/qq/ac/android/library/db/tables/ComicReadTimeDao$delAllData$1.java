/*
 * Deletes every read-time row while holding the ComicReadTimeDao instance lock, which the other
 * read-time tasks also take, so none of them interleave.
 */
package com.qq.ac.android.library.db.tables;

public final class ComicReadTimeDao$delAllData$1 implements Runnable {
    static {
        new ComicReadTimeDao$delAllData$1();
    }

    @Override
    public final void run() {
        ComicReadTimeDao dao = ComicReadTimeDao.INSTANCE;
        synchronized (dao) {
            try {
                dao.getDatabase().execSQL("DELETE FROM " + dao.getTableName() + " WHERE (1=1)");
            } catch (Exception e) {
            } finally {
                // Runs even when the delete throws, and that exception is dropped.
                dao.releaseDatabase();
            }

        }
    }
}
