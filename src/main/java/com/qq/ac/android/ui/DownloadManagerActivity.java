/*
 * Shows the downloaded and downloading chapters of one comic, whose id arrives in the launching
 * intent, and lets the user pause or resume all downloads, select and delete chapters, or open the
 * chapter picker to add more. loadData fills a DownloadManagerAdapter on every resume, and a
 * broadcast receiver and the adapter's count callback keep the list and the start/pause-all button
 * current. Deletion runs in two phases. A confirm dialog removes the rows from the adapter at
 * once. Work on a background thread then deletes the stored data, and a main-thread Handler
 * message closes the progress dialog and leaves edit mode.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadManagerAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class DownloadManagerActivity extends BaseActionBarActivity
		implements DownloadManagerAdapter.OnDownloadingAdapterListener, View.OnClickListener {

	/** 漫画名 */
	private TextView comicName;
	/** 编辑 */
	private ImageView tv_Actionbar_edit;
	/**是否选择全选*/
	private boolean isSelectAll = false;
	/** 是否所有的漫画开始下载 */
	private boolean isAllBookStarted = false;

	/**编辑的布局**/
	private LinearLayout edit_layout;
	/** btn select all,delete layout */
	private LinearLayout edit_container;

	private LinearLayout btn_selectall;
	private TextView tv_select;
	private ImageView img_select;
	private LinearLayout mLin_Actionbar_back;

	private LinearLayout btn_delete;
	private TextView tv_delete;

	private LinearLayout add_more_container;
	private TextView add_more_text;
	private ListView listView;
	/** 漫画相关章节列表**/
	private DownloadManagerAdapter downloadChapterAdapter;
	/** 漫画id */
	private String comicId;
	/**是否可以删除*/
	private boolean editState = false;
	/**
	 * Id passed to the two-button dialog and matched in onDialogClickListener.getView to recognise
	 * the delete confirmation.
	 */
	private final int deleteFlag =1;
	/**
	 * Built in an instance initializer with the no-argument constructor, so it is bound to the
	 * thread that constructs the activity and runs the post-delete work there.
	 */
	private Handler handler;
	private ViewDialogListener onDialogClickListener;
	private TextView operation_all;
	/**
	 * Progress dialog shown while chapters are removed in the background, and cancelled by the
	 * handler when that work finishes.
	 */
	private ProgressDialog proDialog;

	@Override
	protected void onNewCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_download);
		setTitle(R.string.download_manager);
		Intent intent = getIntent();
		// A missing intent or comic id returns before any view is bound or the receiver is
		// registered. onResume and onDestroy check comicId for the same reason.
		if (intent == null) {
			return;
		}
		comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
		if (comicId == null)
			return;
		tv_Actionbar_edit = (ImageView) findViewById(R.id.tv_actionbar_edit);
		tv_Actionbar_edit.setOnClickListener(this);

		edit_layout = (LinearLayout)findViewById(R.id.edit_layout);

		add_more_container = (LinearLayout)findViewById(R.id.add_more_container);
		add_more_container.setOnClickListener(this);
		add_more_text = (TextView)findViewById(R.id.add_more_text);
		add_more_text.setOnClickListener(this);

		edit_container = (LinearLayout)findViewById(R.id.edit_container);
		btn_selectall = (LinearLayout) findViewById(R.id.select_all_button);
		btn_selectall.setOnClickListener(this);
		btn_delete = (LinearLayout)findViewById(R.id.delete_button);
		btn_delete.setOnClickListener(this);

		tv_select = (TextView) findViewById(R.id.select_text);
		tv_select.setOnClickListener(this);
		img_select = (ImageView) findViewById(R.id.select_img);
		img_select.setOnClickListener(this);

		tv_delete = (TextView)findViewById(R.id.delete_text);
		tv_delete.setOnClickListener(this);

		comicName = (TextView) findViewById(R.id.comicname);

		operation_all = (TextView) findViewById(R.id.operation_all);
		operation_all.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.comicchapterlist);
		mLin_Actionbar_back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
		mLin_Actionbar_back.setOnClickListener(this);

		edit_layout.getBackground().setAlpha(220);
		btn_selectall.getBackground().setAlpha(220);
		btn_delete.getBackground().setAlpha(220);

		// Registered here only when a comic id exists, and unregistered in onDestroy under the
		// same condition, so the two calls stay paired.
		BroadcastController.registerDownloadingChaptersReceiver(
				this, mDownloadingChaptersReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (comicId != null)
			loadData();
	}
	
	@Override
	protected void onDestroy() {
		// 取消注册
		if (comicId != null)
			BroadcastController.unregisterReceiver(getActivity(), mDownloadingChaptersReceiver);
		super.onDestroy();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// comicId is parsed as an int on each call, so it must be a decimal number.
		comicName.setText(ComicFacade.getComicNameById(Integer.parseInt(comicId)));
		// The adapter is kept across resumes and rebuilt only when it or its list is missing. Its
		// list is then replaced with a fresh query each time.
		if (downloadChapterAdapter == null
				|| downloadChapterAdapter.getList() == null) {
			downloadChapterAdapter = new DownloadManagerAdapter(this, comicId, listView);
		}
		List<DownloadChapter> list = DownloadFacade.getDownloadChapters(Integer
				.parseInt(comicId));
		downloadChapterAdapter.setList(list);
		listView.setAdapter(downloadChapterAdapter);
		resetOperationAllButton();
		// 设置当前看到的章节
		History history = ComicFacade.getHistory(Integer.parseInt(comicId));
		if (history == null){
			return;
		}
		downloadChapterAdapter.setHistory(comicId);
		// 如果看到的章节已经下载完成，那么需要显示该章节
		if (DownloadFacade.isComicChapterDownloaded(history.getId(), history
				.getChapter_id())) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (history.getChapter_id().equals(
						list.get(i).getId().getChapterId())) {
					listView.setSelection(i);
					break;
				}
			}
		}
	}


	/**全选*/
	private void onSelectAll() {
		// Each tap flips between selecting and clearing every chapter, and the label and icon then
		// offer the opposite action.
		isSelectAll = !isSelectAll;
		if (downloadChapterAdapter != null) {
			downloadChapterAdapter.selectAllChapters(isSelectAll);
		}
		if( isSelectAll){
			tv_select.setText(getString(R.string.cancel_all));
			img_select.setBackgroundResource(R.drawable.deselect_all);
		}
		else{
			tv_select.setText(getString(R.string.select_all));
			img_select.setBackgroundResource(R.drawable.select_all);
		}
	}

	private void onEditClick(){
		// The first tap on the edit icon enters delete mode and swaps the icon to a delete icon. A
		// second tap asks to delete the current selection.
		if( !editState) {
			editState = true;
			edit_container.setVisibility(View.VISIBLE);
			add_more_container.setVisibility(View.GONE);
			operation_all.setVisibility(View.GONE);
			tv_select.setText(getString(R.string.select_all));
			img_select.setBackgroundResource(R.drawable.select_all);
			tv_Actionbar_edit.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_delete_icon));
			if (downloadChapterAdapter != null) {
				downloadChapterAdapter.setDeleteMode(editState);
			}
		}
		else{
			onDelete();
		}
	}
	private void onDelete(){
		// With nothing selected, only a toast is shown. Otherwise the confirm dialog is built
		// around onDialogClickListener with the deleteFlag id.
		if( downloadChapterAdapter.getSelectedChaptersNumber() == 0){
			ToastUtil.showToast(R.string.download_delete_no_selected);
		}
		else{
			DialogHelper.getNormalTwoBtnDialog(this,
					getResources().getString(R.string.attention),
					getResources().getString(R.string.delete_submit),
					onDialogClickListener, deleteFlag);
		}
	}

	private void onCancel() {
		// Leaves edit mode without deleting. It clears the select-all flag and recomputes the
		// start/pause-all button, which was hidden while editing.
		editState = false;
		isSelectAll = false;
		edit_container.setVisibility(View.GONE);
		add_more_container.setVisibility(View.VISIBLE);
		tv_Actionbar_edit.setImageDrawable(getResources().getDrawable(R.drawable.edit_boy));
		if (downloadChapterAdapter != null) {
			downloadChapterAdapter.setDeleteMode(editState);
		}
		resetOperationAllButton();
	}
	/**
	 * 开始或暂停全部下载
	 */
	private void onOperateAll() {
		// The network is checked before the flag flips, so an offline tap leaves the button state
		// unchanged.
		if (!NetWorkManager.getInstance().isNetworkAvailable()) {
			ToastUtil.showToast(R.string.net_error);
			return;
		}

		isAllBookStarted = !isAllBookStarted;
		if (isAllBookStarted) {
			if (downloadChapterAdapter != null) {
				downloadChapterAdapter.restartAll();
				operation_all.setText(getResources().getString(R.string.pause_all));
			}
		} else {
			if (downloadChapterAdapter != null) {
				downloadChapterAdapter.pauseAll();
				operation_all.setText(getResources().getString(R.string.start_all));
			}
		}
	}
	/**
	 * 重置按钮
	 */
	private void resetOperationAllButton() {
		// The button is hidden when nothing remains to download. Otherwise a single paused chapter
		// is enough to offer "start all". For example, 3 unfinished chapters with 1 paused show
		// "start all" with isAllBookStarted false. The same 3 with none paused show "pause all".
		if (downloadChapterAdapter == null
				|| downloadChapterAdapter.getUnDownloadedCounts() == 0) {
			operation_all.setVisibility(View.GONE);
		} else {
			if (downloadChapterAdapter.getPauseCounts() > 0) {
				isAllBookStarted = false;
				operation_all.setText(getResources().getString(R.string.start_all));
			} else {
				isAllBookStarted = true;
				operation_all.setText(getResources().getString(R.string.pause_all));
			}
			operation_all.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 跳到漫画下载章节
	 */
	private void gotoDownloadActivity() {
		// Passes the full comic object and a source value to the chapter picker. On return,
		// onResume reloads the list.
		Comic comicInfo = ComicFacade.getComic(Integer.parseInt(comicId));
		Intent intent = new Intent();
		intent.putExtra("OBJ_MSG_COMIC_BOOK", comicInfo);
		intent.putExtra("STR_MSG_FROM", 4);
		intent.setClass(DownloadManagerActivity.this,
				DownloadChapterSelectActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_actionbar_back:
			finish();
			break;
		case R.id.select_all_button:
		case R.id.select_img:
		case R.id.select_text:
			onSelectAll();
			break;
		case R.id.tv_actionbar_edit:
			onEditClick();
			break;
		case R.id.operation_all:
			onOperateAll();
			break;
		case R.id.delete_button:
		// The delete button and its text call onCancel and only leave edit mode. Deletion itself
		// is reached through the edit icon's second tap.
		case R.id.delete_text:
			onCancel();
			break;
		case R.id.add_more_container:
		case R.id.add_more_text:
			gotoDownloadActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownloadingCountChanged() {
		// Called by the adapter when download counts change, so the start/pause-all label follows
		// the chapters' current states.
		resetOperationAllButton();
	}

	/**
	 * 监听下载list控制器
	 */
	private BroadcastReceiver mDownloadingChaptersReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String comic_id = intent
					.getStringExtra("STR_MSG_COMIC_ID");
			// Broadcasts for other comics, or ones that arrive before the adapter exists, are
			// ignored. A match only redraws the existing rows and does not re-query the list.
			if (comic_id == null || !comic_id.equals(comicId)  || null == downloadChapterAdapter) {
				return;
			}
			downloadChapterAdapter.notifyDataSetChanged();
		}
	};

	{
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						onCancel();
						// Runs after the background delete. onCancel restores the normal layout,
						// and the button is hidden again when no chapters are left.
						if(downloadChapterAdapter.getList().size() ==0){
							operation_all.setVisibility(View.GONE);
						}
						if(proDialog != null){
							proDialog.cancel();
						}
						ToastUtil.showToast(R.string.delete_success);
						break;
					default:
						break;
				}
			}
		};
	}

	{
		onDialogClickListener = new ViewDialogListener() {
			@Override
			public void getView(int buttonId,View view,final Dialog dialog){
				// Only the delete dialog gets an OK handler. The cancel button is wired for any
				// dialog id.
				if(buttonId == deleteFlag){
					view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							proDialog=ProgressDialog.show( DownloadManagerActivity.this,"",getResources().getString(R.string.prepare_delete),true);
							// The selection is read before deleteChaptersUI removes the rows, so
							// the background task receives the chapters the user confirmed.
							final ArrayList<DownloadChapter> selectedChapter = downloadChapterAdapter.getSelectedChapter();
							downloadChapterAdapter.deleteChaptersUI();
							// The Thread object is only used as a Runnable by the executor. After
							// the stored data is removed, message 0 hands the UI cleanup back to
							// the handler's thread.
							ThreadManager.getExecutor().execute(new Thread(){
								@Override
								public void run() {
									if(downloadChapterAdapter != null)
										downloadChapterAdapter.deleteChaptersDBSDCard(selectedChapter);
									Message message=new Message();
									message.what=0;
									handler.sendMessage(message);
								}
							});


						}
					});
				}
				view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		};
	}


}
