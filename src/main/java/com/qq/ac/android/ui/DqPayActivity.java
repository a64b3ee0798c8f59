/*
 * Lists recharge options fetched from the server, along with an optional banner header and a
 * progress bar toward a claimable prize, and hands purchases to a payment helper. onNewCreate
 * builds the views; loadData then shows the loading placeholder, sends the info request and builds
 * midasPayHelper. The response fills pay_type_list, pay_banner and pay_packet, which showMsg
 * renders. Payment results arrive through MidasPayCallBack and set pay_type, which doCallBack
 * turns into a DQ_RESULT_CODE extra for the caller when the screen closes. Retry, prize dialog
 * dismissal and payment success outside auto-cancel mode all reload through loadData.
 */
package com.qq.ac.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PayDqInfoAdapter;
import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.model.midas.IMidasPay;
import com.qq.ac.android.fragment.dialog.PrizesDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.DqPayInfoResponse;
import com.qq.ac.android.http.api.GetPrizesResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.presenter.MidasPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动漫币支付
 */
public class DqPayActivity extends BaseActionBarActivity implements View.OnClickListener, IPayCallback {

    private TextView mTv_Title;
    private TextView mTv_Error_Retry;
    private TextView mTv_Error_NetDetect;
    private TextView mTv_Event_Name;
    private TextView mTv_Count;
    private TextView mTv_Prize_tips;

    private LinearLayout mLin_Back;
    private LinearLayout mLin_Loading;
    private LinearLayout mLin_Prizes;
    private LinearLayout mLin_Footer;

    private ListView mList_Dq;
    private RelativeLayout mRel_Error;
    private RelativeLayout mRel_Banner;

    private ImageView mIv_Banner;
    private ImageView mIv_Prize;

    private ProgressBar mPro_Count;

    /**
     * Endless wobble on the prize icon, started by showMsg only while a prize is claimable and
     * cancelled otherwise and again in onDestroy.
     */
    private RotateAnimation prizesAnimation;

    /**
     * Reads pay_type_list directly, so this class clears and refills that same list and only
     * notifies the adapter, never swapping in a new list.
     */
    private PayDqInfoAdapter mAdapter;

    private boolean isShowBanner;
    /**
     * When true, a payment error or cancel closes the screen at once with a result, and success
     * waits in the loading state instead of reloading.
     */
    private boolean isAutoCancel;

    IMidasPay midasPayHelper;

    public List<DqPayInfo.DqTypeInfo> pay_type_list = new ArrayList<DqPayInfo.DqTypeInfo>();
    public DqPayInfo.DqBanner pay_banner;
    public DqPayInfo.Cumulative pay_packet;

    /**
     * Statistics label for the chosen amount; the footer sets it to "other" and doPaySuccess
     * reports it.
     */
    public String pay_count;

    private int action_type;
    /**
     * The initial -1 means no payment or prize result yet; doCallBack reports it the same way as a
     * cancel.
     */
    private int pay_type = -1;//0:取消 1:错误 2:成功

    /**
     * Set by showMsg from pay_packet.prize_id; onClick starts the claim request only while it is
     * true.
     */
    private boolean isCanGetPrizes;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_dq_pay);
        initView();
        loadData();

        // Unregistered in onDestroy.
        BroadcastController.registerAccountChangeReceiver(this, accountChangeReceiver);
    }

    private void initView() {
        isShowBanner = getIntent().getBooleanExtra("PAY_SHOW_BANNER", false);//判断是否显示内置banner
        isAutoCancel = getIntent().getBooleanExtra("PAY_AUTO_CANCEL", false);//判断具体类型
        action_type = getIntent().getIntExtra("DQ_ACTION_TYPE", 0);//入口

        // Only entry values 0 to 3 are reported; any other action_type records nothing here.
        switch (action_type) {//入口-中间-支付统计
            case 0:
                MtaUtil.OnPayDqAction(0, "0");
                break;
            case 1:
                MtaUtil.OnPayDqAction(1, "0");
                break;
            case 2:
                MtaUtil.OnPayDqAction(2, "0");
                break;
            case 3:
                MtaUtil.OnPayDqAction(3, "0");
                break;
        }

        //初始化控件
        mLin_Loading = (LinearLayout) findViewById(R.id.placeholder_loading);

        mRel_Error = (RelativeLayout) findViewById(R.id.placeholder_error);
        mTv_Error_Retry = (TextView) findViewById(R.id.retry_button);
        mTv_Error_NetDetect = (TextView) findViewById(R.id.test_netdetect);

        mLin_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mList_Dq = (ListView) findViewById(R.id.list);

        //添加Banner
        mRel_Banner = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dq_banner, null);
        mIv_Banner = (ImageView) mRel_Banner.findViewById(R.id.banner_pic);
        mLin_Prizes = (LinearLayout) mRel_Banner.findViewById(R.id.lin_prizes);
        mTv_Event_Name = (TextView) mRel_Banner.findViewById(R.id.event_name);
        mIv_Prize = (ImageView) mRel_Banner.findViewById(R.id.prize);
        mPro_Count = (ProgressBar) mRel_Banner.findViewById(R.id.pro);
        mTv_Count = (TextView) mRel_Banner.findViewById(R.id.pro_count);
        mTv_Prize_tips = (TextView) mRel_Banner.findViewById(R.id.prize_tips);

        // The banner is a list header, so it scrolls with the options; showMsg hides only the
        // image or the prize row inside it, never the header itself.
        mList_Dq.addHeaderView(mRel_Banner);

        //添加Footer
        mLin_Footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pay_footer, null);
        mList_Dq.addFooterView(mLin_Footer);

        mTv_Title.setText("充值点券");

        mAdapter = new PayDqInfoAdapter(this, this, pay_type_list);
        mList_Dq.setAdapter(mAdapter);

        // CycleInterpolator(3) maps each 800 ms run onto three sine cycles between -1 and 1, so
        // the icon swings between -10 and 10 degrees around a pivot at half its width and 80% of
        // its height.
        CycleInterpolator cc = new CycleInterpolator(3f);
        prizesAnimation = new RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        prizesAnimation.setStartOffset(1000);//执行前的等待时间
        prizesAnimation.setDuration(800);//一次动画动作的时间
        prizesAnimation.setRepeatCount(-1);//设置循环次数，-1代表一直旋转，默认为0，
        prizesAnimation.setInterpolator(cc);//设置插值器，描述动画改变的速率

        mTv_Error_Retry.setOnClickListener(this);
        mTv_Error_NetDetect.setOnClickListener(this);
        mIv_Banner.setOnClickListener(this);
        mLin_Back.setOnClickListener(this);
        mIv_Prize.setOnClickListener(this);

        mLin_Footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击更多点卷
                midasPayHelper.getCharge(DqPayActivity.this, DqPayActivity.this, "1000", "true", null);
                pay_count = "other";
                MtaUtil.OnPayDqAction(5, pay_count);
            }
        });

        // Overseas channels get no footer, so the free-amount charge is unreachable there.
        if (MidasHelper.isOverSeaChannel()) {
            mLin_Footer.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        showLoading();
        startDqPagInfoRequest();
        // Rebuilt on every reload, whether from retry, prize dialog dismissal or payment success.
        midasPayHelper = MidasPresenter.buildMidasPay(this);
    }

    /**
     * Renders the loaded data: banner image only when both the intent flag and pay_banner allow
     * it, then the option list, then the prize row.
     */
    private void showMsg() {
        if (isShowBanner && (pay_banner != null)) {//是否显示banner
            mIv_Banner.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(pay_banner.banner_url, mIv_Banner);
        } else {
            mIv_Banner.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();

        // Hides the prize row when there is no packet, when end is below start, or when current is
        // below start; with start 100 and current 50 the row is hidden.
        if ((pay_packet == null) || (pay_packet.end - pay_packet.start < 0) || (pay_packet.current - pay_packet.start < 0)) {
            mLin_Prizes.setVisibility(View.GONE);
            return;
        }

        mLin_Prizes.setVisibility(View.VISIBLE);

        int count = pay_packet.end - pay_packet.start;
        int current = 0;
        // Clamps progress: with start 100, end 600 and current 700, count is 500 and current
        // becomes 500, a full bar; with current 350 it becomes 250, half the bar.
        if (pay_packet.current > pay_packet.end) {
            current = count;
        } else {
            current = pay_packet.current - pay_packet.start;
        }
        mTv_Event_Name.setText(pay_packet.event_name);
        mPro_Count.setMax(count);
        mPro_Count.setProgress(current);
        mTv_Count.setText(current + "");
        mTv_Prize_tips.setText(pay_packet.prize_tips);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTv_Count.getLayoutParams();
        // Centres the count label under the bar position: with the bar spanning 40 to 540 px,
        // current 250 of count 500 and a 30 px wide label, leftMargin is 40 + 500 × 0.5 − 15 =
        // 275.
        params.leftMargin = (int) (mPro_Count.getLeft() + (mPro_Count.getRight() - mPro_Count.getLeft()) * ((float) current / count) - mTv_Count.getWidth() / 2);
        mTv_Count.setLayoutParams(params);

        // A non-zero prize_id means a prize is waiting to be claimed; otherwise the icon switches
        // to the claimed image only once current has reached end.
        if (pay_packet.prize_id != 0) {
            isCanGetPrizes = true;
            mIv_Prize.startAnimation(prizesAnimation);
        } else {
            if ((pay_packet.end - pay_packet.current) <= 0) {
                mIv_Prize.setImageResource(R.drawable.pay_prize_icon_geted);
            }
            isCanGetPrizes = false;
            prizesAnimation.cancel();
        }
    }

    /**
     * showLoading hides the error placeholder and showError hides the loading one, so at most one
     * of them is visible after either call.
     */
    private void showLoading() {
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

    //请求动漫币信息
    private void startDqPagInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("Vip/getDqPayInfo", params);

        GsonRequest<DqPayInfoResponse> request = new GsonRequest<DqPayInfoResponse>(url, DqPayInfoResponse.class,
                new DqPayInfoResponseListener(), new DqPayInfoResponseErrorListener());
        // Caching is off, so every reload goes to the network for current options and progress.
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    private class DqPayInfoResponseListener implements Response.Listener<DqPayInfoResponse> {
        @Override
        public void onResponse(DqPayInfoResponse response) {
            if ((response != null) && (response.getData() != null)) {
                // On error code -1002 or -1003 a login refresh is started before the data is
                // processed.
                if (response.getErrorCode() == -1003 || response.getErrorCode() == -1002) {
                    LoginManager.getInstance().refreshLogin();
                    showError();
                }

                hideLoading();
                // Clearing before refilling keeps repeated loads from duplicating entries; an
                // empty result shows the error placeholder instead of the list.
                pay_type_list.clear();

                pay_banner = response.getData().pay_banner;
                if (response.getData().pay_type_list != null) {
                    pay_type_list.addAll(response.getData().pay_type_list);
                }
                pay_packet = response.getData().pay_packet;

                if ((pay_type_list == null) || (pay_type_list.size() == 0)) {
                    showError();
                    return;
                }

                showMsg();
            } else {
                showError();
            }
        }
    }

    private class DqPayInfoResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            showError();
        }
    }

    //请求领取礼包
    private void startGetPrizes() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // prize_id comes from the last info response; this runs only while isCanGetPrizes is true,
        // which showMsg sets only with a non-null pay_packet.
        params.put("prize_id", pay_packet.prize_id + "");
        String url = RequestHelper.getRequestUrl("Vip/getDqPayPrize", params);

        GsonRequest<GetPrizesResponse> request = new GsonRequest<GetPrizesResponse>(url, GetPrizesResponse.class,
                new GetPrizesResponseListener(), new GetPrizesErrorResponseListener());
        request.setShouldCache(false);

        ComicApplication.getRequestQueue().add(request);
    }

    private class GetPrizesResponseListener implements Response.Listener<GetPrizesResponse> {
        @Override
        public void onResponse(GetPrizesResponse response) {
            if ((response != null) && (response.isSuccess() && (response.getPrizesInfo() != null))) {
                hideLoading();

                // Dismissing the dialog calls loadData, which refreshes the progress bar and the
                // prize state.
                DialogHelper.getPrizesDialog(DqPayActivity.this, onDismissListener, response.getPrizesInfo(), -1);
                ToastUtil.showToast(response.getPrizesInfo().desc);

                // Counts as success, so a later back press returns DQ_RESULT_CODE 0.
                pay_type = 2;

            } else if (response != null && response.getErrorCode() == -1002) {
                UIHelper.showActivity(DqPayActivity.this, LoginActivity.class);
                ToastUtil.showToast(R.string.login_is_overdue);
                DqPayActivity.this.finish();
            } else {
                showError();
            }
        }
    }

    private class GetPrizesErrorResponseListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            showError();
        }
    }

    @Override
    public void MidasPayNeedLogin() {
        UIHelper.showActivity(this, LoginActivity.class);
    }

    @Override
    public void MidasPayCallBack(MidasPayResponse apMidasResponse) {
        // Only result codes 0, -1 and 2 are handled; any other code leaves pay_type and the screen
        // unchanged.
        switch (apMidasResponse.resultCode) {
            case 0:
                doPaySuccess();
                break;

            case -1:
                doPayError(apMidasResponse);
                break;

            case 2:
                doPayCanel();
                break;
        }
    }

    private void doPaySuccess() {
        pay_type = 2;
        MtaUtil.OnPayDqAction(6, pay_count);

        // In auto-cancel mode the screen stays in the loading state instead of reloading; it
        // closes only through doCallBack, for example from the account-change receiver.
        if (isAutoCancel) {
            showLoading();
        } else {
            loadData();
        }
        LoginManager.getInstance().startGetAccountInfo();
    }

    private void doPayError(MidasPayResponse apMidasResponse) {
        pay_type = 1;
        // In auto-cancel mode this closes the screen with DQ_RESULT_CODE -1 and the payment
        // message; otherwise the user stays on the list.
        doCallBack(apMidasResponse, false);
    }

    private void doPayCanel() {
        pay_type = 0;
        doCallBack(null, false);
    }

    /**
     * Acts only when isAutoCancel or isKeyDown is true. Since pay_type only ever holds -1, 0, 1 or
     * 2, every such call sets RESULT_OK and finishes; the outcome travels in DQ_RESULT_CODE as 0
     * for success, -1 for error with an optional RESULT_MSG, and 2 for cancel or no result.
     */
    private void doCallBack(MidasPayResponse apMidasResponse, boolean isKeyDown) {
        if (isAutoCancel || isKeyDown) {
            switch (pay_type) {
                case 2:     //2,成功，返回-1
                    Intent intent_succ = new Intent();
                    intent_succ.putExtra("DQ_RESULT_CODE", 0);
                    setResult(RESULT_OK, intent_succ);
                    finish();
                    break;
                case 1:     //1,错误，返回-1
                    Intent intent_error = new Intent();
                    intent_error.putExtra("DQ_RESULT_CODE", -1);
                    if (apMidasResponse != null) {
                        intent_error.putExtra("RESULT_MSG", apMidasResponse.resultMsg);
                    }
                    setResult(RESULT_OK, intent_error);
                    finish();
                    break;
                case -1:    //0,未知，取消，返回-1
                case 0:     //0,未知，取消，返回-1
                    Intent intent_cancel = new Intent();
                    intent_cancel.putExtra("DQ_RESULT_CODE", 2);
                    setResult(RESULT_OK, intent_cancel);
                    finish();
                    break;
            }
        }
    }

    /**
     * Any dismissal type triggers a full reload.
     */
    private PrizesDialog.OnPrizesDialogDismissListener onDismissListener = new PrizesDialog.OnPrizesDialogDismissListener() {
        @Override
        public void onDismiss(int type) {
            loadData();
        }
    };

    @Override
    public void onBackPressed() {
        // Does not call super; closing goes through doCallBack with isKeyDown true, so back always
        // finishes and the caller always gets a DQ_RESULT_CODE.
        doCallBack(null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (prizesAnimation != null) {
            prizesAnimation.cancel();
        }

        // Pairs with the registration in onNewCreate.
        BroadcastController.unregisterReceiver(getActivity(), accountChangeReceiver);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.banner_pic://点击banner
                MtaUtil.OnPayDqAction(4, "0");

                // The click is counted even when no banner data has arrived yet.
                if (pay_banner == null) {
                    return;
                }

                // Each banner type opens its target only when the matching field is non-empty;
                // types other than 1, 2 and 3 do nothing.
                switch (pay_banner.banner_type) {
                    case 1:
                        if (!pay_banner.comic_id.isEmpty()) {
                            UIHelper.showComicDetailActivity(this, pay_banner.comic_id);
                        }
                        break;
                    case 2:
                        if (!pay_banner.special_event_url.isEmpty()) {
                            UIHelper.showWebPage(this, pay_banner.special_event_url, "腾讯动漫");
                        }
                        break;
                    case 3:
                        if (!pay_banner.rank_id.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setClass(this, RankListActivity.class);
                            intent.putExtra("rank_id", pay_banner.rank_id);
                            intent.putExtra("title", "腾讯动漫");
                            UIHelper.showActivityWithIntent(this, intent);
                        }
                        break;
                }
                break;

            case R.id.prize://领取礼包
                if (isCanGetPrizes) {
                    startGetPrizes();
                }
                break;

            case R.id.btn_actionbar_back:
                // Same path as the hardware back key, so both close with a result.
                doCallBack(null, true);
                break;

            case R.id.retry_button:
                // Retry reruns the whole load, including rebuilding midasPayHelper.
                loadData();
                break;

            case R.id.test_netdetect:
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
                break;
        }

    }

    /**
     * 财富值变化
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Types 0 and 1 call doCallBack without isKeyDown, so they close the screen only in
            // auto-cancel mode; other types are ignored.
            if (intent.getAction().equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case 0:
                    case 1:
                        //退出界面
                        doCallBack(null, false);
                        break;

                }
            }
        }
    };
}
