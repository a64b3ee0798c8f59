/*
 * Shows the choices offered when a chapter can't be opened without paying. The user can move to
 * another chapter or the catalogue, re-read by spending wait time or one ticket, or batch-buy the
 * chapter ids in coll_buy_list. The constructor copies the intercept state and flags, init
 * inflates and wires the views and registers a purchase receiver, and setMsg picks labels and
 * visibility from the same ticket counts that onClick tests again. Each purchase posts a Volley
 * request whose success listener sets isPayed and dismisses. onDialogDismiss unregisters the
 * receiver and tells OnCancelListener whether the user paid or moved to another chapter.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.EvroVikIntercept;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.db.tables.DownloadDao;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.ComicChapterManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.utils.ComicReaderHelper;
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity;
import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;

import java.util.HashMap;

public class AlreadlyReadButNoPermissionDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTv_Read_Next_Or_Other;
    private TextView mTv_Read_Again;
    private TextView mTv_Read_Again_Other_Way;
    private TextView mTv_Buy_All_Alreadly_Read_Chapter;
    private TextView mTv_Cancel;
    private View mView_Read_Again_Other_Way_Line;
    private View mView_Buy_All_Alreadly_Read_Chapter_Line;
    /**
     * Only the three success listeners set isPayed, and only the next-chapter click sets
     * isGoNextChapter. onDialogDismiss ORs the two into the OnCancel argument.
     */
    private boolean isPayed = false;
    private boolean isGoNextChapter = false;
    private String comic_id;
    private String chapter_id;
    private String next_chapter_id;
    private boolean isNext = false; //true为要阅读的下一章
    private boolean isReaded = false; //true为阅读过
    /**
     * Read only by setMsg: the batch-buy row appears from a count of 3 upward.
     */
    private int dialog_show_count;
    /**
     * Set when the ticket-select screen is opened for a batch buy, so the success broadcast
     * resumes goBuyAll instead of a single-chapter purchase. The single-chapter request methods
     * and the receiver clear it.
     */
    private boolean isGoBuyAll = false;

    public interface OnCancelListener {
        public void OnCancel(boolean isBuySuccess);
    }

    private OnCancelListener onCancelListener;
    private EvroVikIntercept evroVikIntercept;

    /**
     * Every argument is stored before init runs, because init reads evroVikIntercept.wait_state.
     * setMsg comes after init because it writes to the views that init looks up.
     */
    public AlreadlyReadButNoPermissionDialog(Activity context, EvroVikIntercept evroVikIntercept, String comic_id, String chapter_id,
                                             String next_chapter_id, boolean isNext, boolean isReaded,
                                             int dialog_show_count, OnCancelListener onCancelListener) {
        super(context);
        this.mContext = context;
        this.evroVikIntercept = evroVikIntercept;
        this.comic_id = comic_id;
        this.chapter_id = chapter_id;
        this.next_chapter_id = next_chapter_id;
        this.isNext = isNext;
        this.isReaded = isReaded;
        this.dialog_show_count = dialog_show_count;
        this.onCancelListener = onCancelListener;
        init();
        setMsg();
    }


    private void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialogView = View.inflate(mContext, R.layout.dialog_alreadly_read_but_no_permission, null);
        mTv_Read_Next_Or_Other = (TextView) mDialogView.findViewById(R.id.read_next_or_other);
        mTv_Read_Again = (TextView) mDialogView.findViewById(R.id.read_again);
        mTv_Read_Again_Other_Way = (TextView) mDialogView.findViewById(R.id.read_again_other_way);
        mView_Read_Again_Other_Way_Line = mDialogView.findViewById(R.id.read_again_other_way_line);
        mTv_Buy_All_Alreadly_Read_Chapter = (TextView) mDialogView.findViewById(R.id.buy_all_alreadly_read_chapter);
        mView_Buy_All_Alreadly_Read_Chapter_Line = mDialogView.findViewById(R.id.buy_all_alreadly_read_chapter_line);
        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.cancel);
        // This registration is paired with the unregister call in onDialogDismiss.
        BroadcastManager.registerReadTicketPurchaseSuccessReceiver(readTicketPurchaseSuccessReceiver);
        baseInit();
        setCanceledOnTouchOutside(false);
        // The slide-in animation runs only on API 11 and above. An mDuration of -1 keeps the
        // animator's own duration. Any other value is used as its absolute value, so -300 becomes
        // 300.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            BaseEffects animator = Effectstype.SlideBottom
                .getAnimator();
            if (mDuration != -1) {
                animator.setDuration(Math.abs(mDuration));
            }
            animator.start(mRel_main);
        }
        mTv_Read_Next_Or_Other.setOnClickListener(this);
        mTv_Read_Again.setOnClickListener(this);
        mTv_Read_Again_Other_Way.setOnClickListener(this);
        mTv_Buy_All_Alreadly_Read_Chapter.setOnClickListener(this);
        mTv_Cancel.setOnClickListener(this);

        // Reports that the dialog was shown, with last argument 0. The second argument is 0 when
        // wait_state is 2 and 1 otherwise, and every report in onClick uses the same two first
        // arguments.
        MtaUtil.OnReadingInterceptionV750(0,
                evroVikIntercept.wait_state == 2 ? 0 : 1,
                0);
    }

    private void setMsg() {
        // The test reduces to isReaded || ready_state == 2. onClick repeats it, so a
        // neighbour-chapter label always opens next_chapter_id and the other label always opens
        // the catalogue.
        if ((evroVikIntercept.ready_state == 2 && !isReaded)
                || (isReaded)) {
            if (isNext) {
                mTv_Read_Next_Or_Other.setText("看下一话");
            } else {
                mTv_Read_Next_Or_Other.setText("看上一话");
            }
        } else {
            mTv_Read_Next_Or_Other.setText("看其他话");
        }
        //根据当前情况显示提示文字
        String read_again = "重新阅读";
        // The suffix is chosen in order: ready_state 2 takes the wait-time text first, then the
        // borrow-ticket text, then the ticket-purchase text when both counts are 0, otherwise the
        // permanent-ticket text. For example, borrow_ticket_count 0 and coll_ticket_count 3 fall
        // through to the permanent-ticket text.
        if (evroVikIntercept.ready_state == 2) {
            read_again += "（使用等待时间）";
        } else if ((evroVikIntercept.borrow_ticket_state == 2 && evroVikIntercept.borrow_ticket_count != 0) ||
                (evroVikIntercept.borrow_ticket_count != 0 && evroVikIntercept.coll_ticket_count != 0)) {
            read_again += "（用1张借阅券）";
        } else if (evroVikIntercept.borrow_ticket_count == 0 && evroVikIntercept.coll_ticket_count == 0) {
            read_again += "（用阅读券购买）";
        } else {
            read_again += "（用1张永久券）";
        }
        mTv_Read_Again.setText(read_again);
        // The second re-read row appears only when both kinds of ticket are held, for example
        // borrow 2 and coll 1. In that case the main re-read button's ticket branch uses a borrow
        // ticket, and this row offers a permanent one.
        if (evroVikIntercept.borrow_ticket_count != 0 &&
                evroVikIntercept.coll_ticket_count != 0) {
            mTv_Read_Again_Other_Way.setVisibility(View.VISIBLE);
            mView_Read_Again_Other_Way_Line.setVisibility(View.VISIBLE);
            mTv_Read_Again_Other_Way.setText("重新阅读（用1张永久券）");
        } else {
            mTv_Read_Again_Other_Way.setVisibility(View.GONE);
            mView_Read_Again_Other_Way_Line.setVisibility(View.GONE);
        }
        // The row needs a fourth-or-later showing and a non-empty list. Its label states one
        // permanent ticket per listed id, so 4 ids read as 4 tickets.
        if (dialog_show_count > 2 && evroVikIntercept.coll_buy_list != null &&
                evroVikIntercept.coll_buy_list.size() != 0) {
            mTv_Buy_All_Alreadly_Read_Chapter.setVisibility(View.VISIBLE);
            mView_Buy_All_Alreadly_Read_Chapter_Line.setVisibility(View.VISIBLE);
            mTv_Buy_All_Alreadly_Read_Chapter.setText("购买全部已经阅读章节（用"+evroVikIntercept.coll_buy_list.size()+"张永久券）");
        } else {
            mTv_Buy_All_Alreadly_Read_Chapter.setVisibility(View.GONE);
            mView_Buy_All_Alreadly_Read_Chapter_Line.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
    }

    private void hideLoading() {
    }

    /**
     * 网络请求购买回调
     */
    private class BuyChapterResponseListener implements Response.Listener<BuyChapterResponse> {
        /**
         * The ticket type sent with the request. The tip text treats 2 as a permanent ticket and
         * any other value as a borrow ticket.
         */
        private int read_ticket_type;

        public BuyChapterResponseListener(int read_ticket_type) {
            this.read_ticket_type = read_ticket_type;
        }

        @Override
        public void onResponse(BuyChapterResponse response) {
            hideLoading();
            if (null != response) {
                if (response.isSuccess()) {
                    // Stores the server's expiry time for this chapter as a string, before the
                    // read tip is written.
                    DownloadDao.getInstance().updateExpiredTime(comic_id, chapter_id, response.data.expireTime + "");
                    // The pre-decrement changes the shared evroVikIntercept as well as the tip. A
                    // borrow_ticket_count of 3 shows "剩余借阅券2张" and leaves the field at 2.
                    if (read_ticket_type != 2) {
                        ComicChapterManager.getInstance().putReadTips(comic_id, chapter_id,
                                "使用1张借阅券 借阅3天|剩余借阅券" + (--evroVikIntercept.borrow_ticket_count) + "张");
                    } else {
                        ComicChapterManager.getInstance().putReadTips(comic_id, chapter_id,
                                "使用1张永久券|剩余永久券" + (--evroVikIntercept.coll_ticket_count) + "张");
                    }
                    // isPayed is set before dismiss so it is already true when onDialogDismiss
                    // reads it for OnCancel.
                    BroadcastManager.sendChapterPurchaseSuccessBroadcast(comic_id);
                    isPayed = true;
                    dismiss();
                } else {
                    // On a server-side failure the dialog stays open and shows the message and
                    // error code, so the user can choose again.
                    ToastUtil.showToast(response.msg + "\n错误码:" + response.getErrorCode());
                }
            } else {
                // A null response is reported with the same connect-fail text as a network error.
                ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
            }
        }
    }

    /**
     * 网络请求购买回调错误监听类
     */
    private Response.ErrorListener BuyChapterResponseErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoading();
            // A network error only shows a toast: isPayed stays false and the dialog stays open.
            ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
        }
    };

    /**
     * 网络请求通过等待时间购买本话回调
     */
    private Response.Listener<BaseResponse> BuyChapterByWaitTimeResponseListener = new Response.Listener<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            hideLoading();
            if (null != response) {
                if (response.isSuccess()) {
                    // Unlike the ticket path, a wait-time purchase writes no expiry time and no
                    // read tip. It only broadcasts success and closes.
                    BroadcastManager.sendChapterPurchaseSuccessBroadcast(comic_id);
                    isPayed = true;
                    dismiss();
                } else {
                    ToastUtil.showToast(response.msg + "\n错误码:" + response.getErrorCode());
                }
            } else {
                ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
            }
        }
    };

    /**
     * 网络请求通过等待时间购买本话回调错误监听类
     */
    private Response.ErrorListener BuyChapterByWaitTimeResponseErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoading();
            ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
        }
    };

    /**
     * 网络请求批量购买回调
     */
    private Response.Listener<BaseResponse> BatchBuyChapterResponseListener = new Response.Listener<BaseResponse>() {
        @Override
        public void onResponse(BaseResponse response) {
            hideLoading();
            if (null != response) {
                if (response.isSuccess()) {
                    // A batch purchase ends the same way as a single one: broadcast, set isPayed,
                    // then dismiss.
                    BroadcastManager.sendChapterPurchaseSuccessBroadcast(comic_id);
                    isPayed = true;
                    dismiss();
                } else {
                    ToastUtil.showToast(response.msg + "\n错误码:" + response.getErrorCode());
                }
            } else {
                ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
            }
        }
    };

    /**
     * 网络请求批量购买回调错误监听类
     */
    private Response.ErrorListener BatchBuyChapterResponseErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoading();
            ToastUtil.showToast(mContext.getResources().getString(R.string.connect_fail) + "\n错误码:空");
        }
    };

    /**
     * 接收阅读券购买成功广播
     */
    private BroadcastReceiver readTicketPurchaseSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while handling the broadcast is swallowed, including the
            // NullPointerException from an intent with no action.
            try {
                String action = intent.getAction();
                if (action.equals("com.qq.ac.intent.action.READRICKET_PURCHASE_SUCCESS")) {
                    String id = intent.getStringExtra("comic_id");
                    int type = intent.getIntExtra("read_ticket_type", 0);
                    intent.getIntExtra("count", 0);
                    // Broadcasts for other comics are ignored. For this comic, the purchase that
                    // sent the user to the ticket-select screen resumes: the batch buy if
                    // isGoBuyAll was set, otherwise this chapter with the broadcast's ticket type
                    // (0 when the extra is absent).
                    if (null != id && id.equals(comic_id)) {
                        showLoading();
                        if (isGoBuyAll) {
                            isGoBuyAll = false;
                            goBuyAll();
                        } else {
                            startBuyChapterWithTicketRequest(type);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 用阅读券购买本话请求
     */
    public void startBuyChapterWithTicketRequest(int read_ticket_type) {
        // Clears any pending batch flag, so a later purchase broadcast buys this single chapter
        // rather than the whole list.
        isGoBuyAll = false;
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comic_id);
        params.put("chapter_id", chapter_id);
        params.put("ticket_type", "" + read_ticket_type);
        String url = RequestHelper.getRequestUrl("Pay/buyChapter");
        GsonRequest<BuyChapterResponse> request = new GsonRequest<BuyChapterResponse>(Request.Method.POST, url,
            BuyChapterResponse.class, new BuyChapterResponseListener(read_ticket_type), BuyChapterResponseErrorListener);
        request.setParams(params);
        // Caching is turned off so that each purchase reaches the server.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 通过等待时间购买本话请求
     */
    public void startBuyChapterByWaitTimeRequest() {
        isGoBuyAll = false;
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comic_id);
        params.put("chapter_id", chapter_id);
        String url = RequestHelper.getRequestUrl("Pay/buyChapterByWaitTime");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
            BuyChapterByWaitTimeResponseListener, BuyChapterByWaitTimeResponseErrorListener);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Unlike the single-chapter methods, this does not touch isGoBuyAll. The receiver clears it
     * before calling goBuyAll.
     */
    public void startBatchBuyChapterRequest(String chapter_id_list) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("comic_id", comic_id);
        params.put("chapter_id_list", chapter_id_list);
        String url = RequestHelper.getRequestUrl("Pay/batchBuyChapter");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
            BatchBuyChapterResponseListener, BatchBuyChapterResponseErrorListener);
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private void goBuyAll() {
        // Every id is followed by "|", so ["a","b"] is sent as "a|b|". Both callers reach this
        // only after the list has been checked as non-empty.
        String chapter_id_list = "";
        for (String id : evroVikIntercept.coll_buy_list) {
            chapter_id_list += id + "|";
        }
        startBatchBuyChapterRequest(chapter_id_list);
    }

    @Override
    public void onDialogDismiss() {
        super.onDialogDismiss();
        BroadcastManager.unregisterReceiver(mContext, readTicketPurchaseSuccessReceiver);
        if (onCancelListener != null) {
            // Reports true when a purchase succeeded or the user went on to another chapter, and
            // false for a plain close or a failed purchase.
            onCancelListener.OnCancel(isPayed || isGoNextChapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel://关闭按钮
                dismiss();
                break;
            case R.id.read_next_or_other:
                if ((evroVikIntercept.ready_state == 2 && !isReaded)
                        || (isReaded)) {
                    isGoNextChapter = true;
                    // Marking isGoNextChapter here makes the later dismissal report true even
                    // though nothing was bought.
                    ComicReaderHelper.startComicReaderOrDownload(mContext, comic_id, next_chapter_id,
                        null, false, null, null);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            7);
                } else {
                    // Opens the catalogue for this comic, with STR_MSG_FROM set to 2.
                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_COMIC_ID", comic_id);
                    intent.putExtra("STR_MSG_FROM", 2);
                    intent.setClass(mContext, ComicCatalogActivity.class);
                    mContext.startActivity(intent);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            6);
                }
                // Both branches close the dialog once the next screen has been started.
                dismiss();
                break;
            case R.id.read_again: //重新阅读
                // The branches are tested in the same order as setMsg's suffixes: wait time, then
                // ticket type 1, then type 2 when a permanent ticket is held. Otherwise the
                // ticket-select screen opens, and the purchase then continues from the success
                // broadcast.
                if (evroVikIntercept.ready_state == 2) {
                    startBuyChapterByWaitTimeRequest();
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            8);
                } else if ((evroVikIntercept.borrow_ticket_state == 2 && evroVikIntercept.borrow_ticket_count != 0) ||
                        (evroVikIntercept.borrow_ticket_count != 0 && evroVikIntercept.coll_ticket_count != 0)) {
                    startBuyChapterWithTicketRequest(1);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            2);
                } else if (evroVikIntercept.coll_ticket_count != 0) {
                    startBuyChapterWithTicketRequest(2);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            3);
                } else {
                    UIHelper.showReadTicketSelectActivity(mContext, comic_id, chapter_id, false, true, 5);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            1);
                }
                break;
            case R.id.read_again_other_way:
                // The row is shown only when coll_ticket_count is non-zero, so the
                // permanent-ticket branch is the one normally taken.
                if (evroVikIntercept.coll_ticket_count != 0) {
                    startBuyChapterWithTicketRequest(2);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            3);
                } else {
                    UIHelper.showReadTicketSelectActivity(mContext, comic_id, chapter_id, false, true, 5);
                    MtaUtil.OnReadingInterceptionV750(0,
                            evroVikIntercept.wait_state == 2 ? 0 : 1,
                            1);
                }
                break;
            case R.id.buy_all_alreadly_read_chapter:
                if (evroVikIntercept.coll_buy_list != null && evroVikIntercept.coll_buy_list.size() != 0) {
                    // With 4 ids and 3 permanent tickets, the select screen opens and isGoBuyAll
                    // is set so the broadcast resumes the batch. With 4 or more tickets, the batch
                    // request is sent at once.
                    if (evroVikIntercept.coll_ticket_count < evroVikIntercept.coll_buy_list.size()) {
                        //阅读券不足
                        isGoBuyAll = true;
                        UIHelper.showReadTicketSelectActivity(mContext, comic_id, chapter_id, false, true, 5);
                        MtaUtil.OnReadingInterceptionV750(0,
                                evroVikIntercept.wait_state == 2 ? 0 : 1,
                                1);
                    } else {
                        goBuyAll();
                        MtaUtil.OnReadingInterceptionV750(0,
                                evroVikIntercept.wait_state == 2 ? 0 : 1,
                                5);
                    }
                }
                break;
            default:
                break;
        }
    }

}
