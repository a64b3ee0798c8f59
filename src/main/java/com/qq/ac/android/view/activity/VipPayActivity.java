/*
 * Shows VIP purchase options loaded by one request and returns the outcome of a purchase to the
 * calling screen. onCreateContent builds the list with a banner header and an auto-renew footer,
 * starts the request, and registers an account-change receiver that onDestroy unregisters. The
 * response listener fills the banner, payItems and favorableTips fields that the adapter and
 * updateViews read. Pay results come in through onPayResult: failure finishes with code -1 and the
 * message, success refreshes the account and reports statistics, and an account-change broadcast
 * of type 0 or 1 finishes with code 0. Every result set here is RESULT_OK with the outcome in the
 * VIP_RESULT_CODE extra.
 */
package com.qq.ac.android.view.activity;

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
import com.android.volley.toolbox.j;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.VipPayAdapter;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.VIPPayInfo;
import com.qq.ac.android.bean.httpresponse.VipPayInfoResponse;
import com.qq.ac.android.core.callback.MidasPayListener;
import com.qq.ac.android.helper.ReadBagUtils;
import com.qq.ac.android.library.common.ActivityLauncher;
import com.qq.ac.android.library.common.UrlHelper;
import app.image.ImageLoader2;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.account.UserManager;
import com.qq.ac.android.library.util.ReadBagStatLogger;
import com.tencent.stat.StatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for all its buttons and is handed to the adapter as its second
 * argument.
 */
public class VipPayActivity extends BaseActionBarActivity
        implements View.OnClickListener, MidasPayListener {
    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView retryButton;
    private TextView netDetectButton;
    private LinearLayout backButton;
    private TextView titleView;

    private ListView listView;
    private RelativeLayout bannerLayout;
    private ImageView bannerPic;
    private LinearLayout vipMsgLayout;

    private RelativeLayout footerLayout;

    private LinearLayout autoLayout;
    private TextView favorableMsg;
    private ImageView selectIcon;

    private String comicId;
    private int sourceType;
    /**
     * Page name passed to the adapter for statistics, chosen from sourceType in initViews.
     */
    private String statPage;
    /**
     * Read from the PAY_SHOW_BANNER extra; the banner image appears only when this is true and the
     * server sent a banner.
     */
    private boolean bannerShown;
    /**
     * Starts on; each footer tap flips it and copies it into the adapter.
     */
    private boolean autoRenew = true;

    public VIPPayInfo.VIPBanner banner;
    /**
     * Handed to the adapter by reference, so the response listener only appends to it and
     * notifies.
     */
    public List<VIPPayInfo.VIPTypeInfo> payItems = new ArrayList<>();
    public String favorableTips;

    private VipPayAdapter adapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_pay);

        initViews();
        loadData();

        // Registered after the first request starts; onDestroy removes it.
        BroadcastManager.registerAccountChangeReceiver(VipPayActivity.this, accountReceiver);
    }

    private void initViews() {
        // Read before the switch because source type 18 uses the comic id itself as the page name.
        comicId = getIntent().getStringExtra("comic_id");
        // Page name reported with the payment statistics, chosen by entry source
        switch (sourceType) {
            case 1:
            case 2:
            case 20:
                statPage = "app_comicdetail";
                break;
            case 3:
                statPage = "app_reading";
                break;
            case 4:
                statPage = "app_danmu";
                break;
            case 5:
                statPage = "app_download";
                break;
            case 7:
                statPage = "app_vipprivilege";
                break;
            case 15:
                statPage = "app_usercenter";
                break;
            case 17:
                statPage = "app_mainvip";
                break;
            case 18:
                statPage = comicId;
                break;
            case 19:
                statPage = "app_lastread";
                break;
            case 21:
            case 22:
                statPage = "app_lastread";
                break;
            default:
                statPage = "app_reading";
                break;
        }
        // Only the comic-id case can leave this null or empty, when comic_id is missing or blank;
        // the page name then becomes app_android.
        if (statPage == null || statPage.equals("")) {
            statPage = "app_android";
        }
        ReadBagStatLogger.reportComic(comicId, sourceType);
        bannerShown = getIntent().getBooleanExtra("PAY_SHOW_BANNER", false);

        loadingLayout = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.placeholder_error);
        retryButton = (TextView) findViewById(R.id.retry_button);
        netDetectButton = (TextView) findViewById(R.id.test_netdetect);

        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);

        listView = (ListView) findViewById(R.id.list);

        // The banner and footer are inflated without a parent and added to the list before
        // setAdapter, so they scroll with the options.
        bannerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_pay_banner, null);

        bannerPic = (ImageView) bannerLayout.findViewById(R.id.banner_pic);
        vipMsgLayout = (LinearLayout) bannerLayout.findViewById(R.id.lin_vip_msg);

        listView.addHeaderView(bannerLayout);

        footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_vip_pay_footer, null);

        autoLayout = (LinearLayout) footerLayout.findViewById(R.id.lin_auto);
        favorableMsg = (TextView) footerLayout.findViewById(R.id.favorable_msg);
        selectIcon = (ImageView) footerLayout.findViewById(R.id.select);
        listView.addFooterView(footerLayout);

        titleView.setText("开通VIP");

        adapter = new VipPayAdapter(VipPayActivity.this, this, payItems, statPage);
        listView.setAdapter(adapter);

        retryButton.setOnClickListener(this);
        netDetectButton.setOnClickListener(this);
        bannerPic.setOnClickListener(this);
        backButton.setOnClickListener(this);
        autoLayout.setOnClickListener(this);

        // The auto-renew footer, with its tips, is hidden when ReadBagUtils reports enabled or the
        // user is already VIP.
        if (ReadBagUtils.isEnabled() || UserManager.getInstance().isVip()) {
            footerLayout.setVisibility(View.GONE);
        }

        // The VIP message shows for isWxLogin users or when the wx_vip_bonus_flag property is "2";
        // with its default of "1" it stays hidden for other users.
        if (UserManager.getInstance().isWxLogin() || StatConfig.getCustomProperty("wx_vip_bonus_flag", "1")
                .equals("2")) {
            vipMsgLayout.setVisibility(View.VISIBLE);
        } else {
            vipMsgLayout.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        showLoading();
        requestPayInfo();
    }

    /**
     * Called only after a response that produced at least one pay item.
     */
    private void updateViews() {
        if (bannerShown && banner != null) {
            bannerPic.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(VipPayActivity.this, banner.banner_url, bannerPic);
        } else {
            bannerPic.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        if (favorableTips != null && !favorableTips.equals("")) {
            favorableMsg.setVisibility(View.VISIBLE);
            favorableMsg.setText(favorableTips);
        } else {
            favorableMsg.setVisibility(View.GONE);
        }
        selectIcon.setImageResource(R.drawable.vip_auto_select);
    }

    /**
     * Showing loading also hides the error placeholder, so a retry does not leave both visible.
     */
    private void showLoading() {
        hideError();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the pay info with no extra parameters, handing the URL, the response class and both
     * listeners to the request before queueing it on the application's queue.
     */
    private void requestPayInfo() {
        HashMap<String, String> params = new HashMap<>();
        String url = UrlHelper.getRequestUrl("Vip/getVipPayInfo", params);
        j request = new j(url, VipPayInfoResponse.class
                , new ResponseListener(), new ErrorListener());
        request.a(false);
        ComicApplication.getRequestQueue().a(request);
    }

    private class ResponseListener implements Response.Listener {
        @Override
        public void onResponse(Object object) {
            VipPayInfoResponse response = (VipPayInfoResponse) object;
            handleResponse(response);
        }

        /**
         * A null response or one without data shows the error placeholder; otherwise the banner,
         * items and tips are stored before deciding what to show.
         */
        public void handleResponse(VipPayInfoResponse response) {
            if (response == null || response.getData() == null) {
                showError();
            } else {
                hideLoading();
                VipPayActivity.this.banner = response.getData().vip_banner;
                if (response.getData().vip_type_list != null) {
                    VipPayActivity.this.payItems.addAll(response.getData().vip_type_list);
                }
                VipPayActivity.this.favorableTips =
                        response.getData().favorable_tips;

                // An empty item list also ends in the error placeholder, even though the banner
                // and tips were stored.
                if (payItems == null || payItems.size() == 0) {
                    showError();
                } else {
                    updateViews();
                }
            }
        }
    }

    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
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
        BroadcastManager.unregisterAccountChangeReceiver(getActivity(), accountReceiver);
    }

    /**
     * Shows the loading placeholder while the account is refreshed.
     */
    private void checkLogin() {
        showLoading();
        UserManager.getInstance().refreshAccount(this);
    }

    @Override
    public void onLoginRequired() {
        ActivityLauncher.launch(this, LoginActivity.class);
    }

    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the account-change action is handled; types 0 and 1 finish with VIP_RESULT_CODE
            // 0, and other types leave the screen open.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case 0:
                    case 1:
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("VIP_RESULT_CODE", 0);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                        break;
                }
            }
        }
    };

    @Override
    public void onPayResult(MidasPayResponse response) {
        // Result codes other than -1 and 0 are ignored and the screen stays open.
        switch (response.resultCode) {
            case -1:
                onPayFailed(response);
                break;
            case 0:
                onPaySuccess();
                break;
        }
    }

    private void onPaySuccess() {
        checkLogin();
        int statType = 0;
        // Maps the entry source to a statistics type, for example source 3 to 10; unlisted sources
        // report 0.
        switch (sourceType) {
            case 1:
                statType = 8;
                break;
            case 2:
                statType = 9;
                break;
            case 3:
                statType = 10;
                break;
            case 4:
                statType = 11;
                break;
            case 5:
                statType = 12;
                break;
            case 7:
                statType = 14;
                break;
            case 15:
                statType = 16;
                break;
            case 17:
                statType = 18;
        }

        ReadBagStatLogger.reportComic(comicId, statType);
        // Reports the option currently selected in the adapter.
        ReadBagStatLogger.reportAction(5, adapter.selectedItem);
    }

    /**
     * Passes the failure message back with code -1 and closes the screen.
     */
    private void onPayFailed(MidasPayResponse response) {
        Intent intent = new Intent();
        intent.putExtra("VIP_RESULT_CODE", -1);
        intent.putExtra("RESULT_MSG", response.resultMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Closing from the action-bar back button reports code 2.
     */
    private void finishWithDefaultResult() {
        Intent intent = new Intent();
        intent.putExtra("VIP_RESULT_CODE", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finishWithDefaultResult();
                break;
            case R.id.banner_pic:
                ReadBagStatLogger.reportAction(1, null);
                if (banner != null) {
                    switch (banner.banner_type) {
                        //1-漫画海报 2-活动海报 3-首页VIP频道 4-分类排行榜
                        case 1:
                            // An empty comic id makes the tap do nothing.
                            if (!banner.comic_id.isEmpty()) {
                                ActivityLauncher.startComicDetail(this, banner.comic_id, 0);
                            }
                            break;
                        case 2:
                            if (!banner.special_event_url.isEmpty()) {
                                ActivityLauncher.startWebView((Context) this, banner.special_event_url, "示例应用");
                            }
                            break;
                        case 3:
                            // Opens the main screen with GO_VIP set and closes this one.
                            Intent intent = new Intent();
                            intent.setClass(this, MainActivity.class);
                            intent.putExtra("GO_VIP", true);
                            ActivityLauncher.launchIntent(this, intent);
                            finish();
                            break;
                        case 4:
                            // Opens the classification list with class type 2 for the banner's
                            // classification id.
                            if (!banner.calssify_id.isEmpty()) {
                                Intent classIntent = new Intent();
                                classIntent.putExtra("class_id", banner.calssify_id);
                                classIntent.putExtra("title", "VIP免费");
                                classIntent.putExtra("class_type", 2);
                                classIntent.setClass(this, ComicTopListActivity.class);
                                ActivityLauncher.launchIntent(this, classIntent);
                            }
                        default:
                            break;
                    }
                }

                break;
            case R.id.lin_auto:
                // Turning auto-renew off reports action 2 and turning it on reports action 3.
                if (autoRenew) {
                    ReadBagStatLogger.reportAction(2, null);
                    autoRenew = false;
                    selectIcon.setImageResource(R.drawable.vip_auto_no_select);
                } else {
                    ReadBagStatLogger.reportAction(3, null);
                    autoRenew = true;
                    selectIcon.setImageResource(R.drawable.vip_auto_select);
                }
                adapter.autoRenew = autoRenew;
                break;
            case R.id.retry_button:
                // Retries by showing loading again and re-sending the request.
                loadData();
                break;
            case R.id.test_netdetect:
                ActivityLauncher.launch(getActivity(), NetDetectActivity.class);
                break;
            default:
                break;
        }
    }
}
