/*
 * Shows a confirmation dialog for buying read tickets for one comic, paying either from the
 * balance or by charging first. The constructor inflates the layout and fills it from a
 * TicketInfo, and updateTicket and setTicketInfo swap that info and redraw. Pressing sure takes
 * one of three paths: buy directly through the presenter, open the first-pay screen, or start an
 * ACPay charge whose outcome returns to onPayResponse or onPayCancel. After a successful charge
 * the presenter reloads account info, and onUserInfoLoaded makes the same purchase call as the
 * direct path. A discount card list inside the dialog reports the chosen card both to
 * discountSelectListener and to the ticket info.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog2.JumpHelper;
import app.ralratix.beacon.ReportTarget;
import app.log.LogsManager;
import app.payment.PayResultListener;
import app.report.page.PageIdsKt;
import kotlin.jvm.functions.Function3;
import com.ac.pay.ACPay;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils;
import com.qq.ac.android.evrovik.discountcard.data.Params;
import com.qq.ac.android.evrovik.discountcard.ui.DiscountCardListView;
import com.qq.ac.android.evrovik.view.EvroVikDiscountType;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.DqPayActivity;
import com.qq.ac.android.view.activity.ReadTicketSelectActivity;
import kotlin.Unit;
import ui.view.ReadTicketView;
import toast.ToastHelper;

public class ReadTicketPurchaseDialog extends AnimatedDialog implements View.OnClickListener,
        PayResultListener {

    private TextView dqCountView;

    /**
     * Current ticket offer, replaced by updateTicket and setTicketInfo and read on every redraw
     * and purchase.
     */
    private ReadTicketBuyIntercept.TicketInfo ticketInfo;

    /**
     * Together with the first-pay preference, decides whether sure opens the first-pay screen.
     */
    private boolean isFirstPay;

    /**
     * Passed to the charge call, with null turned into an empty string.
     */
    private String payOrderId;

    private String comicId;

    private TextView sureView;

    private View cancelView;

    private TextView priceView;

    private TextView discountMsgView;

    private View discountLayout;

    private View loadingView;

    private ReadTicketPresenter presenter;

    /**
     * True only until the discount list is first opened, so only the first showWithParams call
     * gets true; the constructor sets it once the first redraw is done.
     */
    private boolean canQueryDiscount = false;

    private EvroVikDiscountType discountTypeView;

    private DiscountCardListView discountListView;

    private ReadTicketView payCallback;

    private DialogInterface.OnDismissListener dismissListener;

    private Function3<String, String, Integer, Unit> discountSelectListener;

    /**
     * Same object as activity but with its own type, used to read the selected discount card id
     * when buying.
     */
    private ReadTicketSelectActivity ticketActivity;

    /**
     * Forwarded to the charge call; updateTicket may change it, setTicketInfo keeps it.
     */
    private int requestCode;

    public ReadTicketPurchaseDialog(ReadTicketSelectActivity activity, ReadTicketBuyIntercept.TicketInfo ticketInfo,
                                    boolean isFirstPay, String payOrderId, String comicId, String referer, ReadTicketView payCallback,
                                    DialogInterface.OnDismissListener dismissListener, ReadTicketPresenter presenter,
                                    int requestCode, Function3<String, String, Integer, Unit> discountSelectListener) {
        super(activity);
        this.activity = activity;
        this.ticketActivity = activity;
        this.ticketInfo = ticketInfo;
        this.isFirstPay = isFirstPay;
        this.payOrderId = payOrderId;
        this.comicId = comicId;
        this.payCallback = payCallback;
        this.dismissListener = dismissListener;
        this.discountSelectListener = discountSelectListener;
        this.presenter = presenter;
        this.requestCode = requestCode;
        initView();
        refreshView();
        this.canQueryDiscount = true;
    }

    /**
     * Maps the ticket kind to the scene code sent with the discount query: "1" for a borrow
     * ticket, "2" for any other.
     */
    private String getTicketScene() {
        if (ticketInfo.isBorrowTicket()) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Runs on every redraw, so the type view is made visible again and both listeners are set
     * again for the current ticketInfo.
     */
    private void bindDiscountViews() {
        discountTypeView.setVisibility(View.VISIBLE);
        discountTypeView.setType(ticketInfo.discountPlanTips, ticketInfo.discountAttention);
        discountTypeView.setOnClickListener(this::onDiscountCardClick);
        discountListView.setConfirmClickListener(this::onDiscountSelected);
    }

    /**
     * Builds the query params from comicId, the ticket count as text and the scene, then opens the
     * list with the last chosen card preselected; for example, a borrow ticket with count 3 sends
     * ticketNum "3" and scene "1".
     */
    private void onDiscountCardClick(View v) {
        Params params = new Params();
        params.setComicId(comicId);
        params.setTicketNum(String.valueOf(ticketInfo.count));
        params.setScene(getTicketScene());
        discountListView.showWithParams(ticketInfo.discountCardId, params, canQueryDiscount);
        canQueryDiscount = false;
        ComicReaderReportUtils.INSTANCE.reportPlanIntercept((ReportTarget) activity, "");
    }

    /**
     * Notifies the outer listener first, then stores the card id on ticketInfo so the next opening
     * of the list starts from it; a ticketInfo swapped in later carries its own card id.
     */
    private Unit onDiscountSelected(String cardId, String planId, Integer type) {
        discountSelectListener.invoke(cardId, planId, type);
        ticketInfo.discountCardId = cardId;
        return null;
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(com.qq.ac.android.R.layout.dialog_read_ticket_purchase, null);
        setupDialog();
        dqCountView = (TextView) contentView.findViewById(com.qq.ac.android.R.id.use_dq_count);
        discountTypeView = (EvroVikDiscountType) contentView.findViewById(com.qq.ac.android.R.id.discount_type);
        discountListView = contentView.findViewById(com.qq.ac.android.R.id.discount_list);
        discountLayout = contentView.findViewById(com.qq.ac.android.R.id.layout_discount);
        priceView = contentView.findViewById(com.qq.ac.android.R.id.price);
        discountMsgView = contentView.findViewById(com.qq.ac.android.R.id.discount_msg);
        sureView = (TextView) contentView.findViewById(com.qq.ac.android.R.id.sure);
        cancelView = contentView.findViewById(com.qq.ac.android.R.id.cancel);
        loadingView = contentView.findViewById(com.qq.ac.android.R.id.pay_loading);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Outside touches and cancel are both turned off through the base class before the content
        // is shown.
        enableOutsideCancel(false);
        enableCancel(false);
        showContent(effectType);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only result code 0 counts as success: the spinner comes back at once and stays while account
     * info reloads, and any other code just clears it and leaves the dialog open.
     */
    @Override
    public void onPayResponse(MidasPayResponse response) {
        hideLoading();
        if (response.resultCode == 0) {
            showLoading();
            onPaySuccess();
        }
    }

    /**
     * Clears loading, tells the page view the dialog is no longer showing, and passes this dialog
     * to the dismiss listener; each callback is skipped when it is null.
     */
    @Override
    public void onHide() {
        super.onHide();
        hideLoading();
        if (payCallback != null) {
            payCallback.setDialogShowing(false);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    /**
     * Only asks the presenter to reload account info with 0; the purchase itself is made in
     * onUserInfoLoaded.
     */
    public void onPaySuccess() {
        presenter.loadAccountInfo(0);
    }

    /**
     * Replaces both the offer and the request code, then redraws; canQueryDiscount is not reset.
     */
    public void updateTicket(ReadTicketBuyIntercept.TicketInfo ticketInfo, int requestCode) {
        this.ticketInfo = ticketInfo;
        this.requestCode = requestCode;
        refreshView();
    }

    public void refreshView() {
        // The RMB part is appended only when the balance is short; for example, payDq 120 with
        // enough balance shows "需支付：120" alone.
        String dqCount = "需支付：" + ticketInfo.payDq + (ticketInfo.isEnough() ? "" : ticketInfo.payRmb);
        if (TextUtils.isEmpty(ticketInfo.tips)) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with strike-through alone, marking the
            // original price.
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.setText(ticketInfo.price);
            discountMsgView.setText(ticketInfo.tips);
        }
        this.dqCountView.setText(dqCount);
        // Label order follows onClick: enough balance buys, then the one-time first-pay offer
        // while its preference is unset, otherwise charge and buy.
        if (ticketInfo.isEnough()) {
            sureView.setText("确认购买");
        } else if (isFirstPay && !AppPreferences.isCheckFirstPayState()) {
            sureView.setText(getContext().getString(R.string.first_pay_tips));
        } else {
            sureView.setText("充值并购买");
        }
        bindDiscountViews();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open discount list and only then goes to the base handling.
        if (discountListView.getVisibility() == View.VISIBLE) {
            discountListView.hideWithAnimation();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The loaded result is ignored; this places the purchase with the current offer, the same call
     * the sure button makes when the balance is enough.
     */
    public void onUserInfoLoaded(UserAccountInfo result) {
        presenter.buyReadTicket(comicId, ticketInfo.ticketType + "", ticketInfo.count, getPageId(),
                ticketActivity.getDiscountCardId(), ticketInfo.discountType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            // Without a network only an error toast is shown and nothing else happens.
            if (!NetworkStateManager.getInstance().isConnected()) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check));
                return;
            } else {
                if (ticketInfo.isEnough()) {
                    showLoading();
                    presenter.buyReadTicket(comicId, ticketInfo.ticketType + "", ticketInfo.count, getPageId(),
                            ticketActivity.getDiscountCardId(), ticketInfo.discountType);
                } else if (isFirstPay && !AppPreferences.isCheckFirstPayState()) {
                    // Set before leaving, so later clicks and redraws skip this branch and go to
                    // the charge.
                    AppPreferences.setCheckFirstPayState(true);
                    // Marks the page as needing a refresh and as waiting for a pay result.
                    if (activity instanceof ReadTicketSelectActivity) {
                        ((ReadTicketSelectActivity) activity).needRefresh = true;
                        ((ReadTicketSelectActivity) activity).awaitingPayResult = true;
                    }
                    // The page key is built from the activity when it is a ReportTarget, otherwise
                    // from null.
                    String pageId = PageIdsKt.buildPageKey(activity instanceof ReportTarget ? (ReportTarget) activity : null);
                    DqPayActivity.Launcher.launch(activity, true, pageId);
                } else if (ticketInfo.isEnough()) {
                    showLoading();
                    presenter.buyReadTicket(comicId, ticketInfo.ticketType + "", ticketInfo.count, getPageId(),
                            ticketActivity.getDiscountCardId(), ticketInfo.discountType);
                } else {
                    // Charges rechargeCoin as text with this dialog as the listener, so the
                    // outcome comes back to onPayResponse or onPayCancel; unlike the buy paths, no
                    // loading is shown here.
                    ACPay.INSTANCE.getChargeWithDiscount(activity, this, "" + ticketInfo.rechargeCoin, "false", null, payOrderId == null ? "" : payOrderId, requestCode);
                    LogsManager.debug("ReadTicketPurchaseDialog", "call buildMidasPay().getCharge with click sure");
                }

            }
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Empty unless the activity is a BaseActionBarActivity.
     */
    private String getPageId() {
        String pageId = "";
        if (activity instanceof BaseActionBarActivity) {
            pageId = ((BaseActionBarActivity) activity).getReportPageId();
        }
        return pageId;
    }

    /**
     * A cancelled charge opens the login screen.
     */
    @Override
    public void onPayCancel() {
        JumpHelper.openLogin(activity);
    }


    /**
     * Same as updateTicket, but keeps the current request code.
     */
    public void setTicketInfo(ReadTicketBuyIntercept.TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
        refreshView();
    }


}
