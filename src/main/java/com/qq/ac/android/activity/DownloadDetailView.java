/*
 * Shows the list of chapters that are still downloading. The title bar switches between a normal
 * mode (back, pause/start all, trash) and a delete mode (select all, delete, done). The adapter is
 * filled from DownLoadChapterDao's downloading chapters when the view is built, and again on each
 * download broadcast passed to onBroadcastReceived. The adapter reports counts back through
 * onDownloadingCountChanged, which keeps the pause-all label and the cached downloadingCount in
 * step. The constructor must create the adapter before calling setPauseAllButton and
 * updateTitleButtons, because both read from it.
 */
package com.qq.ac.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownLoadDetailAdapter;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.view.skin.SkinButton;
import com.qq.ac.android.view.skin.SkinImageButton;

public class DownloadDetailView extends ComicStackView implements
		WithViewStatus, OnActivityBroadcastListener, DownLoadDetailAdapter.OnDownloadDetailAdapterListener {

	private ListView downloadListView;
	private DownLoadDetailAdapter downLoadAdapter;
	private BaseActivity activity;
	private View view;
	private View defaultView;
	private SkinButton btnPauseAll;
	private SkinButton btnSelect;
	private SkinImageButton ibtnTrash;
	private SkinButton btnDelete;
	private SkinButton btnDone;
	/**
	 * Number of chapters in progress, as last reported by the adapter; the pause-all click handler
	 * decides between pausing and restarting from it.
	 */
	private int downloadingCount;
	/**
	 * Toggled by the select button; the trash button resets it to false, so delete mode always
	 * starts unselected.
	 */
	private boolean isAllBookSelected = false;

	public DownloadDetailView(ComicActivity activity, ViewGroup viewGroup,
			int tag) {
		super(activity, tag);
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		view = inflater.inflate(R.layout.download, viewGroup, false);
		// Handed to the adapter as its empty-list view; its only button asks, by broadcast, to
		// switch to the bookshelf.
		defaultView = inflater.inflate(R.layout.default_dl, viewGroup, false);
		Button jumpToBookshelf = (Button) defaultView.findViewById(R.id.jump_to_bookshelf);
		jumpToBookshelf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.qq.ac.intent.action.ACTION_SWITCH_TO_BOOKSHELF_VIEW");
				activity.sendBroadcast(intent);
			}
		});

		initListView();
		// Valid only after initListView, because that is where downLoadAdapter is created.
		downloadingCount = downLoadAdapter.getDownloadingCounts();
		ImageButton back = (ImageButton) view.findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popup();
				DownloadDetailView.this.activity.onBackPressed();
			}

		});
		btnPauseAll = (SkinButton) view.findViewById(R.id.pause_all);
		setPauseAllButton(downLoadAdapter.getList().size(), downloadingCount);
		btnPauseAll.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Any running chapter means pause. With none running, the label decides: a label
				// still reading "pause all" pauses, and anything else restarts. For example,
				// downloadingCount 0 with the label "start all" calls restartAll.
				if(downloadingCount > 0){
					downLoadAdapter.pauseAll();
				}else if(btnPauseAll.getText().equals
						(getResources().getString(R.string.pause_all))){
					downLoadAdapter.pauseAll();
				}else{
					downLoadAdapter.restartAll();
				}
			}
		});
		
		btnSelect = (SkinButton) view.findViewById(R.id.select);
		btnSelect.setText(R.string.select_all);
		btnSelect.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View paramView) {
				// After the flip, the label names what the next tap will do.
				isAllBookSelected = !isAllBookSelected;
				if (isAllBookSelected) {
					btnSelect.setText(R.string.cancel_all);
					downLoadAdapter.selectAllChapters();
				} else {
					btnSelect.setText(R.string.select_all);
					downLoadAdapter.deselectAllBooks();
				}
			}
		});

		ibtnTrash = (SkinImageButton) view.findViewById(R.id.trash);
		ibtnTrash.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View paramView) {
				isAllBookSelected = false;
				btnSelect.setText(R.string.select_all);
				changeDeleteMode(true);
			}
		});

		btnDelete = (SkinButton) view.findViewById(R.id.delete);
		btnDelete.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View paramView) {
				// An empty selection does nothing; a confirmation dialog appears only when at
				// least one chapter is marked.
				if (downLoadAdapter.getSelectedChaptersNumber() != 0) {
					ConfirmDialogConfig config = new ConfirmDialogConfig(
							R.string.delete_bookshelf_comic_confirm);
					config.setTitleTextId(R.string.delete_comic);
					config.setConfirmTextId(R.string.delete);
					activity.showDialog(new OnConfirmDialogListener() {

						@Override
						public void onConfirm(int contentTextId) {
							downLoadAdapter.deleteChapters();
						}

						@Override
						public void onCancel(int contentTextId) {
						}

					}, config);
				}
			}
		});

		btnDone = (SkinButton) view.findViewById(R.id.done);
		btnDone.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View paramView) {
				changeDeleteMode(false);
			}
		});

		// Starts in normal mode, where pause-all stays visible only if the list has items.
		updateTitleButtons(false);
		addView(view);
	}

	/**
	 * Binds the adapter to the list view with this view as its listener, then loads the current
	 * downloading chapters.
	 */
	private void initListView() {
		downloadListView = (ListView) view.findViewById(R.id.download_list);
		downLoadAdapter = new DownLoadDetailAdapter(activity, downloadListView, this);
		downLoadAdapter.setList(DownLoadChapterDao.getInstance()
				.getDownloadingChapters());
		downLoadAdapter.setDefaultView(defaultView);
		downloadListView.setAdapter(downLoadAdapter);
	}

	@Override
	public void onEnter() {
		// Every entry leaves any delete mode that was left open.
		changeDeleteMode(false);
	}

	@Override
	public void onExit() {

	}

	/**
	 * Sends the count in an extra; only receivers holding the named permission get it.
	 */
	private void broadcastDownLoadItemCount(int count) {
		Intent intent = new Intent();
		intent.setAction("com.qq.ac.intent.action.ACTION_DOWNLOAD_ITEM_COUNT");
		intent.putExtra("INT_MSG_DOWNLOAD_ITEM_COUNT", count);
		ComicApplication.getInstance().sendBroadcast(intent,
				"myapp.permission.CALL");
	}

	@Override
	public void onBroadcastReceived(Context context, Intent intent) {
		String action = intent.getAction();
		// Each download event reloads the whole list from the DAO instead of patching single rows.
		if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS".equals(action)) {
			// refresh the list of downloading chapters
			downLoadAdapter.setList(DownLoadChapterDao.getInstance()
					.getDownloadingChapters());
		} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS".equals(action)) {
			downLoadAdapter.setList(DownLoadChapterDao.getInstance()
					.getDownloadingChapters());
			// After a success the list may be empty; in that case pause-all is hidden and the new
			// count is broadcast either way.
			int itemCount = downLoadAdapter.getList().size();
			if(itemCount == 0){
				// hide PauseAll button
				btnPauseAll.setVisibility(View.INVISIBLE);
				downloadingCount = 1;
			}
			broadcastDownLoadItemCount(itemCount);
		} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED".equals(action)) {
			downLoadAdapter.setList(DownLoadChapterDao.getInstance()
					.getDownloadingChapters());
		} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_NEW_TASK".equals(action)) {
			downLoadAdapter.setList(DownLoadChapterDao.getInstance()
					.getDownloadingChapters());
			// A new task may make the list non-empty again, so the button's visibility and label
			// are recomputed here.
			setPauseAllButton(downLoadAdapter.getList().size(), downLoadAdapter.getDownloadingCounts());
			broadcastDownLoadItemCount(downLoadAdapter.getList().size());
		} else if ("com.qq.ac.intent.action.APP_EXIT".equals(action)) {
			// Exiting the app pauses every chapter.
			downLoadAdapter.pauseAll();
		}
	}

	@Override
	public void onDownloadingCountChanged(int listSize, int downloadingCounts) {
		setPauseAllButton(listSize, downloadingCounts);
		downloadingCount = downloadingCounts;
	}
	
	/**
	 * An empty list hides the button but keeps its space (INVISIBLE). Otherwise the label depends
	 * on the count: for example, 3 items with 0 downloading shows "start all", and 3 with 1 shows
	 * "pause all".
	 */
	private void setPauseAllButton(int listSize, int downloadingCounts){
		if(listSize == 0){
			btnPauseAll.setVisibility(View.INVISIBLE);
		}else{
			if(downloadingCounts > 0){
				btnPauseAll.setText(R.string.pause_all);
			}else{
				btnPauseAll.setText(R.string.start_all);
			}
			btnPauseAll.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateTitleButtons(boolean isDeleteMode) {
		// Delete mode removes pause-all with GONE. Normal mode only restores its visibility and
		// leaves its label as setPauseAllButton last set it.
		if(isDeleteMode == true)
			btnPauseAll.setVisibility(View.GONE);
		else if(downLoadAdapter.getList().size() > 0)
			btnPauseAll.setVisibility(View.VISIBLE);
		else
			btnPauseAll.setVisibility(View.GONE);
		
		ibtnTrash.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
		btnSelect.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		btnDelete.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		btnDone.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
	}

	private void changeDeleteMode(boolean isDeleteMode) {
		// The adapter switches first, so its rows and the title buttons change together.
		downLoadAdapter.setDeleteMode(isDeleteMode);
		updateTitleButtons(isDeleteMode);
	}
	
	/**
	 * Pausing first puts every chapter in the paused state, so restartAll then starts all of them.
	 */
	public void restartAllPausedChapters() {
		downLoadAdapter.pauseAll();
		downLoadAdapter.restartAll();
	}
	
}
