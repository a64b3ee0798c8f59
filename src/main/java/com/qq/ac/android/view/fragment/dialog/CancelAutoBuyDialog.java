/*
 * Lets the user pick which ticket, if any, pays automatically for one comic, then saves that
 * choice with the "Pay/setAutoBuy" endpoint. Tapping an option only changes info.ticketType and
 * its check marks. Sure turns the pick into either a cancel request (option 0) or a set request.
 * The response listener reports the result to the caller through CancelAutoBuyCallBack before the
 * dialog closes. info belongs to the caller and is changed in place, so on Cancel or any failure
 * its ticketType is put back to the opening value.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ComicAutoBuy;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

public class CancelAutoBuyDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout mRel_Use_Borrow;
    private ImageView mIv_Borrow_Select;
    private RelativeLayout mRel_Use_Coll;
    private ImageView mIv_Coll_Select;
    private RelativeLayout mRel_Not_Use;
    private ImageView mIv_Not_Use_Select;

    private TextView mTv_Title;
    private TextView mTv_Cancel;
    private TextView mTv_Sure;

    private LinearLayout mLin_Dialog_Loading;

    /**
     * Optional; both callback calls are skipped when it is null.
     */
    private CancelAutoBuyCallBack callBack;
    private ComicAutoBuy info;
    /**
     * Passed back unchanged to the callback, so the caller can find the matching row.
     */
    private int index;

    private int old_type = 0;

    public CancelAutoBuyDialog(Activity context, CancelAutoBuyCallBack callBack, ComicAutoBuy info, int index) {
        super(context);
        this.mContext = context;
        this.callBack = callBack;
        this.info = info;
        this.index = index;
        // This keeps the ticket type the comic had when the dialog opened. The option taps below
        // overwrite info.ticketType directly, and Cancel or a failed save restores it.
        old_type = info.ticketType;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_set_auto_buy, null);
        // baseInit must run before hideLoading, because it looks up mLin_Dialog, which the loading
        // swap toggles.
        baseInit();
        mTv_Title = (TextView) mDialogView.findViewById(R.id.title);
        mRel_Use_Borrow = (RelativeLayout) mDialogView.findViewById(R.id.use_borrow);
        mIv_Borrow_Select = (ImageView) mDialogView.findViewById(R.id.borrow_select);
        mRel_Use_Coll = (RelativeLayout) mDialogView.findViewById(R.id.use_coll);
        mIv_Coll_Select = (ImageView) mDialogView.findViewById(R.id.coll_select);
        mRel_Not_Use = (RelativeLayout) mDialogView.findViewById(R.id.not_use);
        mIv_Not_Use_Select = (ImageView) mDialogView.findViewById(R.id.not_use_select);

        mTv_Cancel = (TextView) mDialogView.findViewById(R.id.cancel);
        mTv_Sure = (TextView) mDialogView.findViewById(R.id.sure);

        mLin_Dialog_Loading = (LinearLayout) mDialogView.findViewById(R.id.dialog_loading);

        mRel_Use_Borrow.setOnClickListener(this);
        mRel_Use_Coll.setOnClickListener(this);
        mRel_Not_Use.setOnClickListener(this);
        mTv_Cancel.setOnClickListener(this);
        mTv_Sure.setOnClickListener(this);

        mTv_Title.setText("《" + info.title + "》");

        // Marks the option that matches the opening ticket type.
        setChoose();

        hideLoading();
        start(type);
    }

    private void setChoose() {
        // Sets exactly one check mark for 0, 1 or 2. Any other value leaves the images as the
        // layout drew them.
        switch (info.ticketType) {
        /**
         * 0：不使用
         1：借阅券
         2：收藏券
         * */
            case 0:
                mIv_Borrow_Select.setImageResource(R.drawable.unselected);
                mIv_Coll_Select.setImageResource(R.drawable.unselected);
                mIv_Not_Use_Select.setImageResource(R.drawable.selected);
                break;
            case 1:
                mIv_Borrow_Select.setImageResource(R.drawable.selected);
                mIv_Coll_Select.setImageResource(R.drawable.unselected);
                mIv_Not_Use_Select.setImageResource(R.drawable.unselected);
                break;
            case 2:
                mIv_Borrow_Select.setImageResource(R.drawable.unselected);
                mIv_Coll_Select.setImageResource(R.drawable.selected);
                mIv_Not_Use_Select.setImageResource(R.drawable.unselected);
                break;
        }
    }

    /**
     * The form and the loading view swap places, so the options cannot be tapped while the request
     * is pending.
     */
    private void showLoading() {
        mLin_Dialog.setVisibility(View.GONE);
        mLin_Dialog_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLin_Dialog.setVisibility(View.VISIBLE);
        mLin_Dialog_Loading.setVisibility(View.GONE);
    }

    /**
     * The comic is identified by info.comicId. Both values also go into the listener, so its
     * branch matches the request that was sent.
     */
    private void startSetAutoBuyComicList(int ticket_type, int auto_buy_flag) {
        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", info.comicId);
        params.put("ticket_type", "" + ticket_type);
        params.put("auto_buy_flag", "" + auto_buy_flag);
        String url = RequestHelper.getRequestUrl("Pay/setAutoBuy", params);
        GsonRequest<BaseResponse> request = new GsonRequest<>(url, BaseResponse.class,
                new CancelAutoBuyResponseListener(ticket_type, auto_buy_flag), new AutoBuyComicListResponseErrorListener());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                info.ticketType = old_type;
                dismiss();
                break;

            case R.id.sure:
                // Choosing "not use" sends the opening type with auto_buy_flag 1, so the server
                // learns which ticket is being cancelled. Example: opened with 2, the user taps
                // not_use, and Sure sends ticket_type 2 with auto_buy_flag 1. Had the user tapped
                // use_borrow instead, Sure would send 1 and 2.
                if (info.ticketType == 0) {
                    startSetAutoBuyComicList(old_type, 1);
                } else {
                    startSetAutoBuyComicList(info.ticketType, 2);
                }
                break;

            // These cases only record the pick; nothing reaches the server until Sure.
            case R.id.use_borrow:
                info.ticketType = 1;
                setChoose();
                break;
            case R.id.use_coll:
                info.ticketType = 2;
                setChoose();
                break;
            case R.id.not_use:
                info.ticketType = 0;
                setChoose();
                break;
        }
    }

    private class CancelAutoBuyResponseListener implements Response.Listener<BaseResponse> {
        private int ticket_type = 0;// 0：不使用 1：借阅券 2：收藏券
        private int auto_buy_flag = 2;// 1：取消自动购买 2:设置自动购买
        public CancelAutoBuyResponseListener(int ticket_type, int auto_buy_flag) {
            this.ticket_type = ticket_type;
            this.auto_buy_flag = auto_buy_flag;
        }

        @Override
        public void onResponse(BaseResponse response) {
            // A null response is treated the same as a failure.
            if (response != null && response.isSuccess()) {
                // For a set request, the saved type is written back to info before changeAutoBuy.
                // For a cancel request, info still holds ticketType 0 when cancelAutoBuy receives
                // it.
                if(auto_buy_flag == 2) {
                    info.ticketType = ticket_type;
                    if (callBack != null) {
                        callBack.changeAutoBuy(info, index);
                    }
                }
                else  {
                    if (callBack != null) {
                        callBack.cancelAutoBuy(info, index);
                    }
                }
                ToastUtil.showToast("成功取消默认扣券选择\n这部作品不再在此页展示");
            } else {
                // Restores the opening type so the caller's object looks as it did before; no
                // callback runs.
                info.ticketType = old_type;
                ToastUtil.showToast(R.string.network_error_please_try_again);
            }
            // The dialog closes after every response, success or not, so a failure cannot be
            // retried without reopening it.
            dismiss();
        }
    }

    private class AutoBuyComicListResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error is handled like a failed response: restore the type, show the toast,
            // close.
            info.ticketType = old_type;
            ToastUtil.showToast(R.string.network_error_please_try_again);
            dismiss();
        }
    }

    /**
     * Implemented by the caller to update its list: cancelAutoBuy runs after a cancel, and
     * changeAutoBuy runs after a set.
     */
    public interface CancelAutoBuyCallBack {
        public void cancelAutoBuy(ComicAutoBuy info, int index);
        public void changeAutoBuy(ComicAutoBuy info, int index);
    }

}
