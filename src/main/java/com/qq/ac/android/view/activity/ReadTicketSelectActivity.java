/*
 * Shows a comic's read-ticket purchase screen: it loads the purchase intercept through
 * ReadTicketPresenter and renders it as a header plus a list of borrow and permanent tickets,
 * opening a purchase dialog for the ticket the user picks. onNewCreate reads the intent extras in
 * initView and starts the first load; the presenter answers through showReadTicketBuyIntercept or
 * onReadTicketBuyInterceptFailed, and the former stores the intercept and calls refreshViews.
 * showTicketDialog records which list and index were chosen, and onActivityResult uses that
 * selection after a recharge to push the reloaded ticket into the still-open dialog.
 * discountCardId and payType are shared by every reload; resetPayParams restores their defaults
 * after a successful purchase.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.adapter.ReadTicketHeaderAdapter;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptInfo;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.ReadTicketSelectCircleProgressBar;
import com.qq.ac.android.view.fragment.dialog.ReadTicketPurchaseDialog;
import com.qq.ac.android.view.fragment.dialog.ReadTicketStopDialog;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import kotlin.jvm.functions.Function3;

import app.log.LogsManager;
import app.storage.LocalCache;
import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import toast.ToastHelper;

import java.util.List;

import kotlin.Unit;

import locator.ServiceLocator;

import org.jetbrains.annotations.NotNull;

import ui.view.ReadTicketView;

public class ReadTicketSelectActivity extends BaseActionBarActivity implements View.OnClickListener, ReadTicketView {

    /**
     * When true, onResume reloads the intercept once and clears the flag; onBuyReadTicketSuccess
     * clears it in the show-all case because it already reloads itself.
     */
    public boolean needRefresh = false;
    /**
     * Read only inside onResume's needRefresh branch, so the success toast appears only together
     * with that reload.
     */
    private boolean pendingBuySuccessToast = false;
    /**
     * Set by onActivityResult when the payment result code is 0, and cleared by
     * showReadTicketBuyIntercept after every load, so only the first load after a payment updates
     * the open dialog.
     */
    public boolean awaitingPayResult = false;
    private RecyclerView recyclerView;
    private View loadingView;
    private LinearLayout loadingBackLayout;
    private View errorView;
    private TextView netDetectView;
    private ImageView errorBackIcon;
    private View retryButton;
    private String comicId;
    private String chapterId;
    private boolean showAll;
    private ReadTicketPresenter presenter;
    private ReadTicketPurchaseDialog payDialog;
    private View headView;
    private RelativeLayout borrowLayout;
    private TextView comicTitleView;
    private TextView borrowCountView;
    private TextView collCountView;
    private TextView balanceView;
    private TextView notSeenChapterCountView;
    private LinearLayout waitLayout;
    private LinearLayout friendLayout;
    private TextView friendTitleView;
    private TextView friendMsgView;
    private RelativeLayout sendGiftLayout;
    private ImageView ticketIconView;
    private TextView ticketTitleView;
    private TextView discountTipsView;
    private LinearLayoutManager layoutManager;
    private List<ReadTicketBuyIntercept.TicketInfo> collTickets;
    private List<ReadTicketBuyIntercept.TicketInfo> borrowTickets;
    private ReadTicketHeaderAdapter headerAdapter;
    private ReadTicketBuyIntercept buyIntercept;
    private ReadTicketBuyIntercept.EventInfo eventInfo;
    /**
     * Coupon id sent with every load; "0" is the default that the constructor and resetPayParams
     * restore, and showTicketDialog and the dialog callback overwrite it.
     */
    private String discountCardId;
    /**
     * 1 means the borrow list was chosen and any other value means the permanent list (2 in
     * showReadTicketBuyIntercept); -1 together with selectedIndex -1 means no selection.
     */
    private int selectedType = -1;
    private int selectedIndex = -1;
    /**
     * Pay type string sent with the initial, retry and resume loads; resetPayParams restores "2".
     */
    private String payType = "2";
    private ImageView waitQuestionIcon;
    private LinearLayout actionBarBackButton;
    private ThemeIcon actionBarBackIcon;
    private LinearLayout actionBarQuestionButton;
    private ThemeIcon actionBarQuestionIcon;
    private View centerPointView;

    /**
     * When set, onResume only notifies the dialog of a paid result and skips the needRefresh check
     * for that resume.
     */
    private boolean pendingDialogResume = false;
    private String rechargeSource;

    public ReadTicketSelectActivity() {
        discountCardId = "0";
    }

    /**
     * errorCode is ignored; every failure shows the error placeholder, whose retry button repeats
     * the load with the current coupon and pay type.
     */
    @Override
    public void onReadTicketBuyInterceptFailed(int errorCode) {
        hideLoading();
        showError();
    }

    @Override
    public void onBuyReadTicketSuccess() {
        // The coupon and pay type are reset before the reload so the refreshed list is not fetched
        // with a coupon that was just used.
        resetPayParams();
        if (payDialog != null) {
            payDialog.dismiss();
        }

        int resId = StringResourceIds.buy_success;
        ToastHelper.showDefaultToast(getString(resId));
        // In show-all mode the screen stays and reloads; needRefresh is cleared so a later
        // onResume does not load a second time. Otherwise the screen closes after the toast.
        if (showAll) {
            needRefresh = false;
            showLoading();
            presenter.loadReadTicketIntercept(comicId, discountCardId, payType);
        } else {
            finish();
        }
    }

    public void onBuyReadTicketDelivering() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
        DialogHelper.showCouponDeliveringDialog(this);
    }

    @Override
    public void onBuyReadTicketFailed(int errorCode, String msg) {
        LogsManager.debug(
                "BaseActionBarActivity",
                "onBuyReadTicketFailed: errorCode=" + errorCode + " msg=" + msg);

        if (payDialog != null) {
            payDialog.dismiss();
        }

        // Specific codes are checked before the generic case. -1104 shows the same delivering
        // dialog as onBuyReadTicketDelivering, and -1103 shows the server message or a fixed
        // fallback.
        if (errorCode == -1104) {
            DialogHelper.showCouponDeliveringDialog(getActivity());
            return;
        }

        if (errorCode == -1103) {
            ToastHelper.showErrorToast(TextUtils.isEmpty(msg) ? "企鹅娘爱心提示：手速太快啦，不要重复购买哦~" : msg);
            return;
        }

        // Any code other than -1106, including the 0 sent by onAccountInfoFailed, shows net_error
        // and ignores msg. For example, errorCode 0 with msg null gives the network-error toast,
        // while -1106 with a blank msg gives the fixed failure text.
        if (errorCode == -1106) {
            ToastHelper.showDefaultToast(StringFormatUtils.isBlank(msg) ? "购买失败" : msg);
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        }
    }

    @Override
    public void showAccountInfo(UserAccountInfo userAccountInfo, int payType) {
        // The account info is only forwarded to the open purchase dialog; with no dialog it is
        // dropped.
        if (payDialog != null) {
            payDialog.onUserInfoLoaded(userAccountInfo);
        }
    }

    public void onBuyReadTicketStart() {
    }

    @Override
    public void showDownloadBuyIntercept(DownloadBuyInterceptInfo downloadBuyInterceptInfo) {
    }

    @Override
    public void showTicketDialog(int ticketType, ReadTicketBuyIntercept.TicketInfo ticketInfo, DialogInterface.OnDismissListener listener) {
        // Both branches do the same work on different lists. Every item's chooseCount is zeroed
        // and the picked ticket's is set to 1, so it is the only marked item in its list. indexOf
        // returns -1 when the ticket is not in that list, and that -1 stops
        // showReadTicketBuyIntercept from updating the dialog later.
        this.selectedType = ticketType;
        if (this.selectedType == 1) {

            for (ReadTicketBuyIntercept.TicketInfo item : this.buyIntercept.borrowTicket) {
                item.chooseCount = 0;
            }
            ticketInfo.chooseCount = 1;
            this.selectedIndex = this.buyIntercept.borrowTicket.indexOf(ticketInfo);

            // The third argument is true only when firstPayState is 2. The coupon id is copied
            // from the ticket after the dialog is created, so later reloads use it.
            this.payDialog = DialogHelper.showReadTicketPurchaseDialog(this, ticketInfo, this.buyIntercept.firstPayState == 2,
                    this.rechargeSource, this.comicId, this.chapterId, this, listener, this.presenter, this.buyIntercept.getPayPermissionType(), createPayCallback());
            discountCardId = ticketInfo.discountCardId;
        } else {

            for (ReadTicketBuyIntercept.TicketInfo item : this.buyIntercept.collTicket) {
                item.chooseCount = 0;
            }
            ticketInfo.chooseCount = 1;
            this.selectedIndex = this.buyIntercept.collTicket.indexOf(ticketInfo);

            this.payDialog = DialogHelper.showReadTicketPurchaseDialog(this, ticketInfo, this.buyIntercept.firstPayState == 2,
                    this.rechargeSource, this.comicId, this.chapterId, this, listener, this.presenter, this.buyIntercept.getPayPermissionType(), createPayCallback());
            discountCardId = ticketInfo.discountCardId;
        }
    }

    /**
     * 优惠券切换后的回调，优惠券变化时重新加载
     * invoke(couponId, couponType, intercept)
     */
    public Function3<String, String, Integer, Unit> createPayCallback() {
        return new Function3<String, String, Integer, Unit>() {
            @Override
            public Unit invoke(String couponId, String couponType, Integer intercept) {
                // A reload happens only when the coupon changed, and it passes the callback's
                // intercept value as the pay type instead of the stored payType. Storing couponId
                // afterwards means choosing the same coupon again does not reload.
                if (discountCardId != couponId) {
                    presenter.loadReadTicketIntercept(comicId, couponId, String.valueOf(intercept));
                }
                discountCardId = couponId;
                return null;
            }
        };
    }

    public String getDiscountCardId() {
        return discountCardId;
    }

    /**
     * Clearing the selection means a later reload cannot push a ticket into a dialog that is no
     * longer shown, because showReadTicketBuyIntercept needs both values to be non-negative.
     */
    public void onTicketDialogDismiss(boolean isCoupon) {
        selectedType = -1;
        selectedIndex = -1;
    }

    public void selectTicket(ReadTicketBuyIntercept.TicketInfo ticketInfo) {
        // Forwards the ticket to the open dialog; does nothing when no dialog has been created.
        if (this.payDialog != null) {
            this.payDialog.setTicketInfo(ticketInfo);
        }
    }

    /** The purchase dialog reports its close here (false when it hides). */
    @Override
    public void setDialogShowing(boolean showing) {
        if (!showing) {
            onTicketDialogDismiss(false);
        }
    }

    /**
     * The account reload after a recharge is the purchase's first step, so its failure ends the
     * purchase as a failed one (the generic network error).
     */
    @Override
    public void onAccountInfoFailed() {
        onBuyReadTicketFailed(0, null);
    }

    /** This screen asks for no download intercept, as showDownloadBuyIntercept shows. */
    @Override
    public void onDownloadBuyInterceptFailed() {
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the framework's own handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public void showReadTicketBuyIntercept(ReadTicketBuyIntercept intercept) {
        hideLoading();
        hideError();
        this.buyIntercept = intercept;
        // The intercept is stamped with this screen's comic id because the whole object is later
        // handed to the list adapter.
        buyIntercept.comicId = comicId;
        ReadTicketBuyIntercept.WaitInfo waitInfo = buyIntercept.waitInfo;
        this.eventInfo = buyIntercept.event;
        this.borrowTickets = buyIntercept.borrowTicket;
        this.collTickets = buyIntercept.collTicket;
        refreshViews();
        // After a payment reload the same position is taken from the new list, with a bounds
        // check. Example: selectedType 1 and selectedIndex 2 with a new borrow list of size 2
        // skips the update, but the selection is still cleared.
        if (awaitingPayResult && payDialog != null && selectedType != -1 && selectedIndex != -1) {
            if (selectedType == 1 && buyIntercept.borrowTicket.size() > selectedIndex) {
                payDialog.updateTicket(buyIntercept.borrowTicket.get(selectedIndex), buyIntercept.getPayPermissionType());
            } else if (selectedType == 2 && buyIntercept.collTicket.size() > selectedIndex) {
                payDialog.updateTicket(buyIntercept.collTicket.get(selectedIndex), buyIntercept.getPayPermissionType());
            }
            selectedType = -1;
            selectedIndex = -1;
        }
        awaitingPayResult = false;

        // A non-null interrupt shows a stop dialog with the rule URL, and closing that dialog also
        // closes this screen.
        if (buyIntercept.interruptInfo != null) {
            DialogHelper.showCallbackDialog(this, buyIntercept.interruptInfo.ruleDescUrl, new ReadTicketStopDialog.OnStopListener() {
                @Override
                public void onClosed() {
                    finish();
                }
            });
        }
    }

    private void refreshViews() {
        // The header is filled only in show-all mode; otherwise it is hidden. The wait section is
        // hidden in both modes. The list is refreshed last, after the header views hold the new
        // values.
        if (showAll) {
            updateUserInfo();
        } else {
            headView.setVisibility(View.GONE);
        }
        waitLayout.setVisibility(View.GONE);
        updateFriendGiftTips();
        updateTicketEntry();
        updateDiscountTips();
        updateTicketList();

    }

    private void updateTicketList() {
        // The layout manager and adapter are created once, on the first successful load. The
        // header view is attached only in show-all mode, so later changes to showAll would not
        // change it.
        if (headerAdapter == null) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            headerAdapter = new ReadTicketHeaderAdapter(this);
            if (showAll) {
                headerAdapter.setHeaderView(headView);
            }
            recyclerView.setAdapter(headerAdapter);
        }
        // Borrow tickets reach the adapter only when borrowTicketState is 2; otherwise null is
        // passed and only permanent tickets are listed. notifyDataSetChanged rebinds every row.
        headerAdapter.setData(collTickets,
                (buyIntercept.borrowTicketState == 2)?borrowTickets:null,
                buyIntercept,
                showAll,
                this, presenter);
        headerAdapter.notifyDataSetChanged();
    }

    private void updateDiscountTips() {
        // The tips are shown only in show-all mode and only when the server sent them.
        if (buyIntercept.discountTips != null && showAll) {
            discountTipsView.setVisibility(View.VISIBLE);
            discountTipsView.setText(buyIntercept.discountTips);
        } else {
            discountTipsView.setVisibility(View.GONE);
        }
    }

    private void updateTicketEntry() {
        // Priority order: state 2 gives the generic entry, then a non-empty permanent list, then a
        // non-empty borrow list. If none match, the icon and title keep their previous values.
        if (buyIntercept.borrowTicketState == 2) {
            ticketIconView.setImageResource(DrawableRes2.ticket_icon);
            ticketTitleView.setText("购买券");
        } else if (collTickets != null && collTickets.size() != 0) {
            ticketIconView.setImageResource(DrawableRes2.forever_icon);
            ticketTitleView.setText("永久券购买");
        } else if (borrowTickets != null && borrowTickets.size() != 0) {
            ticketIconView.setImageResource(DrawableRes2.borrow_icon);
            ticketTitleView.setText("借阅券购买");
        }

    }

    private void updateUserInfo() {
        headView.setVisibility(View.VISIBLE);
        String title = buyIntercept.title;
        // Titles longer than 10 characters are cut. Example: a 12-character title becomes its
        // first 10 characters followed by "...", while a title of 10 characters or fewer is shown
        // unchanged.
        if (title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        comicTitleView.setText("我拥有“" + title + "”的阅读券");
        // The borrow row and the dot beside it are hidden only when borrowTicketState is not 2 and
        // the borrow count is 0.
        if (buyIntercept.borrowTicketState != 2 && buyIntercept.borrowTicketCount == 0) {
            borrowLayout.setVisibility(View.GONE);
            centerPointView.setVisibility(View.GONE);
        } else {
            borrowLayout.setVisibility(View.VISIBLE);
            centerPointView.setVisibility(View.VISIBLE);
            borrowCountView.setText("借阅券 " + buyIntercept.borrowTicketCount + "张");
        }
        collCountView.setText("永久券 " + buyIntercept.collTicketCount + "张");
        // The balance line joins the two balance counts from the intercept, each followed by its
        // unit.
        balanceView.setText("账户余额：" + buyIntercept.dqCount + "点券" + " + " + buyIntercept.ydCount + "阅点");
        notSeenChapterCountView.setVisibility(View.VISIBLE);
        notSeenChapterCountView.setText(buyIntercept.userPayTips);

    }

    private void updateFriendGiftTips() {
        // The gift block needs an event with a gift id, show-all mode and one specific login type.
        // Every other case hides it.
        if (eventInfo != null && eventInfo.friendsGiftId != null && showAll) {
            if (LoginManager.INSTANCE.getLoginType().equals(LoginType.QQ)) {
                friendLayout.setVisibility(View.VISIBLE);
                friendTitleView.setText("【限时】海量阅读券免费送");
                String text = eventInfo.title;
                // The pattern matches a literal "|", and the replacement is an escaped newline, so
                // each pipe becomes a line break. Example: "a|b" becomes "a", a newline, then "b".
                friendMsgView.setText(text.replaceAll("\\|", "\\" + "\n"));
            } else {
                friendLayout.setVisibility(View.GONE);
            }
        } else {
            friendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageId() {
        // Both page ids return the same constant.
        return getReportPageId();
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "ReadTicketPage";
    }

    private void hideError() {
        // The null checks matter because initView returns before binding any views when the comic
        // id is missing, yet onNewCreate still calls showLoading.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showError() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views in it. The status bar is set to
        // white with dark icons.
        setContentView(LayoutRes2.activity_readticketselect);
        ImmersionBar.with(this).statusBarColor(ColorRes2.white).statusBarDarkFont(true).init();
        initView();
        // The presenter is created after initView, so comicId has already been read from the
        // intent when the first load starts.
        presenter = new ReadTicketPresenter(this);
        showLoading();
        presenter.loadReadTicketIntercept(comicId, discountCardId, payType);
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {

        // showAll defaults to true when the extra is absent.
        showAll = getIntent().getBooleanExtra("isShowAll", true);
        getIntent().getBooleanExtra("isShowBorrow", true);
        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        rechargeSource = getIntent().getStringExtra("DQ_RECHARGE_SOURCE");
        // A null or empty comic id closes the screen and skips all view binding, leaving every
        // view field null.
        if (comicId == null || comicId.equals("")) {
            finish();
            return;
        }

        actionBarBackButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        actionBarBackIcon = (ThemeIcon) findViewById(ViewIds.iv_back);
        actionBarBackIcon.setIconType(5);
        actionBarQuestionButton = (LinearLayout) findViewById(ViewIds.btn_actionbar_question);
        actionBarQuestionIcon = (ThemeIcon) findViewById(ViewIds.iv_question);
        actionBarQuestionIcon.setIconType(5);
        // The header is inflated with no parent, so its child views must be looked up through
        // headView rather than the activity. It is added to the list only later, by
        // updateTicketList.
        headView = LayoutInflater.from(this).inflate(LayoutRes2.layout_read_ticket_head, null);
        RelativeLayout ticketMsgLayout = (RelativeLayout) headView.findViewById(ViewIds.rel_ticket_msg);
        comicTitleView = (TextView) headView.findViewById(ViewIds.comic_title);
        borrowLayout = (RelativeLayout) headView.findViewById(ViewIds.rel_borrow);
        borrowCountView = (TextView) headView.findViewById(ViewIds.borrow_ticketcount);
        RelativeLayout collLayout = (RelativeLayout) headView.findViewById(ViewIds.rel_coll);
        collCountView = (TextView) headView.findViewById(ViewIds.coll_ticketcount);
        centerPointView = headView.findViewById(ViewIds.center_point);
        balanceView = (TextView) headView.findViewById(ViewIds.balance);
        notSeenChapterCountView = (TextView) headView.findViewById(ViewIds.not_seen_chapter_count);
        waitLayout = (LinearLayout) headView.findViewById(ViewIds.lin_wait);
        TextView countDayView = (TextView) headView.findViewById(ViewIds.wait_day);
        waitQuestionIcon = (ImageView) headView.findViewById(ViewIds.wait_question_icon);
        ReadTicketSelectCircleProgressBar progressBar = (ReadTicketSelectCircleProgressBar) headView.findViewById(ViewIds.roundProgressBar);
        TextView userWaitTipsView = (TextView) headView.findViewById(ViewIds.user_wait_tips);
        TextView chapterWaitTipsView = (TextView) headView.findViewById(ViewIds.chapter_wait_tips);
        friendLayout = (LinearLayout) headView.findViewById(ViewIds.lin_friend);
        friendTitleView = (TextView) headView.findViewById(ViewIds.friend_title);
        friendMsgView = (TextView) headView.findViewById(ViewIds.friend_msg);
        sendGiftLayout = (RelativeLayout) headView.findViewById(ViewIds.go_to_send_gift);
        RelativeLayout ticketLayout = (RelativeLayout) headView.findViewById(ViewIds.rel_ticket);
        ticketIconView = (ImageView) headView.findViewById(ViewIds.ticket_icon);
        ticketTitleView = (TextView) headView.findViewById(ViewIds.ticket_title);
        discountTipsView = (TextView) headView.findViewById(ViewIds.discount_tips);

        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerview);
        recyclerView.setHasFixedSize(true);

        this.loadingView = findViewById(ViewIds.placeholder_loading);
        loadingBackLayout = (LinearLayout) findViewById(ViewIds.loading_btn_back);
        this.loadingBackLayout.setVisibility(View.GONE);
        this.errorView = findViewById(ViewIds.placeholder_error);
        errorBackIcon = (ImageView) findViewById(ViewIds.iv_error_back);
        this.retryButton = findViewById(ViewIds.retry_button);
        this.netDetectView = (TextView) findViewById(ViewIds.test_netdetect);

        // Every listener points at onClick, which dispatches by view id.
        actionBarBackButton.setOnClickListener(this);
        actionBarQuestionButton.setOnClickListener(this);
        waitQuestionIcon.setOnClickListener(this);
        errorBackIcon.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectView.setOnClickListener(this);
        sendGiftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The action-bar back button and the error back icon both close the screen.
        if (id == ViewIds.btn_actionbar_back || id == ViewIds.iv_error_back) {
            finish();
        } else if (id == ViewIds.btn_actionbar_question) {
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            // The help page URL and title are read from the local cache under fixed keys.
            String url = serviceLocator.get(LocalCache.class).getValue("TOOL_URL");
            String title = serviceLocator.get(LocalCache.class).getValue("TOOL_TITLE");
            JumpHelper.openWebPageWithShare(this, url, title, true);
        } else if (id == ViewIds.retry_button) {
            // Retry reuses the current coupon id and pay type.
            showLoading();
            presenter.loadReadTicketIntercept(comicId, discountCardId, payType);
        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending dialog notice takes precedence: it is handled on its own and the refresh
        // check waits for a later resume.
        if (this.pendingDialogResume) {
            this.pendingDialogResume = false;
            if (this.payDialog != null) {
                this.payDialog.onPaySuccess();
            }
            return;
        }
        if (this.needRefresh) {
            if (this.pendingBuySuccessToast) {
                ToastHelper.showDefaultToast(this.getString(StringResourceIds.buy_success));
                this.pendingBuySuccessToast = false;
            }
            // The flag is cleared before loading so repeated resumes do not start repeated
            // reloads.
            this.needRefresh = false;
            showLoading();
            this.presenter.loadReadTicketIntercept(comicId, discountCardId, payType);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10002 with RESULT_OK is handled. A missing DQ_RESULT_CODE defaults to 2,
        // which only redraws the dialog.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            int bdPayCode = data.getIntExtra("DQ_RESULT_CODE", 2);

            switch (bdPayCode) {
                case -1:
                    // -1 shows the returned message when present.
                    if (data.getStringExtra("RESULT_MSG") != null)
                        ToastHelper.showErrorToast(data.getStringExtra("RESULT_MSG"));
                    break;
                case 0:
                    this.showLoading();
                    // Code 0 sets awaitingPayResult before reloading, so the next
                    // showReadTicketBuyIntercept passes the refreshed ticket to the open dialog.
                    // Any code other than -1, 0 and 2 is ignored.
                    this.awaitingPayResult = true;

                    if (this.presenter != null) {
                        this.presenter.loadReadTicketIntercept(comicId, discountCardId, payType);
                    }
                    break;
                case 2:
                    if (this.payDialog != null) {
                        this.payDialog.refreshView();
                    }
                    break;
            }
        }
    }

    /**
     * 重置支付相关状态
     */
    private void resetPayParams() {
        // These are the same defaults used by the constructor and the field initializer, so the
        // next load carries no coupon.
        this.discountCardId = "0";
        this.payType = "2";
    }
}
