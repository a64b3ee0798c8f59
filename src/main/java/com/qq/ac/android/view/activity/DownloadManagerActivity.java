/*
 * Shows one comic's downloaded chapters, read from the download database by comic id, and lets the
 * user pause or resume all downloads or select chapters in an edit mode and delete them off the
 * main thread. onNewCreate reads the comic id and flags from the intent, then registers for
 * download broadcasts and bus events, builds the views, binds listeners, may start the download
 * and loads the data; without an id none of this runs. Download broadcasts and download-state bus
 * events keep the list and the all-start/all-pause button in step, and those paths share the
 * allDownloading flag with the button. Purchase results arrive in onResult. A ticket-purchase
 * event sets purchaseSuccess, and the next onResume retries the purchase with the pending token
 * and type.
 */
package com.qq.ac.android.view.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.adapter.DownloadChapterAdapter;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.db.facade.DownloadDbFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.presenter.ChapterBuyPresenter;
import com.qq.ac.android.service.download.DownloadManager;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event3.ReadTicketPurchaseSuccess;

import java.util.ArrayList;
import java.util.List;

import toast.ToastHelper;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.report.page.PageIdsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ui.view.SceneCallback;

public class DownloadManagerActivity extends BaseActionBarActivity implements SceneCallback {
    private LinearLayout backButton;
    private LinearLayout operaContainer;
    private RelativeLayout secondBarContainer;
    private RelativeLayout btnLayout;
    private ThemeIcon editIcon;
    private TextView actionBarTitle;
    private TextView selectText;
    private RelativeLayout selectContainer;
    private ThemeIcon deleteIcon;
    private TextView deleteText;
    private RelativeLayout deleteContainer;
    private View payLoading;
    private RelativeLayout editContainer;
    private ListView listView;
    private RelativeLayout operateAllContainer;
    /**
     * Public fields. resetEditState, toggleDownloadAll and onDownloadStateChange keep their icon
     * and text matched to allDownloading.
     */
    public ThemeImageView operateIcon;
    public TextView operationAllText;

    /**
     * Created in initView, so it stays null when onNewCreate returns early for a missing comic id;
     * several paths check it for null before use.
     */
    private DownloadChapterAdapter chapterAdapter;
    /**
     * Handles chapter purchases; its results come back through the overridden onResult and onDone.
     */
    public ChapterBuyPresenter presenter;
    /**
     * Shown when a delete is confirmed, and cancelled by deleteHandler once the background delete
     * finishes.
     */
    private ProgressDialog progressDialog;
    private ThemeIcon selectIcon;
    private String comicId;
    /**
     * Ids of unfinished chapters, set by refreshData; when null or empty, resetEditState hides the
     * all-start/all-pause control.
     */
    private List<String> chapterIds;
    /**
     * Mirrors the select-all toggle and is reset to false each time edit mode is entered or left.
     */
    private boolean allSelected = false;
    /**
     * True means the all button offers pause. showChapters sets it when a chapter has status 3 or
     * 4, onDownloadStateChange sets it from the waiting count, and toggleDownloadAll flips it.
     */
    private boolean allDownloading = false;
    /**
     * Set by a ticket purchase event for this comic and consumed once by onResume, which then
     * calls retryBuy.
     */
    private boolean purchaseSuccess = false;
    /**
     * Read from the intent; when true, initView shows the purchase-success toast.
     */
    private boolean paidWork = false;

    /**
     * 为 true 时，页面加载后对本漫画发起下载。
     */
    private boolean autoStart = false;

    /**
     * 首次 onResume 标记，首次 onResume 不刷新列表。
     */
    private boolean firstResumeDone = false;
    /**
     * 删除操作handler
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 0 is handled; any other code is ignored.
            switch (msg.what) {
                case 0:
                    resetEditState();
                    // If no chapters are left after the delete, the list view is hidden.
                    if (chapterAdapter.getChapters().size() == 0) {
                        hideListView();
                    }
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    ToastHelper.showSuccess(getString(StringResourceIds.delete_success));
                    break;
            }

        }
    };

    /**
     * 删除下载漫画，点击删除回掉listener
     */

    private CommonDialog.PositiveClickListener deleteConfirmListener = new CommonDialog.PositiveClickListener() {
        @Override
        public void onClick() {
            progressDialog = ProgressDialog.show(DownloadManagerActivity.this, "", getResources().getString(StringResourceIds.prepare_delete), true);
            // The selection is read before deleteSelected is called on the adapter, and this
            // captured list is what the worker passes to deleteChapters.
            final ArrayList selectedChapters = chapterAdapter.getSelectedChapters();
            chapterAdapter.deleteSelected();
            // deleteChapters runs on the comic executor pool; the Thread is used only as the
            // Runnable that the executor runs.
            ThreadPoolManager.getComicExecutor().execute(new Thread() {
                @Override
                public void run() {
                    if (chapterAdapter != null) {
                        chapterAdapter.deleteChapters(selectedChapters);
                    }
                    // Message 0 tells deleteHandler that the background delete has finished.
                    Message msg = new Message();
                    msg.what = 0;
                    deleteHandler.sendMessage(msg);
                }
            });
        }
    };

    /**
     * Runs on a background thread. It always stores the ticket type for retryBuy, but it marks
     * success only when the event's comic id matches this page; an empty id leaves purchaseSuccess
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReadTicketPurchaseSuccess(ReadTicketPurchaseSuccess event) {
        this.pendingPayType = event.getReadTicketType();
        if (TextUtils.isEmpty(event.getComicId())) {
            return;
        }
        if (event.getComicId().equals(comicId)) {
            purchaseSuccess = true;
        }
    }

    /**
     * Looks up every view and creates the adapter for comicId and the purchase presenter.
     * onNewCreate calls it only after comicId is known, and bindClickListeners needs these fields
     * set first.
     */
    private void initView() {
        backButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        actionBarTitle = (TextView) findViewById(ViewIds.tv_actionbar_title);
        editIcon = (ThemeIcon) findViewById(ViewIds.tv_actionbar_edit);
        secondBarContainer = (RelativeLayout) findViewById(ViewIds.secendbar_container);
        btnLayout = (RelativeLayout) this.findViewById(ViewIds.btn_layout);
        operaContainer = (LinearLayout) findViewById(ViewIds.opera_container);
        operateAllContainer = (RelativeLayout) findViewById(ViewIds.operate_all_container);
        operateIcon = (ThemeImageView) findViewById(ViewIds.operate_icon);
        operationAllText = (TextView) findViewById(ViewIds.operation_all);
        payLoading = findViewById(ViewIds.pay_loading);
        editContainer = (RelativeLayout) findViewById(ViewIds.edit_container);
        selectContainer = (RelativeLayout) findViewById(ViewIds.select_container);
        deleteContainer = (RelativeLayout) findViewById(ViewIds.delete_container);
        selectIcon = (ThemeIcon) findViewById(ViewIds.select_img);
        deleteIcon = (ThemeIcon) findViewById(ViewIds.delete_img);
        selectText = (TextView) findViewById(ViewIds.select_text);
        deleteText = (TextView) findViewById(ViewIds.delete_text);
        listView = (ListView) findViewById(ViewIds.listview);
        chapterAdapter = new DownloadChapterAdapter(this, comicId);
        listView.setAdapter(chapterAdapter);
        presenter = new ChapterBuyPresenter(this);
        if (paidWork) {
            ToastHelper.showSuccess("购买成功，开始下载");
        }
    }

    /**
     * autoStart 为 true 时发起本漫画的下载。
     */
    private void startDownloadIfRequested() {
        if (autoStart) {
            // Called before refreshData in both onNewCreate and onNewIntent, so the list reads the
            // database after the download request.
            getDownloadManager().startComic(comicId);
        }
    }

    /**
     * Wires the back, edit, header, all-start/all-pause, select-all and delete controls. The
     * container, icon and text of each group share one handler, so a tap anywhere in the group
     * does the same thing.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 编辑操作
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode hides the all-start/all-pause row and shows the select/delete
                // row. Leaving it brings the first row back only if the operate-all container is
                // visible.
                if (!chapterAdapter.isEditMode()) {// 点击编辑
                    chapterAdapter.setEditMode(true);
                    editIcon.setImageResource(DrawableRes2.actionbar_cancel);
                    operaContainer.setVisibility(View.GONE);
                    editContainer.setVisibility(View.VISIBLE);
                } else {// 点击完成
                    chapterAdapter.setEditMode(false);
                    editIcon.setImageResource(DrawableRes2.edit_icon_orange);
                    if (operateAllContainer.getVisibility() == View.GONE) {
                        operaContainer.setVisibility(View.GONE);
                    } else {
                        operaContainer.setVisibility(View.VISIBLE);
                    }
                    editContainer.setVisibility(View.GONE);
                }
                // In both branches the selection is cleared and the select-all label is reset.
                allSelected = false;
                selectText.setText(getString(StringResourceIds.select_all));
                selectIcon.setImageResource(DrawableRes2.select_all);
                chapterAdapter.selectAll(allSelected);
                // The bottom bar is hidden only when both rows are hidden, for example when
                // leaving edit mode with no unfinished chapters.
                if (editContainer.getVisibility() == View.GONE && operaContainer.getVisibility() == View.GONE) {
                    btnLayout.setVisibility(View.GONE);
                } else {
                    btnLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        secondBarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comic detail page for comicId and finishes this page.
                JumpHelper.openComicDetail(DownloadManagerActivity.this, comicId, 4);
                DownloadManagerActivity.this.finish();
            }

        });

        // 添加监听
        operateAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDownloadAll();
            }

        });

        operateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDownloadAll();
            }
        });

        operationAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDownloadAll();
            }
        });

        selectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });

        deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
    }

    /**
     * Repeats a purchase after a successful ticket buy. With no pending token it batch-buys all
     * expired chapters with pendingPayType; with a token, type 2 goes through the coupon call and
     * any other type through buyChapter. payLoading stays visible until onResult or onDone hides
     * it.
     */
    private void retryBuy() {
        payLoading.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(pendingPayToken)) {
            if (chapterAdapter != null) {
                presenter.batchBuy(comicId, chapterAdapter.getExpiredChapterIds(), pendingPayType);
            }
        } else {
            if (pendingPayType == 2) {
                presenter.buyChapterWithCoupon(comicId, pendingPayToken);
            } else {
                presenter.buyChapter(comicId, pendingPayToken);
            }
        }
    }

    /**
     * Shows an error toast when nothing is selected; otherwise the confirm dialog calls
     * deleteConfirmListener.
     */
    private void showDeleteConfirm() {
        if (chapterAdapter.getSelectedCount() == 0) {
            ToastHelper.showError(FrameworkApplication.getInstance().getString(StringResourceIds.download_delete_no_selected));
        } else {
            DialogHelper.showDeleteConfirmDialog(this, deleteConfirmListener);
        }
    }

    /**
     * Leaves edit mode and rebuilds the bottom bar from chapterIds and allDownloading, after
     * chapters load and after a delete. The order matters: operaContainer is first made visible,
     * then hidden again if the operate-all container is hidden, and btnLayout follows
     * operaContainer. So with no unfinished chapters the whole bottom bar is gone.
     */
    private void resetEditState() {
        chapterAdapter.setEditMode(false);
        operaContainer.setVisibility(View.VISIBLE);
        editContainer.setVisibility(View.GONE);
        if (chapterIds == null || chapterIds.size() == 0) {
            operateAllContainer.setVisibility(View.GONE);
        } else {
            operateAllContainer.setVisibility(View.VISIBLE);
        }
        if (allDownloading) {
            operationAllText.setText("全部暂停");
            operateIcon.setImageResource(DrawableRes2.icon_pause);
        } else {
            operationAllText.setText("全部开始");
            operateIcon.setImageResource(DrawableRes2.icon_begin);
        }

        chapterAdapter.setEditMode(false); // 退出编辑状态
        editIcon.setImageResource(DrawableRes2.edit_icon_orange);
        if (operateAllContainer.getVisibility() == View.GONE) {
            operaContainer.setVisibility(View.GONE);
        }
        if (operaContainer.getVisibility() == View.GONE) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the title, reading history, unfinished ids and chapter list for comicId, and uses
     * the fixed title when the stored one is blank. chapterIds must be assigned before
     * showChapters, because showChapters ends in resetEditState, which reads it.
     */
    private void refreshData() {
        String title = ComicHistoryFacade.getComicTitle(ParseHelper.Companion.parseComicId(comicId));
        if (actionBarTitle != null) {
            actionBarTitle.setText(StringFormatUtils.isBlank(title) ? "漫画下载" : title);
        }
        if (chapterAdapter != null) {
            chapterAdapter.loadHistory();
        }
        chapterIds = DownloadDbFacade.getUnfinishedChapterIds(comicId);
        showChapters(DownloadDbFacade.getChapterList(comicId));
    }

    /**
     * 全选，或者取消全选
     */
    private void toggleSelectAll() {
        allSelected = !allSelected;
        if (allSelected) {
            selectText.setText(getString(StringResourceIds.cancel_all));
            selectIcon.setImageResource(DrawableRes2.deselect_all);
        } else {
            selectText.setText(getString(StringResourceIds.select_all));
            selectIcon.setImageResource(DrawableRes2.select_all);
        }
        chapterAdapter.selectAll(allSelected);
    }

    /**
     * 全部开始，或者全部暂停
     */
    private void toggleDownloadAll() {
        // Does nothing when the adapter is missing or every chapter is completed, for example 5
        // chapters with 5 completed.
        if (chapterAdapter == null || chapterAdapter.getChapters().size() == chapterAdapter.getCompletedCount()) {
            return;
        }
        // The flag flips first and the label then offers the opposite action: true shows
        // all-pause, false shows all-start.
        allDownloading = !allDownloading;
        if (allDownloading) {
            // Without a network the flip is undone, so the label stays on all-start.
            if (!NetworkStateManager.getInstance().isNetworkAvailable()) {
                ToastHelper.showWarningToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
                allDownloading = !allDownloading;
            } else {
                chapterAdapter.confirmDeleteComic();
                operationAllText.setText("全部暂停");
                operateIcon.setImageResource(DrawableRes2.icon_pause);
            }

        } else {
            operationAllText.setText("全部开始");
            operateIcon.setImageResource(DrawableRes2.icon_begin);
            chapterAdapter.startComicDownload();
        }
    }

    /**
     * Token and type from the last -1101 purchase result, or the type from a ticket event.
     * onResume clears both on every resume, after any retry it starts.
     */
    private String pendingPayToken;
    private int pendingPayType;

    /**
     * The purchase flow is finished: hide the loading view and reload everything from the
     * database.
     */
    @Override
    public void onDone() {
        payLoading.setVisibility(View.GONE);
        refreshData();
    }

    /**
     * 当漫画信息从数据库删除时，隐藏列表
     */
    public void hideListView() {
        listView.setVisibility(View.GONE);
    }

    /**
     * 购买结果回调
     */
    @Override
    public void onResult(int code, int type, String token) {
        payLoading.setVisibility(View.GONE);
        // Code -1101 opens the read-ticket page and keeps the token and type, so retryBuy can
        // repeat the purchase after the ticket event arrives and the page resumes. Any other code
        // only shows a failure toast.
        if (code == -1101) {
            pendingPayToken = token;
            pendingPayType = type;
            String ticketName = PageIdsKt.buildFullKey(this, "", "buy_ticket_num", comicId == null ? "" : comicId);
            int orderType = 1;
            // With no token, the last argument is the expired chapter count, matching the batch
            // buy in retryBuy; with a token it is 1.
            if (TextUtils.isEmpty(token)) {
                orderType = chapterAdapter.getExpiredChapterCount();
                JumpHelper.openReadTicketCount(this, null, type, ticketName, comicId, null, true, orderType);
            } else {
                JumpHelper.openReadTicketCount(this, null, type, ticketName, comicId, null, true, 1);
            }
        } else {
            ToastHelper.showError(FrameworkApplication.getInstance().getString(StringResourceIds.buy_is_fail));
        }
    }

    /**
     * 显示下载列表
     */
    public void showChapters(List<DownloadChapter> chapters) {
        // Does nothing until initView has set listView. The loop only ever sets allDownloading to
        // true, so a list with no chapter in status 3 or 4 leaves the earlier value as it was.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            chapterAdapter.setChapters(chapters);
            // The scroll is restored right after the adapter gets the chapters, so the last-read
            // position applies to the new list.
            restoreScrollPosition();
            for (DownloadChapter downloadChapter : chapters) {
                if (downloadChapter.getStatus() == 3
                        || downloadChapter.getStatus() == 4) {
                    allDownloading = true;
                    break;
                }
            }
            resetEditState();
        }
    }

    private void restoreScrollPosition() {
        // Without reading history the list keeps its current scroll position.
        if (chapterAdapter.getHistory() == null) {
            return;
        }
        listView.setSelection(chapterAdapter.getLastReadPosition());
    }

    /**
     * Public sync of the select-all toggle with manual selections. With zero selected it switches
     * to select-all; with all selected (selected count equals adapter count) it switches to
     * cancel-all. A partial selection, for example 2 of 5, leaves the flag and label unchanged.
     */
    public void updateSelectAllState() {
        if (chapterAdapter.getSelectedCount() == 0) {
            allSelected = false;
            selectText.setText(getString(StringResourceIds.select_all));
            selectIcon.setImageResource(DrawableRes2.select_all);
            chapterAdapter.selectAll(allSelected);
        } else if (chapterAdapter.getSelectedCount() == chapterAdapter.getCount()) {
            allSelected = true;
            selectText.setText(getString(StringResourceIds.cancel_all));
            selectIcon.setImageResource(DrawableRes2.deselect_all);
            chapterAdapter.selectAll(allSelected);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and bus registrations made in onNewCreate.
        super.onDestroy();
        BroadcastManager.unregisterReceiver(getActivity(), downloadReceiver);
        EventBus.getDefault().unregister(this);
    }

    // 进度广播触发的刷新至少间隔 400ms
    private long lastProgressTime = 0;
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other comics, or any that arrive before the adapter exists, are
            // ignored.
            String action = intent.getAction();
            String msg = intent.getStringExtra("STR_MSG_COMIC_ID");
            if (msg == null || !msg.equals(comicId) || chapterAdapter == null) {
                return;
            }
            if (action.equals("com.qq.ac.intent.action.ACTION_DOWNLOAD_START")
                    || action.equals("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS")) {
                chapterAdapter.notifyDataSetChanged();
            }
            if (action.equals("com.qq.ac.intent.action.ACTION_DOWNLOAD_PROGRESS")) {
                // Start and success broadcasts always redraw the list, but progress redraws at
                // most once per 400 ms. Because lastProgressTime starts at 0, the first one always
                // redraws; progress at 1000, 1200 and 1450 ms then redraws at 1000 and 1450 only.
                if ((System.currentTimeMillis() - lastProgressTime) > 400) {
                    lastProgressTime = System.currentTimeMillis();
                    chapterAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Runs on the main thread for every download change event. If any chapter of this comic is
     * waiting, the button offers all-start; if none are waiting, it offers all-pause. For example,
     * 2 waiting chapters set allDownloading to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChange(DownloadDbFacade.DownloadChangedEvent event) {
        if (DownloadDbFacade.countWaitingChapters(comicId) > 0) {
            allDownloading = false;
            operationAllText.setText("全部开始");
            operateIcon.setImageResource(DrawableRes2.icon_begin);
        } else {
            allDownloading = true;
            operationAllText.setText("全部暂停");
            operateIcon.setImageResource(DrawableRes2.icon_pause);
        }
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the comic id and flags from the launch intent. A missing id returns right after the
     * layout is set, so views, adapter, receiver and bus stay unset. Otherwise the steps run in a
     * fixed order: registration, views, listeners, the optional download start, then the data load
     * that fills the list.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_download_manager);
        Intent i = this.getIntent();
        if (i != null) {
            comicId = i.getStringExtra("STR_MSG_COMIC_ID");
            paidWork = i.getBooleanExtra("STR_MSG_DOWNLOAD_PAID_WORK", false);
            autoStart = i.getBooleanExtra("STR_MSG_DOWNLOAD_START", false);
        }
        if (comicId == null) {
            return;
        }
        BroadcastManager.registerDownloadReceiver(downloadReceiver);
        EventBus.getDefault().register(this);
        initView();
        bindClickListeners();
        startDownloadIfRequested();
        refreshData();
    }

    /**
     * 重新读取 intent 参数，按需发起下载并刷新数据。
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        Intent i = this.getIntent();
        if (i != null) {
            comicId = i.getStringExtra("STR_MSG_COMIC_ID");
            paidWork = i.getBooleanExtra("STR_MSG_DOWNLOAD_PAID_WORK", false);
            autoStart = i.getBooleanExtra("STR_MSG_DOWNLOAD_START", false);
        }
        if (comicId == null) {
            return;
        }
        startDownloadIfRequested();
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResumeDone) {
            firstResumeDone = true;
        } else if (chapterAdapter != null) {
            chapterAdapter.loadHistory();
            chapterAdapter.refreshChapterStatus();
            chapterAdapter.notifyDataSetChanged();
        }
        if (purchaseSuccess) {
            purchaseSuccess = false;
            retryBuy();
        }
        pendingPayToken = null;
        pendingPayType = 0;
    }

    @Override
    @NotNull
    public String getReportPageId() {
        // Fixed page id returned for reporting.
        return "DownLoadingPage";
    }

    /**
     * 获取下载Manager
     */
    public DownloadManager getDownloadManager() {
        // Returns the shared DownloadManager instance; startDownloadIfRequested goes through it.
        return DownloadManager.getInstance();
    }

    @Override
    public void onUserInteraction() {
        // Notifies SilentCallMonitor before the default handling of each user interaction.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
