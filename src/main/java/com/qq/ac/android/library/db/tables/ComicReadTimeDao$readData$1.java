/*
 * Forwards the outcome of the read task's future to an IDBCallback: the list on success, error()
 * on failure.
 */
package com.qq.ac.android.library.db.tables;

import com.google.common.util.concurrent.FutureCallback;
import com.qq.ac.android.bean.ComicReportItem;

import java.util.ArrayList;

public final class ComicReadTimeDao$readData$1 implements FutureCallback<ArrayList<ComicReportItem>> {
    public ComicReadTimeDao.IDBCallback callback;

    @Override
    public void onSuccess(ArrayList<ComicReportItem> result) {
        this.callback.onSuccess(result);
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.error();
    }
}
