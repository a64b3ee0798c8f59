/*
 * Backs the favorites list on top of BaseBookAdapter, which supplies the list, the selectedSet of
 * chosen book ids and the row-view mapping. deleteFavorite removes each selected book from
 * favorites, and a row tap broadcasts the book's id on the book-chapter action.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.service.CheckComicUpdateService;

import java.util.List;

public class FavoriteAdapter extends BaseBookAdapter<ComicBook>{

	public FavoriteAdapter(BaseActivity context, ListView listView) {
		super(context, listView, "Favorite");
	}

	@Override
	protected void onDeleteConfirm(final ComicBook comicBook){
	}

	public void deleteFavorite(){
		List<ComicBook> comicBooks = getList();
		if(comicBooks != null){
			// Removing index i shifts the rest left, so i is decremented to recheck the same slot
			// and no selected book is skipped.
			for(int i=0; i<comicBooks.size(); i++){
				if(selectedSet.contains(comicBooks.get(i).getId())){
					ComicBookDao.getInstance().removeFromFavorite(comicBooks.get(i).getId());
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
			intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
			// Only the comic id is sent here, not the whole ComicBook, and only receivers holding
			// myapp.permission.CALL get it.
			intent.putExtra("STR_MSG_COMIC_ID", book.getId());
			activity.sendBroadcast(intent,"myapp.permission.CALL");
		}
	}
}
