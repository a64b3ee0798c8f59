/*
 * Shows a confirmation screen for buying reading tickets of one comic and carries out the
 * purchase. initView reads the intercept data and ticket type from the intent, finishing at once
 * if either is missing. showMsg then totals the chosen tickets, compares the price with the point
 * and reading-point balances, and chooses between a direct purchase and charge-then-purchase. The
 * confirm click either posts the purchase request or opens a Midas charge for the shortfall, whose
 * success callback posts the same request. Static listeners hold the activity weakly, and a
 * successful response broadcasts the new ticket count and closes the screen.
 */
package com.qq.ac.android.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.MidasPayResponse;
import com.qq.ac.android.bean.ReadTicketBuyIntercept;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.callback.IPayCallback;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.common.MidasHelper;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ReadTicketPurchaseActivity extends BaseActionBarActivity implements View.OnClickListener, IPayCallback {

    /**
     * Purchase source from the intent; a null value is turned into an empty string before it is
     * sent.
     */
    private String mSource;

    private LinearLayout mLin_Back;
    private TextView mTv_Title;
    private TextView mTv_Buy_Title;
    private ThemeTextView mTv_Ticket_Count;
    private TextView mTv_Add;
    private TextView mTv_Gift_Count;
    private TextView mTv_Balance;
    private TextView mTv_Use_Dq_Count;
    private TextView mTv_Money;
    private TextView mTv_Actual_Dq_Count_Right;
    private TextView mTv_Actual_Dq_Count_Bottom;
    private TextView mTv_Use_Yd_Count;
    private TextView mTv_Sure;
    private TextView mTv_Tips_First;
    private TextView mTv_Tips_Second;
    private TextView mTv_Go_Web;
    private View mView_Loading;

    /**
     * Purchase context passed in by the caller: title, comic id, the two ticket lists and the two
     * balances; the screen cannot work without it.
     */
    private ReadTicketBuyIntercept readTicketBuyIntercept;
    /**
     * 1 selects the borrow-ticket list and any other non-zero value the collection list; 0 means
     * missing and closes the screen.
     */
    private int read_ticket_type;

    private String comic_id;
    private String chapter_id;
    private List<ReadTicketBuyIntercept.TicketInfo> ticket_list;
    /**
     * Pipe-separated "count_choose|" pairs built in showMsg and sent as ticket_detail.
     */
    private String choose_to_buy = "";
    private int from;
    /**
     * Analytics id used by the charge path; it is set to null when the balance covers the price.
     */
    private String trace_id;

    /**
     * The totals below start at zero and are added to in showMsg, so showMsg must run only once
     * per instance or the totals double.
     */
    private boolean isEnoughForPay = false;
    private int ticket_count = 0;
    private int gift_count = 0;
    private int pay_count = 0;

    /**
     * Shortfall in the same units as pay_count, passed as a string to the charge call.
     */
    private int money = 0;
    private float pay_money_count;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_readticketpurchase);

        if (getIntent() != null) {
            mSource = getIntent().getStringExtra("STR_MSG_BUY_SOURCE");
        }
        MtaUtil.OnBuyReadingticketV750(3, "");
        initView();
        // initView finishes the activity when the intercept data is missing
        if (!isFinishing()) {
            showMsg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        readTicketBuyIntercept = (ReadTicketBuyIntercept) getIntent().getSerializableExtra("ReadTicketBuyIntercept");
        read_ticket_type = getIntent().getIntExtra("read_ticket_type", 0);
        comic_id = getIntent().getStringExtra("STR_MSG_COMIC_ID");
        chapter_id = getIntent().getStringExtra("STR_MSG_CHAPTER_ID");
        // Defaults to 8 when the caller gives no source code.
        from = getIntent().getIntExtra("DQ_PAY_FROM", 8);
        if (readTicketBuyIntercept == null || read_ticket_type == 0) {
            finish();
            return;
        }
        // Builds "seconds_from_comic_chapter", dropping trailing parts that are empty. For
        // example, at 1000 seconds with from 8, comic "12" and chapter "3" it gives "1000_8_12_3",
        // and without a chapter it gives "1000_8_12". The last branch covers a chapter with no
        // comic.
        if (!StringUtil.isEmpty(comic_id) && !StringUtil.isEmpty(chapter_id)) {
            trace_id = System.currentTimeMillis() / 1000 + "_" + from + "_" + comic_id + "_" + chapter_id;
        } else if ((!StringUtil.isEmpty(comic_id)) && StringUtil.isEmpty(chapter_id)) {
            trace_id = System.currentTimeMillis() / 1000 + "_" + from + "_" + comic_id;
        } else if (StringUtil.isEmpty(comic_id) && StringUtil.isEmpty(chapter_id)) {
            trace_id = System.currentTimeMillis() / 1000 + "_" + from;
        } else {
            trace_id = (System.currentTimeMillis() / 1000) + "";
        }

        if (read_ticket_type == 1) {
            ticket_list = readTicketBuyIntercept.borrow_ticket;
        } else {
            ticket_list = readTicketBuyIntercept.coll_ticket;
        }
        mLin_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mTv_Title = (TextView) findViewById(R.id.tv_actionbar_title);
        mTv_Buy_Title = (TextView) findViewById(R.id.buy_title);
        mTv_Ticket_Count = (ThemeTextView) findViewById(R.id.ticket_count);
        mTv_Add = (TextView) findViewById(R.id.add);
        mTv_Gift_Count = (TextView) findViewById(R.id.gift_count);
        mTv_Balance = (TextView) findViewById(R.id.balance);
        mTv_Use_Dq_Count = (TextView) findViewById(R.id.use_dq_count);
        mTv_Money = (TextView) findViewById(R.id.money);
        mTv_Actual_Dq_Count_Right = (TextView) findViewById(R.id.actual_dq_count_right);
        mTv_Actual_Dq_Count_Bottom = (TextView) findViewById(R.id.actual_dq_count_bottom);
        mTv_Use_Yd_Count = (TextView) findViewById(R.id.use_yd_count);
        mTv_Sure = (TextView) findViewById(R.id.sure);
        mTv_Tips_First = (TextView) findViewById(R.id.tips_first);
        mTv_Tips_Second = (TextView) findViewById(R.id.tips_second);
        mTv_Go_Web = (TextView) findViewById(R.id.go_web);
        mView_Loading = findViewById(R.id.pay_loading);

        // Underlines the agreement link text.
        mTv_Go_Web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The activity itself handles clicks on back, confirm and the agreement link.
        mLin_Back.setOnClickListener(this);
        mTv_Sure.setOnClickListener(this);
        mTv_Go_Web.setOnClickListener(this);


    }

    private void showMsg() {
        // Example: one entry with count 1, choose_count 2, gift 1 and price 50 adds 2 to
        // ticket_count, 2 to gift_count and 100 to pay_count, and appends "1_2|".
        for (ReadTicketBuyIntercept.TicketInfo info : ticket_list) {
            ticket_count = ticket_count + info.count * info.choose_count;
            gift_count = gift_count + info.gift * info.choose_count;
            pay_count = pay_count + info.price * info.choose_count;
            choose_to_buy = choose_to_buy + info.count + "_" + info.choose_count + "|";
        }
        mTv_Buy_Title.setText("您选择购买《" + readTicketBuyIntercept.title);
        mTv_Ticket_Count.setTextType(read_ticket_type == 1 ? 8 : 10);
        mTv_Ticket_Count.setText(read_ticket_type == 1 ? "借阅券" + ticket_count + "张" : "永久券" + ticket_count + "张");
        // Gift labels appear only when gift tickets come with the purchase; the title is then
        // capped at half the screen width instead of two thirds to leave room for them.
        if (gift_count != 0) {
            mTv_Add.setVisibility(View.VISIBLE);
            mTv_Gift_Count.setVisibility(View.VISIBLE);
            mTv_Gift_Count.setText(gift_count + "张赠送");
            mTv_Buy_Title.setMaxWidth(ScreenUtils.getScreenWidth() / 2);
        } else {
            mTv_Add.setVisibility(View.GONE);
            mTv_Gift_Count.setVisibility(View.GONE);
            mTv_Buy_Title.setMaxWidth(ScreenUtils.getScreenWidth() * 2 / 3);
        }
        mTv_Balance.setText("账户余额：" + readTicketBuyIntercept.dq_count + "点券 + " + readTicketBuyIntercept.yd_count + "阅点");
        // Both balances count one-to-one against the price, and their sum decides whether the
        // purchase can go through without charging.
        if (pay_count <= readTicketBuyIntercept.dq_count + readTicketBuyIntercept.yd_count) {
            isEnoughForPay = true;
            mTv_Money.setVisibility(View.GONE);
        } else {
            isEnoughForPay = false;
            mTv_Money.setVisibility(View.VISIBLE);
        }
        // Both struck-through amounts start hidden and are shown below only when reading points
        // are used.
        mTv_Actual_Dq_Count_Right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTv_Actual_Dq_Count_Right.setVisibility(View.GONE);
        mTv_Actual_Dq_Count_Bottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTv_Actual_Dq_Count_Bottom.setVisibility(View.GONE);
        mTv_Use_Yd_Count.setVisibility(View.GONE);

        // Enough-balance path, where reading points are spent first. With pay 100 and yd 30 it
        // shows 30 deducted and 70 points used; with yd 150 it shows 100 deducted and 0 points
        // used.
        if (isEnoughForPay) {
            trace_id = null;
            mTv_Tips_First.setText("1." + (read_ticket_type == 1 ? "借阅券" : "永久券") + "与作品绑定，不可阅读其他作品");
            mTv_Tips_Second.setText("2.支付成功后，将会扣除对应的点券（阅点），可在“我的账户”中查询明细");
            if (readTicketBuyIntercept.yd_count != 0) {
                mTv_Actual_Dq_Count_Right.setVisibility(View.VISIBLE);
                mTv_Use_Yd_Count.setVisibility(View.VISIBLE);
                mTv_Actual_Dq_Count_Right.setText((pay_count >= readTicketBuyIntercept.yd_count ? readTicketBuyIntercept.yd_count : pay_count) + "点券");
                mTv_Use_Yd_Count.setText("阅点已抵扣" + (pay_count >= readTicketBuyIntercept.yd_count ? readTicketBuyIntercept.yd_count : pay_count) + "点券");
                mTv_Use_Dq_Count.setText((pay_count > readTicketBuyIntercept.yd_count ? pay_count - readTicketBuyIntercept.yd_count : 0) + "");
            } else {
                mTv_Use_Dq_Count.setText("" + pay_count);
            }
        } else {
            // Shortfall path, which logs an exposure: all reading points and all points are used,
            // and the rest must be charged. With pay 100, yd 20 and dq 30 it shows 50 points to
            // pay, sets money to 50 and shows 0.5 yuan.
            PublicRequestUtil.startGarleVex(trace_id, "view_coupon", "");
            MtaUtil.OnWillbuyPointTicktetV750(from, null, "exposure", comic_id, chapter_id, null);
            mTv_Tips_First.setText("1." + (read_ticket_type == 1 ? "借阅券" : "永久券") + "与作品绑定，不可阅读其他作品");
            mTv_Tips_Second.setText("2.购买并支付成功后，可在“我的账户”中查询明细");
            if (readTicketBuyIntercept.yd_count != 0) {
                mTv_Actual_Dq_Count_Bottom.setVisibility(View.VISIBLE);
                mTv_Use_Yd_Count.setVisibility(View.VISIBLE);
                mTv_Actual_Dq_Count_Bottom.setText(readTicketBuyIntercept.yd_count + "点券");
                mTv_Use_Yd_Count.setText("阅点已抵扣" + readTicketBuyIntercept.yd_count + "点券");
                mTv_Use_Dq_Count.setText((pay_count - readTicketBuyIntercept.yd_count - readTicketBuyIntercept.dq_count) + "");
                money = pay_count - readTicketBuyIntercept.yd_count - readTicketBuyIntercept.dq_count;
                mTv_Money.setText("(" + (pay_count - readTicketBuyIntercept.yd_count - readTicketBuyIntercept.dq_count) / 100f + "元）");
                pay_money_count = (pay_count - readTicketBuyIntercept.yd_count - readTicketBuyIntercept.dq_count) / 100f;
            } else {
                mTv_Use_Dq_Count.setText((pay_count - readTicketBuyIntercept.dq_count) + "");
                money = pay_count - readTicketBuyIntercept.dq_count;
                mTv_Money.setText("(" + (pay_count - readTicketBuyIntercept.dq_count) / 100f + "元）");
                pay_money_count = (pay_count - readTicketBuyIntercept.dq_count) / 100f;
            }
        }
        // The button label follows the same balance check that onClick uses.
        mTv_Sure.setText(isEnoughForPay ? "确认购买" : "充值并购买");

    }

    private void showLoading() {
        mView_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mView_Loading.setVisibility(View.GONE);
    }


    /**
     * Posts the purchase with the comic id, ticket type, total ticket count (gifts excluded) and
     * the per-entry detail string; the loading view stays up until one of the two listeners hides
     * it.
     */
    private void startBuyReadTicket() {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", readTicketBuyIntercept.comic_id);
        params.put("ticket_type", "" + read_ticket_type);
        params.put("ticket_num", "" + ticket_count);
        params.put("ticket_detail", choose_to_buy);
        mSource = mSource == null ? "" : mSource;
        params.put("source", mSource);
        String url = RequestHelper.getRequestUrl("Pay/buyReadTicket");
        ReadTicketMsgResponseListener responseListener = new ReadTicketMsgResponseListener(this);
        ReadTicketMsgResponseErrorListener responseErrorListener = new ReadTicketMsgResponseErrorListener(
                this);
        GsonRequest<BaseResponse> firstRequest = new GsonRequest<>(Request.Method.POST, url,
                BaseResponse.class, responseListener, responseErrorListener);
        firstRequest.setParams(params);
        // No caching, so every confirm sends a fresh POST.
        firstRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(firstRequest);
    }

    @Override
    public void MidasPayNeedLogin() {
        // The charge needs a login, so this opens the login screen and leaves this screen in
        // place.
        UIHelper.showActivity(this, LoginActivity.class);
    }

    @Override
    public void MidasPayCallBack(MidasPayResponse apMidasResponse) {
        switch (apMidasResponse.resultCode) {
            case 0:
                startBuyReadTicket();
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "success");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "1");
                break;
            case -1:
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "fail");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "2");
                break;
            case 2:
                PublicRequestUtil.startGarleVex(trace_id, "callback_coupon", "cancel");
                MtaUtil.OnWillbuyPointTicktetV750(from, null, null, comic_id, chapter_id, "3");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.sure:
                // The decision was made in showMsg; with a short balance the money is charged
                // first, and the purchase then runs from MidasPayCallBack.
                if (isEnoughForPay) {
                    startBuyReadTicket();
                } else {
                    MidasHelper.buildMidasPay(this).getCharge(this, this, money + "", "false", null);
                    PublicRequestUtil.startGarleVex(trace_id, "click_coupon", "other");
                    MtaUtil.OnWillbuyPointTicktetV750(from, "other", "willpay", comic_id, chapter_id, null);
                }
                break;
            case R.id.go_web:
                UIHelper.showUserAgreementPage(this);
                break;
        }
    }

    /**
     * The weak reference keeps a queued request from holding a closed activity alive; if the
     * activity is gone, the result is dropped.
     */
    private static class ReadTicketMsgResponseErrorListener implements Response.ErrorListener {
        private WeakReference<ReadTicketPurchaseActivity> act;

        public ReadTicketMsgResponseErrorListener(ReadTicketPurchaseActivity act) {
            this.act = new WeakReference<>(act);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure only hides loading and shows a toast, so the user can press
            // confirm again.
            if (act.get() != null) {
                act.get().hideLoading();
                ToastUtil.showToast(R.string.connect_fail);
            }
        }
    }

    private static class ReadTicketMsgResponseListener implements Response.Listener<BaseResponse> {
        private WeakReference<ReadTicketPurchaseActivity> act;

        public ReadTicketMsgResponseListener(ReadTicketPurchaseActivity act) {
            this.act = new WeakReference<>(act);
        }

        @Override
        public void onResponse(BaseResponse response) {
            if (act.get() != null) {
                act.get().hideLoading();
                if (response.isSuccess()) {
                    // Reads the totals that showMsg computed on the activity.
                    String comic_id = act.get().readTicketBuyIntercept.comic_id;
                    int ticketType = act.get().read_ticket_type;
                    int ticketCount = act.get().ticket_count;
                    // The broadcast count includes gift tickets, unlike the request's ticket_num.
                    BroadcastManager.sendReadTicketPurchaseSuccessBroadcast(comic_id, ticketType, ticketCount + act.get().gift_count);
                    ToastUtil.showToast("购买成功");
                    act.get().finish();
                } else {
                    // Shows the server message with its error code, or a generic failure text when
                    // the message is empty; the screen stays open.
                    if (response.getErrorCode() == -1104) {
                        ToastUtil.showToast(StringUtil.isEmpty(response.msg) ? "购买失败" : response.msg + '\n' + "错误吗：" + response.getErrorCode());
                    } else if (response.getErrorCode() == -1104) {
                        ToastUtil.showToast(StringUtil.isEmpty(response.msg) ? "购买失败" : response.msg + '\n' + "错误吗：" + response.getErrorCode());
                    } else {
                        ToastUtil.showToast(StringUtil.isEmpty(response.msg) ? "购买失败" : response.msg + '\n' + "错误吗：" + response.getErrorCode());
                    }
                }
            }
        }
    }

}
