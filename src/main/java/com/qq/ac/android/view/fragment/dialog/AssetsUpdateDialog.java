/*
 * Shows a non-cancelable dialog that compares an account's current VIP expiry, read-bag count and
 * point balance with their values after an exchange. It then sends the user's choice to the
 * "User/exchangeAccount" endpoint. init inflates the layout, hides each comparison row whose
 * numbers are missing, and wires four buttons through onClick. onClick either flips between the
 * first panel and a confirmation panel or starts the request with choice 1 or 2. The response
 * listener records the logged-in uin in a preference list picked by that choice, and closes the
 * dialog only on success.
 */
package com.qq.ac.android.view.fragment.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.AccountExchangeInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.HashMap;

public class AssetsUpdateDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout mLin_Layout_1;
    private RelativeLayout mRel_Vip;
    private TextView mTv_Now_Vip_Time;
    private TextView mTv_Future_Vip_Time;
    private RelativeLayout mRel_Read_Bag;
    private TextView mTv_Now_Read_Bag_Count;
    private TextView mTv_Read_Bag_Change_Count;
    private RelativeLayout mRel_Yd;
    private TextView mTv_Now_Yd;
    private TextView mTv_Future_Yd;
    private TextView mTv_Do_Not_Need;
    private TextView mTv_Update;

    private LinearLayout mLin_Vip_Dq;

    private LinearLayout mLin_Layout_2;
    private TextView mTv_Sure_Do_Not_Need;
    private TextView mTv_I_Need;

    /**
     * Exchange figures supplied by the caller. init reads them straight away, so the object must
     * be non-null when the constructor runs.
     */
    private AccountExchangeInfo.ExchangeDetail info;
    private View mView_Loading;

    public AssetsUpdateDialog(Activity context, AccountExchangeInfo.ExchangeDetail info) {
        super(context);
        this.mContext = context;
        this.info = info;
        init();
    }

    private void init() {
        mDialogView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_assets_update, null);
        mLin_Layout_1 = (LinearLayout) mDialogView.findViewById(R.id.layout_1);
        mRel_Vip = (RelativeLayout) mDialogView.findViewById(R.id.rel_vip);
        mTv_Now_Vip_Time = (TextView) mDialogView.findViewById(R.id.now_vip_time);
        mTv_Future_Vip_Time = (TextView) mDialogView.findViewById(R.id.future_vip_time);
        mRel_Read_Bag = (RelativeLayout) mDialogView.findViewById(R.id.rel_read_bag);
        mTv_Now_Read_Bag_Count = (TextView) mDialogView.findViewById(R.id.now_read_bag_count);
        mTv_Read_Bag_Change_Count = (TextView) mDialogView.findViewById(R.id.read_bag_change_count);
        mRel_Yd = (RelativeLayout) mDialogView.findViewById(R.id.rel_yd);
        mTv_Now_Yd = (TextView) mDialogView.findViewById(R.id.now_yd);
        mTv_Future_Yd = (TextView) mDialogView.findViewById(R.id.future_yd);
        mTv_Do_Not_Need = (TextView) mDialogView.findViewById(R.id.do_not_need);
        mTv_Update = (TextView) mDialogView.findViewById(R.id.update);

        mLin_Vip_Dq = (LinearLayout) mDialogView.findViewById(R.id.lin_vip_dq);

        mLin_Layout_2 = (LinearLayout) mDialogView.findViewById(R.id.layout_2);
        mTv_Sure_Do_Not_Need = (TextView) mDialogView.findViewById(R.id.sure_do_not_need);
        mTv_I_Need = (TextView) mDialogView.findViewById(R.id.i_need);

        mView_Loading = mDialogView.findViewById(R.id.pay_loading);

        mTv_Do_Not_Need.setOnClickListener(this);
        mTv_Update.setOnClickListener(this);
        mTv_Sure_Do_Not_Need.setOnClickListener(this);
        mTv_I_Need.setOnClickListener(this);

        // An empty expiry hides the whole VIP row. When an expiry is present, the same string
        // fills both the current and the future slot.
        if(StringUtil.isEmpty(info.vip_expire)) {
            mRel_Vip.setVisibility(View.GONE);
        }
        else {
            mTv_Now_Vip_Time.setText(info.vip_expire);
            mTv_Future_Vip_Time.setText(info.vip_expire);
        }

        // The read-bag row needs both counts. With read_bag_num 3 and dq_num 0 the row is hidden,
        // because a zero on either side leaves nothing to compare.
        if(info.read_bag_num == 0 || info.dq_num == 0) {
            mRel_Read_Bag.setVisibility(View.GONE);
        }
        else {
            mTv_Now_Read_Bag_Count.setText("" + info.read_bag_num);

            mTv_Read_Bag_Change_Count.setText("" + info.dq_num);
        }

        // Same rule for the point row: both the old and the new value must be non-zero for it to
        // show.
        if(info.read_point_num == 0 || info.new_read_point_num == 0) {
            mRel_Yd.setVisibility(View.GONE);
        }
        else {
            mTv_Now_Yd.setText("" + info.read_point_num);
            mTv_Future_Yd.setText("" + info.new_read_point_num);
        }

        // Repeats the two hide conditions, so mLin_Vip_Dq becomes visible only when both the
        // read-bag row and the point row are hidden.
        if((info.read_bag_num == 0 || info.dq_num == 0) && (info.read_point_num == 0 || info.new_read_point_num == 0)) {
            mLin_Vip_Dq.setVisibility(View.VISIBLE);
        }

        // baseInit makes the dialog cancelable, so the two calls after it must come later. That
        // order leaves the dialog closable only through its buttons.
        baseInit();
        isCancelableOnTouchOutside(false);
        isCancelable(false);
    }

    private void showLoading() {
        mView_Loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mView_Loading.setVisibility(View.GONE);
    }

    /**
     * choice 1 requests the exchange and choice 2 declines it. The same value goes into the
     * listener so the response can tell the cases apart. The loading view stays visible until one
     * of the listeners hides it.
     */
    private void startexchangeAccuntRequest(int choice) {
        showLoading();

        HashMap<String, String> params = new HashMap<String, String>();        
        params.put("choice", "" + choice);        
        String url = RequestHelper.getRequestUrl("User/exchangeAccount", params);
        GsonRequest<BaseResponse> request = new GsonRequest<>(url, BaseResponse.class, new BaseResponseListener(choice), new BaseResponseErrorListener());
        // Turns off Volley's response cache for this request, so each tap goes to the server.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    public void show() {
        super.show();
    }

    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // do_not_need and i_need only swap which panel is visible; they send nothing to the
        // server.
        switch (v.getId()) {
            case R.id.update:
                startexchangeAccuntRequest(1);
                break;

            case R.id.do_not_need:
                mLin_Layout_1.setVisibility(View.GONE);
                mLin_Layout_2.setVisibility(View.VISIBLE);
                break;

            case R.id.sure_do_not_need:
                startexchangeAccuntRequest(2);
                break;

            case R.id.i_need:
                mLin_Layout_1.setVisibility(View.VISIBLE);
                mLin_Layout_2.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Carries the choice of the request it answers, so the result is filed under the right
     * preference key.
     */
    private class BaseResponseListener implements Response.Listener<BaseResponse> {
        private int choice = 0;
        public BaseResponseListener(int choice) {
            this.choice = choice;
        }

        @Override
        public void onResponse(BaseResponse response) {
            // Hides the spinner before the liveness and null checks, so it is cleared even when
            // the result is dropped.
            hideLoading();
            if (!DialogHelper.isActivityAlive(mContext) || response == null) {
                return;
            }

            if(response.isSuccess()) {
                if(choice == 1) {
                    ToastUtil.showToast("转换成功");
                    // Keeps a '|'-separated list of uins. With "111" stored and uin "222", the
                    // value becomes "111|222"; an empty or absent value is replaced by the uin
                    // alone. Nothing checks whether the uin is already in the list.
                    if(StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountExchanged", null))) {
                        SharedPreferencesUtil.saveString("AccountExchanged", LoginManager.getInstance().getUin());
                    }
                    else {
                        SharedPreferencesUtil.saveString("AccountExchanged", SharedPreferencesUtil.readString("AccountExchanged", null) + "|" + LoginManager.getInstance().getUin());
                    }
                }
                else {
                    // Any choice other than 1 goes to the separate AccountNotExchange list, built
                    // the same way.
                    if(StringUtil.isEmpty(SharedPreferencesUtil.readString("AccountNotExchange", null))) {
                        SharedPreferencesUtil.saveString("AccountNotExchange", LoginManager.getInstance().getUin());
                    }
                    else {
                        SharedPreferencesUtil.saveString("AccountNotExchange", SharedPreferencesUtil.readString("AccountNotExchange", null) + "|" + LoginManager.getInstance().getUin());
                    }
                }
                dismiss();
            }
            else {
                // A server-side failure leaves the dialog open and shows the error code, so the
                // user can try again or pick the other option.
                ToastUtil.showToast("转换失败，错误码:" + response.getErrorCode());
            }
        }

    }

    private class BaseResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network failure only shows a toast. The dialog stays open and, because it is not
            // cancelable, waits for another tap.
            hideLoading();
            ToastUtil.showToast(R.string.connect_fail);
        }

    }

}
