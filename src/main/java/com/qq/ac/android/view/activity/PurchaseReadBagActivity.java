/*
 * Sells read bags: it loads the user's read-bag info, shows up to two purchase rows, and starts a
 * payment when a buyable row is tapped. refreshPage fires a Volley request, and
 * BagMsgResponseListener fills the tips bar and rows from the returned list, kept in bagList. The
 * click handlers and the pay callback read bagList by index 0 and 1. A tap posts a buy request;
 * BuyResponseListener hands the returned url params to payManager, which reports back through
 * MidasPayCallBack. That callback stores the result, which finishWithResult turns into the result
 * intent when the page is left.
 */
package com.qq.ac.android.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadBagInfo;
import com.qq.ac.android.bean.ReadBagMsg;
import com.qq.ac.android.bean.httpresponse.GetReadBagMsgResponse;
import com.qq.ac.android.bean.httpresponse.GetReadIdResponse;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.library.common.UIHelper;
import app.dialog2.ApiClient;
import com.qq.ac.android.library.manager.NetworkManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.model.midas.IMidasPay;
import toast.ToastHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Implements IPayCallback so the activity itself can be passed to payManager.getReadBag and
 * receive the payment outcome.
 */
public class PurchaseReadBagActivity extends BaseActionBarActivity implements IPayCallback {

    /**
     * Extra key in the result intent; its value is one of the RESULT_CODE_* constants.
     */
    public static final String READ_BAG_RESULT_CODE = "READ_BAG_RESULT_CODE";
    public static final String RESULT_MSG = "RESULT_MSG";
    /**
     * Intent extra key read once in onNewCreate into fromType; when it is absent, FROM_1 is used.
     */
    private static final String STR_MSG_FROM = "STR_MSG_FROM";
    private static final int FROM_1 = 0;
    /**
     * Payment result codes 0, -1 and 2 map to SUCCESS, FAIL and CANCEL in finishWithResult; CANCEL
     * is also returned when no payment callback ever arrived.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_CANCEL = 2;
    public static final int RESULT_CODE_FAIL = -1;

    /**
     * Null until the first payment callback; each later callback overwrites it, so the last
     * attempt decides the result sent back.
     */
    private MidasPayResponse payResponse;//记录支付结果
    private TextView titleText;
    private ImageView vipPriceImg;
    private LinearLayout backButton;
    private ScrollView mainContainer;
    private View firstBuyLine;
    private RelativeLayout firstBuyContainer, tipsContainer;
    private FrameLayout firstBuyButton, normalBuyButton;
    private TextView priceLabel1, priceLabel2, tipsText, firstLabel, secondLabel, expiredTimeLabel, normalBuyText;
    private View tipsLine, transScale;

    private LinearLayout loadingPlaceholder;//加载中占位背景
    private RelativeLayout errorPlaceholder;//查看网络占位背景
    private TextView netDetectText;//网络检测文本
    /**
     * Rebuilt on every refreshPage that finds the network available, so a retry after an offline
     * start still gets a pay manager.
     */
    private IMidasPay payManager;//阅读包购买管理类

    private String readBagId;//再次购买阅读包时需要使用,id匹配才统计日志
    private List<ReadBagInfo> bagList;//阅读包列表
    /**
     * Sent with every MtaUtil.OnReadBagAction call in this activity.
     */
    private int fromType = FROM_1;//统计日志数据,默认来自其他

    @Override
    public String getReportPageId() {
        return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews, and the views bound before bindListeners,
        // because both look up views by id.
        setContentView(R.layout.activity_purchase_read_bag);
        fromType = getIntent().getIntExtra(STR_MSG_FROM, FROM_1);
        // Action 1 records that the page was opened; the later action codes 2 to 7 record clicks
        // and payment outcomes.
        MtaUtil.OnReadBagAction(1, fromType);
        bindViews();
        bindListeners();
        refreshPage();
    }

    /**
     * 绑定页面控件
     */
    private void bindViews() {
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mainContainer = (ScrollView) findViewById(R.id.main_container);
        titleText = (TextView) findViewById(R.id.tv_actionbar_title);
        titleText.setText("购买阅读包");
        tipsLine = findViewById(R.id.line_tips);
        tipsContainer = (RelativeLayout) findViewById(R.id.tips_container);
        tipsText = (TextView) findViewById(R.id.tips_text);
        firstBuyLine = findViewById(R.id.line_first_buy);
        firstBuyContainer = (RelativeLayout) findViewById(R.id.container_first_buy);
        firstBuyButton = (FrameLayout) findViewById(R.id.first_buy_btn);
        normalBuyButton = (FrameLayout) findViewById(R.id.normal_buy_btn);
        expiredTimeLabel = (TextView) findViewById(R.id.expired_time_label);
        normalBuyText = (TextView) findViewById(R.id.txt_normal_buy);
        transScale = findViewById(R.id.trans_scale);
        priceLabel1 = (TextView) findViewById(R.id.price_label_1);
        priceLabel2 = (TextView) findViewById(R.id.price_label_2);
        firstLabel = (TextView) findViewById(R.id.first_label);
        secondLabel = (TextView) findViewById(R.id.second_label);
        vipPriceImg = (ImageView) findViewById(R.id.vip_price_img);

        //占位背景
        loadingPlaceholder = (LinearLayout) findViewById(R.id.placeholder_loading);
        errorPlaceholder = (RelativeLayout) findViewById(R.id.placeholder_error);
        //测试网络-设置下划线
        netDetectText = (TextView) findViewById(R.id.test_netdetect);
        netDetectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 绑定按钮点击事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through finishWithResult rather than finish() so the caller receives the
                // result intent, as with the back key.
                finishWithResult();
            }
        });
        netDetectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
            }
        });
        errorPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error placeholder retries the whole load, including the connectivity
                // check.
                refreshPage();
            }
        });

        //列表第一条按钮
        firstBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only acts when the first entry's read_bag_purchase_right is 2, the same
                // value that makes handleBagMsgResponse show this row; in the overseas channel
                // that value is forced to 1, so taps are ignored.
                if (!bagList.isEmpty() && bagList.get(0).read_bag_purchase_right == 2) {
                    //点击购买-1
                    MtaUtil.OnReadBagAction(2, fromType);
                    // The id is stored so MidasPayCallBack can tell which bag the payment belonged to
                    // for the stat log.
                    readBagId = bagList.get(0).read_bag_id;
                    buyReadBag(bagList.get(0).read_bag_id);
                }
            }
        });

        //列表第二条按钮
        normalBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second row uses index 1; while it is cooling down its right is not 2, so the
                // tap does nothing even though the button stays visible.
                if (!bagList.isEmpty() && bagList.get(1).read_bag_purchase_right == 2) {
                    //点击购买-2
                    MtaUtil.OnReadBagAction(3, fromType);
                    // This id is matched in MidasPayCallBack to choose stat actions 6 and 7
                    // instead of 4 and 5.
                    readBagId = bagList.get(1).read_bag_id;
                    buyReadBag(bagList.get(1).read_bag_id);
                }
            }
        });
    }

    /**
     * 刷新主页面:请求网络数据
     */
    private void refreshPage() {
        // Offline, only the error placeholder is shown and payManager is not built, so buy
        // requests depend on a later successful refresh.
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            errorPlaceholder.setVisibility(View.VISIBLE);
            loadingPlaceholder.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            ToastHelper.showError(this, R.string.net_error);
        } else {
            // Online, the loading placeholder covers the page until one of the bag-message
            // listeners swaps it out.
            loadingPlaceholder.setVisibility(View.VISIBLE);
            errorPlaceholder.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            requestBagMsg();
            // Built right after the request is queued and before any response arrives, so it is
            // ready by the time a row can be tapped.
            payManager = MidasHelper.buildMidasPay(this);
        }
    }

    /**
     * 获取阅读包信息
     */
    private void requestBagMsg() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = ApiClient.getRequestUrl("User/getReadBagMsg", params);
        GsonRequest request = new GsonRequest(url, GetReadBagMsgResponse.class, new BagMsgResponseListener(), new BagMsgErrorListener());
        // Caching is off so each refresh, including the one after a successful purchase, fetches
        // fresh counts and cooldown.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 调起支付
     *
     * @param readBagId
     */
    private void buyReadBag(final String readBagId) {
        HashMap<String, String> params = new HashMap<>();
        String url = ApiClient.getRequestUrl("Buy/buyReadBag");
        // The bag id travels as a form parameter of the POST body set below, not in the URL.
        params.put("read_bag_id", readBagId);

        // 1 = POST
        GsonRequest request = new GsonRequest(1, url, GetReadIdResponse.class, new BuyResponseListener(readBagId), new BuyErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 支付结果回调
     *
     * @param response
     */
    @Override
    public void MidasPayCallBack(MidasPayResponse response) {
        payResponse = response;
        // 0 is success, -1 failure and 2 cancel; any other code is only stored in payResponse.
        switch (response.resultCode) {
            case 0:
                //成功-1
                if (readBagId != null && bagList.get(0) != null && readBagId.equals(bagList.get(0).read_bag_id)) {
                    MtaUtil.OnReadBagAction(4, fromType);
                } else if (readBagId != null && bagList.get(1) != null && readBagId.equals(bagList.get(1).read_bag_id)) {
                    //成功-2
                    MtaUtil.OnReadBagAction(6, fromType);
                }

                ToastHelper.show("购买阅读包成功");
                // Reloading after success updates the remaining count and the cooldown shown on
                // the second row.
                refreshPage();
                break;

            case -1:
                //失败-1
                if (readBagId != null && bagList.get(0) != null && readBagId.equals(bagList.get(0).read_bag_id)) {
                    MtaUtil.OnReadBagAction(5, fromType);
                } else if (readBagId != null && bagList.get(1) != null && readBagId.equals(bagList.get(1).read_bag_id)) {
                    //失败-2
                    MtaUtil.OnReadBagAction(7, fromType);
                }
                ToastHelper.show("购买阅读包失败");
                break;

            case 2:
                ToastHelper.show(this, R.string.cancel_buy_month_ticket);
                break;
        }
        // Reset after every outcome so a later callback without a new tap cannot be logged against
        // the previous bag.
        readBagId = "";
    }

    @Override
    public void MidasPayNeedLogin() {

    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    /**
     * 带参数退出，返回当前支付状态
     */
    private void finishWithResult() {
        if (payResponse == null) {
            Intent intent = new Intent();
            intent.putExtra(READ_BAG_RESULT_CODE, RESULT_CODE_CANCEL);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            switch (payResponse.resultCode) {
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra(READ_BAG_RESULT_CODE, RESULT_CODE_SUCCESS);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;

                case -1:
                    Intent intent1 = new Intent();
                    intent1.putExtra(READ_BAG_RESULT_CODE, RESULT_CODE_FAIL);
                    intent1.putExtra(RESULT_MSG, payResponse.resultMsg);
                    setResult(RESULT_OK, intent1);
                    finish();
                    break;

                case 2:
                    Intent intent3 = new Intent();
                    intent3.putExtra(READ_BAG_RESULT_CODE, RESULT_CODE_CANCEL);
                    setResult(RESULT_OK, intent3);
                    finish();
                    break;
            }
        }
    }


    /**
     * 获取阅读包信息成功
     */
    private class BagMsgResponseListener implements Response.Listener {

        @Override
        public void onResponse(Object response) {
            handleBagMsgResponse((GetReadBagMsgResponse) response);
        }

        public void handleBagMsgResponse(GetReadBagMsgResponse response) {
            // A null body, a non-success flag or missing data shows the error placeholder, which
            // the user can tap to retry; unlike the network-error path, no toast is shown.
            if (response == null || !response.isSuccess() || response.getData() == null) {
                loadingPlaceholder.setVisibility(View.GONE);
                errorPlaceholder.setVisibility(View.VISIBLE);
                mainContainer.setVisibility(View.GONE);
                return;
            }

            loadingPlaceholder.setVisibility(View.GONE);
            errorPlaceholder.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            final ReadBagMsg readBagMsg = response.getData();
            //是否展示顶部免费阅读包tips
            if (readBagMsg.remain_count > 0 && !StringUtil.isEmpty(readBagMsg.expired_time)) {
                String text = "我的阅读包：剩余" + readBagMsg.remain_count + "次免费阅读未用（有效期至：" + readBagMsg.expired_time + "）";
                tipsText.setText(text);
                tipsLine.setVisibility(View.VISIBLE);
                tipsContainer.setVisibility(View.VISIBLE);
            } else {
                tipsLine.setVisibility(View.GONE);
                tipsContainer.setVisibility(View.GONE);
            }

            //获取阅读包列表
            bagList = readBagMsg.getBagList();
            // Forcing the right to 1 hides the first row below and makes its click handler ignore
            // taps.
            if (MidasHelper.isOverSeaChannel() && !bagList.isEmpty()) {
                //此模式下不展示首次购买入口
                bagList.get(0).read_bag_purchase_right = 1;
            }
            if (!bagList.isEmpty()) {
                // Title and note overwrite the layout text only when non-empty; otherwise the
                // previous or default text stays.
                if (bagList.get(0).read_bag_purchase_right == 2) {
                    //首次半价展示
                    if (!StringUtil.isEmpty(bagList.get(0).read_bag_title)) {
                        priceLabel1.setText(bagList.get(0).read_bag_title);
                    }
                    if (!StringUtil.isEmpty(bagList.get(0).note)) {
                        firstLabel.setText(bagList.get(0).note);
                    }
                    firstBuyLine.setVisibility(View.VISIBLE);
                    firstBuyContainer.setVisibility(View.VISIBLE);
                } else {
                    firstBuyLine.setVisibility(View.GONE);
                    firstBuyContainer.setVisibility(View.GONE);
                }

                //通用半价
                if (!StringUtil.isEmpty(bagList.get(1).note)) {
                    secondLabel.setText(bagList.get(1).note);
                }
                // In the overseas channel the second row keeps its existing price text instead of
                // the server title.
                if (!StringUtil.isEmpty(bagList.get(1).read_bag_title) && !MidasHelper.isOverSeaChannel()) {
                    priceLabel2.setText(bagList.get(1).read_bag_title);
                }

                // The VIP price image follows the login state at load time and is updated only on
                // the next refresh.
                if (LoginManager.getInstance().isVip()) {
                    vipPriceImg.setVisibility(View.VISIBLE);
                } else {
                    vipPriceImg.setVisibility(View.GONE);
                }

                //冷却时间展示
                if (bagList.get(1).read_bag_purchase_right == 2) {
                    expiredTimeLabel.setVisibility(View.GONE);
                    normalBuyText.setText("点击购买");
                } else {
                    expiredTimeLabel.setVisibility(View.VISIBLE);
                    expiredTimeLabel.setText("剩余：" + bagList.get(1).cooling_text);
                    normalBuyText.setText("购买冷却中");
                }
                final int coolingRatio = bagList.get(1).cooling_ratio;//冷却时间比例，例如数值是30，遮罩层宽度就是按钮的30%
                // Posted so it runs after layout, when getWidth() returns the measured size. For
                // example, a 600 px button with ratio 30 gives 600 * 30 / 100 = 180 px;
                // multiplying first keeps the integer math from truncating to 0.
                transScale.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = normalBuyButton.getWidth() * coolingRatio / 100;
                        ViewGroup.LayoutParams params = transScale.getLayoutParams();
                        params.width = width;
                        transScale.setLayoutParams(params);
                    }
                });
            }
        }
    }

    /**
     * 获取阅读包信息失败
     */
    private class BagMsgErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A transport failure toasts and shows the retryable error placeholder, hiding both
            // the loading view and the content.
            ToastHelper.showError(PurchaseReadBagActivity.this, R.string.net_error);
            loadingPlaceholder.setVisibility(View.GONE);
            errorPlaceholder.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 购买阅读包
     */
    private class BuyResponseListener implements Response.Listener {
        /**
         * The id this buy request was posted for, passed on to the pay manager when the request
         * succeeds.
         */
        private String readBagId;

        @Override
        public void onResponse(Object response) {
            handleBuyResponse((GetReadIdResponse) response);
        }

        public BuyResponseListener(String readBagId) {
            this.readBagId = readBagId;
        }

        public void handleBuyResponse(GetReadIdResponse msg) {
            // On failure no payment starts, so MidasPayCallBack is not called and readBagId keeps
            // the tapped id.
            if (msg == null || !msg.isSuccess()) {
                ToastHelper.show(PurchaseReadBagActivity.this, R.string.net_error);
            } else {
                // The activity is passed both as context and as the IPayCallback that receives the
                // outcome.
                payManager.getReadBag(PurchaseReadBagActivity.this, readBagId, msg.urlParams, PurchaseReadBagActivity.this);
            }
        }
    }

    /**
     * 购买阅读包失败
     */
    private class BuyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only a toast is shown; the page stays visible so the user can tap the row again.
            ToastHelper.showError(PurchaseReadBagActivity.this, R.string.net_error);
        }
    }
}
