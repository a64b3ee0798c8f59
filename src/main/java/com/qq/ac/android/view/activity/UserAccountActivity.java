/*
 * Shows the user's account page: balances for coins, read points, month tickets, read tickets,
 * discount cards and month-ticket pieces, plus rows that open web pages or native screens.
 * onNewCreate binds the views, attaches one shared click listener, shows the loading placeholder
 * and creates an AccountPresenter. onResume then asks that presenter to load on every resume. The
 * presenter answers through the UserAccountView callbacks: showAccountSummary fills the counts,
 * and showAccountInfo handles null or expired-login responses. Row visibility and targets come
 * from LocalCache keys and EasySharedPreferences values. Many rows send a logged-out user to the
 * login screen instead, and most clicks are reported through BeaconReportUtil.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.UserAccountInfo;
import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.AccountPresenter;
import com.qq.ac.android.reader.comic.config.DiscountConfig;
import com.qq.ac.android.reader.comic.config.WelroTorDiscountConfig;
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils;
import com.qq.ac.android.evrovik.dq.DqPayType;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.Base642;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import app.dialog2.JumpHelper;
import locator.ServiceLocator;
import evrovik.buy.DqPayHelper;
import app.report.page.PageIdsKt;
import app.storage.LocalCache;
import toast.ToastHelper;
import ui.view.UserAccountView;

import org.jetbrains.annotations.NotNull;

/**
 * Implements UserAccountView so the presenter can push loaded account data back into this screen
 * through showAccountInfo and showAccountSummary.
 */
public class UserAccountActivity extends BaseActionBarActivity implements UserAccountView {
    /**
     * Created at the end of onNewCreate; it must be set before loadAccountInfo runs, because
     * loadAccountInfo calls it without a null check.
     */
    private AccountPresenter presenter;
    private LinearLayout main_container;//主界面布局
    private LinearLayout placeholder_loading;//加载界面
    private View placeholder_error;//加载失败界面

    private ThemeTextView yp_count;
    private ThemeTextView ydq_count;
    private ThemeTextView dianquan_count;
    private ThemeTextView yuedian_count;
    private ThemeTextView zhoubian_title;
    private ThemeTextView zhoubian_label;

    //月票碎片
    private ThemeTextView yp_piece_count;
    private ThemeTextView yp_piece_label;
    private ThemeRelativeLayoutClick yp_piece_layout;

    private LinearLayout actionbar_question;//工具按钮Layout
    private LinearLayout actionbar_back;//返回按钮Layout
    private LinearLayout actionbar_document;

    private RelativeLayout shop_buy_order;//购物订单
    private RelativeLayout buy_dq_layout;//加购的layout
    private RelativeLayout buy_yp_layout;//加购的layout
    private RelativeLayout protocol_layout;//协议的layout
    private RelativeLayout alreadly_buy;//已购的layout
    private RelativeLayout card_ticket_layout;//卡券

    private ThemeRelativeLayoutClick dianquan_layout;
    private ThemeRelativeLayoutClick yp_layout;

    private ThemeRelativeLayoutClick zhoubian_layout;
    private ThemeRelativeLayoutClick yuedian_layout;
    private ThemeRelativeLayoutClick ydq_layout;

    //折扣卡
    private View discount_layout;
    private TextView discount_count;
    private View v_club_discount_layout;
    private TextView v_club_discount_count;

    private TextView buy_dq_btn;

    private View zhoubian_tip_layout;
    private View retry_button;

    private TextView test_netdetect;

    private TextView card_ticket_title;
    private TextView card_ticket_label;

    private TextView card_ticket_tip;
    private View buy_history;

    private TextView shop_order_title;

    private TextView shop_order_desc;

    /**
     * A single listener instance is shared by every clickable row, and handleClick tells the rows
     * apart by view id, so a new row needs both a setOnClickListener call and a branch in
     * handleClick.
     */
    private View.OnClickListener clickListener = this::handleClick;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Views are bound first because initListener, hideErrorView and showLoadingState all read
        // the fields that initView fills; the presenter is created last, and the actual load waits
        // for onResume.
        setContentView(R.layout.activity_user_account);
        initView();
        initListener();
        hideErrorView();
        showLoadingState();
        presenter = new AccountPresenter(this);
    }

    //初始化布局相关
    private void initView() {
        actionbar_back = findViewById(R.id.btn_actionbar_back);
            main_container = findViewById(R.id.main_container);
        actionbar_question = findViewById(R.id.btn_actionbar_question);
        actionbar_document = findViewById(R.id.btn_actionbar_document);
        dianquan_count = findViewById(R.id.dianquan_count);
        dianquan_layout = findViewById(R.id.dianquan_layout);
        buy_dq_layout = findViewById(R.id.buy_dq_layout);
        buy_dq_btn = findViewById(R.id.buy_dq_btn);
        yuedian_count = findViewById(R.id.yuedian_count);
        yuedian_layout = findViewById(R.id.yuedian_layout);
        ydq_count = findViewById(R.id.ydq_count);
        ydq_layout = findViewById(R.id.ydq_layout);

        discount_layout = findViewById(R.id.discount_layout);
        discount_count = findViewById(R.id.discount_count);
        v_club_discount_layout = findViewById(R.id.v_club_discount_layout);
        v_club_discount_count = findViewById(R.id.v_club_discount_count);

        yp_count = findViewById(R.id.yp_count);
        yp_layout = findViewById(R.id.yp_layout);

        yp_piece_layout = findViewById(R.id.yp_piece_layout);
        yp_piece_count = findViewById(R.id.yp_piece_count);
        yp_piece_label = findViewById(R.id.yp_piece_label);

        buy_yp_layout = findViewById(R.id.buy_yp_layout);//buy
        protocol_layout = findViewById(R.id.protocol_layout);

        // Sets up the card-ticket row from stored preferences, so its visibility is decided before
        // any account data arrives.
        initCardTicketView();

        zhoubian_tip_layout = findViewById(R.id.zhoubian_tip_layout);
        zhoubian_layout = findViewById(R.id.zhoubian_layout);
        zhoubian_title = findViewById(R.id.zhoubian_title);
        zhoubian_label = findViewById(R.id.zhoubian_label);

        placeholder_loading = findViewById(R.id.placeholder_loading);
        // This back button on the error placeholder is wired here rather than in initListener,
        // because it is a local variable and is not kept as a field.
        ImageView iv_error_back = findViewById(R.id.iv_error_back);
        iv_error_back.setOnClickListener(clickListener);
        retry_button = findViewById(R.id.retry_button);
        placeholder_error = findViewById(R.id.placeholder_error);

        test_netdetect = findViewById(R.id.test_netdetect);
        // Underlines the network-detect link text, which opens NetDetectActivity when tapped.
        test_netdetect.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //设置下划线;

        //已购漫画订单
        buy_history = findViewById(R.id.buy_history);
        alreadly_buy = findViewById(R.id.alreadly_buy);
        initShopOrderView();
        // The tip and the row are made visible only when ORDER_TITLE is non-blank; otherwise they
        // keep their layout default. ORDER_DESC is shown as-is, even if blank.
        if(!StringFormatUtils.isBlank(ServiceLocator.INSTANCE.get(LocalCache.class).getValue("ORDER_TITLE"))) {
            zhoubian_tip_layout.setVisibility(View.VISIBLE);
            zhoubian_layout.setVisibility(View.VISIBLE);
            zhoubian_title.setText(ServiceLocator.INSTANCE.get(LocalCache.class).getValue("ORDER_TITLE"));
            zhoubian_label.setText(ServiceLocator.INSTANCE.get(LocalCache.class).getValue("ORDER_DESC"));
        }
        // The literal is the receiver of equals, so a missing MYBOOK_TITLE (null) falls to the
        // else branch and the purchased-comics row stays visible; only an exact match to this
        // sentinel hides it.
        if ("无已购模块".equals(ServiceLocator.INSTANCE.get(LocalCache.class).getValue("MYBOOK_TITLE"))) {
            // 屏蔽已购项目
            buy_history.setVisibility(View.GONE);
        } else {
            buy_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility depends on SHOP_ORDER_URL alone. A blank title or description falls back to
     * built-in text, but openShopOrderPage later passes the raw SHOP_ORDER_TITLE, so the web page
     * title can differ from the row's label.
     */
    private void initShopOrderView() {
        shop_buy_order = findViewById(R.id.shop_buy_order);
        shop_order_title = findViewById(R.id.shop_order_title);
        shop_order_desc = findViewById(R.id.shop_order_desc);
        if (!StringFormatUtils.isBlank(ServiceLocator.INSTANCE.get(LocalCache.class).getValue("SHOP_ORDER_URL"))) {
            shop_buy_order.setVisibility(View.VISIBLE);
            String shopOrderTitle = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("SHOP_ORDER_TITLE");
            shop_order_title.setText(StringFormatUtils.isBlank(shopOrderTitle) ? "我的订单" : shopOrderTitle);
            String shopOrderDesc = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("SHOP_ORDER_DESC");
            shop_order_desc.setText(StringFormatUtils.isBlank(shopOrderDesc) ? "查询平台活动中购买周边的订单" : shopOrderDesc);
        } else {
            shop_buy_order.setVisibility(View.GONE);
        }
    }

    /**
     * All three values default to empty. Only a non-empty action URL shows the tip and the row, so
     * the title and info may still be empty. refreshCardTicketCount later overwrites the title
     * with a "title: count" form.
     */
    private void initCardTicketView() {
        String actionUrl = EasySharedPreferences.get("card_action_url", "");
        String cardTitle = EasySharedPreferences.get("card_title", "");
        String cardInfo = EasySharedPreferences.get("card_info", "");
        card_ticket_tip = findViewById(R.id.card_ticket_tip);
        card_ticket_layout = findViewById(R.id.card_ticket_layout);
        card_ticket_title = findViewById(R.id.card_ticket_title);
        card_ticket_label = findViewById(R.id.card_ticket_label);
        if (!TextUtils.isEmpty(actionUrl)) {
            card_ticket_tip.setVisibility(View.VISIBLE);
            card_ticket_layout.setVisibility(View.VISIBLE);
            card_ticket_title.setText(cardTitle);
            card_ticket_label.setText(cardInfo);
        } else {
            card_ticket_tip.setVisibility(View.GONE);
            card_ticket_layout.setVisibility(View.GONE);
        }
    }

    //初始化监听器
    private void initListener() {
        discount_layout.setOnClickListener(clickListener);
        v_club_discount_layout.setOnClickListener(clickListener);
        actionbar_back.setOnClickListener(clickListener);
        actionbar_document.setOnClickListener(clickListener);
        actionbar_question.setOnClickListener(clickListener);
        buy_dq_layout.setOnClickListener(clickListener);
        buy_yp_layout.setOnClickListener(clickListener);
        dianquan_layout.setOnClickListener(clickListener);
        yuedian_layout.setOnClickListener(clickListener);
        ydq_layout.setOnClickListener(clickListener);
        yp_layout.setOnClickListener(clickListener);
        yp_piece_layout.setOnClickListener(clickListener);
        protocol_layout.setOnClickListener(clickListener);
        test_netdetect.setOnClickListener(clickListener);
        retry_button.setOnClickListener(clickListener);

        zhoubian_layout.setOnClickListener(clickListener);

        alreadly_buy.setOnClickListener(clickListener);

        //卡券
        card_ticket_layout.setOnClickListener(clickListener);
        shop_buy_order.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the clicked view's id. An id with no branch does nothing. Both
     * btn_actionbar_back and iv_error_back end up calling finish.
     */
    private void handleClick(View v) {
        if (v.getId() == R.id.retry_button) {
            retryLoad();
        } else if (v.getId() == R.id.iv_error_back) {
            closePage();
        } else if (v.getId() == R.id.btn_actionbar_document) {
            openHelpPage();
        } else if (v.getId() == R.id.btn_actionbar_question) {
            openToolsPage();
        } else if (v.getId() == R.id.buy_dq_layout) {
            // The buy-coin row carries the recharge button type as its tag, set by
            // refreshCoinAmount, so the tag is null until the first summary arrives.
            openBuyDqPage(v.getTag());
        } else if (v.getId() == R.id.buy_yp_layout) {
            openBuyMonthTicket();
        } else if (v.getId() == R.id.dianquan_layout) {
            openCouponPage();
        } else if (v.getId() == R.id.yuedian_layout) {
            openReadPointPage();
        } else if (v.getId() == R.id.ydq_layout) {
            openReadTicketPage();
        } else if (v.getId() == R.id.discount_layout) {
            openDiscountPage();
        } else if (v.getId() == R.id.v_club_discount_layout) {
            openWelroTorDiscountPage();
        } else if (v.getId() == R.id.yp_layout) {
            openMonthTicketPage();
        } else if (v.getId() == R.id.protocol_layout) {
            openProtocolPage();
        } else if (v.getId() == R.id.test_netdetect) {
            openNetDetect();
        } else if (v.getId() == R.id.zhoubian_layout) {
            openOrderPage();
        } else if (v.getId() == R.id.btn_actionbar_back) {
            finish();
        } else if (v.getId() == R.id.yp_piece_layout) {
            openPieceTicketPage();
        } else if (v.getId() == R.id.alreadly_buy) {
            openPurchasedComics();
        } else if (v.getId() == R.id.card_ticket_layout) {
            openCardTicket();
        } else if (v.getId() == R.id.shop_buy_order) {
            openShopOrderPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation, so the balances are fetched again
        // when the user returns from any page opened here.
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        presenter.loadAccountInfo();
    }

    private void openHelpPage() {
        JumpHelper.openFeedback(this);
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("help"));
    }

    private void openToolsPage() {
        JumpHelper.openWebPageWithShare(this,
                ServiceLocator.INSTANCE.get(LocalCache.class).getValue("TOOL_URL"),
                ServiceLocator.INSTANCE.get(LocalCache.class).getValue("TOOL_TITLE"),
                true);
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("tools"));
    }

    private void openPurchasedComics() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            // The pattern shared by the logged-in rows: a logged-out user gets the login screen
            // instead of the target page, and the Beacon click report below is sent in either
            // case.
            JumpHelper.openLogin(getActivity());
        } else {
            JumpHelper.openWebPageWithShare(getActivity(),
                    ServiceLocator.INSTANCE.get(LocalCache.class).getValue("MYBOOK_URL"),
                    ServiceLocator.INSTANCE.get(LocalCache.class).getValue("MYBOOK_TITLE"),
                    true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("buy_comics"));
    }

    private void openBuyDqPage(Object tag) {
        String pageKey = PageIdsKt.buildPageKey(this);
        DqPayActivity.Launcher.launch(this, false, pageKey);
        // The tag is an Integer when refreshCoinAmount has run, and 0 otherwise. For example, a
        // tag of 3 is reported as the extension string "3", while a null tag is reported as "0".
        // The pay screen is launched before the tag is read, so the report never affects the
        // navigation.
        int buttonType = tag instanceof Integer ? (int) tag : 0;
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("buy_coupon"). withExts("" + buttonType));
    }

    private void openBuyMonthTicket() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            JumpHelper.openBuyMonthTicketFrom(getActivity(), 2, null, null);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("buy_month_ticket"));
    }

    private void openCardTicket() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            // Reads the card URL and title from preferences again at click time, so it uses the
            // current stored values rather than those read when the row was set up.
            JumpHelper.openWebPageWithShare(getActivity(),
                    EasySharedPreferences.get("card_action_url", ""),
                    EasySharedPreferences.get("card_title", ""),
                    true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategory("card_ticket"));
    }

    private void openCouponPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("COIN_URL");
            String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("COIN_TITLE");
            JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("coupon"));
    }

    private void openDiscountPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            // The URL and name come from a DiscountConfig object loaded through
            // EasySharedPreferences. Only a logged-in click is reported, and that report goes
            // through ComicReaderReportUtils rather than Beacon.
            DiscountConfig config = EasySharedPreferences.config(DiscountConfig.class);
            JumpHelper.openWebPageWithShare(getActivity(), config.getUrl(), config.getName(), true);
            ComicReaderReportUtils.INSTANCE.reportDiscountCard(this);
        }
    }

    private void openProtocolPage() {
        String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("PAYPROTECOL_TITLE");
        String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("PAYPROTECOL_URL");
        JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("protocol"));
    }

    /**
     * Repeats the start-up sequence: hide the error placeholder, show the loading placeholder,
     * then ask the presenter to load again.
     */
    private void retryLoad() {
        hideErrorView();
        showLoadingState();
        loadAccountInfo();
    }

    private void openShopOrderPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            JumpHelper.openWebPageWithShare(getActivity(),
                    ServiceLocator.INSTANCE.get(LocalCache.class).getValue("SHOP_ORDER_URL"),
                    ServiceLocator.INSTANCE.get(LocalCache.class).getValue("SHOP_ORDER_TITLE")
                    , true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("shop_order"));
    }

    private void openNetDetect() {
        JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
    }

    private void openWelroTorDiscountPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            // Mirrors openDiscountPage, but uses the WelroTorDiscountConfig values and its own
            // report call.
            WelroTorDiscountConfig config = EasySharedPreferences.config(WelroTorDiscountConfig.class);
            JumpHelper.openWebPageWithShare(getActivity(), config.getUrl(), config.getName(), true);
            ComicReaderReportUtils.INSTANCE.reportWelrotorDiscountCard(this);
        }
    }

    private void openReadTicketPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("READ_TICKET_URL");
            String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("READ_TICKET_TITLE");
            JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("read_ticket"));
    }

    private void openMonthTicketPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("MONTH_TICKET_URL");
            String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("MONTH_TICKET_TITLE");
            JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("month_ticket"));
    }

    private void openPieceTicketPage() {
        // The click is reported first, so it is counted even when the stored action turns out to
        // be missing or unreadable.
        final String TICKET_INFO = AppPreferences.getMtPieceAction();
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("month_ticket_piece"));
        // 本地没有跳转数据时不处理
        if (TICKET_INFO == null) {
            return;
        }
        // The stored preference holds Base64 text of a Java-serialized ViewAction. A missing
        // preference or a failed decode returns silently, so the tap does nothing.
        byte[] bytes = Base642.decode(TICKET_INFO);
        if (bytes == null) {
            return;
        }
        ByteArrayInputStream buf = new ByteArrayInputStream(bytes);
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(buf);
            // Any failure while reading the object, such as a class that cannot be found, a cast
            // to ViewAction that fails, or a stream error, is caught below and only printed,
            // leaving the user on this page.
            ViewAction viewAction = (ViewAction) inputStream.readObject();
            if (viewAction != null) {
                PubJumpType.INSTANCE.startToJump(this.getActivity(), viewAction, getFromId(""), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the ObjectInputStream is closed; it is null when its constructor threw, which
            // is why the check is needed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openReadPointPage() {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(getActivity());
        } else {
            String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("USER_YD_H5_URL");
            String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("USER_YD_H5_TITLE");
            JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        }
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("read_point"));
    }

    private void openOrderPage() {
        String url = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("ORDER_URL");
        String title = ServiceLocator.INSTANCE.get(LocalCache.class).getValue("ORDER_TITLE");
        JumpHelper.openWebPageWithShare(getActivity(), url, title, true);
        BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withCategoryName("order"));
    }

    /**
     * The null checks let this run even if the views are not yet bound. It hides the main content
     * and shows the spinner placeholder, the inverse of hideLoadingState.
     */
    public void showLoadingState() {
        if (main_container != null) {
            main_container.setVisibility(View.GONE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set after the first automatic retry and never cleared in this class, so an expired login
     * triggers at most one automatic reload per activity instance, even across later onResume
     * loads.
     */
    private boolean loginRetried = false;

    @Override
    public void showAccountInfo(UserAccountInfoResponse response) {
        // Loading is hidden before the response is checked, so the main content shows on every
        // path; the retry branch turns loading back on.
        hideLoadingState();

        if (response == null) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.get_account_msg_fail));
            return;
        }

        // Error code -1003 is handled the same way as isLoginStateExpired. Any other non-null
        // response leaves the screen as it is, because the counts are filled only by
        // showAccountSummary.
        if (response.getErrorCode() == -1003 || response.isLoginStateExpired()){
            // 登录态失效时只自动重试一次
            if (!loginRetried) {
                showLoadingState();
                loadAccountInfo();
                loginRetried = true;
            } else {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.get_account_msg_fail));
            }
        }
    }

    @Override
    public void showAccountSummary(UserAccountInfoResponse response) {
        hideLoadingState();
        refreshAccountViews(response);
    }

    /**
     * Each refresh step is independent, so their order only affects which view changes first.
     * refreshPieceHint reads preferences rather than the response. All steps except
     * refreshCardTicketCount and refreshPieceHint call response.getData() directly, so they expect
     * a non-null response.
     */
    private void refreshAccountViews(UserAccountInfoResponse response) {
        refreshCoinAmount(response);
        refreshReadPoint(response);
        refreshMonthTicket(response);
        refreshReadTicket(response);
        refreshDiscountCards(response);
        refreshMonthTicketPiece(response);
        refreshPieceHint();
        refreshCardTicketCount(response);
    }

    private void refreshCardTicketCount(UserAccountInfoResponse response) {
        int ticketNum = 0;
        // A null response or data gives 0. For example, a stored title "Cards" with no data shows
        // "Cards: 0".
        if (response != null && response.getData() != null) {
            ticketNum = response.getData().getCardTicketNum();
        }
        String cardTitle = EasySharedPreferences.get("card_title", "");
        card_ticket_title.setText(cardTitle + ": " + ticketNum);
    }

    private void refreshCoinAmount(UserAccountInfoResponse response) {
        // The text changes only when the amount is present; otherwise the label keeps whatever it
        // showed before.
        if (response.getData() != null && response.getData().getCoinAmt() != null) {
            dianquan_count.setText("点券: " + response.getData().getCoinAmt());
        }

        // Without data the type falls back to DqPayType.NONE. The chosen value sets the button
        // text, its background, and the tag that openBuyDqPage later reports.
        int value = DqPayType.NONE.getValue();
        if (response.getData() != null) {
            value = response.getData().getRechargeButtonType();
        }
        String buttonText = DqPayHelper.getPayTipText(value, true);
        buy_dq_btn.setText(buttonText);
        int buttonBg = DqPayHelper.getButtonBackground(value);
        buy_dq_btn.setBackgroundResource(buttonBg);
        // The int is boxed to an Integer here, which is what lets the instanceof Integer check in
        // openBuyDqPage match.
        buy_dq_layout.setTag(value);
    }

    private void refreshDiscountCards(UserAccountInfoResponse response) {
        UserAccountInfo data = response.getData();
        if (data == null) {
            return;
        }
        if (data.getDiscountCard() != null) {
            discount_count.setText("购券折扣卡：" + data.getDiscountCard());
        }
        if (data.getWelroTorDiscountCard() != null) {
            v_club_discount_count.setText("会员折扣卡：" + data.getWelroTorDiscountCard());
        }
    }

    private void refreshReadPoint(UserAccountInfoResponse response) {
        int readPoint = calculateReadPoints(response);
        this.yuedian_count.setText("阅点: " + readPoint);
    }

    /**
     * Adds the current read-point amount and last month's count, treating each null as 0. For
     * example, 120 and 30 give 150, and null and 30 give 30.
     */
    private int calculateReadPoints(UserAccountInfoResponse response) {
        int readPoints = 0;
        if (response.getData() != null && response.getData().getReadPointAmt() != null) {
            readPoints = response.getData().getReadPointAmt();
        }
        if (response.getData() != null && response.getData().getYdCountLastMonth() != null) {
            readPoints += response.getData().getYdCountLastMonth();
        }
        return readPoints;
    }

    private void refreshReadTicket(UserAccountInfoResponse response) {
        if (response.getData() != null && response.getData().getReadTicket() != null) {
            ydq_count.setText("阅读券: " + response.getData().getReadTicket());
        }
    }

    private void refreshMonthTicket(UserAccountInfoResponse response) {
        if (response.getData() != null && response.getData().getMonthTicket() != null) {
            yp_count.setText("月票: " + response.getData().getMonthTicket());
        }
    }

    private void refreshMonthTicketPiece(UserAccountInfoResponse response) {
        // As with the other counts, a missing value leaves the previous text in place.
        if (response.getData() != null && response.getData().getMonthTicketPiece() != null) {
            yp_piece_count.setText("月票碎片：" + response.getData().getMonthTicketPiece());
        }
    }

    /**
     * Uses the stored tip text when it is non-empty, and otherwise the built-in default hint; it
     * does not depend on the response.
     */
    private void refreshPieceHint() {
        String pieceHint = AppPreferences.getMtPieceTips();
        if (TextUtils.isEmpty(pieceHint)) {
            pieceHint = "5个碎片可换取一张月票为作品打CALL哟!";
        }
        yp_piece_label.setText(pieceHint);
    }

    /**
     * The null checks let the presenter call this safely at any time; it shows the main content
     * and hides the loading placeholder.
     */
    public void hideLoadingState() {
        if (main_container != null) {
            main_container.setVisibility(View.VISIBLE);
        }

        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Called before the first load and before each retry, so the error placeholder is gone
     * whenever the loading state is shown.
     */
    public void hideErrorView() {
        if (placeholder_error != null) {
            placeholder_error.setVisibility(View.GONE);
        }
    }

    private void closePage() {
        finish();
    }


    @Override
    public boolean allowInitSystemBarConfig() {
        return true;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // A fixed page id returned for reporting, independent of any account data.
        return "UserAccountPage";
    }

    @Override
    public void onUserInteraction() {
        // The monitor is notified before the default Activity handling runs.
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
