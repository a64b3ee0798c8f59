/*
 * Shows the downloaded chapters of one comic, passed as a serializable intent extra; construction
 * fails if the extra is missing. The title bar switches between a normal mode (back, trash, menu)
 * and a delete mode (select, delete, done), with adapter and buttons always changed together. The
 * menu button broadcasts a chapter request carrying the comic id. exitEvent removes the comic from
 * the shelf, deletes its downloads and closes this view.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.base.Preconditions;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownLoadedAdapter;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.data.DownloadChapter;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.view.skin.SkinButton;
import com.qq.ac.android.view.skin.SkinImageButton;

import java.util.List;

public class DownloadedView extends ComicStackView {

	private DownLoadedAdapter chapterAdapter;
	private ListView listView;
	private View view;
	private SkinImageButton ibtnBack;
	private SkinImageButton ibtnTrash;
	private SkinButton btnMenu;
	private SkinButton btnSelect;
	private SkinButton btnDelete;
	private SkinButton btnDone;
	private List<DownloadChapter> downLoadChapters;
	private ComicBook comicBook;

	public DownloadedView(ComicActivity activity, ViewGroup viewGroup,
			int id, Intent intent) {
		super(activity, id);
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.downloaded, viewGroup, false);
		addView(view);
		comicBook = (ComicBook)intent.getSerializableExtra("OBJ_MSG_COMIC_BOOK");
		// Throws NullPointerException when the intent has no comic under that key, before any view
		// is wired.
		Preconditions.checkNotNull(comicBook);

		// The buttons must be found before updateTitleButtons sets their visibility. The click
		// handlers may refer to chapterAdapter before initListView creates it, because they run
		// only on a later click.
		initTitleButtons();
		initListView();
		updateTitleButtons(false);
	}

	private void initTitleButtons() {
		ibtnBack = (SkinImageButton) view.findViewById(R.id.back);
		ibtnBack.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				popup();
			}
		});

		ibtnTrash = (SkinImageButton) view.findViewById(R.id.trash);
		ibtnTrash.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				chapterAdapter.setDeleteMode(true);
				updateTitleButtons(true);
			}
		});

		btnMenu =(SkinButton) view.findViewById(R.id.menu);
		btnMenu.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction("com.qq.ac.intent.action.ACTION_BOOK_CHAPTER");
				intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
				// Only receivers holding the named permission get this broadcast.
				activity.sendBroadcast(intent, "myapp.permission.CALL");
			}
		});

		btnSelect = (SkinButton) view.findViewById(R.id.select);
		btnSelect.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Always selects every chapter; this button has no deselect toggle.
				chapterAdapter.selectAllChapters();
			}
		});

		btnDelete = (SkinButton) view.findViewById(R.id.delete);
		btnDelete.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Deletes the selected chapters at once, with no confirmation step.
				chapterAdapter.deleteChapters();
			}
		});

		btnDone = (SkinButton) view.findViewById(R.id.done);
		btnDone.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				chapterAdapter.setDeleteMode(false);
				updateTitleButtons(false);
			}
		});
	}

	private void initListView() {
		// The chapters are read only once, at construction; onEnter does not reload them.
		downLoadChapters = DownLoadChapterDao.getInstance().getDownloadedChapters(comicBook.getId());
		listView = (ListView) view.findViewById(R.id.downloaded_list);
		chapterAdapter = new DownLoadedAdapter(activity, comicBook, listView, this);
		chapterAdapter.setList(downLoadChapters);
		listView.setAdapter(chapterAdapter);
	}

	private void updateTitleButtons(boolean isDeleteMode) {
		// The back button stays visible in both modes.
		ibtnBack.setVisibility(View.VISIBLE);
		ibtnTrash.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
		btnMenu.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
		btnSelect.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		btnDelete.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		btnDone.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The shelf entry and the downloaded data are both removed before the view is popped.
	 */
	public void exitEvent(String comicId) {
		ComicBookDao.getInstance().removeFromBookShelf(comicId);
		ComicDownloadManager.getInstance().deleteDownloadedComic(comicId);
		popup();
	}

	@Override
	public void onEnter() {

	}

	@Override
	public void onExit() {

	}

}
