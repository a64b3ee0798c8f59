/*
 * Shows comic books through BaseBookAdapter under the "ComicBook" key. On a tap, it broadcasts the
 * book's id with the ACTION_BOOK_CHAPTER action to receivers holding the given permission.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicBook;

public class SearchBookAdapter<T> extends BaseBookAdapter<ComicBook> {
	
	public SearchBookAdapter(BaseActivity context, ListView listView) {
		super(context, listView, "ComicBook");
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
            activity.sendBroadcast(intent, "myapp.permission.CALL");
        }
    }

    @Override
    protected void onDeleteConfirm(ComicBook book) {

    }
}
