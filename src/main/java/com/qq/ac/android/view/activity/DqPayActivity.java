/*
 * Runs the screen where the user buys coupons ("充值点券"): it fetches amount options, a banner and a
 * reward-progress record from "Pay/getDqPayInfo", then shows them in a list with the banner as a
 * header. Confirming an amount starts a charge through an IMidasPay helper. The outcome comes back
 * through MidasPayCallBack and is stored in pay_type, which doCallBack turns into a
 * "DQ_RESULT_CODE" extra for the calling activity. When the progress record carries a prize,
 * tapping the prize icon POSTs to "Pay/getDqPayPrize" and shows a dialog whose dismissal reloads
 * the page. onNewCreate must call initView before loadData, because loadData shows placeholders
 * that initView looks up.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.adapter.PayDqInfoAdapter;
import com.qq.ac.android.bean.DqPayInfo;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.httpresponse.DqPayInfoResponse;
import com.qq.ac.android.bean.httpresponse.GetPrizesResponse;
import com.qq.ac.android.core.callback.IPayCallback;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.midas.IMidasPay;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.presenter.MidasPresenter;
import com.qq.ac.android.view.fragment.dialog.PrizesDialog;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for most views and as the IPayCallback the pay helper reports to,
 * so payment results arrive in MidasPayCallBack on this instance.
 */
public class DqPayActivity extends BaseActionBarActivity implements View.OnClickListener, IPayCallback {
    private LinearLayout mLin_Back;
    private ThemeIcon mIv_Back;
    private TextView mTv_Title;
    private ListView mList_Dq;
    private TextView mTv_Sure;
    private TextView mTv_Go_Web;

    private LinearLayout mLin_Footer;
    private RelativeLayout mRel_Banner;
    private ImageView mIv_Banner;
    private LinearLayout mLin_Prizes;
    private ImageView mIv_Prize;
    private ProgressBar mPro_Count;
    private RelativeLayout mRel_Count;
    private TextView mTv_Count;

    private LinearLayout mLin_Loading;
    private ImageView mIv_Error_Back;
    private RelativeLayout mRel_Error;
    private TextView mTv_Error_Retry;
    private TextView mTv_Error_NetDetect;

    private PayDqInfoAdapter mAdapter;
    /**
     * Wobble animation on the prize icon; it runs only while a prize can be claimed and is
     * cancelled otherwise and in onDestroy.
     */
    private RotateAnimation prizesAnimation;
    /**
     * Assigned in loadData and used by the footer click; it stays null until the first loadData
     * call.
     */
    IMidasPay midasPayHelper;
    private boolean isShowBanner;
    /**
     * When true, payment results finish the activity at once through doCallBack; when false, only
     * back navigation delivers the result.
     */
    private boolean isAutoCancel;
    /**
     * Set by showMsg from pay_packet.prize_id and checked before a prize claim is sent.
     */
    private boolean isCanGetPrizes;
    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than reassigned, followed by notifyDataSetChanged.
     */
    public List<DqPayInfo.DqTypeInfo> pay_type_list = new ArrayList<DqPayInfo.DqTypeInfo>();
    /**
     * Outcome code read by doCallBack: 2 success (payment or prize claimed), 1 failure, 0 cancel,
     * and -1 before any result, which doCallBack reports the same way as a cancel.
     */
    private int pay_type = -1;
    /**
     * Last amount sent to the pay helper: the selected option's count, or "other" for the footer
     * entry.
     */
    public String pay_count;
    public DqPayInfo.DqBanner pay_banner;
    public DqPayInfo.Cumulative pay_packet;

    private String mSource;
    private int from;
    /**
     * Tag sent with every startGarleVex event and passed to the adapter, so all events of one
     * visit share it.
     */
    private String trace_id;
    private String comic_id;
    private String chapter_id;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dq_pay);
        if (getIntent() != null) {
            // When present, forwarded as the "source" query parameter of the pay-info request.
            mSource = getIntent().getStringExtra("STR_MSG_BUY_SOURCE");
        }
        initView();
        loadData();
        BroadcastManager.registerAccountChangeReceiver(this, accountChangeReceiver);
    }

    private void initView() {
        isShowBanner = getIntent().getBooleanExtra("PAY_SHOW_BANNER", false);
        isAutoCancel = getIntent().getBooleanExtra("PAY_AUTO_CANCEL", false);
        comic_id = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        chapter_id = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        // Defaults to 8 when the launching intent does not carry "DQ_PAY_FROM".
        from=getIntent().getIntExtra("DQ_PAY_FROM", 8);

        // The trace id is the current time in seconds plus the parts that are present. Example:
        // millis 1234567000, from 8, comic "12", chapter "3" gives "1234567_8_12_3". The last
        // branch is reached only when a chapter is given without a comic.
        if(!StringUtil.isEmpty(comic_id)&&!StringUtil.isEmpty(chapter_id)){
            trace_id=System.currentTimeMillis()/1000+"_"+from+"_"+comic_id+"_"+chapter_id;
        }else if(!StringUtil.isEmpty(comic_id)&&StringUtil.isEmpty(chapter_id)){
            trace_id=System.currentTimeMillis()/1000+"_"+from+"_"+comic_id;
        }else if(StringUtil.isEmpty(comic_id)&&StringUtil.isEmpty(chapter_id)){
            trace_id=System.currentTimeMillis()/1000+"_"+from;
        }else{
            trace_id=""+System.currentTimeMillis()/1000;
        }

        // Exposure events are sent once per creation, before any data loads.
        PublicRequestUtil.startGarleVex(trace_id, "view_coupon", "");
        MtaUtil.OnWillbuyPointTicktetV750(from, null , "exposure", comic_id, chapter_id, null);
        mLin_Loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        mIv_Error_Back = (ImageView) findViewById(R.id.iv_error_back);
        mIv_Error_Back.setVisibility(View.GONE);
        mRel_Error = (RelativeLayout) findViewById(R.id.placeholder_error);
        mTv_Error_Retry = (TextView) findViewById(R.id.retry_button);
        mTv_Error_NetDetect = (TextView) findViewById(R.id.test_netdetect);

        mLin_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mIv_Back = (ThemeIcon) findViewById(R.id.iv_back);
        mIv_Back.setIconType(5);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mList_Dq = (ListView) findViewById(R.id.list);

        mTv_Sure = (TextView) findViewById(R.id.sure);
        mTv_Go_Web = (TextView) findViewById(R.id.go_web);
        mTv_Go_Web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Inflated without a parent because it becomes a list header; the progress and prize views
        // are found inside it, not in the activity layout.
        mRel_Banner = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dq_banner, null);
        mIv_Banner = (ImageView) mRel_Banner.findViewById(R.id.banner_pic);

        mLin_Prizes = (LinearLayout) mRel_Banner.findViewById(R.id.lin_prizes);
        mIv_Prize = (ImageView) mRel_Banner.findViewById(R.id.prize);
        mPro_Count = (ProgressBar) mRel_Banner.findViewById(R.id.pro);
        mRel_Count = (RelativeLayout) mRel_Banner.findViewById(R.id.rel_pro_count);
        mTv_Count = (TextView) mRel_Banner.findViewById(R.id.pro_count);

        // The header is added before setAdapter, which older ListView versions require.
        mList_Dq.addHeaderView(mRel_Banner);

        mLin_Footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_pay_footer, null);

        mTv_Title.setText("充值点券");
        // The adapter gets this activity twice (as context and as callback), the shared option
        // list and the trace id.
        mAdapter = new PayDqInfoAdapter(this, this, pay_type_list,trace_id);
        mList_Dq.setAdapter(mAdapter);

        // The icon swings between 0 and 10 degrees around a pivot at its horizontal centre and 80%
        // of its height. CycleInterpolator(3) makes three swings per 800 ms run, after a 1 s
        // offset, repeated without end (-1).
        CycleInterpolator interpolator = new CycleInterpolator(3);
        prizesAnimation = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        prizesAnimation.setStartOffset(1000);
        prizesAnimation.setDuration(800);
        prizesAnimation.setRepeatCount(-1);
        prizesAnimation.setInterpolator(interpolator);

        mTv_Error_Retry.setOnClickListener(this);
        mTv_Error_NetDetect.setOnClickListener(this);

        mIv_Banner.setOnClickListener(this);
        mLin_Back.setOnClickListener(this);
        mIv_Prize.setOnClickListener(this);
        mTv_Sure.setOnClickListener(this);
        mTv_Go_Web.setOnClickListener(this);
        mLin_Footer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Starts a charge with the fixed arguments "1000" and "true", unlike the confirm
                // button, which passes the selected count and "false"; this relies on
                // midasPayHelper having been built by loadData.
                midasPayHelper.getCharge(DqPayActivity.this, DqPayActivity.this, "1000", "true",null);
                pay_count = "other";
                PublicRequestUtil.startGarleVex(trace_id, "click_coupon", "other");
                MtaUtil.OnWillbuyPointTicktetV750(from, "other", "willpay", comic_id, chapter_id, null);
            }
        });

        // 海外渠道不显示其他金额充值入口
        if (MidasHelper.isOverSeaChannel()) {
            mLin_Footer.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Called at start, on retry, after a non-auto-cancel payment success and after the prize
        // dialog closes; each call queues a new request and builds a new pay helper.
        showLoading();
        startDqPayInfoRequest();
        midasPayHelper = MidasPresenter.buildMidasPay(this);
    }

    private void showMsg() {

        // 显示Banner
        if(isShowBanner && pay_banner != null){
            mIv_Banner.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getLoader().loadImageWithDefalst(pay_banner.banner_url, mIv_Banner);
        }
        else{
            mIv_Banner.setVisibility(View.GONE);
        }

        // Needed because the response listener changed pay_type_list in place.
        mAdapter.notifyDataSetChanged();

        // Progress is shown only for a record with end >= start and current >= start. Example:
        // start 100, end 300, current 250 gives max 200, progress 150 and text "75". With current
        // 400, progress is clamped to 200 and the text is "100". When end equals start the text is
        // fixed at "100", so the text never divides by zero.
        if(pay_packet != null && (pay_packet.end - pay_packet.start >= 0) && (pay_packet.current - pay_packet.start >= 0)){

            int max = pay_packet.end - pay_packet.start;
            int progress = pay_packet.current - pay_packet.start;

            if((pay_packet.current - pay_packet.start) > max){
                progress = max;
            }

            mLin_Prizes.setVisibility(View.VISIBLE);
            mPro_Count.setMax(max);
            mPro_Count.setProgress(progress);
            mTv_Count.setText("" + (max > 0 ? progress * 100 / max : 100));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRel_Count.getLayoutParams();
            // Centres the count label over the progress point using the bar's laid-out left and
            // right edges, so the margin depends on the bar having been laid out already.
            layoutParams.leftMargin = (int) (mPro_Count.getLeft() + (mPro_Count.getRight() - mPro_Count.getLeft()) * ((float) progress / max)- mRel_Count.getWidth() / 2);
            mRel_Count.setLayoutParams(layoutParams);

            // A nonzero prize_id marks a claimable prize: it enables the click and starts the
            // wobble.
            if(pay_packet.prize_id != 0){
                isCanGetPrizes = true;
                mIv_Prize.startAnimation(prizesAnimation);
            }
            else{
                // With nothing to claim and current at or past end, the icon switches to the
                // claimed image.
                if(pay_packet.end - pay_packet.current <= 0){
                    mIv_Prize.setImageResource(R.drawable.pay_prize_icon_geted);
                }
                isCanGetPrizes = false;
                prizesAnimation.cancel();
            }
        }
        else{
            mLin_Prizes.setVisibility(View.GONE);
        }
        //如果存在H5充值引导页面则隐藏奖励进度
        if(!StringUtil.isNullOrEmpty(CacheFacade.getValue("PAY_GUIDE_H5_URL"))){
            mLin_Prizes.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        // Hiding the error first, and hiding loading in showError, keeps at most one placeholder
        // visible.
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

    /***********************************
     * 获取点券付费信息
     */
    private void startDqPayInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameter is added only when the source is non-empty.
        if (!StringUtil.isEmpty(mSource)) {
            params.put("source", mSource);
        }
        String url = RequestHelper.getRequestUrl("Pay/getDqPayInfo", params);
        com.android.volley.toolbox.GsonRequest<DqPayInfoResponse> request = new com.android.volley.toolbox.GsonRequest<DqPayInfoResponse>(url,
                DqPayInfoResponse.class, new DqPayInfoResponseListener(), new DqPayInfoResponseErrorListener());
        // Caching is off so every load, including reloads after paying, returns fresh balances and
        // progress.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class DqPayInfoResponseListener implements Response.Listener<DqPayInfoResponse> {
        @Override
        public void onResponse(DqPayInfoResponse response) {
            if (response != null && response.getData()!= null ) {
                // For codes -1003 and -1002 the list is left untouched and the error placeholder
                // shown, so the user's retry runs after the login refresh.
                if(response.getErrorCode() == -1003 || response.getErrorCode() == -1002) {
                    // 登录信息过期,重新自动登录一次
                        LoginManager.getInstance().refreshLogin();
                    showError();
                    return;
                }
                hideLoading();
                // Clearing first keeps repeated loads from duplicating options.
                pay_type_list.clear();
                pay_banner = response.getData().pay_banner;
                if (response.getData().pay_type_list != null) {
                    pay_type_list.addAll(response.getData().pay_type_list);
                }
                // 默认选中第二档金额
                if (pay_type_list.size() > 1) {
                    // With only one option nothing is preselected, and the confirm button shows a
                    // toast until the user picks one.
                    pay_type_list.get(1).isSelected = true;
                }
                pay_packet = response.getData().pay_packet;
                // An empty option list counts as a failure even when a banner or progress record
                // arrived.
                if(pay_type_list == null || pay_type_list.size() ==0){
                    showError();
                }else {
                    showMsg();
                }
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

    /************************************
     * 领取奖励
     */
    private void startGetPrizes() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        // pay_packet is non-null here because the prize click only calls this while isCanGetPrizes
        // is true, which showMsg sets only inside its pay_packet null check.
        params.put("prize_id", pay_packet.prize_id + "");

        String url = RequestHelper.getRequestUrl("Pay/getDqPayPrize");
        com.android.volley.toolbox.GsonRequest<GetPrizesResponse> request = new com.android.volley.toolbox.GsonRequest<GetPrizesResponse>(Request.Method.POST,
                url, GetPrizesResponse.class, new GetPrizesResponseListener(), new GetPrizesErrorResponseListener());
        request.setShouldCache(false);
        // Sent as POST form parameters rather than in the URL, unlike the pay-info request.
        request.setParams(params);
        ComicApplication.getRequestQueue().add(request);
    }

    private class GetPrizesResponseListener implements Response.Listener<GetPrizesResponse> {
        @Override
        public void onResponse(GetPrizesResponse response) {
            if (response != null && response.isSuccess() && response.getPrizesInfo() != null) {
                hideLoading();
                // Closing the dialog reloads the page through onDismissListener. Setting pay_type
                // to 2 makes a later back press report success.
                DialogHelper.getPrizesDialog(DqPayActivity.this, onDismissListener, response.getPrizesInfo(), -1);
                ToastUtil.showToast(response.getPrizesInfo().desc);
                pay_type = 2;
            }
            else if(response != null && response.getErrorCode() == -1002) {
                UIHelper.showActivity(DqPayActivity.this, LoginActivity.class);
                ToastUtil.showToast(R.string.login_is_overdue);
                finish();
            }
            else{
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
        // Result codes 0, 2 and -1 are logged with tags "1", "3" and "2" and then handled; any
        // other code is ignored and pay_type is left unchanged.
        switch (apMidasResponse.resultCode) {
            case 0:// 支付成功
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "success");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "1");
                doPaySuccess();
                break;
            case 2:// 支付被取消
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "cancel");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "3");
                doPayCanel();
                break;
            case -1:// 支付失败
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "fail");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "2");
                doPayError(apMidasResponse);
                break;
            default:
                break;
        }
    }

    private void doPaySuccess(){
        pay_type = 2;
        // In auto-cancel mode this only shows loading and does not call doCallBack; the success
        // result is sent when doCallBack runs next, from back navigation or the account-change
        // receiver.
        if(isAutoCancel){
            showLoading();
        }
        else{
            loadData();
        }
        // Refreshes the account so the new balance reaches the rest of the app.
        LoginManager.getInstance().startGetAccountInfo();
    }

    private void doPayError(MidasPayResponse apMidasResponse){
        pay_type = 1;
        doCallBack(apMidasResponse, false);
    }

    private void doPayCanel(){
        pay_type = 0;
        doCallBack(null, false);
    }

    /**
     * Acts only in auto-cancel mode or for back navigation, and always uses RESULT_OK, so callers
     * read the outcome from "DQ_RESULT_CODE". Mapping: pay_type 2 gives 0, 0 or -1 gives 2, and 1
     * gives -1 plus "RESULT_MSG" when a response is present. Example: back pressed before any
     * payment leaves pay_type at -1 and reports 2.
     */
    private void doCallBack(MidasPayResponse apMidasResponse, boolean isKeyDown){
        if(isAutoCancel || isKeyDown){
            switch (pay_type) {
                case 2:// 购买成功
                    Intent intent_succ = new Intent();
                    intent_succ.putExtra("DQ_RESULT_CODE", 0);
                    setResult(Activity.RESULT_OK, intent_succ);
                    finish();
                    break;

                case 0:// 购买取消
                case -1:
                    Intent intent_cancel = new Intent();
                    intent_cancel.putExtra("DQ_RESULT_CODE", 2);
                    setResult(Activity.RESULT_OK, intent_cancel);
                    finish();
                    break;

                case 1:// 购买失败
                    Intent intent_error = new Intent();
                    intent_error.putExtra("DQ_RESULT_CODE", -1);
                    if(apMidasResponse != null){
                        intent_error.putExtra("RESULT_MSG", apMidasResponse.resultMsg);
                    }
                    setResult(Activity.RESULT_OK, intent_error);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity finishes inside doCallBack, which with isKeyDown true
        // handles every pay_type value this class assigns.
        doCallBack(null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless animation and removes the receiver registered in onNewCreate.
        if (prizesAnimation != null) {
            prizesAnimation.cancel();
        }
        BroadcastManager.unregisterReceiver(getActivity(), accountChangeReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                doCallBack(null, true);
                break;

            case R.id.sure:

                DqPayInfo.DqTypeInfo select_info = mAdapter.getSelected();
                if(select_info != null){
                    // Builds a new pay helper for this charge rather than reusing midasPayHelper,
                    // and passes the selected option's count as the amount.
                    MidasPresenter.buildMidasPay(this).getCharge(this, this, select_info.count, "false",null);
                    pay_count = select_info.count;
                    PublicRequestUtil.startGarleVex(trace_id, "click_coupon", "c" + pay_count);
                    MtaUtil.OnWillbuyPointTicktetV750(from, pay_count, "willpay", comic_id, chapter_id, null);
                }
                else{
                    ToastUtil.showToast("请选择需要充值的金额");
                }
                break;

            case R.id.retry_button:
                loadData();
                break;
            case R.id.test_netdetect:
                //点击进行网络诊断
                UIHelper.showActivity(getActivity(), NetDetectActivity.class);
                break;
            case R.id.go_web:
                UIHelper.showUserAgreementPage(this);
                break;

            case R.id.banner_pic:
                // A cached H5 guide URL takes precedence over the banner's own target.
                if(pay_banner == null) return;
                //如果存在H5充值引导页面则跳转到该页面
                if(!StringUtil.isNullOrEmpty(CacheFacade.getValue("PAY_GUIDE_H5_URL"))){
                    UIHelper.showWebPage(getActivity(),CacheFacade.getValue("PAY_GUIDE_H5_URL"),CacheFacade.getValue("PAY_GUIDE_H5_TITLE"));
                    return;
                }
                switch(pay_banner.banner_type){
                    case 1: // 漫画
                        if(!pay_banner.comic_id.isEmpty()){
                            // Opens the comic page with the argument 25, only when the banner's
                            // comic id is non-empty.
                            UIHelper.showComicDetailActivity(this, pay_banner.comic_id, 25);
                        }
                        break;
                    case 2: // h5
                        if(!pay_banner.special_event_url.isEmpty()){
                            UIHelper.showWebPage(this, pay_banner.special_event_url, "腾讯动漫");
                        }
                        break;

                    case 3: // 榜单
                        if(!pay_banner.rank_id.isEmpty()){
                            Intent intent = new Intent();
                            intent.setClass(this, RankListActivity.class);
                            intent.putExtra("rank_id", pay_banner.rank_id);
                            intent.putExtra("title", "腾讯动漫");
                            UIHelper.showActivityWithIntent(this, intent);

                        }
                        break;

                    default:
                        break;
                }

                break;

            case R.id.prize:
                // Ignored unless the last load reported a claimable prize.
                if(isCanGetPrizes){
                    startGetPrizes();
                }
                break;

            default:
                break;
        }
    }

    private PrizesDialog.OnPrizesDialogDismissListener onDismissListener = new PrizesDialog.OnPrizesDialogDismissListener() {
        @Override
        public void onDismiss(int type) {
            // The dismissal type is ignored, and every close reloads to show updated progress.
            loadData();
        }
    };

    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only the account-change action is handled. Types 0 and 1 call doCallBack without
            // isKeyDown, so they finish the screen only in auto-cancel mode; other types are
            // ignored.
            if (action.equals("com.qq.ac.intent.action.ACTION_USER_ACCOUNT_CHANGE")) {
                int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case 0:
                    case 1:
                        doCallBack(null, false);
                        break;
                }
            }
        }
    };
}
