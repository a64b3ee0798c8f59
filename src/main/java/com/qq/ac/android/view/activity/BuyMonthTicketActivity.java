/*
 * Shows the user's monthly ticket count and a list of ticket bundles to buy, then drives the
 * purchase. On every resume it asks MonthTicketPresenter for ticket info, and onMtInfoLoaded fills
 * the count text and the mtInfoList that TicketAdapter renders, with selectedIndex marking the
 * chosen row. Pressing buy sends reports and asks the presenter for an order id via payByChannel.
 * onMtIdLoaded then hands that id to PayManager, whose result comes back in onPayResult. The
 * loading and error placeholders toggle around each request, and the error view retries the load
 * when tapped.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.model.PayManager;
import com.qq.ac.android.presenter.MonthTicketPresenter;
import com.qq.ac.android.presenter.PayManagerProvider;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.httpresponse.GetMTInfoResponse;
import com.qq.ac.android.bean.httpresponse.GetMtIDResponse;
import com.qq.ac.android.core.callback.PayCallback;
import toast.ToastHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.StringUtils;
import com.qq.ac.android.utils.report.RecommendReporter;
import com.qq.ac.android.view.contract.IMonthTicketView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;

public class BuyMonthTicketActivity extends BaseActionBarActivity implements View.OnClickListener, PayCallback, IMonthTicketView {

    private LinearLayout backButton;
    private TextView mtCountView;
    private RecyclerView buyListView;
    private ThemeButton2 buyButton;

    private RecyclerView.LayoutManager layoutManager;
    private TicketAdapter adapter;
    /**
     * Row the buy button acts on. It survives reloads because refreshList only changes it when the
     * adapter is first created; tapping a row also sets it.
     */
    private int selectedIndex = 0;

    /**
     * Bundles from the last successful info response. It is null until then, which keeps the
     * adapter empty and makes the buy button do nothing.
     */
    private ArrayList<GetMTInfoResponse.MTInfo> mtInfoList;
    private MonthTicketPresenter presenter;

    private View protocolLayout;
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;

    private TextView netDetectButton;

    private PayManager payManager;
    /**
     * Last payment result received in onPayResult; it is only stored here.
     */
    private MidasPayResponse midasResponse;

    /**
     * Optional source extra. When non-empty, it replaces the payFrom-based channel when ordering
     * and paying.
     */
    private String buySource;
    /**
     * Ties the view, click and callback events of one visit together; it is built once in
     * initViews.
     */
    private String reportId;
    private String comicId;
    private String chapterId;
    /**
     * Entry point code from the intent, 0 if absent. It picks the payway label and is sent with
     * every month-ticket report.
     */
    private int payFrom;

    /**
     * Sets up the views and presenter and shows the loading placeholder. The data itself is
     * requested in onResume, which runs after creation.
     */
    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Initialize activity
        setContentView(R.layout.activity_buy_monthticket);

        if (getIntent() != null) {
            buySource = getIntent().getStringExtra("STR_MSG_BUY_SOURCE");
        }

        payManager = PayManagerProvider.get(this);
        presenter = new MonthTicketPresenter(this);
        initViews();
        hideError();
        showLoading();
    }

    private void initViews() {
        mtCountView = (TextView) findViewById(R.id.mt_count);

        buyListView = (RecyclerView) findViewById(R.id.buy_list);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);

        buyButton = (ThemeButton2) findViewById(R.id.makesure_buy);
        protocolLayout = findViewById(R.id.protecol_layout);

        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);
        // Underlines the network-check link text.
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        netDetectButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);

        comicId = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        chapterId = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        payFrom = getIntent().getIntExtra("YP_PAY_FROM",0);

        // Exposure report sent once, when the screen's views are set up.
        ReportUtil.reportMonthTicket(payFrom,null,"exposure",comicId,chapterId,null,"1","1");

        // Joins seconds since the epoch, payFrom and whichever ids are present with underscores.
        // For example, 100 seconds, payFrom 3, comic "c" and chapter "d" give "100_3_c_d". With
        // neither id the result is "100_3", and a chapter without a comic falls to the last
        // branch, "100".
        if(!StringUtils.isEmpty(comicId) && !StringUtils.isEmpty(chapterId)){//comicId chapterId都有
            reportId = System.currentTimeMillis()/1000 +"_"+payFrom +"_"+comicId +"_"+ chapterId;
        }else if(!StringUtils.isEmpty(comicId) && StringUtils.isEmpty(chapterId)){//chap传的空，只有comic
            reportId = System.currentTimeMillis()/1000 +"_"+payFrom +"_"+comicId;
        }else if(StringUtils.isEmpty(comicId) && StringUtils.isEmpty(chapterId)){
            reportId = System.currentTimeMillis()/1000 +"_"+payFrom;
        }else{
            reportId = System.currentTimeMillis()/1000 +"";
        }

        RecommendReporter.reportEvent(reportId,"view_ticket","");
    }

    /**
     * Creates the adapter and vertical layout manager on the first call, preselecting the second
     * bundle when more than two are listed. For example, 3 bundles give index 1, the same row that
     * shows the hot icon. Later calls just rebind the rows to the current mtInfoList.
     */
    private void refreshList() {
        if (adapter == null) {
            if (mtInfoList != null && mtInfoList.size() > 2) {
                selectedIndex = 1;
            }
            adapter = new TicketAdapter();
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            buyListView.setAdapter(adapter);
            buyListView.setLayoutManager(layoutManager);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads on every resume, so the count is refreshed each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        requestTicketInfo();
    }

    private void requestTicketInfo() {
        presenter.loadMonthTicketInfo(buySource);
    }

    /**
     * A null response is ignored once loading is hidden. Error code -1003 or an expired login
     * starts login and shows the retry view. Otherwise the count text and bundle list are updated
     * and the error view is cleared.
     */
    @Override
    public void onMtInfoLoaded(GetMTInfoResponse response) {
        hideLoading();
        if (response == null) {
            return;
        }

        if (response.getErrorCode() == -1003 || response.isLoginStateExpired()) {
            LoginManager.getInstance().startLogin(this);
            showError();
            return;
        }

        String monthCountDesc = getResources().getString(R.string.dialog_my_month_ticket);
        int count = response.mtNum;
        String unit = getResources().getString(R.string.month_ticket_unit);
        // Text is the localized prefix, the count and the unit joined together, e.g. prefix + 5 +
        // unit.
        mtCountView.setText(monthCountDesc + count + unit);

        mtInfoList = response.conf;
        hideError();
        refreshList();
    }

    @Override
    public void onMtInfoError() {
        hideLoading();
        showError();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.makesure_buy:
                // No bundles are loaded yet, so there is nothing to buy.
                if (mtInfoList == null) {
                    break;
                }
                // Reports the chosen count with a "c" prefix, so 10 tickets give "c10". It then
                // sends a stat report and starts the order with the bundle's product id.
                RecommendReporter.reportEvent(reportId,"click_ticket","c"+mtInfoList.get(selectedIndex).mtNum);
                ReportUtil.reportMonthTicket(payFrom,String.valueOf(mtInfoList.get(selectedIndex).mtNum),"willpay",comicId,chapterId,null,"2","1");
                payWithTicket(String.valueOf(mtInfoList.get(selectedIndex).mtNum));
                payByChannel(mtInfoList.get(selectedIndex).productId);
                break;
            case R.id.btn_actionbar_back:
                this.finish();
                break;
            case R.id.protecol_layout:
                UIHelper.startMonthTicketProtocol(this);
                break;
            case R.id.test_netdetect:
                UIHelper.startActivity(getActivity(), NetDetectActivity.class);
                break;
        }

    }

    /**
     * Sends a stat report with function code 60301 and action buy_ticket, whose value is the
     * ticket count; it does not start a payment.
     */
    private void payWithTicket(String nums){
        ReportUtil.StatBuilder statBuilder = new ReportUtil.StatBuilder();
        statBuilder.funcCode = "60301";
        statBuilder.action = "buy_ticket";
        statBuilder.value = nums;
        ReportUtil.report(statBuilder);
    }

    /**
     * Maps payFrom to a payway label: 2 is user center, 3 is comic detail, 4 or 5 is comic view,
     * and anything else is app_other. It then asks the presenter for an order id, using a channel
     * built from buySource instead when that is non-empty.
     */
    private void payByChannel(String pid) {
        String payway = "app_other";

        if(payFrom == 2){
            payway = "app_user_center";
        }else if(payFrom == 3){
            payway = "app_comic_detail";
        }else if(payFrom == 4 ||
                payFrom == 5){
            payway = "app_comic_view";
        }

        presenter.requestMtId(pid, (StringUtils.isEmpty(buySource) ? PayManager.buildChannel(payway): PayManager.buildSourceChannel(buySource)));
    }

    /**
     * On success, the pid and url_params go to PayManager with this activity as the callback. The
     * payway label, mapped from payFrom as in payByChannel, is passed only when buySource is
     * empty. A null or unsuccessful response shows a network error toast.
     */
    @Override
    public void onMtIdLoaded(GetMtIDResponse response, String pid) {
        boolean mSuccess = response != null && response.isSuccess();
        if (mSuccess) {
            if (StringUtils.isEmpty(buySource)) {

                String payway = "app_other";
                if(payFrom == 2){
                    payway = "app_user_center";
                }else if(payFrom == 3){
                    payway = "app_comic_detail";
                }else if(payFrom == 4 ||
                        payFrom == 5){
                    payway = "app_comic_view";
                }

                payManager.pay(this, pid, response.url_params, this, buySource,payway);
            } else {
                payManager.pay(this, pid, response.url_params, this, buySource,null);
            }
        } else {
            ToastHelper.showError(this, R.string.net_error);
        }
    }

    @Override
    public void onMtIdError() {
        ToastHelper.showInfo(this, R.string.net_error);
    }

    /**
     * Result code 0 is reported as success and reloads the count, -1 as failure, and 2 as cancel,
     * each with its own toast. Any other code only updates midasResponse.
     */
    @Override
    public void onPayResult(MidasPayResponse response) {
        midasResponse = response;

        switch (response.resultCode){
            case 0:
                RecommendReporter.reportEvent(reportId,"callback_ticket","success");
                ReportUtil.reportMonthTicket(payFrom,null,null,comicId,chapterId,"1","3","1");

                ToastHelper.showSuccess(this, R.string.buy_month_ticket_success);
                loadData();
                break;
            case -1:
                RecommendReporter.reportEvent(reportId,"callback_ticket","fail");
                ReportUtil.reportMonthTicket(payFrom,null,null,comicId,chapterId,"2","3","1");
                ToastHelper.showError(this, R.string.buy_is_fail);
                break;
            case 2:
                RecommendReporter.reportEvent(reportId,"callback_ticket","cancel");
                ReportUtil.reportMonthTicket(payFrom,null,null,comicId,chapterId,"3","3","1");
                ToastHelper.showError(this, R.string.cancel_buy_month_ticket);
                break;
        }
    }

    @Override
    public void onPayPrepared() {

    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides loading as well, since both placeholders share the screen. Tapping the error view
     * clears it, shows loading and requests the info again.
     */
    public void showError() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideError();
                    showLoading();
                    requestTicketInfo();
                }
            });
        }
    }

    public void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Renders mtInfoList rows. The row at selectedIndex gets text type 9 and a primary-filled
     * price button; the others get type 3 and an outlined button.
     */
    private class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TicketViewHolder(LayoutInflater.from(BuyMonthTicketActivity.this).inflate(R.layout
                    .layout_month_buy_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            holder.ticketCountView.setText(mtInfoList.get(position).mtNum + "张月票");
            holder.giftMsgView.setText(mtInfoList.get(position).subTitle);
            holder.priceButton.setText(mtInfoList.get(position).price + "元");

            if (selectedIndex == position) {
                holder.ticketCountView.setTextType(9);
                holder.priceButton.setBgColorType(ThemeButton2.ButtonColorType.primary());
                holder.priceButton.setStrokeColorType(ThemeButton2.ButtonColorType.primary());
                holder.priceButton.setTextColorType(ThemeButton2.ButtonColorType.background());
            } else {
                holder.ticketCountView.setTextType(3);
                holder.priceButton.setBgColorType(ThemeButton2.ButtonColorType.background());
                holder.priceButton.setStrokeColorType(ThemeButton2.ButtonColorType.primary());
                holder.priceButton.setTextColorType(ThemeButton2.ButtonColorType.primary());
            }
            holder.priceButton.applyColorType();

            // Tapping a row moves the selection and rebinds all rows, so the previous highlight is
            // cleared.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });

            // Only the second row shows the hot icon, whatever the selection.
            if (position == 1) {
                holder.hotIcon.setVisibility(View.VISIBLE);
            } else {
                holder.hotIcon.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Empty until the first successful load.
            return (mtInfoList == null) ? 0 : mtInfoList.size();
        }

        class TicketViewHolder extends RecyclerView.ViewHolder {

            public View itemView;
            public ThemeTextView ticketCountView;
            public ThemeTextView giftMsgView;
            public ThemeButton2 priceButton;
            public View hotIcon;

            public TicketViewHolder(View itemView) {
                super(itemView);

                this.itemView = itemView;
                ticketCountView = (ThemeTextView) itemView.findViewById(R.id.ticket_count);
                giftMsgView = (ThemeTextView) itemView.findViewById(R.id.gift_msg);
                priceButton = (ThemeButton2) itemView.findViewById(R.id.price);
                hotIcon = itemView.findViewById(R.id.hot_icon);
            }

        }

    }

}
