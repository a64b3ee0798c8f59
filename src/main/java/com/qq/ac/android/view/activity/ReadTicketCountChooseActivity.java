/*
 * Runs a screen where the user confirms buying a number of read tickets for a comic, taken from
 * the launching intent, and sees the quoted price, balance and discount. onNewCreate binds the
 * views, creates ReadTicketPresenter and requests a quote. When showDownloadBuyIntercept delivers
 * the quote, it is stored in buyInterceptInfo and bindBuyInfo fills the views. Confirming buys
 * directly when the quote says the balance is enough; otherwise it starts an ACPay charge, and a
 * successful pay response reloads the account before buying or opening DqPayActivity. A
 * ReadTicketPurchaseSuccess EventBus event, subscribed between onNewCreate and onDestroy, closes
 * the screen.
 */
package com.qq.ac.android.view.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ac.pay.ACPay;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.bean.httpresponse.DownloadBuyInterceptInfo;
import com.qq.ac.android.databinding.ActivityReadticketcountchooseBinding;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.presenter.ReadTicketPresenter;
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils;
import com.qq.ac.android.evrovik.discountcard.data.Params;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.event3.ReadTicketPurchaseSuccess;

import app.payment.PayResultListener;

import app.dialog2.JumpHelper;

import app.log.LogsManager;

import app.storage.LocalCache;

import locator.ServiceLocator;

import toast.ToastHelper;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ui.view.ReadTicketView;

public class ReadTicketCountChooseActivity extends BaseActionBarActivity implements View.OnClickListener, ReadTicketView, PayResultListener {

    private LinearLayout btnActionbarBack;
    private ThemeIcon ivBack;
    private LinearLayout btnActionbarQuestion;
    private ThemeIcon ivQuestion;

    private TextView balanceText;
    private ThemeButton2 editTicketCount;
    private TextView useDqCountText;
    private TextView sureButton;

    private RelativeLayout discountLayout;
    private TextView discountCountText;

    private View discountPanel;
    private TextView priceText;
    private TextView discountMsgText;

    private View loadingPlaceholder;
    private LinearLayout loadingBtnBack;

    private View errorPlaceholder;
    private View retryButton;
    private TextView netDetectText;

    private View payLoading;

    /**
     * Quote from the latest successful load. It stays null until the first load returns, so the
     * confirm click and startRecharge depend on that load having finished.
     */
    private DownloadBuyInterceptInfo buyInterceptInfo;
    private String rechargeSource;
    private String comicId;
    /**
     * Ticket count from the "not_enough_count" extra, defaulting to 0. It is set once and sent
     * unchanged with every quote, discount list request and purchase.
     */
    private int ticketCount;
    private int freeLimitCount;
    private ReadTicketPresenter presenter;

    /**
     * Card chosen for the purchase. Each bind seeds it from the quote, and it is replaced when the
     * user confirms a card in the discount list.
     */
    private String discountCardId;
    /**
     * Set on every bind and cleared when the discount list is opened, so only the first opening
     * after a new quote tells the list that its data changed.
     */
    private boolean discountChanged = false;

    private ActivityReadticketcountchooseBinding binding;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        binding = ActivityReadticketcountchooseBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // initView must run before the load because it reads comicId and ticketCount from the
        // intent. The loading placeholder stays up until onBuyInterceptLoaded or onLoadFailed
        // hides it.
        initView();

        presenter = new ReadTicketPresenter(this);
        showLoading();
        presenter.loadDownloadBuyIntercept(comicId, ticketCount, null, "2");

        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        String chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        rechargeSource = getIntent().getStringExtra("DQ_RECHARGE_SOURCE");

        ticketCount = getIntent().getIntExtra("not_enough_count", 0);
        freeLimitCount = getIntent().getIntExtra("FREE_LIMIT_COUNT", 0);
        // Only a positive free-limit count shows the limited-free download toast; the value is not
        // used again.
        if (freeLimitCount > 0) {
            String tip = FrameworkApplication.getInstance().getString(StringResourceIds.limit_free_download_tip);
            ToastHelper.showToast(tip);
        }

        btnActionbarBack = (LinearLayout) findViewById(ViewIds.btn_actionbar_back);
        ivBack = (ThemeIcon) findViewById(ViewIds.iv_back);
        ivBack.setIconType(5);
        btnActionbarQuestion = (LinearLayout) findViewById(ViewIds.btn_actionbar_question);
        ivQuestion = (ThemeIcon) findViewById(ViewIds.iv_question);
        ivQuestion.setIconType(5);

        balanceText = (TextView) findViewById(ViewIds.balance);
        editTicketCount = (ThemeButton2) findViewById(ViewIds.edit_ticket_count);
        useDqCountText = (TextView) findViewById(ViewIds.use_dq_count);
        sureButton = (TextView) findViewById(ViewIds.sure);

        discountLayout = (RelativeLayout) findViewById(ViewIds.rel_discount);
        ImageView discountBg = (ImageView) findViewById(ViewIds.discount_bg);
        discountCountText = (TextView) findViewById(ViewIds.discount_count);

        discountPanel = findViewById(ViewIds.layout_discount);
        priceText = (TextView) findViewById(ViewIds.price);
        discountMsgText = (TextView) findViewById(ViewIds.discount_msg);

        loadingPlaceholder = findViewById(ViewIds.placeholder_loading);
        loadingBtnBack = (LinearLayout) findViewById(ViewIds.loading_btn_back);
        loadingBtnBack.setVisibility(View.GONE);
        errorPlaceholder = findViewById(ViewIds.placeholder_error);
        ImageView ivErrorBack = (ImageView) findViewById(ViewIds.iv_error_back);
        retryButton = findViewById(ViewIds.retry_button);
        netDetectText = (TextView) findViewById(ViewIds.test_netdetect);

        payLoading = findViewById(ViewIds.pay_loading);

        btnActionbarBack.setOnClickListener(this);
        btnActionbarQuestion.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        netDetectText.setOnClickListener(this);
        // An empty click listener makes the mask clickable, so taps on it are consumed instead of
        // reaching the views beneath while it is shown.
        binding.mask.setOnClickListener(v -> {
        });
        // The discount list reports its own visibility changes, and setMaskVisibility mirrors each
        // one onto the mask.
        binding.discountTypeList.setVisibleChange(this::setMaskVisibility);
    }

    private void bindBuyInfo() {
        discountChanged = true;

        // For example, ticketCount 3 shows "3张".
        editTicketCount.setText(ticketCount + "张");

        if (TextUtils.isEmpty(buyInterceptInfo.getDiscountText())) {
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            discountCountText.setBackgroundResource(DrawableRes2.coll_gift_bg);
            discountCountText.setText(buyInterceptInfo.getDiscountText());
        }

        String balance = "账户余额：" + buyInterceptInfo.getDqCount() + "点券 + " + buyInterceptInfo.getYdCount() + "阅点";
        balanceText.setText(balance);

        // When isEnough is false, the RMB amount is appended directly after the coupon amount with
        // no separator; when true, only the coupon amount shows.
        String need = "需支付：" + buyInterceptInfo.getPayDq() + (buyInterceptInfo.isEnough() ? "" : buyInterceptInfo.getPayRmb());
        // The discount panel appears only when the quote has tips; the original price is then
        // drawn with a strike-through next to the tip text.
        if (TextUtils.isEmpty(buyInterceptInfo.getTips())) {
            discountPanel.setVisibility(View.GONE);
        } else {
            discountPanel.setVisibility(View.VISIBLE);
            priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            priceText.setText(buyInterceptInfo.getPrice());
            discountMsgText.setText(buyInterceptInfo.getTips());
        }
        useDqCountText.setText(need);
        // The label follows the same isEnough test that onClick uses to choose between buying and
        // charging first.
        sureButton.setText(buyInterceptInfo.isEnough() ? "确认购买" : "充值并购买");

        setupDiscount();
    }

    private void setupDiscount() {
        // Runs on every bind, so each reload resets the chosen card to the quote's card and
        // replaces both listeners.
        discountCardId = buyInterceptInfo.getDiscountCardId();
        binding.discountType.setVisibility(View.VISIBLE);
        binding.discountType.setType(buyInterceptInfo.getDiscountPlanTips(), buyInterceptInfo.getDiscountAttention());
        // Params is built per bind and captured by the click lambda, so the list gets the comic,
        // the ticket count and scene "2" as of that bind.
        Params params = new Params();
        params.setComicId(comicId);
        params.setTicketNum(ticketCount + "");
        params.setScene("2");
        binding.discountType.setOnClickListener(v -> onDiscountClick(params, v));
        // A new card triggers a reload with that card id and its coupon count, and the result
        // rebinds through onBuyInterceptLoaded. The test is a reference comparison of the two
        // strings, and the card is stored either way.
        binding.discountTypeList.setConfirmClickListener((cardId, ticketName, couponCount) -> {
            if (discountCardId != cardId) {
                presenter.loadDownloadBuyIntercept(comicId, ticketCount, cardId, String.valueOf(couponCount));
            }
            discountCardId = cardId;
            return null;
        });
    }

    private void onDiscountClick(Params params, View v) {
        // Passes whether a new quote arrived since the last opening, then clears the flag.
        binding.discountTypeList.showWithParams(discountCardId, params, discountChanged);
        discountChanged = false;
        ComicReaderReportUtils.INSTANCE.reportPlanIntercept(this, "");
    }

    /**
     * Returns null to satisfy the Kotlin function type that setVisibleChange expects.
     */
    private Unit setMaskVisibility(Integer visibility) {
        binding.mask.setVisibility(visibility);
        return null;
    }

    private void showLoading() {
        loadingPlaceholder.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingPlaceholder.setVisibility(View.GONE);
    }

    private void showError() {
        errorPlaceholder.setVisibility(View.VISIBLE);
    }

    private void hideErrorPlaceholder() {
        errorPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open discount list with its animation and only leaves the screen
        // when the list is not visible.
        if (binding.discountTypeList.getVisibility() == View.VISIBLE) {
            binding.discountTypeList.hideWithAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.btn_actionbar_back) {
            // In night theme, the keyboard is hidden and finish is posted 200 ms later on
            // editTicketCount; in other themes the screen finishes at once.
            if (ThemeManager.INSTANCE.isNightTheme()) {
                hideInputKeyBoard(editTicketCount);
                editTicketCount.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ReadTicketCountChooseActivity.this.finish();
                    }
                }, 200);
            } else {
                finish();
            }
        } else if (id == ViewIds.btn_actionbar_question) {
            ServiceLocator router = ServiceLocator.INSTANCE;
            // URL and title come from LocalCache under the keys "TOOL_URL" and "TOOL_TITLE".
            JumpHelper.openWebPageWithShare(this, router.getService(LocalCache.class).getValue("TOOL_URL"),
                    router.getService(LocalCache.class).getValue("TOOL_TITLE"), true);
        } else if (id == ViewIds.sure) {
            // Without a network, nothing is bought or charged and only a toast is shown.
            if (!NetworkStateManager.getInstance().isConnected()) {
                String tip = FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check);
                ToastHelper.showToast(tip);
                return;
            }
            // Before the first quote arrives, the click does nothing.
            if (buyInterceptInfo != null) {
                if (buyInterceptInfo.isEnough()) {
                    // The pay loading view stays up until onBuyReadTicketSuccess or
                    // onBuyReadTicketFailed hides it.
                    payLoading.setVisibility(View.VISIBLE);
                    presenter.buyReadTicket(comicId, "2", ticketCount, getReportPageId(), discountCardId, buyInterceptInfo.getDiscountType());
                } else {
                    // The activity is passed both as the context and as the PayResultListener, so
                    // onPayResponse, onPayFailed and onPayCancel come back here. A null
                    // rechargeSource becomes "".
                    ACPay.INSTANCE.getChargeWithDiscount(this, this, "" + buyInterceptInfo.getRechargeCoin(),
                            "false", null, rechargeSource == null ? "" : rechargeSource, buyInterceptInfo.getPayPermissionType());
                    LogsManager.debug("ReadTicketCountChooseActivity", "call buildMidasPay().getCharge with click sure");
                }
            }
        } else if (id == ViewIds.retry_button) {
            // Retries the same request as the initial load, with no card. The error placeholder
            // stays visible until a success hides it.
            presenter.loadDownloadBuyIntercept(comicId, ticketCount, null, "2");
        } else if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(this, NetDetectActivity.class);
        }
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadTicketPurchaseSuccess(ReadTicketPurchaseSuccess event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean pendingRecharge = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before startRecharge so that one pending request runs only once.
        if (pendingRecharge) {
            pendingRecharge = false;
            startRecharge();
        }
    }

    /**
     * Needs buyInterceptInfo to be loaded. The account result comes back through showAccountInfo
     * and onBalanceChecked.
     */
    private void startRecharge() {
        payLoading.setVisibility(View.VISIBLE);
        presenter.loadAccountInfo(buyInterceptInfo.getRechargeCoin());
    }

    // region  ReadTicketView
    public void onLoadingStateChanged(boolean isLoading) {
    }

    public void onBuyInterceptReady(ReadTicketBuyIntercept readTicketBuyIntercept) {}

    public void onTicketDialogShow(int totalCount, ReadTicketBuyIntercept.TicketInfo uploadReturnTicketInfo, DialogInterface.OnDismissListener cancelListener) {
    }

    public void onTicketCountChanged(int pageTicketCount) {
    }

    // 校验是否满足条件的拦截
    public void onBuyInterceptLoaded(DownloadBuyInterceptInfo info) {
        // Serves the initial load, a retry and a discount change alike, so both placeholders are
        // hidden each time.
        hideErrorPlaceholder();
        hideLoading();
        buyInterceptInfo = info;
        buyInterceptInfo.setComicId(comicId);
        bindBuyInfo();
    }

    public void onBalanceChecked(UserAccountInfo userAccountInfo, int beforeOpTotalCount) {
        // 账户余额是否充足检查
        if (userAccountInfo.getCoinAmt() + userAccountInfo.getReadPointAmt() >= beforeOpTotalCount) {
            buyReadTicket(userAccountInfo);
        } else {
            payLoading.setVisibility(View.GONE);
            onRechargeNeeded();
        }
    }

    private void buyReadTicket(UserAccountInfo userAccountInfo) {
        // Sends the same request as the confirm branch, with the current card and the quote's
        // discount type.
        presenter.buyReadTicket(comicId, "2", ticketCount, getReportPageId(), discountCardId, buyInterceptInfo.getDiscountType());
    }

    public void onRechargeNeeded() {
        DqPayActivity.Launcher.launch(this, true, rechargeSource == null ? "" : rechargeSource);
    }

    @Override
    public String getPageId() {
        return getReportPageId();
    }

    @Override
    @NotNull
    public String getReportPageId() {
        // Fixed id returned by getPageId and sent with purchase requests.
        return "ReadTicketChoosePage";
    }

    public void hidePayLoading() {
        payLoading.setVisibility(View.GONE);
    }

    public void onLoadFailed() {
        hideLoading();
        // Shows the error placeholder, whose retry button reloads the quote.
        showError();
    }

    // The presenter's calls under this screen's steps: it loads the download quote and the
    // account, and buys the tickets.
    @Override
    public void showDownloadBuyIntercept(DownloadBuyInterceptInfo info) {
        onBuyInterceptLoaded(info);
    }

    @Override
    public void onDownloadBuyInterceptFailed() {
        onLoadFailed();
    }

    @Override
    public void showAccountInfo(UserAccountInfo userAccountInfo, int win) {
        // The second value is used as the total that coins plus read points must reach.
        onBalanceChecked(userAccountInfo, win);
    }

    @Override
    public void onAccountInfoFailed() {
        hidePayLoading();
    }

    @Override
    public void onBuyReadTicketSuccess() {
        // Only the loading view is cleared here; closing is left to onReadTicketPurchaseSuccess.
        hidePayLoading();
    }

    @Override
    public void onBuyReadTicketFailed(int errorCode, String msg) {
        onPayFailed(errorCode, msg);
    }

    @Override
    public void showReadTicketBuyIntercept(ReadTicketBuyIntercept intercept) {
        onBuyInterceptReady(intercept);
    }

    @Override
    public void onReadTicketBuyInterceptFailed(int errorCode) {
    }

    @Override
    public void showTicketDialog(int ticketType, ReadTicketBuyIntercept.TicketInfo ticketInfo, DialogInterface.OnDismissListener listener) {
        onTicketDialogShow(ticketType, ticketInfo, listener);
    }

    @Override
    public void setDialogShowing(boolean showing) {
    }
    // endregion

    // region  PayResultListener
    @Override
    public void onPayResponse(MidasPayResponse midasPayResponse) {
        // Only result code 0 continues to the account check; any other response is ignored here.
        if (midasPayResponse.resultCode == 0) {
            startRecharge();
        }
    }

    public void onPayFailed(int resultCode, String resultMsg) {
        // Codes -1104 and -1106 show an error toast with the message or the default "购买失败". Code
        // -1103 shows a plain toast with the message or its own default. Any other code ignores
        // the message and shows the net_error string.
        payLoading.setVisibility(View.GONE);
        if (resultCode == -1104) {
            ToastHelper.showErrorToast(TextUtils.isEmpty(resultMsg) ? "购买失败" : resultMsg);
        } else if (resultCode == -1103) {
            ToastHelper.showToast(TextUtils.isEmpty(resultMsg) ? "企鹅娘爱心提示：手速太快啦，不要重复购买哦~" : resultMsg);
        } else if (resultCode == -1106) {
            ToastHelper.showErrorToast(TextUtils.isEmpty(resultMsg) ? "购买失败" : resultMsg);
        } else {
            ToastHelper.showToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        }
    }

    @Override
    public void onPayCancel() {
        // A cancelled payment sends the user to login.
        JumpHelper.openLogin(getActivity());
    }
    // endregion

    @Override
    public void onUserInteraction() {
        // Reports each user interaction to SilentCallMonitor before the default handling.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
