/*
 * Lists comic books through BaseBookAdapter under the "Rent" key. deleteRent drops the selected
 * books from RentBookDao for the logged-in account and from the list. A tapped book's id is
 * broadcast with the ACTION_BOOK_CHAPTER action.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.db.RentBookDao;
import com.qq.ac.android.manager.LoginManager;

import java.util.List;

public class RentAdapter extends BaseBookAdapter<ComicBook> {

    public RentAdapter(BaseActivity context, ListView listView) {
        super(context, listView, "Rent");
    }

    @Override
    protected void onDeleteConfirm(ComicBook book) {

    }

    /**
     * Each book whose id is in selectedSet is deleted from the store, the set and the list. The
     * --i keeps the loop on the book that slid into the freed slot. A logged-in account is
     * required, because uid is read without a check.
     */
    public void deleteRent() {
        List<ComicBook> comicBooks = getList();
        if (comicBooks != null) {
            for (int i = 0; i < comicBooks.size(); ++i) {
                if (selectedSet.contains(comicBooks.get(i).getId())) {
                    RentBookDao.getInstance()
                            .deleteRent(LoginManager.getInstance().getAccount().uid, comicBooks.get(i).getId());
                    selectedSet.remove(comicBooks.get(i).getId());
                    comicBooks.remove(comicBooks.get(i));
                    --i;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int item, long position) {
        // The row is found from the clicked view rather than from the item argument.
        int bookIndex = getDataSourcePosForView(view);
        ComicBook book = getList().get(bookIndex);
        if (book != null) {
            Intent intent = new Intent();
            intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
            intent.putExtra("STR_MSG_COMIC_ID", book.getId());
            // Only receivers holding this permission get the broadcast.
            activity.sendBroadcast(intent, "myapp.permission.CALL");
        }
    }
}
