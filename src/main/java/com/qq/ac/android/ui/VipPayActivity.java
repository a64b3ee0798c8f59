/*
 * Lists the VIP purchase options fetched from the Vip/getVipPayInfo endpoint, with a banner header
 * and an auto-renew footer around them, and returns the payment outcome to the caller. The
 * response fills vip_type_list in place, and the adapter shares that list. The adapter also
 * receives the payment callbacks, which arrive at MidasPayCallBack. On success the account is
 * reloaded, and the resulting change broadcast reaches accountChangeReceiver, which closes the
 * page. Every exit sets result code -1 and puts the outcome in the VIP_RESULT_CODE extra: 0 for
 * success, -1 for an error with RESULT_MSG, 2 for a cancel. initView must run before loadData
 * because the loading and error helpers use the views it binds.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PayVipInfoAdapter;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.VIPPayInfo;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.bean.httpresponse.VipPayInfoResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;
import com.qq.ac.android.presenter.AccountPresenter;
import com.tencent.stat.StatConfig;
import ui.view.UserAccountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.ComicTopListActivity;
import com.qq.ac.android.main.MainActivity;

/**
 * 开通VIP页面
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class VipPayActivity extends BaseActionBarActivity implements View.OnClickListener,
        IPayCallback {

    private LinearLayout mLin_Loading;
    private RelativeLayout mRel_Error;
    private TextView mTv_Error_Retry;
    private TextView mTv_Error_NetDetect;
    private LinearLayout mLin_Back;
    private TextView mTv_Title;

    private ListView mList_VIP;
    private RelativeLayout mRel_Banner;
    private LinearLayout mLin_Vip_Msg;
    private ImageView mIv_Banner;

    private RelativeLayout mRel_Auto_Msg;
    private LinearLayout mLin_Select_Msg;
    private TextView mTv_Favorable_Msg;
    private ImageView mIv_Select;

    private PayVipInfoAdapter mAdapter;
    // Starts true to match the selected icon that showMsg sets, and is copied to the adapter each
    // time the footer toggle is tapped.
    private boolean isAutoPay = true;

    // Comes from the PAY_SHOW_BANNER extra; the banner also needs a vip_banner from the server
    // before it is shown.
    private boolean isShowBanner;

    public VIPPayInfo.VIPBanner vip_banner;
    // This same list instance is handed to the adapter, so adding to it and calling
    // notifyDataSetChanged is how the rows appear.
    public List<VIPPayInfo.VIPTypeInfo> vip_type_list = new ArrayList<>();
    public String favorable_tips;

    private String comic_id;
    // The entry point from DQ_ACTION_TYPE, used twice: mapped to remark here and to a success
    // report code in doPaySuccess.
    private int action_type;

    // Source tag passed to the adapter; it falls back to app_android whenever the mapping leaves
    // it null or empty.
    private String remark;

    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_pay);
        initView();
        loadData();

        BroadcastController.registerAccountChangeReceiver(this, accountChangeReceiver);
    }

    private void initView() {
        Intent intent = getIntent();
        comic_id = intent.getStringExtra("comic_id");
        action_type = intent.getIntExtra("DQ_ACTION_TYPE", 0);

        // 根据入口类型确定支付来源标识
        switch (action_type) {
            case 1:
            case 2:
            case 20:
                remark = "app_comicdetail";
                break;
            case 3:
                remark = "app_reading";
                break;
            case 4:
                remark = "app_danmu";
                break;
            case 5:
                remark = "app_download";
                break;
            case 7:
                remark = "app_vipprivilege";
                break;
            case 15:
                remark = "app_usercenter";
                break;
            case 17:
                remark = "app_mainvip";
                break;
            case 18:
                remark = comic_id;
                break;
            case 19:
                remark = "app_lastread";
                break;
            default:
                remark = "app_android";
                break;
        }
        // Case 18 copies comic_id, which is null when the extra is missing; for example, entry
        // type 18 with no comic_id extra ends as app_android.
        if (remark == null || remark.equals("")) {
            remark = "app_android";
        }

        // Reports the raw entry type on open; doPaySuccess reports again with a separate code on
        // success.
        MtaUtil.OnPayVIPAction(comic_id, action_type);
        isShowBanner = intent.getBooleanExtra("PAY_SHOW_BANNER", false);

        mLin_Loading = (LinearLayout) findViewById(R.id.placeholder_loading);

        mRel_Error = (RelativeLayout) findViewById(R.id.placeholder_error);
        mTv_Error_Retry = (TextView) findViewById(R.id.retry_button);
        mTv_Error_NetDetect = (TextView) findViewById(R.id.test_netdetect);

        mLin_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);

        mList_VIP = (ListView) findViewById(R.id.list);
        // Header and footer are inflated without a parent and added before setAdapter, which older
        // ListView versions require.
        mRel_Banner = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_pay_banner, null);
        mIv_Banner = (ImageView) mRel_Banner.findViewById(R.id.banner_pic);
        mLin_Vip_Msg = (LinearLayout) mRel_Banner.findViewById(R.id.lin_vip_msg);
        mList_VIP.addHeaderView(mRel_Banner);

        mRel_Auto_Msg = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_vip_pay_footer, null);
        mLin_Select_Msg = (LinearLayout) mRel_Auto_Msg.findViewById(R.id.lin_auto);
        mTv_Favorable_Msg = (TextView) mRel_Auto_Msg.findViewById(R.id.favorable_msg);
        mIv_Select = (ImageView) mRel_Auto_Msg.findViewById(R.id.select);
        mList_VIP.addFooterView(mRel_Auto_Msg);

        mTv_Title.setText("开通VIP");
        // The adapter gets this activity both as a context and as the IPayCallback, so purchases
        // made from its rows report back to MidasPayCallBack.
        mAdapter = new PayVipInfoAdapter(this, this, vip_type_list, remark);
        mList_VIP.setAdapter(mAdapter);

        mTv_Error_Retry.setOnClickListener(this);
        mTv_Error_NetDetect.setOnClickListener(this);
        mIv_Banner.setOnClickListener(this);
        mLin_Back.setOnClickListener(this);
        mLin_Select_Msg.setOnClickListener(this);

        // The auto-renew footer, including the favorable tips text, is removed when
        // isOverSeaChannel() or isWXLogin() is true.
        if (MidasHelper.isOverSeaChannel() || LoginManager.getInstance().isWXLogin()) {
            mRel_Auto_Msg.setVisibility(View.GONE);
        }
        // The custom property defaults to "1", so users who are not on QQ login see the message
        // only when the property is set to "2".
        if (LoginManager.getInstance().isQQLogin() || StatConfig.getCustomProperty("wx_vip_bonus_flag", "1").equals("2")) {
            mLin_Vip_Msg.setVisibility(View.VISIBLE);
        } else {
            mLin_Vip_Msg.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        showLoading();
        startVipPagInfoRequest();
    }

    private void showMsg() {
        // Both conditions are required, so a server banner stays hidden unless the caller asked
        // for it.
        if (!isShowBanner || vip_banner == null) {
            mIv_Banner.setVisibility(View.GONE);
        } else {
            mIv_Banner.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(vip_banner.banner_url, mIv_Banner);
        }

        mAdapter.notifyDataSetChanged();

        if (favorable_tips == null || favorable_tips.equals("")) {
            mTv_Favorable_Msg.setVisibility(View.GONE);
        } else {
            mTv_Favorable_Msg.setVisibility(View.VISIBLE);
            mTv_Favorable_Msg.setText(favorable_tips);
        }

        // Resets the toggle icon to selected each time the data is shown.
        mIv_Select.setImageResource(R.drawable.vip_auto_select);
    }

    private void showLoading() {
        // Loading and error are each hidden before the other is shown, so the two placeholders are
        // not visible at once through these helpers.
        hideError();
        mLin_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLin_Loading.setVisibility(View.GONE);
    }

    private void showError() {
        hideLoading();
        mRel_Error.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        mRel_Error.setVisibility(View.GONE);
    }

    private void startVipPagInfoRequest() {
        // No extra parameters; RequestHelper builds the full URL from the path alone.
        HashMap<String, String> params = new HashMap<>();
        String url = RequestHelper.getRequestUrl("Vip/getVipPayInfo", params);
        GsonRequest<VipPayInfoResponse> request = new GsonRequest<>(url,
                VipPayInfoResponse.class,
                new VipPayInfoResponseListener(), new VipPayInfoResponseErrorListener());
        // Caching is off, so a retry always goes to the network instead of replaying a stored
        // response.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class VipPayInfoResponseListener implements
            Response.Listener<VipPayInfoResponse> {

        @Override
        public void onResponse(VipPayInfoResponse response) {
            // A missing body or data object is treated like a network failure and shows the retry
            // placeholder.
            if (response == null || response.getData() == null) {
                showError();
                return;
            }
            hideLoading();

            vip_banner = response.getData().vip_banner;
            if (response.getData().vip_type_list != null) {
                vip_type_list.addAll(response.getData().vip_type_list);
            }
            favorable_tips = response.getData().favorable_tips;
            // An empty type list counts as an error even when a banner or tips arrived, because
            // there is nothing to buy.
            if (vip_type_list == null || vip_type_list.size() == 0) {
                showError();
            } else {
                showMsg();
            }
        }
    }

    private class VipPayInfoResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Every Volley failure, including a body that cannot be parsed, ends on the same retry
            // placeholder.
            showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onNewCreate.
        BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
    }

    /**
     * 账户变更广播
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Both type 0 and type 1 close the page with success code 0, so either broadcast sent
            // by startGetAccountMsg finishes the payment flow; other types leave the page open.
            if (action.equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                int accountChangeType = intent.getIntExtra("type", 0);
                switch (accountChangeType) {
                    case 0:
                    case 1:
                        Intent intent_success = new Intent();
                        intent_success.putExtra("VIP_RESULT_CODE", 0);
                        // -1 is Activity.RESULT_OK; the outcome itself travels in VIP_RESULT_CODE.
                        VipPayActivity.this.setResult(-1, intent_success);
                        finish();
                        break;
                    default:
                        break;
                }

            }
        }
    };

    private void startGetAccountMsg() {
        showLoading();
        // The account is asked for again and its change broadcast (1 when read, 0 otherwise),
        // which closes the page through accountChangeReceiver.
        new AccountPresenter(new UserAccountView() {
            @Override
            public void showAccountInfo(UserAccountInfoResponse response) {
                BroadcastController.sendAccountChangeBroadcast(VipPayActivity.this, 0);
            }

            @Override
            public void showAccountSummary(UserAccountInfoResponse response) {
                BroadcastController.sendAccountChangeBroadcast(VipPayActivity.this, 1);
            }
        }).loadAccountInfo();
    }

    @Override
    public void MidasPayNeedLogin() {
        // Opens the login page only; the payment is not retried when the user returns.
        UIHelper.showActivity(this, LoginActivity.class);
    }

    @Override
    public void MidasPayCallBack(MidasPayResponse apMidasResponse) {
        // Only -1 and 0 end the page; any other result code leaves it open so the user can pick
        // again.
        switch (apMidasResponse.resultCode) {
            case -1:
                dePayError(apMidasResponse);
                break;
            case 0:
                doPaySuccess();
                break;
            default:
                break;
        }
    }

    private void doPaySuccess() {
        // Starts the account reload first; the page closes later, when the reload's broadcast
        // reaches accountChangeReceiver.
        startGetAccountMsg();
        // 按入口类型上报支付成功
        int success_type = 0;
        switch (action_type) {
            case 1:
                success_type = 8;
                break;
            case 2:
                success_type = 9;
                break;
            case 3:
                success_type = 10;
                break;
            case 4:
                success_type = 11;
                break;
            case 5:
                success_type = 12;
                break;
            case 7:
                success_type = 14;
                break;
            case 15:
                success_type = 16;
                break;
            case 17:
                success_type = 18;
                break;
        }
        MtaUtil.OnPayVIPAction(comic_id, success_type);
        // Also reports the adapter's current_produce_id under click code 5.
        MtaUtil.OnPayVipClick(5, mAdapter.current_produce_id);
    }

    private void dePayError(MidasPayResponse apMidasResponse) {
        Intent intent_error = new Intent();
        intent_error.putExtra("VIP_RESULT_CODE", -1);
        // The message is passed through so the caller can show it.
        intent_error.putExtra("RESULT_MSG", apMidasResponse.resultMsg);
        setResult(-1, intent_error);
        finish();
    }

    private void doPayCanel() {
        Intent intent_cancel = new Intent();
        // 2 is also the default VipPrivilegeActivity assumes when the extra is missing, so both
        // sides read it as no change.
        intent_cancel.putExtra("VIP_RESULT_CODE", 2);
        setResult(-1, intent_cancel);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced so that leaving by the back key also reports a
        // cancel; doPayCanel finishes the page itself.
        doPayCanel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_button:
                loadData();
                break;
            case R.id.test_netdetect:
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
                break;
            case R.id.btn_actionbar_back:
                doPayCanel();
                break;
            case R.id.banner_pic:
                // The click is reported with code 1 before the banner type is checked, so it
                // counts even when nothing opens.
                MtaUtil.OnPayVipClick(1, null);
                if (vip_banner != null) {
                    // Type 1 opens a comic, 2 a web page, 3 the main screen's VIP area, and 4 a
                    // classified list; any other type does nothing.
                    switch (vip_banner.banner_type) {
                        case 1:
                            if (!vip_banner.comic_id.isEmpty()) {
                                UIHelper.showComicDetailActivity(this, vip_banner.comic_id, 0);
                            }
                            break;
                        case 2:
                            if (!vip_banner.special_event_url.isEmpty()) {
                                UIHelper.showWebPage(this, vip_banner.special_event_url, "腾讯动漫");
                            }
                            break;
                        case 3:
                            Intent intent_ground = new Intent();
                            intent_ground.setClass(this, MainActivity.class);
                            intent_ground.putExtra("GO_MAIN_VIP", true);
                            UIHelper.showActivityWithIntent(this, intent_ground);
                            // This branch closes the page without calling setResult, unlike the
                            // other exits.
                            finish();
                            break;
                        case 4:
                            if (!vip_banner.calssify_id.isEmpty()) {
                                Intent intent = new Intent();
                                intent.putExtra("class_id", vip_banner.calssify_id);
                                intent.putExtra("title", "VIP免费");
                                intent.putExtra("class_type", 2);
                                intent.setClass(this, ComicTopListActivity.class);
                                UIHelper.showActivityWithIntent(this, intent);
                            }
                            break;
                    }
                }

                break;
            case R.id.lin_auto:
                if (isAutoPay) {
                    // Code 2 is reported when auto-renew is turned off and code 3 when it is
                    // turned back on.
                    MtaUtil.OnPayVipClick(2, null);
                    isAutoPay = false;
                    mIv_Select.setImageResource(R.drawable.vip_auto_no_select);
                } else {
                    MtaUtil.OnPayVipClick(3, null);
                    isAutoPay = true;
                    mIv_Select.setImageResource(R.drawable.vip_auto_select);
                }
                // Purchases the adapter starts afterwards use the new value.
                mAdapter.isAutoPay = isAutoPay;
                break;
        }

    }
}
