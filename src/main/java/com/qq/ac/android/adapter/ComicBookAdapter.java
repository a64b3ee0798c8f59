/*
 * Shows comic books through the "ComicBook" variant of BaseBookAdapter, which adds a score and
 * grade to each row, and opens the book's detail screen when a row is tapped.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.ui.ComicDetailActivity;

/**
 * 漫画书列表Adapter
 */
public class ComicBookAdapter extends BaseBookAdapter<ComicBook>  {
	
	public ComicBookAdapter(Activity context, ListView listView) {
		super(context, listView, "ComicBook");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int item, long position) {
		// The book is found from the tapped view through getDataSourcePosForView rather than from
		// the passed position, and only its id is sent, as STR_MSG_COMIC_ID.
		int bookIndex = getDataSourcePosForView(view);
		ComicBook comicBook = (ComicBook)getList().get(bookIndex);
		
		if (comicBook != null) {
			Intent intent = new Intent();
			intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
			intent.setClass(mActivity, ComicDetailActivity.class);
			UIHelper.showActivityWithIntent(mActivity,intent);
		}
	}
}
