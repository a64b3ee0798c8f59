/*
 * Lets the user vote monthly tickets for one comic. Construction builds the view and shows the
 * comic's current total and its rank when there is one. It then hides the form behind a loading
 * panel and requests the user's ticket balance. Only when that balance arrives does the dialog
 * fill it in, repaint the ticket buttons, reveal the form after a short delay and call
 * start(type). Tapping the 1, 2 or 3 ticket button changes the selection, and confirming posts a
 * vote for the comic if the balance covers it. The selection and the balance are shared by the
 * click handler and the response listeners, and the outcome reaches the caller through
 * onMonthTickActionListener.
 */
package com.qq.ac.android.fragment.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GetMonthTicketResponse;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MonthTicketDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Number of tickets currently selected. The ticket buttons set it to 1, 2 or 3, and it is the
     * amount voted and later subtracted from the balance on success.
     */
    private int ticket_count = 0;
    /**
     * The user's ticket balance from the server. It is -1 until the balance response arrives, so
     * every ticket button draws as empty and the confirm check refuses any vote until then.
     */
    private int user_ticket_count = -1;
    private onMonthTickActionListener listener;
    private LinearLayout mLin_Dialog_Loading;
    private TextView mTv_Comic_Month_Ticket_Count = null;
    private TextView mTv_Comic_Month_Ticket_Rank = null;
    private TextView mTv_My_Month_Ticket_Count = null;
    private ImageView mIv_One_Ticket = null;
    private ImageView mIv_Select_One_Ticket = null;
    private TextView mTv_One_Ticket = null;
    private ImageView mIv_Two_Ticket = null;
    private ImageView mIv_Select_Two_Ticket = null;
    private TextView mTv_Two_Ticket = null;
    private ImageView mIv_Three_Ticket = null;
    private ImageView mIv_Select_Three_Ticket = null;
    private TextView mTv_Three_Ticket = null;
    private TextView mTv_VIP = null;
    private TextView mTv_Enter = null;
    private TextView mTv_Cancel = null;
    private Comic comicBook;

    /**
     * Everything starts from here, including the network request, and the comic is dereferenced
     * during init, so it must be non-null when the dialog is constructed.
     */
    public MonthTicketDialog(Activity context, onMonthTickActionListener listener, Comic comicBook) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.comicBook = comicBook;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fragment_month_ticket, null);
        baseInit();

        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.btn_cancel);
        mTv_Enter = (TextView) mDialogView.findViewById(R.id.btn_ok);
        mTv_My_Month_Ticket_Count = (TextView) mDialogView.findViewById(R.id.my_ticket_count);
        mTv_Comic_Month_Ticket_Count = (TextView) mDialogView.findViewById(R.id.comic_month_ticket_count);
        mTv_Comic_Month_Ticket_Rank = (TextView) mDialogView.findViewById(R.id.comic_month_ticket_ranking);
        mIv_One_Ticket = (ImageView) mDialogView.findViewById(R.id.one_ticket);
        mIv_Two_Ticket = (ImageView) mDialogView.findViewById(R.id.two_ticket);
        mIv_Three_Ticket = (ImageView) mDialogView.findViewById(R.id.three_ticket);
        mIv_Select_One_Ticket = (ImageView) mDialogView.findViewById(R.id.select_one_ticket);
        mIv_Select_Two_Ticket = (ImageView) mDialogView.findViewById(R.id.select_two_ticket);
        mIv_Select_Three_Ticket = (ImageView) mDialogView.findViewById(R.id.select_three_ticket);
        mTv_One_Ticket = (TextView) mDialogView.findViewById(R.id.tv_one_ticket);
        mTv_Two_Ticket = (TextView) mDialogView.findViewById(R.id.tv_two_ticket);
        mTv_Three_Ticket = (TextView) mDialogView.findViewById(R.id.tv_three_ticket);
        mTv_VIP = (TextView) mDialogView.findViewById(R.id.open_vip);
        mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);

        mTv_Cancel.setOnClickListener(this);
        mTv_Enter.setOnClickListener(this);
        mIv_One_Ticket.setOnClickListener(this);
        mIv_Two_Ticket.setOnClickListener(this);
        mIv_Three_Ticket.setOnClickListener(this);
        mTv_VIP.setOnClickListener(this);

        // Selects one ticket while the balance is still -1, so all three buttons are drawn empty
        // until the real count arrives.
        setTicketCount(1);
        mTv_Enter.setText(mContext.getString(R.string.dialog_vote_month_ticket));
        mTv_VIP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The prefix is four characters long, so the orange span starts at index 4 and ends before
        // the counter character. With a count of 25 that character sits at index 6, so indices 4
        // to 6 colour the digits 25.
        SpannableString comic_Month_Ticket_Count = new SpannableString("本月月票" + comicBook.getMonthTicket() + "张");
        ForegroundColorSpan comic_Month_Ticket_Count_Color = new ForegroundColorSpan(mContext
                .getResources().getColor(R.color.normal_orange));
        comic_Month_Ticket_Count.setSpan(comic_Month_Ticket_Count_Color, 4, comic_Month_Ticket_Count.toString()
                .indexOf("张"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTv_Comic_Month_Ticket_Count.setText(comic_Month_Ticket_Count);
        // The rank line appears only for a non-null, non-empty rank. Its three-character prefix
        // starts the span at index 3. For example, a rank of 7 puts the closing character at index
        // 4, so only the digit is coloured.
        if (comicBook.getMonthTicketRank() != null &&
                !comicBook.getMonthTicketRank().equals("")) {
            SpannableString comic_Month_Ticket_Rank = new SpannableString("月票榜" + comicBook
                    .getMonthTicketRank() + "名");
            ForegroundColorSpan comic_Month_Ticket_Rank_Color = new ForegroundColorSpan(mContext
                    .getResources().getColor(R.color.normal_orange));
            comic_Month_Ticket_Rank.setSpan(comic_Month_Ticket_Rank_Color, 3, comic_Month_Ticket_Rank.toString()
                    .indexOf("名"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTv_Comic_Month_Ticket_Rank.setText(comic_Month_Ticket_Rank);
        } else {
            mTv_Comic_Month_Ticket_Rank.setVisibility(View.GONE);
        }

        // The form stays hidden behind the loading panel until the balance response schedules it
        // to reappear.
        netWorkLoading();
        startGetMonthTicketRequest();
    }

    /**
     * Shows the loading panel in place of the form and lets the user cancel while the balance is
     * being fetched.
     */
    private void netWorkLoading() {
        mLin_Dialog.setVisibility(View.INVISIBLE);
        mLin_Dialog_Loading.setVisibility(View.VISIBLE);
        setCancelable(true);
    }

    /**
     * Posts an empty message that the handler receives 300 ms later, which swaps the loading panel
     * back to the form.
     */
    private void netWorkEnd() {
        handler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Stores the selection and redraws the buttons. Each button is reset to its normal image, then
     * any button whose number exceeds the balance gets the empty image; a balance of 2, for
     * example, leaves only the third button empty. The chosen button shows its selection mark and
     * hides its label while the other two show their labels. A count outside 1 to 3 updates
     * ticket_count but leaves the marks unchanged.
     */
    private void setTicketCount(int count) {
        ticket_count = count;
        mIv_One_Ticket.setImageResource(R.drawable.bg_one_ticket_normal);
        mIv_Two_Ticket.setImageResource(R.drawable.bg_two_ticket_normal);
        mIv_Three_Ticket.setImageResource(R.drawable.bg_three_ticket_normal);
        if (user_ticket_count < 1) {
            mIv_One_Ticket.setImageResource(R.drawable.bg_one_ticket_empty);
        }
        if (user_ticket_count < 2) {
            mIv_Two_Ticket.setImageResource(R.drawable.bg_two_ticket_empty);
        }
        if (user_ticket_count < 3) {
            mIv_Three_Ticket.setImageResource(R.drawable.bg_three_ticket_empty);
        }
        switch (count) {
            case 1:
                mIv_Select_One_Ticket.setVisibility(View.VISIBLE);
                mIv_Select_Two_Ticket.setVisibility(View.GONE);
                mIv_Select_Three_Ticket.setVisibility(View.GONE);
                mTv_One_Ticket.setVisibility(View.GONE);
                mTv_Two_Ticket.setVisibility(View.VISIBLE);
                mTv_Three_Ticket.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIv_Select_One_Ticket.setVisibility(View.GONE);
                mIv_Select_Two_Ticket.setVisibility(View.VISIBLE);
                mIv_Select_Three_Ticket.setVisibility(View.GONE);
                mTv_One_Ticket.setVisibility(View.VISIBLE);
                mTv_Two_Ticket.setVisibility(View.GONE);
                mTv_Three_Ticket.setVisibility(View.VISIBLE);
                break;
            case 3:
                mIv_Select_One_Ticket.setVisibility(View.GONE);
                mIv_Select_Two_Ticket.setVisibility(View.GONE);
                mIv_Select_Three_Ticket.setVisibility(View.VISIBLE);
                mTv_One_Ticket.setVisibility(View.VISIBLE);
                mTv_Two_Ticket.setVisibility(View.VISIBLE);
                mTv_Three_Ticket.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any failure while fetching the balance closes the dialog and shows a connection-failure
     * toast.
     */
    private class GetMonthTicketResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class GetMonthTicketResponseListener implements Response.Listener<GetMonthTicketResponse> {

        /**
         * Does nothing once the dialog is no longer showing. A null response or a null count
         * closes the dialog with the failure toast. Otherwise the count is parsed, displayed and
         * used to redraw the buttons with one ticket selected, and only then are the form revealed
         * and start(type) called.
         */
        @Override
        public void onResponse(GetMonthTicketResponse response) {
            if (isShowing) {
                if (response != null) {
                    if (response.getData().getMonth_ticket_count() == null) {
                        dismiss();
                        ToastUtil.showToast(R.string.connect_fail);
                    } else {
                        user_ticket_count = Integer.parseInt(response.getData().getMonth_ticket_count());
                        mTv_My_Month_Ticket_Count.setText("" + user_ticket_count);
                        setTicketCount(1);
                        netWorkEnd();
                        start(type);
                    }
                } else {
                    dismiss();
                    ToastUtil.showToast(R.string.connect_fail);
                }
            }
        }
    }

    /**
     * Fetches the balance with no extra parameters. Caching is off so that each dialog gets the
     * current count.
     */
    private void startGetMonthTicketRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("User/getMonthTicketInfo", params);
        GsonRequest<GetMonthTicketResponse> request = new GsonRequest<GetMonthTicketResponse>(url,
                GetMonthTicketResponse.class, new GetMonthTicketResponseListener(), new
                GetMonthTicketResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Posts comic_id and vote_count as request parameters; the vote count arrives as the decimal
     * string of the current selection.
     */
    private void startVoteMonthTicketRequest(String ticket_count) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comicBook.getId());
        params.put("vote_count", ticket_count);
        String url = RequestHelper.getRequestUrl("User/voteMonthTicket");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url,
                BaseResponse.class, new VoteMonthTicketResponseListener(), new
                VoteMonthTicketResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // Refuses a vote larger than the balance, which also covers the unloaded -1 case.
                // Otherwise the confirm button is disabled so that another tap cannot send a
                // second vote while this one is pending. The vote response then either re-enables
                // the button or dismisses the dialog.
                if (user_ticket_count < ticket_count) {
                    ToastUtil.showToast("月票不足，不能投票");
                } else {
                    mTv_Enter.setEnabled(false);
                    startVoteMonthTicketRequest(String.valueOf(ticket_count));
                }
                break;
            case R.id.one_ticket:
                setTicketCount(1);
                break;
            case R.id.two_ticket:
                setTicketCount(2);
                break;
            case R.id.three_ticket:
                setTicketCount(3);
                break;
            // The dialog closes here only when a listener exists to take the VIP action.
            case R.id.open_vip:
                if (listener != null) {
                    listener.onVipAction();
                    dismiss();
                }
                break;
        }
    }

    /**
     * A network failure while voting closes the dialog with the connection-failure toast and
     * leaves the local balance unchanged.
     */
    private class VoteMonthTicketResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismiss();
            ToastUtil.showToast(R.string.connect_fail);
        }
    }

    private class VoteMonthTicketResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // Acts only while the dialog is showing. On success the selection is deducted from the
            // local balance (3 minus 2 leaves 1), the caller is told how many tickets were voted,
            // and the dialog closes. On failure the confirm button is re-enabled so the user can
            // retry.
            if (isShowing) {
                if (response.isSuccess()) {
                    ToastUtil.showToast(R.string.vote_month_ticket_success);
                    user_ticket_count = user_ticket_count - ticket_count;
                    if (listener != null) {
                        listener.onMonthsuccess(ticket_count);
                    }
                    dismiss();
                } else {
                    ToastUtil.showToast(mContext.getString(R.string.vote_month_ticket_fail));
                    mTv_Enter.setEnabled(true);
                }
            }
        }
    }

    /**
     * Created during construction, so it handles messages on that thread's looper. It reveals the
     * form, hides the loading panel and turns off cancelling once loading is done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLin_Dialog.setVisibility(View.VISIBLE);
            mLin_Dialog_Loading.setVisibility(View.INVISIBLE);
            setCancelable(false);
        }
    };

    /**
     * Callback for the host: onMonthsuccess receives the number of tickets voted, and onVipAction
     * runs when the VIP link is tapped.
     */
    public interface onMonthTickActionListener {
        void onMonthsuccess(int ticketCount);

        void onVipAction();
    }


}
