/*
 * Backs the list of downloaded chapters for one comic book, showing each chapter's comic and
 * chapter names and, in delete mode, a selection circle. The adapter registers itself as the
 * ListView's item click listener. In delete mode a tap toggles the chapter's DetailId in
 * selectedSet; otherwise it opens the chapter in an offline reader. selectAllChapters and
 * deleteChapters work on that same selectedSet. deleteChapters removes the chosen chapters from
 * the list and through ComicDownloadManager, then tells the host DownloadedView to exit once none
 * remain.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Sets;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.DownloadedView;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.DetailId;
import com.qq.ac.android.data.DownloadChapter;
import com.qq.ac.android.data.ReadHistory;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.reader.ComicReadingActivity;
import com.qq.ac.android.reader.ShueishaReadingActivity;
import com.qq.ac.android.view.skin.SkinImageView;

import java.util.List;
import java.util.Set;

public class DownLoadedAdapter extends ArrayListAdapter<DownloadChapter> implements AdapterView.OnItemClickListener{

	/**
	 * When true, rows show the selection circle and taps select chapters instead of opening a
	 * reader.
	 */
	private boolean isDeleteMode = false;
	/**
	 * DetailIds of the chapters ticked in delete mode, keyed by id so deleteChapters can match
	 * each list entry against it.
	 */
	private Set<DetailId> selectedSet = Sets.newHashSet();
	/**
	 * The book these chapters belong to: its id drives the epub check, the read-history lookup and
	 * the exit call, and the book itself is passed to the reader.
	 */
	private ComicBook comicBook;
	/**
	 * Host view, cast to DownloadedView only when the last chapter has been deleted.
	 */
	private View view;

	private static class ViewHolder{
		TextView name;
		TextView description;
		SkinImageView tag;
	}

	public DownLoadedAdapter(BaseActivity context,ComicBook comicBook,ListView listView,View view){
		super(context, listView);
		this.isDeleteMode = false;
		this.comicBook = comicBook;
		// Registering here routes every row tap to onItemClick below.
		listView.setOnItemClickListener(this);
		this.view = view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// A new row is inflated only when no recycled view is passed in; its child lookups are
			// cached in the holder stored as the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_downloaded,parent,false);
			convertView.setTag(holder);
			holder.tag = (SkinImageView)convertView.findViewById(R.id.tag);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.description = (TextView)convertView.findViewById(R.id.description);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		DownloadChapter obj = getItem(position);
		holder.name.setText(obj.comicName);
		holder.description.setText(obj.chapterName);

		if(isDeleteMode){
			holder.tag.setVisibility(View.VISIBLE);
		}else{
			holder.tag.setVisibility(View.GONE);
		}
		// A chapter shows as selected only when its DetailId is in selectedSet. Outside delete
		// mode the background is reset to unselected, so a recycled row carries no stale selected
		// look.
		if(isDeleteMode){
			if(selectedSet.contains(obj.getId())){
				holder.tag.setBackgroundResource(R.drawable.selected_circle);
			}else{
				holder.tag.setBackgroundResource(R.drawable.unselected_circle);
			}
		}else{
			holder.tag.setBackgroundResource(R.drawable.unselected_circle);
		}
		// Even positions get white and odd ones the text_class_item color, striping the rows.
		if(position%2==0){
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.text_class_item));
		}
		return convertView;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/**
	 * Selection is cleared only on a real mode change, so calling this again with the current mode
	 * keeps the user's picks.
	 */
	public void setDeleteMode(boolean isDeleteMode){
		if(this.isDeleteMode != isDeleteMode){
			this.isDeleteMode = isDeleteMode;
			selectedSet.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int item,long position) {
		// The clicked row view is mapped to an index that is then read directly from the backing
		// list.
		int objIndex = getDataSourcePosForView(v);
		DownloadChapter downloadChapter = getList().get(objIndex);
		DetailId detailId = downloadChapter.getId();

		// In delete mode a tap toggles the chapter's id and redraws so the circle updates.
		if(isDeleteMode){
			if(selectedSet.contains(detailId)){
				selectedSet.remove(detailId);
			}else{
				selectedSet.add(detailId);
			}
			notifyDataSetChanged();
		}else{
			// A chapter with a downloaded epub opens in ShueishaReadingActivity; any other chapter
			// opens in ComicReadingActivity, with the same extras either way.
			boolean isEpubChapter = DownLoadChapterDao.getInstance().isEpubChapterDownloaded(comicBook.getId(), detailId.getChapterId());
			if (isEpubChapter) {
				Intent intent = new Intent();
				intent.setClass(context, ShueishaReadingActivity.class);
				intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
				intent.putExtra("STR_MSG_CHAPTER_ID", detailId.getChapterId());
				ReadHistory history = ComicBookDao.getInstance().getReadHistory(comicBook.getId());
				// The saved image index is passed only when the history's last read chapter is
				// this one, so the reader resumes there; otherwise no index extra is sent.
				if (history != null && history.getLastReadChapter().equals(detailId.getChapterId())) {
					intent.putExtra("INT_MSG_IMAGE_INDEX",
							history.getLastReadImageIndex());
				}
				intent.putExtra("BOOL_MSG_IS_OFFLINE", true);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context,ComicReadingActivity.class);
				intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
				intent.putExtra("STR_MSG_CHAPTER_ID", detailId.getChapterId());
				ReadHistory history = ComicBookDao.getInstance().getReadHistory(comicBook.getId());
				if (history != null && history.getLastReadChapter().equals(detailId.getChapterId())) {
					intent.putExtra("INT_MSG_IMAGE_INDEX",
							history.getLastReadImageIndex());
				}
				intent.putExtra("BOOL_MSG_IS_OFFLINE", true);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Replaces any previous selection with every chapter id in the list; a null list leaves the
	 * selection untouched.
	 */
	public void selectAllChapters(){
		List<DownloadChapter> chapters = this.getList();
		if(chapters != null){
			selectedSet.clear();
			for(DownloadChapter chapter : chapters){
				selectedSet.add(chapter.getId());
			}
			notifyDataSetChanged();
		}
	}

	public void deleteChapters(){
		List<DownloadChapter> chapters = this.getList();
		if(chapters != null){
			boolean isDeleteSuccess = false;
			// Removing entry i shifts later entries left, so i is decremented to re-read the same
			// slot. For [A, B, C] with A and B selected: i=0 removes A, re-reads B at 0 and
			// removes it, then reads C at 0 and stops.
			for(int i=0; i<chapters.size(); i++){
				DownloadChapter chapter = chapters.get(i);
				DetailId id = chapter.getId();
				if(selectedSet.contains(id)){
					selectedSet.remove(id);
					chapters.remove(chapter);
					// Each selected chapter is also dropped from selectedSet and handed by id to
					// ComicDownloadManager.deleteChapter.
					ComicDownloadManager.getInstance().deleteChapter(id);
					i--;
					isDeleteSuccess = true;
				}
			}
			// The toast appears only if at least one chapter was deleted.
			if (isDeleteSuccess) {
				Toast.makeText(context, R.string.delete_success, Toast.LENGTH_SHORT).show();
			}

			// With no chapters left, the host is told to exit for this comic's id; the view given
			// to the constructor must be a DownloadedView for this cast.
			if(chapters.size() == 0){
				((DownloadedView)view).exitEvent(comicBook.getId());
			}
			notifyDataSetChanged();
		}
	}
}
