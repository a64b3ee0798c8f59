/*
 * Shows the chapters of one comic that are still downloading and lets the user start or pause them
 * all, or switch to an edit mode to select and delete chapters. The list is read from
 * DownloadChapterDao in onNewCreate. It is read again on every download broadcast the receiver
 * gets, after which updateView redraws rows and toggles the download-finished banner. The handler
 * field applies deletions to the list on the UI thread, and mHandler hides the loading
 * placeholder. The receiver is registered in onNewCreate and unregistered in onDestroy, and
 * isEditStatus decides what a tap on the tag layout does.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadingChapterAdapter;
import com.qq.ac.android.bean.ComicBook;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.core.ServiceManager;
import com.qq.ac.android.db.DownloadChapterDao;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.ToastHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DownloadingActivity extends BaseDetailActivity implements
		DownloadingChapterAdapter.OnDownloadingAdapterListener {
	private ComicBook comicBook;// 漫画书
	private ListView downloadingListView;// 下载中章节列表
	private MenuItem delete;// 删除按钮
	private MenuItem detail;//详情 目录按钮
	private MenuItem edit;// 编辑按钮
	
	private TextView comicName;// 漫画标题
	private LinearLayout DownloadFinishLayout;
	private TextView ClickForDetails;

	private DownloadingChapterAdapter downLoadingAdapter;
	private ImageView tag, operation;// 标签图片
	private RelativeLayout tagLayout;//标签
	/**
	 * Item ids given to menu.add and matched in onOptionsItemSelected.
	 */
	private final int INTEGER_ITEM_ID_DELETE = 1;
	private final int INTEGER_ITEM_ID_DETAIL = 2;
	private final int INTEGER_ITEM_ID_EDIT = 3;
	/**
	 * Despite its note, the code treats true as normal mode: a tag-layout tap then starts or
	 * pauses all, and updateActionBar sets it to false on entering edit mode.
	 */
	private boolean isEditStatus = true;// 当前是否处于编辑状态
	private boolean isAllBookSelected; // 当前里面的所有图书是否被选中

	/**
	 * Mirrors the operation icon: true while it shows pause_all. setPauseAllButton sets it and
	 * onStartAll flips it.
	 */
	private boolean isAllBookStarted = true;// 当前书中的所有章节是否已经开始


	
	/** 进度框 **/
	private ProgressDialog proDialog;

	/**
	 * Written from onCreateOptionsMenu, onDownloadingCountChanged, and the success branch of the
	 * receiver.
	 */
	private int downloadingCount;

	private FrameLayout framelayout;

	/**
	 * Shown in place of framelayout until mHandler gets a message.
	 */
	private LinearLayout placeholder_loading;

	/**
	 * 刷新删除后的列表，0：普通刷新，1：删除完成
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				downLoadingAdapter.deleteChaptersUI();
				// With no chapters left, the whole start/select bar is hidden.
				if (downLoadingAdapter.getList().size() == 0) {
					tagLayout.setVisibility(View.GONE);
				}
				break;
			// Sent when the background delete finishes. Same as case 0, but also closes the deleting
			// dialog and tells the user when nothing is left.
			case 1:
				downLoadingAdapter.deleteChaptersUI();
				if (proDialog != null) {
					proDialog.cancel();
				}
				if (downLoadingAdapter.getList().size() == 0) {
					tagLayout.setVisibility(View.GONE);
					ToastHelper.show(DownloadingActivity.this,
							"下载任务已全部删除!", 0L);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_downloading);
		// 初始化标题
		setTitle("");
		framelayout = (FrameLayout) findViewById(R.id.content_frame);
		placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
		BroadcastController.registerDownloadingChaptersReceiver(this,
				mDownloadingChaptersReceiver);

		// The caller must pass the book under this key; comicBook.getTitle() below fails if it is
		// missing.
		comicBook = (ComicBook) getIntent().getSerializableExtra(
				"OBJ_MSG_COMIC_BOOK");
		// Defaults to 2, so any caller that does not pass 1 gets the loading placeholder. It stays
		// until updateView or a new-task broadcast posts to mHandler.
		int fromwhere=getIntent().getIntExtra("fromwhere", 2);
		comicName = (TextView) findViewById(R.id.comicname);
		comicName.setText(comicBook.getTitle());
		DownloadFinishLayout = (LinearLayout) findViewById(R.id.download_finish);
		ClickForDetails = (TextView) findViewById(R.id.download_ok);
		// Both the text and the whole finish banner open DownloadedActivity for the same book.
		ClickForDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
				intent.setClass(DownloadingActivity.this,
						DownloadedActivity.class);

				UIHelper.showActivityWithIntent(DownloadingActivity.this,
						intent);

			}
		});

		// 设置下载完成跳转事件
		DownloadFinishLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("OBJ_MSG_COMIC_BOOK", comicBook);
				intent.setClass(DownloadingActivity.this,
						DownloadedActivity.class);

				UIHelper.showActivityWithIntent(DownloadingActivity.this,
						intent);
			}
		});

		// 加入编辑和删除模式
		tagLayout = (RelativeLayout) findViewById(R.id.tag_layout_all);
		tag = (ImageView) findViewById(R.id.tag_all);
		operation = (ImageView) findViewById(R.id.operation_all);

		// Acts only on ACTION_UP and returns true, so every touch on the bar is consumed here.
		tagLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isEditStatus) {
						onStartAll();
					} else {
						onSelectAll();
					}
				}
				return true;
			}
		});
		downloadingListView = (ListView) findViewById(R.id.comicchapterlist);
		downLoadingAdapter = new DownloadingChapterAdapter(this,
				downloadingListView);
		downLoadingAdapter.setList(DownloadChapterDao.getInstance()
				.getDownloadingChapters(comicBook.getId()));
		downloadingListView.setAdapter(downLoadingAdapter);
		if(fromwhere!=1){
			showLoadingIndicator();
		}else{
			// Only this path sets the icon without touching isAllBookStarted; setPauseAllButton in
			// onCreateOptionsMenu brings the flag in line later.
			if(downLoadingAdapter.getDownloadingCounts()==0){
				operation.setBackgroundResource(R.drawable.start_all);
			}else{
				operation.setBackgroundResource(R.drawable.pause_all);
			}
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideLoadingIndicator();
		}
	};

	/**
	 * Empty and without a super call, so focus changes do nothing here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	private void updateView() {
		// Hides the loading placeholder, then posts what 0 so the adapter redraws its rows on the
		// UI thread.
		mHandler.sendEmptyMessage(0);
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
		// The banner is decided by a fresh DAO count for this comic, not by the adapter list: a
		// count of 0 shows it.
		if (DownloadChapterDao.getInstance().getDownloadingChapterCount(
				comicBook.getId()) > 0) {
			DownloadFinishLayout.setVisibility(View.GONE);
		} else {
			DownloadFinishLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {

		// Unregistered before super so no broadcast reaches a destroyed activity.
		BroadcastController.unregisterReceiver(getActivity(),
				mDownloadingChaptersReceiver);
		super.onDestroy();
	}

	@Override
	public void onDownloadingCountChanged(int total, int downLoadingCount) {

		// Visibility follows the adapter's getDownloadCounts(), not the total argument.
		if (downLoadingAdapter.getDownloadCounts() == 0) {
			operation.setVisibility(View.GONE);
		} else {
			operation.setVisibility(View.VISIBLE);
		}
		downloadingCount = downLoadingCount;
	}

	private BroadcastReceiver mDownloadingChaptersReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Every recognised action reloads this comic's downloading chapters from the DAO;
			// updateView then runs for any action, recognised or not.
			if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS".equals(action)) {
				downLoadingAdapter.setList(DownloadChapterDao.getInstance()
						.getDownloadingChapters(comicBook.getId()));
			} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_START".equals(action)) {
				downLoadingAdapter.setList(DownloadChapterDao.getInstance()
						.getDownloadingChapters(comicBook.getId()));
			} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS".equals(action)) {
				downLoadingAdapter.setList(DownloadChapterDao.getInstance()
						.getDownloadingChapters(comicBook.getId()));
				int currentSize = downLoadingAdapter.getList().size();
				if (currentSize == 0) {
					// When a success empties the list, the count is set to 1 rather than 0.
					downloadingCount = 1;
				}
			} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED".equals(action)) {
				// 下载失败时暂停该章节并提示
				String strComicId = intent.getStringExtra("STR_MSG_COMIC_ID");
				String strChapterId = intent
						.getStringExtra("STR_MSG_CHAPTER_ID");
				DownloadChapter chapter = DownloadChapterDao.getInstance()
						.getDownloadingChapter(strComicId, strChapterId);

				if (chapter != null) {
					DownloadingChapterAdapter.pause(chapter);
					ToastHelper.show(DownloadingActivity.this, getResources()
							.getString(R.string.pause_info), 0L);
				}
				downLoadingAdapter.setList(DownloadChapterDao.getInstance()
						.getDownloadingChapters(comicBook.getId()));
			} else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_NEW_TASK".equals(action)) {
				downLoadingAdapter.setList(DownloadChapterDao.getInstance()
						.getDownloadingChapters(comicBook.getId()));
				// A new task also clears the loading placeholder and resyncs the start/pause icon.
				mHandler.sendEmptyMessage(0);
				setPauseAllButton(downLoadingAdapter.getList().size(),
						downLoadingAdapter.getDownloadingCounts());
			}
			updateView();
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		delete = menu.add(0, INTEGER_ITEM_ID_DELETE, 0, R.string.delete);
		// Delete stays hidden until edit mode is entered.
		delete.setVisible(false);
		
		detail=menu.add(0, INTEGER_ITEM_ID_DETAIL, 0, R.string.catalog);
		MenuItemCompat.setShowAsAction(detail, MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		edit = menu.add(0, INTEGER_ITEM_ID_EDIT, 0, R.string.edit);
		MenuItemCompat.setShowAsAction(edit, MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Syncs the count and the start/pause icon with the adapter once the menu exists.
		downloadingCount = downLoadingAdapter.getDownloadingCounts();

		// downLoadingAdapter.getList().size()：当前下载中的章节数

		setPauseAllButton(downLoadingAdapter.getList().size(),
				downloadingCount);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case INTEGER_ITEM_ID_DELETE:
			onDelete();
			break;
		case INTEGER_ITEM_ID_DETAIL:
		{
			Intent intent = new Intent();
			intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
			intent.setClass(DownloadingActivity.this, ComicDetailActivity.class);
			UIHelper.showActivityWithIntent(DownloadingActivity.this, intent);
			break;
		}
		case INTEGER_ITEM_ID_EDIT:
			// Trace from the initial true: updateActionBar(true) shows Delete and sets
			// isEditStatus to false, then onEdit(true) turns delete mode on. The next tap passes
			// false, hides Delete, sets the field back to true and calls onEdit(false).
			updateActionBar(isEditStatus);
			onEdit(!isEditStatus);
			break;
		default:
			break;
		}
		// Every item, handled or not, is also passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The parameter shadows the field; the last line stores its negation into the field.
	 */
	private void updateActionBar(boolean isEditStatus) {
		if (isEditStatus) {
			delete.setVisible(true);
			MenuItemCompat.setShowAsAction(delete, MenuItem.SHOW_AS_ACTION_ALWAYS);
			edit.setTitle(R.string.finish);
			//设置“全选”按钮显示出来
			tag.setBackgroundResource(R.drawable.unselected_diamonds);
			tag.setVisibility(View.VISIBLE);
			operation.setVisibility(View.GONE);
		} else {
			delete.setVisible(false);
			MenuItemCompat.setShowAsAction(delete, MenuItem.SHOW_AS_ACTION_ALWAYS);
			edit.setTitle(R.string.edit);
			//设置“全选”按钮消失
			tag.setVisibility(View.GONE);
			operation.setVisibility(View.VISIBLE);
		}
		this.isEditStatus = !isEditStatus;
	}

	/**
	 * 根据下载状态设置“全部开始”和“全部暂停”按钮图标
	 * 
	 * @param size
	 *            当前队列的长度
	 * @param downloadingCounts
	 *            正在下载的项数目
	 */
	private void setPauseAllButton(int size, int downloadingCounts) {
		// Both parameters are ignored; the adapter's live count decides. For example, 0 active
		// downloads gives start_all and isAllBookStarted false.
		if (downLoadingAdapter.getDownloadingCounts() == 0) {
			operation.setBackgroundResource(R.drawable.start_all);
			isAllBookStarted = false;
		} else {
			operation.setBackgroundResource(R.drawable.pause_all);
			isAllBookStarted = true;
		}
	}

	private void onSelectAll() {
		// Each tap toggles between selecting and deselecting every chapter, with the diamond icon
		// following.
		isAllBookSelected = !isAllBookSelected;
		if (isAllBookSelected) {
			downLoadingAdapter.selectAllChapters();
			tag.setBackgroundResource(R.drawable.selected_diamonds);
		} else {
			downLoadingAdapter.deselectAllBooks();
			tag.setBackgroundResource(R.drawable.unselected_diamonds);
		}
	}

	/**
	 * 删除确认
	 */
	public ViewDialogListener onDialogClickListener = new ViewDialogListener() {

		@Override
		public void getView(int identifier, View view, final Dialog dialog) {
			view.findViewById(R.id.btn_ok).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The delete from DB and SD card runs off the UI thread, then posts
							// what 1 so the handler refreshes the list and cancels proDialog.
							new Thread(new Runnable() {

								@Override
								public void run() {
									downLoadingAdapter.deleteChaptersDbSDCard();
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
								}
							}).start();
							// Safe to show the progress dialog after starting the thread: the
							// handler message is processed on the main thread only after this
							// click returns, so proDialog exists by then.
							dialog.dismiss();
							// Created once and reused on later deletes.
							if (proDialog == null) {
								proDialog = ProgressDialog.show(
										DownloadingActivity.this,
										"",getResources().getString(R.string.prepare_delete), true);
							} else {
								proDialog.show();
							}
						}
					});
		}
	};

	/**
	 * 显示删除对话框
	 */
	private void onDelete() {
		int temp = downLoadingAdapter.getSelectedChaptersNumber();
		// With no chapter selected the delete item does nothing, not even a message.
		if (temp != 0) {
			DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(),new Bundle(),
					getResources().getString(R.string.attention), getResources()
							.getString(R.string.delete_submit),
					onDialogClickListener, 0);
			return;
		} else {
			return;
		}
	}

	/**
	 * 切换全部开始/全部暂停
	 */
	private void onStartAll() {
		// Flipped first; the value after the flip is the action wanted, so true means start all.
		isAllBookStarted = !isAllBookStarted;
		if (isAllBookStarted) {

			// Starting needs a network; without one the flag is put back to false and the icon is
			// left unchanged. Pausing needs no check.
			if (!ServiceManager.getDeviceManager().isNetworkAvailable()) {
				ToastHelper.show(DownloadingActivity.this, getResources()
						.getString(R.string.net_error), 0L);
				isAllBookStarted = false;
				return;
			}

			operation.setBackgroundResource(R.drawable.pause_all);
			// The cast requires the adapter's list to be an ArrayList; any other List type throws
			// ClassCastException.
			downLoadingAdapter
					.restartAll((ArrayList<DownloadChapter>) downLoadingAdapter
							.getList());

		} else {
			operation.setBackgroundResource(R.drawable.start_all);
			downLoadingAdapter
					.pauseAll((ArrayList<DownloadChapter>) downLoadingAdapter
							.getList());

		}
		// Runs after either start or pause so the download notification reflects the new state.
		NotificationUtil.checkAndSendNotificationByDownload(ComicApplication
				.getInstance());
	}

	/**
	 * 进入编辑模式
	 */
	private void onEdit(boolean isDeleteMode) {
		downLoadingAdapter.setDeleteMode(isDeleteMode);
	}

	// loading
	public void showLoadingIndicator() {
		// INVISIBLE rather than GONE keeps the content's space in the layout while the placeholder
		// shows.
		framelayout.setVisibility(View.INVISIBLE);
		placeholder_loading.setVisibility(View.VISIBLE);
	}

	public void hideLoadingIndicator() {
		framelayout.setVisibility(View.VISIBLE);
		placeholder_loading.setVisibility(View.GONE);
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		// Skipped while the activity is finishing.
		if (!isFinishing()) {
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open delete progress dialog; only a second press leaves the screen.
		if (proDialog != null && proDialog.isShowing()) {
			dismissDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Drawer open and close events from the parent class are ignored on this screen.
	 */
	@Override
	public void DrawerOpened() {

	}

	@Override
	public void DrawerClosed() {

	}
}
