/*
 * Shows local comic downloads on two pages of a ViewSwitcher: one runs a LocalLoadingListAdapter
 * for chapters still downloading, the other a FinishedDownExListAdapter for finished chapters, and
 * both load their rows from LocalDownLoadChapterDao. Download broadcasts reload the downloading
 * list from the DAO and reset the pause-all/start-all button. The adapters report selection and
 * download counts back through the listener interfaces. screenNum records which page is on screen
 * and decides what edit mode and page switches act on. Deletes go through a confirm dialog, and
 * redownloads run on new threads that write the DAO and hand a chapter to LocalDownloadManager.
 */
package com.qq.ac.android.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.view.skin.SkinButton;

import java.util.List;

public class LocalCartoonActivity extends BaseActivity implements LocalLoadingListAdapter.OnLocalDownloadAdapterListener,
		LocalLoadingListAdapter.OnLoadingEditSelectedListener, FinishedDownListAdapter.OnFinishedEditSelectedListener {

	private Button downloadingBtn;
	private Button downloadedBtn;
	private SkinButton pauseAll;
	/**
	 * True when the last setPauseAllButton call saw at least one active download, so a click
	 * pauses everything; false means a click restarts everything.
	 */
	private boolean isAllPause = false;
	private SkinButton edit;
	private SkinButton cancel;
	private TextView sdFreeSpace;
	private TextView sdStoragePath;

	private ViewSwitcher switcher;
	private ListView loadingList;
	private ExpandableListView finishedList;
	private LocalLoadingListAdapter loadingAdapter;
	private FinishedDownExListAdapter finishedAdapter;

	/**
	 * Starts at 1 and becomes 2 when initView calls next(null). next() only acts at 1 and prev()
	 * only at 2, so tapping the tab that is already shown just recolours the tabs.
	 */
	private int screenNum = 1;

	/**
	 * The loading* views come from the first inflated layout and the finished* views from the
	 * second. next() binds loadingAdapter into the second and prev() binds finishedAdapter into
	 * the first, so the finished* bar, hint and buttons act on the downloading list and the
	 * loading* ones act on the downloaded list.
	 */
	private View emptyFooter;
	private View loadingEditBottom;
	private View finishedEditBottom;
	private TextView loadingEmptyHint;
	private TextView finishedEmptyHint;
	private Button loadingAllChoice;
	private Button loadingDelete;
	private Button finishedAllChoice;
	private Button finishedDelete;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// The layout must be set first, because initView looks up its views with findViewById.
		setContentView(R.layout.local_cartoon);
		initView();
	}

	@Override
	public void onBroadcastReceived(Context context, Intent intent) {
		String action = intent.getAction();
		// Read for every action, but only the timeout, unzip-success and unzip-failed branches use
		// it.
		LocalDownloadChapter chapter = (LocalDownloadChapter) intent.getSerializableExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER");
		if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS".equals(action)) {
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_SUCCESS".equals(action)) {
			// The size is taken before the reload, so the pause button is judged against the old
			// total. For example, 3 rows before and 2 after with none active keeps the button
			// visible with the start-all label.
			int oldCount = loadingAdapter.getList().size();
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			setPauseAllButton(oldCount, loadingAdapter.getDownloadingCounts());
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_NEW_TASK".equals(action)) {
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			int totalSize = loadingAdapter.getList().size();
			setPauseAllButton(totalSize, loadingAdapter.getDownloadingCounts());
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT".equals(action)) {
			// Retries only while the adapter still accepts the chapter and its reconnect flag is
			// set. The flag is cleared before the retry, and the retry itself runs on a background
			// thread.
			if (loadingAdapter.isCanDownload(chapter) && chapter.isNeedReconnect()) {
				chapter.setNeedReconnect(false);// 只重连一次.
				redownloadOnTimeout(chapter);
			}
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_SUCCESSED".equals(action)) {
			// Save location 0 is the value redownload picks when the SD card is ready. If that
			// card has no free space, the user is warned and every download is paused before the
			// list reloads.
			if (chapter.getSaveLocation() == 0 && !LocalDownloadManager.isSdCardFree()) {
				Toast.makeText(getApplicationContext(), R.string.SD_lack, Toast.LENGTH_SHORT).show();
				loadingAdapter.pauseAll();
			}
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			// This is measured after the refresh. When it is zero, the pause-all button
			// is removed and the empty hint is shown.
			final int oldCount = loadingAdapter.getList().size();
			if (oldCount == 0) {
				pauseAll.setVisibility(View.GONE);
				showFinishedEmpty();
			}
			setPauseAllButton(oldCount, loadingAdapter.getDownloadingCounts());
			updateSDInfo();
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PAUSED".equals(action)) {
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			int totalSize = loadingAdapter.getList().size();
			setPauseAllButton(totalSize, loadingAdapter.getDownloadingCounts());
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_FAILED".equals(action)) {
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			int totalSize = loadingAdapter.getList().size();
			setPauseAllButton(totalSize, loadingAdapter.getDownloadingCounts());
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_UPZIP_FAILED".equals(action)) {
			// Offers a redownload in a dialog, then reloads the list and refreshes the empty hint.
			showDownloadFailedDialog(chapter);
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			int totalSize = loadingAdapter.getList().size();

			setPauseAllButton(totalSize, loadingAdapter.getDownloadingCounts());
			updateLoadingEmptyView();
		} else if ("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_CAN_NOT_CONNECT".equals(action)) {
			loadingAdapter.setList(LocalDownLoadChapterDao.getInstance().getDownloadingChapters());
			int totalSize = loadingAdapter.getList().size();

			setPauseAllButton(totalSize, loadingAdapter.getDownloadingCounts());
		} else if ("com.qq.ac.intent.action.APP_EXIT".equals(action)) {
			// Pauses every download when the app broadcasts that it is exiting.
			loadingAdapter.pauseAll();
		}
	}

	@Override
	public void onLoadingSelectedCountChanged(int selectNum) {
		setFinishedEditDeleteButton(selectNum);
	}

	/**
	 * Called for the downloading list's selection count, because the finished layout's delete
	 * button serves that list. Zero selected greys the button out and makes it unclickable.
	 */
	private void setFinishedEditDeleteButton(int selectNum) {
		if (selectNum == 0) {
			finishedDelete.setTextColor(this.getResources().getColor(R.color.text_normal_3));
			finishedDelete.setClickable(false);
		} else {
			finishedDelete.setTextColor(this.getResources().getColor(R.color.text_normal_1));
			finishedDelete.setClickable(true);
		}
	}

	@Override
	public void onFinishedSelectedCountChanged(int selectNum) {
		setLoadingEditDeleteButton(selectNum);
	}

	/**
	 * Same rule as above for the button that deletes from the downloaded list.
	 */
	private void setLoadingEditDeleteButton(int selectNum) {
		if (selectNum == 0) {
			loadingDelete.setTextColor(this.getResources().getColor(R.color.text_normal_3));
			loadingDelete.setClickable(false);
		} else {
			loadingDelete.setTextColor(this.getResources().getColor(R.color.text_normal_1));
			loadingDelete.setClickable(true);
		}
	}

	@Override
	public void onDownloadingCountChanged(int total, int downloadingCount) {
		setPauseAllButton(total, downloadingCount);
	}

	/**
	 * Zero rows hides the button but keeps its space. Otherwise the label follows the active
	 * count: 2 rows with 1 downloading shows pause-all and sets isAllPause, while 2 rows with 0
	 * downloading shows start-all.
	 */
	private void setPauseAllButton(int total, int downloadingCount) {
		if (total == 0) {
			pauseAll.setVisibility(View.INVISIBLE);
		} else {
			if (downloadingCount > 0) {
				isAllPause = true;
				pauseAll.setText(getResources().getString(R.string.pause_all));
			} else {
				isAllPause = false;
				pauseAll.setText(getResources().getString(R.string.start_all));
			}
			pauseAll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finds the title-bar controls, inflates both pages into the switcher in order (the loading
	 * layout at index 0, the finished layout at index 1), wires the edit-bar buttons, and ends
	 * with next(null) to bind and show the downloading list.
	 */
	private void initView() {
		// 设置标题
		TextView title = (TextView) findViewById(R.id.tv_title_left);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.local_cartoon);
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// This tab calls next(), which shows the downloading list, and the other tab calls prev(),
		// which shows the downloaded list.
		downloadingBtn = (Button) findViewById(R.id.button_prev);
		downloadingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next(v);
			}
		});
		downloadedBtn = (Button) findViewById(R.id.button_next);
		downloadedBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prev(v);
			}
		});
		
		pauseAll = (SkinButton) findViewById(R.id.local_pause_all);
		pauseAll.setVisibility(View.VISIBLE);
		pauseAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is wired before next(null) creates the adapter, so the click is
				// ignored until an adapter exists.
				if (loadingAdapter == null) {
					return;
				}
				// Recomputes isAllPause from the adapter's current counts before branching, so the
				// click acts on the present state rather than the last broadcast.
				setPauseAllButton(loadingAdapter.getList().size(), loadingAdapter.getDownloadingCounts());
				if (isAllPause) {
					loadingAdapter.pauseAll();
				} else {
					loadingAdapter.restartAll();
				}
			}
		});

		edit = (SkinButton) findViewById(R.id.local_edit);
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performEdit();
			}
		});

		cancel = (SkinButton) findViewById(R.id.local_cancel);
		cancel.setVisibility(View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelEdit();
			}
		});

		LayoutInflater inflater = LayoutInflater.from(this);

		switcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

		// A disabled, invisible footer that next() adds once to the downloading list.
		emptyFooter = View.inflate(getApplicationContext(), R.layout.list_empty_footer, null);
		emptyFooter.setEnabled(false);
		emptyFooter.setVisibility(View.INVISIBLE);

		{
			View loadingView = inflater.inflate(R.layout.local_cartoon_loading_list, null);

			loadingEditBottom = loadingView.findViewById(R.id.loading_bottom_view);
			loadingEditBottom.setVisibility(View.GONE);
			loadingEmptyHint = (TextView) loadingView.findViewById(R.id.loading_empty_hint);
			sdFreeSpace = (TextView) loadingView.findViewById(R.id.sd_free_space);
			loadingAllChoice = (Button) loadingView.findViewById(R.id.loading_all_choice);
			loadingDelete = (Button) loadingView.findViewById(R.id.loading_delete);

			// Despite its name, this view shows the save path reported by LocalDownloadUtil.
			sdFreeSpace.setText(getResources().getString(R.string.save_path) + ":" + LocalDownloadUtil.getReadSavePath());
			switcher.addView(loadingView);
		}

		{
			View finishedView = inflater.inflate(R.layout.local_cartoon_finished_list, null);

			finishedEditBottom = finishedView.findViewById(R.id.finished_bottom_view);
			finishedEditBottom.setVisibility(View.GONE);
			finishedEmptyHint = (TextView) finishedView.findViewById(R.id.finished_empty_hint);
			finishedAllChoice = (Button) finishedView.findViewById(R.id.finished_all_choice);
			finishedDelete = (Button) finishedView.findViewById(R.id.finished_delete);
			sdStoragePath = (TextView) finishedView.findViewById(R.id.comic_save_path);

			// sdStoragePath must already be assigned here, because updateSDInfo writes to it.
			updateSDInfo();

			switcher.addView(finishedView);
		}
		
		loadingAllChoice.setOnClickListener(new View.OnClickListener() {// 全选/全消 (已下载)
					@Override
					public void onClick(View v) {
						// The current label decides the direction: if it reads all-choice,
						// everything in the downloaded list is selected and the label flips to
						// cancel-all, and the next click undoes it.
						if (loadingAllChoice.getText().toString().equals(LocalCartoonActivity.this.getResources().getString(R.string.all_choice))) {
							finishedAdapter.selectAll();
							loadingAllChoice.setText(LocalCartoonActivity.this.getResources().getString(R.string.cancel_all_select));
						} else {
							finishedAdapter.cancelSelectAll();
							loadingAllChoice.setText(LocalCartoonActivity.this.getResources().getString(R.string.all_choice));
						}
					}
				});
		loadingDelete.setOnClickListener(new View.OnClickListener() {// 删除 (已下载)
					@Override
					public void onClick(View v) {
						// Opens the dialog only if at least one downloaded chapter is selected, in
						// addition to the clickable flag set by setLoadingEditDeleteButton.
						if (finishedAdapter.getEditSelectedSize() > 0) {
							showFinishedDeleteDialog();
						}
					}
				});
		
		finishedAllChoice.setOnClickListener(new View.OnClickListener() {// 全选/全消 (下载中)
					@Override
					public void onClick(View v) {
						if (finishedAllChoice.getText().toString().equals(LocalCartoonActivity.this.getResources().getString(R.string.all_choice))) {
							loadingAdapter.selectAll();
							finishedAllChoice.setText(LocalCartoonActivity.this.getResources().getString(R.string.cancel_all_select));
						} else {
							loadingAdapter.cancelSelectAll();
							finishedAllChoice.setText(LocalCartoonActivity.this.getResources().getString(R.string.all_choice));
						}
					}
				});
		finishedDelete.setOnClickListener(new View.OnClickListener() {// 删除 (下载中)
					@Override
					public void onClick(View v) {
						if (loadingAdapter.getEditSelectedSize() > 0) {
							showLoadingDeleteDialog();
						}
					}
				});
		
		// Warns once at start-up when the SD card lacks free space.
		if (!LocalDownloadManager.isSdCardFree()) {
			Toast.makeText(getApplicationContext(), R.string.SD_lack, Toast.LENGTH_SHORT).show();
		}
		
		// screenNum is 1 here, so this binds the downloading list and switches to it; the View
		// argument is not used.
		next(null);
	}

	private void updateSDInfo() {
		// Writes free and total disk space, each formatted by FileUtil, into the finished layout's
		// info line.
		sdStoragePath.setText(getResources().getString(R.string.sd_free) + ":" + FileUtil.formatFileSize(FileUtil.getFreeDiskSpace()) + ", "
				+ getResources().getString(R.string.sd_all_space) + ":" + FileUtil.formatFileSize(FileUtil.getDiskSpace()));
	}

	public void next(View v) {
		downloadingBtn.setBackgroundResource(R.drawable.share_btn_bg_switch_on);
		downloadedBtn.setBackgroundResource(R.drawable.share_btn_bg_switch_off);
		if (screenNum == 1) {// 下一个界面
			screenNum++;
			
			// getNextView returns the switcher child that is not on screen, which is the second
			// inflated layout when next() runs. A new adapter is built from fresh DAO data each
			// time.
			loadingList = (ListView) switcher.getNextView().findViewById(R.id.listView);
			List<LocalDownloadChapter> data = LocalDownLoadChapterDao.getInstance().getDownloadingChapters();
			loadingAdapter = new LocalLoadingListAdapter(getApplicationContext(), loadingList, data, this, this);
			// next() runs every time the user returns to this page, so the footer is added only
			// once.
			if (loadingList.getFooterViewsCount() == 0) {
				loadingList.addFooterView(emptyFooter);
			}
			loadingList.setAdapter(loadingAdapter);

			// If the list has rows but none is downloading, this GONE is overridden by
			// setPauseAllButton, which shows the start-all label. Only an empty list ends with the
			// button invisible.
			if (loadingAdapter.getDownloadingCounts() == 0) {
				pauseAll.setVisibility(View.GONE);
			} else {
				pauseAll.setVisibility(View.VISIBLE);
			}
			cancel.setVisibility(View.GONE);
			edit.setVisibility(View.VISIBLE);

			setPauseAllButton(loadingAdapter.getList().size(), loadingAdapter.getDownloadingCounts());

			// Closes whichever edit bar is open with a slide-down animation, since the new page
			// starts outside edit mode.
			if (loadingEditBottom.getVisibility() == View.VISIBLE) {
				loadingEditBottom.setVisibility(View.GONE);
				loadingEditBottom.setAnimation(getUpToBottomAnim());
			}
			if (finishedEditBottom.getVisibility() == View.VISIBLE) {
				finishedEditBottom.setVisibility(View.GONE);
				finishedEditBottom.setAnimation(getUpToBottomAnim());
			}

			// Uses the finished layout's hint because the downloading list lives in that layout.
			if (data.size() == 0) {
				showFinishedEmpty();
			} else {
				hideFinishedEmpty();
			}

			switcher.showNext();
		}
	}

	public void prev(View v) {
		downloadingBtn.setBackgroundResource(R.drawable.share_btn_bg_switch_off);
		downloadedBtn.setBackgroundResource(R.drawable.share_btn_bg_switch_on);
		if (screenNum == 2) {
			screenNum--;

			// Binds the downloaded chapters into the first layout's list, which is the child not
			// currently on screen.
			finishedList = (ExpandableListView) switcher.getNextView().findViewById(R.id.listView);
			List<LocalDownloadChapter> data = getFinishedDownInfo();
			finishedAdapter = new FinishedDownExListAdapter(getApplicationContext(), finishedList, data, this);
			finishedList.setAdapter(finishedAdapter);

			// These two assignments are overridden below: pause-all always ends up GONE on this
			// page, and cancel is hidden again whenever its label equals the cancel string.
			pauseAll.setVisibility(edit.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			cancel.setVisibility(edit.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

			if (cancel.getText().toString().trim().equals(getResources().getString(R.string.cancel))) {
				edit.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
			}
			pauseAll.setVisibility(View.GONE);

			if (loadingEditBottom.getVisibility() == View.VISIBLE) {
				loadingEditBottom.setVisibility(View.GONE);
				loadingEditBottom.setAnimation(getUpToBottomAnim());
			}
			if (finishedEditBottom.getVisibility() == View.VISIBLE) {
				finishedEditBottom.setVisibility(View.GONE);
				finishedEditBottom.setAnimation(getUpToBottomAnim());
			}

			// Uses the loading layout's hint because the downloaded list lives in that layout.
			if (data.size() == 0) {
				showLoadingEmpty();
			} else {
				hideLoadingEmpty();
			}

			switcher.showPrevious();
		}
	}

	/**
	 * Checks the downloading adapter against the finished layout's hint, since that is the page
	 * holding this list.
	 */
	private void updateLoadingEmptyView() {
		if (loadingAdapter.getCount() == 0) {
			showFinishedEmpty();
		} else {
			hideFinishedEmpty();
		}
	}

	/**
	 * Replaces the edit button with a red cancel button and slides up the bar for the page that is
	 * showing.
	 */
	private void performEdit() {
		edit.setVisibility(View.INVISIBLE);
		cancel.setTextColor(getResources().getColor(R.color.white));
		cancel.setBackgroundResource(R.drawable.share_btn_bg_on_red);
		cancel.setVisibility(View.VISIBLE);
		if (screenNum == 1) {
			finishedEditBottom.setVisibility(View.GONE);
			loadingEditBottom.setVisibility(View.VISIBLE);
			loadingEditBottom.setAnimation(getBottomToUpAnim());

			// finishedAdapter only exists after prev() has run once, so the null check covers edit
			// mode opened before the downloaded page was ever shown.
			if (finishedAdapter != null) {
				finishedAdapter.setDeleteMode(true);
			}
		} else if (screenNum == 2) {
			loadingEditBottom.setVisibility(View.GONE);
			finishedEditBottom.setVisibility(View.VISIBLE);
			finishedEditBottom.setAnimation(getBottomToUpAnim());

			if (loadingAdapter != null) {
				loadingAdapter.setDeleteMode(true);
			}
		}
	}

	/**
	 * Restores the edit button's colour and background, hides both bars with a slide-down on the
	 * current page's bar, and turns delete mode off on that page's adapter.
	 */
	private void cancelEdit() {
		edit.setVisibility(View.VISIBLE);
		edit.setTextColor(getResources().getColor(R.color.text_normal_2));
		edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar_btn_bg_2));
		cancel.setVisibility(View.GONE);
		if (screenNum == 1) {
			finishedEditBottom.setVisibility(View.GONE);
			loadingEditBottom.setVisibility(View.GONE);
			loadingEditBottom.setAnimation(getUpToBottomAnim());
			if (finishedAdapter != null) {
				finishedAdapter.setDeleteMode(false);
			}
		} else if (screenNum == 2) {
			finishedEditBottom.setVisibility(View.GONE);
			loadingEditBottom.setVisibility(View.GONE);
			finishedEditBottom.setAnimation(getUpToBottomAnim());
			if (loadingAdapter != null) {
				loadingAdapter.setDeleteMode(false);
			}
		}
	}

	private void showLoadingDeleteDialog() {
		showDialog(new OnConfirmDialogListener() {

			@Override
			public void onConfirm(int from) {
				// Deletes the selected downloading chapters. If none remain, the hint is shown and
				// edit mode is left, because the bar has nothing more to act on.
				loadingAdapter.deleteChapters();
				if (loadingAdapter.getCount() == 0) {
					showFinishedEmpty();
					cancelEdit();
				}
			}

			@Override
			public void onCancel(int from) {
			}
		}, new ShareConfirmDialogConfig(R.string.reminder, getResources().getString(R.string.delete_reminder)));
	}

	private void showFinishedDeleteDialog() {
		showDialog(new OnConfirmDialogListener() {

			@Override
			public void onConfirm(int from) {
				// Same flow as the downloading dialog: delete the selected chapters, and if the
				// list is now empty, show the hint and leave edit mode.
				finishedAdapter.deleteSelected();
				if (finishedAdapter.getCount() == 0) {
					showLoadingEmpty();
					cancelEdit();
				}
			}

			@Override
			public void onCancel(int from) {
			}
		}, new ShareConfirmDialogConfig(R.string.reminder, getResources().getString(R.string.delete_reminder)));
	}

	private void showDownloadFailedDialog(final LocalDownloadChapter chapter) {
		// Puts the chapter's file name into the localized failure message. Confirming starts a
		// redownload, and cancelling does nothing.
		String content = String.format(getResources().getString(R.string.download_fail_hint), chapter.getDetailId().getFileName());
		showDialog(new OnConfirmDialogListener() {

			@Override
			public void onConfirm(int from) {
				redownload(chapter);
			}

			@Override
			public void onCancel(int from) {
			}
		}, new ShareConfirmDialogConfig(R.string.reminder, content));
	}

	/**
	 * Runs on a new thread, so the caller returns before the record is written. The chapter is
	 * rebuilt with its detail id and total length, a progress of 0L and 0, and save location 1
	 * when the SD card is not ready or 0 otherwise. The same values go to the DAO and to the
	 * download manager as two separate objects.
	 */
	private void redownload(final LocalDownloadChapter chapter) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				int saveLocation = 0;
				if (!com.qq.ac.android.util.FileUtil.isSDCardReady()) {
					saveLocation = 1;
				}
				LocalDownLoadChapterDao.getInstance().add(
						new LocalDownloadChapter(chapter.getDetailId(), chapter.getTotalLength(), 0L, 0, saveLocation));
				LocalDownloadManager.getInstance().download(
						new LocalDownloadChapter(chapter.getDetailId(), chapter.getTotalLength(), 0L, 0, saveLocation));
			}
		}).start();

	}

	/**
	 * Static and thread-backed. Sets the chapter's DAO status to 0, then passes the same chapter
	 * object back to the download manager.
	 */
	public static void redownloadOnTimeout(final LocalDownloadChapter chapter) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				LocalDownLoadChapterDao.getInstance().updateStatus(chapter.getDetailId(), 0);
				LocalDownloadManager.getInstance().download(chapter);
			}
		}).start();
	}

	/**
	 * 获取已下载信息</br>
	 */
	private List<LocalDownloadChapter> getFinishedDownInfo() {
		List<LocalDownloadChapter> items = LocalDownLoadChapterDao.getInstance().getDownloadedChapters();
		return items;
	}

	private void showLoadingEmpty() {
		// Only toggles the hint; the list and its adapter are left unchanged.
		loadingEmptyHint.setVisibility(View.VISIBLE);
	}

	private void showFinishedEmpty() {
		finishedEmptyHint.setVisibility(View.VISIBLE);
	}

	private void hideLoadingEmpty() {
		loadingEmptyHint.setVisibility(View.GONE);
	}

	private void hideFinishedEmpty() {
		finishedEmptyHint.setVisibility(View.GONE);
	}

	public static String getAppPackageName() {
		return getAppPackageName();
	}

	private Animation getBottomToUpAnim() {
		// Slides the view from one full height below its place up to its place over 200 ms. For
		// example, a 120 px tall bar starts 120 px lower and rises into view.
		Animation anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(200);
		return anim;
	}

	private Animation getUpToBottomAnim() {
		// The reverse motion: moves from its place down by its own height over 200 ms. It is used
		// when an edit bar is set to GONE.
		Animation anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		anim.setDuration(200);
		return anim;
	}

}
