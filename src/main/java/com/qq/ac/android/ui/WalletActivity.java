/*
 * Shows the user's wallet: the dq_count, yd_count and month_ticket values plus VIP status, with
 * links to top-up, VIP and purchase pages. Each onResume calls loadData, which requests account
 * info through MidasPresenter. The success listener saves the data into LoginManager, reads it
 * back into the account field and renders it with showMsg. A failed or unsuccessful response shows
 * an error placeholder that retries when tapped. The class also serves as the Midas payment
 * callback and reloads the account after a successful payment.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.http.api.GetAccountMsgResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.presenter.MidasPresenter;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.qq.ac.android.view.activity.VipPrivilegeActivity;

public class WalletActivity extends BaseActionBarActivity implements View.OnClickListener,IAPMidasPayCallBack {

    private LinearLayout mLin_Back;
    private TextView mTv_Dq_Count ;
    private TextView mTv_Recharge ;
    private RelativeLayout mRel_Yd ;
    private TextView mTv_Yd_Count;
    private TextView mTv_Vip_Msg;
    private TextView mTv_Expired_Time;
    private TextView mTv_Vip_Diacount;
    private RelativeLayout mRel_Renew;
    private TextView mTv_Renew;
    private TextView mTv_Month_Ticket_count;
    private RelativeLayout mRel_My_Buy;

    private View mLin_Loading;
    private View mLin_Error;
    /**
     * Set only after a successful response; showMsg relies on it being non-null.
     */
    private Account account;

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_msg);
        initView();
    }

    /**
     * Every clickable view routes to onClick, which dispatches on the view id.
     */
    private void initView() {
        mLin_Back   = (LinearLayout) findViewById(R.id.lin_back);
        mTv_Dq_Count = (TextView) findViewById(R.id.dq_count);
        mTv_Recharge = (TextView) findViewById(R.id.recharge);
        mRel_Yd = (RelativeLayout) findViewById(R.id.rel_yd);
        mTv_Yd_Count = (TextView) findViewById(R.id.yd_count);
        mTv_Vip_Msg = (TextView) findViewById(R.id.vip_msg);
        mTv_Expired_Time = (TextView) findViewById(R.id.expired_time);
        mTv_Vip_Diacount = (TextView) findViewById(R.id.vip_diacount);
        mRel_Renew = (RelativeLayout) findViewById(R.id.rel_renew);
        mTv_Renew = (TextView) findViewById(R.id.renew);
        mTv_Month_Ticket_count = (TextView) findViewById(R.id.month_ticket_count);
        mRel_My_Buy = (RelativeLayout) findViewById(R.id.rel_my_buy);
        mLin_Loading = findViewById(R.id.placeholder_loading);
        mLin_Error = findViewById(R.id.placeholder_error);

        mLin_Back.setOnClickListener(this);
        mTv_Recharge.setOnClickListener(this);
        mRel_Yd.setOnClickListener(this);
        mRel_Renew.setOnClickListener(this);
        mTv_Renew.setOnClickListener(this);
        mRel_My_Buy.setOnClickListener(this);
    }

    private void loadData() {
        startGetAccountMsg();
    }

    private void showLoading() {
        mLin_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLin_Loading.setVisibility(View.GONE);
    }

    /**
     * Registers the retry listener again on each call; a tap runs the same request path as
     * onResume.
     */
    private void showError() {
        mLin_Error.setVisibility(View.VISIBLE);
        mLin_Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGetAccountMsg();
            }
        });
    }

    private void hideError() {
        mLin_Error.setVisibility(View.GONE);
    }

    /**
     * The counts come from the account field, while the VIP branch reads LoginManager's current
     * account, which onResponse has just assigned from the same getter.
     */
    private void showMsg() {
        mTv_Dq_Count.setText(account.dq_count);
        mTv_Yd_Count.setText(account.yd_count);
        mTv_Month_Ticket_count.setText(account.month_ticket);
        if(LoginManager.getInstance().getAccount().vip) {
            mTv_Renew.setText(getString(R.string.renew));
            mTv_Vip_Msg.setText(getString(R.string.vip_open_true));
            mTv_Expired_Time.setVisibility(View.VISIBLE);
            // The expiry text is wrapped as "(" + value + "到期)".
            mTv_Expired_Time.setText("("+account.vip_expired_time+"到期)");
            mTv_Vip_Diacount.setText(getString(R.string.vip_diacount_msg));
        }else {
            mTv_Renew.setText(getString(R.string.open));
            mTv_Vip_Msg.setText(getString(R.string.vip_open_false));
            mTv_Expired_Time.setVisibility(View.GONE);
            mTv_Vip_Diacount.setText(getString(R.string.vip_disaccount_tips));
        }
    }

    private void startGetAccountMsg() {
        // With no logged-in account, nothing is requested and the loading placeholder stays
        // hidden.
        if (LoginManager.getInstance().getAccount() == null) {
            return;
        }
        showLoading();

        // Whichever listener handles the outcome also hides the loading placeholder.
        MidasPresenter.getAccountInfo(new GetAccountMsgResponseListener() , new ErrorResponseListener());
    }

    private class GetAccountMsgResponseListener implements Response.Listener<GetAccountMsgResponse> {

        @Override
        public void onResponse(GetAccountMsgResponse response) {
            hideLoading();
            // Clearing the error first lets a retry after a failure remove the placeholder; an
            // unsuccessful response shows it again.
            hideError();
            // A null response, or one where isSuccess is false, is treated the same as a network
            // error.
            if (response != null && response.isSuccess()) {
                LoginManager.getInstance().saveAccount(response.getData());
                account = LoginManager.getInstance().getAccount();
                showMsg();
            } else {
                showError();
            }
        }

    }

    private class ErrorResponseListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoading();
            showError();
        }

    }

    /**
     * Reloading on every resume refreshes the balances after returning from the top-up, VIP or
     * login screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void MidasPayCallBack(APMidasResponse result) {
        // Result code 0 is handled as paid and −1 as failed; any other code is ignored.
        switch (result.resultCode) {
            case 0:
                //支付成功，等待后刷新账户信息
                showLoading();
                try {
                    // Blocks the calling thread for 2000 ms with the loading placeholder shown,
                    // then requests the account again.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                loadData();
                break;
            case -1:
                //支付失败
                if (null != result.resultMsg && !result.resultMsg.equals("")) {
                    ToastUtil.showToast(result.resultMsg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void MidasPayNeedLogin() {
        // When payment needs a login, LoginActivity opens; onResume reloads the account once this
        // screen returns.
        UIHelper.showActivity(this,LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.recharge:

                    // The top-up and VIP-open buttons both open WebActivity with the action bar
                    // shown, passing a page address and a title as extras.
                    Intent recharge = new Intent(this, WebActivity.class);
                    recharge.putExtra("IS_HIDE_ACTIONBAR", false);
                    recharge.putExtra("STR_MSG_EVENT_URL", "http://m.comics.example/event/H5GlobalBuy/point-ticket.html");
                    recharge.putExtra("STR_MSG_EVENT_TITLE", "点券充值");
                    startActivity(recharge);

                break;
            case R.id.rel_yd:

                break;
            // Tapping the renew row opens VipPrivilegeActivity, while tapping the renew text
            // inside it opens the VIP web page instead.
            case R.id.rel_renew:
                Intent intent_vip = new Intent();
                intent_vip.setClass(this, VipPrivilegeActivity.class);
                startActivity(intent_vip);
                break;
            case R.id.renew:

                    Intent vip = new Intent(this,WebActivity.class);
                    vip.putExtra("IS_HIDE_ACTIONBAR", false);
                    vip.putExtra("STR_MSG_EVENT_URL", "http://m.comics.example/event/H5GlobalBuy/vip.html");
                    vip.putExtra("STR_MSG_EVENT_TITLE", "VIP开通");
                    startActivity(vip);

                break;
            case R.id.rel_my_buy:
                // Opens ComicTopListActivity with class_id "0", class_type 5 and the
                // purchased-items title.
                Intent intent = new Intent();
                intent.putExtra("class_id", String.valueOf(0));
                intent.putExtra("title", getResources().getString(R.string.title_purchased));
                intent.setClass(getActivity(), ComicTopListActivity.class);
                intent.putExtra("class_type", 5);
                UIHelper.showActivityWithIntent(getActivity(),intent);
                break;
        }
    }


}
