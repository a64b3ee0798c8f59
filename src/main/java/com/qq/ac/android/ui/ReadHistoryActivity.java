/*
 * Shows the reading history stored in the local database as a list, with a delete action in the
 * options menu. initAdapter loads the records from BookDao into readHistories and hands them to
 * the adapter. The delete item shows a toast if that list is empty, otherwise a two-button dialog.
 * The dialog's OK button removes every record from the database and the list, shows the empty view
 * and closes the dialog.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.ReadHistoryAdapter;
import com.qq.ac.android.bean.ReadHistory;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.db.BookDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastHelper;

import java.util.List;

/**
 * 阅读历史(本地数据库)
 */
public class ReadHistoryActivity extends BaseNormalListActivity<ReadHistory> {

    /**
     * Filled by initAdapter; onOptionsItemSelected calls isEmpty on it without a null check, so
     * initAdapter must have run before the delete item is used.
     */
    private List<ReadHistory> readHistories;

    @Override
    public void DrawerOpened() {
    }
    @Override
    public void DrawerClosed() {
    }

    @Override
    public void onNewCreate(final Bundle savedInstanceState) {
        super.onNewCreate(savedInstanceState);
    }

    private MenuItem delete;
    /**
     * Used as both the menu item id and the dialog id, so readHistoryDialogListener can tell that
     * the dialog came from the delete action.
     */
    private final int INTEGER_ITEM_ID_DELETE = 1;
    @SuppressLint("NewApi")
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        delete = menu.add(0, INTEGER_ITEM_ID_DELETE, 0, R.string.readinghistory_delete);
        MenuItemCompat.setShowAsAction(delete, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    ViewDialogListener readHistoryDialogListener = new ViewDialogListener() {
        @Override
        public void getView(final int id, final View view, final Dialog dialog) {
            // Only the delete dialog gets its OK button wired here.
            if (INTEGER_ITEM_ID_DELETE == id) {

                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Records are cleared first so the empty view appears over an already
                        // empty adapter, and the dialog closes last.
                        deleteReadHistory();
                        // 添加空View
                        setReadingNullVisible();

                        dialog.dismiss();

                    }
                });
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case INTEGER_ITEM_ID_DELETE:
                if (readHistories.isEmpty()) {
                    ToastHelper.show(this, getString(R.string.readhistory_null), 0L);
                } else {
                    String title = getString(R.string.attention);
                    String message = getString(R.string.delete_all_history);
                    // Same value as INTEGER_ITEM_ID_DELETE; the listener compares against that
                    // constant.
                    int id = 1;
                    DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), new Bundle(), title, message, readHistoryDialogListener, id);


                }
                break;
            default:
                break;
        }
        // Both branches end in the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BaseAdapter getAdapter(final ListView mListView) {
        return new ReadHistoryAdapter(getActivity(), mListView);
    }

    @Override
    public void initAdapter(final List<ReadHistory> list) {

        // The passed list is ignored; records are always reloaded from the database.
        readHistories = BookDao.getInstance().getReadHistory();

        ((ReadHistoryAdapter) mAdapter).setList(readHistories);

        if (readHistories.isEmpty()) {
            // 添加空View
            setReadingNullVisible();
        }
    }

    public void deleteReadHistory() {
        List<ReadHistory> list = readHistories;
        if (list != null) {
            int i = 0;
            // i goes down and then up again, so it stays 0 and each pass removes the first
            // element. With three records the loop runs three times, deleting each id from the
            // database before removing it from the list.
            while (list.size() > 0) {
                BookDao.getInstance().removeFromReadHistory(list.get(i).getId());
                list.remove(list.get(i));
                i--;
                i++;
            }
            ((ReadHistoryAdapter) mAdapter).setList(list);
        }
    }

}
