/*
 * Lets the user vote month tickets for one comic. Construction inflates the layout, preselects one
 * ticket, shows a loading view and sends a GET for the comic's ticket info. The info response
 * fills in the weekly count, rank and the user's ticket total, and preselects an amount. After a
 * 300 ms delay it reveals the content and makes the dialog non-cancelable. Pressing OK either
 * opens the ticket-purchase screen, when the selection exceeds the tickets held, or POSTs a vote.
 * A successful vote notifies the listener, opens a feedback dialog and closes this one. The two
 * fields ticket_count and user_ticket_count carry the state between the clicks and the responses.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GetMonthTicketResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

public class MonthTicketDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Called after a successful vote with the number of tickets that were voted.
     */
    public interface onMonthTickActionListener{
        public void onMonthsuccess(int ticket_num);
    }

    private String comic_id;
    private String title;
    private String url;

    /**
     * The selected amount. The shown callers set only 1, 3, 8 or 100, and 100 stands for the "all"
     * option and is sent as the vote count as it is.
     */
    private int ticket_count = 0 ;
    /**
     * Stays -1 until the info response arrives. Every selection is at least 1, so a press of OK
     * before then takes the purchase branch.
     */
    private int user_ticket_count = -1;

    private TextView mTv_Comic_Month_Ticket_Count = null;
    private TextView mTv_Comic_Month_Ticket_Rank  = null;
    private TextView mTv_rank_msg = null;
    private TextView mTv_My_Month_Ticket_Count = null;
    private TextView mTv_purchase_btn = null;

    private TextView mTv_One_Ticket = null;
    private TextView mTv_Eight_Ticket  = null;
    private TextView mTv_Three_Ticket  = null;
    private TextView mTv_All_Ticket  = null;

    private TextView mTv_Enter = null;
    private TextView mTv_Cancel = null;
    private LinearLayout mLin_Dialog_Loading;

    private onMonthTickActionListener listener;
    private int from;
    private String chapter_id;

    public MonthTicketDialog(Activity context, onMonthTickActionListener listener, String comic_id, String title, String url, int from, String chapter_id) {
        super(context);
        mContext = context;
        this.listener	= listener;
        this.comic_id = comic_id;
        this.title = title;
        this.url = url;
        this.from = from;
        this.chapter_id = chapter_id;
        init();
    }

    private void init(){
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_month_ticket, null);

        baseInit();

        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
        mTv_Comic_Month_Ticket_Count = (TextView)mDialogView.findViewById(R.id.comic_month_ticket_count);
        mTv_Comic_Month_Ticket_Rank = (TextView)mDialogView.findViewById(R.id.comic_month_ticket_ranking);
        mTv_rank_msg = (TextView)mDialogView.findViewById(R.id.rise_msg);
        mTv_purchase_btn = (TextView)mDialogView.findViewById(R.id.purchase_btn);
        // setFlags replaces the whole paint flag set, so anti-aliasing has to be switched back on
        // right after the underline is set.
        mTv_purchase_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTv_purchase_btn.getPaint().setAntiAlias(true);
        mTv_My_Month_Ticket_Count = (TextView)mDialogView.findViewById(R.id.my_ticket_count);
        mTv_One_Ticket = (TextView)mDialogView.findViewById(R.id.one_ticket);
        mTv_Eight_Ticket = (TextView)mDialogView.findViewById(R.id.eight_ticket);
        mTv_Three_Ticket = (TextView)mDialogView.findViewById(R.id.three_ticket);
        mTv_All_Ticket = (TextView)mDialogView.findViewById(R.id.all_ticket);

        mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);

        mTv_purchase_btn.setOnClickListener(this);
        mTv_Cancel.setOnClickListener(this);
        mTv_Enter.setOnClickListener(this);
        mTv_One_Ticket.setOnClickListener(this);
        mTv_Three_Ticket.setOnClickListener(this);
        mTv_Eight_Ticket.setOnClickListener(this);
        mTv_All_Ticket.setOnClickListener(this);

        // A default selection until the info response picks one based on the user's balance.
        setTicketCount(1);
        netWorkLoading();
        startGetMonthTicketRequest();
    }

    /**
     * INVISIBLE hides the content but keeps its space in the layout. The dialog stays cancelable
     * so the user can back out while the request is pending.
     */
    private void netWorkLoading(){
        mLin_Dialog.setVisibility(View.INVISIBLE);
        mLin_Dialog_Loading.setVisibility(View.VISIBLE);
        setCancelable(true);
    }

    /**
     * The content is revealed 300 ms later by the handler, not here, so for that short time
     * neither the loading view nor the content is visible.
     */
    private void netWorkEnd(){
        mLin_Dialog_Loading.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Created without a Looper argument, so it binds to the constructing thread's Looper. Any
     * message shows the content and turns off cancel-by-back.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLin_Dialog.setVisibility(View.VISIBLE);
            setCancelable(false);
        };
    };

    /**
     * Stores count and highlights the matching option (choose background, white text) while the
     * other three get the normal look. Any other value is stored but leaves the styling unchanged.
     */
    private void setTicketCount(int count) {
        ticket_count = count;
        switch (count) {
            case 1:
                mTv_One_Ticket.setBackgroundResource(R.drawable.mt_item_shape_choose);
                mTv_Three_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Eight_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_All_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_One_Ticket.setTextColor(mContext.getResources().getColor(R.color.white));
                mTv_Three_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Eight_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_All_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                break;
            case 3:
                mTv_One_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Three_Ticket.setBackgroundResource(R.drawable.mt_item_shape_choose);
                mTv_Eight_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_All_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_One_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Three_Ticket.setTextColor(mContext.getResources().getColor(R.color.white));
                mTv_Eight_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_All_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                break;
            case 8:
                mTv_One_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Three_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Eight_Ticket.setBackgroundResource(R.drawable.mt_item_shape_choose);
                mTv_All_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_One_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Three_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Eight_Ticket.setTextColor(mContext.getResources().getColor(R.color.white));
                mTv_All_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                break;
            case 100:
                mTv_One_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Three_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_Eight_Ticket.setBackgroundResource(R.drawable.mt_item_shape_normal);
                mTv_All_Ticket.setBackgroundResource(R.drawable.mt_item_shape_choose);
                mTv_One_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Three_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_Eight_Ticket.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                mTv_All_Ticket.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * Any network failure of the info request closes the dialog with a connection-failure toast.
     */
    private class GetMonthTicketResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            MonthTicketDialog.this.dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class GetMonthTicketResponseListener implements Response.Listener<GetMonthTicketResponse> {

        @Override
        public void onResponse(GetMonthTicketResponse response) {
            // The response is ignored once the dialog is no longer showing, so a late reply cannot
            // refill or restart a closed dialog.
            if(MonthTicketDialog.this.isShowing){
                if(response != null){
                    if(response.data == null){
                        MonthTicketDialog.this.dismiss();
                        ToastUtil.showToast(R.string.connect_fail);
                    }else{
                        SpannableString comic_Month_Ticket_Count = new SpannableString("本周月票数"+response.data.week_mt_num+"张,");
                        ForegroundColorSpan comic_Month_Ticket_Count_Color = new ForegroundColorSpan(ContextCompat.getColor(mContext, ThemeColorUtil.getTextColorProduct()));
                        // The prefix "本周月票数" is 5 characters long, so the span runs from index 5
                        // to the "张" and colors only the number. For week_mt_num 120 it covers
                        // indices 5 to 7, which is "120".
                        comic_Month_Ticket_Count.setSpan(comic_Month_Ticket_Count_Color, 5, comic_Month_Ticket_Count.toString().indexOf("张"),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mTv_Comic_Month_Ticket_Count.setText(comic_Month_Ticket_Count);
                        SpannableString comic_Month_Ticket_Rank = new SpannableString("实时排名"+response.data.week_mt_rank);
                        ForegroundColorSpan comic_Month_Ticket_Rank_Color = new ForegroundColorSpan(ContextCompat.getColor(mContext, ThemeColorUtil.getTextColorProduct()));
                        // The prefix "实时排名" is 4 characters long, so the span from 4 to the end
                        // colors just the rank.
                        comic_Month_Ticket_Rank.setSpan(comic_Month_Ticket_Rank_Color, 4, comic_Month_Ticket_Rank.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mTv_Comic_Month_Ticket_Rank.setText(comic_Month_Ticket_Rank);
                        // Kept so that the OK check can compare the selection against the user's
                        // balance.
                        user_ticket_count = response.data.user_mt_num;
                        StringBuilder sb = new StringBuilder();
                        sb.append(mContext.getResources().getString(R.string.dialog_my_month_ticket));
                        sb.append(response.data.user_mt_num);
                        sb.append(mContext.getResources().getString(R.string.month_ticket_unit));
                        // mt_less_than_prev == 0 is treated as first place, and the message shows
                        // the lead over second place. Any other value is shown as the votes still
                        // needed to rise one place.
                        if(response.data.mt_less_than_prev == 0){
                            int mt_more_than_next = response.data.mt_more_than_next;
                            mTv_rank_msg.setText("荣登冠军,甩开第2名"+mt_more_than_next+"票哦～");
                        }else{
                            int mt_less_than_prev = response.data.mt_less_than_prev;
                            mTv_rank_msg.setText("再投"+mt_less_than_prev+"票即可上升1名");
                        }
                        mTv_My_Month_Ticket_Count.setText(mContext.getResources().getString(R.string.dialog_my_month_ticket)+response.data.user_mt_num+mContext.getResources().getString(R.string.month_ticket_unit));
                        // Preselects by balance: 2 or fewer (including 0) selects 1, 3 to 7
                        // selects 3, exactly 8 selects 8, and 9 or more selects "all" (100). For
                        // example, a balance of 5 selects 3.
                        if(response.data.user_mt_num <= 2){
                            setTicketCount(1);
                        }else if(response.data.user_mt_num <= 7){
                            setTicketCount(3);
                        }else if(response.data.user_mt_num == 8){
                            setTicketCount(8);
                        }else{
                            setTicketCount(100);
                        }
                        // The dialog is started only after valid data arrives. A null response or
                        // null data dismisses it instead.
                        netWorkEnd();
                        start(type);
                    }
                }else{
                    MonthTicketDialog.this.dismiss();
                    ToastUtil.showToast(R.string.connect_fail);
                }
            }
        }
    }

    private class VoteMonthTicketResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            MonthTicketDialog.this.dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class VoteMonthTicketResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            if(MonthTicketDialog.this.isShowing){
                // Subtracts the voted amount locally so that user_ticket_count matches the server
                // after the vote.
                if(response.isSuccess()){
                    ToastUtil.showToast(R.string.vote_month_ticket_success);
                    user_ticket_count = user_ticket_count - ticket_count;
                    if(listener != null){
                        listener.onMonthsuccess(ticket_count);
                    }
                    SpannableString comic_Month_Ticket_Count = new SpannableString("您已成功给《"+title+"》贡献\n月票:"+ticket_count+"张");
                    ForegroundColorSpan comic_Month_Ticket_Count_Color = new ForegroundColorSpan(ContextCompat.getColor(mContext, ThemeColorUtil.getTextColorProduct()));
                    // The span starts after the last ":" and ends just past the last "张". With
                    // ticket_count 3 the text ends in "月票:3张", and "3张" is the part that gets
                    // colored.
                    comic_Month_Ticket_Count.setSpan(comic_Month_Ticket_Count_Color, comic_Month_Ticket_Count.toString().lastIndexOf(":")+1, comic_Month_Ticket_Count.toString().lastIndexOf("张")+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    DialogHelper.getMtFeedbackDialog(mContext, "投票成功", comic_Month_Ticket_Count, null, 0, MonthTicketDialog.this.comic_id, title, url);
                    // The feedback dialog is opened before this one is dismissed.
                    MonthTicketDialog.this.dismiss();
                }else{
                    ToastUtil.showToast(mContext.getString(R.string.vote_month_ticket_fail));
                    // Re-enables the OK button that onClick disabled, so the user can try again.
                    mTv_Enter.setEnabled(true);
                }
            }
        }
    }

    private void startGetMonthTicketRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        String url = RequestHelper.getRequestUrl("Comic/getMonthTicketInfo", params);
        GsonRequest<GetMonthTicketResponse> request = new GsonRequest<GetMonthTicketResponse>(url, GetMonthTicketResponse.class, new GetMonthTicketResponseListener(), new GetMonthTicketResponseErrorListener());
        // Caching is off so that each opening shows current counts.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * The parameter shadows the ticket_count field and holds the selection as a string. The comic
     * id and count go as POST form parameters.
     */
    private void startVoteMonthTicketRequest(String ticket_count) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        params.put("vote_count", ticket_count);
        String url = RequestHelper.getRequestUrl("User/voteMonthTicket");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new VoteMonthTicketResponseListener(), new VoteMonthTicketResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.one_ticket:
                setTicketCount(1);
                break;
            case R.id.three_ticket:
                setTicketCount(3);
                break;
            case R.id.eight_ticket:
                setTicketCount(8);
                break;
            case R.id.all_ticket:
                setTicketCount(100);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // A balance below the selection goes to the purchase screen. Since "all" stores
                // 100, choosing it votes only when the user holds at least 100 tickets; for
                // example, with 9 tickets and "all" selected, 9 < 100 leads to purchase.
                if(user_ticket_count < ticket_count){
                    UIHelper.showBuyTicketActivity(mContext, from, comic_id, chapter_id);
                    dismiss();
                }else{
                    // Disabled until the vote response arrives, so repeated taps cannot send
                    // duplicate votes. A failed vote re-enables it, but a network error dismisses
                    // the dialog instead.
                    mTv_Enter.setEnabled(false);
                    startVoteMonthTicketRequest(String.valueOf(ticket_count));
                }
                break;
            case R.id.purchase_btn:
            case R.id.my_ticket_count:
                UIHelper.showBuyTicketActivity(mContext, from, comic_id, chapter_id);
                dismiss();
                break;
        }
    }
}
