/*
 * Screen for choosing which chapters of one comic to download, using the comic id passed in the
 * launching intent. onNewCreate starts the presenter; onComicLoaded stores the comic and
 * reloadChapterState fetches the chapter list, which onChapterListLoaded puts into the adapter
 * along with the user's permanent-ticket count. The download button goes through startDownload.
 * Free selections go to checkAndDownload and a confirm dialog that calls presenter.addDownloads.
 * Ticket-priced chapters are bought first and then downloaded from onBuySuccess. VIP chapters open
 * membership dialogs. The flags waitingForBuy, readTicketHandled and purchaseHandled link EventBus
 * events, onResume and the presenter callbacks, so that each purchase reloads or buys exactly
 * once.
 */
package com.qq.ac.android.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.DownloadChapterAdapter2;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.httpresponse.ComicResponse;
import com.qq.ac.android.bean.httpresponse.DownloadChapterListResponse;
import com.qq.ac.android.library.db.facade.ComicHistoryFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.DownloadPresenter;
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.NetworkCheckKt;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.fragment.dialog.CommonDialog;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event3.ChapterPurchaseSuccess;
import app.event3.LoginEvent;
import app.event3.ReadTicketPurchaseSuccess;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import toast.ToastHelper;

import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;

import app.report.page.PageIdsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ui.view.ChapterDownloadView;

public class DownloadChapterSelectActivity extends BaseActionBarActivity implements ChapterDownloadView {
    /**
     * Read from the STR_MSG_COMIC_ID intent extra; when it is null or empty, onNewCreate builds no
     * views, presenter or receivers.
     */
    private String comicId;
    // 基本组件
    private LinearLayout backButton;
    private TextView titleView;
    // 智能选择容器
    private RelativeLayout autoSelectContainer;
    private TextView autoSelectText;
    private TextView autoDeselectText;
    // 列表控制栏
    private TextView chapterCountText;
    private ImageView sequenceImage;
    private TextView sequenceText;
    private TextView spaceUsedText;
    private TextView spaceAddText;
    private TextView spaceAvailableText;
    // 底部操作栏
    private TextView downloadMsgText;
    private TextView accountMsgText;
    private TextView selectAllText;
    private TextView downloadBtnText;
    private ThemeLine spaceBar;
    private RelativeLayout selectContainer;
    private RelativeLayout downloadContainer;
    private ImageView selectAllImage;
    // 容器组件
    private RelativeLayout mainContainer;
    private LinearLayout loadingPlaceholder;
    private View errorPlaceholder;
    private View retryButton;
    private View netDetectView;
    private CustomListView chapterListView;
    private View payLoadingView;
    // 核心组件
    private DownloadPresenter presenter;
    private DownloadChapterAdapter2 adapter;
    /**
     * Set only in onComicLoaded; onChapterListLoaded and handleVipDownload dereference it, so the
     * chapter list must not be handled before the comic detail arrives.
     */
    private Comic comic;
    // 数据状态
    private List<String> selectedChapterIds = new ArrayList<>();
    /**
     * Set by onBuySuccess just before it posts ChapterPurchaseSuccess, so that
     * onChapterPurchaseSuccess skips the reload once for this screen's own event and then clears
     * the flag.
     */
    private boolean purchaseHandled = false;
    /**
     * Set when tickets bought on another screen arrive while waitingForBuy is set; onResume then
     * runs the chapter purchase and clears it.
     */
    private boolean readTicketHandled = false;
    /**
     * Runs when the user confirms either download dialog shown by checkAndDownload, queuing the
     * adapter's current selection; the presenter reports back through onDownloadSuccess.
     */
    public CommonDialog.PositiveClickListener confirmDownloadCallback = new CommonDialog.PositiveClickListener() {
        @Override
        public void onClick() {
            presenter.addDownloads(comic, adapter.getSelectedChapters());
        }
    };
    /**
     * Membership state at creation time; onResume reloads chapter state whenever the current state
     * differs, for example after joining through a membership page.
     */
    private boolean wasWelroTorMember = false;
    // UI 状态
    private boolean isAscending = true; // 正序/倒序
    private boolean allSelected = false; // 全选状态
    /**
     * Set while the ticket purchase page is open for a shortfall; login events skip their reload
     * during this time, and onResume clears it on return.
     */
    private boolean waitingForBuy = false; // 等待购买
    /**
     * Remembered by checkAndDownload and passed on by onDownloadSuccess to the download manager;
     * true only when the download follows a completed purchase.
     */
    private boolean pendingForceDownload = false; // 控制下载
    // 其他成员变量
    private int ticketCount; // 永久券数量
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so list
     * refreshes queued from the receiver run there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    // 广播接收器
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A null action throws here and is caught below; only start and success broadcasts
                // whose comic id matches this screen are handled.
                if (action.equals("com.qq.ac.intent.action.ACTION_DOWNLOAD_START")
                        || action.equals("com.qq.ac.intent.action.ACTION_DOWNLOAD_SUCCESS")) {
                    String receivedComicId = intent.getStringExtra("STR_MSG_COMIC_ID");
                    if (receivedComicId != null && receivedComicId.equals(comicId)) {
                        // The refresh message is only queued, so it is handled after this method
                        // returns, by which time downloadingChapterId below has already been set.
                        messageHandler.sendEmptyMessage(0);
                        String chapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID");
                        if (chapterId != null && adapter != null) {
                            adapter.downloadingChapterId = chapterId;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void startDownload() {
        // Branch order matters: with no paid chapters selected it downloads directly;
        // ticket-priced chapters come next and win over VIP ones when both are selected.
        if (adapter.getAuthCount() == 0 && adapter.getVipCount() == 0) {
            checkAndDownload(false);
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("download").withCategoryName("download"));
        } else if (adapter.getAuthCount() > 0) {
            handleBuyTicketDownload();
        } else if (adapter.getVipCount() > 0) {
            handleVipDownload();
        } else {
            if (adapter.getLimitFreeCount() > 0) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.limit_free_download_tip));
            }

            payLoadingView.setVisibility(View.VISIBLE);
            selectedChapterIds.clear();
            selectedChapterIds.addAll(adapter.getAuthIds());
            presenter.buyChapters(comicId, adapter.getAuthIds());
        }
    }

    private void toggleSelectAll() {
        // With nothing selectable the label is reset and neither the selection nor the flag
        // changes.
        if (!adapter.hasSelectableChapters()) {
            selectAllText.setText("全选");
            return;
        }

        // The assignment flips allSelected, and the branch then follows the new value: true
        // selects everything, false clears it.
        if (allSelected = !allSelected) {
            adapter.selectAll();
            selectAllText.setText("取消全选");
            selectAllImage.setImageResource(DrawableRes2.deselect_all);
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("all").withCategoryName("all"));
        } else {
            adapter.clearSelection();
            selectAllText.setText("全选");
            selectAllImage.setImageResource(DrawableRes2.select_all);
        }

        updateSelectionInfo();
        // Any manual selection change also dismisses the smart-selection hint.
        hideAutoSelectContainer();
    }

    private void toggleSequence() {
        // Flips the flag and branches on the new value: true shows the reverse-order icon and
        // text, false the forward ones. The adapter's list is reversed on every tap either way.
        if (isAscending = !isAscending) {
            sequenceImage.setImageResource(DrawableRes2.negative_sequence);
            sequenceText.setText("倒序");
        } else {
            sequenceImage.setImageResource(DrawableRes2.positive_sequence);
            sequenceText.setText("正序");
        }

        adapter.reverseChapters();
    }

    private void checkAndDownload(boolean forceDownload) {
        // Stored before the allowClick gate, so even a call that returns early leaves the flag
        // that onDownloadSuccess will pass on.
        pendingForceDownload = forceDownload;
        if (!JumpHelper.allowClick()) {
            return;
        }

        // No network, or an empty selection, only shows a toast; no dialog opens and nothing is
        // queued.
        if (!NetworkStateManager.getInstance().isConnected()) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        } else if (adapter.getSelectedCount() == 0) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.downlaod_empty_warning));
        } else {
            // Selected bytes are converted to megabytes and rounded to one decimal. Example:
            // 5,000,000 bytes is 4.768 MB, times 10 is 47.68, which rounds to 48, giving 4.8.
            float size = (float) Math.round((float) adapter.getSelectedSize() / 1024.0F / 1024.0F * 10.0F) / 10.0F;
            // The arithmetic treats available space as kilobytes. It needs a successful refresh,
            // more than 10240 KB free, and free megabytes above the selection size; otherwise the
            // low-space dialog appears.
            if (PathManager.updateAvailableSpace() && PathManager.getAvailableSpace() > 10240L && PathManager.getAvailableSpace() / 1024.0F > size) {
                String comicName = ComicHistoryFacade.getComicTitle(ParseHelper.Companion.parseId(this.comicId));
                // On mobile data the confirm dialog warns about the network; otherwise it shows
                // the estimated size. Both dialogs use the same confirm callback.
                if (NetworkStateManager.getInstance().isMobileNetwork()) {
                    DialogHelper.showMobileDownloadConfirm(this, comicName, this.confirmDownloadCallback);
                } else {
                    DialogHelper.showDownloadSizeDialog(this, comicName, size, this.confirmDownloadCallback);
                }

            } else {
                DialogHelper.showLowSpaceDialog(this);
            }
        }
    }

    private void updateAutoSelectHint() {
        // The hint hides for an empty list and otherwise reflects how the adapter pre-selected
        // chapters.
        if (this.adapter.getChapterCount() == 0) {
            this.autoSelectContainer.setVisibility(View.GONE);
        } else {
            this.autoSelectContainer.setVisibility(View.VISIBLE);
            if (!this.adapter.hasHistory()) {
                // With no reading history and more than 20 chapters the hint names the first 20.
                // Otherwise everything counts as selected, so the select-all control is switched
                // to its deselect state to match.
                if (this.adapter.getChapterCount() > 20) {
                    this.autoSelectText.setText("大人，已为你智能选择：开篇20话");
                } else {
                    this.autoSelectText.setText("大人，已为你智能选择：剩余全部");
                    this.allSelected = true;
                    this.selectAllText.setText("取消全选");
                    this.selectAllImage.setImageResource(DrawableRes2.deselect_all);
                }
            } else {
                this.autoSelectText.setText("大人，已为你智能选择：剩余全部");
                // With history the list scrolls to getReadIndex() divided by 3 in integer
                // arithmetic, e.g. read index 10 gives position 3.
                this.chapterListView.setSelection(this.adapter.getReadIndex() / 3);
            }
        }

        this.updateSelectionInfo();
    }

    private void bindClickListeners() {
        // Text and icon of the order control both toggle it, and the select and download
        // containers route to toggleSelectAll and startDownload.
        backButton.setOnClickListener(view -> this.onBackClick(view));
        autoDeselectText.setOnClickListener(view -> this.onDeselectAllClick(view));
        sequenceText.setOnClickListener(view -> this.onSequenceTextClick(view));
        sequenceImage.setOnClickListener(view -> this.onSequenceIconClick(view));
        selectContainer.setOnClickListener(view -> this.onSelectAllClick(view));
        downloadContainer.setOnClickListener(view -> this.onDownloadBtnClick(view));
        retryButton.setOnClickListener(view -> this.onRetryClick(view));
        netDetectView.setOnClickListener(view -> this.onNetDetectClick(view));
    }

    private void initView() {
        // 基本组件初始化
        this.backButton = findViewById(ViewIds.btn_actionbar_back);
        this.titleView = findViewById(ViewIds.tv_actionbar_title);
        // 智能选择组件
        this.autoSelectContainer = findViewById(ViewIds.container_auto_select);
        this.autoSelectText = findViewById(ViewIds.auto_select);
        this.autoDeselectText = findViewById(ViewIds.auto_deselect);
        // 列表控制组件
        this.chapterCountText = findViewById(ViewIds.chapter_total_count);
        this.sequenceImage = findViewById(ViewIds.iv_sequence);
        this.sequenceText = findViewById(ViewIds.btn_sequence);
        this.spaceUsedText = findViewById(ViewIds.space_used);
        this.spaceAddText = findViewById(ViewIds.space_add);
        this.spaceAvailableText = findViewById(ViewIds.space_available);
        // 底部操作组件
        this.downloadMsgText = findViewById(ViewIds.download_msg);
        this.accountMsgText = findViewById(ViewIds.account_msg);
        this.selectAllText = findViewById(ViewIds.select_btn);
        this.downloadBtnText = findViewById(ViewIds.download_btn);
        this.spaceBar = findViewById(ViewIds.space_bar);
        this.selectContainer = findViewById(ViewIds.container_select);
        this.downloadContainer = findViewById(ViewIds.container_download);
        this.selectAllImage = findViewById(ViewIds.select_img);
        // 容器组件
        this.mainContainer = findViewById(ViewIds.main_container);
        this.loadingPlaceholder = findViewById(ViewIds.placeholder_loading);
        this.errorPlaceholder = findViewById(ViewIds.placeholder_error);
        this.retryButton = findViewById(ViewIds.retry_button);
        this.netDetectView = findViewById(ViewIds.test_netdetect);
        this.payLoadingView = findViewById(ViewIds.pay_loading);
        this.chapterListView = findViewById(ViewIds.listview);
        // 初始化 adapter
        if (this.adapter == null) {
            this.adapter = new DownloadChapterAdapter2(this, this.comicId);
        }

        this.chapterListView.setAdapter(this.adapter);
        this.titleView.setText("选择下载章节");
    }

    private void updateDownloadButtonState() {
        // Without selectable chapters both bottom actions are disabled and dimmed to 30% opacity;
        // otherwise they are restored to full opacity.
        if (!adapter.hasSelectableChapters()) {
            selectContainer.setClickable(false);
            downloadContainer.setClickable(false);
            selectContainer.setAlpha(0.3f);
            downloadContainer.setAlpha(0.3f);
            return;
        }

        selectContainer.setClickable(true);
        downloadContainer.setClickable(true);
        selectContainer.setAlpha(1.0f);
        downloadContainer.setAlpha(1.0f);
    }

    private void handleBuyTicketDownload() {
        LoginManager loginManager = LoginManager.instance;
        // A logged-out user is only sent to login; the buy report below is sent only when logged
        // in.
        if (!loginManager.isLoggedIn()) {
            JumpHelper.openLogin(this.getActivity());
        } else {
            // When tickets fall short, the ticket purchase page is opened for the gap only, e.g. 5
            // priced chapters with 2 tickets asks for 3. The type 2 passed here matches the type
            // that onReadTicketPurchaseSuccess accepts.
            if (this.ticketCount < this.adapter.getAuthCount()) {
                waitingForBuy = true;
                String reportUrl = PageIdsKt.buildFullKey(this, "", "buy_ticket_num", this.comicId == null ? "" : this.comicId);
                // Without limited-free chapters the plain count page opens; otherwise the chooser
                // page also receives the limited-free count.
                if (this.adapter.getLimitFreeCount() == 0) {
                    JumpHelper.openReadTicketCount(this, null, 2, reportUrl, this.comicId, null, true, this.adapter.getAuthCount() - this.ticketCount);
                } else if (adapter.getLimitFreeCount() > 0) {
                    JumpHelper.startReadTicketCountChoose(this, null, 2, reportUrl, this.comicId, null, true, this.adapter.getAuthCount() - this.ticketCount, adapter.getLimitFreeCount());
                }
            } else {
                if (adapter.getLimitFreeCount() > 0) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.limit_free_download_tip));
                }
                // Enough tickets: a loading overlay covers the screen until onBuySuccess or
                // onBuyFail hides it, and the requested ids are kept for onBuySuccess.
                payLoadingView.setVisibility(View.VISIBLE);
                selectedChapterIds.clear();
                selectedChapterIds.addAll(adapter.getAuthIds());
                presenter.buyChapters(comicId, adapter.getAuthIds());
            }
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("buy").withCategoryName("buy"));
        }
    }

    private void handleVipDownload() {
        LoginManager loginManager = LoginManager.instance;
        // Logged-in members download VIP chapters directly, like free ones.
        if (loginManager.isLoggedIn() && loginManager.isWelroTor()) {
            checkAndDownload(false);
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("download").withCategoryName("download"));
        } else {
            // The order of checks matters: a future conversion time shows the timed pay dialog
            // before the free and advance comic types are checked. If none match, no dialog opens,
            // but the buy click is still reported.
            if (ComicReaderPayUtil.isFutureTimestamp(this.comic.welroTorTransTime)) {
                DialogHelper.showVipComicPayDialog(this, comic.welroTorTransTime, comic.welroTorTransDes, this::joinVipWithCheck, null);
                BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo(this).withEventType("vip_prompt"));
            } else if (this.comic.isWelroTorFreeComic()) {
                DialogHelper.showVipChapterDialog(this, this::joinWelroTor);
                BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo(this).withEventType("v_club"));
            } else if (this.comic.isWelroTorAdvanceComic()) {
                DialogHelper.showVipChapterDialog(this, this::joinWelroTorAdvance);
                BeaconReportUtil.INSTANCE.reportPageMod(new ReportBuilder().withPageInfo(this).withEventType("v_club"));
            }
            BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("buy").withCategoryName("buy"));
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeselectAllClick(View view) {
        adapter.clearSelection();
        updateSelectionInfo();
        hideAutoSelectContainer();
    }

    private void onSequenceTextClick(View view) {
        toggleSequence();
    }

    private void onSequenceIconClick(View view) {
        toggleSequence();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onDownloadBtnClick(View view) {
        startDownload();
    }

    private void onRetryClick(View view) {
        onShowLoading();
        presenter.loadComicDetail(this.comicId);
    }

    private void onNetDetectClick(View view) {
        JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
    }

    private void joinWelroTor() {
        JumpHelper.openWeexPage(this, null, "v_club/join", this.getReportUrlParams("v_club"));
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("v_club").withCategoryName("v_join"));
    }

    private void joinWelroTorAdvance() {
        JumpHelper.openWeexPage(this, null, "v_club/join", this.getReportUrlParams("v_club"));
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("v_club").withCategoryName("v_join"));
    }

    /**
     * Returns Unit so it fits the Kotlin function parameter of runIfNetworkConnected, which
     * joinVipWithCheck uses to open the membership page only when connected.
     */
    private Unit joinVipAndReturn() {
        JumpHelper.openWeexPage(this, null, "v_club/join", this.getReportUrlParams("v_club"));
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("v_club").withCategoryName("join_vip"));
        return Unit.INSTANCE;
    }

    private void joinVipWithCheck() {
        NetworkCheckKt.runIfNetworkConnected(this::joinVipAndReturn);
    }

    private void reloadChapterState() {
        // Reloads both the download chapter list and the server time; results come back through
        // presenter callbacks such as onChapterListLoaded.
        this.presenter.loadDownloadList(this.comicId);
        this.presenter.loadServerTime();
    }

    @Override
    public void onBuySuccess() {
        this.payLoadingView.setVisibility(View.GONE);
        // Marks the chapters recorded before the request as bought and deducts one ticket for
        // each, clamping at zero: 3 tickets with 5 ids gives -2, stored as 0.
        this.adapter.markPurchased(this.selectedChapterIds);
        this.ticketCount -= this.selectedChapterIds.size();
        if (this.ticketCount < 0) {
            this.ticketCount = 0;
        }

        this.accountMsgText.setText("我的永久券" + this.ticketCount);
        // The flag must be set before the post, so the background subscriber sees it and skips
        // reloading for this screen's own purchase.
        this.purchaseHandled = true;
        EventBus.getDefault().post(new ChapterPurchaseSuccess(this.comicId, 2));
        // The forced flag reaches the download manager through onDownloadSuccess; the download
        // still waits for the user to confirm the dialog.
        this.checkAndDownload(true);
        this.adapter.clearAuthIds();
        this.updateSelectionInfo();
    }

    public void showContent() {
        this.mainContainer.setVisibility(View.VISIBLE);
        this.loadingPlaceholder.setVisibility(View.GONE);
        this.errorPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void updateSpaceInfo(Long usedSpace) {
        // Used space is in bytes: above 1073741824 (1024³) it is shown in gigabytes, otherwise in
        // megabytes, each rounded to one decimal. Example: 1610612736 bytes shows 1.5G.
        if (usedSpace > 1073741824L) {
            this.spaceUsedText.setText("已用" + Math.round((float) usedSpace / 1024.0F / 1024.0F / 1024.0F * 10.0F) / 10.0F + "G");
        } else {
            this.spaceUsedText.setText("已用" + Math.round((float) usedSpace / 1024.0F / 1024.0F * 10.0F) / 10.0F + "M");
        }

        PathManager.updateAvailableSpace();
        long availableSpace = PathManager.getAvailableSpace();
        // Available space is treated as kilobytes here, so above 1048576 KB it is divided twice
        // for gigabytes and otherwise once for megabytes.
        if (availableSpace > 1048576L) {
            this.spaceAvailableText.setText("剩余" + Math.round((float) availableSpace / 1024.0F / 1024.0F * 10.0F) / 10.0F + "G");
        } else {
            this.spaceAvailableText.setText("剩余" + Math.round((float) availableSpace / 1024.0F * 10.0F) / 10.0F + "M");
        }

        // The bar width is the screen width times used bytes over used plus free bytes, with free
        // KB multiplied by 1024. Example: a 1080 px screen with 1 GB used and 3 GB free gives 270
        // px.
        int widthParam = (int) ((long) ScreenUtils.getScreenWidth() * usedSpace / (usedSpace + availableSpace * 1024L));
        ViewGroup.LayoutParams lp = this.spaceBar.getLayoutParams();
        lp.width = widthParam;
        this.spaceBar.setLayoutParams(lp);
        // The bar turns orange once used space exceeds 90% of used plus free. No branch here sets
        // the colour back.
        if ((float) usedSpace > 0.9F * (float) (usedSpace + availableSpace * 1024L)) {
            this.spaceBar.setBackgroundColor(this.getResources().getColor(ColorRes2.orange));
        }
    }

    public void updateSelectionInfo() {
        // Callable before the list exists (onResume checks too), so a missing adapter just leaves
        // the labels untouched.
        if (this.adapter == null) {
            return;
        }
        StringBuffer msg = new StringBuffer();
        msg.append("已选择");
        msg.append(this.adapter.getSelectedCount());
        msg.append("话 ");
        // A selection with ticket-priced chapters shows only the ticket note, even if it also
        // contains VIP chapters.
        if (this.adapter.hasAuthChapters()) {
            msg.append("(需要");
            msg.append(this.adapter.getAuthCount());
            msg.append("张永久券购买下载其中");
            msg.append(adapter.getAuthCount());
            msg.append("话) ");
        } else if (this.adapter.hasVipChapters()) {
            msg.append("(其中");
            msg.append(adapter.getVipCount());
            msg.append("话为会员章节) ");
        }


        if (this.adapter.getSelectedSize() > 0L) {
            spaceAddText.setVisibility(View.VISIBLE);
            spaceAddText.setText("（预估新增约"
                    + Math.round((float) this.adapter.getSelectedSize() / 1024.0F / 1024.0F * 10.0F) / 10.0F + "MB，以实际大小为准）");
        } else {
            this.spaceAddText.setVisibility(View.GONE);
        }

        this.downloadMsgText.setText(msg.toString());
        // Any priced or VIP chapter in the selection switches the button label to
        // buy-and-download.
        if (this.adapter.getAuthCount() > 0 || this.adapter.getVipCount() > 0) {
            this.downloadBtnText.setText("购买下载");
        } else {
            this.downloadBtnText.setText("下载所选");
        }

        // Keeps allSelected and the select-all control in step with the adapter after any
        // selection change, touching the views only when the state actually changes.
        if (this.adapter.isAllSelectedOrDownloaded()) {
            if (!this.allSelected) {
                this.allSelected = true;
                this.selectAllText.setText("取消全选");
                this.selectAllImage.setImageResource(DrawableRes2.deselect_all);
            }
        } else if (this.allSelected) {
            this.allSelected = false;
            this.selectAllText.setText("全选");
            this.selectAllImage.setImageResource(DrawableRes2.select_all);
        }

    }

    @Override
    public void onBuyFail() {
        this.payLoadingView.setVisibility(View.GONE);
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.buy_is_fail));
    }

    @Override
    public void onDownloadSuccess() {
        // The selection is cleared but the labels are not refreshed here; the download manager
        // opens next with the remembered force flag.
        this.allSelected = false;
        this.adapter.clearSelection();
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.add_download_success));
        JumpHelper.openDownloadManagerAndStart(this.getActivity(), this.comicId, this.pendingForceDownload);
    }

    @Override
    public void showError() {
        // Switches to the error placeholder only when the adapter has no chapters, so a failed
        // refresh leaves an already loaded list on screen.
        if (this.adapter.isEmpty()) {
            this.mainContainer.setVisibility(View.GONE);
            this.loadingPlaceholder.setVisibility(View.GONE);
            this.errorPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on a background thread. Logouts are ignored, and logins reload chapter state
     * unless a ticket purchase is pending.
     */
    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void login(LoginEvent loginEvent) {
        if (!loginEvent.isLogin()) {
            return;
        }
        if (!this.waitingForBuy) {
            this.reloadChapterState();
        }
    }

    public void hideAutoSelectContainer() {
        if (this.autoSelectContainer != null) {
            this.autoSelectContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChapterListLoaded(DownloadChapterListResponse response) {
        if (response != null && response.getData() != null) {
            this.chapterCountText.setText("共" + response.getData().chapterList.size() + "话");
            if (LoginManager.instance.isLoggedIn() && response.getData().payInfo != null) {
                this.ticketCount = response.getData().payInfo.collTicketCount;
                this.accountMsgText.setText("我的永久券" + this.ticketCount);
                this.accountMsgText.setVisibility(View.VISIBLE);
            } else {
                this.accountMsgText.setVisibility(View.GONE);
            }

            // Measured before setChapters replaces the data, so the smart-selection hint runs only
            // for the first list and not on reloads.
            boolean isFirstLoad = this.adapter.getCount() == 0;
            this.adapter.setChapters(this.comicId, response.getData().chapterList);
            // This check decides the final visibility of the ticket line: it is shown for comics
            // that are not VIP-free or VIP-advance types, overriding the login check above.
            if (!this.comic.isWelroTorFreeComic() && !this.comic.isWelroTorAdvanceComic()) {
                this.accountMsgText.setVisibility(View.VISIBLE);
            } else {
                this.accountMsgText.setVisibility(View.GONE);
            }

            if (isFirstLoad) {
                this.updateAutoSelectHint();
            }

            this.updateDownloadButtonState();
            this.showContent();
        } else {
            this.showError();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.BACKGROUND
    )
    public void onChapterPurchaseSuccess(ChapterPurchaseSuccess purchaseEvent) {
        // Only events for this comic count; the first one after this screen's own purchase is
        // consumed by purchaseHandled, and any other triggers a reload.
        if (!TextUtils.isEmpty(purchaseEvent.getComicId()) && purchaseEvent.getComicId().equals(this.comicId)) {
            if (this.purchaseHandled) {
                this.purchaseHandled = false;
            } else {
                this.reloadChapterState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onNewCreate.
        BroadcastManager.unregisterReceiver(this, downloadReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        this.setContentView(LayoutRes2.activity_download_chapter_select);

        try {
            Intent intent = this.getIntent();
            if (intent != null) {
                this.comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a comic id the screen stays on the bare layout: no presenter, views, receiver or
        // EventBus registration, which is why onResume null-checks presenter and adapter.
        if (!StringFormatUtils.isEmptyOrNull(this.comicId)) {
            // Captured before loading, so onResume can detect a membership change made on another
            // screen.
            this.wasWelroTorMember = LoginManager.instance.isWelroTor();
            this.presenter = new DownloadPresenter(this);
            this.initView();
            this.bindClickListeners();
            this.onShowLoading();
            this.presenter.loadComicDetail(this.comicId);
            BroadcastManager.registerDownloadReceiver(this.downloadReceiver);
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onReadTicketPurchaseSuccess(ReadTicketPurchaseSuccess readTicketEvent) {
        // Only permanent tickets (type 2) for this comic count. The added tickets are shown at
        // once, and a pending shortfall purchase becomes readTicketHandled so onResume finishes
        // the buy.
        if (!TextUtils.isEmpty(readTicketEvent.getComicId()) && readTicketEvent.getComicId().equals(this.comicId) && readTicketEvent.getReadTicketType() == 2) {
            this.ticketCount += readTicketEvent.getCount();
            this.accountMsgText.setText("我的永久券" + this.ticketCount);
            if (this.waitingForBuy) {
                this.waitingForBuy = false;
                this.readTicketHandled = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from any page ends the wait for a ticket purchase; a ticket event must already
        // have arrived to turn it into readTicketHandled.
        this.waitingForBuy = false;
        if (this.readTicketHandled) {
            this.readTicketHandled = false;
            this.selectedChapterIds.clear();
            this.selectedChapterIds.addAll(this.adapter.getAuthIds());
            // After tickets were bought elsewhere, the priced chapters are bought now, and the ids
            // are recorded first for onBuySuccess. Unlike the button path, no loading overlay is
            // shown.
            this.presenter.buyChapters(this.comicId, this.adapter.getAuthIds());
        }

        if (this.adapter != null && this.adapter.getCount() != 0) {
            this.updateSelectionInfo();
        }

        // Membership may have changed on a page opened from here, which changes which chapters
        // need payment, so chapter state is fetched again.
        if (this.presenter != null && this.wasWelroTorMember != LoginManager.instance.isWelroTor()) {
            this.reloadChapterState();
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onShowLoading() {
        this.mainContainer.setVisibility(View.GONE);
        this.loadingPlaceholder.setVisibility(View.VISIBLE);
        this.errorPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onComicLoaded(ComicResponse comicResponse) {
        // A response without data or comic shows the error placeholder; otherwise the comic is
        // cached in history and the chapter list is fetched.
        if (comicResponse.getData() != null && comicResponse.getData().getComic() != null) {
            this.comic = comicResponse.getData().getComic();
            ComicHistoryFacade.saveComic(this.comic);
            this.reloadChapterState();
        } else {
            this.showError();
        }

    }

    @Override
    public boolean allowInitSystemBarConfig() {
        return true;
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "ComicDownLoadPage";
    }

    @Override
    public void onUserInteraction() {
        // Forwards each user interaction to the monitor before the default handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
