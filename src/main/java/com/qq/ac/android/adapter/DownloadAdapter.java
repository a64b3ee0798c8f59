/*
 * Backs the list of downloaded comic books on top of BaseBookAdapter, which supplies the list, the
 * selectedSet of chosen book ids and the row-view mapping. deleteBooks removes every selected book
 * from the shelf and its downloaded data, and a row tap hands the whole book on by broadcast.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.service.CheckComicUpdateService;

import java.util.List;

public class DownloadAdapter extends BaseBookAdapter<ComicBook>{

	public DownloadAdapter(BaseActivity context, ListView listView) {
		super(context, listView, "Download");
	}

	@Override
	protected void onDeleteConfirm(final ComicBook comicBook){
	}

	public void deleteBooks(){
		List<ComicBook> comicBooks = getList();
		if(comicBooks != null){
			// Removing index i shifts the rest left, so i is decremented to recheck the same slot
			// and no selected book is skipped.
			for(int i=0; i<comicBooks.size(); i++){
				if(selectedSet.contains(comicBooks.get(i).getId())){
					ComicBookDao.getInstance().removeFromBookShelf(comicBooks.get(i).getId());
					ComicDownloadManager.getInstance().deleteDownloadedComic(comicBooks.get(i).getId());
					selectedSet.remove(comicBooks.get(i).getId());
					comicBooks.remove(comicBooks.get(i));
					i--;
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView,View v, int item,long position) {

		int bookIndex = getDataSourcePosForView(v);
		ComicBook book = getList().get(bookIndex);
		// Passes the book's update date from getUpdateDate to markRead before broadcasting.
		CheckComicUpdateService.markRead(book.getId(),CheckComicUpdateService.getUpdateDate(book.getId()));
		if(book != null){
			Intent intent = new Intent();
			intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOADED_BOOK");
			intent.putExtra("OBJ_MSG_COMIC_BOOK", book);
			// With a permission argument, only receivers holding myapp.permission.CALL get the
			// broadcast.
			context.sendBroadcast(intent,"myapp.permission.CALL");
		}
	}
}
