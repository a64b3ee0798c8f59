/*
 * Lists the chapters of one comic, picked by the intent's comic id extra, that are queued or
 * downloading, and lets the user start or pause them all, select and delete chapters, or open the
 * chapter picker. Each onResume runs loadData, which fills the adapter from the download records,
 * and updateOperationState, which sets the start/pause-all label and isAllBookStarted from the
 * adapter's counts. A broadcast receiver, live from onNewCreate to onDestroy, updates single rows
 * as download events arrive for this comic. A network listener, live from onResume to onPause, can
 * stop all rows and ask before going on. Deletion runs storage work on a worker thread and returns
 * to the main thread through handler message 0.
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

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.DownloadChapterAdapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.facade.DownloadFacade;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NotificationUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.manager.ComicDownloadManager;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.ArrayList;

/**
 * 当前漫画下载中但未下载完成的章节
 */
public class DownloadActivity extends BaseActionBarActivity implements DownloadChapterAdapter.OnDownloadingAdapterListener, DeviceManager.OnNetWorkChangeListener, View.OnClickListener {

    /**
     * Holds the load start time until the first window focus ends the tracking; 0 means tracking
     * is already done.
     */
    private long starttime = 0;

    /**
     * Read from the intent on every resume; if the extra is missing it stays null and nothing is
     * loaded.
     */
    private String comicId;

    private ListView listView;

    private DownloadChapterAdapter downloadChapterAdapter;

    private LinearLayout btn_selectall;
    private LinearLayout btn_delete;
    private LinearLayout mLin_Actionbar_back;
    private ImageView tv_Actionbar_edit;
    private TextView add_more_text;
    private TextView tv_delete;
    private TextView tv_select;
    private ImageView img_select;
    private TextView comicName;
    private TextView operation_all;
    private ProgressDialog proDialog;
    /**
     * Toggled by onSelectAll and reset to false by onCancel, so each new edit session starts with
     * nothing selected.
     */
    private boolean isSelectAll = false;
    /**
     * Kept in step with the operation_all label: true while it reads pause-all, false while it
     * reads start-all.
     */
    private boolean isAllBookStarted = false;
    /**
     * False means a tap on the edit icon enters edit mode; true means the same tap asks to delete
     * the selection.
     */
    private boolean editState = false;
    private LinearLayout add_more_container;
    private LinearLayout edit_container;
    private LinearLayout edit_layout;
    /**
     * These two values are passed to DialogHelper as the dialog type and come back in getView,
     * which uses them to choose the OK action.
     */
    private final int deleteFlag = 1;
    private final int pauseFlag = 2;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so the delete worker can hand its UI work back here.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the delete worker once the chapters are gone from the database and SD
                // card.
                case 0:
                    onCancel();
                    // onCancel makes operation_all visible before updateOperationState checks the
                    // download counts, so it is hidden again here when the list is empty.
                    if (downloadChapterAdapter.getList().size() == 0) {
                        operation_all.setVisibility(View.GONE);
                    }
                    // The progress dialog was opened when the delete was confirmed; closing it
                    // here keeps it up for the whole storage delete.
                    if (proDialog != null) {
                        proDialog.cancel();
                    }
                    ToastHelper.show(DownloadActivity.this, getString(R.string.delete_success), 0L);
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Wires the buttons of both confirm dialogs: the delete confirmation and the prompt shown by
     * netWorkChange.
     */
    private ViewDialogListener onDialogClickListener = new ViewDialogListener() {

        @Override
        public void getView(int type, View view, final Dialog dialog) {
            if(type == deleteFlag) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Shown before any work starts and closed only by handler message 0.
                        proDialog = ProgressDialog.show(DownloadActivity.this, "", getResources().getString(R.string.prepare_delete), true);
                        // The selection is taken before deleteChaptersUI removes the rows, so the
                        // task cancel and the storage delete get the same chapters.
                        final ArrayList<DownloadChapter> selectedChapter = downloadChapterAdapter.getSelectedChapter();
                        downloadChapterAdapter.deleteDownloadTask(selectedChapter);
                        downloadChapterAdapter.deleteChaptersUI();
                        // Database and SD card removal runs off the main thread; the view must not
                        // be touched here, so the result goes back as message 0.
                        new Thread(new Runnable() {
                            public void run() {
                                // 执行耗时操作
                                if (downloadChapterAdapter != null) {
                                    downloadChapterAdapter.deleteChaptersDBSDCard(selectedChapter);
                                }
                                Message message = new Message();
                                message.what = 0;
                                handler.sendMessage(message);
                            }
                        }).start();
                    }
                });
            } else if(type == pauseFlag) {
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Records consent for this comic only; netWorkChange checks it and does
                        // not ask again for this comic.
                        ComicDownloadManager.addAllowMobileNetDownload(comicId);//用户允许在移动网络当前漫画下载，则该变量值为真
                        // Matches the flag and label to the resumed state, as onOperateAll does in
                        // its start branch.
                        isAllBookStarted = true;
                        operation_all.setText(getResources().getString(R.string.pause_all));
                        if (downloadChapterAdapter != null) {
                            downloadChapterAdapter.restartAll();
                            downloadChapterAdapter.updateAdatperAllDownloadStatus(4);
                        }
                    }
                });
            }
            // For both dialog types Cancel only closes the dialog; after the network prompt the
            // rows keep the status netWorkChange gave them.
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    };

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // Paired with trackReadingEnd in onWindowFocusChanged to time how long this page takes to
        // load.
        MtaUtil.trackReadingBegin("下载管理页加载");
        starttime = System.currentTimeMillis();
        setContentView(R.layout.activity_download);
        setTitle(R.string.download_manager);
        tv_Actionbar_edit = (ImageView)findViewById(R.id.tv_actionbar_edit);
        tv_Actionbar_edit.setOnClickListener(this);
        edit_layout = (LinearLayout)findViewById(R.id.edit_layout);
        add_more_container = (LinearLayout)findViewById(R.id.add_more_container);
        add_more_container.setOnClickListener(this);
        add_more_text = (TextView)findViewById(R.id.add_more_text);
        add_more_text.setOnClickListener(this);
        edit_container = (LinearLayout)findViewById(R.id.edit_container);
        btn_selectall = (LinearLayout) findViewById(R.id.select_all_button);
        btn_selectall.setOnClickListener(this);
        btn_delete = (LinearLayout) findViewById(R.id.delete_button);
        btn_delete.setOnClickListener(this);
        tv_select = (TextView)findViewById(R.id.select_text);
        tv_select.setOnClickListener(this);
        img_select = (ImageView)findViewById(R.id.select_img);
        img_select.setOnClickListener(this);
        tv_delete = (TextView)findViewById(R.id.delete_text);
        tv_delete.setOnClickListener(this);
        comicName = (TextView) findViewById(R.id.comicname);
        operation_all = (TextView) findViewById(R.id.operation_all);
        operation_all.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.comicchapterlist);
        mLin_Actionbar_back = (LinearLayout)findViewById(R.id.btn_actionbar_back);
        mLin_Actionbar_back.setOnClickListener(this);
        // setAlpha takes 0 to 255, so 220 leaves these backgrounds slightly see-through.
        edit_layout.getBackground().setAlpha(220);
        btn_selectall.getBackground().setAlpha(220);
        btn_delete.getBackground().setAlpha(220);
        // Registered for the activity's whole life, so rows still update while it is paused;
        // unregistered in onDestroy.
        BroadcastController.registerDownloadingChaptersReceiver(this, mDownloadingChaptersReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the gate netWorkChange checks; onPause closes it.
        mIsRunning = true;
        DeviceManager.getInstance().addNetWorkListener(this);
        // Reloaded on each resume so changes made on other screens show up here.
        loadData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus after creation counts; zeroing starttime stops later focus changes
        // from ending the tracking again.
        if (hasFocus && starttime > 0) {
            MtaUtil.trackReadingEnd("下载管理页加载");
            starttime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastController.unregisterReceiver(getActivity(),mDownloadingChaptersReceiver);
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
            if (comicId != null) {
                // comicId must be a decimal integer string here and in gotoDownloadActivity, or
                // parseInt throws.
                comicName.setText(ComicFacade.getComicNameById(Integer.parseInt(comicId)));
                // The adapter is kept across resumes and rebuilt only if missing or without a
                // list; its list is still replaced every time.
                if(downloadChapterAdapter == null || downloadChapterAdapter.getList() == null){
                    downloadChapterAdapter = new DownloadChapterAdapter(this, comicId, listView);
                }
                downloadChapterAdapter.setList(downloadChapterAdapter.getDownloadChapterList(comicId));
                listView.setAdapter(downloadChapterAdapter);
                updateOperationState();
            }
        }
    }

    private void onSelectAll() {
        // Each tap flips the state, so the same button selects all and then clears all.
        isSelectAll = !isSelectAll;
        if (downloadChapterAdapter != null) {
            downloadChapterAdapter.selectAllChapters(isSelectAll);
        }
        if(isSelectAll) {
            tv_select.setText(getString(R.string.cancel_all));
            img_select.setBackgroundResource(R.drawable.deselect_all);
        } else {
            tv_select.setText(getString(R.string.select_all));
            img_select.setBackgroundResource(R.drawable.select_all);
        }
    }

    /**
     * The action-bar icon does two jobs: the first tap enters edit mode, and a tap while editing
     * goes to onDelete.
     */
    private void onEditClick() {
        if(!editState) {
            editState = true;
            tv_Actionbar_edit.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_delete_icon_black));
            edit_container.setVisibility(View.VISIBLE);
            add_more_container.setVisibility(View.GONE);
            operation_all.setVisibility(View.GONE);
            tv_select.setText(getString(R.string.select_all));
            img_select.setBackgroundResource(R.drawable.select_all);
            if (downloadChapterAdapter != null) {
                downloadChapterAdapter.setDeleteMode(editState);
            }
        } else {
            onDelete();
        }
    }

    private void onDelete() {
        // With nothing selected only a toast is shown and no dialog opens.
        if(downloadChapterAdapter.getSelectedChaptersNumber() == 0) {
            ToastHelper.show(this, getString(R.string.download_delete_no_selected), 0L);
        } else {
            DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), new Bundle(), getResources().getString(R.string.attention), getResources().getString(R.string.delete_submit),
                    onDialogClickListener, deleteFlag);
        }
    }

    /**
     * Undoes everything onEditClick set and recomputes operation_all from the adapter counts.
     */
    private void onCancel() {
        editState = false;
        tv_Actionbar_edit.setImageDrawable(getResources().getDrawable(R.drawable.bookshelf_edit_icon_black));
        isSelectAll = false;
        edit_container.setVisibility(View.GONE);
        add_more_container.setVisibility(View.VISIBLE);
        operation_all.setVisibility(View.VISIBLE);
        updateOperationState();
        if (downloadChapterAdapter != null) {
            downloadChapterAdapter.setDeleteMode(editState);
        }
    }

    private void onOperateAll() {
        // Offline, nothing changes: the flag, the label and the downloads stay as they were.
        if(!DeviceManager.getInstance().isNetworkAvailable()){
            ToastHelper.show(this, getResources().getString(R.string.net_error), 0L);
        } else {
            // The flag flips first and then picks the branch, so a label that reads pause-all
            // leads to pauseAll.
            isAllBookStarted = !isAllBookStarted;
            if (isAllBookStarted) {
                operation_all.setText(getResources().getString(R.string.pause_all));
                if (downloadChapterAdapter != null) {
                    downloadChapterAdapter.restartAll();
                    downloadChapterAdapter.updateAdatperAllDownloadStatus(4);
                }
            } else {
                operation_all.setText(getResources().getString(R.string.start_all));
                if (downloadChapterAdapter != null) {
                    downloadChapterAdapter.pauseAll();
                    downloadChapterAdapter.updateAdatperAllDownloadStatus(1);
                }
            }
            // Runs after either branch so the notification matches the new download state.
            NotificationUtil.checkAndSendNotificationByDownload(ComicApplication.getInstance(), comicId);
        }
    }

    @Override
    public void onDownloadingCountChanged(int num, int downLoadingCount) {
        updateOperationState();
    }

    /**
     * 更新下载页顶部的操作图标
     */
    private void updateOperationState(){
        // For example, 5 downloads with 0 paused show pause-all and set the flag true; 5 with 2
        // paused show start-all and set it false; 0 downloads hide the control.
        if(downloadChapterAdapter == null || downloadChapterAdapter.getDownloadCounts() == 0) {
            operation_all.setVisibility(View.GONE);
        } else {
            operation_all.setVisibility(View.VISIBLE);
            if(downloadChapterAdapter.getPauseCounts() == 0){//没有暂停的漫画
                operation_all.setText(getResources().getString(R.string.pause_all));
                isAllBookStarted = true;
            } else {
                operation_all.setText(getResources().getString(R.string.start_all));
                isAllBookStarted = false;
            }
        }
    }

    private void gotoDownloadActivity() {
        // Passes the full Comic record under OBJ_MSG_COMIC_BOOK so ChapterDownloadActivity can
        // list this comic's chapters.
        Comic comicInfo = ComicFacade.getComic(Integer.parseInt(comicId));
        Intent intent = new Intent();
        intent.putExtra("OBJ_MSG_COMIC_BOOK", comicInfo);
        intent.setClass(this, ChapterDownloadActivity.class);
        startActivity(intent);
    }

    private BroadcastReceiver mDownloadingChaptersReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String comic_id = intent.getStringExtra("STR_MSG_COMIC_ID");
            String chapter_d = intent.getStringExtra("STR_MSG_CHAPTER_ID");
            // Events for any other comic are ignored; every handled event ends by refreshing the
            // label through updateOperationState.
            if(comic_id.equals(comicId)) {
                if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_NEW_TASK".equals(action) || "com.qq.ac.intent.action.ACTION_DOWNLOAD_START".equals(action)) {
                    downloadChapterAdapter.updateAdapterDownloadStatus(chapter_d, 3);
                    updateOperationState();
                } else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS".equals(action)) {
                    // Both values default to 0 when the broadcast leaves out the extras.
                    int progress = intent.getIntExtra("INT_MSG_DOWNLOAD_PROGRESS", 0);
                    int progressMax = intent.getIntExtra("INT_MSG_DOWNLOAD_PROGRESS_MAX", 0);
                    downloadChapterAdapter.updateAdapterDownloadProcess(chapter_d, 3, progress, progressMax);
                    updateOperationState();
                } else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS".equals(action)) {
                    downloadChapterAdapter.updateAdapterDownloadStatus(chapter_d, 2);
                    updateOperationState();
                } else if ("com.qq.ac.intent.action.ACTION_DOWNLOAD_FAILED".equals(action)) {
                    // The failed chapter is looked up again; only if a record is still found is it
                    // paused, set to status 1 and the user told, while the label refreshes
                    // whenever both ids are present.
                    if (comic_id != null && chapter_d != null) {
                        DownloadChapter downloadChapter = DownloadFacade.getDownloadingChapter(Integer.parseInt(comic_id),Integer.parseInt(chapter_d));
                        if(downloadChapter != null){
                            downloadChapterAdapter.pause(downloadChapter);
                            downloadChapterAdapter.updateAdapterDownloadStatus(chapter_d, 1);
                            ToastHelper.show(DownloadActivity.this, getResources().getString(R.string.pause_info), 0L);
                        }
                        updateOperationState();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Several views share one action, so the label, the icon and the container around each
        // control all act the same.
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_edit:
                onEditClick();
                break;
            case R.id.select_all_button:
            case R.id.select_img:
            case R.id.select_text:
                onSelectAll();
                break;
            case R.id.operation_all:
                onOperateAll();
                break;
            // The delete button and text leave edit mode through onCancel; the delete itself is
            // started from the action-bar icon in onEditClick.
            case R.id.delete_button:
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
    protected void onPause() {
        super.onPause();
        // Closes the gate and drops the listener, so network changes while in the background show
        // no prompt.
        mIsRunning = false;
        DeviceManager.getInstance().removeNetWorkListener(this);
    }
    /**
     * True only between onResume and onPause.
     */
    private boolean mIsRunning = false;
    @Override
    public void netWorkChange(int netType) {
        if(mIsRunning){
            switch (netType) {
                case 1:
                case 2:
                case 3:
                    // Acts only if some chapter is downloading or waiting and the user has not yet
                    // allowed this comic on the mobile network in the pause dialog.
                    if(downloadChapterAdapter != null
                            && downloadChapterAdapter.getDownloadingAndWaitingCounts() != 0
                            && !ComicDownloadManager.isAllowMobileNetDownload(comicId)){
                        isAllBookStarted = false;
                        operation_all.setText(getResources().getString(R.string.start_all));
                        if (downloadChapterAdapter != null) {
                            // The listener is removed before the prompt so more network changes
                            // cannot stack dialogs; it comes back only at the next onResume.
                            DeviceManager.getInstance().removeNetWorkListener(this);
                            // Every row gets status 1, the same code onOperateAll applies after
                            // pauseAll, so the rows match the start-all label set just above.
                            downloadChapterAdapter.updateAdatperAllDownloadStatus(1);
                            if(getSupportFragmentManager()!=null){
                                // The OK action, set up under pauseFlag in onDialogClickListener,
                                // records consent and restarts every chapter.
                                DialogHelper.getNormalTwoBtnDialog(getSupportFragmentManager(), new Bundle(), "提示", "您在使用移动网络，继续下载？", onDialogClickListener, pauseFlag);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
