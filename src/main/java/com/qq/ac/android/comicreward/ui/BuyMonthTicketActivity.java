/*
 * Lets the user pick a month-ticket bundle and pay for it with the points balance, or go to the
 * recharge screen when the balance falls short. MonthTicketBuyPresenter holds the ticket list and
 * balances; the activity asks it to load in onResume and after each successful purchase, and it
 * answers through the MonthTicketBuyView2 callbacks. selectedIndex is the state shared by the list
 * rows, which set it, and by the confirm button and label, which check canAfford for it. The
 * loading and error placeholders switch around each request, and the error view retries on tap.
 */
package com.qq.ac.android.comicreward.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vote.MonthTicketBuyPresenter;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bean.ComicMonthTicketPreBuyMenuCell;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.DqPayActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import toast.ToastHelper;

import app.dialog2.JumpHelper;

import app.report.page.PageIdsKt;

import contract.MonthTicketBuyContract;
import contract.MonthTicketBuyView2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BuyMonthTicketActivity extends BaseActionBarActivity implements MonthTicketBuyView2, View.OnClickListener {
    /**
     * Purchase source passed by the caller in the "STR_MSG_BUY_SOURCE" extra; may be null when
     * absent.
     */
    private String rechargeSource;

    private LinearLayout backButton;
    private RecyclerView buyListView;
    private TextView mtCountView;
    private TicketAdapter2 ticketAdapter;
    private TextView makeSureButton;
    private MonthTicketBuyContract presenter;
    /**
     * Index into the presenter's ticket list of the highlighted bundle; set by row taps and
     * defaulted in setupAdapter.
     */
    private int selectedIndex = 0;
    private RecyclerView.LayoutManager layoutManager;
    private View errorView;
    private TextView netDetectButton;
    private LinearLayout loadingView;
    private TextView myDqView;
    private View protocolLayout;

    private void buyTicket() {
        // Falls back to this page's report id, "BuyMonthTicketPage", when no usable source was
        // passed in.
        String source = StringFormatUtils.isBlank(rechargeSource) ? getReportPageId() : rechargeSource;
        presenter.buyTicket(selectedIndex, source);
    }

    private void reloadTicketInfo() {
        requestMonthTicketInfo();
    }

    private void refreshViews(boolean refreshAdapter) {
        // Both counts are read from the presenter each time, so they show whatever the last load
        // returned.
        mtCountView.setText(presenter.getMtCount_() + "");
        myDqView.setText("我的：点券" + presenter.getDqCount_());
        if (refreshAdapter) {
            ticketAdapter.notifyDataSetChanged();
        }
        // The label follows affordability of the selected bundle, matching the branch onClick
        // takes for the same button.
        if (presenter.canAfford(selectedIndex)) {
            makeSureButton.setText("确认购买");
        } else {
            makeSureButton.setText("点券不足，去充值");
        }
    }

    private void setupAdapter() {
        if (ticketAdapter == null) {
            // Runs only on the first successful load: with more than two bundles the second row
            // starts selected, otherwise the first; with 3 bundles index 1 is chosen, with 2 it
            // stays 0. Later reloads keep the user's choice.
            if (presenter.getTicketCount() > 2) {
                selectedIndex = 1;
            }
            ticketAdapter = new TicketAdapter2();
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            buyListView.setAdapter(ticketAdapter);
            buyListView.setLayoutManager(layoutManager);
        }
        // Called on every successful load, so reloaded ticket data is redrawn even though the
        // adapter already exists.
        ticketAdapter.notifyDataSetChanged();
    }

    private void requestMonthTicketInfo() {
        presenter.loadMonthTicketInfo();
    }

    private void initView() {
        mtCountView = findViewById(ViewIds.mt_count);
        buyListView = findViewById(ViewIds.buy_list);
        backButton = findViewById(ViewIds.btn_actionbar_back);
        makeSureButton = findViewById(ViewIds.makesure_buy);
        protocolLayout = findViewById(ViewIds.protocol_layout);
        loadingView = findViewById(ViewIds.placeholder_loading);
        errorView = findViewById(ViewIds.placeholder_error);
        netDetectButton = findViewById(ViewIds.test_netdetect);
        myDqView = findViewById(ViewIds.my_dq);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        netDetectButton.setOnClickListener(this);
        makeSureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        getIntent().getStringExtra("STR_MSG_COMIC_ID");
        getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        getIntent().getIntExtra("YP_PAY_FROM", 0);
    }

    @Override
    public void showBuyFailure(@Nullable String msg) {
        hideLoading();
        // An empty or null message falls back to the generic network-error text.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showNoticeToast(msg);
        } else {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        }
    }

    public void hideErrorView() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showTicketInfoError(String msg) {
        hideLoading();
        showErrorView();
    }

    public void showErrorView() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }

        if (this.errorView != null) {
            this.errorView.setVisibility(View.VISIBLE);
            // The listener is set each time the error view is shown; a tap hides the error, shows
            // loading and repeats the ticket-info request.
            this.errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyMonthTicketActivity.this.hideErrorView();
                    BuyMonthTicketActivity.this.showLoading();
                    BuyMonthTicketActivity.this.requestMonthTicketInfo();
                }
            });
        }

    }

    public void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoginExpired() {

    }

    @Override
    public void showBuySuccess(@Nullable String msg) {
        hideErrorView();
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showDefaultToast(msg);
        } else {
            ToastHelper.showDefaultToast(this.getString(StringResourceIds.buy_month_ticket_success));
        }
        // Reloads so the ticket and point counts reflect the purchase; the loading view shown in
        // onClick is hidden when that reload succeeds or fails.
        this.reloadTicketInfo();
    }

    @Override
    public void getMonthTicketInfoSuccess() {
        hideLoading();
        hideErrorView();
        // setupAdapter already notifies the adapter, so refreshViews is told not to do it again.
        setupAdapter();
        refreshViews(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.test_netdetect) {
            JumpHelper.startActivityOfClass(getActivity(), NetDetectActivity.class);
        } else if(id == ViewIds.btn_actionbar_back) {
            this.finish();
        } else if(id == ViewIds.makesure_buy) {
            // An affordable selection starts the purchase; otherwise the user is sent to the
            // recharge screen. Either way the click is reported with the selected bundle's ticket
            // count when that cell exists.
            if (this.presenter.canAfford(this.selectedIndex)) {

                if(this.presenter.getTicketCell(this.selectedIndex)!=null) {
                    BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("buy").withCategoryName("recharge").withExts( this.presenter.getTicketCell(this.selectedIndex).getMtCount()+""));
                }

                this.showLoading();
                this.buyTicket();
            } else {

                if(this.presenter.getTicketCell(this.selectedIndex)!=null) {
                    BeaconReportUtil.INSTANCE.reportPageClick(new ReportBuilder().withPageInfo(this).withEventType("buy").withCategoryName("buy_month_ticket").withExts( this.presenter.getTicketCell(this.selectedIndex).getMtCount()+""));
                }
                // The page key built from this activity is passed to the recharge screen.
                String pageKey = PageIdsKt.buildPageKey(this);
                DqPayActivity.Launcher.launch(this, false, pageKey);

            }
        } else if(id == ViewIds.protocol_layout) {
            JumpHelper.openPayProtocol(this);
        }

    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(LayoutRes2.activity_buy_monthticket);
        // Read before the presenter and views are set up so buyTicket can use it later.
        if (this.getIntent() != null) {
            this.rechargeSource = this.getIntent().getStringExtra("STR_MSG_BUY_SOURCE");
        }

        // The presenter gets this activity as its view; the first load is not started here but in
        // onResume, which follows creation.
        this.presenter = new MonthTicketBuyPresenter(this);
        this.initView();
        hideErrorView();
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on each return to the foreground, such as back from the recharge
        // screen, so balances are fetched again.
        this.reloadTicketInfo();
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "BuyMonthTicketPage";
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    private class TicketAdapter2 extends RecyclerView.Adapter<TicketAdapter2.TicketViewHolder> {

        @Override
        public int getItemCount() {
            // Rows come straight from the presenter; the adapter holds no data of its own.
            return BuyMonthTicketActivity.this.presenter.getTicketCount();
        }

        @Override
        public void onBindViewHolder(TicketAdapter2.TicketViewHolder holder, final int position) {
            ComicMonthTicketPreBuyMenuCell cell = BuyMonthTicketActivity.this.presenter.getTicketCell(position);
            // A position with no cell is left unbound.
            if (cell == null) {
                return;
            }

            holder.ticketCountView.setText(cell.getMtCount() + " 张月票");
            String msg = cell.getDescription();
            if (TextUtils.isEmpty(msg)) {
                holder.giftMsgView.setVisibility(View.GONE);
            } else {
                holder.giftMsgView.setVisibility(View.VISIBLE);
                holder.giftMsgView.setText(msg);
            }

            holder.priceView.setText(cell.getPayPrice() + "点券");
            // The selected row gets a filled price badge with white text; every other row gets an
            // outlined badge.
            if (BuyMonthTicketActivity.this.selectedIndex == position) {
                holder.ticketCountView.setTextColor(BuyMonthTicketActivity.this.getResources().getColor(ColorRes2.product_color_default));
                holder.priceView.setBackgroundResource(DrawableRes2.circle_color_orange);
                holder.priceView.setTextColor(BuyMonthTicketActivity.this.getResources().getColor(ColorRes2.white));
            } else {
                holder.ticketCountView.setTextColor(BuyMonthTicketActivity.this.getResources().getColor(ColorRes2.text_color_3));
                holder.priceView.setBackgroundResource(DrawableRes2.circle_color_orange_stroke);
                holder.priceView.setTextColor(BuyMonthTicketActivity.this.getResources().getColor(ColorRes2.product_color_default));
            }

            // The bound position is captured; a tap makes it the selection and redraws all rows
            // and the confirm label through refreshViews(true).
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyMonthTicketActivity.this.selectedIndex = position;
                    refreshViews(true);
                }
            });
        }

        @Override
        public TicketAdapter2.TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(BuyMonthTicketActivity.this).inflate(LayoutRes2.layout_month_buy_item, parent, false);
            return new TicketAdapter2.TicketViewHolder(rootView);
        }

        class TicketViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView ticketCountView;
            public ThemeTextView giftMsgView;
            public TextView priceView;

            public TicketViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.ticketCountView = itemView.findViewById(ViewIds.ticket_count);
                this.giftMsgView = itemView.findViewById(ViewIds.gift_msg);
                this.priceView = itemView.findViewById(ViewIds.price);
            }
        }
    }
}
